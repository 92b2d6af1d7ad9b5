package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads a drawable resource (vector drawables and selectors too) for the given context.
 * An unknown id (e.g. 0 from a failed getIdentifier) throws Resources.NotFoundException.
 */
public class DrawableLoader {

    public static Drawable getDrawable(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    /**
     * Same as getDrawable; both names lead to the same AppCompatResources call and the same
     * exception for an unknown id.
     */
    public static Drawable load(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }
}
