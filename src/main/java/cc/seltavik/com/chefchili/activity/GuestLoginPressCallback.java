package cc.seltavik.com.chefchili.activity;

import android.view.View;

import listeners.AnimationEndListener;

/**
 * PremiumActivity: after the press animation of the account button (shown to users signed in with email),
 * restores what the account owns: both products are looked up on the server, then in Play billing.
 */
class GuestLoginPressCallback implements AnimationEndListener {
    final PremiumActivity activity;
    final View view;

    GuestLoginPressCallback(PremiumActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        // No package, an empty id and true: PremiumActivity is asked for the restore described
        // above, not for a purchase.
        activity.startPurchasePackage(null, "", true);
    }
}
