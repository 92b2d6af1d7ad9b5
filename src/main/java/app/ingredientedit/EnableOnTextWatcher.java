/*
 * Enables the dialog's OK button and colours it white while the watched EditText holds non-blank
 * text, and otherwise disables it and colours it gray; the adapter is kept only for its context,
 * which resolves the colours.
 */
package app.ingredientedit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.seltavik.cc.northIndia.R;

class EnableOnTextWatcher implements TextWatcher {
    final ShoppingListAdapter adapter;
    final EditText editText;
    final Button okButton;

    EnableOnTextWatcher(ShoppingListAdapter adapter, EditText text, Button button) {
        this.adapter = adapter;
        editText = text;
        okButton = button;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the EditText itself rather than the callback arguments, and trims the text, so
        // input of only spaces such as "   " counts as empty.
        if (editText.getText().toString().trim().length() > 0) {
            okButton.setEnabled(true);
            okButton.setTextColor(ContextCompat.getColor(adapter.context, R.color.white));
            return;
        }
        okButton.setEnabled(false);
        okButton.setTextColor(ContextCompat.getColor(adapter.context, R.color.gray));
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }
}
