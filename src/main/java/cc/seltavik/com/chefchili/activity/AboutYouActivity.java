/*
 * Lets the user enter height and weight on number pickers, choose metric or imperial units and
 * submit them. onCreate loads preferences, binds the layout, reads the saved values and then wires
 * the click handlers. heightCm and weightKg always hold values in the currently selected unit
 * system, so in imperial mode they hold inches and pounds; values are converted when loaded, when
 * the unit changes and again to centimetres and kilograms when saved. Submitting goes through a
 * fade animation whose SubmitCallback checks the values and either stores them or saves them
 * remotely, after which saveAndFinish writes preferences and closes with RESULT_OK.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AboutYouBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Its fields are package-private so SubmitCallback can read the state and call saveAndFinish.
 */
public class AboutYouActivity extends BaseNavigationActivity {
    AboutYouBinding binding;
    SharedPreferences prefs2;
    SharedPreferences.Editor editor;
    /**
     * True for metric units; it selects labels, defaults and conversions throughout.
     */
    boolean isMetric;
    /**
     * Zero means no value has been entered yet; refreshDisplayValues and the submit check both
     * treat non-positive values as missing.
     */
    float weightKg = 0.0f;
    float heightCm = 0.0f;
    private boolean isSubmitted;


    private void bindPrimaryRefresh() {
        binding.selectCancelHeightView.setOnClickListener(this::onRefreshClicked);
    }

    private void bindSecondaryRefresh() {
        binding.selectCancelWeightView.setOnClickListener(this::onRefreshSecondaryClicked);
    }

    private void bindEditHeight() {
        binding.llSelectHeight.setOnClickListener(this::onEditHeightClicked);
    }

    private void bindHeightPicked() {
        binding.selectOkHeightView.setOnClickListener(this::onHeightPicked);
    }

    private void bindWeightPicked() {
        binding.selectOkWeightView.setOnClickListener(this::onWeightPicked);
    }

    private void bindUnitGroup() {
        binding.lpsMksGroup.setOnCheckedChangeListener(this::onUnitChanged);
    }

    private void bindEditWeight() {
        binding.llSelectWeight.setOnClickListener(this::onEditWeightClicked);
    }

    /**
     * Builds 271 labels for the values 30 to 300 with the unit appended, so label index 0 matches
     * the picker minimum of 30.
     */
    private String[] heightLabels() {
        String unit = isMetric
                ? getString(R.string.height_unit_cm)
                : getString(R.string.height_unit_inch);

        List<String> list = new ArrayList<>();
        for (int i = 30; i < 301; i++) {
            list.add(i + " " + unit);
        }

        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * Whole-part labels run from 20 to 590 to line up with the picker minimum of 20; in metric
     * mode the fraction labels are the ten digits 0 to 9.
     */
    private String[] weightLabels(boolean isWholePart) {
        int start = 20;
        int end = 591;
        if (isMetric && !isWholePart) {
            start = 0;
            end = 10;
        }

        List<String> kgList = new ArrayList<>();
        for (int i = start; i < end; i++) {
            kgList.add(String.valueOf(i));
        }

        String[] kgPickerVals = new String[kgList.size()];
        for (int i2 = 0; i2 < kgList.size(); i2++) {
            kgPickerVals[i2] = kgList.get(i2);
        }
        return kgPickerVals;
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.home_about_you_activity);
    }

    /**
     * Both cancel buttons just close the picker through refreshDisplayValues without storing the
     * picker value.
     */
    private void onRefreshClicked(View view) {
        refreshDisplayValues();
    }

    private void onRefreshSecondaryClicked(View view) {
        refreshDisplayValues();
    }

    private void onEditHeightClicked(View view) {
        binding.rlSelectedHeightWeight.setVisibility(View.GONE);
        binding.heightWeightCardView.setVisibility(View.VISIBLE);
        binding.llWeightView.setVisibility(View.GONE);
        binding.weightPickerGram.setVisibility(View.GONE);
        binding.weightPickerKg.setVisibility(View.GONE);
        binding.llHeightView.setVisibility(View.VISIBLE);
        binding.heightPicker.setVisibility(View.VISIBLE);
        setupHeightPicker();
    }

    /**
     * The picker's integer value becomes the height in the current unit.
     */
    private void onHeightPicked(View view) {
        heightCm = (float) binding.heightPicker.getValue();
        refreshDisplayValues();
    }

    private void onWeightPicked(View view) {
        // Adds the fraction picker's digit as tenths: 72 and 5 give 72.5.
        weightKg = binding.weightPickerKg.getValue() + (binding.weightPickerGram.getValue() / 10f);
        refreshDisplayValues();
    }

