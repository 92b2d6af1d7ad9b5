package cc.seltavik.com.chefchili.utils;

// Patterns of the dates stored in Firestore (see CommonUtils.formatDate).
public class DateTimeUtils {

    // "yyyy-MM-dd HH:mm:ss" with the time, "yyyy-MM-dd" without it.
    public static String getDateTimePattern(boolean withTime) {
        return withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
    }
}
