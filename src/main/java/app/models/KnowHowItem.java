/*
 * Holds one pager page's title, description and image. All three are set once in the constructor
 * and only read through getters.
 */
package app.models;

import android.graphics.Bitmap;

/** One page of the "know how the app works" pager. */
public class KnowHowItem {

    private final String title;
    private final String description;
    /**
     * The bitmap reference is stored as given, so the caller and this item share one Bitmap.
     */
    private final Bitmap image;

    public KnowHowItem(String title, String description, Bitmap image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getImage() {
        return image;
    }
}
