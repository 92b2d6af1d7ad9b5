/*
 * Shows a bottom sheet where the user types a channel name before the UserChannel screen opens. A
 * text watcher updates the 0/45 counter and switches the start button between a clickable colored
 * style and an unclickable grey one as the name changes. The button and the keyboard's done action
 * both run validateAndStartChannel. That validation checks emptiness, a trimmed length from 6 to
 * 45, and a set of punctuation characters. Only when all pass does it dismiss the sheet and start
 * UserChannel with the trimmed name under channel_name.
 */
package channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.userChannel.activity.UserChannel;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartChannelSheet extends BottomSheetDialogFragment {

    /**
     * Each failing check sets an error on the field and stops there, in this order: empty, trimmed
     * length under 6, trimmed length over 45, special character.
     */
    private void validateAndStartChannel(EditText et_enter_channel_name, View view)
    {
       // Input of only spaces passes this check and then fails the length check, since it trims to
       // length 0.
       if(!et_enter_channel_name.getText().toString().equalsIgnoreCase(""))
       {
           if (et_enter_channel_name.getText().toString().trim().length() < 6)
           {
               et_enter_channel_name.setError(getResources().getString(R.string.enter_channel_name_length_error_msg));

           } else {
               if (et_enter_channel_name.getText().toString().trim().length()>45)
               {
                   et_enter_channel_name.setError(getResources().getString(R.string.enter_channel_name_length_exceed_error_msg));
               }
               else
               {

                   // Any one of these punctuation characters, or a backslash, rejects the name;
                   // letters, digits, spaces and underscores pass, so my.kitchen fails on the dot.
                   String regex = "[$&+,:;=\\\\?@#|/'<>.^*()%!-]";
                   Pattern p = Pattern.compile(regex);
                   Matcher m = p.matcher(et_enter_channel_name.getText().toString());

                   if (m.find()) {
                       et_enter_channel_name.setError(getResources().getString(R.string.special_character_error_msg));
                       return;
                   }

                   Bundle bundle = new Bundle();
                   bundle.putString("channel_name",et_enter_channel_name.getText().toString().trim().trim());
                   Intent intent = new Intent(getContext(), UserChannel.class);
                   intent.putExtras(bundle);
                   // Dismisses the sheet before starting the activity with the trimmed name.
                   dismiss();
                   startActivity(intent);
               }

           }
       }
       else
       {
           et_enter_channel_name.setError(getResources().getString(R.string.enter_channel_name_null_error_msg));
       }
    }


    /**
     * Treats the keyboard's done action like a tap on the start button; returning false leaves the
     * event unconsumed so the default editor handling still runs.
     */
    private static boolean onEditorDone(Button btn_start_channel,TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            btn_start_channel.performClick();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Lets the sheet resize when the soft keyboard opens, so the field and button stay
        // visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view=inflater.inflate(R.layout.bottom_sheet_dialog_start_channel,container,false);
        this.setStyle(0,R.style.DialogStyle);
        Button btn_start_channel=view.findViewById(R.id.btn_start_channel);
        btn_start_channel.setClickable(false);
        EditText et_enter_channel_name=view.findViewById(R.id.et_enter_channel_name);

        TextView tv_counter = view.findViewById(R.id.tv_counter);
        tv_counter.setText("0/45");

        btn_start_channel.setOnClickListener(view1 -> validateAndStartChannel(et_enter_channel_name,view1));

        et_enter_channel_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

               // Counts untrimmed characters, so spaces count toward the counter and the enable
               // check: "  abc  " has length 7 and enables the button, yet its trimmed length of 3
               // fails validation on tap.
               int count =  charSequence.length();
               tv_counter.setText(String.valueOf(count)+"/45");

               if(charSequence.length()>0&&!charSequence.toString().trim().isEmpty()) {
                   if (charSequence.length() >= 6) {
                       btn_start_channel.setClickable(true);
                       btn_start_channel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.start_channel_rounded_colored));
                   } else {
                       btn_start_channel.setClickable(false);
                       btn_start_channel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.start_channel_rounded_grey));
                   }
               }
               else
               {
                   btn_start_channel.setClickable(false);
                   btn_start_channel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.start_channel_rounded_grey));
               }
                // Text color and padding are reapplied on every change, after the background swap.
                btn_start_channel.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                btn_start_channel.setPadding(60,0,60,0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_enter_channel_name.setOnEditorActionListener((v, actionId, event) -> onEditorDone(btn_start_channel,v,actionId,event));


        return view;
    }

}
