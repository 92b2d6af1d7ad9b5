/*
 * Runs the settings screen. onCreate first checks the session, then inflates the data-bound
 * layout, sets each row's visibility and starting state from SharedPreferences and boolean
 * resources, and only then attaches the click and toggle listeners. Most handlers write keys
 * through the one shared editor and then react by rescheduling the recipe-of-the-day notifier,
 * asking for a runtime permission, starting a purchase or another activity, or restarting the app
 * from the splash screen. Permission answers come back through onRequestPermissionsResult, keyed
 * by the request codes used when asking, and through onResume. Account deletion and sign-out pass
 * through a chain of dialogs that end in UserSession calls.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.SettingsLayoutBinding;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.ixnetia.PhaseSelectionDialog;
import app.torlenia.BackgroundTask;
import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.RecipeHtmlBuilder;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.seltavik.cc.northIndia.R;
import com.google.firebase.auth.FirebaseUser;

import callbacks.KetoPhaseListener;

import notifications.RecipeOfTheDayNotifier;

import java.lang.ref.WeakReference;

/**
 * As a KetoPhaseListener the activity handles a chosen keto phase in onKetoPhaseSelected, which
 * restarts the app only when the phase really changed.
 */
public class SettingsActivity extends BaseNavigationActivity implements KetoPhaseListener {


