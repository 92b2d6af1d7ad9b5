/*
 * Handles the result of saving the account-deletion status from the settings screen. On success it
 * marks the account as deleted in preferences, logs out and resets preferences, and schedules
 * removal of the signed-in user, whose result goes to DeleteFromAuthCallback along with the
 * still-open progress dialog. It also sends a topic push holding the given reason and the user id;
 * a failure there is only printed.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.os.Handler;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

class UpdateAccountDeleteCallback implements CompletionCallback {

    final SettingsActivity activity;

    final ProgressDialog dialog;

    /**
     * Used only in the push title sent on success.
     */
    final String reason;

    UpdateAccountDeleteCallback(SettingsActivity activity, ProgressDialog dialog, String reason) {
        this.activity = activity;
        this.dialog = dialog;
        this.reason = reason;
    }

    @Override
    public void onFailure(Exception e) {
        // On failure nothing is logged out and nothing is scheduled; the dialog closes and a toast
        // is shown.
        AppUtils.showToastRes(activity, R.string.download_unsuccessful_msg);
        dialog.dismiss();
    }

    @Override
    public void onSuccess() {
        activity.prefsEditor.putBoolean("sp_user_account_deleted", true).apply();
        activity.logOutAndResetPrefs();
        // Removal of the signed-in user runs 50 ms later on a new Handler, after
        // logOutAndResetPrefs has returned.
        new Handler().postDelayed(
                () -> deleteAuthUser(dialog),
                50);
        // Any exception from sending the push is caught and printed, so the removal already
        // scheduled above still runs.
        try {
            FcmIntentService.sendPushToTopic(activity, "User account delete request : " + reason,
                    "UserId : " + FirestoreHelper.getCurrentUserId(),
                    "UserAccountDelete", activity.prefs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void deleteAuthUser(ProgressDialog dialog) {
        FirestoreHelper.deleteCurrentUser(new DeleteFromAuthCallback(this, dialog));
    }
}
