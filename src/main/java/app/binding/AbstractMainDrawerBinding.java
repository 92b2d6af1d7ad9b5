/*
 * Holds the views of a drawer screen: a DrawerLayout with a NavigationView, a Toolbar and title, a
 * RecyclerView with its ProgressBar, a background image and an ad container. A concrete subclass
 * inflates the layout and passes each view to the constructor, which only stores it. No data is
 * bound, so field changes and variables are all rejected with false.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractMainDrawerBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView bg;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final com.google.android.material.navigation.NavigationView nv;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Arguments bind by position, so a subclass must pass the eight views in this exact order.
     * Each type here is distinct, so a misordered call fails to compile instead of mislabelling a
     * view.
     */
    protected AbstractMainDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.ImageView bg
            , androidx.drawerlayout.widget.DrawerLayout drawerLayout
            , com.google.android.material.navigation.NavigationView nv
            , android.widget.ProgressBar progressBar
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.bg = bg;
        this.drawerLayout = drawerLayout;
        this.nv = nv;
        this.progressBar = progressBar;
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
