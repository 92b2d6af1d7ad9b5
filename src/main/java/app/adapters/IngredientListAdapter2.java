/*
 * Backs a ListView of selected ingredients, each row showing "category - ingredient" text next to
 * a cross button. The raw list is read as Category objects whose ingredient lists start with an
 * IngredientInfo. getView reuses rows through an IngredientRowHolder kept as the view tag. The
 * text and the cross both report the clicked view and position to the same listener, so the
 * listener tells them apart by the view it receives.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import model.Category;
import model.IngredientInfo;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.util.List;

public class IngredientListAdapter2 extends BaseAdapter {

    private final ItemClickListener listener;
    private final List items;
    private final Context context;

    public IngredientListAdapter2(
            Context context, List items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    private void onRowClick(int position, View view) {
        // With no listener, clicks do nothing.
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    private void onCrossClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    @Override
    public String getItem(final int position) {
        // Joins the category name with its first ingredient's name, e.g. "Dairy" and "Milk" give
        // "Dairy - Milk"; an empty ingredient list throws IndexOutOfBoundsException.
        return ((Category) this.items.get(position)).getName() + " - "
                + ((IngredientInfo) ((Category) this.items.get(position)).getIngredients().get(0)).getName();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made each call, but a recycled row replaces it with the holder stored in
        // its tag.
        IngredientRowHolder viewHolder = new IngredientRowHolder();
        if (convertView == null) {
            // The context must be an Activity to get its inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.one_item_selected_ingredient, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
            viewHolder.crossButton = (ImageView) convertView.findViewById(R.id.cross_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IngredientRowHolder) convertView.getTag();
        }
        viewHolder.textView.setText(getItem(position));
        // Listeners are reset on every call so a recycled row reports its current position.
        viewHolder.textView.setOnClickListener(v -> onRowClick(position, v));
        viewHolder.crossButton.setOnClickListener(v -> onCrossClick(position, v));
        return convertView;
    }

    private class IngredientRowHolder {
        TextView textView;
        ImageView crossButton;
    }
}
