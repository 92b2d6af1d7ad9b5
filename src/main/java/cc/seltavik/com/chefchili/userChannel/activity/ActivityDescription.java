/*
 * Lets the user edit a channel description that arrives in the intent extras, showing a count out
 * of 1000 and requiring at least 15 characters after trimming. Saving either updates the
 * description in Firestore directly or sends a change request through UserSession, chosen by the
 * "channel_status" and "channel_repost_status" preferences. The callback classes in this package
 * read description, channelName and preferences, and finish the activity. The edited text goes
 * back to the caller in the "channel_description" result extra.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.UserSession;
import app.binding.ChannelDescriptionBinding;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

public class ActivityDescription extends BaseNavigationActivity {
    /**
     * Trimmed text of the input as last typed; it is package-visible so the callbacks can return
     * it.
     */
    String description = "";
    private ChannelDescriptionBinding binding;
    private Bundle extras;
    String channelName = "";
    private String otherUserName = "";
    /**
     * Text the screen opened with, compared against description to decide whether anything
     * changed.
     */
    private String originalDescription = "";

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    private void setupListeners(){
        setSaveClickListener();
    }

    private void hideKeyboard(){
        View currentFocus = getCurrentFocus();
        if(currentFocus != null){
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    private void watchDescriptionLength(){
        binding.descriptionInput.addTextChangedListener(new TextWatcher(){

            @Override
            public void afterTextChanged(Editable editable){

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3){

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3){
                // The counter shows the raw length, but description keeps the trimmed text, so "
                // abc  " counts 7 while description has length 3.
                int length = charSequence.length();
                binding.characterCount.setText(length + "/1000");
                description = charSequence.toString();
                description = description.trim();
            }
        });
    }

    private void inflateLayout(){
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel_description);
    }

    /**
     * Save button of the leave dialog. Offline it does nothing, and under 15 characters it shows
     * the error. With channel_status set, a repost sends a direct update and otherwise a change
     * request. Without channel_status nothing is sent: the text goes back as RESULT_OK (-1), with
     * repost changes flagged as unsubmitted when the repost preference is set.
     */
    private void saveDescriptionOnExit(DialogInterface dialogInterface, int i){
        if(AppUtils.isNetworkAvailable(this, true)){
            if(description.length() < 15){
                dialogInterface.dismiss();
                binding.descriptionInput.setError(getResources().getString(R.string.channel_valid_description));
            }else if(preferences.getBoolean("channel_status", false)){
                if(preferences.getBoolean("channel_repost_status", false)){
                    FirestoreHelper.updateChannelDescription(FirestoreHelper.getCurrentUserId(), description, new ExitSaveRepostCallback(this, dialogInterface));
                    return;
                }
                UserSession.submitChannelChange(FirestoreHelper.getCurrentUserId(), description, channelName, otherUserName, new ChannelUpdateCallback(this));
            }else{
                if(preferences.getBoolean("channel_repost_status", false)){
                    preferencesEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                }
                Intent intent = new Intent();
                intent.putExtra("channel_description", description);
                dialogInterface.dismiss();
                setResult(-1, intent);
                finish();
            }
        }
    }

    /**
     * Leaves with RESULT_CANCELED (0) but still passes the current edited text.
     */
    private void exitWithoutSaving(DialogInterface dialogInterface, int i){
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(0, intent);
        dialogInterface.dismiss();
        finish();
    }

    /**
     * Save button: it needs a connection, at least 15 characters and a changed text. Because
     * channel_status is checked first it wins over channel_repost_status, and with neither set a
     * plain description update is sent; each path uses its own callback.
     */
    private void onSaveClicked(View view){
        if(AppUtils.isNetworkAvailable(this, true)){
            if(description.length() < 15){
                binding.descriptionInput.setError(getResources().getString(R.string.channel_valid_description));
                return;
            }
            hideKeyboard();
            if(!description.equals(originalDescription)){
                if(preferences.getBoolean("channel_status", false)){
                    UserSession.submitChannelChange(FirestoreHelper.getCurrentUserId(), description, channelName, otherUserName, new ChannelRequestCallback(this));
                }else if(preferences.getBoolean("channel_repost_status", false)){
                    FirestoreHelper.updateChannelDescription(FirestoreHelper.getCurrentUserId(), description, new RepostDescriptionCallback(this));
                }else{
                    FirestoreHelper.updateChannelDescription(FirestoreHelper.getCurrentUserId(), description, new DescriptionUpdateCallback(this));
                }
            }else{
                AppUtils.showToastRes(this, R.string.no_change_in_description);
            }
        }
    }

    /**
     * OK on the verification dialog returns the new text as RESULT_OK and closes the screen.
     */
    private void onVerificationAcknowledged(DialogInterface dialogInterface, int i){
        dialogInterface.dismiss();
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(-1, intent);
        finish();
    }

    private void populateFields(){
        setupAdBanner();
        description = extras.getString("channel_description");
        channelName = extras.getString("channel_name");
        otherUserName = extras.getString("other_users_user_name");
        originalDescription = description;
        // The watcher is attached only after setText, so filling the field does not run it. Until
        // the user types, description keeps the untrimmed original, equal to originalDescription.
        binding.descriptionInput.setText(description);
        binding.characterCount.setText(description.length() + "/1000");
        watchDescriptionLength();
    }

    private void initState(){
        extras = getIntent().getExtras();
        preferences = getPrefs(this);
        preferencesEditor = preferences.edit();
        AnalyticsTracker.getInstance(this).trackScreen("Channel description page");
    }

    private void setSaveClickListener(){
        binding.saveButton.setOnClickListener(view -> onSaveClicked(view));
    }

    /**
     * Non-cancelable, so the screen closes only through its OK button; the request callbacks show
     * it after a successful request.
     */
    final void showVerificationDialog(){
        new AlertDialog.Builder(this).setMessage(R.string.channel_changes_verification_in_progress).setTitle(R.string.alert_title).setCancelable(false).setPositiveButton(R.string.ok_all_caps, (dialogInterface, i) -> onVerificationAcknowledged(dialogInterface, i)).create().show();
    }

    @Override
    public void onBackPressed(){
        // Unchanged text leaves at once with RESULT_CANCELED. Otherwise the user has to pick save
        // or exit in the dialog.
        if(description.equals(originalDescription)){
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(0, intent);
            finish();
            return ;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView textView = new TextView(this);
        textView.setText(getResources().getString(R.string.alert_title));
        textView.setPadding(10, 10, 10, 10);
        // Gravity 17 is Gravity.CENTER, and the text colour -1 is opaque white.
        textView.setGravity(17);
        textView.setBackgroundColor(ContextCompat.getColor(this, R.color.headerColor));
        textView.setTextColor(-1);
        textView.setTextSize(20.0f);

        builder.setCancelable(false).setCustomTitle(textView).setMessage(Html.fromHtml(getResources().getString(R.string.exit_description_alert_dialog_message))).setPositiveButton(R.string.text_save, (dialogInterface, i) -> saveDescriptionOnExit(dialogInterface, i)).setNeutralButton(getResources().getString(R.string.exit_without_saving), (dialogInterface, i) -> exitWithoutSaving(dialogInterface, i));
        // Clearing the transformation method shows the button labels in their own case rather than
        // the theme's all caps.
        AlertDialog create = builder.show();
        ((Button) create.findViewById(android.R.id.button1)).setTransformationMethod(null);
        ((Button) create.findViewById(android.R.id.button2)).setTransformationMethod(null);
        ((TextView) create.findViewById(android.R.id.message)).setGravity(17);
        create.show();
    }

    @Override
    protected void onCreate(Bundle bundle){
        // Order matters: initState loads the extras and preferences that populateFields uses, and
        // populateFields also needs the binding from inflateLayout.
        super.onCreate(bundle);
        initState();
        inflateLayout();
        populateFields();
        setupListeners();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The toolbar is set up on every resume rather than once in onCreate.
        setupToolbar(getString(R.string.description), true, null, binding.toolbar);
    }
}
