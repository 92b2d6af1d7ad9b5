package cc.seltavik.com.chefchili.utils;

import java.util.Locale;

/**
 * American Soundex code of a word: its first letter and three digits ("Robert" -> "R163").
 * The recipe table keeps this code of each recipe name in its soundx column.
 */
public class SoundexHelper {

    //                                     ABCDEFGHIJKLMNOPQRSTUVWXYZ
    private static final String CODES = "01230120022455012623010202";

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        // Locale.ENGLISH keeps uppercasing independent of the device language. Non A-Z characters
        // are dropped, so every CODES index is 0..25.
        String letters = text.toUpperCase(Locale.ENGLISH).replaceAll("[^A-Z]", "");
        if (letters.isEmpty()) {
            return "";
        }
        StringBuilder code = new StringBuilder();
        code.append(letters.charAt(0));
        // The first letter's digit seeds last, so a following letter of that code adds nothing:
        // "Pfister" -> P236.
        char last = CODES.charAt(letters.charAt(0) - 'A');
        for (int i = 1; i < letters.length() && code.length() < 4; i++) {
            char letter = letters.charAt(i);
            char digit = CODES.charAt(letter - 'A');
            // "Ashcraft" -> A261: C repeats S's digit across the H and is dropped.
            if (digit != '0' && digit != last) {
                code.append(digit);
            }
            // H and W do not separate two letters of the same code; vowels do
            if (letter != 'H' && letter != 'W') {
                last = digit;
            }
        }
        // "Lee" -> L000.
        while (code.length() < 4) {
            code.append('0');
        }
        return code.toString();
    }
}
