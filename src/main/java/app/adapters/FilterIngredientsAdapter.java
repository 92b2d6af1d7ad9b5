/*
 * Lists filter ingredients in a RecyclerView, colouring each row by its item's state and reporting
 * taps with the row view and position to an optional listener. The adapter only reads the items.
 * If a listener changes an item's state, the adapter must be notified before the new background
 * shows, because backgrounds are set only during a bind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.FilterItem;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class FilterIngredientsAdapter extends RecyclerView.Adapter {
    private final ItemClickListener clickListener;
    private final Context context;
    private final ArrayList items;

    public FilterIngredientsAdapter(Context context, ArrayList filterItems, ItemClickListener listener) {
        this.context = context;
        items = filterItems;
        clickListener = listener;
    }

    private void notifyItemClick(int position, View view) {
        // A null listener is allowed; taps are then ignored.
        if (clickListener != null) {
            clickListener.onItemClick(view, position);
        }
    }

    public void bindItem(FilterViewHolder holder, final int position) {
        int bgResId;
        // State 1 uses the selected background and 2 the excluded one. Any other value, 0 or an
        // unknown state alike, falls to the default.
        switch (((FilterItem) items.get(position)).getState()) {
            case 1:
                bgResId = R.drawable.filter_item_selector_selected;
                break;
            case 2:
                bgResId = R.drawable.filter_item_selector_excluded;
                break;
            default:
                bgResId = R.drawable.filter_item_selector_default;
        }

        holder.container.setBackgroundResource(bgResId);
        holder.label.setText(((FilterItem) items.get(position)).getLabel());
        // The position is captured at bind time and stays current because reused rows are rebound.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's own layout width and height attributes are not
        // applied.
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_filter_ingredients, null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items move.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FilterViewHolder) viewHolder, position);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        RelativeLayout container;

        public FilterViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.textview);
            container = (RelativeLayout) itemView.findViewById(R.id.main_layout);
        }
    }
}
