/*
 * Completes a delete request for a MediaAdapter item. On success it closes the progress dialog and
 * deletes the local file at the adapter's storage path plus the file name. If the adapter's
 * context is a RecipePhotoVideoActivity, it also has that activity drop the item at the stored
 * position. On failure it closes the dialog and shows a toast.
 */
package app.adapters;

import android.app.ProgressDialog;

import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

class DeleteResultListener implements CompletionCallback {
    final MediaAdapter adapter;
    final ProgressDialog dialog;
    final String fileName;
    final int position;

    DeleteResultListener(MediaAdapter adapter, ProgressDialog dialog, String fileName, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        MediaAdapter owner = this.adapter;
        this.dialog.dismiss();
        owner.deleteMediaFromStorage(owner.storagePath + this.fileName);
        if (this.adapter.context instanceof RecipePhotoVideoActivity) {
            RecipePhotoVideoActivity activity = (RecipePhotoVideoActivity)this.adapter.context;
            MediaAdapter current = this.adapter;
            // The adapter's photo mode goes with the position so the activity can pick which item
            // to remove.
            activity.removeMediaItem(current.isPhotoMode, this.position);
        }
    }

    @Override
    public void onFailure(Exception e) {
        this.dialog.dismiss();
        AppUtils.showToastRes(this.adapter.context, R.string.delete_photo_video_failed_text);
    }
}
