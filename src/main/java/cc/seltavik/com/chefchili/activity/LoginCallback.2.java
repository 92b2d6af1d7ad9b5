package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.os.Handler;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

import callbacks.CompletionCallback;
import callbacks.LoginResultListener;

class LoginCallback implements CompletionCallback {

    final BaseNavigationActivity activity;
    final Dialog dialog;
    final String email;
    final LoginResultListener callback;
    final TextInputEditText passwordField;
    final TextInputLayout passwordLayout;

    LoginCallback(BaseNavigationActivity activity, Dialog dialog, String email,
                  LoginResultListener callback,
                  TextInputEditText passwordField, TextInputLayout passwordLayout) {

        this.activity = activity;
        this.dialog = dialog;
        this.email = email;
        this.callback = callback;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
    }

    private void handleDeleteStatus(Dialog dialog, String email, LoginResultListener callback, boolean isUserDeleted) {

        if (isUserDeleted) {
            System.out.println("User Delete account get status isUserDeleted is true at time of migrate in main user, show delete user dialog");
            BaseNavigationActivity.prefsEditor.putBoolean("is_user_deleted_checked", true).apply();
            activity.showAccountDeletedDialog();
        }
        else {
            BaseNavigationActivity.prefsEditor.putBoolean("is_user_deleted_checked", false).apply();
            System.out.println("User Delete account get status isUserDeleted is false at time of migrate in main user, call to postFirebaseLoginWork");
            FirestoreHelper.checkChannelStatus(FirestoreHelper.getCurrentUserId(), BaseNavigationActivity.prefs, null);
            activity.migrateAnonymousData(dialog.getContext(), email, callback);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        try {
            throw exception;
        }
        catch(FirebaseAuthInvalidCredentialsException credentialsError) {

            credentialsError.printStackTrace();
            passwordField.setError(activity.getString(R.string.sign_in_password_incorrect));
        }
        catch (FirebaseAuthInvalidUserException userError) {

            userError.printStackTrace();
            passwordLayout.setPasswordVisibilityToggleEnabled(false);
            passwordField.setError(activity.getString(R.string.sign_in_password_error_msg));
        }
        catch (Exception e) {

            e.printStackTrace();
            passwordField.setError(activity.getString(R.string.sign_in_password_incorrect));
        }
    }

    @Override
    public void onSuccess() {

        AnalyticsTracker.forContext(dialog.getContext()).trackEvent("login_behaviour", "Firebase login", "guest migrate");

        FirestoreHelper.loadUserData(isUserDeleted -> handleDeleteStatus(dialog, email, callback, isUserDeleted));
        new Handler().postDelayed(dialog::dismiss, 300);
    }
}
