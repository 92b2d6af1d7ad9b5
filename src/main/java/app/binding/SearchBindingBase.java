/*
 * Gives typed, final access to fifteen views of a search screen: a SearchView, a RadioGroup, two
 * RadioButtons, a results ListView, a ProgressBar and several labels and containers. A subclass
 * constructor passes the binding component, root view and local field count up to ViewDataBinding,
 * then hands in the views by position. Neither layout variables nor observed fields are handled,
 * so the class carries no binding logic and only exposes views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBindingBase extends ViewDataBinding {

    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RadioButton ingredientRadioButton;
    public final android.widget.RadioButton recipeRadioButton;
    public final androidx.cardview.widget.CardView cardViewSearch;
    public final android.widget.TextView contributeButton;
    public final android.widget.RelativeLayout noResultsLayout;
    public final android.widget.ListView resultsListView;
    public final android.widget.RelativeLayout parentRadioLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RadioGroup searchTypeRadioGroup;
    public final android.widget.ImageView searchHintLayout;
    public final android.widget.SearchView searchView;
    public final android.widget.TextView similarResultsLabel;
    public final android.widget.TextView textContribute;
    public final android.widget.ImageView voiceSearchButton;

    /**
     * View arguments bind by position, and several share a type: three TextViews, three
     * RelativeLayouts, two RadioButtons and two ImageViews. Swapping two of the same type compiles
     * but stores each view in the wrong field.
     */
    protected SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout rootLayout
            , android.widget.RadioButton ingredientRadioButton
            , android.widget.RadioButton recipeRadioButton
            , androidx.cardview.widget.CardView cardViewSearch
            , android.widget.TextView contributeButton
            , android.widget.RelativeLayout noResultsLayout
            , android.widget.ListView resultsListView
            , android.widget.RelativeLayout parentRadioLayout
            , android.widget.ProgressBar progressBar
            , android.widget.RadioGroup searchTypeRadioGroup
            , android.widget.ImageView searchHintLayout
            , android.widget.SearchView searchView
            , android.widget.TextView similarResultsLabel
            , android.widget.TextView textContribute
            , android.widget.ImageView voiceSearchButton) {
        // Java requires this call first; ViewDataBinding sizes its observer slots from
        // _localFieldCount before the fields below are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ingredientRadioButton = ingredientRadioButton;
        this.recipeRadioButton = recipeRadioButton;
        this.cardViewSearch = cardViewSearch;
        this.contributeButton = contributeButton;
        this.noResultsLayout = noResultsLayout;
        this.resultsListView = resultsListView;
        this.parentRadioLayout = parentRadioLayout;
        this.progressBar = progressBar;
        this.searchTypeRadioGroup = searchTypeRadioGroup;
        this.searchHintLayout = searchHintLayout;
        this.searchView = searchView;
        this.similarResultsLabel = similarResultsLabel;
        this.textContribute = textContribute;
        this.voiceSearchButton = voiceSearchButton;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field ever asks for a rebind here, whatever localFieldId arrives.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId is refused, so no layout variable reaches these views.
        return false;
    }
}
