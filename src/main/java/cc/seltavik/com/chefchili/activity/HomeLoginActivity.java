/*
 * Runs the sign-in screen, which either shows the login choices or sends a user who is already
 * signed in straight on. onCreate first checks the app session. It then binds the layout, fills
 * the page in initContent and wires the buttons. Every button and dialog option leads to
 * startLogin, which builds a LoginCallback that switches the progress and step views and, on
 * success, logs the login type and calls routeAfterLogin. routeAfterLogin may ask the server
 * whether the account was deleted and keeps the answer in shared preferences. It then either shows
 * the deleted-account dialog or opens the next screen and closes this one.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.HomeLoginBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import callbacks.LoginCallback;
import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

public class HomeLoginActivity extends BaseNavigationActivity {

    /**
     * Set by the callback's start and cleared on failure or completion. While it is true, the back
     * key only shows a toast.
     */
    private boolean loginInProgress;
    private Bundle intentExtras;
	private HomeLoginBinding binding;

	/**
	 * Tells the skip dialog's dismiss listener whether an option was picked. The listener restores
	 * the login options only when the dialog closed without a choice.
	 */
	private boolean choseLoginOption;

    /**
     * Login type codes passed to startLogin. Because they are final fields set to constants, the
     * callback can also use them as switch case labels.
     */
    private final int primaryLoginType = 1;
    private final int guestLoginType = 2;
    private final int skipLoginType = 3;

    /**
     * Assigned in initContent. The routing and home-screen methods read and write flags here, so
     * they rely on initContent having run first.
     */
    SharedPreferences prefs15;

    /**
     * Starts the skip flow only when connected. The flag is set before dismiss so that
     * onSkipDialogDismissed does not bring the options back. With no connection the dialog stays
     * open.
     */
    private void onLaterOptionChosen(Dialog dialog, View view) {
        if (AppUtils.checkConnection(this, true)) {
            choseLoginOption = true;
            startLogin(skipLoginType, false);
            dialog.dismiss();
        }
    }

    /**
     * Hides the main options while the dialog is up and resets the choice flag. A dialog closed by
     * back or an outside touch then restores them through onSkipDialogDismissed.
     */
    private void showSkipLoginDialog(View view) {
        binding.loginOptionsLayout.setVisibility(View.INVISIBLE);

        choseLoginOption = false;
        Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_firebase_login_skip);

        dialog.setOnDismissListener(this::onSkipDialogDismissed);

        LinearLayout emailLoginButton = dialog.findViewById(R.id.login_email_ll);
        LinearLayout guestLoginButton = dialog.findViewById(R.id.login_guest_ll);
        LinearLayout laterButton = dialog.findViewById(R.id.login_later_ll);

        emailLoginButton.setOnClickListener(view4 -> onEmailOptionChosen(dialog, view4));
        guestLoginButton.setOnClickListener(view4 -> onGuestOptionChosen(dialog, view4));
        laterButton.setOnClickListener(view4 -> onLaterOptionChosen(dialog, view4));

        dialog.show();
    }

    private void initContent() {

        // Kept so that openHomeScreen can forward the launch extras to the next screen.
        intentExtras = getIntent().getExtras();
        prefs15 = getPrefs(this);

        System.out.println("HomeLoginActivity called");

        // show the login page unless Firebase login is enabled and the user is already signed in
        if (!FirestoreHelper.isFirebaseLoginEnabled() || !isFirebaseLoggedIn()) {

            //to set different font to app name and trademark
            applyTitleFonts();

            // login message prefixed with the formatted count
            String countOfRecipes = AppUtils.formatNumber(RecipeDatabase.getInstance(this).getRecipeCount(false));
            // For example, if formatNumber returns 1,250, the text is "1,250 " followed by the
            // login message string.
            String message = countOfRecipes + " " + getString(R.string.app_login_message);
            binding.loginMessageText.setText(message);
            // When the isChefchiliApp resource is false the by-line is by_chefchili. When it is
            // true, the small-case "by" text is joined with by_edu_ven.
            binding.byLineText.setText(!getResources().getBoolean(R.bool.isChefchiliApp)
                    ? getString(R.string.by_chefchili)
                    : getString(R.string.text_by_small_case) + " " + getString(R.string.by_edu_ven));

            AnalyticsTracker.getInstance(this).logScreen("Login Page");

        } else {

            System.out.println("HomeLoginActivity: calling callHomeFilter() isFirebaseLogin already");
            // The account-delete flag is read and then cleared. Only the first launch after it is
            // set forces a server check; later launches use the cached result in routeAfterLogin.
            boolean checkAccountDeleteStatus = prefs15.getBoolean("sp_check_account_delete_after_inapp_benefit", false);
            if (checkAccountDeleteStatus) {
                prefs15.edit().putBoolean("sp_check_account_delete_after_inapp_benefit", false).apply();
            }
            // With false, this hides the status, options and skip views and shows the steps layout
            // while routing proceeds.
            setLoadingState(false);
            routeAfterLogin(checkAccountDeleteStatus);
        }
    }

    // returns true if the activity was closed
    private boolean redirectIfNotLaunched() {

        // When the refreshed session state is 0, the app is relaunched and this screen is
        // finished, and onCreate then skips all setup.
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.relaunch(this);
            finish();
            return true;
        }
        return false;
    }

    // method to set the different font to app name and trademark text
    private void applyTitleFonts() {
        // to set different font to app name
        Typeface app_name_font = AppUtils.getFont(this, R.string.font_berkshire_swash);
        binding.appNameText.setTypeface(app_name_font);
        binding.appNameText.setText(getString(R.string.app_name));

        //to set different font to trademark text
        binding.trademarkText.setTypeface(app_name_font);
        binding.trademarkText.setText(R.string.trademark_text);
    }

    // method for click listeners
    private void bindClickListeners() {
        // The main and in-app-benefit buttons both start a primary login. Only the second passes
        // isInAppBenefit as true.
        binding.loginButton.setOnClickListener(this::onPrimaryLoginClicked);

        binding.inAppBenefitLoginButton.setOnClickListener(this::onPrimaryLoginWithSkipClicked);

        binding.guestLoginButton.setOnClickListener(this::onGuestLoginClicked);

        binding.skipLoginButton.setOnClickListener(this::showSkipLoginDialog);
    }

    /**
     * Called with false from the callback's start, it shows the status layout, hides the options
     * and skip button, and hides the steps layout only for primary login. Called with true from
     * onLoginFailed, it hides the status, brings back the options and skip button, and removes the
     * steps layout.
     */
    private void showLoginProgress(boolean loading, int type) {
        binding.statusLayout.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        binding.loginOptionsLayout.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        binding.skipLoginButton.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);

        binding.stepsLayout.setVisibility(type == primaryLoginType || loading ? View.GONE : View.VISIBLE);
    }

    /**
     * With false, it hides the status, options and skip button and shows the steps layout. With
     * true, it shows those three and removes the steps layout.
     */
    private void setLoadingState(boolean loading) {

        binding.statusLayout.setVisibility(
                loading ? View.VISIBLE : View.INVISIBLE);

        binding.loginOptionsLayout.setVisibility(
                loading ? View.VISIBLE : View.INVISIBLE);

        binding.skipLoginButton.setVisibility(
                loading ? View.VISIBLE : View.INVISIBLE);

        binding.stepsLayout.setVisibility(
                loading ? View.GONE : View.VISIBLE);
    }

    private void openHomeScreen() {

        boolean homeFilterApply = prefs15.getBoolean("sp_home_filter_applied", false);
        // Users who have already applied the home filter go straight to HomeActivity. Others land
        // on the allergy and cuisine filter screen first.
        Class nextActivityClass = homeFilterApply ? HomeActivity.class : HomeFilterAllergyCuisineActivity.class;

        Intent goToNext = new Intent(this, nextActivityClass);
        // Missing extras are replaced by an empty bundle, so putExtras always gets a bundle and
        // intentExtras is non-null from here on.
        if (intentExtras == null)
            intentExtras = new Bundle();

        goToNext.putExtras(intentExtras);
        // Topic subscription is done only for a signed-in user, right before leaving this screen.
        if (isFirebaseLoggedIn()) {
            FcmIntentService.subscribeToTopic(FirestoreHelper.getNotificationTopic());
        }

        // Finishing right after the start keeps this screen out of the back stack. The overridden
        // finish adds the exit extra when the user is not signed in.
        startActivityForResult(goToNext, 310);
        finish();
    }

    /**
     * Three outcomes. If the helper allows direct home, home opens with no delete check. If
     * checkDeleteStatus is true, the server is asked and the answer is cached. Otherwise the
     * cached is_user_deleted_checked flag chooses between home and the deleted-account dialog.
     */
    private void routeAfterLogin(boolean checkDeleteStatus) {

        System.out.println("HomeLoginActivity: callHomeFilter(), checkDeleteStatus:" + checkDeleteStatus);

        if (!FirestoreHelper.canOpenHomeDirectly()) {

            if (checkDeleteStatus) {

                System.out.println("User Delete check user Status after syn.");

                // check if account has been deleted
                FirestoreHelper.checkUserDeleted(isUserDeleted -> {
                    // The answer arrives asynchronously. Storing it lets later launches that skip
                    // the server check reach the same decision.
                    if (isUserDeleted) {
                        System.out.println("User Delete account get status isUserDeleted is true, show delete user dialog");

                        prefs15.edit().putBoolean("is_user_deleted_checked", true).apply();
                        showAccountDeletedDialog();
                    } else {

                        System.out.println("User Delete account get status isUserDeleted is false, call to home");
                        prefs15.edit().putBoolean("is_user_deleted_checked", false).apply();
                        openHomeScreen();
                    }
                });

            } else {

                System.out.println("User Delete check user Status already login");
                // A missing key counts as not deleted, so a user who was never checked opens home.
                boolean isUserDeletedChecked = prefs15.getBoolean("is_user_deleted_checked", false);
                if (!isUserDeletedChecked) {

                    System.out.println("User Delete check IS_USER_DELETED_CHECKED is false call to home");
                    openHomeScreen();

                } else {

                    System.out.println("User Delete check IS_USER_DELETED_CHECKED is true show user delete dialog");
                    showAccountDeletedDialog();
                }
            }

        } else {
            openHomeScreen();
        }
    }

    /**
     * Builds one callback per attempt, which captures loginType so that the progress views and
     * analytics match the chosen path. It then starts either the primary or the anonymous login
     * with that callback.
     */
    private void startLogin(int loginType, boolean isInAppBenefit) {
        LoginCallback callback = new LoginCallback() {

            @Override
            public void onLoginFailed() {
                loginInProgress = false;

                showLoginProgress(true, loginType);
            }

            @Override
            public void onStepFinished(int step, int resultType) {

                // Each step hides its spinner and shows its icon. A negative result swaps in the
                // cross image; any other result leaves the icon from the layout.
                switch (step) {
                    case 103:
                        binding.step103Progress.setVisibility(View.GONE);
                        binding.step103Icon.setVisibility(View.VISIBLE);

                        if (resultType < 0)
                            binding.step103Icon.setImageResource(R.drawable.cross);
                        break;

                    case 102:
                        binding.step102Progress.setVisibility(View.GONE);
                        binding.step102Icon.setVisibility(View.VISIBLE);

                        if (resultType < 0)
                            binding.step102Icon.setImageResource(R.drawable.cross);

                        break;
                    case 101:
                        binding.step101Progress.setVisibility(View.GONE);
                        binding.step101Icon.setVisibility(View.VISIBLE);

                        if (resultType < 0) {
                            binding.step101Icon.setImageResource(R.drawable.cross);
                        }
                        break;
                }
            }

            @Override
            public void start() {
                loginInProgress = true;
                showLoginProgress(false, loginType);
            }

            @Override
            public void onLoginSuccess() {

                // paramValue stays empty only if loginType is none of the three codes.
                String paramValue = "";
                switch (loginType) {
                    case primaryLoginType:
                        // primary login
                        paramValue = "Primary";
                        break;

                    case guestLoginType:
                        // guest login
                        paramValue = "Guest";
                        break;

                    case skipLoginType:
                        // login skip and use app features
                        paramValue = "Login skip";
                        break;
                }

                AnalyticsTracker.getInstance(HomeLoginActivity.this).logEvent("login_behaviour", "Login type", paramValue);
                AnalyticsTracker.getInstance(HomeLoginActivity.this).setUserProperty("Login type", paramValue);

                System.out.println("HomeLoginActivity: calling callHomeFilter() after login success");
                // Routing is posted 100 ms later on this thread's looper instead of running inside
                // the success callback.
                Handler handler = new Handler();
                handler.postDelayed(this::onCompleted, 100);
            }

            private void onCompleted() {
                loginInProgress = false;
                // Passing true forces the server delete check after every fresh login, unless the
                // helper allows direct home.
                routeAfterLogin(true);
            }

        };

        // Only the primary path passes isInAppBenefit on. Guest and skip both use the anonymous
        // login with all three flags false.
        if (loginType == primaryLoginType) {
            // primary login procedure
            startPrimaryLogin(true, true, true, isInAppBenefit, callback);

        } else if (loginType == guestLoginType) {

            // guest login procedure
            startAnonymousLogin(false, false, false, callback);

            // The anonymous path has no real steps to report, so the three step icons are
            // completed at 30, 50 and 70 ms. The result 100 is non-negative and keeps the default
            // icon.
            Handler handler = new Handler();
            handler.postDelayed(() -> callback.onStepFinished(103, 100), 30);
            handler.postDelayed(() -> callback.onStepFinished(102, 100), 50);
            handler.postDelayed(() -> callback.onStepFinished(101, 100), 70);
            // Hides the status layout 10 ms after the anonymous login is started.
            new Handler().postDelayed(this::hideSkipButton, 10);

        } else if (loginType == skipLoginType) {
            // skip login procedure
            startAnonymousLogin(false, false, false, callback);
            Handler handler = new Handler();
            handler.postDelayed(() -> callback.onStepFinished(103, 100), 30);
            handler.postDelayed(() -> callback.onStepFinished(102, 100), 50);
            handler.postDelayed(() -> callback.onStepFinished(101, 100), 70);

            new Handler().postDelayed(this::hideSkipButton, 10);
        }
    }

    /**
     * Removes the status layout (GONE), not the skip button.
     */
    private void hideSkipButton() {
        binding.statusLayout.setVisibility(View.GONE);
    }

    private void bindLayout() {
        // Must run before initContent and bindClickListeners, which both use the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_login);
    }

	private void onEmailOptionChosen(Dialog dialog, View view) {
		if (AppUtils.checkConnection(this, true)) {

			choseLoginOption = true;
			startLogin(primaryLoginType, false);
			dialog.dismiss();
		}
	}

	private void onGuestOptionChosen(Dialog dialog, View view) {
		if (AppUtils.checkConnection(this, true)) {
			choseLoginOption = true;
			startLogin(guestLoginType, false);
			dialog.dismiss();
		}
	}

	/**
	 * Runs on any dismissal, including the dismiss called by an option handler. The flag keeps the
	 * options hidden in that case.
	 */
	private void onSkipDialogDismissed(DialogInterface dialog) {
		if (!choseLoginOption)
			binding.loginOptionsLayout.setVisibility(View.VISIBLE);
	}

	private void onPrimaryLoginClicked(View view) {
		if (AppUtils.checkConnection(this, true)) {
			startLogin(primaryLoginType, false);
		}
	}

	private void onPrimaryLoginWithSkipClicked(View view) {
		if (AppUtils.checkConnection(this, true)) {
			startLogin(primaryLoginType, true);
		}
	}

	private void onGuestLoginClicked(View view) {
		if (AppUtils.checkConnection(this, true)) {
			startLogin(guestLoginType, false);
		}
	}

    /**
     * Every close while not signed in reports RESULT_OK with is_to_app_exit set to true. This
     * includes the relaunch path and the close after openHomeScreen.
     */
    @Override
    public void finish() {
        if (!isFirebaseLoggedIn()) {

            Intent intent = new Intent();
            intent.putExtra("is_to_app_exit", true);

            setResult(Activity.RESULT_OK, intent);
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen when online: it is logged as a skip and starts the skip
        // login. Only when offline does the normal back run.
        if (!loginInProgress) {

            System.out.println("HomeLogin: onBackPressed- applying firebase login skip algo");
            AnalyticsTracker.getInstance(this).logEvent("login_behaviour", "Login page skip", "back key");
            // auto login skip
            if (AppUtils.checkConnection(this, true)) {
                startLogin(skipLoginType, false);
            } else
                super.onBackPressed();
        } else
            AppUtils.showToast(this, R.string.firebase_getting_detail_msg);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        System.out.println("HomeLogin: onTrimMemory");

        // Every trim-memory level is logged the same way, as a skip by the recent-apps key.
        AnalyticsTracker.getInstance(this).logEvent("login_behaviour", "Login page skip", "recent key");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to come before any content is set, so it runs ahead of super.onCreate
        // and bindLayout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        if (redirectIfNotLaunched()) {
            return;
        }

        AppUtils.prepareContext(getBaseContext());

        bindLayout();
        initContent();
        // Listeners are bound even when initContent has already routed away and finished.
        bindClickListeners();
    }
}
