/*
 * Binds the recipe-detail layout, which shows a recipe's text, media and nutrition table, to typed
 * view fields. A static table maps 81 view ids to slots 1 to 81. The public constructor has
 * mapBindings fill an 82-slot array, and the private constructor casts each slot and passes it to
 * the base class in that constructor's parameter order. No variables are bound, so the dirty flags
 * only mark a pending rebind: -1 at creation, 1 after invalidateAll, and 0 after executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

public class RecipeDetailBinding2 extends RecipeDetailBinding {

    /**
     * Shared by all instances and filled once when the class loads.
     */
    private static final SparseIntArray RECIPE_VIEW_IDS = new SparseIntArray();
    private final android.widget.RelativeLayout rootLayout;
    /**
     * All bits set at creation, so hasPendingBindings is true until the first binding pass.
     */
    private long dirtyFlags = -1;

    // Maps each view id in the layout to its slot in the bindings array.
    static {
        // Numbering starts at 1 because mapBindings puts the root in slot 0.
        RECIPE_VIEW_IDS.put(R.id.main_layout, 1);
        RECIPE_VIEW_IDS.put(R.id.recipe_name, 2);
        RECIPE_VIEW_IDS.put(R.id.rl_sub_title, 3);
        RECIPE_VIEW_IDS.put(R.id.recipe_date, 4);
        RECIPE_VIEW_IDS.put(R.id.sub_title, 5);
        RECIPE_VIEW_IDS.put(R.id.recipe_image_name, 6);
        RECIPE_VIEW_IDS.put(R.id.recipe_description, 7);
        // The video section takes slots 8 to 10: container, heading text and the player view.
        RECIPE_VIEW_IDS.put(R.id.ll_youtube, 8);
        RECIPE_VIEW_IDS.put(R.id.txt_youtube, 9);
        RECIPE_VIEW_IDS.put(R.id.youtube_player_view, 10);
        RECIPE_VIEW_IDS.put(R.id.txt_ingredient, 11);
        RECIPE_VIEW_IDS.put(R.id.recipe_ingredient, 12);
        RECIPE_VIEW_IDS.put(R.id.ll_Method, 13);
        RECIPE_VIEW_IDS.put(R.id.txt_method, 14);
        RECIPE_VIEW_IDS.put(R.id.recipe_method, 15);
        // Slots 16 to 20 cover the nutrition header: container, two headings, a divider view and
        // the per-serving text.
        RECIPE_VIEW_IDS.put(R.id.nutrition_ll, 16);
        RECIPE_VIEW_IDS.put(R.id.nutrition_Information, 17);
        RECIPE_VIEW_IDS.put(R.id.nutrition_fact, 18);
        RECIPE_VIEW_IDS.put(R.id.view_one, 19);
        RECIPE_VIEW_IDS.put(R.id.amount_per_serving, 20);
        RECIPE_VIEW_IDS.put(R.id.calorie_separator, 21);
        // Each nutrient row takes four consecutive slots: separator view, row layout, label and
        // value. Calories uses 21 to 24, and the pattern continues in steps of four through water
        // at 65 to 68, for twelve rows.
        RECIPE_VIEW_IDS.put(R.id.rl_calories, 22);
        RECIPE_VIEW_IDS.put(R.id.calories, 23);
        RECIPE_VIEW_IDS.put(R.id.calories_value, 24);
        RECIPE_VIEW_IDS.put(R.id.carbohydrate_separator, 25);
        RECIPE_VIEW_IDS.put(R.id.rl_carbohydrate, 26);
        RECIPE_VIEW_IDS.put(R.id.carbohydrate, 27);
        RECIPE_VIEW_IDS.put(R.id.carbohydrate_value, 28);
        RECIPE_VIEW_IDS.put(R.id.sugar_separator, 29);
        RECIPE_VIEW_IDS.put(R.id.rl_sugar, 30);
        RECIPE_VIEW_IDS.put(R.id.sugar, 31);
        RECIPE_VIEW_IDS.put(R.id.sugar_value, 32);
        RECIPE_VIEW_IDS.put(R.id.starch_separator, 33);
        RECIPE_VIEW_IDS.put(R.id.rl_starch, 34);
        RECIPE_VIEW_IDS.put(R.id.starch, 35);
        RECIPE_VIEW_IDS.put(R.id.starch_value, 36);
        RECIPE_VIEW_IDS.put(R.id.protein_separator, 37);
        RECIPE_VIEW_IDS.put(R.id.rl_protein, 38);
        RECIPE_VIEW_IDS.put(R.id.protein, 39);
        RECIPE_VIEW_IDS.put(R.id.protein_value, 40);
        RECIPE_VIEW_IDS.put(R.id.fat_separator, 41);
        RECIPE_VIEW_IDS.put(R.id.rl_fat, 42);
        RECIPE_VIEW_IDS.put(R.id.fat, 43);
        RECIPE_VIEW_IDS.put(R.id.fat_value, 44);
        // The saturated row follows the same four-slot pattern at 45 to 48. Its value, slot 48, is
        // passed as the third of the three views from this row, right after the separator at 45.
        RECIPE_VIEW_IDS.put(R.id.saturated_separator, 45);
        RECIPE_VIEW_IDS.put(R.id.rl_saturated, 46);
        RECIPE_VIEW_IDS.put(R.id.saturated, 47);
        RECIPE_VIEW_IDS.put(R.id.saturated_value, 48);
        RECIPE_VIEW_IDS.put(R.id.monosaturated_separator, 49);
        RECIPE_VIEW_IDS.put(R.id.rl_monounsaturated, 50);
        RECIPE_VIEW_IDS.put(R.id.monounsaturated, 51);
        RECIPE_VIEW_IDS.put(R.id.monounsaturated_value, 52);
        RECIPE_VIEW_IDS.put(R.id.polyunsaturated_separator, 53);
        RECIPE_VIEW_IDS.put(R.id.rl_polyunsaturated, 54);
        RECIPE_VIEW_IDS.put(R.id.polyunsaturated, 55);
        RECIPE_VIEW_IDS.put(R.id.polyunsaturated_value, 56);
        RECIPE_VIEW_IDS.put(R.id.cholesterol_separator, 57);
        RECIPE_VIEW_IDS.put(R.id.rl_cholesterol, 58);
        RECIPE_VIEW_IDS.put(R.id.cholesterol, 59);
        RECIPE_VIEW_IDS.put(R.id.cholesterol_value, 60);
        RECIPE_VIEW_IDS.put(R.id.ash_separator, 61);
        RECIPE_VIEW_IDS.put(R.id.rl_ash, 62);
        RECIPE_VIEW_IDS.put(R.id.ash, 63);
        RECIPE_VIEW_IDS.put(R.id.ash_value, 64);
        RECIPE_VIEW_IDS.put(R.id.water_separator, 65);
        RECIPE_VIEW_IDS.put(R.id.rl_water, 66);
        RECIPE_VIEW_IDS.put(R.id.water, 67);
        RECIPE_VIEW_IDS.put(R.id.water_value, 68);
        // After the twelve rows come the three list sections: minerals at 69 to 73, vitamins at 74
        // to 78, and a final divider and list at 79 and 80. Each uses a RecyclerView for its
        // entries.
        RECIPE_VIEW_IDS.put(R.id.view_nine, 69);
        RECIPE_VIEW_IDS.put(R.id.rl_minerals, 70);
        RECIPE_VIEW_IDS.put(R.id.minerals, 71);
        RECIPE_VIEW_IDS.put(R.id.sub_view_six, 72);
        RECIPE_VIEW_IDS.put(R.id.minerals_list, 73);
        RECIPE_VIEW_IDS.put(R.id.view_ten, 74);
        RECIPE_VIEW_IDS.put(R.id.rl_vitamins, 75);
        RECIPE_VIEW_IDS.put(R.id.vitamins, 76);
        RECIPE_VIEW_IDS.put(R.id.sub_view_seven, 77);
        RECIPE_VIEW_IDS.put(R.id.vitamins_list, 78);
        RECIPE_VIEW_IDS.put(R.id.view_eleven, 79);
        RECIPE_VIEW_IDS.put(R.id.other_list, 80);
        // adView gets the last slot, 81, and is cast to LinearLayout.
        RECIPE_VIEW_IDS.put(R.id.adView, 81);


    }

    public RecipeDetailBinding2(DataBindingComponent component, View view) {
        // 82 slots = 81 id entries + slot 0 for the root. An added id must also raise this size,
        // because slot 82 or higher would fall past the end of the array.
        this(component, view, mapBindings(component, view, 82, null, RECIPE_VIEW_IDS));
    }


    // Nothing to bind; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is pending; the read
            // shares the lock used by both writers.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the library rather than running it here, and is called
        // after the lock is released.
        requestRebind();
    }

    private RecipeDetailBinding2(DataBindingComponent component, View view, Object[] objects) {
        // Arguments follow the base constructor's parameter order, which is neither slot order nor
        // table order. For example, the first cast is objects[81] (adView), the next two are
        // objects[20] (amount_per_serving) and objects[63] (ash), and the last is objects[10], the
        // YouTube player view. Each cast must match the view's type in the layout: the separators
        // are plain View, scrollable lists are RecyclerView, and slot 1 (main_layout) is a
        // ScrollView. A mismatch fails here with ClassCastException.
        super(component, view, 0
                , (android.widget.LinearLayout) objects[81]
                , (android.widget.TextView) objects[20]
                , (android.widget.TextView) objects[63]
                , (android.view.View) objects[61]
                , (android.widget.TextView) objects[64]
                , (android.view.View) objects[21]
                , (android.widget.TextView) objects[23]
                , (android.widget.TextView) objects[24]
                , (android.widget.TextView) objects[27]
                , (android.view.View) objects[25]
                , (android.widget.TextView) objects[28]
                , (android.widget.TextView) objects[59]
                , (android.view.View) objects[57]
                , (android.widget.TextView) objects[60]
                , (android.widget.TextView) objects[43]
                , (android.view.View) objects[41]
                , (android.widget.TextView) objects[44]
                , (android.widget.LinearLayout) objects[13]
                , (android.widget.LinearLayout) objects[8]
                , (android.widget.ScrollView) objects[1]
                , (android.widget.TextView) objects[71]
                , (androidx.recyclerview.widget.RecyclerView) objects[73]
                , (android.view.View) objects[49]
                , (android.widget.TextView) objects[51]
                , (android.widget.TextView) objects[52]
                , (android.widget.TextView) objects[18]
                , (android.widget.TextView) objects[17]
                , (android.widget.RelativeLayout) objects[16]
                , (androidx.recyclerview.widget.RecyclerView) objects[80]
                , (android.widget.TextView) objects[55]
                , (android.view.View) objects[53]
                , (android.widget.TextView) objects[56]
                , (android.widget.TextView) objects[39]
                , (android.view.View) objects[37]
                , (android.widget.TextView) objects[40]
                , (android.widget.TextView) objects[4]
                , (android.widget.TextView) objects[7]
                , (android.widget.ImageView) objects[6]
                , (android.widget.TextView) objects[12]
                , (android.widget.TextView) objects[15]
                , (android.widget.TextView) objects[2]
                , (android.widget.RelativeLayout) objects[62]
                , (android.widget.RelativeLayout) objects[22]
                , (android.widget.RelativeLayout) objects[26]
                , (android.widget.RelativeLayout) objects[58]
                , (android.widget.RelativeLayout) objects[42]
                , (android.widget.RelativeLayout) objects[70]
                , (android.widget.RelativeLayout) objects[50]
                , (android.widget.RelativeLayout) objects[54]
                , (android.widget.RelativeLayout) objects[38]
                , (android.widget.RelativeLayout) objects[46]
                , (android.widget.RelativeLayout) objects[34]
                , (android.widget.RelativeLayout) objects[3]
                , (android.widget.RelativeLayout) objects[30]
                , (android.widget.RelativeLayout) objects[75]
                , (android.widget.RelativeLayout) objects[66]
                , (android.widget.TextView) objects[47]
                , (android.view.View) objects[45]
                , (android.widget.TextView) objects[48]
                , (android.widget.TextView) objects[35]
                , (android.view.View) objects[33]
                , (android.widget.TextView) objects[36]
                , (android.widget.TextView) objects[5]
                , (android.view.View) objects[77]
                , (android.view.View) objects[72]
                , (android.widget.TextView) objects[31]
                , (android.view.View) objects[29]
                , (android.widget.TextView) objects[32]
                , (android.widget.TextView) objects[11]
                , (android.widget.TextView) objects[14]
                , (android.widget.TextView) objects[9]
                , (android.view.View) objects[79]
                , (android.view.View) objects[69]
                , (android.view.View) objects[19]
                , (android.view.View) objects[74]
                , (android.widget.TextView) objects[76]
                , (androidx.recyclerview.widget.RecyclerView) objects[78]
                , (android.widget.TextView) objects[67]
                , (android.view.View) objects[65]
                , (android.widget.TextView) objects[68]
                , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) objects[10]
        );
        // Slot 0 always holds the root, cast here to RelativeLayout.
        rootLayout = (android.widget.RelativeLayout) objects[0];
        // Clears the tag mapBindings used to locate the root, so setRootTag can link this binding
        // to the view.
        rootLayout.setTag(null);
        setRootTag(view);
        // Runs after every field and the root tag are set, so the scheduled pass sees a complete
        // binding.
        invalidateAll();
    }
}
