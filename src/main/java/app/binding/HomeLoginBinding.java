package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomeLoginBinding extends ViewDataBinding {

    public final android.widget.TextView crateAccount;
    public final android.widget.LinearLayout createAccountLl;
    public final android.widget.RelativeLayout dietLayout;
    public final android.widget.ProgressBar dietProgress;
    public final android.widget.TextView dietTxt;
    public final android.widget.ImageView dietYes;
    public final android.widget.RelativeLayout edubankLayout;
    public final android.widget.ProgressBar edubankProgress;
    public final android.widget.TextView edubankTxt;
    public final android.widget.ImageView edubankYes;
    public final android.widget.ImageView foodIcon;
    public final android.widget.ProgressBar guestProgress;
    public final android.widget.TextView loginEmail;
    public final android.widget.LinearLayout loginEmailLl;
    public final android.widget.TextView loginGuest;
    public final android.widget.LinearLayout loginGuestLl;
    public final android.widget.RelativeLayout loginLayout;
    public final android.widget.TextView loginSkip;
    public final android.widget.RelativeLayout loginSkipLl;
    public final android.widget.RelativeLayout mainParentLayout;
    public final android.widget.TextView or;
    public final android.widget.LinearLayout orLl;
    public final android.widget.RelativeLayout progressLayout;
    public final android.widget.RelativeLayout reviewLayout;
    public final android.widget.ProgressBar reviewProgress;
    public final android.widget.TextView reviewTxt;
    public final android.widget.ImageView reviewYes;
    public final android.widget.ScrollView scrollView;
    public final android.view.View separator;
    public final android.widget.TextView trademark;
    public final android.widget.TextView welcomeMsg;
    public final android.widget.TextView welcomeTitle;
    public final android.widget.TextView welcomeTitle1;
    public final android.widget.RelativeLayout welcomeTitle1Ll;

    protected HomeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView crateAccount
            , android.widget.LinearLayout createAccountLl
            , android.widget.RelativeLayout dietLayout
            , android.widget.ProgressBar dietProgress
            , android.widget.TextView dietTxt
            , android.widget.ImageView dietYes
            , android.widget.RelativeLayout edubankLayout
            , android.widget.ProgressBar edubankProgress
            , android.widget.TextView edubankTxt
            , android.widget.ImageView edubankYes
            , android.widget.ImageView foodIcon
            , android.widget.ProgressBar guestProgress
            , android.widget.TextView loginEmail
            , android.widget.LinearLayout loginEmailLl
            , android.widget.TextView loginGuest
            , android.widget.LinearLayout loginGuestLl
            , android.widget.RelativeLayout loginLayout
            , android.widget.TextView loginSkip
            , android.widget.RelativeLayout loginSkipLl
            , android.widget.RelativeLayout mainParentLayout
            , android.widget.TextView or
            , android.widget.LinearLayout orLl
            , android.widget.RelativeLayout progressLayout
            , android.widget.RelativeLayout reviewLayout
            , android.widget.ProgressBar reviewProgress
            , android.widget.TextView reviewTxt
            , android.widget.ImageView reviewYes
            , android.widget.ScrollView scrollView
            , android.view.View separator
            , android.widget.TextView trademark
            , android.widget.TextView welcomeMsg
            , android.widget.TextView welcomeTitle
            , android.widget.TextView welcomeTitle1
            , android.widget.RelativeLayout welcomeTitle1Ll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.crateAccount = crateAccount;
        this.createAccountLl = createAccountLl;
        this.dietLayout = dietLayout;
        this.dietProgress = dietProgress;
        this.dietTxt = dietTxt;
        this.dietYes = dietYes;
        this.edubankLayout = edubankLayout;
        this.edubankProgress = edubankProgress;
        this.edubankTxt = edubankTxt;
        this.edubankYes = edubankYes;
        this.foodIcon = foodIcon;
        this.guestProgress = guestProgress;
        this.loginEmail = loginEmail;
        this.loginEmailLl = loginEmailLl;
        this.loginGuest = loginGuest;
        this.loginGuestLl = loginGuestLl;
        this.loginLayout = loginLayout;
        this.loginSkip = loginSkip;
        this.loginSkipLl = loginSkipLl;
        this.mainParentLayout = mainParentLayout;
        this.or = or;
        this.orLl = orLl;
        this.progressLayout = progressLayout;
        this.reviewLayout = reviewLayout;
        this.reviewProgress = reviewProgress;
        this.reviewTxt = reviewTxt;
        this.reviewYes = reviewYes;
        this.scrollView = scrollView;
        this.separator = separator;
        this.trademark = trademark;
        this.welcomeMsg = welcomeMsg;
        this.welcomeTitle = welcomeTitle;
        this.welcomeTitle1 = welcomeTitle1;
        this.welcomeTitle1Ll = welcomeTitle1Ll;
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
