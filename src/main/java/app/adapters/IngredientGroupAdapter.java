/*
 * Feeds an ExpandableListView from an ordered list of group rows and a map from each group object
 * to its ShoppingItem rows. The constructor reads three things from the app preferences once: the
 * measuring-system flag, a translated unit list for non-English languages, and a locale.
 * getChildView hands all three to MeasureFormatter for each quantity. Group rows show a
 * capitalized name and an up or down arrow for their expanded state, and no row is selectable.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import model.ShoppingItem;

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

/**
 * The shopping list grouped by ingredient type (ShoppingListActivity's first tab): a group row per type,
 * under it the ingredients of all recipes, the same ingredient added up into one row.
 */
public class IngredientGroupAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List groups;
    /**
     * Keyed by the group objects themselves, so a lookup finds a group's rows only through the
     * group's equals and hashCode.
     */
    private final HashMap children;
    private final MeasureFormatter quantityFormatter = new MeasureFormatter();
    private final boolean mksEnabled;
    /**
     * Loaded only for non-English languages and otherwise left null, which is then what the
     * formatter receives.
     */
    private ArrayList units;
    private final Locale locale;

    public IngredientGroupAdapter(Context context, List groups, HashMap children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        // Defaults to false when the preference was never stored.
        mksEnabled = prefs.getBoolean("mks_system_enabled", false);
        if (!AppUtils.isEnglishLanguage(prefs)) {
            units = RecipeDatabase.getInstance(context).getUnitsWithTranslation();
        }
        locale = AppUtils.getLocaleOrEnglish(prefs, true);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group missing from the map reports zero rows instead of failing on a null list.
        List list = (List) children.get(groups.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public ShoppingItem getGroup(int groupPosition) {
        return (ShoppingItem) groups.get(groupPosition);
    }

    @Override
    public ShoppingItem getChild(int groupPosition, int childPosition) {
        // No null check here: the list asks for children only below getChildrenCount, which is
        // zero for a group missing from the map.
        return (ShoppingItem) ((List) children.get(groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions and change whenever rows move, so they are declared unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row view is reused when offered, and every view in it is set again below so
        // nothing from an earlier group shows through.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shopping_parent_list_recipe, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_shopping_parent)).setText(AppUtils.capitalizeWords(getGroup(groupPosition).getGroupName()));
        // The layout's clear icon is hidden on each bind, recycled views included, so this list
        // never offers it.
        convertView.findViewById(R.id.iv_clear_shopping_list).setVisibility(View.GONE);
        ((ImageView) convertView.findViewById(R.id.iv_arrow_shopping_list)).setImageDrawable(DrawableLoader.getDrawable(context,
                isExpanded ? R.drawable.icn_arrow_up : R.drawable.icn_arrow_down));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shopping_child_list_recipe, parent, false);
        }
        ShoppingItem item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_shopping_child)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_shopping_child_quantity)).setText(
                quantityFormatter.formatQuantity(mksEnabled, item.getQuantity(), item.getUnit(), units, locale));
        // The purchase toggle is hidden the same way, so a row only shows a name and a quantity.
        convertView.findViewById(R.id.iv_add_remove_purchased_child).setVisibility(View.GONE);
        return convertView;
    }
}
