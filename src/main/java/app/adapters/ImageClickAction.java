/*
 * Starts FullScreenViewUriActivity from the adapter's context when run, handing over the photo's
 * URI as a string extra named bk_image_name.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import cc.seltavik.com.chefchili.activity.FullScreenViewUriActivity;

/** Shows a shared photo full screen once the tap animation has ended. */
class ImageClickAction implements Runnable {
    private final MediaAdapter adapter;
    private final ImageView image;
    private final Uri imageUri;

    ImageClickAction(MediaAdapter adapter, ImageView image, Uri imageUri) {
        this.adapter = adapter;
        this.image = image;
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        Intent intent = new Intent(adapter.context, FullScreenViewUriActivity.class);
        // The receiving activity can find the URI only under this same key, and it arrives as text
        // that has to be parsed back into a Uri.
        intent.putExtra("bk_image_name", imageUri.toString());
        adapter.context.startActivity(intent);
    }
}
