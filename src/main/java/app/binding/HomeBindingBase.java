/*
 * Collects the views of a home screen held inside a DrawerLayout with a NavigationView. These
 * include the toolbar and title, user detail texts, many titled RecyclerView sections with
 * separators and view-all rows, two fragment containers, promo cards, two progress bars and an ad
 * container. A subclass passes every inflated view to the protected constructor, which first lets
 * ViewDataBinding record the binding component, root and local field count, then assigns each
 * public final field once. No binding variables or observed fields are supported, so list
 * adapters, visibility and click handling must be set by the code holding this binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The class is abstract, leaving ViewDataBinding's abstract binding methods to a concrete
 * subclass. Every field below is final, so a view reference cannot be replaced after construction.
 */
public abstract class HomeBindingBase extends ViewDataBinding {

    /**
     * Separators here are declared as plain View, so only View methods such as setVisibility are
     * available without a cast.
     */
    public final android.view.View adSeparator;
    public final android.widget.LinearLayout adView;
    public final android.view.View articleSeparator;
    public final android.widget.TextView articleText;
    /**
     * No RecyclerView section gets an adapter or layout manager in this class, and until both are
     * set a RecyclerView shows no items.
     */
    public final androidx.recyclerview.widget.RecyclerView articleTipsList;
    public final android.widget.RelativeLayout blankBg;
    public final android.widget.TextView catDetail;
    public final android.widget.RelativeLayout catDetailLl;
    public final androidx.recyclerview.widget.RecyclerView catItemList;
    public final androidx.recyclerview.widget.RecyclerView catTitleList;
    /**
     * This is one of two ProgressBars, the other being progressBar. They are separate references,
     * so toggling one leaves the other as it was.
     */
    public final android.widget.ProgressBar channelProgress;
    public final android.view.View channelSeparator;
    /**
     * A FragmentContainerView hosts a fragment rather than drawing content itself; the fragment
     * inside it is reached through a FragmentManager, not through this field.
     */
    public final androidx.fragment.app.FragmentContainerView chefchiliPromo;
    /**
     * The promo area is held as three separate fields: the fragment container before this line,
     * this CardView and the RelativeLayout after it.
     */
    public final androidx.cardview.widget.CardView chefchiliPromoLl;
    public final android.widget.RelativeLayout chefchiliPromoLl2;
    public final android.widget.TextView cookWithDesc;
    public final android.widget.ImageView cookWithIcon;
    public final androidx.cardview.widget.CardView cookWithLl;
    public final android.view.View cookWithSeparatorTop;
    public final android.widget.TextView cookWithTxt;
    /**
     * The DrawerLayout is stored like any other view; opening or closing the drawer goes through
     * its own methods, which this class never calls.
     */
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final android.widget.TextView exploreYoga;
    public final androidx.recyclerview.widget.RecyclerView festivalList;
    public final android.view.View festivalSeparator;
    public final android.view.View festivalSeparatorTop;
    public final android.widget.TextView festivalTxt;
    /**
     * foodChanelSwitch keeps this spelling, unlike the foodChannel fields around it, so code that
     * refers to it by the corrected spelling fails to compile.
     */
    public final android.widget.RelativeLayout foodChanelSwitch;
    public final androidx.recyclerview.widget.RecyclerView foodChannelList;
    public final android.widget.TextView foodChannelNewest;
    public final android.widget.TextView foodChannelPopularity;
    public final android.view.View foodChannelSeparator;
    public final android.widget.TextView foodChannelText;
    /**
     * This is the second FragmentContainerView; like chefchiliPromo, it is stored only as a view
     * reference.
     */
    public final androidx.fragment.app.FragmentContainerView healthMetricsFrag;
    public final androidx.recyclerview.widget.RecyclerView healthMetricsList;
    public final android.widget.TextView healthMetricsTxt;
    public final androidx.recyclerview.widget.RecyclerView healthWellnessList;
    public final android.widget.TextView healthWellnessTxt;
    public final android.widget.LinearLayout healthYogaBg;
    public final androidx.recyclerview.widget.RecyclerView healthyDietPrefList;
    public final android.widget.TextView healthyDietPrefTxt;
    public final android.widget.LinearLayout llArticle;
    public final android.widget.LinearLayout llFoodChannel;
    public final com.google.android.material.navigation.NavigationView nv;
    public final android.widget.LinearLayout popularRecipeTxtLl;
    public final androidx.recyclerview.widget.RecyclerView popularRecipesList;
    public final android.widget.TextView popularRecipesTxt;
    public final android.view.View popularSeparator;
    public final android.widget.ProgressBar progressBar;
    /**
     * An ImageView only acts on taps once a click listener is attached, and none is attached here.
     */
    public final android.widget.ImageView promoClose;
    public final androidx.recyclerview.widget.RecyclerView recommendedRecipeList;
    public final android.widget.TextView recommendedRecipeTxt;
    public final android.view.View recommendedSeparator;
    public final android.view.View tipsSeparator;
    public final android.widget.TextView title;
    /**
     * An AppCompat Toolbar acts as the action bar only when an activity passes it to
     * setSupportActionBar.
     */
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final androidx.recyclerview.widget.RecyclerView trendingRecipeList;
    public final android.widget.TextView trendingRecipeTxt;
    public final android.widget.LinearLayout trendingRecipeTxtLl;
    public final android.view.View trendingSeparator;
    public final android.widget.TextView userDetail;
    public final android.widget.RelativeLayout userLayout;
    public final android.widget.TextView userName;
    public final android.widget.TextView userSignIn;
    public final android.widget.ImageView viewAllArrow;
    public final android.widget.TextView viewAllArticle;
    public final android.widget.ImageView viewAllArticleArrow;
    public final android.widget.RelativeLayout viewAllArticleLl;
    public final android.widget.TextView viewAllFoodChannel;
    public final android.widget.ImageView viewAllFoodChannelArrow;
    public final android.widget.RelativeLayout viewAllFoodChannelLl;
    public final android.widget.TextView viewAllRecipe;
    public final android.widget.RelativeLayout viewAllRecipeLayout;
    public final android.view.View viewAllSeparator;
    public final android.widget.TextView viewAllYoga;
    public final android.widget.ImageView viewAllYogaArrow;
    public final android.widget.RelativeLayout viewAllYogaLl;

