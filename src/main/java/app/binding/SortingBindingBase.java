/*
 * Gives typed, final access to twenty-four views: a DrawerLayout, a Toolbar, a RecyclerView, a
 * floating action button, two RadioGroups, five RadioButtons, two ProgressBars and several labels
 * and layouts. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then stores each view argument in the field of the same name. With both binding
 * hooks returning false, the class only exposes views and leaves all display state to its callers.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SortingBindingBase extends ViewDataBinding {

    /**
     * adSeparator and transparentLayout are typed as plain View, so only View methods such as
     * setVisibility are available on them without a cast.
     */
    public final android.view.View adSeparator;
    public final android.widget.LinearLayout adView;
    /**
     * Five RadioButtons sit among these fields as the 3rd, 4th, 5th, 7th and 11th view arguments.
     * Being one type, any two can be swapped in a call without a compile error.
     */
    public final android.widget.RadioButton alphabetRadioButton;
    public final android.widget.RadioButton ascendingRadioButton;
    public final android.widget.RadioButton calorieRadioButton;
    public final android.widget.RelativeLayout dataLayout;
    public final android.widget.RadioButton descendingRadioButton;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final android.widget.TextView marqueeTextVideo;
    public final com.google.android.material.navigation.NavigationView nv;
    public final android.widget.RadioButton popularityRadioButton;
    /**
     * progressBar and progressBar1 are both ProgressBars, the 12th and 13th view arguments, told
     * apart only by position.
     */
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ProgressBar progressBar1;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout rewardedVideoLabel;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton sortingButton;
    /**
     * sortingByGroup and sortingOrderGroup each report their selection through
     * getCheckedRadioButtonId, which returns -1 while nothing in that group is checked.
     */
    public final android.widget.RadioGroup sortingByGroup;
    public final androidx.cardview.widget.CardView sortingLayout;
    public final android.widget.RadioGroup sortingOrderGroup;
    public final android.widget.RelativeLayout syncProgressLayout;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.view.View transparentLayout;
    public final android.widget.TextView watchVideoButton;

    /**
     * Twenty-seven parameters: three for ViewDataBinding, then twenty-four views in the same order
     * as the fields. Keep the fields, this list and the assignments aligned when adding or
     * removing a view.
     */
    protected SortingBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View adSeparator
            , android.widget.LinearLayout adView
            , android.widget.RadioButton alphabetRadioButton
            , android.widget.RadioButton ascendingRadioButton
            , android.widget.RadioButton calorieRadioButton
            , android.widget.RelativeLayout dataLayout
            , android.widget.RadioButton descendingRadioButton
            , androidx.drawerlayout.widget.DrawerLayout drawerLayout
            , android.widget.TextView marqueeTextVideo
            , com.google.android.material.navigation.NavigationView nv
            , android.widget.RadioButton popularityRadioButton
            , android.widget.ProgressBar progressBar
            , android.widget.ProgressBar progressBar1
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.LinearLayout rewardedVideoLabel
            , com.google.android.material.floatingactionbutton.FloatingActionButton sortingButton
            , android.widget.RadioGroup sortingByGroup
            , androidx.cardview.widget.CardView sortingLayout
            , android.widget.RadioGroup sortingOrderGroup
            , android.widget.RelativeLayout syncProgressLayout
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.view.View transparentLayout
            , android.widget.TextView watchVideoButton) {
        // Has to run first. It hands _localFieldCount to ViewDataBinding, which sizes its
        // observable-field slots from it even though onFieldChange ignores every change.
        super(_bindingComponent, _root, _localFieldCount);
        this.adSeparator = adSeparator;
        this.adView = adView;
        this.alphabetRadioButton = alphabetRadioButton;
        this.ascendingRadioButton = ascendingRadioButton;
        this.calorieRadioButton = calorieRadioButton;
        this.dataLayout = dataLayout;
        this.descendingRadioButton = descendingRadioButton;
        this.drawerLayout = drawerLayout;
        this.marqueeTextVideo = marqueeTextVideo;
        this.nv = nv;
        this.popularityRadioButton = popularityRadioButton;
        this.progressBar = progressBar;
        this.progressBar1 = progressBar1;
        this.recyclerView = recyclerView;
        this.rewardedVideoLabel = rewardedVideoLabel;
        this.sortingButton = sortingButton;
        this.sortingByGroup = sortingByGroup;
        this.sortingLayout = sortingLayout;
        this.sortingOrderGroup = sortingOrderGroup;
        this.syncProgressLayout = syncProgressLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.transparentLayout = transparentLayout;
        this.watchVideoButton = watchVideoButton;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every change, so no observed field ever triggers a rebind of these views.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so no layout variable can be bound through this class.
        return false;
    }
}
