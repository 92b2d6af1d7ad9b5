/*
 * Shows one remote image full screen on a transparent window. After the session check, the image
 * named by the "bk_image_name" extra loads into a zoomable view, and once loaded the view animates
 * from its start transform to full size. Back and the close button both go through onBackPressed,
 * which starts the reverse animation; the activity finishes when that animation ends. Both
 * animations use the start scale and translation fields; this class never assigns the scale
 * fields, so they keep the float default of 0.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AbstractImageDisplayBinding;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

import com.seltavik.cc.northIndia.R;

import callbacks.ImageLoadCallback;

public class FullScreenViewActivity extends Activity {


    private AbstractImageDisplayBinding binding;

    /**
     * animateIn uses these as its starting point and animateOut as its target.
     */
    private float startScaleX;
    private float startScaleY;
    private float startTranslationX;
    private float startTranslationY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the session check fails, the login screen opens and the layout is never inflated.
        if (redirectIfBlocked()) return;

        inflateBinding();
        loadImage();
        bindCloseButton();
    }

    private void inflateBinding() {
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void loadImage() {
        Bundle bundle = getIntent().getExtras();
        // If the extras bundle is missing, getString throws and this catch leaves the screen empty
        // instead of crashing; a missing key loads the name "".
        try {
            AppUtils.loadRemoteImageWithCallback(
                    this,
                    bundle.getString("bk_image_name", ""),
                    binding.imageView,
                    false,
                    new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            try {
                                animateIn(binding.imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean redirectIfBlocked() {
        AppSession.loadSession();
        if (AppSession.state == 0) {
            AppSession.redirectToLogin(this);
            // Runs before inflateBinding, so binding is still null when onBackPressed reaches
            // animateOut; that dereference throws and is caught there.
            onBackPressed();
            return true;
        }
        AnalyticsTracker.getInstance(this)
                .trackScreen("Fullscreen page");
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs before the exit animation starts; the animation's end
        // listener then calls finish() again.
        super.onBackPressed();
        try {
            animateOut(binding.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void animateIn(TouchImageView image) {
        if (image != null) {
            // With the pivot at the top-left corner and a start transform of scale 0 and no
            // offset, the image grows out of that corner to full size over 250 ms.
            image.setPivotX(0);
            image.setPivotY(0);
            image.setScaleX(startScaleX);
            image.setScaleY(startScaleY);
            image.setTranslationX(startTranslationX);
            image.setTranslationY(startTranslationY);
            image.animate().setDuration(250).scaleX(1).scaleY(1)
                    .translationX(0).translationY(0)
                    .setInterpolator(new DecelerateInterpolator());
        }
    }

    private void animateOut(TouchImageView image) {
        if (image != null) {
            // With the pivot at the centre the exit shrinks toward the middle; translation is
            // zeroed first so only the scale changes.
            image.setPivotX(image.getWidth() / 2.0F);
            image.setPivotY(image.getHeight() / 2.0F);
            startTranslationX = 0;
            startTranslationY = 0;
            image.setTranslationX(startTranslationX);
            image.setTranslationY(startTranslationY);
            image.animate().setDuration(250).scaleX(startScaleX).scaleY(startScaleY)
                    .translationX(startTranslationX).translationY(startTranslationY)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The activity finishes only when the exit animation completes; a
                            // cancel does nothing.
                            FullScreenViewActivity.this.finish();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
        }
    }

    private void bindCloseButton() {
        binding.closeButton.setOnClickListener((view) -> onCloseClicked(view));
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

}
