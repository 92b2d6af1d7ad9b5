/*
 * Lets the user edit a channel description passed in through the launching Intent and hands the
 * edited text back as an activity result. onCreate reads the extras, inflates the layout, fills
 * the views and then wires the listeners. The text watcher keeps the shared description field
 * current and switches the save button's colour and clickability. Save finishes with RESULT_OK and
 * the description, while cancel or back finishes with RESULT_CANCELED.
 */
package cc.seltavik.com.chefchili.userChannel.fragment;

import app.binding.AbstractChannelEditBinding;
import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.northIndia.R;

public class DialogChannelDescription extends BaseNavigationActivity {

    private AbstractChannelEditBinding binding;
    /**
     * description holds the trimmed text last typed and is what save returns; originalDescription
     * is the value passed in, kept to tell a real edit from none.
     */
    private String description, originalDescription;
    private String channelName;
    private Bundle extras;

    private void setUpCancelButton() {
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void setUpViews() {
        setUpTextWatcher();
        setUpCancelButton();
        setUpSaveButton();
    }

    private void setUpTextWatcher() {
        binding.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the untrimmed length, so spaces count: an input of "  chili  "
                // shows 9/1000.
                int charCount = s.length();
                binding.charCountText.setText(charCount + "/" + "1000");
                description = s.toString();
                // Trimming before the checks means that adding only spaces around the original
                // text leaves save greyed out, and the returned text has no outer spaces.
                description = description.trim();
                // Saving is allowed only for a changed description longer than 15 characters
                if (description.length() > 15 && !originalDescription.equals(description)) {
                    binding.saveButton.setClickable(true);
                    binding.saveButton.setTextColor(ContextCompat.getColor(DialogChannelDescription.this, R.color.green));
                } else {
                    binding.saveButton.setClickable(false);
                    binding.saveButton.setTextColor(ContextCompat.getColor(DialogChannelDescription.this, R.color.shade_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void inflateBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_channel_description);
    }

    private void onCancelClick(View view) {
        onBackPressed();
    }

    private void onSaveClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void populateViews() {
        binding.saveButton.setClickable(false);
        binding.saveButton.setTextColor(ContextCompat.getColor(DialogChannelDescription.this, R.color.shade_color));
        binding.channelNameText.setText(channelName);
        // The text watcher is attached only later in setUpViews, so this initial setText does not
        // run the enable check and save stays greyed.
        binding.descriptionInput.setText(originalDescription);
        int charCount = originalDescription.length();
        binding.charCountText.setText(String.valueOf(charCount) + "/" + "1000");
    }

    private void readArguments() {
        // The Intent must carry extras and a non-null channel_description: a null bundle fails on
        // the next line and a null description fails when populateViews reads its length.
        extras = getIntent().getExtras();
        channelName = extras.getString("channel_name");
        originalDescription = extras.getString("channel_description");
        description = originalDescription;
    }

    private void setUpSaveButton() {
        binding.saveButton.setOnClickListener(this::onSaveClick);
    }

    /**
     * The cancel button routes here too, so both paths return RESULT_CANCELED with an empty Intent
     * and no description.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments come first because populateViews needs originalDescription, and the binding
        // must exist before any view is touched.
        readArguments();
        inflateBinding();
        populateViews();
        setUpViews();
    }
}
