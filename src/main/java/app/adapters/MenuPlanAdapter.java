/*
 * Shows planned meals in a RecyclerView, each row with a meal-time label, the planned recipe
 * names, and a formatted date and time. bindView picks the label from the item's meal type and
 * turns its pipe-separated recipe id string into names through RecipeDatabase. The delete area
 * asks the host MenuPlannerListActivity to confirm deletion of the plan id. Tapping the row opens
 * RecipeListActivity with the plan's recipe ids. The context passed to the constructor must be
 * that activity for the delete click to work.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.MenuPlanItem;

import cc.seltavik.com.chefchili.activity.MenuPlannerListActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;

import app.recipes.db.RecipeDatabase;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.List;

public class MenuPlanAdapter extends RecyclerView.Adapter {

    private final List<MenuPlanItem> items;
    private Context context;

    public class MenuPlanViewHolder extends RecyclerView.ViewHolder {
        private final TextView descriptionView;
        private final TextView datetimeView;
        private final LinearLayout deleteButton;

        public MenuPlanViewHolder(View view) {
            super(view);
            this.descriptionView = (TextView) view.findViewById(R.id.description);
            this.datetimeView = (TextView) view.findViewById(R.id.datetime);
            this.deleteButton = (LinearLayout) view.findViewById(R.id.delete_item);
        }
    }

    public void bindView(MenuPlanViewHolder viewHolder, int position) {
        // Lunch is the default, and it is kept for meal types outside 0 to 3 and for type 0 when
        // the description matches no label.
        String mealTime = context.getString(R.string.lunch_planner_choice);
        switch (items.get(position).getMealType()){
            // For type 0 the label is guessed from the description text, checking lunch first,
            // then breakfast, then dinner. A description containing both the lunch and dinner
            // labels therefore gets lunch.
            case 0:
                String content = items.get(position).getDescription();
                if (content != null) {
                    if (content.contains(context.getString(R.string.lunch_planner_choice))) {
                        mealTime = context.getString(R.string.lunch_planner_choice);
                    } else if (content.contains(context.getString(R.string.breakfast_planner_choice))) {
                        mealTime = context.getString(R.string.breakfast_planner_choice);
                    } else if (content.contains(context.getString(R.string.dinner_planner_choice))) {
                        mealTime = context.getString(R.string.dinner_planner_choice);
                    }
                }
                break;
            case 1:
                mealTime = context.getString(R.string.breakfast_planner_choice);
                break;
            case 2:
                mealTime = context.getString(R.string.lunch_planner_choice);
                break;
            case 3:
                mealTime = context.getString(R.string.dinner_planner_choice);
                break;
        }
        // Build the list of planned recipe names
        StringBuilder mealsList = new StringBuilder("");
        if (items.get(position).getRecipeIds() != null) {
            // The separator is escaped because split takes a regex; "12|40" looks up two names
            // joined with ", ", and a non-numeric id throws NumberFormatException.
            String[] mealIDs = items.get(position).getRecipeIds().split("\\|");
            for (int i = 0; i < mealIDs.length; i++) {
                if (i>0) {
                    mealsList.append(", ");
                }
                mealsList.append(RecipeDatabase.getInstance(context).getRecipeName(Integer.parseInt(mealIDs[i])));
            }
        }
        // Produces text such as "Lunch:- <prefix> Dal, Rice", where the prefix is the
        // menu_alarm_prepare_prefix string.
        String firstRowContent = mealTime + ":- "
                + context.getString(R.string.menu_alarm_prepare_prefix)
                + " " +mealsList;
        viewHolder.descriptionView.setText(firstRowContent);
        String time = AppUtils.formatTime(
                context,
                String.valueOf(items.get(position).getHour()),
                String.valueOf(items.get(position).getMinute())
        );
        // The stored month is shifted by one before formatting, so a stored 0 is passed as 1.
        String date = AppUtils.formatDate(
                context,
                items.get(position).getDay(),
                items.get(position).getMonth() + 1,
                items.get(position).getYear()
        );
        viewHolder.datetimeView.setText(date + " " + time);
        // The delete area calls onEditClick, which asks for delete confirmation, while the whole
        // row calls onRemoveClick, which opens the recipe list.
        viewHolder.deleteButton.setOnClickListener(view -> onEditClick(position, view));
        viewHolder.itemView.setOnClickListener(view -> onRemoveClick(position, view));
    }

    @Override
    public MenuPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.one_item_menu_plan_layout, parent, false);
        return new MenuPlanViewHolder(view);
    }

    private void onEditClick(int position, View view) {
        int id = items.get(position).getId();
        ((MenuPlannerListActivity)context).showDeleteConfirmation(id);
    }

    private void onRemoveClick(int position, View view) {
        String recipes = items.get(position).getRecipeIds();
        openRecipeList(recipes);
    }

    private void openRecipeList(String recipeIDs) {
        ArrayList<Integer> list = new ArrayList<>();
        // A null id string produces an empty list, so nothing is opened.
        if (recipeIDs != null) {
            String[] ids = recipeIDs.split("\\|");
            for (String s : ids) {
                list.add(Integer.parseInt(s));
            }
        }
        // open Recipe List
        if (list.size() > 0) {
            // The recipe ids travel in a RecipeFrom parcelable tagged "fromMenuPlannerAlarm",
            // stored with a title under the keys "recipe_from_parcelable" and "title".
            Intent intent = new Intent(context, RecipeListActivity.class);
            Bundle bundle = new Bundle();
            RecipeFrom from = new RecipeFrom.RecipeFromBuilder("fromMenuPlannerAlarm").recipeIds(list).build();
            bundle.putParcelable("recipe_from_parcelable", from);
            bundle.putString("title", context.getString(R.string.sub_title_remove_planned_menu));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public MenuPlanAdapter(Context context, List<MenuPlanItem> dataset) {
        this.context = context;
        items = dataset;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindView((MenuPlanViewHolder)holder, position);
    }
}
