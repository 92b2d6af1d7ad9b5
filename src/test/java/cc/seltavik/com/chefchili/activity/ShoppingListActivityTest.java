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

import app.adapters.IngredientGroupAdapter;
import app.adapters.ShoppingListAdapter;
import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import model.ShoppingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListActivityTest {

    // Room is used off the main thread, as the app does
    private static <T> T offMain(Callable<T> work) throws Exception {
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

    // A recipe's ingredients put on the list (as the detail's "add all" does) show by recipe and by type;
    // an item ticked bought stays ticked after reopening; an item and then the whole recipe are removed.
    @Test
    public void listsTicksAndRemovesIngredients() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        RecipeDatabase db = RecipeDatabase.getInstance(app);
        ArrayList ingredients = offMain(() -> db.getRecipeDetail(101, "").getIngredients());
        for (Object o : ingredients) {
            Ingredient ing = (Ingredient) o;
            ShoppingItem item = new ShoppingItem(101, "Paneer Butter Masala", db.getIngredientId(ing.getName()), ing.getName(),
                    ing.getQuantity(), 0, ing.getUnit(), ing.getId(), ing.getType(), ing.getCategory());
            offMain(() -> { GlobalApplication.getFoodDao().insertShoppingItem(item); return null; });
        }

        ShoppingListActivity screen = open(app);
        ExpandableListView list = screen.findViewById(R.id.expandable_shopping_list);
        ShoppingListAdapter byRecipe = (ShoppingListAdapter) list.getExpandableListAdapter();
        assertEquals("Paneer Butter Masala", byRecipe.getGroup(0).getRecipeName());
        int count = byRecipe.getChildrenCount(0);
        assertEquals(ingredients.size(), count);
        int ingredientId = byRecipe.getChild(0, 0).getIngredientId();
        byRecipe.getChildView(0, 0, false, null, list).performClick();
        Thread.sleep(300);
        AppHost.settle();
        assertEquals(1, (int) offMain(() -> GlobalApplication.getFoodDao().getPurchasedState(101, ingredientId)));

        screen = open(app);
        list = screen.findViewById(R.id.expandable_shopping_list);
        byRecipe = (ShoppingListAdapter) list.getExpandableListAdapter();
        assertEquals(1, byRecipe.getChild(0, 0).getPurchased());

        screen.findViewById(R.id.ll_by_ingredients).performClick();
        AppHost.settle();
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
        byRecipe.getChildView(0, 0, false, null, list).performLongClick();
        confirm();
        assertEquals(count - 1, (int) offMain(() -> GlobalApplication.getFoodDao().countCheckedIngredients(101)));

        byRecipe.getGroupView(0, true, null, list).findViewById(R.id.iv_clear_shopping_list).performClick();
        confirm();
        assertEquals(0, (int) offMain(() -> GlobalApplication.getFoodDao().countCheckedIngredients(101)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_items_layout).getVisibility());
    }
}
