/*
 * Binds the recipe detail screen's 117 ID'd views and its root to typed fields of the base class.
 * The static table assigns each view resource ID a slot from 1 to 117, the public constructor has
 * mapBindings fill a 118-slot array from the inflated tree, and the private constructor casts each
 * slot to its widget type and passes it up. The root in slot 0 is kept in a private field instead.
 * The dirty flag only records whether a rebind is pending, and executing bindings clears it
 * without touching any view.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class RecipeDetailBinding3 extends RecipeDetailBindingBase  {

    /**
     * Filled once when the class loads and shared by all instances; keys are resource IDs and
     * values are array slots. Each value must stay below 118, the size given to mapBindings, and
     * must match the index read for that view in the private constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is cast to DrawerLayout in the constructor; slot 0 has no entry because it is the
        // root.
        sViewsWithIds.put(R.id.drawer_layout, 1);
        sViewsWithIds.put(R.id.main_layout, 2);
        sViewsWithIds.put(R.id.coordinate_layout, 3);
        sViewsWithIds.put(R.id.app_bar_layout, 4);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 5);
        // The header image at 6 and the play button at 7 are both cast to ImageView; slot 7 is the
        // last argument passed up.
        sViewsWithIds.put(R.id.recipe_image, 6);
        sViewsWithIds.put(R.id.youtube_play_button, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.current_view_count_ll, 10);
        sViewsWithIds.put(R.id.current_view_count_image, 11);
        // current_view_count at 12 is a TextView, its image at 11 an ImageView and its row at 10 a
        // LinearLayout.
        sViewsWithIds.put(R.id.current_view_count, 12);
        sViewsWithIds.put(R.id.video_layout, 13);
        sViewsWithIds.put(R.id.video_image, 14);
        sViewsWithIds.put(R.id.video_text, 15);
        sViewsWithIds.put(R.id.photo_video_share_layout_nav, 16);
        sViewsWithIds.put(R.id.photo_video_share_image_nav, 17);
        sViewsWithIds.put(R.id.photo_video_share_text_nav, 18);
        sViewsWithIds.put(R.id.print_layout, 19);
        sViewsWithIds.put(R.id.print_image_view, 20);
        sViewsWithIds.put(R.id.print_text, 21);
        sViewsWithIds.put(R.id.share_layout, 22);
        sViewsWithIds.put(R.id.share_image_view, 23);
        sViewsWithIds.put(R.id.share_text, 24);
        sViewsWithIds.put(R.id.photo_video_share_layout_top, 25);
        sViewsWithIds.put(R.id.photo_video_share_icon, 26);
        sViewsWithIds.put(R.id.photo_video_share_text_top, 27);
        sViewsWithIds.put(R.id.recipe_name_layout, 28);
        sViewsWithIds.put(R.id.recipe_name, 29);
        sViewsWithIds.put(R.id.recipe_rating, 30);
        // edubank at 32 is cast to ImageView, its counter at 33 to TextView and the wrapper at 31
        // to RelativeLayout.
        sViewsWithIds.put(R.id.edubank_layout, 31);
        sViewsWithIds.put(R.id.edubank, 32);
        sViewsWithIds.put(R.id.edubank_counter, 33);
        sViewsWithIds.put(R.id.nested_scroll_view, 34);
        sViewsWithIds.put(R.id.serving_layout, 35);
        sViewsWithIds.put(R.id.serving_image, 36);
        sViewsWithIds.put(R.id.title_serving, 37);
        // serving_count at 38 is cast to AppCompatSpinner rather than a TextView, so the layout
        // must declare a spinner there.
        sViewsWithIds.put(R.id.serving_count, 38);
        sViewsWithIds.put(R.id.calories_image, 39);
        sViewsWithIds.put(R.id.title_calorie, 40);
        sViewsWithIds.put(R.id.calories_count, 41);
        sViewsWithIds.put(R.id.time_image, 42);
        sViewsWithIds.put(R.id.title_time, 43);
        sViewsWithIds.put(R.id.total_time, 44);
        sViewsWithIds.put(R.id.time_unit, 45);
        sViewsWithIds.put(R.id.nutrition_layout, 46);
        sViewsWithIds.put(R.id.text_nutrition, 47);
        sViewsWithIds.put(R.id.menu_planner_layout, 48);
        sViewsWithIds.put(R.id.text_menu_planner, 49);
        sViewsWithIds.put(R.id.unit_detail, 50);
        sViewsWithIds.put(R.id.ingredient_info, 51);
        sViewsWithIds.put(R.id.add_all_ingredient_to_shopping_list, 52);
        sViewsWithIds.put(R.id.text_add_all_ingredient, 53);
        sViewsWithIds.put(R.id.ingredients_recycler_view, 54);
        // Slots 55 to 57 are a RelativeLayout, a TemplateView and an ImageView; native_layout2 at
        // 95 is a second RelativeLayout.
        sViewsWithIds.put(R.id.native_layout1, 55);
        sViewsWithIds.put(R.id.native_template1, 56);
        sViewsWithIds.put(R.id.native_promo_image, 57);
        sViewsWithIds.put(R.id.method_title, 58);
        sViewsWithIds.put(R.id.method_text, 59);
        sViewsWithIds.put(R.id.handsfree_layout, 60);
        sViewsWithIds.put(R.id.text_handsfree, 61);
        sViewsWithIds.put(R.id.action_button_layout, 62);
        // Play, replay and pause take slots 63, 64 and 65, but the base constructor receives them
        // as pause (65), play (63), replay (64), all as Buttons, right after their container at
        // 62.
        sViewsWithIds.put(R.id.action_play, 63);
        sViewsWithIds.put(R.id.action_replay, 64);
        sViewsWithIds.put(R.id.action_pause, 65);
        sViewsWithIds.put(R.id.photo_video_share_layout, 66);
        sViewsWithIds.put(R.id.text_video, 67);
        sViewsWithIds.put(R.id.tv_review_heading, 68);
        // review_progress at 69 is a ProgressBar. Slots 70 to 94 cover the review block, where
        // user_review_rating at 81 is a second RatingBar besides recipe_rating at 30.
        sViewsWithIds.put(R.id.review_progress, 69);
        sViewsWithIds.put(R.id.user_review_detail_layout_group, 70);
        sViewsWithIds.put(R.id.user_review_detail_layout, 71);
        sViewsWithIds.put(R.id.review_user_image_layout, 72);
        sViewsWithIds.put(R.id.iv_review_user_image, 73);
        sViewsWithIds.put(R.id.review_detail_user_layout, 74);
        sViewsWithIds.put(R.id.rl_user_name, 75);
        sViewsWithIds.put(R.id.tv_review_user_name, 76);
        sViewsWithIds.put(R.id.iv_review_user_name_edit, 77);
        sViewsWithIds.put(R.id.rl_option_item, 78);
        sViewsWithIds.put(R.id.option_item, 79);
        sViewsWithIds.put(R.id.tv_review_date, 80);
        sViewsWithIds.put(R.id.user_review_rating, 81);
        sViewsWithIds.put(R.id.iv_review_edit, 82);
        sViewsWithIds.put(R.id.description_layout_main, 83);
        sViewsWithIds.put(R.id.review_description_layout, 84);
        sViewsWithIds.put(R.id.tv_review_description, 85);
        sViewsWithIds.put(R.id.view_all_reviews_layout, 86);
        sViewsWithIds.put(R.id.tv_view_all_reviews, 87);
        sViewsWithIds.put(R.id.write_review_layout_main, 88);
        sViewsWithIds.put(R.id.write_review_inner_layout, 89);
        sViewsWithIds.put(R.id.iv_write_review, 90);
        sViewsWithIds.put(R.id.tv_write_review, 91);
        sViewsWithIds.put(R.id.login_for_review_layout_main, 92);
        sViewsWithIds.put(R.id.login_for_review_inner_layout, 93);
        sViewsWithIds.put(R.id.tv_login_for_review, 94);
        sViewsWithIds.put(R.id.native_layout2, 95);
        sViewsWithIds.put(R.id.start_video, 96);
        sViewsWithIds.put(R.id.appliance_layout, 97);
        sViewsWithIds.put(R.id.appliance_title, 98);
        sViewsWithIds.put(R.id.appliance_recycler_view, 99);
        sViewsWithIds.put(R.id.appliance_separator, 100);
        sViewsWithIds.put(R.id.tags_layout, 101);
        sViewsWithIds.put(R.id.tags_title, 102);
        sViewsWithIds.put(R.id.tags_recycler_view, 103);
        sViewsWithIds.put(R.id.similar_recipes_layout, 104);
        sViewsWithIds.put(R.id.similar_recipes, 105);
        sViewsWithIds.put(R.id.similar_recipes_recycler_view, 106);
        // recipe_video_play at 107 is cast to FloatingActionButton; previous and next at 109 and
        // 110 are ImageViews, and 108 is a RelativeLayout.
        sViewsWithIds.put(R.id.recipe_video_play, 107);
        sViewsWithIds.put(R.id.recipe_next_previous_layout, 108);
        sViewsWithIds.put(R.id.previous_recipe, 109);
        sViewsWithIds.put(R.id.next_recipe, 110);
        // Slots 111 to 113 are cast to CardView, RelativeLayout and FragmentContainerView, with an
        // ImageView at 114 after them.
        sViewsWithIds.put(R.id.chefchili_promo_ll, 111);
        sViewsWithIds.put(R.id.chefchili_promo_ll2, 112);
        sViewsWithIds.put(R.id.chefchili_promo, 113);
        sViewsWithIds.put(R.id.promo_close, 114);
        sViewsWithIds.put(R.id.ad_separator, 115);
        sViewsWithIds.put(R.id.nv, 116);
        // adView takes the highest slot, 117, and is cast to LinearLayout; that slot plus one
        // gives the 118 passed to mapBindings.
        sViewsWithIds.put(R.id.adView, 117);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the flag to 0x1, so the
     * binding reports pending work from the moment it exists.
     */
    private long dirtyFlags = -1L;
    /**
     * Holds the root RelativeLayout from slot 0, which the base class is not given.
     */
    private final android.widget.RelativeLayout mboundView0;

    public RecipeDetailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 118 slots: the root at 0 plus the table's 1 to 117; null means no included layouts are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 118, null, sViewsWithIds));
    }
    private RecipeDetailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means nothing is observed for changes. The remaining
        // arguments follow the base constructor's parameter order, not slot order. Each cast must
        // match the view the layout places at that slot or construction fails with
        // ClassCastException; for example, bindings[115] is cast to View and bindings[99] to
        // RecyclerView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.Button) bindings[65]
            , (android.widget.Button) bindings[63]
            , (android.widget.Button) bindings[64]
            , (android.view.View) bindings[115]
            , (android.widget.LinearLayout) bindings[117]
            , (android.widget.ImageView) bindings[52]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[97]
            , (androidx.recyclerview.widget.RecyclerView) bindings[99]
            , (android.view.View) bindings[100]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[39]
            , (androidx.fragment.app.FragmentContainerView) bindings[113]
            , (androidx.cardview.widget.CardView) bindings[111]
            , (android.widget.RelativeLayout) bindings[112]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[83]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[54]
            , (android.widget.ImageView) bindings[82]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[92]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[58]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[95]
            , (android.widget.ImageView) bindings[57]
            , (com.google.android.ads.nativetemplates.TemplateView) bindings[56]
            , (androidx.core.widget.NestedScrollView) bindings[34]
            , (android.widget.ImageView) bindings[110]
            , (android.widget.LinearLayout) bindings[46]
            , (com.google.android.material.navigation.NavigationView) bindings[116]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[109]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[114]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[108]
            , (android.widget.RatingBar) bindings[30]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[107]
            , (android.widget.LinearLayout) bindings[84]
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.ProgressBar) bindings[69]
            , (android.widget.RelativeLayout) bindings[72]
            , (android.widget.RelativeLayout) bindings[78]
            , (android.widget.LinearLayout) bindings[75]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[38]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[105]
            , (android.widget.LinearLayout) bindings[104]
            , (androidx.recyclerview.widget.RecyclerView) bindings[106]
            , (android.widget.TextView) bindings[96]
            , (android.widget.LinearLayout) bindings[101]
            , (androidx.recyclerview.widget.RecyclerView) bindings[103]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[67]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[43]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[91]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.RatingBar) bindings[81]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.RelativeLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.ImageView) bindings[7]
            );
        // Reads the root straight from slot 0, since it is kept here rather than in the base
        // class.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the tag that mapBindings relied on to place the root in slot 0.
        this.mboundView0.setTag(null);

        // Associates this binding with the inflated root view.
        setRootTag(root);
        // Runs only after every view field is assigned; it flags the binding dirty and schedules
        // the first pass.
        invalidateAll();
    }

    /**
     * The flag is replaced rather than OR-ed, so any earlier value, including -1, becomes exactly
     * 0x1.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules executeBindings; it is called outside the synchronized block, so the lock is
        // held only for the write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
