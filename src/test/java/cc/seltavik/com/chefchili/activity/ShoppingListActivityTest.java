/*
 * Follows one recipe's ingredients from its detail screen to the shopping list and checks the Room
 * DAO after each step. offMain runs DAO calls on a worker thread and waits for each one to finish.
 * open builds the shopping-list screen, and confirm accepts the latest dialog. openDetail opens
 * recipe 101, answers its unit question, forces its ingredient rows to lay out and empties the
 * queue of started intents. The test first removes every saved recipe, then adds ingredients,
 * ticks one as bought, switches between grouping by recipe and by type, and removes an item and
 * then the recipe.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IngredientGroupAdapter;
import app.adapters.ShoppingListAdapter;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import model.ShoppingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListActivityTest {

    // Room is used off the main thread, as the app does
    private static <T> T offMain(Callable<T> work) throws Exception {
        // get() blocks until the work ends and rethrows any failure wrapped in an
        // ExecutionException, so a DAO error fails the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static ShoppingListActivity open(Application app) throws Exception {
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.ShoppingListActivity");
        ShoppingListActivity screen = Robolectric.buildActivity(ShoppingListActivity.class, intent).setup().get();
        AppHost.settle();
        return screen;
    }

    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    // The recipe detail of Paneer Butter Masala (the unit question of a first visit answered)
    static RecipeDetailActivity openDetail(Application app) throws Exception {
        Intent intent = new Intent(app, RecipeDetailActivity.class);
        // A one-element id list with position 0 selects recipe 101.
        intent.putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(Arrays.asList(101)));
        intent.putExtra("selectedRecipePos", 0);
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
        AppHost.settle();
        android.app.AlertDialog unit = ShadowAlertDialog.getLatestAlertDialog();
        // The unit question appears only on a first visit; otherwise the latest dialog is null or
        // no longer showing.
        if (unit != null && unit.isShowing()) {
            unit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.settle();
        }
        RecyclerView rows = detail.binding.rvIngredients;
        // Measuring and laying out at 1080×4000 makes the RecyclerView create its rows; without
        // this getChildAt(0) returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // only what the test taps next is looked at
        }
        return detail;
    }

    // On the recipe detail, one ingredient and then all of them go on the list; the list (drawer) shows them
    // by recipe and by type; an item ticked bought stays ticked after reopening; an item and then the whole
    // recipe are removed.
    @Test
    public void listsTicksAndRemovesIngredients() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // an empty list to start with (the Room database outlives one test)
        offMain(() -> {
            // The DAO lists every saved recipe id, and each one is removed so that the counts
            // below start from zero.
            for (Integer id : GlobalApplication.getFoodDao().getRecipeIds()) {
                GlobalApplication.getFoodDao().removeRecipe(id);
            }
            return null;
        });
        RecipeDetailActivity detail = openDetail(app);
        // The first row's button adds a single ingredient. The 300 ms real sleep lets the
        // background write finish, and the count is then 1.
        detail.binding.rvIngredients.getChildAt(0).findViewById(R.id.add_remove_ingredient).performClick();
        Thread.sleep(300);
        AppHost.settle();
        assertEquals(1, (int) offMain(() -> GlobalApplication.getFoodDao().countCheckedIngredients(101)));
        // The floating button adds every ingredient, so the saved count must equal the number of
        // rows in the adapter.
        detail.binding.fabAddToShoppingList.performClick();
        Thread.sleep(300);
        AppHost.settle();
        int count = detail.binding.rvIngredients.getAdapter().getItemCount();
        assertEquals(count, (int) offMain(() -> GlobalApplication.getFoodDao().countCheckedIngredients(101)));

        ShoppingListActivity screen = open(app);
        ExpandableListView list = screen.findViewById(R.id.expandable_shopping_list);
        ShoppingListAdapter byRecipe = (ShoppingListAdapter) list.getExpandableListAdapter();
        assertEquals("Paneer Butter Masala", byRecipe.getGroup(0).getRecipeName());
        assertEquals(count, byRecipe.getChildrenCount(0));
        // The ingredient id is saved so its bought state can be looked up in the DAO after the
        // tap.
        int ingredientId = byRecipe.getChild(0, 0).getIngredientId();
        // getChildView with a null convertView builds a fresh row, and clicking it ticks the item
        // as bought.
        byRecipe.getChildView(0, 0, false, null, list).performClick();
        Thread.sleep(300);
        AppHost.settle();
        assertEquals(1, (int) offMain(() -> GlobalApplication.getFoodDao().getPurchasedState(101, ingredientId)));

        // Reopening the screen rebuilds the adapter from the database, so a purchased value of 1
        // shows the tick was saved.
        screen = open(app);
        list = screen.findViewById(R.id.expandable_shopping_list);
        byRecipe = (ShoppingListAdapter) list.getExpandableListAdapter();
        assertEquals(1, byRecipe.getChild(0, 0).getPurchased());

        screen.findViewById(R.id.ll_by_ingredients).performClick();
        AppHost.settle();
        // The same list view now holds the adapter that groups items by ingredient type.
        ExpandableListAdapter byType = list.getExpandableListAdapter();
        assertTrue(byType instanceof IngredientGroupAdapter);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < byType.getGroupCount(); i++) {
            types.add(((ShoppingItem) byType.getGroup(i)).getGroupName());
        }
        System.out.println("Shopping groups: " + types);
        assertTrue(types.contains("Dairy"));

        screen.findViewById(R.id.ll_by_recipe).performClick();
        AppHost.settle();
        byRecipe = (ShoppingListAdapter) list.getExpandableListAdapter();
        // A long click asks for confirmation, and once confirmed one ingredient is removed,
        // leaving count − 1.
        byRecipe.getChildView(0, 0, false, null, list).performLongClick();
        confirm();
        assertEquals(count - 1, (int) offMain(() -> GlobalApplication.getFoodDao().countCheckedIngredients(101)));

        // The group's clear icon removes the whole recipe, which drops the count to 0 and shows
        // the empty-list layout.
        byRecipe.getGroupView(0, true, null, list).findViewById(R.id.iv_clear_shopping_list).performClick();
        confirm();
        assertEquals(0, (int) offMain(() -> GlobalApplication.getFoodDao().countCheckedIngredients(101)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_items_layout).getVisibility());
    }
}
