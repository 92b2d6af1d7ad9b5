/*
 * Runs around a tap animation on HomeActivity's cook-with view. While the animation plays the view
 * is disabled, so further taps are ignored. When it ends, the view is enabled again and
 * CookWithActivity opens with a title extra.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;

import com.seltavik.cc.northIndia.R;

import callbacks.AnimationCallback;

class CookWithNavigationCallback
        implements AnimationCallback {

    final HomeActivity activity;

    CookWithNavigationCallback(
            HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart() {
        activity.binding.cookWithLl.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.cookWithLl.setEnabled(true);

        Intent intent =
                new Intent(
                        activity,
                        CookWithActivity.class
                );

        Bundle bundle =
                new Bundle();

        // The title goes under the key "title" and comes from a string resource, so it follows the
        // app's current language.
        bundle.putString(
                "title",
                activity.getString(
                        R.string.sub_title_cook_with
                )
        );

        intent.putExtras(bundle);

        activity.startActivity(intent);
    }
}
