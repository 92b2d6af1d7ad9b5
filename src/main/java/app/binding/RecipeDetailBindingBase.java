/*
 * Holds typed, public references to the views of one recipe detail screen, so screen code can
 * reach them without looking them up by id. A concrete subclass finds the views and passes them by
 * position into the protected constructor. The constructor stores each one in a final field, and
 * two extra fields are filled from parameters already stored, which gives two views a second name.
 * The class declares no layout variables and observes no fields, so both overridden hooks report
 * false. All view state is set by whatever code reads these fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract because it implements only onFieldChange and setVariable. The remaining abstract
 * members of ViewDataBinding, such as executeBindings, invalidateAll and hasPendingBindings, must
 * come from a subclass. Nothing here sets text, visibility or listeners on any view.
 */
public abstract class RecipeDetailBindingBase extends ViewDataBinding {

    /**
     * Fields, constructor parameters and assignments run in the same order, so keep all three
     * lists aligned when a view is added or removed. The compiler rejects a final field left
     * unassigned, but it does not catch one assigned from the wrong parameter of the same type.
     */
    public final android.widget.LinearLayout handsFreeControls;
    /**
     * ivPause, ivSpeak and ivRepeat are Buttons, so they offer TextView text methods as well as
     * click handling. The LinearLayout above is a separate field, and hiding it hides these
     * buttons only if they are its children, which this class does not establish.
     */
    public final android.widget.Button ivPause;
    public final android.widget.Button ivSpeak;
    public final android.widget.Button ivRepeat;
    /**
     * Typed as plain View, so only generic View calls such as setVisibility are available on it
     * without a cast.
     */
    public final android.view.View adSeparator;
    /**
     * The constructor also stores this same reference in snackbarAnchor, so changing this field's
     * type or source means updating that alias too.
     */
    public final android.widget.LinearLayout adView;
    /**
     * Declared as ImageView rather than FloatingActionButton, so FloatingActionButton methods like
     * show and hide are not available through it. Among these fields only btnPlayMain has that
     * type.
     */
    public final android.widget.ImageView fabAddToShoppingList;
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.LinearLayout applianceLayout;
    /**
     * This class sets no adapter or layout manager on this RecyclerView, so it lays out no items
     * until other code provides both. The same holds for rvIngredients, rvRelatedRecipes and
     * rvTags.
     */
    public final androidx.recyclerview.widget.RecyclerView rvAppliances;
    public final android.view.View appliancesDivider;
    public final android.widget.TextView tvAppliancesTitle;
    public final android.widget.TextView caloriesCount;
    public final android.widget.ImageView caloriesImage;
    /**
     * A FragmentContainerView accepts only views that belong to fragments. Content is placed in it
     * through a FragmentManager transaction on its id, and adding an ordinary child view to it
     * directly throws IllegalStateException.
     */
    public final androidx.fragment.app.FragmentContainerView promoImage;
    public final androidx.cardview.widget.CardView promoHolder;
    public final android.widget.RelativeLayout chefchiliPromoLl2;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout;
    public final android.widget.TextView tvViewCount;
    public final android.widget.ImageView ivViewCountDot;
    public final android.widget.LinearLayout rlViewCountHolder;
    public final android.widget.LinearLayout descriptionLayoutMain;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final android.widget.ImageView ivFavouriteIconTop;
    public final android.widget.TextView tvFavouritesCount;
    public final android.widget.RelativeLayout rlFavouriteIcon;
    public final android.widget.LinearLayout fabHandsFree;
    public final android.widget.LinearLayout ivRichValueInfo;
    public final androidx.recyclerview.widget.RecyclerView rvIngredients;
    public final android.widget.ImageView ivEditReview;
    public final android.widget.ImageView ivUserPhoto;
    public final android.widget.ImageView btnSetUserName;
    public final android.widget.ImageView ivReviewCallout;
    public final android.widget.LinearLayout loginForReviewInnerLayout;
    public final android.widget.LinearLayout rlSignInHint;
    public final android.widget.RelativeLayout mainLayout;
    /**
     * Also exposed as menuPlannerButton. Both fields hold one object, so visibility or listener
     * changes made through either name act on the same view.
     */
    public final android.widget.LinearLayout fabAddMenu;
    public final android.widget.TextView tvRecipeSteps;
    public final android.widget.TextView methodTitle;
    public final android.widget.RelativeLayout adHolder;
    public final android.widget.RelativeLayout nativeAdContainer;
    public final android.widget.ImageView adPlaceholder;
    /**
     * A TemplateView from Google's native ad templates library, so this binding cannot compile or
     * load without that library present.
     */
    public final com.google.android.ads.nativetemplates.TemplateView nativeAdView;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.ImageView nextRecipe;
    public final android.widget.LinearLayout btnNutrition;
    public final com.google.android.material.navigation.NavigationView navView;
    public final android.widget.ImageView ivReportOption;
    public final android.widget.ImageView photoVideoShareIcon;
    public final android.widget.ImageView photoVideoShareImageNav;
    public final android.widget.LinearLayout btnUserPhotos;
    public final android.widget.LinearLayout btnFullScreenCollapsed;
    public final android.widget.RelativeLayout btnFullScreen;
    public final android.widget.TextView tvUserPhotosTitleCollapsed;
    public final android.widget.TextView tvUserPhotosTitle;
    public final android.widget.ImageView previousRecipe;
    public final android.widget.ImageView printImageView;
    public final android.widget.LinearLayout rlPrintButton;
    public final android.widget.TextView printText;
    public final android.widget.ImageView promoClose;
    public final android.widget.ImageView ivRecipeImage;
    public final android.widget.TextView tvRecipeName;
    public final android.widget.LinearLayout recipeNameLayout;
    public final android.widget.RelativeLayout recipeNextPreviousLayout;
    public final android.widget.RatingBar rbRecipeRating;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton btnPlayMain;
    public final android.widget.LinearLayout rlReviewComment;
    public final android.widget.LinearLayout reviewDetailUserLayout;
    /**
     * This class neither shows nor hides this ProgressBar, so its starting visibility is whatever
     * it had when the subclass obtained it.
     */
    public final android.widget.ProgressBar reviewProgress;
    public final android.widget.RelativeLayout reviewUserImageLayout;
    public final android.widget.RelativeLayout rlReportOption;
    public final android.widget.LinearLayout rlUserName;
    /**
     * This class attaches no adapter or selection listener to the spinner, so it shows no entries
     * until code outside the binding supplies an adapter.
     */
    public final androidx.appcompat.widget.AppCompatSpinner spinnerServe;
    public final android.widget.ImageView servingImage;
    public final android.widget.LinearLayout servingLayout;
    public final android.widget.ImageView shareImageView;
    public final android.widget.LinearLayout ivRecipeShare;
    public final android.widget.TextView shareText;
    public final android.widget.TextView similarRecipes;
    public final android.widget.LinearLayout rlRelatedRecipes;
    public final androidx.recyclerview.widget.RecyclerView rvRelatedRecipes;
    public final android.widget.TextView startVideo;
    public final android.widget.LinearLayout rlTagsHolder;
    public final androidx.recyclerview.widget.RecyclerView rvTags;
    public final android.widget.TextView tagsTitle;
    public final android.widget.TextView tvAddToShoppingList;
    public final android.widget.TextView textHandsfree;
    public final android.widget.TextView textMenuPlanner;
    public final android.widget.TextView textNutrition;
    public final android.widget.TextView textVideo;
    public final android.widget.ImageView timeImage;
    public final android.widget.TextView timeUnit;
    public final android.widget.TextView tvRecipeSource;
    public final android.widget.TextView titleCalorie;
    public final android.widget.TextView titleServing;
    public final android.widget.TextView titleTime;
    /**
     * Typed as androidx.appcompat.widget.Toolbar, which is the type
     * AppCompatActivity.setSupportActionBar accepts, so it can be installed as the action bar
     * without conversion.
     */
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvRecipeTime;
    public final android.widget.TextView tvLoginForReview;
    public final android.widget.TextView tvReviewDate;
    public final android.widget.TextView tvReviewComment;
    public final android.widget.TextView tvReviewHeading;
    public final android.widget.TextView tvUserName;
    public final android.widget.TextView tvReviewsTotal;
    public final android.widget.TextView tvWriteReview;
    public final android.widget.LinearLayout ivUnitConverter;
    public final android.widget.LinearLayout rlUserReviewDetails;
    public final android.widget.LinearLayout rlUserReview;
    public final android.widget.RatingBar rbUserRating;
    public final android.widget.ImageView videoImage;
    public final android.widget.LinearLayout btnPlayFirst;
    public final android.widget.TextView videoText;
    public final android.widget.LinearLayout btnReviews;
    public final android.widget.RelativeLayout rlWriteReviewHint;
    public final android.widget.LinearLayout btnWriteReview;
    public final android.widget.ImageView btnPlaySecond;

