/*
 * Holds final references to the views of a login screen so that screen code can reach them without
 * looking them up by id. A subclass passes every view into the protected constructor. The
 * constructor forwards the root and the local field count to ViewDataBinding and then stores each
 * view in the field of the same name, and no field is reassigned afterwards. The binding declares
 * no variables and observes no fields, so both data-binding hooks refuse everything. The views'
 * content is changed only by code that reads these fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomeLoginBinding extends ViewDataBinding {

    /**
     * Each field is filled once, in constructor order, and is final, so it keeps the view given at
     * construction for the binding's lifetime. A null argument stays null, because nothing here
     * checks for it.
     */
    public final android.widget.TextView crateAccount;
    public final android.widget.LinearLayout inAppBenefitLoginButton;
    /**
     * The three step rows share one shape: a RelativeLayout container, a ProgressBar, a TextView
     * label and an ImageView icon. dietLayout pairs with step101Progress, dietTxt and step101Icon,
     * edubankLayout pairs with the step102 views, and reviewLayout pairs with the step103 views.
     * Keep these pairings when adding a row.
     */
    public final android.widget.RelativeLayout dietLayout;
    public final android.widget.ProgressBar step101Progress;
    public final android.widget.TextView dietTxt;
    public final android.widget.ImageView step101Icon;
    public final android.widget.RelativeLayout edubankLayout;
    public final android.widget.ProgressBar step102Progress;
    public final android.widget.TextView edubankTxt;
    public final android.widget.ImageView step102Icon;
    public final android.widget.ImageView foodIcon;
    /**
     * Despite its name, statusLayout is typed as a ProgressBar, so it exposes progress and
     * visibility calls, not layout ones.
     */
    public final android.widget.ProgressBar statusLayout;
    public final android.widget.TextView loginEmail;
    public final android.widget.LinearLayout loginButton;
    public final android.widget.TextView loginGuest;
    public final android.widget.LinearLayout guestLoginButton;
    public final android.widget.RelativeLayout loginOptionsLayout;
    public final android.widget.TextView loginSkip;
    public final android.widget.RelativeLayout skipLoginButton;
    public final android.widget.RelativeLayout mainParentLayout;
    public final android.widget.TextView or;
    public final android.widget.LinearLayout orLl;
    public final android.widget.RelativeLayout stepsLayout;
    public final android.widget.RelativeLayout reviewLayout;
    public final android.widget.ProgressBar step103Progress;
    public final android.widget.TextView reviewTxt;
    public final android.widget.ImageView step103Icon;
    public final android.widget.ScrollView scrollView;
    /**
     * separator is typed only as View, so callers get base View calls such as visibility and need
     * a cast for anything more specific.
     */
    public final android.view.View separator;
    public final android.widget.TextView trademarkText;
    public final android.widget.TextView loginMessageText;
    public final android.widget.TextView appNameText;
    public final android.widget.TextView byLineText;
    public final android.widget.RelativeLayout welcomeTitle1Ll;

    /**
     * The parameter order must match the order in which the subclass passes its cast views. Two
     * views of the same type swapped here would still compile and would land in the wrong fields
     * without any error.
     */
    protected HomeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView crateAccount
            , android.widget.LinearLayout inAppBenefitLoginButton
            , android.widget.RelativeLayout dietLayout
            , android.widget.ProgressBar step101Progress
            , android.widget.TextView dietTxt
            , android.widget.ImageView step101Icon
            , android.widget.RelativeLayout edubankLayout
            , android.widget.ProgressBar step102Progress
            , android.widget.TextView edubankTxt
            , android.widget.ImageView step102Icon
            , android.widget.ImageView foodIcon
            , android.widget.ProgressBar statusLayout
            , android.widget.TextView loginEmail
            , android.widget.LinearLayout loginButton
            , android.widget.TextView loginGuest
            , android.widget.LinearLayout guestLoginButton
            , android.widget.RelativeLayout loginOptionsLayout
            , android.widget.TextView loginSkip
            , android.widget.RelativeLayout skipLoginButton
            , android.widget.RelativeLayout mainParentLayout
            , android.widget.TextView or
            , android.widget.LinearLayout orLl
            , android.widget.RelativeLayout stepsLayout
            , android.widget.RelativeLayout reviewLayout
            , android.widget.ProgressBar step103Progress
            , android.widget.TextView reviewTxt
            , android.widget.ImageView step103Icon
            , android.widget.ScrollView scrollView
            , android.view.View separator
            , android.widget.TextView trademarkText
            , android.widget.TextView loginMessageText
            , android.widget.TextView appNameText
            , android.widget.TextView byLineText
            , android.widget.RelativeLayout welcomeTitle1Ll) {
        // Java requires the superclass to be initialised before any field is assigned. The local
        // field count tells ViewDataBinding how many observable fields it may listen to.
        super(_bindingComponent, _root, _localFieldCount);
        this.crateAccount = crateAccount;
        this.inAppBenefitLoginButton = inAppBenefitLoginButton;
        this.dietLayout = dietLayout;
        this.step101Progress = step101Progress;
        this.dietTxt = dietTxt;
        this.step101Icon = step101Icon;
        this.edubankLayout = edubankLayout;
        this.step102Progress = step102Progress;
        this.edubankTxt = edubankTxt;
        this.step102Icon = step102Icon;
        this.foodIcon = foodIcon;
        this.statusLayout = statusLayout;
        this.loginEmail = loginEmail;
        this.loginButton = loginButton;
        this.loginGuest = loginGuest;
        this.guestLoginButton = guestLoginButton;
        this.loginOptionsLayout = loginOptionsLayout;
        this.loginSkip = loginSkip;
        this.skipLoginButton = skipLoginButton;
        this.mainParentLayout = mainParentLayout;
        this.or = or;
        this.orLl = orLl;
        this.stepsLayout = stepsLayout;
        this.reviewLayout = reviewLayout;
        this.step103Progress = step103Progress;
        this.reviewTxt = reviewTxt;
        this.step103Icon = step103Icon;
        this.scrollView = scrollView;
        this.separator = separator;
        this.trademarkText = trademarkText;
        this.loginMessageText = loginMessageText;
        this.appNameText = appNameText;
        this.byLineText = byLineText;
        this.welcomeTitle1Ll = welcomeTitle1Ll;
    }

    /**
     * Returning false means a change in any observed object never marks the binding dirty, which
     * matches there being no observable fields to track.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Always returns false, so every variable id is reported as unknown and the passed object is
     * dropped. Callers that check the result can see that nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
