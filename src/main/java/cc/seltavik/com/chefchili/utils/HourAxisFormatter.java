/*
 * Turns an hour-of-day chart axis value into a 12-hour label, with AM and PM suffixes read once
 * from string resources.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;

import com.seltavik.cc.northIndia.R;

import java.util.Locale;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class HourAxisFormatter extends ValueFormatter {
    private final String amLabel;
    private final String pmLabel;

    public HourAxisFormatter(Context context) {
        this.amLabel = context.getString(R.string.time_am);
        this.pmLabel = context.getString(R.string.time_pm);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // Both 0 and 24 mean midnight, so both read as 12 with the AM suffix.
        if (value == 0f) {
            return "12" + amLabel;
        } else if (value == 24f) {
            return "12" + amLabel;
        } else if (value < 12f) {
            // Rounds to a whole hour, so 9 gives "9" plus the AM suffix.
            return String.format(Locale.ENGLISH, "%.0f", value) + amLabel;
        } else if (value == 12f) {
            return String.format(Locale.ENGLISH, "%.0f", value) + pmLabel;
        } else {
            // Afternoon hours drop 12, so 15 gives "3" plus the PM suffix.
            float pmHour = value - 12f;
            return String.format(Locale.ENGLISH, "%.0f", pmHour) + pmLabel;
        }
    }
}
