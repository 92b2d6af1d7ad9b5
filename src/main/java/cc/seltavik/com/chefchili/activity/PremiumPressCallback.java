package cc.seltavik.com.chefchili.activity;

import listeners.AnimationEndListener;

/** PremiumActivity: after the press animation of "Premium", starts the purchase of that product. */
class PremiumPressCallback implements AnimationEndListener {
    final PremiumActivity activity;

    PremiumPressCallback(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.startPurchasePackage(activity.premiumDetails, "com.ma.chefchili.premium", false);
    }
}
