/*
 * Runs the launch screen. It detects an app update by comparing the stored version code with the
 * installed one and clears per-version data. It then settles the UI language in one of three ways:
 * it hands the saved language to SplashDataLoader, picks a matching language automatically, or
 * shows a chooser that leads to LanguageLoader. When runFirstLaunchSetup is invoked, it records
 * the version, queues FCM registration and schedules notifications on first launch or update. It
 * then runs the UMP consent check when no consent flag is stored, and opens HomeLoginActivity for
 * a result. SharedPreferences, written through one shared editor, carry state between these steps
 * and across launches, while dbUpdateAvailable and refreshModuleAfterUpdate, set during
 * initializeSession, steer the later branches.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.JobIntentService;
import androidx.core.os.ConfigurationCompat;
import androidx.databinding.DataBindingUtil;

import app.binding.AbstractProgressBinding;

import model.LanguageOption;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.StartEventBroadcastReceiver;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmRegistrationIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.ChoiceCallback;
import notifications.RecipeOfTheDayNotifier;
import app.adapters.LanguageSelectAdapter;
import app.torlenia.SplashDataLoader;
import x1.LanguageConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds launch-scoped state in instance fields; initializeSession runs once from onCreate, so the
 * flags it sets stay fixed for the rest of this activity's life unless a public setter changes
 * them.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Request code for HomeLoginActivity; onActivityResult only reacts to results carrying it.
     */
    private final static int REQUEST_HOME_VIEW = 310;
    /**
     * Data binding for activity_splash, assigned in bindLayout before initializeSession reads
     * binding.progressBar.
     */
    public AbstractProgressBinding binding;
    /**
     * Launch extras, refreshed by onNewIntent and forwarded to HomeLoginActivity by goToHome,
     * which may add a flag to them.
     */
    private Bundle extras;
    private SharedPreferences prefs;
    /**
     * One editor shared by every write in this class; each change is committed with apply, so
     * reads through prefs see it at once while the disk write happens in the background.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * registeredVersion is the version code stored at the last completed setup (Integer.MIN_VALUE
     * if none) and currentVersion is the installed one; launchVersion starts at 0 and is set only
     * at the end of initializeSession.
     */
    private int registeredVersion, currentVersion, launchVersion = 0;
    /**
     * dbUpdateAvailable marks that the stored and installed versions differ;
     * refreshModuleAfterUpdate marks that the extracted language module was built for another
     * version; moduleRefreshRequested is only read and written through its public accessors.
     */
    private boolean dbUpdateAvailable = false, refreshModuleAfterUpdate, moduleRefreshRequested = false;
    /**
     * Guards against loading the consent form twice; it is cleared on every consent error and on
     * every handled consent status.
     */
    private boolean consentFormInProgress;
    /**
     * Non-null only between onCreate and finish or onDestroy; showGdprErrorDialog uses it to skip
     * dialogs once the activity is going away.
     */
    private Activity currentActivity;

    /**
     * OK button of the GDPR error dialog: closing the dialog and the splash ends the launch flow
     * on that path.
     */
    private void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Maps the theme prefs to a night mode: when the system-default flag is missing or true, the
     * system setting is followed; otherwise the application's dark-mode flag picks forced night or
     * forced day.
     */
    public void applyThemeSetting(SharedPreferences prefs) {
        boolean systemDefault = prefs.getBoolean("is_theme_system_default",true);
        if (!systemDefault) {
            boolean isDarkModeEnabled = GlobalApplication.getInstance().isDarkModeEnabled();
            if (isDarkModeEnabled)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            else
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Sorts ascending by order, so the device-locale language (order 1) leads the chooser list.
     */
    private static int compareByOrder(LanguageOption a, LanguageOption b) {
        return Long.valueOf(a.getOrder()).compareTo(Long.valueOf(b.getOrder()));
    }

    /**
     * Entry point for every language choice, whether it comes from auto-selection, the chooser
     * list or its close icon. A null option or null locale is replaced by the english entry of
     * LanguageConstants and the call repeats. Otherwise the loader starts only when online, and
     * the chooser dialog, if given and showing, is closed first. existingLocale is the locale
     * saved before this launch and is only used to detect a change.
     */
    final void onLanguageSelected(LanguageOption languageSelection, String existingLocale, Dialog languageDialog) {
        if (languageSelection == null || languageSelection.getLocale() == null) {
            System.out.println("postLanguageSelected Selected language: languageSelection is null, running app with english");
            languageSelection = LanguageConstants.languages.get("english");
            onLanguageSelected(languageSelection, existingLocale, languageDialog);
        } else {
            System.out.println("postLanguageSelected Selected language:" + languageSelection.getLanguageName() + " & locale:" + languageSelection.getLocale());
            if (AppUtils.isOnline(this)) {
                if (languageDialog != null && languageDialog.isShowing()) {
                    languageDialog.dismiss();
                }
                startLanguageLoader(languageSelection, existingLocale);
            } else {
                // Offline: the chooser stays open behind a retry or exit dialog, so the same
                // choice can be retried.
                showNetworkErrorDialog(languageSelection, existingLocale, languageDialog);
            }
        }
    }

    /**
     * Hands the chosen language to LanguageLoader through extras; the splash itself is not
     * finished here.
     */
    private void startLanguageLoader(LanguageOption languageSelection, String existingLocale) {
        System.out.println("postLanguageSelectedModuleFlow:" + languageSelection.getPathPart());
        // Marks the module as not extracted; initializeSession only computes
        // refreshModuleAfterUpdate while this flag is true.
        prefsEditor.putBoolean("sp_module_extracted", false).apply();
        // Example: a saved locale "en" and a chosen "hi" set the change flag, which
        // runFirstLaunchSetup later reads into refreshData; the same locale in any case, or no
        // saved locale, leaves the flag untouched.
        if (existingLocale != null && !existingLocale.equalsIgnoreCase(languageSelection.getLocale())) {
            prefsEditor.putBoolean("is_post_language_change_call", true).apply();
        }
        Bundle extras = new Bundle();
        extras.putString("sp_selected_app_language", languageSelection.getLanguageName());
        extras.putString("sp_selected_app_language_path_part", languageSelection.getPathPart());
        extras.putString("sp_selected_app_language_locale", languageSelection.getLocale());
        // Passed as -1 in the extras, whereas the update branch of resolveLanguageAndProceed
        // writes 0 to the same pref key.
        extras.putLong("sp_cross_app_last_check_time", -1);
        extras.putString("bk_language_module_key", languageSelection.getPathPart());
        extras.putBoolean("is_from_splash", true);
        // Carries the installed version code under the same key that initializeSession reads from
        // prefs to decide refreshModuleAfterUpdate.
        extras.putInt("sp_module_extracted_version", currentVersion);
        Intent intent = new Intent().setClass(SplashActivity.this, LanguageLoader.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    private void showNetworkErrorDialog(LanguageOption languageSelection, String existingLocale, Dialog languageDialog) {
        AppUtils.applySavedLocale(getBaseContext());
        // Not cancelable: the user must either retry, which re-checks connectivity, or exit, which
        // closes the chooser and finishes the splash.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.net_error_msg)
                .setPositiveButton(R.string.retry, (dialog, which) -> onRetryLanguageSelection(languageDialog,languageSelection, existingLocale, dialog, which))
                .setNegativeButton(R.string.exit, (dialog, which) -> onExitLanguageSelection(languageDialog, dialog, which)).show();
    }

    /**
     * Resets the app session, sets session state 1 and logs the Splash Page screen; it returns
     * false, so onCreate always goes on to bind the layout.
     */
    private boolean trackSplashPageAndInit() {
        AppSession.clearSession();
        AppSession.sessionState = 1;
        AnalyticsTracker.get(SplashActivity.this).trackScreen("Splash Page");
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing currentActivity here, not only in onDestroy, makes showGdprErrorDialog bail out
        // as soon as finishing starts.
        currentActivity = null;
    }

    /**
     * Fixed to true, so only the fcm_token_generated_new flag decides whether registration is
     * queued.
     */
    private boolean isFcmEnabled() {
        return true;
    }

    /**
     * Called from both consent error paths; error code 2 selects the network-specific GDPR text
     * and any other code the generic one.
     */
    private void showGdprErrorDialog(int consentErrorCode) {
        // Skips the dialog once the activity is finishing or destroyed, where a new window can no
        // longer be shown on it.
        if (currentActivity == null || isFinishing() || isDestroyed()) {
            return;
        }
        int errorMsgId = consentErrorCode == 2 ? R.string.gdpr_net_error_msg : R.string.gdpr_error_msg;
        // Failures while building or showing the dialog are printed and ignored.
        try {
            String errorMsg = getString(errorMsgId);
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(errorMsg)
                    .setPositiveButton(R.string.ok_title_case, (dialog, which) -> dismissAndFinish(dialog, which)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, removing children before their directory, because a non-empty directory
     * cannot be deleted. A missing path does nothing. Any exception is printed and swallowed, so a
     * partial failure leaves the rest in place and startup carries on.
     */
    private void deleteRecursively(File fileOrDirectory) {
        try {
            if (fileOrDirectory.exists()) {
                if (fileOrDirectory.isDirectory()) {
                    for (File child : fileOrDirectory.listFiles()) {
                        if (child.exists()) {
                            deleteRecursively(child);
                        }
                    }
                }
                fileOrDirectory.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the UI language when the saved one cannot be reused. The first parameter holds the
     * saved locale from sp_selected_app_language_locale, and the second holds the device's
     * language code. Candidates are the entries of R.array.language_list that LanguageConstants
     * knows; the rest are dropped. A single candidate is saved and used directly. Otherwise a
     * candidate whose locale equals the reference locale is used, and only when none matches is
     * the chooser dialog shown.
     */
    private void selectLanguage(String indexBundleLanguageLocale, String deviceLocale) {
        ArrayList<LanguageOption> languages = new ArrayList<>();
        String[] langList = getResources().getStringArray(R.array.language_list);

        // Order numbers: the device-locale match gets 1, and the others get 3, 4, and so on in
        // array order, because j is incremented before use. Example: for A, B and C with B
        // matching, A=3, B=1 and C=4, sorted as B, A, C.
        int j = 2;
        for (String lang : langList) {
            LanguageOption languageDetails = LanguageConstants.languages.get(lang);
            if (languageDetails != null) {
                int defaultOrder;
                if (languageDetails.getLocale().equalsIgnoreCase(deviceLocale)) {
                    defaultOrder = 1;
                } else {
                    j++;
                    defaultOrder = j;
                }
                // Builds a fresh option carrying the computed order instead of changing the shared
                // LanguageConstants instance.
                LanguageOption language = new LanguageOption(languageDetails.getLanguageName(), languageDetails.getLocale(), languageDetails.getPathPart(),
                        languageDetails.getNativeName(), languageDetails.getFlagRes(), languageDetails.getCountryCode(), defaultOrder);
                languages.add(language);
            }
        }

        // A single supported language needs no choice: it is saved as the app language, the locale
        // is applied, and it goes straight to onLanguageSelected without a dialog.
        if (languages.size() == 1) {
            prefsEditor.putString("sp_selected_app_language", languages.get(0).getLanguageName()).
                    putString("sp_selected_app_language_path_part", languages.get(0).getPathPart()).
                    putString("sp_selected_app_language_locale", languages.get(0).getLocale()).apply();
            AppUtils.applySavedLocale(getBaseContext());
            onLanguageSelected(languages.get(0), indexBundleLanguageLocale, null);
            return;
        }

        LanguageOption splashLanguage = new LanguageOption();
        boolean existsLanguageInIndexBundleLangLocale = false;


        // After an update that needs a module refresh, the saved locale is kept; otherwise the
        // device language is tried.
        String refCurrentLanguage = refreshModuleAfterUpdate ? indexBundleLanguageLocale : deviceLocale;
        for (LanguageOption language : languages) {
            if (refCurrentLanguage.equalsIgnoreCase(language.getLocale())) {
                splashLanguage = language;
                existsLanguageInIndexBundleLangLocale = true;
                break;
            }
        }

        // A match skips the dialog, but onLanguageSelected still needs a network connection to
        // proceed.
        if (existsLanguageInIndexBundleLangLocale) {
            onLanguageSelected(splashLanguage, indexBundleLanguageLocale, null);
            return;
        }

        // Second layer: launch language chooser dialog
        Collections.sort(languages, (a, b) -> compareByOrder(a, b));

        final ArrayList<LanguageOption> finalLanguages = languages;

        // Made non-cancelable below, so the only ways out are picking a language or the close
        // icon.
        Dialog languageDialog = new Dialog(SplashActivity.this);
        languageDialog.setContentView(R.layout.dialog_select_language);

        final ImageView closeIcon = languageDialog.findViewById(R.id.close);
        // The close icon shows only when a non-blank saved locale exists, since closing reuses the
        // saved language.
        if(indexBundleLanguageLocale != null && !indexBundleLanguageLocale.trim().isEmpty())
            closeIcon.setVisibility(View.VISIBLE);
        else
            closeIcon.setVisibility(View.GONE);
        closeIcon.setOnClickListener(v -> onLanguageCloseClicked(finalLanguages, indexBundleLanguageLocale, languageDialog, v));
        // The background image stays hidden until the list container is measured, and then takes
        // its exact height.
        final ImageView myImageViewText = (ImageView) languageDialog.findViewById(R.id.bg);
        myImageViewText.setVisibility(View.GONE);

        final RelativeLayout rl = languageDialog.findViewById(R.id.rl_select_base_language);

        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // IMPORTANT: Remove the observer before doing any layout changes.
                rl.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A measured height is only valid after a layout pass, which is why this runs in a
                // global-layout callback rather than right after show.
                int height = rl.getMeasuredHeight();

                // Set the height to the image view.
                myImageViewText.setVisibility(View.VISIBLE);
                myImageViewText.getLayoutParams().height = height;
                // requestLayout applies the changed height in a new layout pass.
                myImageViewText.requestLayout();
            }
        });

        final ListView languageSelectList = languageDialog.findViewById(R.id.selection_list);
        LanguageSelectAdapter languageSelectAdapter = new LanguageSelectAdapter(this, languages, indexBundleLanguageLocale, deviceLocale);
        languageSelectList.setAdapter(languageSelectAdapter);
        // Item clicks resolve through onLanguageItemClicked with the same candidate list and
        // dialog.
        languageSelectList.setOnItemClickListener((parent, view, position, id) -> onLanguageItemClicked(languageSelectList, finalLanguages, indexBundleLanguageLocale, languageDialog, parent, view, position, id));
        languageDialog.setCancelable(false);
        languageDialog.show();
    }

    /**
     * Reuses the candidate whose path part matches sp_selected_app_language_path_part (default
     * "english"). If none matches, a default-constructed option is passed on and
     * onLanguageSelected's null checks decide what happens. The dialog is dismissed after the
     * selection call, whether or not that call started the loader.
     */
    private void onLanguageCloseClicked(ArrayList<LanguageOption> finalLanguages, String indexBundleLanguageLocale, Dialog languageDialog, View v) {
        String preferredLanguagePathPart = prefs.getString("sp_selected_app_language_path_part", "english");
        LanguageOption preferredLanguage = new LanguageOption();

        for (int i = 0; i < finalLanguages.size(); i++) {
            if (preferredLanguagePathPart.equalsIgnoreCase(finalLanguages.get(i).getPathPart())) {
                preferredLanguage = finalLanguages.get(i);
                break;
            }
        }
        onLanguageSelected(preferredLanguage, indexBundleLanguageLocale, null);
        languageDialog.dismiss();
    }

    /**
     * Wraps the selection in AppUtils.pressShrink's callback. The clicked adapter item must share
     * a language name with the candidate list; the candidate with the same locale is then passed
     * on, so the instance handed to the loader comes from finalLanguages. If no locale matches,
     * null is passed and onLanguageSelected falls back to english.
     */
    private void onLanguageItemClicked(ListView languageSelectList, ArrayList<LanguageOption> finalLanguages, String indexBundleLanguageLocale, Dialog languageDialog, AdapterView<?> parent, View view, int position, long id) {
        AppUtils.pressShrink(view, () -> {
            LanguageOption selectLanguages = (LanguageOption) languageSelectList.getAdapter().getItem(position);
            boolean contains = false;
            for (int i = 0; i < finalLanguages.size(); i++) {
                if (finalLanguages.get(i).getLanguageName().equalsIgnoreCase(selectLanguages.getLanguageName())) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                LanguageOption langSel = selectLanguages;
                LanguageOption preferredLanguage = null;
                for (int i = 0; i < finalLanguages.size(); i++) {
                    if (langSel.getLocale().equalsIgnoreCase(finalLanguages.get(i).getLocale())) {
                        preferredLanguage = finalLanguages.get(i);
                        break;
                    }
                }
                onLanguageSelected(preferredLanguage, indexBundleLanguageLocale, languageDialog);
            }
        });
    }

    /**
     * Completion of loadAndShowConsentFormIfRequired. A form error resets the in-progress flag and
     * shows the GDPR error dialog, but the status check below still runs. Whenever ads can be
     * requested, each status from 0 to 3 continues with onChoice(1). Status 1 (not required) and
     * status 3 (obtained) also store a flag that makes runFirstLaunchSetup skip the consent step
     * on later launches. When ads cannot be requested, the callback is not called.
     */
    private void onConsentInfoLoaded(com.google.android.ump.ConsentInformation consentInformation, ChoiceCallback callback, com.google.android.ump.FormError formError) {
        if (formError != null) {
            System.out.printf("consentInformation %s: %s%n", formError.getErrorCode(), formError.getMessage());
            consentFormInProgress = false;
            showGdprErrorDialog(formError.getErrorCode());
        } else {
            System.out.println("consentInformation loadAndShowError not null");
        }
        if (consentInformation.canRequestAds()) {
            if (consentInformation.getConsentStatus() == 1) {
                System.out.println("consentInformation not required");
                consentFormInProgress = false;
                prefsEditor.putBoolean("is_consent_not_required", true).apply();
                callback.onChoice(1);
            } else if (consentInformation.getConsentStatus() == 3) {
                System.out.println("consentInformation obtained");
                consentFormInProgress = false;
                prefsEditor.putBoolean("is_consent_asked", true).apply();
                callback.onChoice(1);
            } else if (consentInformation.getConsentStatus() == 2) {
                System.out.println("consentInformation required");
                consentFormInProgress = false;
                callback.onChoice(1);
            } else if (consentInformation.getConsentStatus() == 0) {
                System.out.println("consentInformation unknown");
                consentFormInProgress = false;
                callback.onChoice(1);
            }
        }
    }

    /**
     * Failure of requestConsentInfoUpdate: the form is never loaded, so the flag is cleared and
     * the error dialog shown, and no onChoice call is made from here.
     */
    private void onConsentInfoError(com.google.android.ump.FormError error) {
        System.out.printf("consentInformation %s: %s%n", error.getErrorCode(), error.getMessage());
        consentFormInProgress = false;
        showGdprErrorDialog(error.getErrorCode());
    }

    /**
     * Only one form load may be in flight; a second success callback during a load is logged and
     * dropped, and its callback never runs.
     */
    private void showConsentForm(com.google.android.ump.ConsentInformation consentInformation, ChoiceCallback callback) {
        if (!consentFormInProgress) {
            consentFormInProgress = true;
            com.google.android.ump.UserMessagingPlatform.loadAndShowConsentFormIfRequired(SplashActivity.this,
                    formError -> onConsentInfoLoaded(consentInformation, callback, formError));
        } else {
            System.out.println("GDPR form show no call");
        }
    }

    /**
     * Consent callback target: the choice value is ignored, GlobalApplication.resetFlag is
     * cleared, ads are initialised once and home is opened.
     */
    private void proceedAfterConsent(boolean refreshData, int which) {
        GlobalApplication.resetFlag = false;
        BaseNavigationActivity.initAdsOnce(SplashActivity.this);
        goToHome(refreshData);
    }

    /**
     * Retry button of the consent network dialog: it re-checks connectivity and either requests
     * consent or shows the same dialog again, dismissing the old dialog either way.
     */
    private void retryConsentCheck(boolean refreshData, DialogInterface dialog, int which) {
        if (AppUtils.isOnline(SplashActivity.this)) {
            requestConsent(refreshData);
        } else {
            showConsentNetworkError(refreshData);
        }
        dialog.dismiss();
    }

    /**
     * Binds home navigation to the consent callback, keeping refreshData for goToHome.
     */
    private void requestConsent(boolean refreshData) {
        requestConsentInfo(which -> proceedAfterConsent(refreshData, which));
    }

    /**
     * Requests a consent status update with the under-age tag off; on success the form step runs,
     * and on failure the error dialog appears. The canRequestAds check right after the request
     * reads the status ConsentInformation already holds, so ads are initialised without waiting
     * for the update when that status allows them.
     */
    private void requestConsentInfo(ChoiceCallback callback) {
        com.google.android.ump.ConsentInformation consentInformation = com.google.android.ump.UserMessagingPlatform.getConsentInformation(this);
        com.google.android.ump.ConsentRequestParameters params = new com.google.android.ump.ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> showConsentForm(consentInformation, callback),
                consentError -> onConsentInfoError(consentError));
        if (consentInformation.canRequestAds()) {
            GlobalApplication.resetFlag = false;
            BaseNavigationActivity.initAdsOnce(SplashActivity.this);
        }
    }

    /**
     * Not cancelable: retry goes through retryConsentCheck, and exit finishes the splash without
     * opening home.
     */
    private void showConsentNetworkError(boolean refreshData) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.gdpr_net_error_msg)
                .setPositiveButton(R.string.retry, (dialog, which) -> retryConsentCheck(refreshData, dialog, which))
                .setNegativeButton(R.string.exit, (dialog, which) -> dismissAndExitApp(dialog, which)).show();
    }

    private void dismissAndExitApp(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Runs once from onCreate. It reads prefs and extras, applies the theme, then compares the
     * stored version code with the installed one. A mismatch is treated as an update, including a
     * first install, where no version is stored and the default Integer.MIN_VALUE is read; stored
     * data and some prefs are then reset before the language step. The stored version is only
     * rewritten in runFirstLaunchSetup, so a launch that stops earlier is seen as an update again
     * next time.
     */
    private void initializeSession() {
        extras = getIntent().getExtras();
        prefs = GlobalApplication.getPreferences(SplashActivity.this);
        prefsEditor = prefs.edit();

        applyThemeSetting(prefs);
        binding.progressBar.setVisibility(View.GONE);
        registeredVersion = prefs.getInt("my_app_version", Integer.MIN_VALUE);
        currentVersion = AppUtils.getAppVersionCode(this);

        if (registeredVersion != currentVersion) { //UPDATE DETECTED

            dbUpdateAvailable = true;
            System.out.println("db update available, registeredVersion:" + registeredVersion + " currentVersion:" + currentVersion);

            // Removes the storageDB directory under internal files on every detected update.
            File watchDbDir = new File(getFilesDir() + "/storageDB");
            deleteRecursively(watchDbDir);

            final String isNewBundleStructureApplied = "is_new_bundle_structure_applied";
            // One-time migration guarded by its own flag: the saved language keys are removed
            // (putString with null removes a key), so the empty path part read below sends
            // resolveLanguageAndProceed to language selection.
            if(!prefs.getBoolean(isNewBundleStructureApplied, false))
                prefsEditor.putBoolean(isNewBundleStructureApplied, true)
                        .putString("sp_selected_app_language_locale", null)
                        .putString("sp_selected_app_language", null)
                        .putString("sp_selected_app_language_path_part", null)
                        .apply();

            final String isFestivalSyncApplied = "sp_festival_sync_applied";
            // One-time migration: the festival sync year is cleared once and the step marked as
            // applied.
            if(!prefs.getBoolean(isFestivalSyncApplied, false))
                prefsEditor.putString("sp_festival_sync_year", "").putBoolean(isFestivalSyncApplied, true).apply();

            // Only for an earlier real install with a positive stored version: when the saved path
            // part is english, or absent and so read as english, the module is marked extracted.
            if (registeredVersion > 0) {
                try {
                    String indexBundleLanguageLocaleLocal = prefs.getString("sp_selected_app_language_path_part", "english");
                    System.out.println("db update available: pathPart:" + indexBundleLanguageLocaleLocal);
                    if (indexBundleLanguageLocaleLocal.equalsIgnoreCase("english")) {
                        LanguageOption customLanguage = LanguageConstants.languages.get(indexBundleLanguageLocaleLocal);
                        prefsEditor.putBoolean("sp_module_extracted", true).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With the module marked extracted, a refresh is needed when it was extracted for
            // another version. Example: an extracted version of 40 and an installed 41 give true;
            // a missing version reads 0 and also gives true.
            if (prefs.getBoolean("sp_module_extracted", false)) {
                refreshModuleAfterUpdate = currentVersion != prefs.getInt("sp_module_extracted_version", 0);
            }
            String indexBundleLanguageLocale = prefs.getString("sp_selected_app_language_path_part", "");
            System.out.println("Update available, Path part:" + indexBundleLanguageLocale + " refreshModuleAfterUpdate:" + refreshModuleAfterUpdate);
            // The language step is started before the per-update prefs below are reset.
            resolveLanguageAndProceed(indexBundleLanguageLocale);

            // Per-update resets: the image-pack flags are cleared, the first-launch time is set to
            // now, and the device id key is removed.
            prefsEditor.putBoolean("sp_first_time_image_pack_alert_shown", false)
                    .putBoolean("spVarientImagePackageDownloaded", false)
                    .putLong("sp_lumen_first_app_launch_time", System.currentTimeMillis())
                    .putString("device_unique_id", null)
                    .apply();
        }
        else {

            // Same version: language resolution gets the saved path part, or an empty string if
            // none is stored.
            String indexBundleLanguageLocale = prefs.getString("sp_selected_app_language_path_part", "");
            System.out.println("Existing version, Path part:" + indexBundleLanguageLocale);
            resolveLanguageAndProceed(indexBundleLanguageLocale);
        }
        // Recorded last, so getLaunchVersion returns 0 if read before initializeSession finishes.
        launchVersion = AppUtils.getAppVersionCode(this);
    }

    /**
     * Only a RESULT_OK from the home request with is_to_app_exit true acts: destroySplash is
     * written false, the splash finishes, and the process exits unless
     * sp_is_video_upload_in_progress is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HOME_VIEW && resultCode == Activity.RESULT_OK && data != null) {
            boolean appExit = data.getBooleanExtra("is_to_app_exit", false);

            System.out.println("SplashActivity onActivityResult call from home, to exit:" + appExit);
            if (appExit) {
                System.out.println("SplashActivity destroy call");
                prefsEditor.putBoolean("destroySplash", false).apply();
                finish();

                // System.exit ends the process outright, so it is skipped while a video upload is
                // marked in progress.
                if (prefs != null && !prefs.getBoolean("sp_is_video_upload_in_progress", false)) {
                    System.exit(0);
                }
                else {
                    System.out.println("Video upload in progress & app not exit");
                }
            }
        }
    }

    /**
     * The no-title feature must be requested before super.onCreate and before any content view is
     * set; the null background leaves the window without its own background drawable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        boolean isSplashPageTrackedAndExit = trackSplashPageAndInit();
        if(isSplashPageTrackedAndExit)
            return;
        bindLayout();

        // Set only after the layout is bound; showGdprErrorDialog treats null as the activity
        // going away.
        currentActivity = SplashActivity.this;

        initializeSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentActivity = null;
    }

    /**
     * Keeps the newest launch extras, which goToHome forwards to the home screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        extras = getIntent().getExtras();
    }

    /**
     * Request 53322 records that the storage permission was asked and re-runs language resolution
     * with the saved path part, whatever the grant result; other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 53322:
                prefsEditor.putBoolean("is_read_external_storage_asked", true).apply();
                String indexBundleLanguageLocale = prefs.getString("sp_selected_app_language_path_part", "");
                resolveLanguageAndProceed(indexBundleLanguageLocale);
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Retry of the language network dialog: online, it closes the chooser and starts the loader;
     * offline, it shows a fresh error dialog. The old error dialog is dismissed in both cases.
     */
    private void onRetryLanguageSelection(Dialog languageDialog, LanguageOption intendedLanguage, String indexBundleLanguageLocale, DialogInterface dialog, int which) {
        if (AppUtils.isOnline(SplashActivity.this)) {
            if (languageDialog != null && languageDialog.isShowing()) {
                languageDialog.dismiss();
            }
            startLanguageLoader(intendedLanguage, indexBundleLanguageLocale);
        } else {
            showNetworkErrorDialog(intendedLanguage, indexBundleLanguageLocale, languageDialog);
        }
        dialog.dismiss();
    }

    /**
     * Exit: closes the chooser if it is showing, closes the error dialog, then finishes the
     * splash.
     */
    private void onExitLanguageSelection(Dialog languageDialog, DialogInterface dialog, int which) {
        if (languageDialog != null && languageDialog.isShowing()) {
            languageDialog.dismiss();
        }
        dialog.dismiss();
        finish();
    }

    /**
     * Must run before initializeSession, which reads binding.progressBar.
     */
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(SplashActivity.this, R.layout.activity_splash);
    }

    /**
     * Decides whether the saved language can be reused; the parameter holds the saved path part.
     * The loader path needs three things. The preference must have been asked before, the path
     * part must be non-blank with no module refresh pending, and either the locale-change flag
     * (default true) is set or the device language equals the saved locale (default "en").
     * Example: asked, path part set, flag false, device "en" and saved "hi" lead to selection.
     * Otherwise an update first resets some sync and allergy prefs, and then selectLanguage runs.
     */
    private void resolveLanguageAndProceed(String indexBundleLanguageLocale) {
        String indexBundleLanguageLocale2 = prefs.getString("sp_selected_app_language_locale", "en");
        // Language code of the system's first locale, taken from the system resources rather than
        // this app's configuration.
        String deviceLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();

        boolean isPostUpdateWithLanguageAvail = indexBundleLanguageLocale != null && !indexBundleLanguageLocale.trim().equalsIgnoreCase("") && !refreshModuleAfterUpdate;
        boolean isLanguagePrefAsked = prefs.getBoolean("is_language_preference_asked", false);
        boolean isLanguagePrefAskedAfterLocaleChange = prefs.getBoolean("is_language_preference_asked_after_locale_change", true) || deviceLocale.equalsIgnoreCase(indexBundleLanguageLocale2);
        if (isLanguagePrefAsked && isPostUpdateWithLanguageAvail && isLanguagePrefAskedAfterLocaleChange) {
            AppUtils.applySavedLocale(getBaseContext());
            // The saved locale is applied before the loader starts, and the post-language-change
            // flag is passed along to it.
            new SplashDataLoader(SplashActivity.this, indexBundleLanguageLocale, prefs.getBoolean("is_post_language_change_call", false)).start();
        }
        else {
            if(dbUpdateAvailable) {
                System.out.println("db update available, for language switch");
                prefsEditor.putLong("sp_cross_app_last_check_time", 0).putBoolean("sp_is_type_of_diet_pref_sync", false).apply();
                AppUtils.resetAllergyPrefs(prefs);
            }
            selectLanguage(indexBundleLanguageLocale2, deviceLocale);
        }
    }

    /**
     * Completes launch setup. It first reads the language-change flag into refreshData, then
     * clears it and stores the version code, so the next launch sees no update. It then queues FCM
     * registration if no token flag is set and sets up notifications on first launch or after an
     * update. The consent step or goToHome follows.
     */
    public void runFirstLaunchSetup() {
        boolean refreshData = prefs.getBoolean("is_post_language_change_call", false);
        prefsEditor.putBoolean("is_language_preference_asked", true)
                .putBoolean("is_post_language_change_call", false)
                .putInt("my_app_version", currentVersion).apply();
        if (!prefs.getBoolean("fcm_token_generated_new", false) && isFcmEnabled()) {
            // Queued as a JobIntentService job with id 1031; the intent carries no data.
            JobIntentService.enqueueWork(SplashActivity.this, FcmRegistrationIntentService.class, 1031, new Intent());
        }

        // dbUpdateAvailable forces this block after every update, not only on the first launch.
        if (prefs.getBoolean("firstAppLaunch", true) || dbUpdateAvailable) {
            prefsEditor.putBoolean("firstAppLaunch", false).apply();
            // Defaults to true: a missing flag is written as true and the event receiver is
            // scheduled.
            if (prefs.getBoolean("internalNotification", true)) {
                prefsEditor.putBoolean("internalNotification", true).apply();
                StartEventBroadcastReceiver.schedule(this);
            }
            boolean isRecipeOfTheDayNotification = false;
            if (prefs.getBoolean("showRecipeOfTheDayNotification", true)) {
                prefsEditor.putBoolean("showRecipeOfTheDayNotification", true).apply();
                isRecipeOfTheDayNotification = true;
            }
            // -1 means no time has been chosen yet: 08:00 is stored as the default and the
            // notification is forced on.
            int hour = prefs.getInt("notification_rod_hour", -1);
            if (hour == -1) {
                prefsEditor.putInt("notification_rod_hour", 8).putInt("notification_rod_minute", 0).apply();
                isRecipeOfTheDayNotification = true;
            }
            if (isRecipeOfTheDayNotification) {
                System.out.println("RecipeOfTheDayNotification called from splash");
                prefsEditor.putBoolean("rod_call_for_first_time", true).apply();
                RecipeOfTheDayNotifier recipeOfTheDayNotification = new RecipeOfTheDayNotifier(this);
                recipeOfTheDayNotification.show();
            } else {
                System.out.println("RecipeOfTheDayNotification not called from splash");
            }
        }
        prefsEditor.putBoolean("extraction_status", false).apply();

        // Consent is requested only while neither consent flag is stored; once either flag is set,
        // ads initialise and home opens directly.
        if (!prefs.getBoolean("is_consent_not_required", false) && !prefs.getBoolean("is_consent_asked", false)) {
            if (AppUtils.isOnline(SplashActivity.this)) {
                requestConsent(refreshData);
            } else {
                showConsentNetworkError(refreshData);
            }
        } else {
            System.out.println("no call GDPR");
            BaseNavigationActivity.initAdsOnce(SplashActivity.this);
            goToHome(refreshData);
        }
    }

    /**
     * Final step of every path that reaches home. The update flag is added to the extras when an
     * update was detected or the language changed. The home screen is started for a result under
     * REQUEST_HOME_VIEW with NEW_TASK and CLEAR_TOP, and the splash then finishes.
     */
    private void goToHome(boolean refreshData) {
        binding.progressBar.setVisibility(View.GONE);
        if (!AppUtils.checkDownloadStatus(SplashActivity.this)) {
            // unzippingStatus is reset only when AppUtils.checkDownloadStatus returns false.
            prefsEditor.putBoolean("unzippingStatus", false);
            prefsEditor.apply();
        }
        prefsEditor.putBoolean("sp_org_allergy_value_check", false).apply();

        System.out.println("HomeLoginActivity/Home called on splash");
        Intent h = new Intent(SplashActivity.this,HomeLoginActivity.class);
        h.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (dbUpdateAvailable || refreshData) {
            // Creates extras when the launch intent had none, so the update flag can still be
            // sent.
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putBoolean("bk_db_update_available", true);
        }
        if (extras != null) {
            h.putExtras(extras);
        }
        startActivityForResult(h, REQUEST_HOME_VIEW);
        finish();
    }

    /**
     * Installed version code recorded at the end of initializeSession; it is 0 before that.
     */
    public int getLaunchVersion() {
        return launchVersion;
    }

    public boolean getModuleRefreshRequested() {
        return moduleRefreshRequested;
    }

    public void setModuleRefreshRequested(boolean moduleRefreshRequested) {
        this.moduleRefreshRequested = moduleRefreshRequested;
    }

    /**
     * True when initializeSession detected a version change during this launch.
     */
    public boolean isDbUpdateAvailable() {
        return dbUpdateAvailable;
    }


}