    /**
     * Obtained from getPrefs in initializeViews, so it is null until that method runs; every
     * handler reads current values from it.
     */
    SharedPreferences prefs26;
    /**
     * One editor, created once from prefs26 and shared by every handler; each handler ends with
     * apply(), which commits the puts made since the last apply together.
     */
    SharedPreferences.Editor prefsEditor16;
    /**
     * Set when the notification switch is turned on without the permission; onResume then checks
     * the permission again and turns the switch on if it is now held.
     */
    private boolean awaitingNotificationPermission;
    /**
     * Snapshot of the beef exclusion flag taken in initializeViews; onBackPressed compares it with
     * the current value to decide on a restart.
     */
    private boolean initialOptionU;
    /**
     * Snapshot of the pork exclusion flag, compared the same way in onBackPressed.
     */
    private boolean initialOptionW;
    /**
     * Assigned in bindLayout; every view access goes through it, so bindLayout must run before
     * initializeViews and bindListeners.
     */
    private SettingsLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ensureSessionValid returns true after it has redirected to login and finished the
        // activity; returning here skips building a screen that is already closing.
        if (ensureSessionValid()) return;
        // Called before the layout is inflated in bindLayout.
        AppUtils.applyAppLocale(getBaseContext());
        bindLayout();
        // Views get their starting state before any listener is attached, so the setChecked calls
        // in initializeViews do not fire the toggle handlers and write preferences or restart the
        // app.
        initializeViews();
        bindListeners();
    }

    /**
     * Row listeners forward the tap to the row's text or switch with performClick, so tapping
     * anywhere on a row acts like tapping that control.
     */
    private void bindListeners() {
        binding.voiceCommandRow.setOnClickListener(v -> {
            triggerVoiceToggle(v);
        });
        // Checked-change listeners fire on every change of state, including setChecked calls made
        // later in code such as in onRequestPermissionsResult, not only on user taps.
        binding.voiceCommandSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onVoiceCommandToggled(buttonView, isChecked);
        });

        binding.languageRow.setOnClickListener(v -> {
            triggerLanguageRow(v);
        });

        binding.changeLanguageText.setOnClickListener(v -> {
            openLanguageSelection(v);
        });
        binding.foodPreferenceText.setOnClickListener(v -> {
            openAllergyCuisineFilter(v);
        });
        binding.foodPreferenceRow.setOnClickListener(v -> {
            triggerFoodPrefRow(v);
        });

        binding.imagePackageDownloadText.setOnClickListener(v -> {
            onImageDownloadClicked(v);
        });

        binding.notificationRow.setOnClickListener(v -> {
            triggerNotificationSwitch(v);
        });
        binding.notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onNotificationToggled(buttonView, isChecked);
        });
        binding.notificationTimeText.setOnClickListener(v -> {
            showReminderTimePicker(v);
        });

        // Receives the id of the radio button now checked; onMksModeChanged matches it against the
        // two radio ids.
        binding.measurementSystemGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onMksModeChanged(group, checkedId);
        });

        binding.removeAdsText.setOnClickListener(v -> {
            removeAds(v);
        });

        binding.buyPremiumText.setOnClickListener(v -> {
            buyPremium(v);
        });

        binding.menuPlannerText.setOnClickListener(v -> {
            openMenuPlanner(v);
        });

        binding.disclaimerText.setOnClickListener(v -> {
            openDisclaimer(v);
        });

        binding.termsText.setOnClickListener(v -> {
            openTerms(v);
        });

        binding.privacyText.setOnClickListener(v -> {
            openPrivacy(v);
        });

        binding.primaryOptionRow.setOnClickListener(v -> {
            triggerPreferenceToggle(v);
        });
        // Switch on means beef is not excluded; the handler stores the inverse.
        binding.primaryOptionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onPrimaryOptionToggled(buttonView, isChecked);
        });

        binding.secondaryOptionRow.setOnClickListener(v -> {
            triggerSecondaryOption(v);
        });
        // Same inverted mapping, for the pork exclusion flag.
        binding.secondaryOptionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSecondaryOptionToggled(buttonView, isChecked);
        });
        binding.ketoPhaseRow.setOnClickListener(v -> {
            showKetoPhaseDialog(v);
        });

        binding.deleteAccountRow.setOnClickListener(v -> {
            onDeleteAccountRowClicked(v);
        });
        binding.signOutRow.setOnClickListener(v -> {
            triggerSignOutRow(v);
        });
        binding.signOutText.setOnClickListener(v -> {
            onSignOutRowClicked(v);
        });
    }

    private void bindLayout() {
        // Inflates the layout and makes it the content view in one step, returning the generated
        // binding class.
        binding = DataBindingUtil.setContentView(this, R.layout.settings_layout);
    }

    /**
     * Assumes bindLayout has run. Several rows are hidden unconditionally, and others are shown or
     * hidden from resource flags, premium state and saved preferences.
     */
    private void initializeViews() {
        prefs26 = getPrefs(this);
        prefsEditor16 = prefs26.edit();
        setActionBarTitle(getString(R.string.sub_title_settings));
        binding.premiumOfferLayout.setVisibility(View.GONE);

        binding.languageRow.setVisibility(View.VISIBLE);
        binding.languageDivider.setVisibility(View.VISIBLE);
        binding.storagePermissionLayout.setVisibility(View.GONE);
        binding.downloadOptionRow.setVisibility(View.GONE);
        binding.downloadOptionDivider.setVisibility(View.GONE);
        // When the build's resource flag turns the food preference page off, the whole section is
        // collapsed to zero height and each of its views is hidden.
        if (!getResources().getBoolean(R.bool.showFoodPrefPage)) {
            binding.foodPreferenceLayout.getLayoutParams().height = 0;
            binding.foodPreferenceText.setVisibility(View.GONE);
            binding.foodPreferenceDivider.setVisibility(View.GONE);
            binding.foodPreferenceRow.setVisibility(View.GONE);
            binding.foodPreferenceLayout.setVisibility(View.GONE);
        }
        // The text is filled in, but the row, its icon and divider are hidden just below.
        binding.appInfoText.setText(getString(R.string.setting_app_info_text_prefix) + " " + getResources().getString(R.string.app_name));
        binding.appInfoDivider.setVisibility(View.GONE);
        binding.appInfoText.setVisibility(View.GONE);
        binding.appInfoIcon.setVisibility(View.GONE);
        binding.appInfoText.setOnClickListener(v -> {
            openKnowHowApp(v);
        });

        setupAdBanner();
        // Image-package status only matters for non-main builds: already downloaded shows the done
        // icon; if a download cannot start and the saved url equals the package address, it is
        // treated as in progress; otherwise the icon is hidden.
        if (!getResources().getBoolean(R.bool.isMainApp)) {
            if (prefs26.getBoolean("spVarientImagePackageDownloaded", false)) {
                binding.imagePackageDownloadedIcon.setVisibility(View.VISIBLE);
            } else if (!AppUtils.canStartImageDownload(this) && prefs26.getString("url", "").equalsIgnoreCase("https://storage.googleapis.com/sample_bucket/recipe_images.zip")) {
                binding.imagePackageDownloadText.setText(getString(R.string.image_packages_downloading));
            } else {
                binding.imagePackageDownloadedIcon.setVisibility(View.GONE);
            }
        }
        // An empty string means no language was ever chosen; otherwise the saved code is appended
        // upper-cased in bold italics, e.g. a saved "fr" gives the change-language text followed
        // by " - FR".
        String defaultLocale = prefs26.getString("sp_selected_app_language_locale", "");
        if (!defaultLocale.equalsIgnoreCase("")) {
            String mainString = getString(R.string.change_language) + " - <b><i>" + defaultLocale.toUpperCase() + "</i></b>";
            binding.changeLanguageText.setText(Html.fromHtml(mainString));
        } else {
            binding.changeLanguageText.setText(getString(R.string.change_language));
        }
        // The language row is shown only when the resource list has two or more entries; with zero
        // or one entry there is nothing to switch to.
        String[] languages = getResources().getStringArray(R.array.language_list);
        if (languages != null && languages.length > 1) {
            binding.languageRow.setVisibility(View.VISIBLE);
            binding.languageDivider.setVisibility(View.VISIBLE);
        } else {
            binding.languageRow.setVisibility(View.GONE);
            binding.languageDivider.setVisibility(View.GONE);
        }

        binding.voiceCommandSwitch.setChecked(prefs26.getBoolean("enableVoiceCommand", false));

        // The switch is on only when the permission is held and the preference is true; the time
        // defaults to hour 8, minute 0 when never saved.
        if (AppUtils.hasNotificationPermission(this) && prefs26.getBoolean("showRecipeOfTheDayNotification", false)) {
            binding.notificationSwitch.setChecked(true);
            binding.notificationTimeText.setVisibility(View.VISIBLE);
            binding.notificationTimeText.setText(AppUtils.formatTime(SettingsActivity.this, String.valueOf(prefs26.getInt("notification_rod_hour", 8)), String.valueOf(prefs26.getInt("notification_rod_minute", 0))));
        } else {
            binding.notificationSwitch.setChecked(false);
            binding.notificationTimeText.setVisibility(View.GONE);
        }

        binding.feedbackRow.setVisibility(View.GONE);
        binding.feedbackDivider.setVisibility(View.GONE);
        // The two radio buttons are set as opposites, so with the flag false the lps button is
        // checked.
        boolean isMksEnabled = prefs26.getBoolean("mks_system_enabled", false);
        binding.mksRadio.setChecked(isMksEnabled);
        binding.lpsRadio.setChecked(!isMksEnabled);

        // Premium users lose the remove-ads row: its height and padding are set to zero and its
        // divider hidden.
        if (GlobalApplication.isPremiumUser(prefs26)) {
            binding.removeAdsText.setHeight(0);
            binding.removeAdsDivider.setVisibility(View.GONE);
            binding.removeAdsLayout.getLayoutParams().height = 0;
            binding.removeAdsLayout.setPadding(0, 0, 0, 0);
        }
        if (GlobalApplication.isPremiumUser(prefs26)) {
            binding.premiumLayout.setVisibility(View.GONE);
        }

        binding.foodPreferenceHeader.setVisibility(View.GONE);
        binding.foodPreferenceText.setText(getResources().getString(R.string.change_preference));

        // The switches show the inverse of the exclusion flags, so an excluded meat shows as a
        // switch that is off.
        boolean getStatusU = GlobalApplication.isBeefExcluded(prefs26);
        boolean getStatusW = GlobalApplication.isPorkExcluded(prefs26);
        initialOptionU = getStatusU;
        initialOptionW = getStatusW;

        binding.primaryOptionSwitch.setChecked(!getStatusU);
        binding.secondaryOptionSwitch.setChecked(!getStatusW);

        // The keto phase row appears only when premium status is cached as true, labelled with the
        // saved phase.
        if (GlobalApplication.isPremiumCached(SettingsActivity.this)) {
            binding.ketoPhaseRow.setVisibility(View.VISIBLE);
            binding.ketoPhaseDivider.setVisibility(View.VISIBLE);
            int ketoPrefSavedPhaseId = GlobalApplication.getKetoPhase(prefs26);
            String ketoPhaseNumber = ketoPhaseLabel(ketoPrefSavedPhaseId);
            binding.ketoPhaseText.setText(ketoPhaseNumber);
        } else {
            binding.ketoPhaseRow.setVisibility(View.GONE);
            binding.ketoPhaseDivider.setVisibility(View.GONE);
        }
        binding.downloadOptionRow.setVisibility(View.GONE);
        binding.downloadOptionDivider.setVisibility(View.GONE);
        // The account section is hidden for guests; the Firebase account part shows only when the
        // saved login flag is true.
        binding.accountLayout.setVisibility(UserSession.isGuestUser() ? View.GONE : View.VISIBLE);
        binding.firebaseAccountLayout.setVisibility(prefs26.getBoolean("is_firebase_login", false) ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends the short title for phases 1 to 3 and the all-phases title for 4; any other id, such
     * as 0, returns the base label alone.
     */
    private String ketoPhaseLabel(int phaseId) {
        String label = getString(R.string.keto_phase_text_on_setting);
        switch (phaseId) {
            case 1:
                label += ": " + getString(R.string.keto_phase_1_title_short);
                break;
            case 2:
                label += ": " + getString(R.string.keto_phase_2_title_short);
                break;
            case 3:
                label += ": " + getString(R.string.keto_phase_3_title_short);
                break;
            case 4:
                label += ": " + getString(R.string.keto_phase_all_title_short);
                break;
        }
        return label;
    }

    /**
     * Uses the framework DialogFragment, hence getFragmentManager; the cancelable flag decides
     * whether back or an outside tap can dismiss the picker.
     */
    private void showKetoFragment(boolean isCancelable) {
        DialogFragment ketoFragment = new PhaseSelectionDialog();
        ketoFragment.setCancelable(isCancelable);
        ketoFragment.show(getFragmentManager(), "keto_fragment_tag");
    }

    /**
     * Returns true when AppSession.state is 0 after refresh, meaning the caller must stop; the
     * screen view is tracked only for a valid session.
     */
    private boolean ensureSessionValid() {
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.redirectToLogin( this);
            finish();
            return true;
        }
        AnalyticsTracker.get(SettingsActivity.this).trackScreen("Setting page");
        return false;
    }

    /**
     * The chooser is dismissed before the sign-out confirmation opens, so the two dialogs never
     * stack.
     */
    private void onLogoutClicked(Dialog d, View v) {
        d.dismiss();
        logOutWithConfirm();
    }

    private void onDeleteAccountClicked(Dialog d, View v) {
        d.dismiss();
        confirmDeleteAccount();
    }

    /**
     * Static because it only closes the dialog and needs nothing from the activity.
     */
    private static void onCancelDeleteClicked(Dialog d, View v) {
        d.dismiss();
    }

    /**
     * Backs the positive button of the delete confirmation, labelled as sign-out; dismisses and
     * calls unsubscribeTopics with false.
     */
    private void onSignOutConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        unsubscribeTopics(false);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows a progress dialog that the user cannot cancel and hands it to the callback along with
     * an identifier for the account. The identifier is the Firebase email, or the display name
     * when the user has no email. With no current user a toast shows and the progress dialog is
     * dismissed at once.
     */
    private void deleteAccount(DialogInterface dialog, int which) {
        ProgressDialog pb = new ProgressDialog(SettingsActivity.this);
        pb.setMessage(getString(R.string.user_account_delete_progress));
        pb.setCancelable(false);
        pb.show();
        FirebaseUser u = UserSession.getCurrentUser();
        if (u != null) {
            String email = u.getEmail();
            if (email == null) email = UserSession.getAccountDisplayName(this);
            UserSession.deleteUserAccount(false, new UpdateAccountDeleteCallback(SettingsActivity.this, pb, email));
        } else {
            AppUtils.showToast(SettingsActivity.this, R.string.download_unsuccessful_msg);
            pb.dismiss();
        }
    }

    /**
     * Three-choice dialog: logout goes to the sign-out confirmation, delete goes to
     * confirmDeleteAccount, cancel just closes.
     */
    private void showDeleteAccountDialog() {
        Dialog dialog = new Dialog(SettingsActivity.this);
        dialog.setContentView(R.layout.dialog_user_delete_account);
        TextView btnLogout = dialog.findViewById(R.id.btn_logout);
        TextView btnDeleteAccount = dialog.findViewById(R.id.btn_delete_account);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnLogout.setOnClickListener(v -> onLogoutClicked(dialog, v));
        btnDeleteAccount.setOnClickListener(v -> onDeleteAccountClicked(dialog, v));
        btnCancel.setOnClickListener(v -> onCancelDeleteClicked(dialog, v));
        dialog.show();
    }

    /**
     * Guests get a toast and no dialog. Without a network, as reported by isNetworkAvailable,
     * nothing further is shown here.
     */
    private void confirmDeleteAccount() {
        if (UserSession.isGuestUser()) {
            AppUtils.showToast(SettingsActivity.this, R.string.user_account_delete_guest_message);
            return;
        }
        if (AppUtils.isNetworkAvailable(SettingsActivity.this, true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
            builder.setTitle(R.string.user_account_delete_title)
                    .setMessage(R.string.user_account_delete_msg)
                    .setPositiveButton(R.string.sign_out, (dialog, which) ->
                            onSignOutConfirmed(dialog, which))
                    .setNeutralButton(R.string.cancel_button_alert_text, (dialog, which) ->
                            dismissDialog(dialog, which))
                    .setNegativeButton(R.string.user_account_delete_button_text, (dialog, which) ->
                            deleteAccount(dialog, which));
            AlertDialog alertDialog = builder.create();
            // The tint is applied in the show listener because an AlertDialog creates its buttons
            // only when shown; getButton before show returns null.
            alertDialog.setOnShowListener(dialog -> tintNegativeButton(alertDialog, dialog));
            alertDialog.show();
        }
    }

    private void tintNegativeButton(AlertDialog alertDialog, DialogInterface dialogInterface) {
        Button negativeBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeBtn.setTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.holo_red_light));
    }

    /**
     * Already downloaded shows a toast. Otherwise, with a network and in a non-main build, it
     * either offers the download with its size, checks an in-progress download, or reports one in
     * progress. The first-time alert flag is set whenever the network check passes, in main builds
     * too.
     */
    private void handleImagePackageDownload() {
        if (prefs26.getBoolean("spVarientImagePackageDownloaded", false)) {
            AppUtils.showToast(SettingsActivity.this, R.string.variant_image_package_download_again_msg2);
        } else if (AppUtils.isNetworkAvailable(SettingsActivity.this, true)) {
            if (!getResources().getBoolean(R.bool.isMainApp)) {
                if (AppUtils.canStartImageDownload(SettingsActivity.this)) {
                    // Size comes from the recipe database in megabytes; e.g. 45 gives the download
                    // message followed by " 45" and the MB string.
                    int packageSize = RecipeDatabase.getInstance(SettingsActivity.this).getSizeZip();
                    String message = getString(R.string.variant_image_package_download_msg) + " " +
                            packageSize + " " + getString(R.string.mb);
                    new AlertDialog.Builder(SettingsActivity.this).setMessage(message)
                            .setPositiveButton(R.string.download_now_msg, (dialog, which) ->
                                    startImageDownload(dialog, which))
                            .setNegativeButton(R.string.download_later_msg, (dialog, which) ->
                                    dismissLaterDownload(dialog, which)).show();

                } else {
                    // A download that cannot start is checked by its saved id, which defaults to 0
                    // when none was stored, and the label switches to the downloading text.
                    if (prefs26.getString("url", "").equalsIgnoreCase("https://storage.googleapis.com/sample_bucket/recipe_images.zip")) {
                        AppUtils.checkDownloadStatus(SettingsActivity.this, prefs26.getLong("downLoadId", 0));
                        binding.imagePackageDownloadText.setText(getString(R.string.image_packages_downloading));
                    } else {
                        AppUtils.showToast(SettingsActivity.this, R.string.download_in_progress_msg);
                    }
                }
            }
            prefsEditor16.putBoolean("sp_first_time_image_pack_alert_shown", true).apply();
        }
    }

    /**
     * Starts the download, then changes the label so the row shows progress before the dialog
     * closes.
     */
    private void startImageDownload(DialogInterface dialog, int which) {
        AppUtils.startImagePackageDownload(SettingsActivity.this, true);
        binding.imagePackageDownloadText.setText(getString(R.string.image_packages_downloading));
        dialog.dismiss();
    }

    private static void dismissLaterDownload(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void openKnowHowApp(View v) {
        Intent intent = new Intent(SettingsActivity.this, KnowHowAppActivity.class);
        startActivity(intent);
    }

    private void triggerVoiceToggle(View v) {
        binding.voiceCommandSwitch.performClick();
    }

    /**
     * Shows the picked time, saves hour and minute along with the first-call flag in one apply,
     * then reschedules; e.g. picking 18:30 stores hour 18 and minute 30 before schedule() runs.
     */
    private void onReminderTimeSet(TimePicker view, int hourOfDay, int minute) {
        String time = AppUtils.formatTime(SettingsActivity.this, String.valueOf(hourOfDay), String.valueOf(minute));
        binding.notificationTimeText.setText(time);
        prefsEditor16.putBoolean("rod_call_for_first_time", true);
        prefsEditor16.putInt("notification_rod_hour", hourOfDay);
        prefsEditor16.putInt("notification_rod_minute", minute);
        prefsEditor16.apply();
        RecipeOfTheDayNotifier callObj = new RecipeOfTheDayNotifier(SettingsActivity.this);
        callObj.schedule();
    }

    /**
     * The picker always opens at 8:00 and follows the device's 24-hour setting.
     */
    private void showReminderTimePicker(View v) {
        TimePickerDialog mTimePicker = new TimePickerDialog(SettingsActivity.this, (view, hour, minute) -> {
            onReminderTimeSet(view, hour, minute);
        }, 8, 0, DateFormat.is24HourFormat(SettingsActivity.this));
        mTimePicker.show();
    }

    private void triggerSignOutRow(View v) {
        binding.signOutText.performClick();
    }

    private void onSignOutRowClicked(View v) {
        logOutWithConfirm();
    }

    private void triggerLanguageRow(View v) {
        binding.changeLanguageText.performClick();
    }

    private void openLanguageSelection(View v) {
        Intent intent = new Intent(SettingsActivity.this, LanguageSelectionActivity.class);
        intent.putExtra("is_from_splash", false);
        startActivity(intent);
    }

    private void openAllergyCuisineFilter(View v) {
        Intent in = new Intent(SettingsActivity.this, HomeFilterAllergyCuisineActivity.class);
        in.putExtra("intentFromPage", "bk_from_Settings_page");
        startActivity(in);
    }

    private void triggerFoodPrefRow(View v) {
        binding.foodPreferenceText.performClick();
    }

    private void onImageDownloadClicked(View v) {
        handleImagePackageDownload();
    }

    private void triggerNotificationSwitch(View v) {
        binding.notificationSwitch.performClick();
    }

    /**
     * Turning off shows a toast, hides the time, writes false to three keys and reschedules.
     * Turning on with the permission writes true and reschedules. Without it, setChecked(false)
     * re-enters this method with false, so the off branch also runs before the permission request
     * is made with code 1029.
     */
    private void onNotificationToggled(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            AppUtils.showToast(this, R.string.all_your_notification_might_be_turned_off);
            binding.notificationTimeText.setVisibility(View.GONE);
            prefsEditor16.putBoolean("internalNotification", isChecked);
            prefsEditor16.putBoolean("showRecipeOfTheDayNotification", isChecked);
            prefsEditor16.putBoolean("rod_call_for_first_time", isChecked);
            prefsEditor16.apply();
            RecipeOfTheDayNotifier callObj = new RecipeOfTheDayNotifier(SettingsActivity.this);
            callObj.schedule();
        } else {
            if (AppUtils.hasNotificationPermission(SettingsActivity.this)) {
                binding.notificationTimeText.setVisibility(View.VISIBLE);
                binding.notificationTimeText.setText(AppUtils.formatTime(SettingsActivity.this, String.valueOf(prefs26.getInt("notification_rod_hour", 8)),
                        String.valueOf(prefs26.getInt("notification_rod_minute", 0))));

                prefsEditor16.putBoolean("internalNotification", isChecked);
                prefsEditor16.putBoolean("showRecipeOfTheDayNotification", isChecked);
                prefsEditor16.putBoolean("rod_call_for_first_time", isChecked);
                prefsEditor16.apply();
                awaitingNotificationPermission = false;
                RecipeOfTheDayNotifier callObj = new RecipeOfTheDayNotifier(SettingsActivity.this);
                callObj.schedule();
            } else {
                awaitingNotificationPermission = true;
                binding.notificationSwitch.setChecked(false);
                AppUtils.requestNotificationPermission(SettingsActivity.this, 1029);
            }
        }
    }

    /**
     * Acts only when the checked button differs from the saved flag; e.g. with the flag saved
     * true, checking the lps button calls applyMksMode(false), while re-checking the mks button
     * does nothing.
     */
    private void onMksModeChanged(RadioGroup group, int checkedId) {
        if (checkedId == binding.lpsRadio.getId()) {
            if (prefs26.getBoolean("mks_system_enabled", false)) {
                applyMksMode(false);
            }
        } else if (checkedId == binding.mksRadio.getId() &&
                !prefs26.getBoolean("mks_system_enabled", false)) {
            applyMksMode(true);
        }
    }

    private void removeAds(View v) {
        // Starts the purchase flow for the remove-ads product id.
        AppUtils.startPurchase(SettingsActivity.this, "com.ma.chefchili.removeads");
    }

    private void buyPremium(View v) {
        // Starts the purchase flow for the premium product id.
        AppUtils.startPurchase(SettingsActivity.this, "com.ma.chefchili.premium");
    }

    private void openMenuPlanner(View v) {
        Intent intent = new Intent(SettingsActivity.this, MenuPlannerListActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the disclaimer HTML with light colors when the theme mode is 1 and dark colors
     * otherwise. If building throws, the empty string is passed on, and the HTML travels under the
     * "url" key with bk_has_file false.
     */
    private void openDisclaimer(View v) {
        String disclaimer = "";
        try {
            String bgColor, textColor;
            if (AppUtils.getThemeMode(SettingsActivity.this) == 1) {
                bgColor = "#F8F9F9"; // White color
                textColor = "black";
            } else {
                bgColor = "#1C2833"; // Black color
                textColor = "white";
            }
            disclaimer = new RecipeHtmlBuilder().disclaimerHtml(bgColor, textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent in = new Intent(SettingsActivity.this, HtmlOpener.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.app_name));
        bundle.putString("bk_event_key", "Disclaimer Page");
        bundle.putBoolean("bk_has_file", false);
        bundle.putString("url", disclaimer);
        in.putExtras(bundle);
        startActivity(in);
    }

    private void openTerms(View v) {
        // Opens the terms page through AppUtils.openUrl.
        AppUtils.openUrl(SettingsActivity.this, "https://www.company.example/terms.php");
    }

    private void openPrivacy(View v) {
        AppUtils.openUrl(SettingsActivity.this, "https://www.company.example/privacy.php");
    }

    private void triggerPreferenceToggle(View v) {
        binding.primaryOptionSwitch.performClick();
    }

    /**
     * Enabling clears the first-time cooking flag. The voice flag is written true only when
     * record-audio permission is already held; otherwise permission is requested with code 2022
     * and onRequestPermissionsResult sets the flag. Disabling always writes false.
     */
    private void onVoiceCommandToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefsEditor16.putBoolean("firstTimeStartCooking", false);
            if (AppUtils.hasRecordAudioPermission(this)) {
                prefsEditor16.putBoolean("enableVoiceCommand", true);
            } else {
                AppUtils.requestRecordAudioPermission(SettingsActivity.this, 2022);
            }
        } else {
            prefsEditor16.putBoolean("enableVoiceCommand", false);
        }
        prefsEditor16.apply();
    }

    private void onPrimaryOptionToggled(CompoundButton buttonView, boolean isChecked) {
        // The switch is on when beef is allowed, so the exclusion stored is the inverse; the
        // background task then recounts keto phase recipes.
        GlobalApplication.saveBeefExcluded(prefs26, !isChecked);
        new KetoCountTask(SettingsActivity.this).execute();
    }

    private void triggerSecondaryOption(View v) {
        binding.secondaryOptionSwitch.performClick();
    }

    private void onSecondaryOptionToggled(CompoundButton buttonView, boolean isChecked) {
        // Same as the primary switch, for pork.
        GlobalApplication.savePorkExcluded(prefs26, !isChecked);
        new KetoCountTask(SettingsActivity.this).execute();
    }

    private void showKetoPhaseDialog(View v) {
        showKetoFragment(true);
    }

    private void onDeleteAccountRowClicked(View v) {
        showDeleteAccountDialog();
    }

    /**
     * Syncs both radios, saves the flag, sets result code 1001, then restarts from the splash
     * screen and finishes so the app reloads in the new measurement system.
     */
    private void applyMksMode(boolean enableMks) {
        binding.mksRadio.setChecked(enableMks);
        binding.lpsRadio.setChecked(!enableMks);
        prefsEditor16.putBoolean("mks_system_enabled", enableMks).apply();
        setResult(1001);
        System.out.println("Calling splash from setting lps/mks");
        AppUtils.restartFromSplash(SettingsActivity.this);
        finish();
    }

    @Override
    public void onKetoPhaseSelected(int ketoPhase) {
        // Phases of 0 or less and the phase already saved are ignored. A change updates the label,
        // saves the phase, stores the current time in milliseconds as the phase's first-open time,
        // and restarts from the splash screen.
        if (ketoPhase > 0 && GlobalApplication.getKetoPhase(prefs26) != ketoPhase) {
            String ketoPhaseNumber = ketoPhaseLabel(ketoPhase);
            binding.ketoPhaseText.setText(ketoPhaseNumber);
            GlobalApplication.saveKetoPhase(prefs26, ketoPhase);
            prefsEditor16.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
            System.out.println("Calling splash from setting after Keto Phase update");
            AppUtils.restartFromSplash(SettingsActivity.this);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Reads the flags before calling super, then restarts from the splash screen only if
        // either differs from the snapshot; e.g. beef exclusion going from false to true triggers
        // a restart.
        boolean latestOptionU = GlobalApplication.isBeefExcluded(prefs26);
        boolean latestOptionW = GlobalApplication.isPorkExcluded(prefs26);
        super.onBackPressed();
        if (initialOptionU != latestOptionU || initialOptionW != latestOptionW) {
            AppUtils.restartFromSplash(SettingsActivity.this);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes: 53322 is storage, 2022 is record audio (sent by onVoiceCommandToggled),
        // 1029 is notifications (sent by onNotificationToggled).
        switch (requestCode) {
            case 53322:
                int granted = AppUtils.getPermissionResult(grantResults);
                // getPermissionResult values 1 and 2 are treated as granted here; other values may
                // lead to the settings dialog when canShowPermissionDialog allows it.
                if (granted == 1 || granted == 2) {
                    binding.storagePermissionLayout.setVisibility(View.GONE);
                    prefsEditor16.putBoolean("is_read_external_storage_asked", true).apply();
                } else {
                    if (AppUtils.canShowPermissionDialog()) {
                        AppUtils.showPermissionSettingsDialog(SettingsActivity.this,
                                "storage_permission_deny_count",
                                R.string.permission_storage_msg,
                                R.drawable.icn_storage_icon);
                    }
                }
                break;

            case 2022:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefsEditor16.putBoolean("enableVoiceCommand", true).apply();
                } else {
                    // Unchecking re-fires onVoiceCommandToggled with false, which also writes the
                    // voice flag as false.
                    binding.voiceCommandSwitch.setChecked(false);
                    prefsEditor16.putBoolean("enableVoiceCommand", false).apply();
                    if (AppUtils.canShowPermissionDialog()) {
                        AppUtils.showPermissionSettingsDialog(SettingsActivity.this,
                                "record_audio_permission_deny_count",
                                R.string.permission_record_audio_msg,
                                R.drawable.voice_recorder);
                    }
                }
                break;

            case 1029:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefsEditor16.putBoolean("showRecipeOfTheDayNotification", true).apply();
                    prefsEditor16.putBoolean("rod_call_for_first_time", true).apply();
                    prefsEditor16.putBoolean("internalNotification", true);
                    prefsEditor16.putBoolean("showRecipeOfTheDayNotification", true);
                    prefsEditor16.putBoolean("rod_call_for_first_time", true);
                    prefsEditor16.apply();
                    // Checking the switch re-fires onNotificationToggled with true; the permission
                    // is now held, so that call shows the time and reschedules as well.
                    binding.notificationSwitch.setChecked(true);
                    RecipeOfTheDayNotifier callObj = new RecipeOfTheDayNotifier(SettingsActivity.this);
                    callObj.schedule();
                } else {
                    if (AppUtils.canShowPermissionDialog()) {
                        AppUtils.showPermissionSettingsDialog(SettingsActivity.this,
                                "notification_permission_deny_count",
                                R.string.notification_permission_from_setting_msg,
                                R.drawable.icn_nav_notification);
                    }
                    // On denial the notification flag is saved false while the first-call flag is
                    // saved true.
                    prefsEditor16.putBoolean("showRecipeOfTheDayNotification", false).apply();
                    prefsEditor16.putBoolean("rod_call_for_first_time", true).apply();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Main builds set the download label on every resume.
        if (getResources().getBoolean(R.bool.isMainApp))
            binding.imagePackageDownloadText.setText(getString(R.string.image_packages_downloading));

        // Only after the notification switch asked for permission: if it is now held, the switch,
        // time and three flags are turned on and the notifier rescheduled; otherwise the switch
        // stays off.
        if (awaitingNotificationPermission) {
            if (AppUtils.hasNotificationPermission(this)) {
                binding.notificationSwitch.setChecked(true);
                binding.notificationTimeText.setVisibility(View.VISIBLE);
                binding.notificationTimeText.setText(AppUtils.formatTime(SettingsActivity.this, String.valueOf(prefs26.getInt("notification_rod_hour", 8)),
                        String.valueOf(prefs26.getInt("notification_rod_minute", 0))));

                prefsEditor16.putBoolean("internalNotification", true);
                prefsEditor16.putBoolean("showRecipeOfTheDayNotification", true);
                prefsEditor16.putBoolean("rod_call_for_first_time", true);
                prefsEditor16.apply();
                RecipeOfTheDayNotifier callObj = new RecipeOfTheDayNotifier(SettingsActivity.this);
                callObj.schedule();
            } else {
                binding.notificationSwitch.setChecked(false);
            }
        }
    }

    /**
     * Runs the keto phase recount off the main thread after a beef or pork change; the activity is
     * held by a weak reference so the task does not keep a closed screen in memory.
     */
    private static class KetoCountTask extends BackgroundTask {
        private final WeakReference activityRef;

        public KetoCountTask(SettingsActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute() {
        }

        @Override
        protected void doInBackground() {
            // Counts are recomputed only when premium status is cached as true, matching when the
            // keto phase row is shown.
            if (GlobalApplication.isPremiumCached((Context) activityRef.get())) {
                RecipeDatabase.getInstance((Context) activityRef.get()).updateKetoPhaseCounts();
                System.out.println("Keto phase count updated in category tables on setting beef/pork pref change");
            }
        }
    }
}
