package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FilterLayoutBinding extends ViewDataBinding {

    public final android.widget.TextView byDietaryNeed;
    public final androidx.cardview.widget.CardView cardViewSearch;
    public final android.widget.LinearLayout data1;
    public final android.widget.RelativeLayout data2;
    public final android.widget.Button goSimpleSearch;
    public final android.widget.LinearLayout ingredientTitleSeparator;
    public final android.widget.ListView ingredientsListView;
    public final android.widget.ImageView ivExcludedIng;
    public final android.widget.ImageView ivIncludedIng;
    public final android.widget.RelativeLayout labels1;
    public final android.widget.LinearLayout llButtons;
    public final android.widget.RelativeLayout llDietaryNeed;
    public final android.widget.RelativeLayout llExcludedIng;
    public final android.widget.RelativeLayout llIncludedIng;
    public final android.widget.ProgressBar progress;
    public final androidx.recyclerview.widget.RecyclerView recyclerExcludedIng;
    public final androidx.recyclerview.widget.RecyclerView recyclerIncludedIng;
    public final androidx.recyclerview.widget.RecyclerView recyclerTypeOfDiet;
    public final android.widget.RelativeLayout rlMain;
    public final android.widget.SearchView searchIngredientName;
    public final android.widget.RelativeLayout separator1;
    public final android.widget.LinearLayout separator2;
    public final android.widget.TextView textview1;
    public final android.widget.TextView txtClearGrid;
    public final android.widget.TextView txtClearIngredients;
    public final android.widget.TextView txtExcludeIng;
    public final android.widget.TextView txtIncludeIng;
    public final android.widget.ImageView voiceInput;

    protected FilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView byDietaryNeed
            , androidx.cardview.widget.CardView cardViewSearch
            , android.widget.LinearLayout data1
            , android.widget.RelativeLayout data2
            , android.widget.Button goSimpleSearch
            , android.widget.LinearLayout ingredientTitleSeparator
            , android.widget.ListView ingredientsListView
            , android.widget.ImageView ivExcludedIng
            , android.widget.ImageView ivIncludedIng
            , android.widget.RelativeLayout labels1
            , android.widget.LinearLayout llButtons
            , android.widget.RelativeLayout llDietaryNeed
            , android.widget.RelativeLayout llExcludedIng
            , android.widget.RelativeLayout llIncludedIng
            , android.widget.ProgressBar progress
            , androidx.recyclerview.widget.RecyclerView recyclerExcludedIng
            , androidx.recyclerview.widget.RecyclerView recyclerIncludedIng
            , androidx.recyclerview.widget.RecyclerView recyclerTypeOfDiet
            , android.widget.RelativeLayout rlMain
            , android.widget.SearchView searchIngredientName
            , android.widget.RelativeLayout separator1
            , android.widget.LinearLayout separator2
            , android.widget.TextView textview1
            , android.widget.TextView txtClearGrid
            , android.widget.TextView txtClearIngredients
            , android.widget.TextView txtExcludeIng
            , android.widget.TextView txtIncludeIng
            , android.widget.ImageView voiceInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.byDietaryNeed = byDietaryNeed;
        this.cardViewSearch = cardViewSearch;
        this.data1 = data1;
        this.data2 = data2;
        this.goSimpleSearch = goSimpleSearch;
        this.ingredientTitleSeparator = ingredientTitleSeparator;
        this.ingredientsListView = ingredientsListView;
        this.ivExcludedIng = ivExcludedIng;
        this.ivIncludedIng = ivIncludedIng;
        this.labels1 = labels1;
        this.llButtons = llButtons;
        this.llDietaryNeed = llDietaryNeed;
        this.llExcludedIng = llExcludedIng;
        this.llIncludedIng = llIncludedIng;
        this.progress = progress;
        this.recyclerExcludedIng = recyclerExcludedIng;
        this.recyclerIncludedIng = recyclerIncludedIng;
        this.recyclerTypeOfDiet = recyclerTypeOfDiet;
        this.rlMain = rlMain;
        this.searchIngredientName = searchIngredientName;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.textview1 = textview1;
        this.txtClearGrid = txtClearGrid;
        this.txtClearIngredients = txtClearIngredients;
        this.txtExcludeIng = txtExcludeIng;
        this.txtIncludeIng = txtIncludeIng;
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
