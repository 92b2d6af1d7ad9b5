/*
 * Holds the views of a paged introduction screen: a ViewPager, a TabLayout used as its page
 * indicator, and a skip TextView. A concrete subclass passes them in by position, and the
 * constructor stores them unchanged.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Views of know_how_fragment.xml (the app introduction pages, KnowHowAppActivity); the fields are in alphabetical order, as the data-binding compiler writes them.
public abstract class AbstractOnboardingBinding extends ViewDataBinding {

    public final com.google.android.material.tabs.TabLayout pageIndicator;
    public final android.widget.TextView skipButton;
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected AbstractOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.tabs.TabLayout pageIndicator
            , android.widget.TextView skipButton
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageIndicator = pageIndicator;
        this.skipButton = skipButton;
        this.viewPager = viewPager;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variable id is refused with false, since the binding declares no variables and stores
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
