/*
 * After a sign-in attempt made during guest migration, reacts to its outcome. A failure of any
 * kind marks the password field with an incorrect-password error. On success it logs an analytics
 * event and loads the user's data to learn whether the account was deleted. A deleted account gets
 * the deleted-account dialog; otherwise the Firebase display name is set from the name field and
 * the activity's anonymous-data migration runs. The dialog is dismissed 300 ms after success,
 * without waiting for these asynchronous steps.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.os.Handler;
import android.widget.EditText;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.UserProfileChangeRequest;

import callbacks.CompletionCallback;
import callbacks.LoginResultListener;

class NameUpdateCallback implements CompletionCallback {

    final BaseNavigationActivity activity;
    final Dialog dialog;
    final EditText nameField;
    final LoginResultListener callback;
    final TextInputEditText passwordField;

    NameUpdateCallback(BaseNavigationActivity activity, Dialog dialog, EditText nameField,
            LoginResultListener callback, TextInputEditText passwordField) {
        this.activity = activity;
        this.dialog = dialog;
        this.nameField = nameField;
        this.callback = callback;
        this.passwordField = passwordField;
    }

    private void onDisplayNameSaved(Dialog dialog, LoginResultListener callback, Task task) {

        if (task.isSuccessful()) {
            System.out.println("Display name updated:" + FirestoreHelper.getUserDisplayName(dialog.getContext()));
        }
        // Migration runs whether or not the profile update succeeded; only the log line depends on
        // the task's success.
        activity.migrateAnonymousData(dialog.getContext(), null, callback);
    }

    private void applyDisplayName(EditText nameField, Dialog dialog, LoginResultListener callback, boolean isUserDeleted) {
        if (isUserDeleted) {
            System.out.println("User Delete account get status isUserDeleted is true at time of migrate in main user, show delete user dialog");
            // The outcome is stored in the is_user_deleted_checked preference, true in this branch
            // and false in the other, so each check overwrites the previous one.
            BaseNavigationActivity.prefsEditor.putBoolean("is_user_deleted_checked", true).apply();
            activity.showAccountDeletedDialog();
        }
        else {
            BaseNavigationActivity.prefsEditor.putBoolean("is_user_deleted_checked", false).apply();
            System.out.println("User Delete account get status isUserDeleted is false at time of migrate in main user, call to postFirebaseLoginWork");
            // The display name is read from the field's text when the user data has loaded, not
            // when this callback was built.
            UserProfileChangeRequest profile = new UserProfileChangeRequest.Builder()
                    .setDisplayName(nameField.getText().toString())
                    .build();
            FirestoreHelper.getCurrentUser().updateProfile(profile).addOnCompleteListener(task -> onDisplayNameSaved(dialog, callback, task));
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Rethrowing and catching Exception sends every failure, whatever its type, to the same
        // incorrect-password error on the field.
        try {
            throw exception;
        }
        catch(Exception e) {

            e.printStackTrace();
            passwordField.setError(activity.getString(R.string.sign_in_password_incorrect));
        }
    }

    @Override
    public void onSuccess() {

        AnalyticsTracker.forContext(dialog.getContext()).trackEvent("login_behaviour", "Firebase login", "guest migrate");

        FirestoreHelper.loadUserData(isUserDeleted -> applyDisplayName(nameField, dialog, callback, isUserDeleted));
        // This dismissal is not tied to the loadUserData or updateProfile callbacks, so those can
        // complete after the dialog has closed.
        new Handler().postDelayed(dialog::dismiss, 300);
    }
}
