package cc.seltavik.com.chefchili.utils;

import android.content.Context;

import com.seltavik.cc.northIndia.R;

import java.util.Locale;

import q4.a_2;
import s4.e_2;

public class HourAxisFormatter extends e_2 {
    private final String amLabel;
    private final String pmLabel;

    public HourAxisFormatter(Context context) {
        this.amLabel = context.getString(R.string.time_am);
        this.pmLabel = context.getString(R.string.time_pm);
    }

    @Override
    public String a(float value, a_2 axis) {
        if (value == 0f) {
            return "12" + amLabel;
        } else if (value == 24f) {
            return "12" + amLabel;
        } else if (value < 12f) {
            return String.format(Locale.ENGLISH, "%.0f", value) + amLabel;
        } else if (value == 12f) {
            return String.format(Locale.ENGLISH, "%.0f", value) + pmLabel;
        } else {
            float pmHour = value - 12f;
            return String.format(Locale.ENGLISH, "%.0f", pmHour) + pmLabel;
        }
    }
}
