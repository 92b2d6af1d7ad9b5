package cc.seltavik.com.chefchili.utils;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;

import java.util.List;

import callbacks.CompletionCallback;

// A video was added to the user's copy of a channel post: adds it to the shared copy
// (channel_post_collection) too, then goes on with the next video of the list, or ends the upload
// (status 0 = waiting for review, unless skipStatus) and reports success.
public class VideoUploadListener implements OnSuccessListener<Void> {
    private final DocumentReference postOrderDoc;
    private final List videoList;
    private final int index;
    private final boolean skipStatus;
    private final CompletionCallback callback;
    private final DocumentReference postDoc;
    private final Activity activity;
    private final String timeStamp;

    public VideoUploadListener(DocumentReference postOrderDoc, List videoList, int index, boolean skipStatus,
            CompletionCallback callback, DocumentReference postDoc, Activity activity, String timeStamp) {
        this.postOrderDoc = postOrderDoc;
        this.videoList = videoList;
        this.index = index;
        this.skipStatus = skipStatus;
        this.callback = callback;
        this.postDoc = postDoc;
        this.activity = activity;
        this.timeStamp = timeStamp;
    }

    @Override
    public void onSuccess(Void unused) {
        postOrderDoc.update("video_list", FieldValue.arrayUnion(videoList.get(index).toString()))
                .addOnSuccessListener(result -> onSharedCopyUpdated())
                .addOnFailureListener(e -> callback.onFailure(e));
    }

    private void onSharedCopyUpdated() {
        if (index + 1 < videoList.size()) {
            UserSession.uploadChannelVideo(index + 1, activity, videoList, timeStamp, skipStatus, callback);
        } else if (skipStatus) {
            callback.onSuccess();
        } else {
            postDoc.update("status", 0);
            postOrderDoc.update("status", 0).addOnSuccessListener(result -> callback.onSuccess());
        }
    }
}
