package x1;

import com.seltavik.cc.northIndia.R;

import java.util.HashMap;

import model.LanguageOption;

/** The languages the app offers, keyed by the path part of their content module (R.array.language_list). */
public final class LanguageConstants {

    /**
     * Each key must equal the path part its option carries. Callers look a language up by that
     * path part.
     */
    public static final HashMap<String, LanguageOption> languages = new HashMap<>();

    static {
        languages.put("english", new LanguageOption("English", "en", "english", "English",
                R.drawable.flag_english, "US", 1));
        languages.put("hindi", new LanguageOption("Hindi", "hi", "hindi", "\u0939\u093f\u0928\u094d\u0926\u0940",
                R.drawable.flag_hindi, "IN", 2));
    }

    /**
     * Not instantiable; only the static map is used.
     */
    private LanguageConstants() {
    }
}
