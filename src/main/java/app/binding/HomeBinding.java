/*
 * Connects the home screen layout's views to typed references held by the base binding class, and
 * tracks whether a rebind is pending. A static table gives each of 76 view ids a slot number. The
 * public constructor passes that table to mapBindings, which walks the inflated tree and fills a
 * 77-slot array. The private constructor then casts those slots into the base constructor's
 * parameters. One long of dirty flags, guarded by the instance lock, is set by invalidateAll,
 * checked by hasPendingBindings and cleared by executeBindings, which sets no view values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.seltavik.cc.northIndia.R;

public class HomeBinding extends HomeBindingBase  {

    /**
     * Maps layout view ids to array slots 1 through 76, leaving slot 0 for the root that the
     * private constructor reads from bindings[0]. Each id needs its own slot; two ids on one slot
     * would make one view overwrite the other in the array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once in the static initializer, before any constructor can pass it to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        // For example, drawer_layout maps to slot 1, so the DrawerLayout handed to the base
        // constructor is bindings[1].
        sViewsWithIds.put(R.id.drawer_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.user_layout, 4);
        sViewsWithIds.put(R.id.user_name, 5);
        sViewsWithIds.put(R.id.user_detail, 6);
        sViewsWithIds.put(R.id.user_sign_in, 7);
        sViewsWithIds.put(R.id.cat_title_list, 8);
        sViewsWithIds.put(R.id.cat_detail_ll, 9);
        sViewsWithIds.put(R.id.cat_detail, 10);
        sViewsWithIds.put(R.id.cat_item_list, 11);
        sViewsWithIds.put(R.id.view_all_recipe_layout, 12);
        sViewsWithIds.put(R.id.view_all_recipe, 13);
        sViewsWithIds.put(R.id.view_all_arrow, 14);
        sViewsWithIds.put(R.id.view_all_separator, 15);
        sViewsWithIds.put(R.id.health_metrics_txt, 16);
        sViewsWithIds.put(R.id.health_metrics_frag, 17);
        sViewsWithIds.put(R.id.health_metrics_list, 18);
        sViewsWithIds.put(R.id.food_channel_separator, 19);
        sViewsWithIds.put(R.id.tips_separator, 20);
        sViewsWithIds.put(R.id.article_tips_list, 21);
        sViewsWithIds.put(R.id.article_separator, 22);
        sViewsWithIds.put(R.id.ll_article, 23);
        sViewsWithIds.put(R.id.article_text, 24);
        sViewsWithIds.put(R.id.view_all_article_ll, 25);
        sViewsWithIds.put(R.id.view_all_article, 26);
        sViewsWithIds.put(R.id.view_all_article_arrow, 27);
        sViewsWithIds.put(R.id.channel_separator, 28);
        sViewsWithIds.put(R.id.ll_food_channel, 29);
        sViewsWithIds.put(R.id.food_channel_text, 30);
        sViewsWithIds.put(R.id.food_chanel_switch, 31);
        sViewsWithIds.put(R.id.food_channel_popularity, 32);
        sViewsWithIds.put(R.id.food_channel_newest, 33);
        sViewsWithIds.put(R.id.food_channel_list, 34);
        sViewsWithIds.put(R.id.channel_progress, 35);
        sViewsWithIds.put(R.id.view_all_food_channel_ll, 36);
        sViewsWithIds.put(R.id.view_all_food_channel, 37);
        sViewsWithIds.put(R.id.view_all_food_channel_arrow, 38);
        sViewsWithIds.put(R.id.health_yoga_bg, 39);
        sViewsWithIds.put(R.id.explore_yoga, 40);
        sViewsWithIds.put(R.id.health_wellness_txt, 41);
        sViewsWithIds.put(R.id.health_wellness_list, 42);
        sViewsWithIds.put(R.id.view_all_yoga_ll, 43);
        sViewsWithIds.put(R.id.view_all_yoga, 44);
        sViewsWithIds.put(R.id.view_all_yoga_arrow, 45);
        sViewsWithIds.put(R.id.cook_with_separator_top, 46);
        sViewsWithIds.put(R.id.cook_with_ll, 47);
        sViewsWithIds.put(R.id.cook_with_icon, 48);
        sViewsWithIds.put(R.id.cook_with_txt, 49);
        sViewsWithIds.put(R.id.cook_with_desc, 50);
        sViewsWithIds.put(R.id.festival_separator_top, 51);
        sViewsWithIds.put(R.id.festival_txt, 52);
        sViewsWithIds.put(R.id.festival_list, 53);
        sViewsWithIds.put(R.id.festival_separator, 54);
        sViewsWithIds.put(R.id.trending_recipe_txt_ll, 55);
        sViewsWithIds.put(R.id.trending_recipe_txt, 56);
        sViewsWithIds.put(R.id.trending_recipe_list, 57);
        sViewsWithIds.put(R.id.trending_separator, 58);
        sViewsWithIds.put(R.id.healthy_diet_pref_txt, 59);
        sViewsWithIds.put(R.id.healthy_diet_pref_list, 60);
        sViewsWithIds.put(R.id.popular_separator, 61);
        sViewsWithIds.put(R.id.popular_recipe_txt_ll, 62);
        sViewsWithIds.put(R.id.popular_recipes_txt, 63);
        sViewsWithIds.put(R.id.popular_recipes_list, 64);
        sViewsWithIds.put(R.id.recommended_separator, 65);
        sViewsWithIds.put(R.id.recommended_recipe_txt, 66);
        sViewsWithIds.put(R.id.recommended_recipe_list, 67);
        sViewsWithIds.put(R.id.progress_bar, 68);
        sViewsWithIds.put(R.id.blank_bg, 69);
        sViewsWithIds.put(R.id.chefchili_promo_ll, 70);
        sViewsWithIds.put(R.id.chefchili_promo_ll2, 71);
        sViewsWithIds.put(R.id.chefchili_promo, 72);
        sViewsWithIds.put(R.id.promo_close, 73);
        sViewsWithIds.put(R.id.ad_separator, 74);
        sViewsWithIds.put(R.id.nv, 75);
        // The highest slot, 76, sets the array size: the constructor asks mapBindings for 77
        // entries so that index 76 is in range.
        sViewsWithIds.put(R.id.adView, 76);
    }
    // views
    @NonNull
    private final RelativeLayout mRootView;

    public HomeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 77 is the root slot 0 plus the 76 mapped slots; a smaller count would put high slots
        // such as adView at 76 out of bounds. The null passes no included layouts to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 77, null, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base constructor expects, in the base's parameter order
     * rather than slot order: the first two views passed are slot 74 (ad_separator) and slot 76
     * (adView). A view whose class differs from its cast throws ClassCastException here, and a
     * slot the tree did not fill is passed on as null. The 0 tells the base there are no
     * observable fields to track.
     */
    private HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[74]
            , (android.widget.LinearLayout) bindings[76]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.RelativeLayout) bindings[69]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ProgressBar) bindings[35]
            , (android.view.View) bindings[28]
            , (androidx.fragment.app.FragmentContainerView) bindings[72]
            , (androidx.cardview.widget.CardView) bindings[70]
            , (android.widget.RelativeLayout) bindings[71]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageView) bindings[48]
            , (androidx.cardview.widget.CardView) bindings[47]
            , (android.view.View) bindings[46]
            , (android.widget.TextView) bindings[49]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (android.widget.TextView) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[53]
            , (android.view.View) bindings[54]
            , (android.view.View) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.RelativeLayout) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (androidx.fragment.app.FragmentContainerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.LinearLayout) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[29]
            , (com.google.android.material.navigation.NavigationView) bindings[75]
            , (android.widget.LinearLayout) bindings[62]
            , (androidx.recyclerview.widget.RecyclerView) bindings[64]
            , (android.widget.TextView) bindings[63]
            , (android.view.View) bindings[61]
            , (android.widget.ProgressBar) bindings[68]
            , (android.widget.ImageView) bindings[73]
            , (androidx.recyclerview.widget.RecyclerView) bindings[67]
            , (android.widget.TextView) bindings[66]
            , (android.view.View) bindings[65]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (android.widget.TextView) bindings[56]
            , (android.widget.LinearLayout) bindings[55]
            , (android.view.View) bindings[58]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[44]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.RelativeLayout) bindings[43]
            );
        // The root comes from slot 0 and must be a RelativeLayout to match the mRootView field.
        this.mRootView = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root, so the root view no longer
        // carries that layout marker.
        this.mRootView.setTag(null);
        // Records this binding on the root view so it can later be looked up from the view itself.
        setRootTag(root);
        // Runs after the all-ones initializer of mDirtyFlags, which executes once super() returns.
        // The flags therefore become exactly 1 and the first rebind is scheduled.
        invalidateAll();
    }
    /**
     * There are no bound expressions, so setting the single low bit is enough to mean that a
     * rebind is pending.
     */
    public void invalidateAll() {
        synchronized(this) {
                // Written under the instance lock so it cannot interleave with the clear in
                // executeBindings on another thread.
                mDirtyFlags = 0x1L;
        }
        // Called after the synchronized block ends, so the lock is not held while the base
        // schedules the rebind.
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, because the flags start
     * non-zero and invalidateAll sets them to 1.
     */
    @Override
    public boolean hasPendingBindings() {
        // Taking the lock makes this read see the latest value written by invalidateAll or
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only resets the dirty flags to 0 and writes no view values, so every view keeps what the
     * layout defined. hasPendingBindings then returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
