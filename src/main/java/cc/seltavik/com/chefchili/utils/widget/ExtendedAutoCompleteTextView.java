/*
 * Overrides one check of the autocomplete widget so that filtering never waits for a minimum input
 * length.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

// An AutoCompleteTextView whose suggestions show even when nothing is typed yet.
public class ExtendedAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public ExtendedAutoCompleteTextView(Context context) {
        super(context);
    }

    public ExtendedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        // Always true, so the threshold is ignored and even empty text counts as enough to filter.
        return true;
    }
}
