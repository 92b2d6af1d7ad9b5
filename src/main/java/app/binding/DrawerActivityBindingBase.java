/*
 * Exposes the views of a drawer screen as public final fields: a toolbar, a NavigationView and a
 * RecyclerView, plus loading and empty-state views. The constructor calls ViewDataBinding first
 * and then stores each view passed by a subclass. setVariable and onFieldChange both return false,
 * so content and visibility changes are made by code holding the binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DrawerActivityBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView emptyImage;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    /**
     * emptyLayout is a TextView despite its name, and emptyImage is a separate ImageView, so the
     * two are set independently.
     */
    public final android.widget.TextView emptyLayout;
    public final com.google.android.material.navigation.NavigationView navigationView;
    public final android.widget.ProgressBar loadingView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Arguments bind positionally in field order, so reordering the parameters must match the
     * subclass call.
     */
    protected DrawerActivityBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.ImageView emptyImage
            , androidx.drawerlayout.widget.DrawerLayout drawerLayout
            , android.widget.TextView emptyLayout
            , com.google.android.material.navigation.NavigationView navigationView
            , android.widget.ProgressBar loadingView
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.emptyImage = emptyImage;
        this.drawerLayout = drawerLayout;
        this.emptyLayout = emptyLayout;
        this.navigationView = navigationView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.title = title;
        this.toolbar = toolbar;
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
