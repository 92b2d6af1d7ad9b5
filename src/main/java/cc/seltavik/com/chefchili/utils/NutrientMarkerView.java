package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.widget.TextView;

import com.seltavik.cc.northIndia.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Chart marker that shows only the highlighted entry's Y value, in a single text view.
 */
public class NutrientMarkerView extends MarkerView {

    private final TextView contentText;

    public NutrientMarkerView(Context context, int layoutResource) {
        super(context, layoutResource); // this markerview only displays a textview
        contentText = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Shows the Y value with no decimal places and with thousands grouping, so 1234 appears as
        // "1,234".
        contentText.setText(""+Utils.formatNumber(e.getY(), 0, true));
        // The superclass call comes after setText so the base marker measures and lays out again
        // with the new text.
        super.refreshContent(e, highlight);
    }

    // centers the marker horizontally above the selected point
    @Override
    public MPPointF getOffset() {
        // Pulls the marker left by half its width and up by its full height, so its bottom centre
        // sits on the selected point. For a 100x40 view the offset is (-50, -40); an odd width
        // like 101 rounds to -50 by integer division.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
