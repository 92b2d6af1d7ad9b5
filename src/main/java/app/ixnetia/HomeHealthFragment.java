package app.ixnetia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import cc.seltavik.com.chefchili.activity.HomeHealthFitPermissionActivity;
import cc.seltavik.com.chefchili.activity.StepsActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

/**
 * The steps part of the home screen's health row (HomeActivity keeps it, without a view): a tap on the steps tile
 * goes through FitPermissionCallback, which asks for the location and physical-activity permissions first
 * (HomeHealthFitPermissionActivity) and then opens the steps screen.
 */
public class HomeHealthFragment extends Fragment {

    /**
     * Registered in a field initializer because AndroidX requires registration before the fragment
     * is started; registering later throws IllegalStateException.
     */
    private final ActivityResultLauncher<Intent> fitPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onFitPermissionResult);

    public void onStepsTileClicked(View tile) {
        AppUtils.squashView(tile, new FitPermissionCallback(this, tile));
    }

    /**
     * The result of this launch comes back to onFitPermissionResult.
     */
    void launchFitPermission() {
        fitPermissionLauncher.launch(new Intent(getActivity(), HomeHealthFitPermissionActivity.class));
    }

    // Until Google Fit's step history has been synced once, the steps screen syncs it (28 days) when it opens
    void trackSteps() {
        SharedPreferences prefs = GlobalApplication.getPreferences(requireContext());
        // The sync request is set only while no history is stored. Once the history exists, the
        // steps screen opens without it.
        if (!prefs.getBoolean("is_steps_historic_data_available", false)) {
            prefs.edit().putBoolean("sync_historic_steps_data_google_fit", true).apply();
        }
        Intent intent = new Intent(getActivity(), StepsActivity.class);
        intent.putExtra("title", getString(R.string.home_tile_steps));
        startActivity(intent);
    }

    private void onFitPermissionResult(ActivityResult result) {
        Intent data = result.getData();
        // The steps screen opens only when the permission screen returns the granted extra as
        // true. A missing intent or extra does nothing.
        if (data != null && data.getBooleanExtra("bk_google_fit_permission_granted", false)) {
            trackSteps();
        }
    }
}
