/*
 * Backs a list of Ingredient rows showing name, quantity and unit, each row with a delete button.
 * Pressing delete opens a confirmation dialog only when the list's context is a
 * ContributeActivity. Confirming removes the entry from that activity's ingredients list and
 * refreshes the activity's ingredient adapter, so deletions go through the activity rather than
 * through this adapter.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.dto.Ingredient;

import com.seltavik.cc.northIndia.R;

import java.util.List;

public class IngredientListAdapter extends BaseAdapter {
    private IngredientViewHolder holder;
    private final List ingredients;

    /**
     * The context argument is not stored; getView takes its context from the parent view instead.
     */
    public IngredientListAdapter(Context context, List list) {
        ingredients = list;
    }

    private static void removeIngredient(Context context, int position, DialogInterface dialog, int which) {
        ContributeActivity contributeActivity;
        contributeActivity = (ContributeActivity)context;
        // Removes by position from the activity's list, then notifies the activity's adapter so
        // the rows redraw before the dialog closes.
        contributeActivity.ingredients.remove(position);
         contributeActivity.ingredientAdapter.notifyDataSetChanged();
         dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * With any context other than a ContributeActivity, the button press does nothing.
     */
    private static void showDeleteDialog(Context context, int position, View view) {
        if (context instanceof ContributeActivity) {
            // The dialog is not cancelable, so it closes only through its delete or cancel button.
            new AlertDialog.Builder(context)
                    .setMessage(R.string.shopping_remove_from_list_mgs)
                    .setPositiveButton(
                            R.string.shopping_ingredient_delete,
                            (dialog1, which) -> removeIngredient(context, position, dialog1, which))
                    .setNegativeButton(
                            R.string.cancel_button_alert_text,
                            (dialog12, which) -> dismissDialog(dialog12, which))
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public Ingredient getItem(int position) {
        return (Ingredient) ingredients.get(position);
    }

    @Override
    public int getCount() {
        return ingredients.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A fresh holder is made on each call, but a recycled view swaps it for the holder cached
        // in its tag.
        holder = new IngredientViewHolder();
        Context context = parent.getContext();

        if (view == null) {
            // Inflated with no parent, so the root's layout attributes are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.one_item_ingredient_contribute, null);
            holder.nameView = (TextView) view.findViewById(R.id.ingredient_name);
            holder.quantityView = (TextView) view.findViewById(R.id.ingredient_quantity);
            holder.unitView = (TextView) view.findViewById(R.id.ingredient_unit);
            holder.deleteButton = (Button) view.findViewById(R.id.delete_button);
            view.setTag(holder);
        } else {
            holder = (IngredientViewHolder) view.getTag();
        }

        holder.nameView.setText(((Ingredient) ingredients.get(position)).getName());
        holder.quantityView.setText(((Ingredient) ingredients.get(position)).getQuantity());
        holder.unitView.setText(((Ingredient) ingredients.get(position)).getUnit());
        // The listener is reset on every bind so the dialog targets this row's current position.
        holder.deleteButton.setOnClickListener(v -> showDeleteDialog(context, position, v));
        return view;
    }

    private class IngredientViewHolder {
        TextView unitView;
        TextView nameView;
        TextView quantityView;
        Button deleteButton;
    }
}
