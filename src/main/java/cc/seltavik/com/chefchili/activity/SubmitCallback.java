/*
 * Runs when the submit button's fade animation ends and decides how the entered height and weight
 * are saved. It rejects missing values, then compares the picked values with the stored ones at
 * one decimal place. Unchanged values are saved locally through saveAndFinish. Changed values are
 * converted to centimetres and kilograms and sent to FirestoreHelper.saveUserHealthInfo along with
 * a start date. It reads and changes the activity's package-private fields directly.
 */
package cc.seltavik.com.chefchili.activity;

import android.view.View;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.AnimationCallback;

import java.util.Calendar;

/**
 * Holds the activity and the clicked view for the duration of the animation.
 */
class SubmitCallback implements AnimationCallback {
    final AboutYouActivity activity;
    final View view;

    SubmitCallback(AboutYouActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        // Zero or negative values mean the user has not picked them yet; a toast asks for details
        // and the button stays enabled.
        if (activity.heightCm <= 0 || activity.weightKg <= 0) {
            AppUtils.showToastRes(view.getContext(), R.string.about_you_enter_detail_msg);
            return;
        }

        // Disabled before any save to block repeated submits.
        activity.binding.buttonSubmit.setEnabled(false);

        // Values are compared as one-decimal strings, so changes smaller than 0.05 count as
        // unchanged.
        String existingHeight = AppUtils.formatOneDecimal(activity.prefs2.getFloat("sp_user_height", 0f));
        String pickedHeight = AppUtils.formatOneDecimal(activity.heightCm);
        String existingWeight = AppUtils.formatOneDecimal(activity.prefs2.getFloat("sp_user_weight", 0f));
        String pickedWeight = AppUtils.formatOneDecimal(activity.weightKg);

        if (existingHeight.equalsIgnoreCase(pickedHeight) && existingWeight.equalsIgnoreCase(pickedWeight)) {
            activity.saveAndFinish();
        } else {
            // Shows progress in place of the button while the remote save runs.
            activity.binding.progressBar.setVisibility(View.VISIBLE);
            activity.binding.buttonSubmit.setVisibility(View.INVISIBLE);

            // The remote save always receives centimetres and kilograms, converted from imperial
            // when needed.
            float heightCm = activity.heightCm;
            float weightKg = activity.weightKg;
            if (!activity.isMetric) {
                heightCm = AppUtils.inchToCm(activity.heightCm);
                weightKg = AppUtils.lbToKg(activity.weightKg);
            }

            // A saved start date is reused; an empty preference falls back to today's date.
            String defaultDate = activity.prefs2.getString("sp_user_health_activity_start_date", "");
            if (defaultDate.isEmpty()) {
                Calendar cal = Calendar.getInstance();
                // Calendar.MONTH is zero-based, hence the +1; month index 2 becomes 3 before
                // padding, and year, month and day are joined with hyphens.
                defaultDate = cal.get(Calendar.YEAR) + "-" + AppUtils.padTwoDigits(cal.get(Calendar.MONTH) + 1)
                        + "-" + AppUtils.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));
            }

            // The outcome is handled by SaveResultCallback, which receives this callback and the
            // chosen date.
            FirestoreHelper.saveUserHealthInfo(heightCm, weightKg, defaultDate, new SaveResultCallback(this, defaultDate));
        }
    }

    @Override
    public void onAnimationStart() {
    }
}
