package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCategorySelectionBinding extends ViewDataBinding {

    public final android.widget.ListView alphabetsList;
    public final android.widget.ListView categoryList;
    public final android.widget.RelativeLayout divider;
    public final android.widget.Button goTurboSearch;
    public final android.widget.GridView gridViewSelectedSubCategories;
    public final android.widget.LinearLayout llwheel;
    public final android.widget.LinearLayout mainLayout;
    public final android.widget.TextView noItemsSelectedMsg;
    public final android.widget.ProgressBar progress;
    public final android.widget.ListView subCategoryList;

    protected AbstractCategorySelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ListView alphabetsList
            , android.widget.ListView categoryList
            , android.widget.RelativeLayout divider
            , android.widget.Button goTurboSearch
            , android.widget.GridView gridViewSelectedSubCategories
            , android.widget.LinearLayout llwheel
            , android.widget.LinearLayout mainLayout
            , android.widget.TextView noItemsSelectedMsg
            , android.widget.ProgressBar progress
            , android.widget.ListView subCategoryList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alphabetsList = alphabetsList;
        this.categoryList = categoryList;
        this.divider = divider;
        this.goTurboSearch = goTurboSearch;
        this.gridViewSelectedSubCategories = gridViewSelectedSubCategories;
        this.llwheel = llwheel;
        this.mainLayout = mainLayout;
        this.noItemsSelectedMsg = noItemsSelectedMsg;
        this.progress = progress;
        this.subCategoryList = subCategoryList;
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
