package cc.seltavik.com.chefchili.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Small text and date helpers used by RecipeDatabase and UserSession.
 */
public class CommonUtils {

    /** True when the value holds some text (not null, not blank, not the word "null"). */
    public static boolean isNotEmptyOrNull(String value) {
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("null");
    }

    /** True when the value is not null and not blank. */
    public static boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** Upper-cases the first letter of every token of {@code text} split by {@code delimiter}; the rest is kept as it is. */
    public static String toTitleCaseTokens(String text, String delimiter) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        String[] tokens = text.split(Pattern.quote(delimiter), -1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            if (i > 0) {
                builder.append(delimiter);
            }
            builder.append(capitalizeFirst(tokens[i]));
        }
        return builder.toString();
    }

    /** Upper-cases the first letter of the text. */
    public static String capitalizeFirst(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /** The date in UTC as "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd" without the time. */
    public static String formatDate(Date date, boolean withTime) {
        SimpleDateFormat format = new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** A stored date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") shown as "15 Jan 2024" in the app's locale; the text as it is when it is not such a date. */
    public static String formatDateString(String value, Context context) {
        if (!isNotEmptyOrNull(value)) {
            return value;
        }
        Date date = null;
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value.trim());
                break;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        if (date == null) {
            return value;
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new SimpleDateFormat("dd MMM yyyy", locale).format(date);
    }
}
