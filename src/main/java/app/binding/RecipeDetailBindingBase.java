package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecipeDetailBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout actionButtonLayout;
    public final android.widget.Button actionPause;
    public final android.widget.Button actionPlay;
    public final android.widget.Button actionReplay;
    public final android.view.View adSeparator;
    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView addAllIngredientToShoppingList;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.LinearLayout applianceLayout;
    public final androidx.recyclerview.widget.RecyclerView applianceRecyclerView;
    public final android.view.View applianceSeparator;
    public final android.widget.TextView applianceTitle;
    public final android.widget.TextView caloriesCount;
    public final android.widget.ImageView caloriesImage;
    public final androidx.fragment.app.FragmentContainerView chefchiliPromo;
    public final androidx.cardview.widget.CardView chefchiliPromoLl;
    public final android.widget.RelativeLayout chefchiliPromoLl2;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout;
    public final android.widget.TextView currentViewCount;
    public final android.widget.ImageView currentViewCountImage;
    public final android.widget.LinearLayout currentViewCountLl;
    public final android.widget.LinearLayout descriptionLayoutMain;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final android.widget.ImageView edubank;
    public final android.widget.TextView edubankCounter;
    public final android.widget.RelativeLayout edubankLayout;
    public final android.widget.LinearLayout handsfreeLayout;
    public final android.widget.LinearLayout ingredientInfo;
    public final androidx.recyclerview.widget.RecyclerView ingredientsRecyclerView;
    public final android.widget.ImageView ivReviewEdit;
    public final android.widget.ImageView ivReviewUserImage;
    public final android.widget.ImageView ivReviewUserNameEdit;
    public final android.widget.ImageView ivWriteReview;
    public final android.widget.LinearLayout loginForReviewInnerLayout;
    public final android.widget.LinearLayout loginForReviewLayoutMain;
    public final android.widget.RelativeLayout mainLayout;
    public final android.widget.LinearLayout menuPlannerLayout;
    public final android.widget.TextView methodText;
    public final android.widget.TextView methodTitle;
    public final android.widget.RelativeLayout nativeLayout1;
    public final android.widget.RelativeLayout nativeLayout2;
    public final android.widget.ImageView nativePromoImage;
    public final com.google.android.ads.nativetemplates.TemplateView nativeTemplate1;
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final android.widget.ImageView nextRecipe;
    public final android.widget.LinearLayout nutritionLayout;
    public final com.google.android.material.navigation.NavigationView nv;
    public final android.widget.ImageView optionItem;
    public final android.widget.ImageView photoVideoShareIcon;
    public final android.widget.ImageView photoVideoShareImageNav;
    public final android.widget.LinearLayout photoVideoShareLayout;
    public final android.widget.LinearLayout photoVideoShareLayoutNav;
    public final android.widget.RelativeLayout photoVideoShareLayoutTop;
    public final android.widget.TextView photoVideoShareTextNav;
    public final android.widget.TextView photoVideoShareTextTop;
    public final android.widget.ImageView previousRecipe;
    public final android.widget.ImageView printImageView;
    public final android.widget.LinearLayout printLayout;
    public final android.widget.TextView printText;
    public final android.widget.ImageView promoClose;
    public final android.widget.ImageView recipeImage;
    public final android.widget.TextView recipeName;
    public final android.widget.LinearLayout recipeNameLayout;
    public final android.widget.RelativeLayout recipeNextPreviousLayout;
    public final android.widget.RatingBar recipeRating;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton recipeVideoPlay;
    public final android.widget.LinearLayout reviewDescriptionLayout;
    public final android.widget.LinearLayout reviewDetailUserLayout;
    public final android.widget.ProgressBar reviewProgress;
    public final android.widget.RelativeLayout reviewUserImageLayout;
    public final android.widget.RelativeLayout rlOptionItem;
    public final android.widget.LinearLayout rlUserName;
    public final androidx.appcompat.widget.AppCompatSpinner servingCount;
    public final android.widget.ImageView servingImage;
    public final android.widget.LinearLayout servingLayout;
    public final android.widget.ImageView shareImageView;
    public final android.widget.LinearLayout shareLayout;
    public final android.widget.TextView shareText;
    public final android.widget.TextView similarRecipes;
    public final android.widget.LinearLayout similarRecipesLayout;
    public final androidx.recyclerview.widget.RecyclerView similarRecipesRecyclerView;
    public final android.widget.TextView startVideo;
    public final android.widget.LinearLayout tagsLayout;
    public final androidx.recyclerview.widget.RecyclerView tagsRecyclerView;
    public final android.widget.TextView tagsTitle;
    public final android.widget.TextView textAddAllIngredient;
    public final android.widget.TextView textHandsfree;
    public final android.widget.TextView textMenuPlanner;
    public final android.widget.TextView textNutrition;
    public final android.widget.TextView textVideo;
    public final android.widget.ImageView timeImage;
    public final android.widget.TextView timeUnit;
    public final android.widget.TextView title;
    public final android.widget.TextView titleCalorie;
    public final android.widget.TextView titleServing;
    public final android.widget.TextView titleTime;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView totalTime;
    public final android.widget.TextView tvLoginForReview;
    public final android.widget.TextView tvReviewDate;
    public final android.widget.TextView tvReviewDescription;
    public final android.widget.TextView tvReviewHeading;
    public final android.widget.TextView tvReviewUserName;
    public final android.widget.TextView tvViewAllReviews;
    public final android.widget.TextView tvWriteReview;
    public final android.widget.LinearLayout unitDetail;
    public final android.widget.LinearLayout userReviewDetailLayout;
    public final android.widget.LinearLayout userReviewDetailLayoutGroup;
    public final android.widget.RatingBar userReviewRating;
    public final android.widget.ImageView videoImage;
    public final android.widget.LinearLayout videoLayout;
    public final android.widget.TextView videoText;
    public final android.widget.LinearLayout viewAllReviewsLayout;
    public final android.widget.RelativeLayout writeReviewInnerLayout;
    public final android.widget.LinearLayout writeReviewLayoutMain;
    public final android.widget.ImageView youtubePlayButton;

    protected RecipeDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout actionButtonLayout
            , android.widget.Button actionPause
            , android.widget.Button actionPlay
            , android.widget.Button actionReplay
            , android.view.View adSeparator
            , android.widget.LinearLayout adView
            , android.widget.ImageView addAllIngredientToShoppingList
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , android.widget.LinearLayout applianceLayout
            , androidx.recyclerview.widget.RecyclerView applianceRecyclerView
            , android.view.View applianceSeparator
            , android.widget.TextView applianceTitle
            , android.widget.TextView caloriesCount
            , android.widget.ImageView caloriesImage
            , androidx.fragment.app.FragmentContainerView chefchiliPromo
            , androidx.cardview.widget.CardView chefchiliPromoLl
            , android.widget.RelativeLayout chefchiliPromoLl2
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout
            , android.widget.TextView currentViewCount
            , android.widget.ImageView currentViewCountImage
            , android.widget.LinearLayout currentViewCountLl
            , android.widget.LinearLayout descriptionLayoutMain
            , androidx.drawerlayout.widget.DrawerLayout drawerLayout
            , android.widget.ImageView edubank
            , android.widget.TextView edubankCounter
            , android.widget.RelativeLayout edubankLayout
            , android.widget.LinearLayout handsfreeLayout
            , android.widget.LinearLayout ingredientInfo
            , androidx.recyclerview.widget.RecyclerView ingredientsRecyclerView
            , android.widget.ImageView ivReviewEdit
            , android.widget.ImageView ivReviewUserImage
            , android.widget.ImageView ivReviewUserNameEdit
            , android.widget.ImageView ivWriteReview
            , android.widget.LinearLayout loginForReviewInnerLayout
            , android.widget.LinearLayout loginForReviewLayoutMain
            , android.widget.RelativeLayout mainLayout
            , android.widget.LinearLayout menuPlannerLayout
            , android.widget.TextView methodText
            , android.widget.TextView methodTitle
            , android.widget.RelativeLayout nativeLayout1
            , android.widget.RelativeLayout nativeLayout2
            , android.widget.ImageView nativePromoImage
            , com.google.android.ads.nativetemplates.TemplateView nativeTemplate1
            , androidx.core.widget.NestedScrollView nestedScrollView
            , android.widget.ImageView nextRecipe
            , android.widget.LinearLayout nutritionLayout
            , com.google.android.material.navigation.NavigationView nv
            , android.widget.ImageView optionItem
            , android.widget.ImageView photoVideoShareIcon
            , android.widget.ImageView photoVideoShareImageNav
            , android.widget.LinearLayout photoVideoShareLayout
            , android.widget.LinearLayout photoVideoShareLayoutNav
            , android.widget.RelativeLayout photoVideoShareLayoutTop
            , android.widget.TextView photoVideoShareTextNav
            , android.widget.TextView photoVideoShareTextTop
            , android.widget.ImageView previousRecipe
            , android.widget.ImageView printImageView
            , android.widget.LinearLayout printLayout
            , android.widget.TextView printText
            , android.widget.ImageView promoClose
            , android.widget.ImageView recipeImage
            , android.widget.TextView recipeName
            , android.widget.LinearLayout recipeNameLayout
            , android.widget.RelativeLayout recipeNextPreviousLayout
            , android.widget.RatingBar recipeRating
            , com.google.android.material.floatingactionbutton.FloatingActionButton recipeVideoPlay
            , android.widget.LinearLayout reviewDescriptionLayout
            , android.widget.LinearLayout reviewDetailUserLayout
            , android.widget.ProgressBar reviewProgress
            , android.widget.RelativeLayout reviewUserImageLayout
            , android.widget.RelativeLayout rlOptionItem
            , android.widget.LinearLayout rlUserName
            , androidx.appcompat.widget.AppCompatSpinner servingCount
            , android.widget.ImageView servingImage
            , android.widget.LinearLayout servingLayout
            , android.widget.ImageView shareImageView
            , android.widget.LinearLayout shareLayout
            , android.widget.TextView shareText
            , android.widget.TextView similarRecipes
            , android.widget.LinearLayout similarRecipesLayout
            , androidx.recyclerview.widget.RecyclerView similarRecipesRecyclerView
            , android.widget.TextView startVideo
            , android.widget.LinearLayout tagsLayout
            , androidx.recyclerview.widget.RecyclerView tagsRecyclerView
            , android.widget.TextView tagsTitle
            , android.widget.TextView textAddAllIngredient
            , android.widget.TextView textHandsfree
            , android.widget.TextView textMenuPlanner
            , android.widget.TextView textNutrition
            , android.widget.TextView textVideo
            , android.widget.ImageView timeImage
            , android.widget.TextView timeUnit
            , android.widget.TextView title
            , android.widget.TextView titleCalorie
            , android.widget.TextView titleServing
            , android.widget.TextView titleTime
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView totalTime
            , android.widget.TextView tvLoginForReview
            , android.widget.TextView tvReviewDate
            , android.widget.TextView tvReviewDescription
            , android.widget.TextView tvReviewHeading
            , android.widget.TextView tvReviewUserName
            , android.widget.TextView tvViewAllReviews
            , android.widget.TextView tvWriteReview
            , android.widget.LinearLayout unitDetail
            , android.widget.LinearLayout userReviewDetailLayout
            , android.widget.LinearLayout userReviewDetailLayoutGroup
            , android.widget.RatingBar userReviewRating
            , android.widget.ImageView videoImage
            , android.widget.LinearLayout videoLayout
            , android.widget.TextView videoText
            , android.widget.LinearLayout viewAllReviewsLayout
            , android.widget.RelativeLayout writeReviewInnerLayout
            , android.widget.LinearLayout writeReviewLayoutMain
            , android.widget.ImageView youtubePlayButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButtonLayout = actionButtonLayout;
        this.actionPause = actionPause;
        this.actionPlay = actionPlay;
        this.actionReplay = actionReplay;
        this.adSeparator = adSeparator;
        this.adView = adView;
        this.addAllIngredientToShoppingList = addAllIngredientToShoppingList;
        this.appBarLayout = appBarLayout;
        this.applianceLayout = applianceLayout;
        this.applianceRecyclerView = applianceRecyclerView;
        this.applianceSeparator = applianceSeparator;
        this.applianceTitle = applianceTitle;
        this.caloriesCount = caloriesCount;
        this.caloriesImage = caloriesImage;
        this.chefchiliPromo = chefchiliPromo;
        this.chefchiliPromoLl = chefchiliPromoLl;
        this.chefchiliPromoLl2 = chefchiliPromoLl2;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinateLayout = coordinateLayout;
        this.currentViewCount = currentViewCount;
        this.currentViewCountImage = currentViewCountImage;
        this.currentViewCountLl = currentViewCountLl;
        this.descriptionLayoutMain = descriptionLayoutMain;
        this.drawerLayout = drawerLayout;
        this.edubank = edubank;
        this.edubankCounter = edubankCounter;
        this.edubankLayout = edubankLayout;
        this.handsfreeLayout = handsfreeLayout;
        this.ingredientInfo = ingredientInfo;
        this.ingredientsRecyclerView = ingredientsRecyclerView;
        this.ivReviewEdit = ivReviewEdit;
        this.ivReviewUserImage = ivReviewUserImage;
        this.ivReviewUserNameEdit = ivReviewUserNameEdit;
        this.ivWriteReview = ivWriteReview;
        this.loginForReviewInnerLayout = loginForReviewInnerLayout;
        this.loginForReviewLayoutMain = loginForReviewLayoutMain;
        this.mainLayout = mainLayout;
        this.menuPlannerLayout = menuPlannerLayout;
        this.methodText = methodText;
        this.methodTitle = methodTitle;
        this.nativeLayout1 = nativeLayout1;
        this.nativeLayout2 = nativeLayout2;
        this.nativePromoImage = nativePromoImage;
        this.nativeTemplate1 = nativeTemplate1;
        this.nestedScrollView = nestedScrollView;
        this.nextRecipe = nextRecipe;
        this.nutritionLayout = nutritionLayout;
        this.nv = nv;
        this.optionItem = optionItem;
        this.photoVideoShareIcon = photoVideoShareIcon;
        this.photoVideoShareImageNav = photoVideoShareImageNav;
        this.photoVideoShareLayout = photoVideoShareLayout;
        this.photoVideoShareLayoutNav = photoVideoShareLayoutNav;
        this.photoVideoShareLayoutTop = photoVideoShareLayoutTop;
        this.photoVideoShareTextNav = photoVideoShareTextNav;
        this.photoVideoShareTextTop = photoVideoShareTextTop;
        this.previousRecipe = previousRecipe;
        this.printImageView = printImageView;
        this.printLayout = printLayout;
        this.printText = printText;
        this.promoClose = promoClose;
        this.recipeImage = recipeImage;
        this.recipeName = recipeName;
        this.recipeNameLayout = recipeNameLayout;
        this.recipeNextPreviousLayout = recipeNextPreviousLayout;
        this.recipeRating = recipeRating;
        this.recipeVideoPlay = recipeVideoPlay;
        this.reviewDescriptionLayout = reviewDescriptionLayout;
        this.reviewDetailUserLayout = reviewDetailUserLayout;
        this.reviewProgress = reviewProgress;
        this.reviewUserImageLayout = reviewUserImageLayout;
        this.rlOptionItem = rlOptionItem;
        this.rlUserName = rlUserName;
        this.servingCount = servingCount;
        this.servingImage = servingImage;
        this.servingLayout = servingLayout;
        this.shareImageView = shareImageView;
        this.shareLayout = shareLayout;
        this.shareText = shareText;
        this.similarRecipes = similarRecipes;
        this.similarRecipesLayout = similarRecipesLayout;
        this.similarRecipesRecyclerView = similarRecipesRecyclerView;
        this.startVideo = startVideo;
        this.tagsLayout = tagsLayout;
        this.tagsRecyclerView = tagsRecyclerView;
        this.tagsTitle = tagsTitle;
        this.textAddAllIngredient = textAddAllIngredient;
        this.textHandsfree = textHandsfree;
        this.textMenuPlanner = textMenuPlanner;
        this.textNutrition = textNutrition;
        this.textVideo = textVideo;
        this.timeImage = timeImage;
        this.timeUnit = timeUnit;
        this.title = title;
        this.titleCalorie = titleCalorie;
        this.titleServing = titleServing;
        this.titleTime = titleTime;
        this.toolbar = toolbar;
        this.totalTime = totalTime;
        this.tvLoginForReview = tvLoginForReview;
        this.tvReviewDate = tvReviewDate;
        this.tvReviewDescription = tvReviewDescription;
        this.tvReviewHeading = tvReviewHeading;
        this.tvReviewUserName = tvReviewUserName;
        this.tvViewAllReviews = tvViewAllReviews;
        this.tvWriteReview = tvWriteReview;
        this.unitDetail = unitDetail;
        this.userReviewDetailLayout = userReviewDetailLayout;
        this.userReviewDetailLayoutGroup = userReviewDetailLayoutGroup;
        this.userReviewRating = userReviewRating;
        this.videoImage = videoImage;
        this.videoLayout = videoLayout;
        this.videoText = videoText;
        this.viewAllReviewsLayout = viewAllReviewsLayout;
        this.writeReviewInnerLayout = writeReviewInnerLayout;
        this.writeReviewLayoutMain = writeReviewLayoutMain;
        this.youtubePlayButton = youtubePlayButton;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
