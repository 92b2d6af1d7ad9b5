package cc.seltavik.com.chefchili.utils;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import model.ActivityItem;
import model.ListItem;
import model.RecipeViewStat;
import model.StepEntry;
import model.RecipeVideo;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import callback.ActionCallback;
import callbacks.CompletionCallback;
import callback.DocumentCallback;
import callback.FirestoreCallback;
import callbacks.FirestoreListener;
import callback.RecipeViewStatsCallback;
import callbacks.SyncCallback;
import callback.UploadCallback;
import callback.VideoListCallback;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public abstract class FirestoreHelper {


    public static final String DB_KEY__USER_LIKE_STATUS = "like_status";
    public static final String DB_KEY__POST_LIKE_COUNT = "like_count";

    public static final String DB_KEY__MEDIA_VIDEO_LIST = "video_list";
    public static final String DB_KEY__MEDIA_PHOTO_LIST = "photo_list";

    public static final String DB_KEY__MEDIA_STATUS = "status";

    private static void reportUploadFailure(String filename, UploadCallback iCallback, Exception e) {
        System.out.println("Upload failed:" + filename + " -- error:" + e);
        if (iCallback != null) iCallback.onFailure(e);
    }

    public static void updateArticleLike(int articleId, int likeStatus, int likeCount) {

        WriteBatch batch = getBatchWriter();

        DocumentReference userRef = getUserDataDoc(getCurrentUserId())
                .collection("article_collection")
                .document("article_" + articleId);


        Map<String, Object> data = new HashMap<>();
        data.put(DB_KEY__USER_LIKE_STATUS, likeStatus);


        ArrayList updateList = getMapKeys(data);

        batch.set(userRef, data, SetOptions.mergeFields(updateList));

        DocumentReference channelRef = getFoodContributionDoc()
                .collection("article_collection")
                .document("article_" + articleId);

        batch.update(channelRef, DB_KEY__POST_LIKE_COUNT, FieldValue.increment(likeCount));

        batch.commit()
                .addOnCompleteListener((task) -> onArticleLikeUpdated(articleId, task));


    }

    public static void uploadFile(FirebaseStorage storage,
                                  String filename, byte[] mediaBytes, UploadCallback iCallback) {

        UploadTask uploadTask = storage.getReference().child(filename).putBytes(mediaBytes);

        uploadTask
                .addOnFailureListener(e -> notifyUploadFailed(filename, iCallback, e))
                .addOnSuccessListener(state -> notifyUploadSuccess(iCallback, state))
                .addOnProgressListener(state -> onUploadProgress(iCallback, (UploadTask.TaskSnapshot) state));
    }

    public static void fetchDocument(boolean isTrending, CompletionCallback iCallback) {
        CollectionReference db = isTrending ? getTrendingCollection() : popularRecipeCollection();

        db.get()
                .addOnSuccessListener((snapShot) -> deleteQuerySnapshots(iCallback, (QuerySnapshot) snapShot))
                .addOnFailureListener(e -> finishQuietly(iCallback, e));
    }

    public static void loadSelection(FirestoreCallback callback) {
        try {
            DocumentReference db = getHomeFilterCollection(getCurrentUserId())
                    .document("selection");
            if (db != null) {
                db.get()
                        .addOnCompleteListener((task -> processHomeFilter(callback, task)));
            } else {
                if (callback != null)
                    callback.onFailure(new Exception());
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (callback != null)
                callback.onFailure(new Exception());
        }

    }

    private static void onEdubankSyncComplete2(SyncCallback iCallback) {
        System.out.println("Edubank count sync complete");

        iCallback.onSuccess();
    }

    private static void notifySaveResult(CompletionCallback iCallback, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();

            boolean status = false;
            try {
                if (result != null & result.get("status") != null) {
                    status = (Boolean) result.get("status");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            GlobalApplication.resetFlagS = status;

            if (iCallback != null) iCallback.onSuccess();
        } else {
            if (iCallback != null) iCallback.onFailure(task.getException());
        }
    }

    private static void copyDocument(DocumentReference targetRef, DocumentReference sourceRef,
                                     DocumentSnapshot snapshot) {
        HashMap emptyData = new HashMap<>();
        targetRef.set(snapshot.getData() != null ? (HashMap) snapshot.getData() : emptyData)
                .addOnSuccessListener(aVoid -> onDocumentCopied(sourceRef, aVoid));
    }

    private static void onCommentCounterUpdateFailed(Exception e) {
        System.out.println("updateCommentCounterOnPostStructure fail");
    }

    private static void reportUploadSuccess(UploadCallback iCallback, UploadTask.TaskSnapshot state) {
        if (iCallback != null) iCallback.onSuccess();
    }

    public static void updateChannelDescription(String channelId, String theDescription, CompletionCallback
            iCallback) {
        WriteBatch batch = getBatchWriter();

        DocumentReference userRef = getUserDetailDoc(channelId);


        Map<String, Object> data = new HashMap<>();
        data.put("channel_description", theDescription);


        ArrayList updateList = getMapKeys(data);

        batch.set(userRef, data, SetOptions.mergeFields(updateList));


        batch.commit()
                .addOnCompleteListener(task -> onSaveResult(iCallback, task));

    }


    public static void syncStepActivities(ArrayList<StepEntry> mModelActivities, SharedPreferences pref,
                                          long mtime) {


        WriteBatch batch = getBatchWriter();

        WriteBatch deleteBatch = getBatchWriter();

        for (int a = 0; a < mModelActivities.size(); a++) {


            DocumentReference yearRef = getHealthReadingsCollection(getCurrentUserId())
                    .document("year_" + mModelActivities.get(a).getYear())
                    .collection("months")
                    .document("month_" + AppUtils.padTwoDigits(mModelActivities.get(a).getMonth()))
                    .collection("days")
                    .document("day_" + AppUtils.padTwoDigits(mModelActivities.get(a).getDay()));

            DocumentReference userRef = yearRef.collection("activities")
                    .document("steps(google fit)".toLowerCase());

            DocumentReference timeRef = userRef.collection("times")
                    .document("time_" + "235959");

            int duration = mModelActivities.get(a).getDuration() * 60;


            Map<String, Object> data = new HashMap<>();
            data.put("steps(google fit)" + "_calories", (float) mModelActivities.get(a).getCalories());
            data.put("steps(google fit)" + "_duration", duration);

            ArrayList updateList = getMapKeys(data);

            batch.set(yearRef, data, SetOptions.mergeFields(updateList));

            Map<String, Object> timedata = new HashMap<>();
            timedata.put("calories", (float) mModelActivities.get(a).getCalories());
            timedata.put("duration", duration);
            timedata.put("time", "23:59:59");
            timedata.put("step", mModelActivities.get(a).getSteps());

            batch.set(timeRef, timedata);


            Map<String, Object> data2 = new HashMap<>();
            data2.put("activity_name", "steps(google fit)".toLowerCase());

            batch.set(userRef, data2, SetOptions.mergeFields(getMapKeys(data2)));

            Instant instant = Instant.ofEpochMilli(System.currentTimeMillis());
            ZonedDateTime zonedDateTime = instant.atZone(ZoneId.systemDefault());
            int current_year = zonedDateTime.getYear();
            int current_month = zonedDateTime.getMonthValue();

            // Activities of any day other than today are deleted before the writes are committed
            if (zonedDateTime.getDayOfMonth() != mModelActivities.get(a).getDay())
                deleteBatch.delete(userRef);
            else if (current_month != mModelActivities.get(a).getMonth())
                deleteBatch.delete(userRef);
            else if (current_year != mModelActivities.get(a).getYear())
                deleteBatch.delete(userRef);

        }

        deleteBatch.commit().addOnCompleteListener((task) ->
                commitHealthUpload(batch, pref, task));
    }

    public static void addChannelPostMedia(String channel_id, String timestamp, String imageLink,
                                           boolean isPhoto, boolean isMedia_verifying, CompletionCallback iCallback) {

        String channel_post_key = channel_id + "_" + timestamp;

        DocumentReference postRef = getFoodContributionDoc()
                .collection("channel_post_collection")
                .document(channel_post_key);

        if (isPhoto) {
            postRef.update(DB_KEY__MEDIA_PHOTO_LIST, FieldValue.arrayUnion(imageLink))
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            if (isMedia_verifying) {
                                iCallback.onSuccess();
                            } else {
                                postRef.update(DB_KEY__MEDIA_STATUS, 0)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                iCallback.onSuccess();
                                            }
                                        });
                            }
                        }
                    });
        } else {
            postRef.update(DB_KEY__MEDIA_VIDEO_LIST, FieldValue.arrayUnion(imageLink))
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            if (isMedia_verifying) {
                                iCallback.onSuccess();
                            } else {
                                postRef.update(DB_KEY__MEDIA_STATUS, 0)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                iCallback.onSuccess();
                                            }
                                        });
                            }
                        }
                    });
        }


    }

    public static void fetchInAppDetails(String inapp_detail, FirestoreListener iCallback) {


        FirebaseFirestore.getInstance();

        FirebaseUser currentUser;
        currentUser = getCurrentUser();

        if ((currentUser != null) && (!currentUser.isAnonymous())) {

            getUserDetailDoc(currentUser.getUid())
                    .collection("inapp_details")
                    .whereEqualTo("app_name", inapp_detail)
                    .get()
                    .addOnCompleteListener((task) -> listDocumentIds(iCallback, task));


        }
    }

    // Re-syncs every favourite that has no matching remote document
    private static void reconcileUnsyncedIds(Task task, ArrayList<ListItem> recipeFavourites, SyncCallback iCallback) {
        ArrayList ids = new ArrayList();

        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {

            int id = 0;
            if (document.get("entity_id") != null)
                id = Integer.parseInt(document.get("entity_id").toString());
            ids.add(id);
        }


        for (int i = 0; i < recipeFavourites.size(); i++) {
            boolean isFound = false;
            for (int f = 0; f < ids.size(); f++) {
                if ((recipeFavourites.get(i).getId() == (int) ids.get(f))) {

                    isFound = true;
                    break;
                }
            }


            if (!isFound) {
                System.out.println("Non synced unmatch id: " + recipeFavourites.get(i).getId());

                setRecipeFavourite(recipeFavourites.get(i).getId(), recipeFavourites.get(i).isFavourite(), null);
            }

        }


        new Handler(Looper.getMainLooper()).postDelayed(() -> onEdubankSyncComplete2(iCallback), 100);
    }

    private static void parseYoutubeLinks(ArrayList list, VideoListCallback callback, Task task) {
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                int recipeId = Integer.parseInt(document.getId().replaceAll("recipe_", ""));
                Map<String, Object> data = document.getData();
                if (data.size() > 0) {
                    for (Map.Entry<String, Object> entry : data.entrySet()) {
                        try {
                            String key = entry.getKey();
                            String url = entry.getValue().toString();
                            if (key.contains("youtube_url_")) {
                                RecipeVideo youtubeLink = new RecipeVideo();
                                youtubeLink.setRecipeId(recipeId);
                                youtubeLink.setUrl(url);
                                youtubeLink.setLanguage(key.replaceAll("youtube_url_", "").toLowerCase().trim());
                                list.add(youtubeLink);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (callback != null) {
                callback.onSuccess(list);
            }
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    private static void onOldDocumentDeleted(Void aVoid) {}

    private static void completeTask(CompletionCallback iCallback, Task task) {
        if (task.isSuccessful()) {
            iCallback.onSuccess();
        } else {
            iCallback.onFailure(task.getException());
        }
    }

    private static void publishUploadProgress(UploadCallback iCallback, UploadTask.TaskSnapshot
            state) {
        double progress = (100.0 * state.getBytesTransferred()) / state.getTotalByteCount();

        if (iCallback != null)
            iCallback.onProgress((int) progress);
    }

    public static void updateChannelFollow(Context context, String channelId, boolean isFollowing,
                                           ActionCallback callback) {
        String userId = getCurrentUserId();
        DocumentReference followerRef = getUserDetailDoc(channelId).collection("channel_followers").document(userId);
        DocumentReference followingRef = getUserDetailDoc(userId).collection("channel_following").document(channelId);
        if (isFollowing) {
            followingRef.delete().addOnSuccessListener(aVoid -> onFollowingRemoved(aVoid));
            followerRef.delete().addOnCompleteListener(task -> onUnfollowComplete(channelId, callback, task));
        } else {
            WriteBatch batch = getBatchWriter();
            HashMap followerData = new HashMap<>();
            followerData.put("channel_id", getCurrentUserId());
            HashMap followingData = new HashMap<>();
            followingData.put("channel_id", channelId);
            batch.set(followerRef, followerData);
            batch.set(followingRef, followingData);
            try {
                batch.commit().addOnCompleteListener(task -> onFollowComplete(channelId, callback, task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        }
    }

    public static void saveActivity(ActivityItem activityItem, CompletionCallback iCallback) {
        WriteBatch batch = getBatchWriter();
        try {
            Locale locale = Locale.ENGLISH;
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).parse(activityItem.getDateTime());
            String timeKey = new SimpleDateFormat("HHmmss", locale).format(date);
            String timeValue = new SimpleDateFormat("HH:mm:ss", locale).format(date);
            DocumentReference dayRef = getHealthDayDocument(activityItem.getDateTime());
            DocumentReference activityRef = dayRef.collection("activities").document(activityItem.getActivityName().toLowerCase());
            DocumentReference timeRef = activityRef.collection("times").document("time_" + timeKey);
            Map<String, Object> timedata = new HashMap<>();
            timedata.put("calories", activityItem.getCalories());
            timedata.put("duration", activityItem.getDuration());
            timedata.put("time", timeValue);
            batch.set(timeRef, timedata);
            Map<String, Object> data = new HashMap<>();
            data.put("activity_name", activityItem.getActivityName().toLowerCase());
            batch.set(activityRef, data, SetOptions.mergeFields(getMapKeys(data)));
            updateDayTotals(dayRef, activityItem);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        batch.commit().addOnCompleteListener(task -> onActivitySaved(iCallback, task));
    }

    public static void addPostMedia(String channelId, String postId, String imageLink,
                                    boolean isPhoto, boolean isMedia_verifying, CompletionCallback iCallback) {
        DocumentReference postRef = getUserDataDoc(channelId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postId);
        if (isPhoto) {
            postRef.update(DB_KEY__MEDIA_PHOTO_LIST, FieldValue.arrayUnion(imageLink))
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            if (isMedia_verifying) {
                                iCallback.onSuccess();
                            } else {
                                postRef.update(DB_KEY__MEDIA_STATUS, 0)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                iCallback.onSuccess();
                                            }
                                        });
                            }
                        }
                    });
        } else {
            postRef.update(DB_KEY__MEDIA_VIDEO_LIST, FieldValue.arrayUnion(imageLink))
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            if (isMedia_verifying) {
                                iCallback.onSuccess();
                            } else {
                                postRef.update(DB_KEY__MEDIA_STATUS, 0)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                iCallback.onSuccess();
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    public static void fetchMediaVerification(CompletionCallback iCallback) {
        try {
            DocumentReference userRef = getFoodContributionDoc().collection("user_contribute_config").document("media_verification");

            userRef.get()
                    .addOnCompleteListener(task -> notifySaveResult(iCallback, task));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void reconcileOnExecutor(ArrayList<ListItem> recipeFavourites, SyncCallback callback, Task task) {
        if (task.isSuccessful()) {
            try {
                Executors.newSingleThreadExecutor().execute(() -> reconcileUnsyncedIds(task, recipeFavourites, callback));
            } catch (Exception e) {
                e.printStackTrace();

                callback.onFailure();
            }

        } else {
            System.out.println("Error getting documents: " + task.getException());
            callback.onFailure();
        }
    }

    private static void parseRecipeViewStats(RecipeViewStatsCallback callback, QuerySnapshot snapshot) {
        ArrayList list = new ArrayList<>();
        for (QueryDocumentSnapshot document : snapshot) {
            try {
                RecipeViewStat viewStat = new RecipeViewStat();
                int recipeId = Integer.parseInt(document.getId().replaceAll("recipe_", ""));
                viewStat.setRecipeId(recipeId);
                viewStat.setViewCount(document.get("recipe_view_count") == null ? 0
                        : Integer.parseInt(document.get("recipe_view_count").toString()));
                int viewTime = 0;
                if (document.get("recipe_view_time") != null) {
                    viewTime = Integer.parseInt(document.get("recipe_view_time").toString());
                }
                viewStat.setViewTime(viewTime);
                if (recipeId != 0) {
                    list.add(viewStat);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    private static void onHealthYogaMigrated(DocumentSnapshot document, Void aVoid) {
        System.out.println("Health yoga data migrated:");
        document.getReference().delete().addOnSuccessListener(deleted -> onOldDocumentDeleted(deleted));
    }

    private static void retryPostAction(int action, String first, String second, String third, String fourth,
                                        String fifth, boolean flag, ActionCallback callback, Task task) {
        postChannelContent(action, first, second, third, fourth, fifth, flag, callback);
    }

    private static void notifyUploadFailed(String filename, UploadCallback iCallback, Exception e) {
        System.out.println("Upload failed:" + filename + " -- error:" + e);
        if (iCallback != null) iCallback.onFailure(e);
    }

    public static void markChannelInteraction(String channelId, SharedPreferences.Editor editor) {
        WriteBatch batch = getBatchWriter();
        DocumentReference userRef = getUserDetailDoc(channelId).collection("profile").document("login_info");
        Map<String, Object> data = new HashMap<>();
        data.put("channel_interaction", 1);
        batch.set(userRef, data, SetOptions.mergeFields(getMapKeys(data)));
        batch.commit().addOnCompleteListener(task -> onChannelInteractionSaved(editor, task));
    }

    public static void updatePostLike(String channelId, String timestamp, boolean isLiked) {
        WriteBatch batch = getBatchWriter();
        String postKey = "post_" + channelId + "_" + timestamp;
        DocumentReference historyRef = getUserDataDoc(getCurrentUserId())
                .collection("channel_post_relation_history").document(postKey);
        if (isLiked) {
            historyRef.delete().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    Executors.newSingleThreadExecutor().execute(() ->
                            GlobalApplication.getAppDatabase().deletePostLike(channelId, timestamp));
                }
            });
        } else {
            HashMap data = new HashMap<>();
            data.put("user_id", channelId);
            data.put("timeStamp", timestamp);
            data.put("like_status", 1);
            batch.set(historyRef, data);
            try {
                batch.commit().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {}
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            Executors.newSingleThreadExecutor().execute(() -> savePostLikeLocally(channelId, timestamp));
        }
    }

    public static void runCurrentUserTask(CompletionCallback iCallback) {
        getCurrentUser().delete().addOnCompleteListener(task -> onUserTaskComplete(iCallback, task));
    }

    public static ArrayList getMapKeys(Map map) {
        ArrayList keys = new ArrayList<>();
        if (map != null) {
            try {
                for (Object entry : map.entrySet()) {
                    keys.add((String) ((Map.Entry) entry).getKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return keys;
    }

    private static void onDocumentSnapshot(int requestCode, DocumentCallback callback, DocumentSnapshot snapshot,
                                           FirebaseFirestoreException error) {
        handleDocumentSnapshot(requestCode, callback, snapshot, error);
    }

    private static void onRecipeViewStatsFailed(RecipeViewStatsCallback callback, Exception e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    private static void migrateHealthYoga(CollectionReference targetCollection, QuerySnapshot snapshot) {
        for (DocumentSnapshot document : snapshot) {
            targetCollection.document(document.getId()).set((HashMap) document.getData())
                    .addOnSuccessListener(aVoid -> onHealthYogaMigrated(document, aVoid));
        }
    }

    private static void resendPostAction(int action, String first, String second, String third, String fourth,
                                         String fifth, boolean flag, ActionCallback callback, Task task) {
        postChannelContent(action, first, second, third, fourth, fifth, flag, callback);
    }

    private static void notifyUploadSuccess(UploadCallback iCallback, UploadTask.TaskSnapshot state) {
        if (iCallback != null) iCallback.onSuccess();
    }

    public static void updateCommentUserProfile(Context context, String channelId, String postId, String commentId,
                                                String userName, String userImage, CompletionCallback iCallback) {
        WriteBatch batch = getBatchWriter();
        DocumentReference commentRef = getUserDataDoc(channelId).collection("channel_collection").document("posts")
                .collection("post_list").document(postId).collection("comments").document(commentId);
        String channelPostKey = channelId + "_" + postId;
        DocumentReference postCommentRef = getFoodContributionDoc().collection("channel_post_collection")
                .document(channelPostKey).collection("comments").document(commentId);
        HashMap data = new HashMap<>();
        data.put("user_name", userName);
        data.put("user_image", userImage);
        batch.set(commentRef, data, SetOptions.mergeFields(getMapKeys(data)));
        batch.set(postCommentRef, data, SetOptions.mergeFields(getMapKeys(data)));
        batch.commit().addOnCompleteListener(task -> onCommentProfileUpdated(iCallback, task));
    }

    public static void addPostComment(Context context, String channelId, String postId, String commentId, Map data,
                                      int position, CompletionCallback iCallback) {
        WriteBatch batch = getBatchWriter();
        DocumentReference commentRef = getUserDataDoc(channelId).collection("channel_collection").document("posts")
                .collection("post_list").document(postId).collection("comments").document(commentId);
        String channelPostKey = channelId + "_" + postId;
        DocumentReference postCommentRef = getFoodContributionDoc().collection("channel_post_collection")
                .document(channelPostKey).collection("comments").document(commentId);
        batch.set(commentRef, data);
        batch.set(postCommentRef, data);
        try {
            batch.commit().addOnCompleteListener(task -> onCommentSaved(iCallback, task));
        } catch (Exception e) {
            e.printStackTrace();
            iCallback.onFailure(e);
        }
        updateCommentCounterOnPostStructure(1, channelId, postId);
    }

    public static void savePostMediaItem(String channelId, String postId, String mediaLink, CompletionCallback iCallback) {
        savePostMedia(channelId, postId, mediaLink, iCallback);
    }
}
