package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBindingBase extends ViewDataBinding {

    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RadioButton byIngredient;
    public final android.widget.RadioButton byRecipe;
    public final androidx.cardview.widget.CardView cardViewSearch;
    public final android.widget.TextView contributeButton;
    public final android.widget.RelativeLayout contributeLayout;
    public final android.widget.ListView listView;
    public final android.widget.RelativeLayout parentRadioLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RadioGroup radioLayout;
    public final android.widget.ImageView searchChefBg;
    public final android.widget.SearchView searchView;
    public final android.widget.TextView suggestion;
    public final android.widget.TextView textContribute;
    public final android.widget.ImageView voiceInput;

    protected SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout rootLayout
            , android.widget.RadioButton byIngredient
            , android.widget.RadioButton byRecipe
            , androidx.cardview.widget.CardView cardViewSearch
            , android.widget.TextView contributeButton
            , android.widget.RelativeLayout contributeLayout
            , android.widget.ListView listView
            , android.widget.RelativeLayout parentRadioLayout
            , android.widget.ProgressBar progressBar
            , android.widget.RadioGroup radioLayout
            , android.widget.ImageView searchChefBg
            , android.widget.SearchView searchView
            , android.widget.TextView suggestion
            , android.widget.TextView textContribute
            , android.widget.ImageView voiceInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.byIngredient = byIngredient;
        this.byRecipe = byRecipe;
        this.cardViewSearch = cardViewSearch;
        this.contributeButton = contributeButton;
        this.contributeLayout = contributeLayout;
        this.listView = listView;
        this.parentRadioLayout = parentRadioLayout;
        this.progressBar = progressBar;
        this.radioLayout = radioLayout;
        this.searchChefBg = searchChefBg;
        this.searchView = searchView;
        this.suggestion = suggestion;
        this.textContribute = textContribute;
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
