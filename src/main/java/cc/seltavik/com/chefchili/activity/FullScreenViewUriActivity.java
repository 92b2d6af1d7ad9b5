/*
 * Shows an image given as a URI string full screen. The string comes from the "bk_image_name"
 * extra and is parsed into a Uri; with no extras the activity closes. Glide loads the Uri into a
 * custom target that sets the drawable on the view, and a new intent repeats the load into the
 * same view.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AbstractImageDisplayBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.bumptech.glide.Glide;
import com.seltavik.cc.northIndia.R;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class FullScreenViewUriActivity extends Activity {

    private AbstractImageDisplayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (redirectIfBlocked()) return;

        inflateBinding();
        loadUri(getIntent());
    }

    private void inflateBinding() {
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void loadUri(Intent intent) {
        Bundle bundle = intent.getExtras();
        // With no extras the uri stays null and the activity finishes.
        Uri uri = bundle != null
                ? Uri.parse(bundle.getString("bk_image_name", null))
                : null;

        if (uri != null) {
            try {
                // Glide.with(this) ties the request to this activity's lifecycle; the custom
                // target receives the drawable and sets it on the view itself.
                Glide.with(this).load(uri).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        binding.imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The close button is bound only after a Uri was parsed and goes through
            // onBackPressed.
            binding.closeButton.setOnClickListener((view) -> onCloseClicked(view));
        } else {
            finish();
        }
    }

    private boolean redirectIfBlocked() {
        AppSession.loadSession();
        if (AppSession.state == 0) {
            AppSession.redirectToLogin(this);
            onBackPressed();
            return true;
        }
        AnalyticsTracker.getInstance(this)
                .trackScreen("Fullscreen page");
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Loads the new intent's image into the same view.
        loadUri(intent);
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }
}
