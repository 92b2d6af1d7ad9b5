package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.recipes.db.RecipeDatabase;
import app.torlenia.BackgroundTask;

import callback.BooleanCallback;
import callbacks.CompletionCallback;
import callbacks.LoginListener;
import callbacks.LoginResultListener;
import callbacks.SyncCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.seltavik.cc.northIndia.R;

import model.ListItem;

/**
 * The base of the app's screens: the shared preferences, the action bar, the banner and interstitial ads
 * (only for users who are not ad-free), and the Firebase sign-in (email account, guest account, linking a
 * guest account to an email account, sign-out).
 */
public class BaseNavigationActivity extends AppCompatActivity
        implements com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener {

    // login steps reported to callbacks.LoginCallback.onStepFinished (the login page shows one row each)
    private static final int STEP_REVIEWS = 103;
    private static final int STEP_FAVOURITES = 102;
    private static final int STEP_DIET = 101;
    /**
     * STEP_DONE and STEP_FAILED are result values, not steps; the LoginListener adapter treats any
     * negative result as an error.
     */
    private static final int STEP_DONE = 100;
    private static final int STEP_FAILED = -1;

    /**
     * These are static, so every screen shares them, and each screen's onCreate sets them again.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    // recipe whose live view is counted by RecipeDetailActivity (0 when none)
    public static int viewId;

    // the screen in the foreground
    public static Activity currentActivity;

    /**
     * This flag lives for the process and resets only when the process starts again.
     */
    private static boolean adsInitialized;

    // guest account being replaced by an email account; its data moves to the email account
    private static String guestUserId;

    private InterstitialAd interstitialAd;
    private boolean interstitialLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        // currentActivity is set in onCreate and again in onResume, so a screen the user returns
        // to becomes current again.
        currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Only the current screen clears the field; a screen destroyed after another one became
        // current leaves it alone.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- preferences

    public SharedPreferences getPrefs(Context context) {
        // This returns the app's preferences on every call, but fills the static fields only when
        // they are still empty.
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        if (prefs == null) {
            prefs = preferences;
            prefsEditor = preferences.edit();
        }
        return preferences;
    }

    public SharedPreferences.Editor getPrefsEditor(Context context) {
        // Each call gives a new editor, and its changes take effect only on apply or commit.
        return getPrefs(context).edit();
    }

    // ---------------------------------------------------------------- the 30/70 recipe lock

    // Recipes that are not free are locked (recipeEnable30_70) unless the user is premium or has unlocked them for a
    // day by a rewarded video
    public boolean isRecipeLockOn() {
        // All three must hold: the lock is on in this build's resources, the day unlocked by a
        // rewarded video has run out, and the user lacks the no-daily-limit premium. The default
        // of 0 stands for an unlock that was never given.
        return getResources().getBoolean(R.bool.recipeEnable30_70)
                && System.currentTimeMillis() > getPrefs(this).getLong("recipes_unlocked_till_time", 0L)
                && !GlobalApplication.isNoDailyLimitPremium(getPrefs(this));
    }

    // A locked recipe shows the lock dialog (premium or watch a video) and does not open
    public boolean showRecipeLock(ListItem recipe) {
        // A free recipe never shows the dialog. This returns true only when the dialog was shown,
        // and then the caller must not open the recipe.
        if (isRecipeLockOn() && !recipe.isFree()) {
            // The limit is tracked before the dialog is shown, whichever button is pressed later.
            HomeActivity.trackLimitReached(this);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.lock_recipes_click_premium_msg)
                    .setTitle(R.string.sub_title_get_premium_version)
                    .setPositiveButton(R.string.go_premium_alert_txt,
                            (dialog, which) -> onLockedPremium(dialog, which))
                    .setNegativeButton(R.string.watch_video,
                            (dialog, which) -> onLockedWatchVideo(dialog, which)).show();
            return true;
        }
        return false;
    }

    // Runs open unless the recipe, as the Room mirror holds it, is locked
    public void openRecipeUnlessLocked(int recipeId, Runnable open) {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(recipeId);
        // The query text is built on the main thread; only running it against Room happens in the
        // task.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(RecipeDatabase.getInstance(this).getRecipesByIds(ids));
        new BackgroundTask() {
            private List<ListItem> found;

            @Override
            protected void doInBackground() {
                found = GlobalApplication.getKetoDao().getRecipesByRawQuery(query);
            }

            @Override
            protected void onPostExecute() {
                // A recipe that is missing from the mirror opens anyway; only a recipe that is
                // found and locked is held back.
                if (found.isEmpty() || !showRecipeLock(found.get(0))) {
                    open.run();
                }
            }
        }.execute();
    }

    protected void onLockedPremium(DialogInterface dialog, int which) {
        // Without a network the premium screen does not open.
        if (AppUtils.isNetworkAvailable(this, true)) {
            startActivity(AppUtils.getPremiumIntent(this, "com.ma.chefchili.premium"));
        }
    }

    protected void onLockedWatchVideo(DialogInterface dialog, int which) {
        // Without a network, or without a rewarded ads manager from HomeActivity, pressing the
        // button does nothing.
        if (AppUtils.isNetworkAvailable(this, true) && HomeActivity.rewardedAdsManager != null) {
            // The unlock lasts 24 hours from the reward: 86400000 ms is 24 × 60 × 60 × 1000.
            HomeActivity.rewardedAdsManager.showRewardedAd(this, () -> getPrefsEditor(this)
                    .putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 86400000L).apply());
        }
    }

    // ---------------------------------------------------------------- theme

    // System default, light or dark, as chosen in the theme sheet (is_theme_system_default / is_dark_mode_enabled)
    public void applyThemeMode(SharedPreferences preferences, Context context) {
        String mode;
        // System default wins when it is set, and it is on by default; only otherwise is the
        // dark-mode choice read.
        if (preferences.getBoolean("is_theme_system_default", true)) {
            mode = "System default";
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (GlobalApplication.getInstance().isDarkModeEnabled()) {
            mode = "Dark";
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            mode = "Light";
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        System.out.println("Theme mode applied: " + mode);
        AnalyticsTracker.getInstance(context).logEvent("user_action", "Theme mode", mode);
    }

    // ---------------------------------------------------------------- action bar

    public void setupToolbar(String title, boolean showBackButton, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Without a toolbar only the title is set, either on the existing action bar or on the
        // window.
        if (toolbar == null) {
            setActionBarTitle(title);
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(showBackButton);
            actionBar.setDisplayShowHomeEnabled(showBackButton);
        }
        if (showBackButton) {
            // The arrow goes to onBackPressed, so it acts like the system back.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        if (drawerLayout != null && showBackButton) {
            // the back arrow takes the place of the drawer's button: the drawer stays closed
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            // When there is no action bar, the window title is set instead.
            setTitle(title);
        }
    }

    // The screen's own toolbar (@id/toolbar) as its action bar, with the title set so far and a back arrow
    public void setupActionBar() {
        View view = findViewById(R.id.toolbar);
        // A screen without a Toolbar under that id keeps its action bar as it is.
        if (view instanceof Toolbar) {
            setupToolbar(String.valueOf(getTitle()), true, null, (Toolbar) view);
        }
    }

    // The views every screen shares: its action bar and its banner slot
    public void initBaseViews() {
        setupActionBar();
        setupAdBanner();
    }

    // ---------------------------------------------------------------- ads

    // Starts the Mobile Ads SDK once per process (SplashActivity, after the consent step)
    public static void initAdsOnce(Context context) {
        // The flag is set before initialize is called, so a start that throws is not tried again
        // in this process.
        if (adsInitialized) {
            return;
        }
        adsInitialized = true;
        try {
            MobileAds.initialize(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Banner in the screen's ad slot (@id/adView) for users who are not ad-free; the slot closes when no ad comes
    public void setupAdBanner() {
        View slot = findViewById(R.id.adView);
        // The instanceof check also covers a missing slot (null), so a screen without one gets no
        // banner.
        if (!(slot instanceof ViewGroup)) {
            return;
        }
        ViewGroup adContainer = (ViewGroup) slot;
        // For premium users the slot is emptied and hidden, which also drops a banner left by an
        // earlier call.
        if (GlobalApplication.isPremiumUser(getPrefs(this))) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }
        try {
            // Any earlier banner is removed first, so repeated calls leave only one banner in the
            // slot.
            adContainer.removeAllViews();
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner_id));
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            adContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    System.out.println("Banner ad not loaded: " + loadAdError);
                    // A failed load hides the slot so that no empty space stays on screen.
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            adContainer.setVisibility(View.GONE);
        }
    }

    // The recipe detail's names: its banner slot, the ad readied before a video plays, its promo card
    public void initAdViews() {
        setupAdBanner();
    }

    public void prepareAdForVideo() {
        loadInterstitialAd();
    }

    /**
     * This and showAppPromo both lead to showChefchiliPromo.
     */
    public void showPromoCard(Activity activity, View promoCard, View promoContainer, View promoClose, int promoNumber) {
        showChefchiliPromo(activity, promoCard, promoContainer, promoClose, promoNumber);
    }

    // Shows the ChefChili cross-promo card (promo page promoNumber) of a screen; the close button hides it again
    public void showAppPromo(Activity activity, View promoCard, View promoContainer, View promoClose, int promoNumber) {
        showChefchiliPromo(activity, promoCard, promoContainer, promoClose, promoNumber);
    }

    public void showChefchiliPromo(Activity activity, View promoCard, View promoContainer, View promoClose, int promoNumber) {
        System.out.println("Showing ChefChili promo " + promoNumber + " on " + activity.getClass().getSimpleName());
        promoCard.setVisibility(View.VISIBLE);
        promoContainer.setVisibility(View.VISIBLE);
        promoClose.setOnClickListener(v -> promoCard.setVisibility(View.GONE));
        // activity must be a FragmentActivity, since the cast throws otherwise, and promoContainer
        // needs a view id for the replace. The commit is allowed after state was saved, so the
        // promo can be lost when the screen is restored.
        androidx.fragment.app.Fragment promo;
        // Numbers 1 to 4 pick their own page; any other number, including 0 or a negative one,
        // gets Promo5Fragment.
        if (promoNumber == 1) {
            promo = new app.ixnetia.PromoOneFragment();
        } else if (promoNumber == 2) {
            promo = new app.ixnetia.PromoTwoFragment();
        } else if (promoNumber == 3) {
            promo = new app.ixnetia.PromoThreeFragment();
        } else if (promoNumber == 4) {
            promo = new app.ixnetia.PromoFourFragment();
        } else {
            promo = new app.ixnetia.Promo5Fragment();
        }
        ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(promoContainer.getId(), promo).commitAllowingStateLoss();
    }

    // Closes the banner slot (while a video plays in the screen)
    public void hideAds() {
        View slot = findViewById(R.id.adView);
        // This only hides the slot: the banner keeps loading, and a later onAdLoaded can show the
        // slot again.
        if (slot != null) {
            slot.setVisibility(View.GONE);
        }
    }

    // Loads the interstitial that showInterstitialAd shows later (only for users who are not ad-free)
    public void loadInterstitialAd() {
        // At most one interstitial is held or loading at a time, so a repeated call while one is
        // waiting does nothing.
        if (GlobalApplication.isPremiumUser(getPrefs(this)) || interstitialAd != null || interstitialLoading) {
            return;
        }
        interstitialLoading = true;
        try {
            InterstitialAd.load(this, getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialLoading = false;
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialLoading = false;
                            interstitialAd = null;
                            System.out.println("Interstitial ad not loaded: " + loadAdError);
                        }
                    });
        } catch (Exception e) {
            // A load that throws clears the flag so that a later call can try again.
            interstitialLoading = false;
            e.printStackTrace();
        }
    }

    // Shows the loaded interstitial; the callback gets true once an ad was shown and closed, false when none was shown
    public void showInterstitialAd(BooleanCallback callback) {
        InterstitialAd ad = interstitialAd;
        // Finishing screens and premium users never get an ad, and the callback still hears false
        // so the caller can go on.
        if (ad == null || isFinishing() || GlobalApplication.isPremiumUser(getPrefs(this))) {
            callback.onResult(false);
            return;
        }
        // The ad is taken before it is shown: an interstitial shows once, and the next one must be
        // loaded again.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Only dismissal counts as true, so the caller goes on after the ad is closed, not
                // when it appears.
                callback.onResult(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                System.out.println("Interstitial ad not shown: " + adError);
                callback.onResult(false);
            }
        });
        ad.show(this);
    }

    // ---------------------------------------------------------------- messages

    public void showNoInternet() {
        AppUtils.showToast(this, R.string.net_error_msg);
    }

    /**
     * Asks for a rating of the app after a moment the user liked (source says which). The Play in-app review
     * flow decides itself whether to show; this build has no Play Store to ask, so only the request is noted.
     */
    public void requestInAppReview(Context context, String source) {
        System.out.println("In-app review requested from: " + source);
        AnalyticsTracker.getInstance(context).logEvent("user_action", "In-app review request", source);
    }

    /** Checks for a newer version of the app (Play in-app updates); this build has no Play Store to ask, so only the check is noted. */
    public void setupAppUpdate() {
        System.out.println("In-app update check on " + getClass().getSimpleName());
    }

    // ---------------------------------------------------------------- counts

    // 950, 1.2K, 3.4M
    public String formatCompactCount(int count) {
        return AppUtils.formatCount(count);
    }

    /**
     * The user's favourites kept on the device (user.db, table user_favourite_recipes): the favourites list
     * and the free access to favourite recipes read it. change 1 adds the recipe, -1 removes it.
     */
    public void updateLocalFavouriteCount(int recipeId, int change) {
        File userDb = new File(getFilesDir(), "user.db");
        // When user.db is missing, nothing is saved and no table is created.
        if (!userDb.exists()) {
            System.out.println("Local favourite not saved: no user.db");
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(userDb.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Any positive change adds the recipe, and zero or a negative change removes it, so 0
            // also deletes.
            if (change > 0) {
                // Adding a favourite twice is ignored when recipeid is unique in the table.
                db.execSQL("INSERT OR IGNORE INTO user_favourite_recipes (recipeid) VALUES (?)", new Object[]{recipeId});
            } else {
                // The delete removes every row with that id.
                db.execSQL("DELETE FROM user_favourite_recipes WHERE recipeid = ?", new Object[]{recipeId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed in finally, so a failed statement does not leave the file
            // open.
            if (db != null) {
                db.close();
            }
        }
    }

    // ---------------------------------------------------------------- sign-in

    public boolean isFirebaseLoggedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    /**
     * Sign-in with an email account: the email dialog, then (syncUserData) the user's data is brought in,
     * with each step reported to the callback when reportSteps is set. showProgress shows the dialog's
     * progress bar while the sign-in runs; isInAppBenefit is the sign-in that keeps a purchase.
     */
    public void startPrimaryLogin(boolean showProgress, boolean syncUserData, boolean reportSteps,
                                  boolean isInAppBenefit, callbacks.LoginCallback callback) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_firebase_link_account);
        // The dialog cannot be cancelled: it closes only through Later or a successful sign-in,
        // and each of these tells the callback.
        dialog.setCancelable(false);

        TextView title = dialog.findViewById(R.id.link_title);
        TextView message = dialog.findViewById(R.id.link_msg);
        EditText emailField = dialog.findViewById(R.id.edit_email);
        TextInputLayout emailLayout = dialog.findViewById(R.id.ll_email);
        EditText nameField = dialog.findViewById(R.id.edit_name);
        TextInputEditText passwordField = dialog.findViewById(R.id.edit_password);
        TextInputLayout passwordLayout = dialog.findViewById(R.id.ll_password);
        Button laterButton = dialog.findViewById(R.id.btn_later);
        Button okButton = dialog.findViewById(R.id.btn_ok_link);
        ProgressBar progress = dialog.findViewById(R.id.progress);

        title.setText(R.string.email_login_title);
        message.setText(isInAppBenefit ? R.string.email_login_benefit_msg : R.string.email_login_msg);
        okButton.setText(R.string.email_login_button);
        laterButton.setText(R.string.email_login_later);
        progress.setVisibility(View.GONE);

        laterButton.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onLoginFailed();
        });
        okButton.setOnClickListener(v -> {
            String email = emailField.getText().toString().trim();
            String name = nameField.getText().toString().trim();
            // A missing password text counts as empty, which the length check then rejects.
            String password = passwordField.getText() == null ? "" : passwordField.getText().toString();
            if (!isValidLoginInput(email, password, emailLayout, passwordLayout)) {
                return;
            }
            if (!AppUtils.checkConnection(this, true)) {
                return;
            }
            // Both buttons stay disabled while the sign-in runs, so neither a second attempt nor
            // Later can cut in; a failure enables them again.
            okButton.setEnabled(false);
            laterButton.setEnabled(false);
            if (showProgress) {
                progress.setVisibility(View.VISIBLE);
            }
            // callback.start is called only after the input has passed its checks and a connection
            // is there.
            callback.start();
            signInWithEmail(email, name, password, new CompletionCallback() {
                @Override
                public void onSuccess() {
                    dialog.dismiss();
                    AnalyticsTracker.getInstance(BaseNavigationActivity.this).logEvent("login_behaviour", "Firebase login",
                            isInAppBenefit ? "in-app benefit" : "primary");
                    // The dialog is dismissed first, and onSignedIn may then report further steps.
                    onSignedIn(FirebaseAuth.getInstance().getCurrentUser(), syncUserData, reportSteps, callback);
                }

                @Override
                public void onFailure(Exception e) {
                    progress.setVisibility(View.GONE);
                    okButton.setEnabled(true);
                    laterButton.setEnabled(true);
                    showLoginError(e, emailLayout, passwordField);
                }
            });
        });
        dialog.show();
    }

    // Sign-in as a guest (anonymous account); syncUserData / reportSteps as for startPrimaryLogin
    public void startAnonymousLogin(boolean showProgress, boolean syncUserData, boolean reportSteps,
                                    callbacks.LoginCallback callback) {
        callback.start();
        // The progress dialog cannot be cancelled, and it is dismissed whatever the outcome.
        Dialog progressDialog = showProgress ? showProgressDialog() : null;
        // On failure the caller hears onLoginFailed after a toast, and no retry is made.
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(task -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (task.isSuccessful()) {
                AnalyticsTracker.getInstance(this).logEvent("login_behaviour", "Firebase login", "guest");
                onSignedIn(FirebaseAuth.getInstance().getCurrentUser(), syncUserData, reportSteps, callback);
            } else {
                System.out.println("Guest sign-in failed: " + task.getException());
                AppUtils.showToast(this, R.string.login_failed_msg);
                callback.onLoginFailed();
            }
        });
    }

    // Asks the user to sign in (message), or to skip (skipText, "Later" when null); the flags go to startPrimaryLogin
    public void showLoginDialog(boolean cancelable, String message, String skipText, boolean showProgress,
                                boolean syncUserData, boolean reportSteps, callbacks.LoginCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(cancelable)
                .setMessage(message)
                .setPositiveButton(R.string.email_login_button, (dialog, which) -> {
                    dialog.dismiss();
                    if (AppUtils.checkConnection(this, true)) {
                        // This flow always starts without the in-app benefit message.
                        startPrimaryLogin(showProgress, syncUserData, reportSteps, false, callback);
                    }
                });
        if (skipText != null) {
            builder.setNegativeButton(skipText, (dialog, which) -> dialog.cancel());
        } else {
            builder.setNegativeButton(R.string.email_login_later, (dialog, which) -> dialog.cancel());
        }
        // The sign-in button dismisses rather than cancels, so only the skip button or a back
        // press reaches onLoginFailed. With no connection, the callback hears nothing.
        builder.setOnCancelListener(dialog -> callback.onLoginFailed());
        builder.show();
    }

    // A guest signs in with email first (channels need an account); the callback hears the outcome
    public void runWithUserCheck(callbacks.LoginCallback callback) {
        // This dialog can be cancelled, uses the default Later button, shows progress, syncs data
        // and reports no steps.
        showLoginDialog(true, getString(R.string.link_account_msg), null, true, true, false, callback);
    }

    public void showLoginDialog(boolean cancelable, String message, String skipText, boolean showProgress,
                                boolean syncUserData, boolean reportSteps, LoginListener listener) {
        showLoginDialog(cancelable, message, skipText, showProgress, syncUserData, reportSteps,
                new callbacks.LoginCallback() {
                    @Override
                    public void start() {
                        listener.start();
                    }

                    @Override
                    public void onLoginSuccess() {
                        listener.onLoginSuccess();
                    }

                    @Override
                    public void onLoginFailed() {
                        listener.onCancel();
                    }

                    @Override
                    public void onStepFinished(int step, int resultType) {
                        // Only failed steps are passed on; done steps (100) are dropped.
                        if (resultType < 0) {
                            listener.onError(step, resultType);
                        }
                    }
                });
    }

    /**
     * A guest keeps their data by signing in with email: an existing account (email and password) or a new one
     * (with a name). The guest's data then moves to that account (migrateAnonymousData).
     */
    /** A guest adds their details (name, email) by signing in: the link-account dialog. */
    public void showAddDetailDialog(LoginResultListener callback) {
        showLinkAccountDialog(callback);
    }

    public void showLinkAccountDialog(LoginResultListener callback) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_firebase_link_account);

        EditText emailField = dialog.findViewById(R.id.edit_email);
        TextInputLayout emailLayout = dialog.findViewById(R.id.ll_email);
        EditText nameField = dialog.findViewById(R.id.edit_name);
        TextInputEditText passwordField = dialog.findViewById(R.id.edit_password);
        TextInputLayout passwordLayout = dialog.findViewById(R.id.ll_password);
        Button laterButton = dialog.findViewById(R.id.btn_later);
        Button okButton = dialog.findViewById(R.id.btn_ok_link);
        ProgressBar progress = dialog.findViewById(R.id.progress);

        ((TextView) dialog.findViewById(R.id.link_title)).setText(R.string.link_account_title);
        ((TextView) dialog.findViewById(R.id.link_msg)).setText(R.string.link_account_msg);
        okButton.setText(R.string.email_login_button);
        laterButton.setText(R.string.email_login_later);
        progress.setVisibility(View.GONE);

        laterButton.setOnClickListener(v -> dialog.dismiss());
        okButton.setOnClickListener(v -> {
            String email = emailField.getText().toString().trim();
            String name = nameField.getText().toString().trim();
            String password = passwordField.getText() == null ? "" : passwordField.getText().toString();
            if (!isValidLoginInput(email, password, emailLayout, passwordLayout)) {
                return;
            }
            if (!AppUtils.checkConnection(this, true)) {
                return;
            }
            FirebaseUser current = FirebaseAuth.getInstance().getCurrentUser();
            // Only an anonymous current user is remembered; a user already signed in with email
            // leaves null, so no data moves later.
            guestUserId = current != null && current.isAnonymous() ? current.getUid() : null;
            progress.setVisibility(View.VISIBLE);
            // An empty name means signing in to an existing account, and a name means creating a
            // new account with it.
            if (TextUtils.isEmpty(name)) {
                // an existing account
                completeWith(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password),
                        new LoginCallback(this, dialog, email, callback, passwordField, passwordLayout), progress);
            } else {
                // a new account, named
                completeWith(FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password),
                        new NameUpdateCallback(this, dialog, nameField, callback, passwordField), progress);
            }
        });
        dialog.show();
    }

    // Moves the guest's data (guestUserId) to the account now signed in; email is set when that account existed
    public void migrateAnonymousData(Context context, String email, LoginResultListener callback) {
        // With no account signed in, nothing happens and the callback is not called.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        String newUserId = user.getUid();
        String oldUserId = guestUserId;
        // The guest id is cleared before the moves, so a second call cannot move the same guest's
        // data again.
        guestUserId = null;
        // Nothing moves when there was no guest or when the guest id equals the new id; the login
        // is still noted below.
        if (oldUserId != null && !oldUserId.equals(newUserId)) {
            System.out.println("Migrating guest data from " + oldUserId + " to " + newUserId
                    + (email != null ? " (existing account)" : " (new account)"));
            try {
                // pushes for the guest (replies, likes) went to the topic of the guest's id
                FcmIntentService.unsubscribeFromTopic(oldUserId);
            } catch (Exception e) {
                System.out.println("Topic not unsubscribed: " + e);
            }
            // The moves share one try, so an exception stops the ones after it, while the login is
            // still noted.
            try {
                FirestoreHelper.migrateUserCollection(oldUserId, newUserId);
                FirestoreHelper.migrateUserList(oldUserId, newUserId);
                FirestoreHelper.migrateHealthActivity(oldUserId, newUserId, getPrefs(context));
                // This call takes the new id first and the old id second, unlike the
                // FirestoreHelper calls above.
                UserSession.migrateUserContributions(newUserId, oldUserId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs whether or not any data was moved.
        getPrefsEditor(context).putBoolean("is_firebase_login", true).apply();
        saveLoginInfo(context, user);
        subscribeUserTopic();
        AppUtils.showToast(context, R.string.account_linked_msg);
        if (callback != null) {
            callback.onLoginSuccess();
        }
    }

    // Screens other than home show their drawer locked closed (setupToolbar with the back arrow): no item is handled here
    @Override
    public boolean onNavigationItemSelected(android.view.MenuItem item) {
        return false;
    }

    // Asks the signed-in user for the name shown with their reviews; the account takes it, then the callback hears
    public void showUserNameDialog(CompletionCallback callback) {
        EditText nameField = new EditText(this);
        nameField.setHint(R.string.enter_your_name);
        new AlertDialog.Builder(this)
                .setView(nameField)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> {
                    String name = nameField.getText().toString().trim();
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    // With an empty name or no signed-in user, the dialog closes and the callback
                    // is not called.
                    if (name.isEmpty() || user == null) {
                        return;
                    }
                    user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build())
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    callback.onSuccess();
                                } else {
                                    callback.onFailure(task.getException());
                                }
                            });
                })
                .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dialog.dismiss())
                .show();
    }

    // The account was deleted: the user is signed out and starts again at the login page
    public void showAccountDeletedDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.account_deleted_msg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    // false means the user is signed out and sent back to the login page.
                    unsubscribeTopics(false);
                })
                .show();
    }

    // ---------------------------------------------------------------- sign-out

    public void logOutWithConfirm() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.logout_confirm_msg)
                .setPositiveButton(R.string.logout_button, (dialog, which) -> {
                    dialog.dismiss();
                    unsubscribeTopics(false);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Drops the push topic of the signed-in user. With keepSignedIn the account stays (it is about to be
     * replaced by another one); otherwise the user is signed out and the app starts again at the login page.
     */
    public void unsubscribeTopics(boolean keepSignedIn) {
        // A null topic means there is nothing to drop.
        String topic = FirestoreHelper.getNotificationTopic();
        if (topic != null) {
            try {
                FcmIntentService.unsubscribeFromTopic(topic);
            } catch (Exception e) {
                System.out.println("Topic not unsubscribed: " + e);
            }
        }
        if (keepSignedIn) {
            return;
        }
        // The preferences are reset before sign-out; then the session is cleared, the login page
        // opens, and every screen of the task is finished.
        logOutAndResetPrefs();
        FirebaseAuth.getInstance().signOut();
        AppSession.clearSession();
        AppSession.startLogin(this);
        finishAffinity();
    }

    // Clears what belonged to the signed-in account; the account itself is signed out by unsubscribeTopics
    // (account deletion resets these first and still needs the account to delete it from Auth)
    public void logOutAndResetPrefs() {
        getPrefsEditor(this)
                .putBoolean("is_firebase_login", false)
                .putBoolean("is_user_deleted_checked", false)
                .putBoolean("channel_status", false)
                .putBoolean("is_channel_interaction_done", false)
                .putBoolean("is_posts_liked_already_synced", false)
                .apply();
    }

    // ---------------------------------------------------------------- sign-in helpers

    private boolean isValidLoginInput(String email, String password, TextInputLayout emailLayout,
                                      TextInputLayout passwordLayout) {
        emailLayout.setError(null);
        passwordLayout.setError(null);
        // The email only has to be non-empty and contain an '@'; Firebase rejects other malformed
        // addresses itself.
        if (TextUtils.isEmpty(email) || !email.contains("@")) {
            emailLayout.setError(getString(R.string.email_invalid_msg));
            return false;
        }
        // Six characters is the shortest password that Firebase email accounts accept.
        if (password.length() < 6) {
            passwordLayout.setError(getString(R.string.password_short_msg));
            return false;
        }
        return true;
    }

    // Signs in to the email account; when none exists and a name is given, the account is made with that name
    private void signInWithEmail(String email, String name, String password, CompletionCallback callback) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else if (task.getException() instanceof FirebaseAuthInvalidUserException && !TextUtils.isEmpty(name)) {
                auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(created -> {
                    if (!created.isSuccessful()) {
                        callback.onFailure(created.getException());
                        return;
                    }
                    UserProfileChangeRequest profile = new UserProfileChangeRequest.Builder()
                            .setDisplayName(name)
                            .build();
                    // Success is reported even when setting the name fails, because the account
                    // exists either way.
                    created.getResult().getUser().updateProfile(profile)
                            .addOnCompleteListener(named -> callback.onSuccess());
                });
            } else {
                callback.onFailure(task.getException());
            }
        });
    }

    private void showLoginError(Exception e, TextInputLayout emailLayout, TextInputEditText passwordField) {
        System.out.println("Email sign-in failed: " + e);
        // No account marks the email field, a wrong password marks the password field, and
        // anything else shows a toast.
        if (e instanceof FirebaseAuthInvalidUserException) {
            emailLayout.setError(getString(R.string.login_no_account_msg));
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            passwordField.setError(getString(R.string.sign_in_password_incorrect));
        } else {
            AppUtils.showToast(this, R.string.login_failed_msg);
        }
    }

    private void completeWith(Task<AuthResult> task, CompletionCallback callback, ProgressBar progress) {
        task.addOnCompleteListener(result -> {
            // The progress bar is hidden on both outcomes before the callback runs.
            progress.setVisibility(View.GONE);
            if (result.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onFailure(result.getException());
            }
        });
    }

    private Dialog showProgressDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(this));
        dialog.show();
        return dialog;
    }

    // After any sign-in: the login is noted, then the user's data comes in (syncUserData) and the caller hears of it
    private void onSignedIn(FirebaseUser user, boolean syncUserData, boolean reportSteps,
                            callbacks.LoginCallback callback) {
        // A finished sign-in with no current user counts as a failed login.
        if (user == null) {
            callback.onLoginFailed();
            return;
        }
        getPrefsEditor(this).putBoolean("is_firebase_login", true).apply();
        saveLoginInfo(this, user);
        // the blocked-user flag (sp_user_block_status) is read again for the account now signed in
        UserSession.checkBlockedUser(user.getUid(), user.getUid(), getPrefsEditor(this), null);
        // Without syncUserData the login ends here, and no steps are reported.
        if (!syncUserData) {
            callback.onLoginSuccess();
            return;
        }
        syncUserData(user.getUid(), reportSteps, callback);
    }

    // Reviews are read from Firestore when shown; favourites and the diet choices are brought into the local data
    private void syncUserData(String userId, boolean reportSteps, callbacks.LoginCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Reviews are reported as done at once, since nothing is synced for them.
        reportStep(callback, reportSteps, STEP_REVIEWS, STEP_DONE);
        // The favourites sync runs on a plain thread. Its result and the diet step go back to the
        // main thread, so the callbacks run there.
        new Thread(() -> {
            int favouritesResult = STEP_DONE;
            try {
                RecipeDatabase.getInstance(this).syncFavoriteRecipes(userId);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed favourites sync is reported, but it stops neither the diet step nor the
                // login.
                favouritesResult = STEP_FAILED;
            }
            int result = favouritesResult;
            handler.post(() -> {
                reportStep(callback, reportSteps, STEP_FAVOURITES, result);
                syncDietChoices(reportSteps, callback);
            });
        }).start();
    }

    private void syncDietChoices(boolean reportSteps, callbacks.LoginCallback callback) {
        try {
            UserSession.syncUserCollection(new SyncCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    reportStep(callback, reportSteps, STEP_DIET, STEP_DONE);
                    // Success and failure of the diet sync both end the login as a success; only
                    // the step report shows the difference.
                    callback.onLoginSuccess();
                }

                @Override
                public void onFailure() {
                    reportStep(callback, reportSteps, STEP_DIET, STEP_FAILED);
                    callback.onLoginSuccess();
                }
            });
        } catch (Exception e) {
            // A throw while starting the sync ends the same way as onFailure.
            e.printStackTrace();
            reportStep(callback, reportSteps, STEP_DIET, STEP_FAILED);
            callback.onLoginSuccess();
        }
    }

    private static void reportStep(callbacks.LoginCallback callback, boolean reportSteps, int step, int result) {
        // Without reportSteps no step is passed on, but the outcome of the login still is.
        if (reportSteps) {
            callback.onStepFinished(step, result);
        }
    }

    private static void saveLoginInfo(Context context, FirebaseUser user) {
        // The empty default stands for a token not yet stored.
        String deviceToken = GlobalApplication.getPreferences(context).getString("REG_ID", "");
        if (TextUtils.isEmpty(deviceToken)) {
            // the login info is kept per device, keyed by the FCM token: none yet (no Play services here)
            System.out.println("Login info not saved: no FCM token yet");
            return;
        }
        try {
            FirestoreHelper.saveUserLoginInfo(user, context, deviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void subscribeUserTopic() {
        String topic = FirestoreHelper.getNotificationTopic();
        if (topic == null) {
            return;
        }
        try {
            FcmIntentService.subscribeToTopic(topic);
        } catch (Exception e) {
            System.out.println("Topic not subscribed: " + e);
        }
    }
}
