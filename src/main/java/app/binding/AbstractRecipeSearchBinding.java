/*
 * Holds the views of a search screen: a SearchView with a mic button, a ListView of suggestions, a
 * GridView of selected items with its rlGrid layout, a count text, a cook button and image, a hint
 * view, an empty-state image and a ProgressBar. The constructor copies each argument into the
 * field declared at the same position, and the binding keeps no data of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRecipeSearchBinding extends ViewDataBinding {

    public final android.widget.LinearLayout contentContainer;
    public final android.view.View bottomView;
    public final androidx.cardview.widget.CardView cardViewSearch;
    public final android.widget.ImageView cookImage;
    public final android.widget.Button cookButton;
    public final android.widget.ListView suggestionList;
    public final android.widget.ImageView noItemImage;
    public final android.widget.RelativeLayout hintView;
    public final android.widget.TextView recipeCountText;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout rlGrid;
    public final android.widget.SearchView searchView;
    public final android.widget.GridView selectedList;
    public final android.widget.RelativeLayout separatorCount;
    public final android.widget.RelativeLayout separatorGoButton;
    public final android.widget.ImageView micButton;

    /**
     * A subclass must pass the sixteen views in this parameter order. separatorCount and
     * separatorGoButton are adjacent RelativeLayouts, so swapping them still compiles but attaches
     * each field to the other view. cookImage and cookButton differ in type, so swapping them
     * fails to compile.
     */
    protected AbstractRecipeSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout contentContainer
            , android.view.View bottomView
            , androidx.cardview.widget.CardView cardViewSearch
            , android.widget.ImageView cookImage
            , android.widget.Button cookButton
            , android.widget.ListView suggestionList
            , android.widget.ImageView noItemImage
            , android.widget.RelativeLayout hintView
            , android.widget.TextView recipeCountText
            , android.widget.ProgressBar progressBar
            , android.widget.RelativeLayout rlGrid
            , android.widget.SearchView searchView
            , android.widget.GridView selectedList
            , android.widget.RelativeLayout separatorCount
            , android.widget.RelativeLayout separatorGoButton
            , android.widget.ImageView micButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.bottomView = bottomView;
        this.cardViewSearch = cardViewSearch;
        this.cookImage = cookImage;
        this.cookButton = cookButton;
        this.suggestionList = suggestionList;
        this.noItemImage = noItemImage;
        this.hintView = hintView;
        this.recipeCountText = recipeCountText;
        this.progressBar = progressBar;
        this.rlGrid = rlGrid;
        this.searchView = searchView;
        this.selectedList = selectedList;
        this.separatorCount = separatorCount;
        this.separatorGoButton = separatorGoButton;
        this.micButton = micButton;
    }

    /**
     * False means no observed field change ever schedules a rebind. The views change only through
     * direct calls made on these fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every variable id, known or not, is rejected and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
