/*
 * Requests fine location and activity recognition with request code 815 when connect is tapped,
 * and finishes with bk_google_fit_permission_granted true once both are granted. Otherwise it may
 * show a permission-denied dialog and stays open; finish() always returns the flag.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import app.binding.GoogleFitBindingBase;

import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.DateFormatHelper;

import com.seltavik.cc.northIndia.R;

public class HomeHealthFitPermissionActivity extends BaseNavigationActivity {

    private GoogleFitBindingBase binding;
    /**
     * Stays false unless both permissions are granted, and is returned by finish().
     */
    private boolean permissionGranted;


    private void bindClickListeners() {
        binding.connectButton.setOnClickListener(this::onConnectClicked);
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this,
                R.layout.dialog_google_fit_permission);
    }



    private void onConnectClicked(View  v) {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACTIVITY_RECOGNITION"}, 815);
    }

    private void setupTitle() {
        setActionBarTitle(getString(R.string.connect_to_google_fit));
    }


    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("bk_google_fit_permission_granted", permissionGranted);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ensureAppReady();
        DateFormatHelper.applyLocale(this.getBaseContext());
        initBinding();
        setupTitle();
        bindClickListeners();
    }

    /**
     * A state of 0 restarts the app and finishes this page with the flag false.
     */
    private void ensureAppReady() {
        AppSession.refreshState();
        int configCode = AppSession.state;
        if (configCode == 0) {
            AppSession.restartApp(this);
            finish();
        }
    }

    /**
     * A result of 0 means PERMISSION_GRANTED, and both entries must be granted, in the order
     * requested. Otherwise, when canShowPermissionDialog allows, the denied dialog is shown with a
     * deny-count key, a message and an icon.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 815 && grantResults.length >= 0) {
            if (grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0) {
                this.permissionGranted = true;
                this.finish();
            } else if (DateFormatHelper.canShowPermissionDialog()) {
                DateFormatHelper.showPermissionDeniedDialog(this, "location_and_activity_permission_deny_count", R.string.google_fit_permission_location_physical_activity, R.drawable.icn_google_fit_location);
            }
        }

    }
}