    /**
     * Seventy-six views follow the superclass arguments, in the same order as the fields. Many
     * types repeat; for example, userName and userSignIn are adjacent TextViews. Swapping two
     * same-typed arguments therefore compiles but binds the wrong views, and null arguments are
     * stored without a check.
     */
    protected HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View adSeparator
            , android.widget.LinearLayout adView
            , android.view.View articleSeparator
            , android.widget.TextView articleText
            , androidx.recyclerview.widget.RecyclerView articleTipsList
            , android.widget.RelativeLayout blankBg
            , android.widget.TextView catDetail
            , android.widget.RelativeLayout catDetailLl
            , androidx.recyclerview.widget.RecyclerView catItemList
            , androidx.recyclerview.widget.RecyclerView catTitleList
            , android.widget.ProgressBar channelProgress
            , android.view.View channelSeparator
            , androidx.fragment.app.FragmentContainerView chefchiliPromo
            , androidx.cardview.widget.CardView chefchiliPromoLl
            , android.widget.RelativeLayout chefchiliPromoLl2
            , android.widget.TextView cookWithDesc
            , android.widget.ImageView cookWithIcon
            , androidx.cardview.widget.CardView cookWithLl
            , android.view.View cookWithSeparatorTop
            , android.widget.TextView cookWithTxt
            , androidx.drawerlayout.widget.DrawerLayout drawerLayout
            , android.widget.TextView exploreYoga
            , androidx.recyclerview.widget.RecyclerView festivalList
            , android.view.View festivalSeparator
            , android.view.View festivalSeparatorTop
            , android.widget.TextView festivalTxt
            , android.widget.RelativeLayout foodChanelSwitch
            , androidx.recyclerview.widget.RecyclerView foodChannelList
            , android.widget.TextView foodChannelNewest
            , android.widget.TextView foodChannelPopularity
            , android.view.View foodChannelSeparator
            , android.widget.TextView foodChannelText
            , androidx.fragment.app.FragmentContainerView healthMetricsFrag
            , androidx.recyclerview.widget.RecyclerView healthMetricsList
            , android.widget.TextView healthMetricsTxt
            , androidx.recyclerview.widget.RecyclerView healthWellnessList
            , android.widget.TextView healthWellnessTxt
            , android.widget.LinearLayout healthYogaBg
            , androidx.recyclerview.widget.RecyclerView healthyDietPrefList
            , android.widget.TextView healthyDietPrefTxt
            , android.widget.LinearLayout llArticle
            , android.widget.LinearLayout llFoodChannel
            , com.google.android.material.navigation.NavigationView nv
            , android.widget.LinearLayout popularRecipeTxtLl
            , androidx.recyclerview.widget.RecyclerView popularRecipesList
            , android.widget.TextView popularRecipesTxt
            , android.view.View popularSeparator
            , android.widget.ProgressBar progressBar
            , android.widget.ImageView promoClose
            , androidx.recyclerview.widget.RecyclerView recommendedRecipeList
            , android.widget.TextView recommendedRecipeTxt
            , android.view.View recommendedSeparator
            , android.view.View tipsSeparator
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , androidx.recyclerview.widget.RecyclerView trendingRecipeList
            , android.widget.TextView trendingRecipeTxt
            , android.widget.LinearLayout trendingRecipeTxtLl
            , android.view.View trendingSeparator
            , android.widget.TextView userDetail
            , android.widget.RelativeLayout userLayout
            , android.widget.TextView userName
            , android.widget.TextView userSignIn
            , android.widget.ImageView viewAllArrow
            , android.widget.TextView viewAllArticle
            , android.widget.ImageView viewAllArticleArrow
            , android.widget.RelativeLayout viewAllArticleLl
            , android.widget.TextView viewAllFoodChannel
            , android.widget.ImageView viewAllFoodChannelArrow
            , android.widget.RelativeLayout viewAllFoodChannelLl
            , android.widget.TextView viewAllRecipe
            , android.widget.RelativeLayout viewAllRecipeLayout
            , android.view.View viewAllSeparator
            , android.widget.TextView viewAllYoga
            , android.widget.ImageView viewAllYogaArrow
            , android.widget.RelativeLayout viewAllYogaLl) {
        // This must run before any field write: Java requires the super call first.
        // ViewDataBinding records the root view and sizes its observed-field tracking from
        // _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies a constructor argument straight into its same-named field; the
        // fields are final, so this is the only place they are set.
        this.adSeparator = adSeparator;
        this.adView = adView;
        this.articleSeparator = articleSeparator;
        this.articleText = articleText;
        this.articleTipsList = articleTipsList;
        this.blankBg = blankBg;
        this.catDetail = catDetail;
        this.catDetailLl = catDetailLl;
        this.catItemList = catItemList;
        this.catTitleList = catTitleList;
        this.channelProgress = channelProgress;
        this.channelSeparator = channelSeparator;
        this.chefchiliPromo = chefchiliPromo;
        this.chefchiliPromoLl = chefchiliPromoLl;
        this.chefchiliPromoLl2 = chefchiliPromoLl2;
        this.cookWithDesc = cookWithDesc;
        this.cookWithIcon = cookWithIcon;
        this.cookWithLl = cookWithLl;
        this.cookWithSeparatorTop = cookWithSeparatorTop;
        this.cookWithTxt = cookWithTxt;
        // The drawer and its navigation view are stored like every other view; no listener is
        // attached here.
        this.drawerLayout = drawerLayout;
        this.exploreYoga = exploreYoga;
        this.festivalList = festivalList;
        this.festivalSeparator = festivalSeparator;
        this.festivalSeparatorTop = festivalSeparatorTop;
        this.festivalTxt = festivalTxt;
        this.foodChanelSwitch = foodChanelSwitch;
        this.foodChannelList = foodChannelList;
        this.foodChannelNewest = foodChannelNewest;
        this.foodChannelPopularity = foodChannelPopularity;
        this.foodChannelSeparator = foodChannelSeparator;
        this.foodChannelText = foodChannelText;
        this.healthMetricsFrag = healthMetricsFrag;
        this.healthMetricsList = healthMetricsList;
        this.healthMetricsTxt = healthMetricsTxt;
        this.healthWellnessList = healthWellnessList;
        this.healthWellnessTxt = healthWellnessTxt;
        this.healthYogaBg = healthYogaBg;
        this.healthyDietPrefList = healthyDietPrefList;
        this.healthyDietPrefTxt = healthyDietPrefTxt;
        this.llArticle = llArticle;
        this.llFoodChannel = llFoodChannel;
        this.nv = nv;
        this.popularRecipeTxtLl = popularRecipeTxtLl;
        this.popularRecipesList = popularRecipesList;
        this.popularRecipesTxt = popularRecipesTxt;
        this.popularSeparator = popularSeparator;
        this.progressBar = progressBar;
        this.promoClose = promoClose;
        this.recommendedRecipeList = recommendedRecipeList;
        this.recommendedRecipeTxt = recommendedRecipeTxt;
        this.recommendedSeparator = recommendedSeparator;
        this.tipsSeparator = tipsSeparator;
        // title is a TextView separate from the Toolbar stored next, so text set through the
        // Toolbar's own title methods does not change it.
        this.title = title;
        this.toolbar = toolbar;
        this.trendingRecipeList = trendingRecipeList;
        this.trendingRecipeTxt = trendingRecipeTxt;
        this.trendingRecipeTxtLl = trendingRecipeTxtLl;
        this.trendingSeparator = trendingSeparator;
        this.userDetail = userDetail;
        this.userLayout = userLayout;
        this.userName = userName;
        this.userSignIn = userSignIn;
        this.viewAllArrow = viewAllArrow;
        this.viewAllArticle = viewAllArticle;
        this.viewAllArticleArrow = viewAllArticleArrow;
        this.viewAllArticleLl = viewAllArticleLl;
        this.viewAllFoodChannel = viewAllFoodChannel;
        this.viewAllFoodChannelArrow = viewAllFoodChannelArrow;
        this.viewAllFoodChannelLl = viewAllFoodChannelLl;
        this.viewAllRecipe = viewAllRecipe;
        this.viewAllRecipeLayout = viewAllRecipeLayout;
        this.viewAllSeparator = viewAllSeparator;
        this.viewAllYoga = viewAllYoga;
        this.viewAllYogaArrow = viewAllYogaArrow;
        // This is the last field assignment; the constructor registers no listeners or adapters,
        // so the views are only referenced here.
        this.viewAllYogaLl = viewAllYogaLl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the runtime that no observed field change needs a rebind, so
        // bindings never re-run on data changes.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false; the binding stores nothing, which matches the
        // absence of any variable fields.
        return false;
    }
}
