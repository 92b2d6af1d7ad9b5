/*
 * Gives a concrete subclass typed fields for a tab screen: a TabLayout paired with a ViewPager2, a
 * collapsible LinearLayout and a plain View. The constructor only stores what it is given. With no
 * variables or observable fields, the binding never rebinds from data; callers change these views
 * directly.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Views of search_layout.xml (the search screen tabs, SearchActivity); the fields are in alphabetical order, as the data-binding compiler writes them.
public abstract class AbstractMainTabsBinding extends ViewDataBinding {

    public final android.widget.LinearLayout collapsibleLayout;
    public final android.view.View hiddenView;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    protected AbstractMainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout collapsibleLayout
            , android.view.View hiddenView
            , com.google.android.material.tabs.TabLayout tabLayout
            , androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collapsibleLayout = collapsibleLayout;
        this.hiddenView = hiddenView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returning false tells the data-binding runtime that no observed field change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
