package models;

/** A tip card of the home screen: title, detail text, icon and background colour resources. */
public class HomeTip {

    private final String title;
    private final String detail;
    private final int iconResId;
    private final int colorResId;

    /**
     * iconResId and colorResId are Android resource ids that the caller resolves; all four values
     * are fixed at construction.
     */
    public HomeTip(String title, String detail, int iconResId, int colorResId) {
        this.title = title;
        this.detail = detail;
        this.iconResId = iconResId;
        this.colorResId = colorResId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getColorResId() {
        return colorResId;
    }
}
