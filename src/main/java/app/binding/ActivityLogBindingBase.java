package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLogBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.cardview.widget.CardView cvTodayRecentActivities;
    public final androidx.cardview.widget.CardView cvYesterdayRecentActivities;
    public final androidx.recyclerview.widget.RecyclerView frequentList;
    public final android.widget.LinearLayout llCustomiseRecentActivities;
    public final android.widget.LinearLayout llTextOr;
    public final android.widget.TextView noActivityText;
    public final android.widget.RelativeLayout noActivityTextLl;
    public final android.widget.ProgressBar recentProgress;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewToday;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewYesterday;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout rrRecentActivities;
    public final android.widget.RelativeLayout rrSelectWorkoutActivities;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView selectActivitiesAct;
    public final android.widget.ScrollView svRecentActivities;
    public final android.widget.TextView tvFrequentActivitiesText;
    public final android.widget.TextView tvTextRecentActivities;
    public final android.widget.TextView tvTextToday;
    public final android.widget.TextView tvTextYesterday;

    protected ActivityLogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.cardview.widget.CardView cvTodayRecentActivities
            , androidx.cardview.widget.CardView cvYesterdayRecentActivities
            , androidx.recyclerview.widget.RecyclerView frequentList
            , android.widget.LinearLayout llCustomiseRecentActivities
            , android.widget.LinearLayout llTextOr
            , android.widget.TextView noActivityText
            , android.widget.RelativeLayout noActivityTextLl
            , android.widget.ProgressBar recentProgress
            , androidx.recyclerview.widget.RecyclerView recyclerViewToday
            , androidx.recyclerview.widget.RecyclerView recyclerViewYesterday
            , android.widget.RelativeLayout rootLayout
            , android.widget.RelativeLayout rrRecentActivities
            , android.widget.RelativeLayout rrSelectWorkoutActivities
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView selectActivitiesAct
            , android.widget.ScrollView svRecentActivities
            , android.widget.TextView tvFrequentActivitiesText
            , android.widget.TextView tvTextRecentActivities
            , android.widget.TextView tvTextToday
            , android.widget.TextView tvTextYesterday) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.cvTodayRecentActivities = cvTodayRecentActivities;
        this.cvYesterdayRecentActivities = cvYesterdayRecentActivities;
        this.frequentList = frequentList;
        this.llCustomiseRecentActivities = llCustomiseRecentActivities;
        this.llTextOr = llTextOr;
        this.noActivityText = noActivityText;
        this.noActivityTextLl = noActivityTextLl;
        this.recentProgress = recentProgress;
        this.recyclerViewToday = recyclerViewToday;
        this.recyclerViewYesterday = recyclerViewYesterday;
        this.rootLayout = rootLayout;
        this.rrRecentActivities = rrRecentActivities;
        this.rrSelectWorkoutActivities = rrSelectWorkoutActivities;
        this.selectActivitiesAct = selectActivitiesAct;
        this.svRecentActivities = svRecentActivities;
        this.tvFrequentActivitiesText = tvFrequentActivitiesText;
        this.tvTextRecentActivities = tvTextRecentActivities;
        this.tvTextToday = tvTextToday;
        this.tvTextYesterday = tvTextYesterday;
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
