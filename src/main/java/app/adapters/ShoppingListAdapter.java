/*
 * Drives an expandable shopping list in which each group is a recipe and each child is an
 * ingredient, both held as ShoppingItem objects. Groups come from a list, and children from a map
 * keyed by the group object itself, so removal code must drop the map entry before the group
 * leaves the list. Tapping an ingredient flips its purchased flag, a long press deletes the
 * ingredient, and a group's clear icon deletes the whole recipe. Each database write runs on a
 * newly made single-thread executor while the lists in memory change on the UI thread. When the
 * last group goes, the hosting ShoppingListActivity is told to show its empty state.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import model.ShoppingItem;

import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.MeasureFormatter;

import app.recipes.db.RecipeDatabase;

import com.seltavik.cc.northIndia.R;

import resources.DrawableLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class ShoppingListAdapter extends BaseExpandableListAdapter {
    private final MeasureFormatter quantityFormatter;
    private final List groups;
    /**
     * Maps each group ShoppingItem to its List of child ShoppingItems; a group with no entry
     * counts as having no children.
     */
    private final HashMap children;
    /**
     * Stays null when the language is English and is then passed to the quantity formatter as
     * null.
     */
    private ArrayList units;
    private final Context context;
    private final boolean shoppingEnabled;
    private final Locale locale;


    public ShoppingListAdapter(Context context, List parents,
                               HashMap children) {
        this.context = context;
        this.groups = parents;
        this.children = children;
        SharedPreferences sharedPreferences = GlobalApplication.getPreferences(context);
        // Read once, so a change to this preference only shows with a new adapter; it is handed to
        // formatQuantity for every child row.
        shoppingEnabled = sharedPreferences.getBoolean("mks_system_enabled", false);
        quantityFormatter = new MeasureFormatter();

        if (!AppUtils.isEnglishLanguage(sharedPreferences)) {
            units = RecipeDatabase.getInstance(context).getUnitsWithTranslation();
        }
        this.locale = AppUtils.getLocaleOrEnglish(sharedPreferences, true);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        String child = getChild(groupPosition, childPosition).getName();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shopping_child_list_recipe, null);
        }

        TextView tvShoppingChild = convertView
                .findViewById(R.id.tv_shopping_child);
        ImageView ivAddOrRemoveChildPurchased = convertView
                .findViewById(R.id.iv_add_remove_purchased_child);
        TextView tvShoppingChildQuantity = convertView
                .findViewById(R.id.tv_shopping_child_quantity);

        // Formats quantity and unit using the measurement preference, the translated units when
        // they were loaded, and the locale.
        tvShoppingChildQuantity.setText(quantityFormatter.formatQuantity(shoppingEnabled, getChild(groupPosition, childPosition).getQuantity(), getChild(groupPosition, childPosition).getUnit(), units, locale));

        tvShoppingChild.setText(child);


        // Purchased is stored as an int; only 1 counts as bought, and any other value shows an
        // empty circle and no strike-through.
        Drawable iconDrawableAddOrRemovePurchased = DrawableLoader.getDrawable(context,
                getChild(groupPosition, childPosition).getPurchased() == 1 ? R.drawable.icn_tick : R.drawable.icn_blank_circle);

        ivAddOrRemoveChildPurchased.setImageDrawable(iconDrawableAddOrRemovePurchased);
        // The flag is set or cleared explicitly because rows are reused and may still carry the
        // other state.
        tvShoppingChild.setPaintFlags(getChild(groupPosition, childPosition).getPurchased() == 1 ? tvShoppingChild.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : tvShoppingChild.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        convertView.setOnClickListener(view -> {
            // Ids are read on the UI thread, before the background task starts.
            final int recipeId = getGroup(groupPosition).getRecipeId();
            final int ingredientId = getChild(groupPosition, childPosition).getIngredientId();
            // toggle the purchased state off the main thread
            Executors.newSingleThreadExecutor().execute(() -> {
                // The database value, not the one held in memory, decides the new state: 1 becomes
                // 0, and anything else becomes 1.
                int comp = GlobalApplication.getFoodDao().getPurchasedState(recipeId, ingredientId);
                int checked = comp == 1 ? 0 : 1;
                GlobalApplication.getFoodDao().setPurchasedState(recipeId, ingredientId, checked);
                getChild(groupPosition, childPosition).setPurchased(checked);
            });
            // Runs as soon as the task is submitted; the background task does not itself request a
            // redraw.
            notifyDataSetChanged();
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.shopping_remove_from_list_mgs)
                        .setCancelable(false).setPositiveButton(R.string.shopping_ingredient_delete, (dialogInterface, i) -> {
                            final int recipeId = getGroup(groupPosition).getRecipeId();
                            final int ingredientID = getChild(groupPosition, childPosition).getIngredientId();
                            Executors.newSingleThreadExecutor().execute(() -> {
                                GlobalApplication.getFoodDao().removeIngredient(recipeId, ingredientID);
                            });

                            ((List) ShoppingListAdapter.this.children.get(ShoppingListAdapter.this.groups.get(groupPosition))).remove(childPosition);
                            // An emptied group is removed from the map first, while
                            // groups.get(groupPosition) still returns its key, and only then from
                            // the list.
                            if ((((List) ShoppingListAdapter.this.children.get(ShoppingListAdapter.this.groups.get(groupPosition))).size() == 0)) {
                                ShoppingListAdapter.this.children.remove(ShoppingListAdapter.this.groups.get(groupPosition));
                                ShoppingListAdapter.this.groups.remove(ShoppingListAdapter.this.groups.get(groupPosition));
                            }
                            // With no groups left, the context is cast to ShoppingListActivity, so
                            // this path needs that activity as host.
                            if ((ShoppingListAdapter.this.groups.size() == 0)) {
                                ((ShoppingListActivity) context).displayGroupedItems(null, null);
                            }
                            ShoppingListAdapter.this.notifyDataSetChanged();
                            dialogInterface.dismiss();
                        }).setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
                // The dialog's message view is looked up only after show() has been called, and
                // its text is then centred.
                AlertDialog alert = builder.show();
                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                textView.setGravity(Gravity.CENTER);

                alert.show();
                // Returning true consumes the long press, so a normal click, and with it the
                // purchased toggle, does not follow.
                return true;
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without a mapped list reports no children instead of failing.
        if (children.get(groups.get(groupPosition)) == null) {
            return 0;
        } else {
            return ((List) children.get(groups.get(groupPosition))).size();
        }
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.shopping_parent_list_recipe, null);
        }
        TextView tvShoppingParent = convertView
                .findViewById(R.id.tv_shopping_parent);
        ImageView ivClearGroup = convertView
                .findViewById(R.id.iv_clear_shopping_list);
        ImageView ivArrow = convertView
                .findViewById(R.id.iv_arrow_shopping_list);
        tvShoppingParent.setText(getGroup(groupPosition).getRecipeName());

        // The arrow points up when the group is expanded and down when it is collapsed.
        Drawable arrowDrawable = DrawableLoader.getDrawable(context, isExpanded ? R.drawable.icn_arrow_up : R.drawable.icn_arrow_down);
        ivArrow.setImageDrawable(arrowDrawable);

        ivClearGroup.setOnClickListener(view -> {
            // Outside ShoppingListActivity the clear icon does nothing.
            if (context instanceof ShoppingListActivity) {
                //  show dialog only for shopping list
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setMessage(R.string.shopping_remove_from_list_mgs)
                        .setPositiveButton(R.string.shopping_ingredient_delete, (dialogInterface, i) -> {
                            final int pos = groupPosition;
                            final int recipeId = getGroup(pos).getRecipeId();
                            Executors.newSingleThreadExecutor().execute(() -> {
                                GlobalApplication.getFoodDao().removeRecipe(recipeId);
                            });
                            // Same order as for children: the map entry goes while groups.get(pos)
                            // still returns the key.
                            children.remove(groups.get(pos));
                            groups.remove(groups.get(pos));
                            // An empty list makes the activity fall back to displayRecipeItems
                            // with no data.
                            if (groups.size() == 0) {
                                ((ShoppingListActivity) context).displayRecipeItems(null, null);
                            }
                            notifyDataSetChanged();
                            dialogInterface.dismiss();
                        })
                        //  negative button
                        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        });
                AlertDialog alert = b.show();
                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                textView.setGravity(Gravity.CENTER);
                alert.show();
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift as items are deleted, so they are reported as not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public ShoppingItem getChild(int groupPosition, int childPosititon) {
        // Unlike getChildrenCount, this throws a NullPointerException when the group has no mapped
        // child list.
        return (ShoppingItem) ((List) this.children.get(this.groups.get(groupPosition))).get(childPosititon);
    }

    @Override
    public ShoppingItem getGroup(int groupPosition) {
        return (ShoppingItem) this.groups.get(groupPosition);
    }

}