    /**
     * Converts only when the checked button differs from the current mode, so repeated checks of
     * the same button never convert the values twice.
     */
    private void onUnitChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == binding.radioLps.getId()) {
            if (isMetric) setUnitSystem(false);
        } else if (checkedId == binding.radioMks.getId()) {
            if (!isMetric) setUnitSystem(true);
        }
    }

    private void onEditWeightClicked(View view) {
        binding.rlSelectedHeightWeight.setVisibility(View.GONE);
        binding.heightWeightCardView.setVisibility(View.VISIBLE);
        binding.llWeightView.setVisibility(View.VISIBLE);
        binding.weightPickerGram.setVisibility(View.VISIBLE);
        binding.weightPickerKg.setVisibility(View.VISIBLE);
        binding.llHeightView.setVisibility(View.GONE);
        binding.heightPicker.setVisibility(View.GONE);
        setupWeightPicker();
    }

    private void onSubmitClicked(View view) {
        // With no connection nothing is submitted; the true argument is passed to checkConnection.
        if (!AppUtils.checkConnection(this, true)) return;
        // Saving happens in the SubmitCallback passed as the animation callback, not here.
        AppUtils.fadeIn(view, 300, new SubmitCallback(this, view));
    }

    private void loadTitleAndFlags() {
        setActionBarTitle(getString(R.string.about_you_text));
        // Defaults to imperial when the preference has never been saved.
        isMetric = prefs2.getBoolean("mks_system_enabled", false);
        loadUserValues();
    }


    /**
     * Pre-fills the pickers from weightKg, or from 70 kg or 140 lb when no weight is set.
     */
    private void setupWeightPicker() {
        int kg = 0;
        int gram = 0;
        try {
            if (weightKg > 0) {
                // split the weight into its whole part and first decimal digit
                String str = String.valueOf(weightKg);
                // Worked example: 72.56 becomes "72.56", giving 72 for the whole part and 5 for
                // the fraction digit; any further digits are dropped.
                kg = Integer.parseInt(str.substring(0, str.indexOf(".")));
                gram = Integer.parseInt(str.substring(str.indexOf(".") + 1, str.indexOf(".") + 2));
                System.out.println("Original:" + str + " :kg:" + kg + " :gram:" + gram);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int default_weight = 0;
        if (isMetric) {
            binding.weightPickerGram.setVisibility(View.VISIBLE);
            binding.weightUnit.setText(R.string.weight_unit_kg);
            default_weight = 70;
        } else {
            binding.weightPickerGram.setVisibility(View.GONE);
            binding.weightUnit.setText(R.string.weight_unit_pound);
            default_weight = 140;
        }
        // The whole-part range is 20 to 550 in both unit systems; only the labels and the unit
        // text differ.
        binding.weightPickerKg.setMinValue(20);
        binding.weightPickerKg.setMaxValue(550);
        binding.weightPickerKg.setValue(kg > 0 ? kg : default_weight);
        binding.weightPickerKg.setDisplayedValues(weightLabels(true));
        // The fraction picker is configured only in metric mode, where it is shown.
        if (isMetric) {
            binding.weightPickerGram.setMinValue(0);
            binding.weightPickerGram.setMaxValue(9);
            binding.weightPickerGram.setValue(gram);
            binding.weightPickerGram.setDisplayedValues(weightLabels(false));
        }
    }

    /**
     * Defaults are 170 in metric and 65 in imperial; the stored height is truncated to an int for
     * the picker.
     */
    private void setupHeightPicker() {
        int default_heightCm = 0;
        if (isMetric) {
            default_heightCm = 170;
        } else {
            default_heightCm = 65;
        }
        binding.heightPicker.setMinValue(30);
        binding.heightPicker.setMaxValue(270);
        binding.heightPicker.setValue(heightCm > 0 ? (int) heightCm : default_heightCm);
        binding.heightPicker.setDisplayedValues(heightLabels());
    }

    private void setupPickers() {
        setupHeightPicker();
        setupWeightPicker();

    }

    /**
     * Returns to the summary view and rewrites each summary text only when its view is visible and
     * its value is positive, so a zero value leaves the existing text unchanged.
     */
    private void refreshDisplayValues() {
        binding.rlSelectedHeightWeight.setVisibility(View.VISIBLE);
        binding.heightWeightCardView.setVisibility(View.GONE);
        binding.llWeightView.setVisibility(View.GONE);
        binding.llHeightView.setVisibility(View.GONE);
        binding.heightPicker.setVisibility(View.GONE);
        // For example, a height of 172.5 in metric mode shows as the formatted number followed by
        // the cm unit string.
        if (binding.tvEnterHeight.getVisibility() == View.VISIBLE && heightCm > 0) {
            String displayText = AppUtils.formatOneDecimal(heightCm) + " "
                    + (isMetric ? getString(R.string.height_unit_cm) : getString(R.string.height_unit_inch));
            binding.tvEnterHeight.setText(displayText);
        }
        if (binding.tvEnterWeight.getVisibility() == View.VISIBLE && weightKg > 0) {
            String displayText = AppUtils.formatOneDecimal(weightKg) + " "
                    + (isMetric ? getString(R.string.weight_unit_kg) : getString(R.string.weight_unit_pound));
            binding.tvEnterWeight.setText(displayText);
        }
    }

    private void bindSubmit() {
        binding.buttonSubmit.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * Also syncs both radio buttons, then converts the stored values into the new unit before they
     * are redisplayed.
     */
    private void setUnitSystem(boolean metric) {
        isMetric = metric;
        binding.radioMks.setChecked(isMetric);
        binding.radioLps.setChecked(!isMetric);
        if (!metric) {
            heightCm = AppUtils.cmToInch(heightCm);
            weightKg = AppUtils.kgToLb(weightKg);
        } else {
            heightCm = AppUtils.inchToCm(heightCm);
            weightKg = AppUtils.lbToKg(weightKg);
        }
        refreshDisplayValues();
    }

    /**
     * Switches the root background between white and transparent.
     */
    private void setPanelHighlight(boolean on) {
        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, on ? R.color.white : R.color.transparent));
    }

    private void bindAllListeners() {
        bindPrimaryRefresh();
        bindHeightPicked();
        bindSecondaryRefresh();
        bindWeightPicked();
        bindEditHeight();
        bindEditWeight();
        bindSubmit();
        bindUnitGroup();
    }

    /**
     * Package-private so SubmitCallback can call it; it hides the progress bar and button, then
     * stores the values.
     */
    final void saveAndFinish() {
        binding.progressBar.setVisibility(View.GONE);
        binding.buttonSubmit.setVisibility(View.GONE);
        float finalHeightCm = heightCm;
        float finalWeightKg = weightKg;
        // Stored values are always centimetres and kilograms, so imperial values are converted
        // back first.
        if (!isMetric) {
            finalHeightCm = AppUtils.inchToCm(heightCm);
            finalWeightKg = AppUtils.lbToKg(weightKg);
        }

        // Marks the unit question as answered, which hides the unit radio group on later loads.
        editor.putBoolean("mks_system_enabled", isMetric).
                putBoolean("is_mks_system_asked", true).apply();
        editor.putFloat("sp_user_height", finalHeightCm).
                putFloat("sp_user_weight", finalWeightKg).
                putBoolean("is_user_height_submitted", true).apply();
        // Set before finish so the overridden finish reports RESULT_OK.
        isSubmitted = true;
        finish();
    }

    /**
     * Returns true when the session state is 0; in that case the session is restarted, the
     * activity finishes and onCreate must stop.
     */
    private boolean initPrefs() {
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.restart(AboutYouActivity.this);
            finish();
            return true;
        } else {
            prefs2 = getPrefs(AboutYouActivity.this);
            editor = prefs2.edit();
            AnalyticsTracker.getInstance(this).logScreen("About you page");
        }
        return false;
    }

    /**
     * Only a completed submit sets RESULT_OK; otherwise no result is set here.
     */
    @Override
    public void finish() {
        if (isSubmitted)
            setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must exist before loadTitleAndFlags reads them, so this check runs first.
        if (initPrefs()) return;
        initBinding();
        loadTitleAndFlags();
        bindAllListeners();
    }

    /**
     * Reads stored centimetres and kilograms, converting them to inches and pounds in imperial
     * mode.
     */
    private void loadUserValues() {
        heightCm = prefs2.getFloat("sp_user_height", 0);
        weightKg = prefs2.getFloat("sp_user_weight", 0);
        if (!isMetric) {
            heightCm = AppUtils.cmToInch(heightCm);
            weightKg = AppUtils.kgToLb(weightKg);
        }
        binding.radioMks.setChecked(isMetric);
        binding.radioLps.setChecked(!isMetric);
        // The unit choice is offered only until it has been saved once.
        binding.radioLayout.setVisibility(prefs2.getBoolean("is_mks_system_asked", false) ? View.GONE : View.VISIBLE);
        // A complete earlier submission goes straight to the summary; otherwise the pickers are
        // pre-filled for entry.
        if (prefs2.getBoolean("is_user_height_submitted", false) && heightCm > 0 && weightKg > 0) {
            refreshDisplayValues();
        } else {
            setPanelHighlight(false);
            binding.rlSelectedHeightWeight.setVisibility(View.VISIBLE);
            refreshDisplayValues();
            setupPickers();
        }
    }


    @Override
    protected void onActivityResult(int i0, int i1, Intent intent) {
        super.onActivityResult(i0, i1, intent);

        // For request codes 919 and 4097, a successful result reloads the values and any other
        // result closes the activity.
        switch (i0) {
            case 919:
                if (i1 == RESULT_OK) {
                    loadUserValues();
                } else {
                    System.out.println("AboutYou: REFRESH_DATA_CODE error");
                    finish();
                }
                break;
            case 4097:
                if (i1 == RESULT_OK) {
                    loadUserValues();
                } else {
                    System.err.println("GoogleSignIn.requestPermissions error aboutYou");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] p, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, p, grantResults);
        // For permission requests 811 and 812, the values are reloaded only when the first result
        // is granted.
        if (requestCode == 811) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                loadUserValues();

        } else if (requestCode == 812) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                loadUserValues();

        }
    }

}
