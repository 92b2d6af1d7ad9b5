package cc.seltavik.com.chefchili.utils;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;

import java.util.List;

import callbacks.CompletionCallback;

// A photo was added to the user's copy of a channel post: adds it to the shared copy
// (channel_post_collection) too, then goes on with the next photo of the list, or ends the upload
// (status 0 = waiting for review, unless skipStatus) and reports success.
public class PhotoUploadListener implements OnSuccessListener<Void> {
    private final DocumentReference postOrderDoc;
    private final List photoList;
    private final int index;
    private final boolean skipStatus;
    private final CompletionCallback callback;
    private final DocumentReference postDoc;
    private final Activity activity;
    private final String timeStamp;

    public PhotoUploadListener(DocumentReference postOrderDoc, List photoList, int index, boolean skipStatus,
            CompletionCallback callback, DocumentReference postDoc, Activity activity, String timeStamp) {
        this.postOrderDoc = postOrderDoc;
        this.photoList = photoList;
        this.index = index;
        this.skipStatus = skipStatus;
        this.callback = callback;
        this.postDoc = postDoc;
        this.activity = activity;
        this.timeStamp = timeStamp;
    }

    @Override
    public void onSuccess(Void unused) {
        // Runs once the photo at index is in the user's copy. arrayUnion adds the URL only when
        // the shared list lacks it, so retrying an index leaves no duplicate. A failed update ends
        // the chain at onFailure.
        postOrderDoc.update("photo_list", FieldValue.arrayUnion(photoList.get(index).toString()))
                .addOnSuccessListener(result -> onSharedCopyUpdated())
                .addOnFailureListener(e -> callback.onFailure(e));
    }

    private void onSharedCopyUpdated() {
        // Each photo gets a new listener at index + 1, and the last index ends the chain. index
        // must stay below photoList.size().
        if (index + 1 < photoList.size()) {
            UserSession.uploadChannelPhoto(index + 1, activity, photoList, timeStamp, skipStatus, callback);
        } else if (skipStatus) {
            callback.onSuccess();
        } else {
            // Success waits only for the shared copy's status update.
            postDoc.update("status", 0);
            postOrderDoc.update("status", 0).addOnSuccessListener(result -> callback.onSuccess());
        }
    }
}
