/*
 * Describes one content language the app offers. It is built either with the seven-argument
 * constructor or with the empty one, which leaves every field null, 0 or false. The class has no
 * setters, so the values do not change after construction.
 */
package model;

/** A content language the app offers (name, locale, content path part, flag, display order). */
public class LanguageOption {

    private String languageName;
    private String locale;
    private String pathPart;
    private String nativeName;
    private int flagRes;
    private String countryCode;
    /**
     * A plain int display position; nothing in this class sorts by it.
     */
    private int order;
    private boolean subscribed;

    public LanguageOption() {
    }

    public LanguageOption(String languageName, String locale, String pathPart, String nativeName,
                          int flagRes, String countryCode, int order) {
        this.languageName = languageName;
        this.locale = locale;
        this.pathPart = pathPart;
        this.nativeName = nativeName;
        this.flagRes = flagRes;
        this.countryCode = countryCode;
        this.order = order;
    }

    public String getLanguageName() {
        return languageName;
    }

    /**
     * Returns languageName, the same field as getLanguageName.
     */
    public String getName() {
        return languageName;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Returns locale, the same field as getLocale.
     */
    public String getCode() {
        return locale;
    }

    public String getPathPart() {
        return pathPart;
    }

    public String getNativeName() {
        return nativeName;
    }

    public int getFlagRes() {
        return flagRes;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getOrder() {
        return order;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
