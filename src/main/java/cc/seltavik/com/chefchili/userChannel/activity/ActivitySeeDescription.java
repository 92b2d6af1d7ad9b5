/*
 * Shows a channel's description and, when the signed-in user owns the channel, lets them edit it
 * and submit the new text. onCreate reads the intent extras and shared prefs, binds the layout,
 * fills the read-only text and wires the edit, text-watch and save handlers. A text watcher keeps
 * channelDescription trimmed and current, and shows the save button only for a real change. Saving
 * sends the text to one of two backends, chosen by stored channel flags. Back navigation picks the
 * result code from changesSaved and descriptionChanged, and offers an exit dialog when an edit is
 * unsaved.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import app.binding.EditDescriptionBindingBase;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserSession;

import callbacks.CompletionCallback;

import com.seltavik.cc.northIndia.R;

public class ActivitySeeDescription extends BaseNavigationActivity {
    private EditDescriptionBindingBase binding;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private Bundle intentExtras;
    private String otherUserId;
    private String otherUserName;
    private String channelName;

    private String channelDescription;
    private String originalDescription;
    /**
     * True only while the edited text differs from the original and is long enough to save;
     * onSaveClicked, onBackPressed and onActivityResult read or set it.
     */
    private boolean descriptionChanged = false;
    /**
     * Set only after a successful submit; it makes onBackPressed finish with RESULT_OK instead of
     * asking about unsaved edits.
     */
    private boolean changesSaved = false;

    // ---------------- INIT ----------------

    private ProgressDialog progressDialog;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(
                this,
                R.layout.activity_see_description
        );
    }

    /**
     * The launching intent must carry extras, because getExtras() is dereferenced directly;
     * missing string keys fall back to empty strings.
     */
    private void readIntentData() {
        intentExtras = getIntent().getExtras();
        otherUserId = intentExtras.getString("other_users_user_id", "");
        channelName = intentExtras.getString("channel_name", "");
        otherUserName = intentExtras.getString("other_users_user_name", "");

        prefs = getPrefs(this);
        prefsEditor = prefs.edit();

        AnalyticsTracker.getInstance(this)
                .logScreen("Channel see description page");
    }

    private void initDescription() {
        setupAdBanner();

        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);

        // No default is given here, unlike the other extras; originalDescription keeps this
        // starting text for the comparisons in the watcher and the save handler.
        channelDescription = intentExtras.getString("channel_description");
        binding.tvDescription.setText(channelDescription);
        originalDescription = channelDescription;

        // Show edit button only if current user is owner
        if (otherUserId.equalsIgnoreCase(UserSession.getCurrentUserId())) {
            binding.ivEditDescription.setVisibility(View.VISIBLE);
        } else {
            binding.ivEditDescription.setVisibility(View.GONE);
        }
    }

    private void setupEditButton() {
        binding.ivEditDescription.setOnClickListener(this::onEditClicked);
    }

    private void setupDescriptionWatcher() {
        binding.etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onDescriptionTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void setupSaveButton() {
        binding.cvSaveChanges.setOnClickListener(this::onSaveClicked);
    }

    private void setupListeners() {
        setupEditButton();
        setupDescriptionWatcher();
        setupSaveButton();
    }



    /**
     * Swaps the read-only text for the editor and fills it with the current text, so a
     * 40-character description shows "40/1000". Setting the EditText text fires the watcher at
     * once.
     */
    private void showDescriptionView() {
        binding.tvDescription.setVisibility(View.GONE);
        binding.etDescription.setVisibility(View.VISIBLE);
        binding.etDescription.setText(channelDescription);
        binding.tvCounterDescription.setVisibility(View.VISIBLE);
        binding.tvCounterDescription.setText(channelDescription.length() + "/1000");
        binding.ivEditDescription.setVisibility(View.GONE);
    }

    /**
     * Goes back to the read-only view; the edit icon is not shown again here.
     */
    private void showPlaceholder() {
        binding.tvDescription.setVisibility(View.VISIBLE);
        binding.etDescription.setVisibility(View.GONE);
        binding.tvCounterDescription.setVisibility(View.GONE);
    }

    // ---------------- EVENT HANDLERS ----------------
    private void onEditClicked(View v) {
        showDescriptionView();
    }

    /**
     * The counter uses the raw length, spaces included, while the stored value is trimmed. For
     * example, "  Spicy recipes daily " shows "22/1000" but stores 19 characters. The comparison
     * ignores case, so a change in letter case alone keeps the save button hidden.
     */
    private void onDescriptionTextChanged(CharSequence s) {
        int len = s.length();
        binding.tvCounterDescription.setText(len + "/1000");

        channelDescription = s.toString().trim();

        if (!channelDescription.equalsIgnoreCase(originalDescription)) {
            // More than 15 trimmed characters are needed; text of exactly 15 characters hides the
            // save button.
            if (channelDescription.length() > 15) {
                descriptionChanged = true;
                binding.cvSaveChanges.setVisibility(View.VISIBLE);
            } else {
                descriptionChanged = false;
                binding.cvSaveChanges.setVisibility(View.GONE);
            }
        } else {
            descriptionChanged = false;
            binding.cvSaveChanges.setVisibility(View.GONE);
        }
    }
    private void onSaveClicked(View v) {
        // Nothing else happens when AppUtils.isNetworkAvailable returns false.
        if (AppUtils.isNetworkAvailable(this, true)) {
            hideKeyboard();

            // Unlike the watcher, this second check is case-sensitive.
            if (descriptionChanged && !channelDescription.equals(originalDescription)) {
                // The watcher already requires more than 15 characters, so the error branch is
                // reached only when descriptionChanged was set by onActivityResult instead.
                if (channelDescription.trim().length() > 14) {
                    progressDialog.show();
                    submitChannelChanges();
                } else {
                    // The error goes on the editor when it is open; otherwise it is shown as a
                    // toast.
                    if (binding.etDescription.getVisibility() == View.VISIBLE) {
                        binding.etDescription.setError(getResources()
                                .getString(R.string.channel_valid_description));
                    } else {
                        AppUtils.showToastMessage(this, getResources()
                                .getString(R.string.channel_valid_description));
                    }
                }
            }
        }
    }

    /**
     * The verification path finishes with RESULT_CANCELED, unlike the repost path's RESULT_OK, but
     * still returns the new text.
     */
    private void onVerificationConfirmed(DialogInterface di, int which) {
        di.dismiss();

        AppUtils.showToastMessage(this,
                getResources().getString(R.string.channel_changes_verification_in_progress)
        );

        // Return UI result to activity
        Intent intent = new Intent();
        intent.putExtra("channel_description", channelDescription);
        setResult(RESULT_CANCELED, intent);

        finish(); // will go to onDestroy()
    }


    private void showVerificationDialog(String otherUserId, boolean hasChannel) {
        // Dismisses the spinner first so only the non-cancelable alert stays on screen; its OK
        // button is the only way out and leads to onVerificationConfirmed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        new AlertDialog
                .Builder(this)
                .setMessage(R.string.channel_changes_verification_in_progress)
                .setTitle(R.string.alert_title)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_all_caps, (dialog, which) -> onVerificationConfirmed(dialog, which))
                .create()
                .show();
    }

    private void submitChannelChanges() {
        // channel_repost_status is checked first, so it wins when both flags are set; if neither
        // is set, no backend is called.
        if (prefs.getBoolean("channel_repost_status", false)) {
            FirestoreHelper.updateChannelDescription(
                    UserSession.getCurrentUserId(),
                    channelDescription,
                    new CompletionCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            descriptionChanged = false;
                            // apply() writes the flag to shared prefs asynchronously, before the
                            // activity finishes.
                            prefsEditor.putBoolean( "channel_repost_changes_made_without_submit",true).apply();
                            changesSaved = true;

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            Intent intent = new Intent();
                            intent.putExtra("channel_description", channelDescription);
                            setResult(RESULT_OK, intent);

                            finish(); // just send result
                        }
                    }
            );
        } else if (prefs.getBoolean( "channel_status", false) ) {

            UserSession.submitChannelChange(
                    UserSession.getCurrentUserId(),
                    channelDescription,
                    channelName,
                    otherUserName,
                    new CompletionCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            // Returns to the read-only view, which still shows the earlier text,
                            // because tvDescription is not updated on edit.
                            showPlaceholder();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            descriptionChanged = false;
                            changesSaved = true;

                            // The topic push is sent only after the change request succeeds, and
                            // before the verification dialog opens.
                            FcmIntentService.sendPushToTopic(
                                    ActivitySeeDescription.this,
                                    "Channel Edit Request : " + channelName,
                                    getResources().getString(R.string.msg_description_changed),
                                    "NewChannelRequest",
                                    prefs
                            );

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            showVerificationDialog(otherUserId, false);
                        }
                    }
            );
        }
    }


    private void hideKeyboard() {
        // Only the focused view's window token can hide the keyboard; with no focus, nothing is
        // done.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void showExitDialog() {
        AlertDialog
                .Builder builder =
                new AlertDialog.Builder(this);

        // A custom TextView title gives the dialog a centred header with its own colour.
        TextView title = new TextView(this);
        title.setText(
                getResources().getString(R.string.alert_title)
        );
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(
                ContextCompat.getColor(this, R.color.headerColor)
        );
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);

        builder.setCancelable(false)
                .setCustomTitle(title)
                .setMessage(Html.fromHtml(
                        getResources().getString(
                                R.string.exit_without_saving_changes_alert_message
                        )
                ))
                .setPositiveButton(
                        R.string.text_save,
                        (dialog, which) ->
                                onSaveExitConfirmed(dialog, which)
                )
                .setNegativeButton(
                        R.string.exit_without_saving,
                        (dialog, which) ->
                                onDiscardConfirmed(dialog, which)
                );

        // The button and message views can be looked up only after show() has created the dialog;
        // button1 and button2 are the positive and negative buttons, and a null transformation
        // turns off their all-caps text.
        AlertDialog dialog = builder.show();

        ((Button) dialog.findViewById(android.R.id.button1))
                .setTransformationMethod(null);
        ((Button) dialog.findViewById(android.R.id.button2))
                .setTransformationMethod(null);

        ((TextView) dialog.findViewById(android.R.id.message))
                .setGravity(Gravity.CENTER);

        dialog.show();
    }

    /**
     * Runs the save button's own handler through performClick so the same checks apply; the dialog
     * stays open when offline.
     */
    private void onSaveExitConfirmed(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            binding.cvSaveChanges.performClick();
            dialog.dismiss();
        }
    }

    /**
     * Discarding returns the current, unsaved text and the channel name with RESULT_CANCELED.
     */
    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", channelDescription);
        intent.putExtra("channel_name", channelName);
        setResult(RESULT_CANCELED, intent);

        dialog.dismiss();
        finish();
    }

    // ---------------- LIFECYCLE ----------------

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar title is the channel name from the intent and is set again on each resume.
        setupToolbar(channelName, true, null, binding.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // readIntentData must run first, because initDescription needs intentExtras; listeners are
        // attached only after initBinding has created the views.
        readIntentData();
        initBinding();
        initDescription();
        setupListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 726 is handled. data must be non-null, since its extras are read without a
        // check. A RESULT_OK marks the text as changed, and any result replaces the shown text.
        if (requestCode == 726) {
            if (resultCode == RESULT_OK) {
                descriptionChanged = true;
            }
            channelDescription = data.getExtras().getString("channel_description");
            binding.tvDescription.setText(channelDescription);
        }
    }

    @Override
    public void onBackPressed() {
        // Decision order: saved changes give RESULT_OK, an unsaved edit opens the exit dialog, and
        // otherwise the activity finishes with RESULT_CANCELED and the current text.
        if (changesSaved) {
            Intent intent = new Intent();
            intent.putExtra("channel_description", channelDescription);
            setResult(RESULT_OK, intent);
            finish();
        } else if (descriptionChanged) {
            showExitDialog();
        } else {
            Intent intent = new Intent();
            intent.putExtra("channel_description", channelDescription);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }


}
