/*
 * Lists chosen ingredient names in a RecyclerView and reports taps by position to an optional
 * ItemClickListener. Each entry must be a String, and each is shown title-cased word by word.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class SelectedIngredientAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ItemClickListener listener;

    /**
     * Entries must be Strings; bindIngredient casts each one.
     */
    private final ArrayList items;

    public SelectedIngredientAdapter(
            Context context,
            ArrayList items,
            ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    private void onIngredientClicked(final int position, final View v) {
        // The listener may be null, in which case taps are ignored.
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout attributes from the XML are not applied.
        View v = LayoutInflater
                .from(context)
                .inflate(R.layout.one_item_selected_ingredient_filter, null);

        return new IngredientViewHolder(v);
    }

    public void bindIngredient(final IngredientViewHolder holder, final int position) {
        // Splits on single spaces, so a value like red chilli powder is shown with each word
        // title-cased.
        holder.nameView.setText(AppUtils.toTitleCaseTokens(((String) items.get(position)), " "));
        holder.itemView.setOnClickListener(v -> SelectedIngredientAdapter.this.onIngredientClicked(position, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIngredient((IngredientViewHolder) holder, position);
    }

    /** ViewHolder that binds with items contained in {@link #items}. */
    public class IngredientViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        public IngredientViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.text);
        }
    }

}
