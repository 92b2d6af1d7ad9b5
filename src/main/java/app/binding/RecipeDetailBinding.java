/*
 * Stores eighty-one views of a recipe detail screen as final public fields: recipe text and image,
 * ingredient and method sections, a YouTubePlayerView, three RecyclerViews and a nutrition table
 * of labelled rows. A concrete subclass passes every view to the protected constructor in
 * parameter order and each is assigned once, so the view set never changes during the binding's
 * life. Fields and parameters are sorted by name, which scatters one table row across the list.
 * Both overrides return false, so nothing is bound or observed and the caller fills every value.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecipeDetailBinding extends ViewDataBinding {

    /**
     * adView is a LinearLayout container; nothing in this class places anything in it.
     */
    public final android.widget.LinearLayout adView;
    public final android.widget.TextView amountPerServing;
    /**
     * Most nutrient rows follow ash's pattern: a label TextView ash, a value TextView ashValue, a
     * separator View ashSeparator and a RelativeLayout rlAsh further down the list.
     */
    public final android.widget.TextView ash;
    public final android.view.View ashSeparator;
    public final android.widget.TextView ashValue;
    /**
     * calorieSeparator sorts before calories because an uppercase S precedes a lowercase s in the
     * name order, so the parts of a row are not always adjacent.
     */
    public final android.view.View calorieSeparator;
    public final android.widget.TextView calories;
    public final android.widget.TextView caloriesValue;
    public final android.widget.TextView carbohydrate;
    public final android.view.View carbohydrateSeparator;
    public final android.widget.TextView carbohydrateValue;
    public final android.widget.TextView cholesterol;
    public final android.view.View cholesterolSeparator;
    public final android.widget.TextView cholesterolValue;
    public final android.widget.TextView fat;
    public final android.view.View fatSeparator;
    public final android.widget.TextView fatValue;
    /**
     * Setting visibility on llMethod or llYoutube applies to every child they contain, which lets
     * a whole section be hidden in one call.
     */
    public final android.widget.LinearLayout llMethod;
    public final android.widget.LinearLayout llYoutube;
    /**
     * mainLayout is a ScrollView, which can hold only one direct child; code adding views must add
     * them inside that child rather than to mainLayout.
     */
    public final android.widget.ScrollView mainLayout;
    public final android.widget.TextView minerals;
    /**
     * mineralsList, otherList and vitaminsList are RecyclerViews; each shows nothing until a
     * LayoutManager and an adapter are set on it.
     */
    public final androidx.recyclerview.widget.RecyclerView mineralsList;
    public final android.view.View monosaturatedSeparator;
    public final android.widget.TextView monounsaturated;
    public final android.widget.TextView monounsaturatedValue;
    /**
     * nutritionFact, nutritionInformation and amountPerServing are TextViews; nutritionLl is a
     * RelativeLayout, so hiding it hides every child it contains at once.
     */
    public final android.widget.TextView nutritionFact;
    public final android.widget.TextView nutritionInformation;
    public final android.widget.RelativeLayout nutritionLl;
    public final androidx.recyclerview.widget.RecyclerView otherList;
    public final android.widget.TextView polyunsaturated;
    public final android.view.View polyunsaturatedSeparator;
    public final android.widget.TextView polyunsaturatedValue;
    public final android.widget.TextView protein;
    public final android.view.View proteinSeparator;
    public final android.widget.TextView proteinValue;
    /**
     * recipeDate through recipeName are set separately; recipeImageName is an ImageView, not a
     * TextView, so it takes a drawable or bitmap rather than text.
     */
    public final android.widget.TextView recipeDate;
    public final android.widget.TextView recipeDescription;
    public final android.widget.ImageView recipeImageName;
    public final android.widget.TextView recipeIngredient;
    public final android.widget.TextView recipeMethod;
    public final android.widget.TextView recipeName;
    /**
     * The rl fields are RelativeLayouts, one for each of the twelve nutrient rows and one each for
     * minerals, vitamins and the subtitle; setting one to GONE removes it and frees its space,
     * while INVISIBLE keeps the space.
     */
    public final android.widget.RelativeLayout rlAsh;
    public final android.widget.RelativeLayout rlCalories;
    public final android.widget.RelativeLayout rlCarbohydrate;
    public final android.widget.RelativeLayout rlCholesterol;
    public final android.widget.RelativeLayout rlFat;
    public final android.widget.RelativeLayout rlMinerals;
    public final android.widget.RelativeLayout rlMonounsaturated;
    public final android.widget.RelativeLayout rlPolyunsaturated;
    public final android.widget.RelativeLayout rlProtein;
    public final android.widget.RelativeLayout rlSaturated;
    public final android.widget.RelativeLayout rlStarch;
    public final android.widget.RelativeLayout rlSubTitle;
    public final android.widget.RelativeLayout rlSugar;
    public final android.widget.RelativeLayout rlVitamins;
    public final android.widget.RelativeLayout rlWater;
    public final android.widget.TextView saturated;
    public final android.view.View saturatedSeparator;
    public final android.widget.TextView saturatedValue;
    public final android.widget.TextView starch;
    public final android.view.View starchSeparator;
    public final android.widget.TextView starchValue;
    public final android.widget.TextView subTitle;
    /**
     * subViewSeven, subViewSix, viewOne, viewNine, viewTen and viewEleven are plain Views with no
     * text or image of their own; only their layout params, background and visibility can be
     * changed.
     */
    public final android.view.View subViewSeven;
    public final android.view.View subViewSix;
    public final android.widget.TextView sugar;
    public final android.view.View sugarSeparator;
    public final android.widget.TextView sugarValue;
    /**
     * txtIngredient, txtMethod and txtYoutube are TextViews separate from recipeIngredient and
     * recipeMethod, so setting text on one does not change the other.
     */
    public final android.widget.TextView txtIngredient;
    public final android.widget.TextView txtMethod;
    public final android.widget.TextView txtYoutube;
    public final android.view.View viewEleven;
    public final android.view.View viewNine;
    public final android.view.View viewOne;
    public final android.view.View viewTen;
    /**
     * vitamins and minerals pair a label TextView with a RecyclerView list, not with a value
     * TextView and a separator like the other rows.
     */
    public final android.widget.TextView vitamins;
    public final androidx.recyclerview.widget.RecyclerView vitaminsList;
    public final android.widget.TextView water;
    public final android.view.View waterSeparator;
    public final android.widget.TextView waterValue;
    /**
     * youtubePlayerView comes from the android-youtube-player library; this binding only stores
     * it, so lifecycle registration, loading a video and releasing the player are left to the
     * caller.
     */
    public final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView;

    /**
     * All eighty-one parameters come in the same order as the fields, and most are TextViews or
     * plain Views; the subclass's call must match this order exactly, because a swapped pair of
     * one type compiles and only shows as a value in the wrong row.
     */
    protected RecipeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.TextView amountPerServing
            , android.widget.TextView ash
            , android.view.View ashSeparator
            , android.widget.TextView ashValue
            , android.view.View calorieSeparator
            , android.widget.TextView calories
            , android.widget.TextView caloriesValue
            , android.widget.TextView carbohydrate
            , android.view.View carbohydrateSeparator
            , android.widget.TextView carbohydrateValue
            , android.widget.TextView cholesterol
            , android.view.View cholesterolSeparator
            , android.widget.TextView cholesterolValue
            , android.widget.TextView fat
            , android.view.View fatSeparator
            , android.widget.TextView fatValue
            , android.widget.LinearLayout llMethod
            , android.widget.LinearLayout llYoutube
            , android.widget.ScrollView mainLayout
            , android.widget.TextView minerals
            , androidx.recyclerview.widget.RecyclerView mineralsList
            , android.view.View monosaturatedSeparator
            , android.widget.TextView monounsaturated
            , android.widget.TextView monounsaturatedValue
            , android.widget.TextView nutritionFact
            , android.widget.TextView nutritionInformation
            , android.widget.RelativeLayout nutritionLl
            , androidx.recyclerview.widget.RecyclerView otherList
            , android.widget.TextView polyunsaturated
            , android.view.View polyunsaturatedSeparator
            , android.widget.TextView polyunsaturatedValue
            , android.widget.TextView protein
            , android.view.View proteinSeparator
            , android.widget.TextView proteinValue
            , android.widget.TextView recipeDate
            , android.widget.TextView recipeDescription
            , android.widget.ImageView recipeImageName
            , android.widget.TextView recipeIngredient
            , android.widget.TextView recipeMethod
            , android.widget.TextView recipeName
            , android.widget.RelativeLayout rlAsh
            , android.widget.RelativeLayout rlCalories
            , android.widget.RelativeLayout rlCarbohydrate
            , android.widget.RelativeLayout rlCholesterol
            , android.widget.RelativeLayout rlFat
            , android.widget.RelativeLayout rlMinerals
            , android.widget.RelativeLayout rlMonounsaturated
            , android.widget.RelativeLayout rlPolyunsaturated
            , android.widget.RelativeLayout rlProtein
            , android.widget.RelativeLayout rlSaturated
            , android.widget.RelativeLayout rlStarch
            , android.widget.RelativeLayout rlSubTitle
            , android.widget.RelativeLayout rlSugar
            , android.widget.RelativeLayout rlVitamins
            , android.widget.RelativeLayout rlWater
            , android.widget.TextView saturated
            , android.view.View saturatedSeparator
            , android.widget.TextView saturatedValue
            , android.widget.TextView starch
            , android.view.View starchSeparator
            , android.widget.TextView starchValue
            , android.widget.TextView subTitle
            , android.view.View subViewSeven
            , android.view.View subViewSix
            , android.widget.TextView sugar
            , android.view.View sugarSeparator
            , android.widget.TextView sugarValue
            , android.widget.TextView txtIngredient
            , android.widget.TextView txtMethod
            , android.widget.TextView txtYoutube
            , android.view.View viewEleven
            , android.view.View viewNine
            , android.view.View viewOne
            , android.view.View viewTen
            , android.widget.TextView vitamins
            , androidx.recyclerview.widget.RecyclerView vitaminsList
            , android.widget.TextView water
            , android.view.View waterSeparator
            , android.widget.TextView waterValue
            , com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView) {
        // ViewDataBinding keeps the binding component and root view from this call; getRoot()
        // returns _root afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned exactly once here; because they are final, a view cannot be
        // swapped later, and a new layout needs a new binding.
        this.adView = adView;
        this.amountPerServing = amountPerServing;
        this.ash = ash;
        this.ashSeparator = ashSeparator;
        this.ashValue = ashValue;
        this.calorieSeparator = calorieSeparator;
        this.calories = calories;
        this.caloriesValue = caloriesValue;
        this.carbohydrate = carbohydrate;
        this.carbohydrateSeparator = carbohydrateSeparator;
        this.carbohydrateValue = carbohydrateValue;
        this.cholesterol = cholesterol;
        this.cholesterolSeparator = cholesterolSeparator;
        this.cholesterolValue = cholesterolValue;
        this.fat = fat;
        this.fatSeparator = fatSeparator;
        this.fatValue = fatValue;
        this.llMethod = llMethod;
        this.llYoutube = llYoutube;
        this.mainLayout = mainLayout;
        this.minerals = minerals;
        this.mineralsList = mineralsList;
        this.monosaturatedSeparator = monosaturatedSeparator;
        this.monounsaturated = monounsaturated;
        this.monounsaturatedValue = monounsaturatedValue;
        this.nutritionFact = nutritionFact;
        this.nutritionInformation = nutritionInformation;
        this.nutritionLl = nutritionLl;
        this.otherList = otherList;
        this.polyunsaturated = polyunsaturated;
        this.polyunsaturatedSeparator = polyunsaturatedSeparator;
        this.polyunsaturatedValue = polyunsaturatedValue;
        this.protein = protein;
        this.proteinSeparator = proteinSeparator;
        this.proteinValue = proteinValue;
        this.recipeDate = recipeDate;
        this.recipeDescription = recipeDescription;
        this.recipeImageName = recipeImageName;
        this.recipeIngredient = recipeIngredient;
        this.recipeMethod = recipeMethod;
        this.recipeName = recipeName;
        this.rlAsh = rlAsh;
        this.rlCalories = rlCalories;
        this.rlCarbohydrate = rlCarbohydrate;
        this.rlCholesterol = rlCholesterol;
        this.rlFat = rlFat;
        this.rlMinerals = rlMinerals;
        this.rlMonounsaturated = rlMonounsaturated;
        this.rlPolyunsaturated = rlPolyunsaturated;
        this.rlProtein = rlProtein;
        this.rlSaturated = rlSaturated;
        this.rlStarch = rlStarch;
        this.rlSubTitle = rlSubTitle;
        this.rlSugar = rlSugar;
        this.rlVitamins = rlVitamins;
        this.rlWater = rlWater;
        this.saturated = saturated;
        this.saturatedSeparator = saturatedSeparator;
        this.saturatedValue = saturatedValue;
        this.starch = starch;
        this.starchSeparator = starchSeparator;
        this.starchValue = starchValue;
        this.subTitle = subTitle;
        this.subViewSeven = subViewSeven;
        this.subViewSix = subViewSix;
        this.sugar = sugar;
        this.sugarSeparator = sugarSeparator;
        this.sugarValue = sugarValue;
        this.txtIngredient = txtIngredient;
        this.txtMethod = txtMethod;
        this.txtYoutube = txtYoutube;
        this.viewEleven = viewEleven;
        this.viewNine = viewNine;
        this.viewOne = viewOne;
        this.viewTen = viewTen;
        this.vitamins = vitamins;
        this.vitaminsList = vitaminsList;
        this.water = water;
        this.waterSeparator = waterSeparator;
        this.waterValue = waterValue;
        this.youtubePlayerView = youtubePlayerView;
    }

    /**
     * Returning false means a change in any observed field never schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returning false tells the caller that no variable id is known to this binding, so passing a
     * model object here has no effect.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
