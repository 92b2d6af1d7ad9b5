package cc.seltavik.com.chefchili.activity;

import listeners.AnimationEndListener;

/** PremiumActivity: after the press animation of "Remove ads", starts the purchase of that product. */
class RemoveAdsPressCallback implements AnimationEndListener {
    final PremiumActivity activity;

    RemoveAdsPressCallback(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.startPurchasePackage(activity.removeAdsDetails, "com.ma.chefchili.removeads", false);
    }
}
