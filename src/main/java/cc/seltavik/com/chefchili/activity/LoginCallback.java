/*
 * Handles the results of two sign-in flows for an activity. The first is a login started from a
 * recipe's reviews, and the second is a guest account being upgraded, for which the dialog, email,
 * password widgets and result listener are passed in. After a login from reviews it shows a
 * progress dialog, waits 2500 ms, refreshes the recipe, dismisses the dialog and 150 ms later
 * reopens the reviews. After an upgrade it loads the user's data and either shows the
 * deleted-account dialog or checks channel status and migrates the guest's data. Sign-in failures
 * appear as errors on the password field.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import callbacks.CompletionCallback;
import callbacks.LoginListener;
import callbacks.LoginResultListener;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

class LoginCallback implements LoginListener, CompletionCallback {
    final BaseNavigationActivity activity;
    View view;
    Dialog dialog;
    String email;
    LoginResultListener callback;
    TextInputEditText passwordField;
    TextInputLayout passwordLayout;

     /**
      * Used for the login from a recipe's reviews; only activity and view are set, so dialog,
      * email, callback and the password widgets stay null in this mode.
      */
     LoginCallback(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Used for the guest upgrade flow; view stays null here, and onSuccess and onFailure read the
     * fields set by this constructor.
     */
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

    private void reloadRecipe() {
        ((RecipeDetailActivity) activity).openReviews(false);
    }

    /**
     * Refreshes the recipe before dismissing the progress dialog, then schedules the reviews to
     * reopen 150 ms later, so with the 2500 ms wait in onLoginSuccess they open about 2650 ms
     * after login.
     */
    private void finishLoginAndRefresh(ProgressDialog dialog) {
        ((RecipeDetailActivity) activity).refreshRecipeData(true);
        dialog.dismiss();
        new Handler().postDelayed(this::reloadRecipe, 150L);
    }

    /**
     * Stores the result under is_user_deleted_checked before acting on it: true leads only to the
     * deleted-account dialog, false to the channel status check and then the migration, which
     * reports to the given listener.
     */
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

    /**
     * start, onError and onCancel are required by the interfaces and do nothing here.
     */
    @Override
    public void start() {
    }

    @Override
    public void onError(int progress, int total) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onLoginSuccess() {
        AnalyticsTracker.getInstance(((RecipeDetailActivity) activity).hostActivity).logEvent("login_behaviour", "Firebase login", "from recipe review");
        ProgressDialog dialog = new ProgressDialog(view.getContext());
        dialog.setMessage(activity.getString(R.string.loading_data));
        dialog.show();
        new Handler().postDelayed(() -> finishLoginAndRefresh(dialog), 2500L);
    }

    @Override
    public void onFailure(Exception exception) {
        // Rethrowing lets the catch clauses pick a message by exception type; the general
        // Exception clause has to stay last or the specific ones could not be reached.
        try {
            throw exception;
        }
        catch(FirebaseAuthInvalidCredentialsException credentialsError) {

            credentialsError.printStackTrace();
            passwordField.setError(activity.getString(R.string.sign_in_password_incorrect));
        }
        catch (FirebaseAuthInvalidUserException userError) {

            userError.printStackTrace();
            // An invalid user gets the account error text and loses the visibility toggle; every
            // other failure falls back to the incorrect-password text.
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

        // The delete status arrives through the callback, while the dialog is dismissed 300 ms
        // from now regardless of when loadUserData answers.
        FirestoreHelper.loadUserData(isUserDeleted -> handleDeleteStatus(dialog, email, callback, isUserDeleted));
        new Handler().postDelayed(dialog::dismiss, 300);
    }
}
