/*
 * Holds typed references to the views of an activity log screen: a scroll view of recent
 * activities with today and yesterday headings, a frequent-activities heading, a no-activity text,
 * a text-or row, a root RelativeLayout, rows for recent and workout activities, and an ad
 * container, along with other views under short names. The constructor copies each of the twenty
 * views into the field declared at the same position. The binding holds no variables, so the
 * subclass or its callers drive every view directly.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLogBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.cardview.widget.CardView w;
    public final androidx.cardview.widget.CardView x;
    public final androidx.recyclerview.widget.RecyclerView y;
    public final android.widget.LinearLayout z;
    public final android.widget.LinearLayout llTextOr;
    public final android.widget.TextView noActivityText;
    public final android.widget.RelativeLayout C;
    public final android.widget.ProgressBar D;
    public final androidx.recyclerview.widget.RecyclerView E;
    public final androidx.recyclerview.widget.RecyclerView F;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout rrRecentActivities;
    public final android.widget.RelativeLayout rrSelectWorkoutActivities;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView J;
    public final android.widget.ScrollView svRecentActivities;
    public final android.widget.TextView tvFrequentActivitiesText;
    public final android.widget.TextView tvTextRecentActivities;
    public final android.widget.TextView tvTextToday;
    public final android.widget.TextView tvTextYesterday;

    /**
     * Parameters keep the field order. Several runs share a type, so a subclass can swap them
     * without a compile error: w and x are CardViews, E and F are RecyclerViews, rootLayout
     * through rrSelectWorkoutActivities are three RelativeLayouts, and tvFrequentActivitiesText
     * through tvTextYesterday are four TextViews.
     */
    protected ActivityLogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.cardview.widget.CardView w
            , androidx.cardview.widget.CardView x
            , androidx.recyclerview.widget.RecyclerView y
            , android.widget.LinearLayout z
            , android.widget.LinearLayout llTextOr
            , android.widget.TextView noActivityText
            , android.widget.RelativeLayout C
            , android.widget.ProgressBar D
            , androidx.recyclerview.widget.RecyclerView E
            , androidx.recyclerview.widget.RecyclerView F
            , android.widget.RelativeLayout rootLayout
            , android.widget.RelativeLayout rrRecentActivities
            , android.widget.RelativeLayout rrSelectWorkoutActivities
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView J
            , android.widget.ScrollView svRecentActivities
            , android.widget.TextView tvFrequentActivitiesText
            , android.widget.TextView tvTextRecentActivities
            , android.widget.TextView tvTextToday
            , android.widget.TextView tvTextYesterday) {
        // The base constructor takes the root and the local field count first, as Java requires,
        // before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.llTextOr = llTextOr;
        this.noActivityText = noActivityText;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.rootLayout = rootLayout;
        this.rrRecentActivities = rrRecentActivities;
        this.rrSelectWorkoutActivities = rrSelectWorkoutActivities;
        this.J = J;
        this.svRecentActivities = svRecentActivities;
        this.tvFrequentActivitiesText = tvFrequentActivitiesText;
        this.tvTextRecentActivities = tvTextRecentActivities;
        this.tvTextToday = tvTextToday;
        this.tvTextYesterday = tvTextYesterday;
    }

    /**
     * Returning false reports that no field change needs a rebind, since no fields are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every variable id is rejected with false, and nothing is kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
