package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRecipeSearchBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.view.View bottomView;
    public final androidx.cardview.widget.CardView cardViewSearch;
    public final android.widget.ImageView cookingPot;
    public final android.widget.Button goButton;
    public final android.widget.ListView ingredientsListView;
    public final android.widget.ImageView noItemImage;
    public final android.widget.RelativeLayout noItemsLayout;
    public final android.widget.TextView noOfRecipes;
    public final android.widget.ProgressBar progress;
    public final android.widget.RelativeLayout rlGrid;
    public final android.widget.SearchView searchView;
    public final android.widget.GridView selectionsGridView;
    public final android.widget.RelativeLayout separatorCount;
    public final android.widget.RelativeLayout separatorGoButton;
    public final android.widget.ImageView voiceInput;

    protected AbstractRecipeSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.view.View bottomView
            , androidx.cardview.widget.CardView cardViewSearch
            , android.widget.ImageView cookingPot
            , android.widget.Button goButton
            , android.widget.ListView ingredientsListView
            , android.widget.ImageView noItemImage
            , android.widget.RelativeLayout noItemsLayout
            , android.widget.TextView noOfRecipes
            , android.widget.ProgressBar progress
            , android.widget.RelativeLayout rlGrid
            , android.widget.SearchView searchView
            , android.widget.GridView selectionsGridView
            , android.widget.RelativeLayout separatorCount
            , android.widget.RelativeLayout separatorGoButton
            , android.widget.ImageView voiceInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.bottomView = bottomView;
        this.cardViewSearch = cardViewSearch;
        this.cookingPot = cookingPot;
        this.goButton = goButton;
        this.ingredientsListView = ingredientsListView;
        this.noItemImage = noItemImage;
        this.noItemsLayout = noItemsLayout;
        this.noOfRecipes = noOfRecipes;
        this.progress = progress;
        this.rlGrid = rlGrid;
        this.searchView = searchView;
        this.selectionsGridView = selectionsGridView;
        this.separatorCount = separatorCount;
        this.separatorGoButton = separatorGoButton;
        this.voiceInput = voiceInput;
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
