/*
 * Restyles the title text views of a PagerTitleStrip after layout: every TextView child gets
 * 10-pixel padding, centered bold text fixed at exactly two lines, a focus request and the id
 * R.id.text.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.PagerTitleStrip;

import com.seltavik.cc.northIndia.R;

public class ExtendedPagerTitleStrip extends PagerTitleStrip {

    public ExtendedPagerTitleStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Because this runs after super.onLayout, the styling is reapplied on every layout pass,
        // after the parent has placed the titles.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                TextView tv = (TextView) getChildAt(i);
                tv.setPadding(10, 10, 10, 10);
                tv.setSingleLine(false);
                tv.setGravity(Gravity.CENTER);
                tv.setMinLines(2);
                tv.setMaxLines(2);
                tv.requestFocus();
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setId(R.id.text);
            }
        }
    }

}