    // second names the activity uses for the same views
    public final android.widget.LinearLayout menuPlannerButton;
    /**
     * Like menuPlannerButton, this is not a constructor parameter; it is filled from the adView
     * argument at the end of the constructor. Because both fields are final, snackbarAnchor ==
     * adView holds for the life of the binding.
     */
    public final android.widget.LinearLayout snackbarAnchor;

    /**
     * Every view arrives by position, and many neighbouring parameters share a type such as
     * TextView or ImageView. A subclass that passes two of them in swapped order still compiles
     * but binds each field to the wrong view. The first three arguments belong to ViewDataBinding
     * and are not used by this class.
     */
    protected RecipeDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout handsFreeControls
            , android.widget.Button ivPause
            , android.widget.Button ivSpeak
            , android.widget.Button ivRepeat
            , android.view.View adSeparator
            , android.widget.LinearLayout adView
            , android.widget.ImageView fabAddToShoppingList
            , com.google.android.material.appbar.AppBarLayout appBar
            , android.widget.LinearLayout applianceLayout
            , androidx.recyclerview.widget.RecyclerView rvAppliances
            , android.view.View appliancesDivider
            , android.widget.TextView tvAppliancesTitle
            , android.widget.TextView caloriesCount
            , android.widget.ImageView caloriesImage
            , androidx.fragment.app.FragmentContainerView promoImage
            , androidx.cardview.widget.CardView promoHolder
            , android.widget.RelativeLayout chefchiliPromoLl2
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout
            , android.widget.TextView tvViewCount
            , android.widget.ImageView ivViewCountDot
            , android.widget.LinearLayout rlViewCountHolder
            , android.widget.LinearLayout descriptionLayoutMain
            , androidx.drawerlayout.widget.DrawerLayout drawerLayout
            , android.widget.ImageView ivFavouriteIconTop
            , android.widget.TextView tvFavouritesCount
            , android.widget.RelativeLayout rlFavouriteIcon
            , android.widget.LinearLayout fabHandsFree
            , android.widget.LinearLayout ivRichValueInfo
            , androidx.recyclerview.widget.RecyclerView rvIngredients
            , android.widget.ImageView ivEditReview
            , android.widget.ImageView ivUserPhoto
            , android.widget.ImageView btnSetUserName
            , android.widget.ImageView ivReviewCallout
            , android.widget.LinearLayout loginForReviewInnerLayout
            , android.widget.LinearLayout rlSignInHint
            , android.widget.RelativeLayout mainLayout
            , android.widget.LinearLayout fabAddMenu
            , android.widget.TextView tvRecipeSteps
            , android.widget.TextView methodTitle
            , android.widget.RelativeLayout adHolder
            , android.widget.RelativeLayout nativeAdContainer
            , android.widget.ImageView adPlaceholder
            , com.google.android.ads.nativetemplates.TemplateView nativeAdView
            , androidx.core.widget.NestedScrollView scrollView
            , android.widget.ImageView nextRecipe
            , android.widget.LinearLayout btnNutrition
            , com.google.android.material.navigation.NavigationView navView
            , android.widget.ImageView ivReportOption
            , android.widget.ImageView photoVideoShareIcon
            , android.widget.ImageView photoVideoShareImageNav
            , android.widget.LinearLayout btnUserPhotos
            , android.widget.LinearLayout btnFullScreenCollapsed
            , android.widget.RelativeLayout btnFullScreen
            , android.widget.TextView tvUserPhotosTitleCollapsed
            , android.widget.TextView tvUserPhotosTitle
            , android.widget.ImageView previousRecipe
            , android.widget.ImageView printImageView
            , android.widget.LinearLayout rlPrintButton
            , android.widget.TextView printText
            , android.widget.ImageView promoClose
            , android.widget.ImageView ivRecipeImage
            , android.widget.TextView tvRecipeName
            , android.widget.LinearLayout recipeNameLayout
            , android.widget.RelativeLayout recipeNextPreviousLayout
            , android.widget.RatingBar rbRecipeRating
            , com.google.android.material.floatingactionbutton.FloatingActionButton btnPlayMain
            , android.widget.LinearLayout rlReviewComment
            , android.widget.LinearLayout reviewDetailUserLayout
            , android.widget.ProgressBar reviewProgress
            , android.widget.RelativeLayout reviewUserImageLayout
            , android.widget.RelativeLayout rlReportOption
            , android.widget.LinearLayout rlUserName
            , androidx.appcompat.widget.AppCompatSpinner spinnerServe
            , android.widget.ImageView servingImage
            , android.widget.LinearLayout servingLayout
            , android.widget.ImageView shareImageView
            , android.widget.LinearLayout ivRecipeShare
            , android.widget.TextView shareText
            , android.widget.TextView similarRecipes
            , android.widget.LinearLayout rlRelatedRecipes
            , androidx.recyclerview.widget.RecyclerView rvRelatedRecipes
            , android.widget.TextView startVideo
            , android.widget.LinearLayout rlTagsHolder
            , androidx.recyclerview.widget.RecyclerView rvTags
            , android.widget.TextView tagsTitle
            , android.widget.TextView tvAddToShoppingList
            , android.widget.TextView textHandsfree
            , android.widget.TextView textMenuPlanner
            , android.widget.TextView textNutrition
            , android.widget.TextView textVideo
            , android.widget.ImageView timeImage
            , android.widget.TextView timeUnit
            , android.widget.TextView tvRecipeSource
            , android.widget.TextView titleCalorie
            , android.widget.TextView titleServing
            , android.widget.TextView titleTime
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvRecipeTime
            , android.widget.TextView tvLoginForReview
            , android.widget.TextView tvReviewDate
            , android.widget.TextView tvReviewComment
            , android.widget.TextView tvReviewHeading
            , android.widget.TextView tvUserName
            , android.widget.TextView tvReviewsTotal
            , android.widget.TextView tvWriteReview
            , android.widget.LinearLayout ivUnitConverter
            , android.widget.LinearLayout rlUserReviewDetails
            , android.widget.LinearLayout rlUserReview
            , android.widget.RatingBar rbUserRating
            , android.widget.ImageView videoImage
            , android.widget.LinearLayout btnPlayFirst
            , android.widget.TextView videoText
            , android.widget.LinearLayout btnReviews
            , android.widget.RelativeLayout rlWriteReviewHint
            , android.widget.LinearLayout btnWriteReview
            , android.widget.ImageView btnPlaySecond) {
        // Hands the binding component, root view and local field count to ViewDataBinding
        // unchanged; Java requires this call as the constructor's first statement, before any
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // The stores that follow copy each argument as given, with no null checks, so a null
        // passed by a subclass surfaces only later, when a caller uses that field. None of them
        // reads another field, so their relative order has no effect.
        this.handsFreeControls = handsFreeControls;
        this.ivPause = ivPause;
        this.ivSpeak = ivSpeak;
        this.ivRepeat = ivRepeat;
        this.adSeparator = adSeparator;
        this.adView = adView;
        this.fabAddToShoppingList = fabAddToShoppingList;
        this.appBar = appBar;
        this.applianceLayout = applianceLayout;
        this.rvAppliances = rvAppliances;
        this.appliancesDivider = appliancesDivider;
        this.tvAppliancesTitle = tvAppliancesTitle;
        this.caloriesCount = caloriesCount;
        this.caloriesImage = caloriesImage;
        this.promoImage = promoImage;
        this.promoHolder = promoHolder;
        this.chefchiliPromoLl2 = chefchiliPromoLl2;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinateLayout = coordinateLayout;
        this.tvViewCount = tvViewCount;
        this.ivViewCountDot = ivViewCountDot;
        this.rlViewCountHolder = rlViewCountHolder;
        this.descriptionLayoutMain = descriptionLayoutMain;
        this.drawerLayout = drawerLayout;
        this.ivFavouriteIconTop = ivFavouriteIconTop;
        this.tvFavouritesCount = tvFavouritesCount;
        this.rlFavouriteIcon = rlFavouriteIcon;
        this.fabHandsFree = fabHandsFree;
        this.ivRichValueInfo = ivRichValueInfo;
        this.rvIngredients = rvIngredients;
        this.ivEditReview = ivEditReview;
        this.ivUserPhoto = ivUserPhoto;
        this.btnSetUserName = btnSetUserName;
        this.ivReviewCallout = ivReviewCallout;
        this.loginForReviewInnerLayout = loginForReviewInnerLayout;
        this.rlSignInHint = rlSignInHint;
        this.mainLayout = mainLayout;
        this.fabAddMenu = fabAddMenu;
        this.tvRecipeSteps = tvRecipeSteps;
        this.methodTitle = methodTitle;
        this.adHolder = adHolder;
        this.nativeAdContainer = nativeAdContainer;
        this.adPlaceholder = adPlaceholder;
        this.nativeAdView = nativeAdView;
        this.scrollView = scrollView;
        this.nextRecipe = nextRecipe;
        this.btnNutrition = btnNutrition;
        this.navView = navView;
        this.ivReportOption = ivReportOption;
        this.photoVideoShareIcon = photoVideoShareIcon;
        this.photoVideoShareImageNav = photoVideoShareImageNav;
        this.btnUserPhotos = btnUserPhotos;
        this.btnFullScreenCollapsed = btnFullScreenCollapsed;
        this.btnFullScreen = btnFullScreen;
        this.tvUserPhotosTitleCollapsed = tvUserPhotosTitleCollapsed;
        this.tvUserPhotosTitle = tvUserPhotosTitle;
        this.previousRecipe = previousRecipe;
        this.printImageView = printImageView;
        this.rlPrintButton = rlPrintButton;
        this.printText = printText;
        this.promoClose = promoClose;
        this.ivRecipeImage = ivRecipeImage;
        this.tvRecipeName = tvRecipeName;
        this.recipeNameLayout = recipeNameLayout;
        this.recipeNextPreviousLayout = recipeNextPreviousLayout;
        this.rbRecipeRating = rbRecipeRating;
        this.btnPlayMain = btnPlayMain;
        this.rlReviewComment = rlReviewComment;
        this.reviewDetailUserLayout = reviewDetailUserLayout;
        this.reviewProgress = reviewProgress;
        this.reviewUserImageLayout = reviewUserImageLayout;
        this.rlReportOption = rlReportOption;
        this.rlUserName = rlUserName;
        this.spinnerServe = spinnerServe;
        this.servingImage = servingImage;
        this.servingLayout = servingLayout;
        this.shareImageView = shareImageView;
        this.ivRecipeShare = ivRecipeShare;
        this.shareText = shareText;
        this.similarRecipes = similarRecipes;
        this.rlRelatedRecipes = rlRelatedRecipes;
        this.rvRelatedRecipes = rvRelatedRecipes;
        this.startVideo = startVideo;
        this.rlTagsHolder = rlTagsHolder;
        this.rvTags = rvTags;
        this.tagsTitle = tagsTitle;
        this.tvAddToShoppingList = tvAddToShoppingList;
        this.textHandsfree = textHandsfree;
        this.textMenuPlanner = textMenuPlanner;
        this.textNutrition = textNutrition;
        this.textVideo = textVideo;
        this.timeImage = timeImage;
        this.timeUnit = timeUnit;
        this.tvRecipeSource = tvRecipeSource;
        this.titleCalorie = titleCalorie;
        this.titleServing = titleServing;
        this.titleTime = titleTime;
        this.toolbar = toolbar;
        this.tvRecipeTime = tvRecipeTime;
        this.tvLoginForReview = tvLoginForReview;
        this.tvReviewDate = tvReviewDate;
        this.tvReviewComment = tvReviewComment;
        this.tvReviewHeading = tvReviewHeading;
        this.tvUserName = tvUserName;
        this.tvReviewsTotal = tvReviewsTotal;
        this.tvWriteReview = tvWriteReview;
        this.ivUnitConverter = ivUnitConverter;
        this.rlUserReviewDetails = rlUserReviewDetails;
        this.rlUserReview = rlUserReview;
        this.rbUserRating = rbUserRating;
        this.videoImage = videoImage;
        this.btnPlayFirst = btnPlayFirst;
        this.videoText = videoText;
        this.btnReviews = btnReviews;
        this.rlWriteReviewHint = rlWriteReviewHint;
        this.btnWriteReview = btnWriteReview;
        this.btnPlaySecond = btnPlaySecond;
        // Reads the fabAddMenu parameter rather than the field, so this line does not depend on
        // running after the fabAddMenu assignment. As a result, menuPlannerButton and fabAddMenu
        // hold the same reference.
        this.menuPlannerButton = fabAddMenu;
        // Same pattern for adView: snackbarAnchor ends up as the identical LinearLayout, so any
        // operation on the view through one name is seen through the other.
        this.snackbarAnchor = adView;
    }

    /**
     * Returns false for every field id, so a change notification from an observed object never
     * reports that a rebind is needed. This class registers no such objects anyway.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every variable id, which is the ViewDataBinding signal that the id is not
     * a variable of this binding. The passed object is discarded, so generic code that sets
     * variables by id has no effect here and can detect that from the result.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
