package cc.seltavik.com.chefchili.utils;

// Checks on text values read from Firestore documents
public final class TextUtil {

    private TextUtil() {
    }

    // true when the text holds more than blanks
    public static boolean hasText(String text) {
        // null, "" and "  " give false. trim also strips control characters.
        return text != null && text.trim().length() > 0;
    }
}
