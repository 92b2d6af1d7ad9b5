/*
 * Shows one image file full screen over a transparent window, then deletes that file when the
 * screen is destroyed for good. On creation it first checks the session. If the user is blocked it
 * sends them to login and leaves. Otherwise it logs a screen view, inflates the layout and loads
 * the path passed under "bk_image_name". A new intent reloads through the same method and replaces
 * the remembered file.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AbstractImageDisplayBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.io.File;

public class FullScreenViewBitmapActivity extends Activity {


    private AbstractImageDisplayBinding binding;

    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here skips inflation, so binding stays null and no image is loaded for a
        // blocked session.
        if (redirectIfBlocked()) return;

        inflateBinding();
        loadBitmap(getIntent());
    }

    private void inflateBinding() {
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);

        // A transparent window background lets the previous screen show around the image.
        getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT)
        );
    }

    private void loadBitmap(Intent intent) {
        Bundle bundle = intent.getExtras();
        String path =
                bundle != null
                        ? bundle.getString("bk_image_name", null)
                        : null;
        // A missing extras bundle or a missing key both give a null path, which closes the screen
        // at once.
        if (path != null) {
            try {
                imageFile = new File(path);

                AppUtils.loadImageFile(
                        this,
                        imageFile,
                        binding.imageView,
                        R.drawable.default_image,
                        false
                );
            } catch (Exception e) {
                // A load failure is only printed, and the close button below is still wired.
                e.printStackTrace();
            }

            binding.closeButton.setOnClickListener((view) -> onCloseClicked(view));

        } else {
            finish();
        }
    }

    private boolean redirectIfBlocked() {
        AppSession.loadSession();
        // A state of 0 counts as blocked, and any other value lets the screen open.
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
        loadBitmap(intent);
    }

    private void onCloseClicked(View view) {
        // Closing behaves the same as pressing the back key.
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // a rotation recreates the screen, which shows the same file again
        if (!isChangingConfigurations() && imageFile != null && imageFile.exists()) {
            imageFile.delete();
            imageFile = null;
        }
    }
}
