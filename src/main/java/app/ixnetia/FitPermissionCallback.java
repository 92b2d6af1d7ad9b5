/*
 * Manages a view's clicks around an animation in HomeHealthFragment: the view stops taking clicks
 * while the animation runs and takes them again when it ends. At the end it asks the fragment for
 * permissions, starts step tracking, or shows a coming-soon toast when the googleFitApplied
 * boolean resource is false.
 */
package app.ixnetia;

import android.view.View;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.AnimationCallback;

class FitPermissionCallback implements AnimationCallback {
    final HomeHealthFragment homeHealthFragment;
    final View view;

    FitPermissionCallback(HomeHealthFragment homeHealthFragment, View view) {
        this.homeHealthFragment = homeHealthFragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        view.setClickable(false);
    }

    @Override
    public void onAnimationEnd() {
        view.setClickable(true);
        if (view.getContext().getResources().getBoolean(R.bool.googleFitApplied)) {
            // Both permissions must be held, so missing either one goes to the permission flow
            // instead of tracking; when isAtLeastMarshmallow is false, tracking starts without the
            // check.
            if (AppUtils.isAtLeastMarshmallow()
                    && (!AppUtils.hasPermission(homeHealthFragment.getActivity(), "android.permission.ACTIVITY_RECOGNITION")
                    || !AppUtils.hasPermission(homeHealthFragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION"))) {
                homeHealthFragment.launchFitPermission();
                return;
            }
            homeHealthFragment.trackSteps();
            return;
        }
        AppUtils.showToastRes(homeHealthFragment.getContext(), R.string.feature_coming_soon);
    }
}
