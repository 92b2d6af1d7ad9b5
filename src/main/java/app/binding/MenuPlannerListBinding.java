/*
 * Holds the views of a menu plan list screen: a RecyclerView of plans, a title, an empty-state
 * block and an ad container. The protected constructor stores the six layout views and then three
 * aliases under screen names, which point at the same objects. The binding has no variables or
 * observed fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MenuPlannerListBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView noItems;
    public final android.widget.RelativeLayout noItemsLayout;
    public final android.widget.TextView noItemsTextView;
    public final androidx.recyclerview.widget.RecyclerView planListView;
    public final android.widget.TextView title;

    // the names the screen uses for these views
    public final androidx.recyclerview.widget.RecyclerView menuPlanList;
    public final android.widget.TextView listHeader;
    /**
     * emptyView is the noItemsLayout container, not the noItems image or noItemsTextView, so
     * showing or hiding it acts on that container.
     */
    public final android.widget.RelativeLayout emptyView;

    protected MenuPlannerListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.ImageView noItems
            , android.widget.RelativeLayout noItemsLayout
            , android.widget.TextView noItemsTextView
            , androidx.recyclerview.widget.RecyclerView planListView
            , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.noItems = noItems;
        this.noItemsLayout = noItemsLayout;
        this.noItemsTextView = noItemsTextView;
        this.planListView = planListView;
        this.title = title;
        // menuPlanList and listHeader are the same RecyclerView and TextView as planListView and
        // title.
        this.menuPlanList = planListView;
        this.listHeader = title;
        this.emptyView = noItemsLayout;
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
