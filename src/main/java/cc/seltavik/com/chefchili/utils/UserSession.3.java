package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import callbacks.CompletionCallback;
import callbacks.CountCallback;
import callbacks.ListCallback;
import callbacks.MapCallback;
import callbacks.RecipeListCallback;
import callbacks.RecipePageCallback;
import callback.UploadCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.storage.UploadTask;
import model.NotificationRecord;
import model.NotificationRecord;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

// Firestore and Storage helpers for user, channel post, recipe and health data.
public abstract class UserSession {

    public static CollectionReference popularRecipeCollection() {
        return getRootDoc().collection("popular_recipe");
    }

    private static void relayWriteStep(
        int totals,
        MapCallback mapListener,
        DocumentSnapshot pushSnapshot,
        FirebaseFirestoreException writer) {
        onRecipeStatsLoaded(totals, mapListener, pushSnapshot, writer);
    }

    private static void handlePopularRecipeList(boolean isTrending, ListCallback idsCallback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            ArrayList<Integer> popularIds = new ArrayList<>();
            boolean isRecipeListUpdated = false;
            for (QueryDocumentSnapshot doc : task.getResult()) {
                try {
                    if (doc.getId().toString().equalsIgnoreCase("list_update_time")) {
                        String time = doc.get("time") == null ? null : doc.get("time").toString();
                        if (time != null) {
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat(DateTimeUtils.getDateTimePattern(true));
                                Date updatedTime = dateFormat.parse(time);
                                TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                Calendar calendar = Calendar.getInstance(timeZone);
                                calendar.set(Calendar.HOUR_OF_DAY, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 10);
                                dateFormat.setTimeZone(timeZone);
                                String currentDateWwithMidTime = dateFormat.format(calendar.getTime());
                                dateFormat = new SimpleDateFormat(DateTimeUtils.getDateTimePattern(true));
                                Date currentTime = dateFormat.parse(currentDateWwithMidTime);
                                // The list counts as up to date for 6 days (trending) or 14 days (popular)
                                long trendingCutOffTime = isTrending ? 1000L * 60 * 60 * 24 * 6
                                                                     : 1000L * 60 * 60 * 24 * 14;
                                isRecipeListUpdated = (currentTime.getTime() < updatedTime.getTime()
                                                       + trendingCutOffTime);
                                long windowTime = currentTime.getTime() - updatedTime.getTime();
                                System.out.println((isTrending ? "Trending" : "Popular")
                                                   + " last update time: [" + updatedTime
                                                   + "] current GMT: [" + currentTime
                                                   + "] isUpdated: [" + isRecipeListUpdated + "] diff: [" + windowTime + "]");
                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Integer recipeID = Integer.parseInt(doc.getId().replaceAll("recipe_", "")
                                .toString());
                            popularIds.add(recipeID);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
            if (idsCallback != null) {
                idsCallback.onListUpdated(isRecipeListUpdated);
            }
            if (idsCallback != null) {
                idsCallback.onSuccess(popularIds);
            }
        } else {
            if (idsCallback != null) {
                idsCallback.onListUpdated(false);
                idsCallback.onFailure(task.getException());
            }
        }
    }

    private static void onVoidSuccessNoop(Void unused) {
    }

    private static void saveNotificationRecord(String userId, String title, String body) {
        NotificationRecord state = new NotificationRecord();
        state.setUserId(userId);
        state.setTitle(title);
        state.setBody(body);
        GlobalApplication.getCacheDao().insert(state);
    }

    private static void reportUploadProgress(UploadCallback uploadListener, UploadTask.TaskSnapshot snapshot) {
        double progress = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
        if (uploadListener != null) {
            uploadListener.onProgress((int) progress);
        }
    }

    public static void addCommentReply(Context ctx, String followerId, String channelId,
        String commentId,
        String userName, String userImage, CompletionCallback completionCallback) {
        WriteBatch dbWriter = getBatchWriter();
        DocumentReference userCommentDoc = getUserCollection(followerId).
            collection("channel_collection").
            document("posts").
            collection("post_list").
            document(channelId).
            collection("comments").
            document(commentId);
        String postId = followerId + "_" + channelId;
        DocumentReference userCommentDoc2 = getFoodContributionDoc().
            collection("channel_post_collection").
            document(postId).
            collection("comments").
            document(commentId);
        Map<String, Object> replyValues = new HashMap<>();
        replyValues.put("reply_user_name", userName);
        replyValues.put("reply_user_image", userImage);
        dbWriter.set(userCommentDoc, replyValues, SetOptions.mergeFields(
            getMapKeys(replyValues)));
        dbWriter.set(userCommentDoc2, replyValues, SetOptions.mergeFields(
            getMapKeys(replyValues)));
        dbWriter.commit().addOnCompleteListener((task) -> notifyOutcomeSimple(completionCallback, task));
    }

    public static void setChannelActive(Activity activity, Map<String, Object> postMap,
        Map<String, Object> postMap2, String channelId, String postId,
        CompletionCallback completionCallback) {
        WriteBatch batchWriter = getBatchWriter();
        DocumentReference userDoc = getUserCollection(getCurrentUserId());
        Map<String, Object> statusMap = new HashMap<>();
        statusMap.put("channel_status", 1);
        batchWriter.set(userDoc, statusMap, SetOptions.mergeFields(
            getMapKeys(statusMap)));
        DocumentReference channelDoc = userDoc.
            collection("channel_collection").
            document("posts").
            collection("post_list").
            document(String.valueOf(channelId));
        batchWriter.set(channelDoc, postMap);
        String postKey = getCurrentUserId() + "_" + channelId;
        DocumentReference postDoc2 = getFoodContributionDoc().
            collection("channel_post_collection").
            document(String.valueOf(postKey));
        batchWriter.set(postDoc2, postMap2);
        try {
            batchWriter.commit().addOnCompleteListener(activity, task -> notifyIfSuccessful(completionCallback, task));
        } catch (Exception exp) {
            exp.printStackTrace();
            completionCallback.onFailure(exp);
        }
    }

    public static void fetchChannelInfo(String userId, CompletionCallback completionCallback) {
        loadCommentLikes(userId, completionCallback);
    }

    public static CollectionReference preparationVideoCollection() {
        return getFoodContributionDoc().collection("preparation_video_collection");
    }

    private static void logSaveFailure(Exception exp) {
        System.out.println("Data not saved :" + exp);
    }

    private static void handleUserMapResultA(MapCallback mapCallback, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot pushSnapshot = task.getResult();
            HashMap<String, Object> resultsMap = new HashMap<>();
            if (pushSnapshot.getData() != null) {
                resultsMap = (HashMap) pushSnapshot.getData();
            }
            if (mapCallback != null) {
                mapCallback.onSuccess(resultsMap);
            }
        } else {
            if (mapCallback != null) {
                mapCallback.onFailure(task.getException());
            }
        }
    }

    private static void onHealthDayMigrated(
        DocumentReference dayDoc,
        DocumentSnapshot legacySnapshot,
        Void unused) {
        System.out.println("Health day data exsinting migrated:" + dayDoc.getPath());
        legacySnapshot.getReference().delete().addOnSuccessListener(aVoid -> onVoidSuccessNoop(aVoid));
    }

    private static void saveNotificationAsync(
        String userId,
        String title,
        String body,
        Task<Void> task) {
        Executors.newSingleThreadExecutor().execute(() -> saveNotificationRecord(userId, title, body));
    }

    private static void logHealthUploadResult(SharedPreferences prefs, Task<Void> task) {
        System.out.println("Health data upload:" + (task.isSuccessful() ? " Success"
                                                    : " Fail :" + task.getException()));
        if (task.isSuccessful()) {
            prefs.edit().
                putBoolean("sync_historic_steps_data_google_fit", false).
                putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", false).
                putBoolean("is_steps_historic_data_available", true).apply();
        }
    }

    public static void updatePostStatus(String channelId, int status, String postId,
        CompletionCallback completionCallback) {
        WriteBatch batchWriter = getBatchWriter();
        DocumentReference userPostDoc = getUserCollection(channelId).
            collection("channel_collection").
            document("posts").
            collection("post_list").
            document(postId);
        String sharedDocId = channelId + "_" + postId;
        DocumentReference sharedPostDoc = getFoodContributionDoc().
            collection("channel_post_collection").
            document(sharedDocId);
        Map<String, Object> postStatusMap = new HashMap<>();
        postStatusMap.put("status", status);
        batchWriter.set(userPostDoc, postStatusMap, SetOptions.mergeFields(
            getMapKeys(postStatusMap)));
        batchWriter.set(sharedPostDoc, postStatusMap, SetOptions.mergeFields(
            getMapKeys(postStatusMap)));

        DocumentReference userDoc = getUserDetailDoc(channelId);
        Map<String, Object> channelStatusMap = new HashMap<>();
        channelStatusMap.put("channel_status", status);
        batchWriter.set(userDoc, channelStatusMap, SetOptions.mergeFields(
            getMapKeys(channelStatusMap)));

        try {
            batchWriter.commit().addOnCompleteListener((task) -> notifyAlways(completionCallback, task));
        } catch (Exception exp) {
            exp.printStackTrace();
            completionCallback.onFailure(exp);
        }
    }

    public static void uploadFileBytes(com.google.firebase.storage.FirebaseStorage storageReference,
        String firebasePath,
        byte[] payload,
        UploadCallback uploadListener) {
        storageReference.getReference().
            child(firebasePath).
            putBytes(payload).
            addOnFailureListener((exp) -> logUploadFailure(firebasePath, uploadListener, exp)).
            addOnSuccessListener((snapshot) -> onUploadDone(uploadListener, snapshot)).
            addOnProgressListener((snapshot) -> uploadProgressListener(uploadListener,
            (UploadTask.TaskSnapshot) snapshot));
    }

    public static void loadLoginInfo(String userId, SharedPreferences prefs) {
        DocumentReference loginDocRef = getUserDetailDoc(userId).
            collection("profile").
            document("login_info");
        loginDocRef.get().addOnSuccessListener(documentSnapshot -> markChannelInteractionDone(prefs, userId, documentSnapshot));
    }

    public static CollectionReference recentRecipesQuery(String userId) {
        return getUserCollection(userId).
            collection("recipe_properties_collection").
            document("recent_recipes").
            collection("properties");
    }

    private static void logRelationDeleteFailure(Exception exp) {
        System.out.println("User relation not deleted for neutral :" + exp);
    }

    private static void handleUserMapResultB(MapCallback mapCallback, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot pushSnapshot = task.getResult();
            HashMap<String, Object> resultsMap = new HashMap<>();
            if (pushSnapshot.getData() != null) {
                resultsMap = (HashMap) pushSnapshot.getData();
            }
            if (mapCallback != null) {
                mapCallback.onSuccess(resultsMap);
            }
        } else {
            if (mapCallback != null) {
                mapCallback.onFailure(task.getException());
            }
        }
    }

    private static void onVoidSuccessIgnore(Void unused) {
    }

    private static void saveNotificationAndNotify(
        String userId, String title, String body, CompletionCallback completionCallback) {
        NotificationRecord state = new NotificationRecord();
        state.setUserId(userId);
        state.setTitle(title);
        state.setBody(body);
        state.setStatus(1);
        GlobalApplication.getCacheDao().insert(state);
        completionCallback.onSuccess();
    }

    private static void commitHealthUpload(WriteBatch writer, SharedPreferences prefs, Task<Void> task) {
        writer.commit().addOnCompleteListener((completionTask) -> logHealthUploadResult(prefs, completionTask));
    }

    public static void updateCommentCount(int commentCount, String channelId, String postId) {
        WriteBatch batchWriter = getBatchWriter();
        DocumentReference commentUserPostDoc = getUserCollection(channelId).
            collection("channel_collection").
            document("posts").
            collection("post_list").
            document(postId);
        String commentPostDocId = channelId + "_" + postId;
        DocumentReference commentPostDoc = getFoodContributionDoc().
            collection("channel_post_collection").
            document(commentPostDocId);
        batchWriter.update(commentUserPostDoc, "comments_count", FieldValue.increment((long) commentCount));
        batchWriter.update(commentPostDoc, "comments_count", FieldValue.increment((long) commentCount));
        System.out.println(
            "updateCommentCounterOnPostStructure: " + commentUserPostDoc.getPath() + "\n :"
            + commentPostDoc.getPath());
        try {
            batchWriter.commit().addOnFailureListener((exp) -> logCommentCounterFailure(exp));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public static void setPostLike(
        Context ctx,
        String postId,
        String channelId,
        String userName,
        String userImage,
        boolean isLike,
        CountCallback countListener) {
        WriteBatch batchWriter = getBatchWriter();

        DocumentReference channelUserPostDoc = getUserCollection(channelId).
            collection("channel_collection").
            document("posts").
            collection("post_list").
            document(postId);
        DocumentReference channelUserLikeDoc = channelUserPostDoc.
            collection("users_liked").
            document(getCurrentUserId());
        String postKey = channelId + "_" + postId;
        DocumentReference channelUserPostDoc2 = getFoodContributionDoc().
            collection("channel_post_collection").
            document(postKey);
        CollectionReference useCol = channelUserPostDoc.collection("users_liked");
        if (isLike) {
            try {
                channelUserLikeDoc.delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        setPostRelation(channelId, postId, isLike);
                        useCol.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    if (task.getResult().size() > 0) {
                                        int likeCount = 0;
                                        for (QueryDocumentSnapshot ref : task.getResult()) {
                                            likeCount++;
                                        }
                                        countListener.onSuccess(likeCount);
                                        channelUserPostDoc.update(
                                            "vote_up", Integer.valueOf(likeCount));
                                        channelUserPostDoc2.update(
                                            "vote_up", Integer.valueOf(likeCount));
                                    } else {
                                        countListener.onSuccess(0);
                                        channelUserPostDoc.update("vote_up", Integer.valueOf(0));
                                        channelUserPostDoc2.update("vote_up", Integer.valueOf(0));
                                    }
                                } else {
                                    countListener.onSuccess(0);
                                    channelUserPostDoc.update("vote_up", Integer.valueOf(0));
                                    channelUserPostDoc2.update("vote_up", Integer.valueOf(0));
                                }
                            }
                        });
                    }
                });

            } catch (Exception exp) {
                exp.printStackTrace();
            }
        } else {
            Map<String, Object> userMap = new HashMap<>();
            userMap.put("user_id", getCurrentUserId());
            batchWriter.set(channelUserLikeDoc, userMap);
            try {
                batchWriter.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        setPostRelation(channelId, postId, isLike);
                        useCol.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    if (task.getResult().size() > 0) {
                                        int likeCount = 0;
                                        for (QueryDocumentSnapshot ref : task.getResult()) {
                                            likeCount++;
                                        }
                                        countListener.onSuccess(likeCount);
                                        channelUserPostDoc.update(
                                            "vote_up", Integer.valueOf(likeCount));
                                        channelUserPostDoc2.update(
                                            "vote_up", Integer.valueOf(likeCount));
                                    } else {
                                        countListener.onSuccess(0);
                                        channelUserPostDoc.update("vote_up", Integer.valueOf(0));
                                        channelUserPostDoc2.update("vote_up", Integer.valueOf(0));
                                    }
                                } else {
                                    countListener.onSuccess(0);
                                    channelUserPostDoc.update("vote_up", Integer.valueOf(0));
                                    channelUserPostDoc2.update("vote_up", Integer.valueOf(0));
                                }
                            }
                        });
                    }
                });

            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static void loadCommentLikeHistory(String userId, String postId, String commentId,
        CompletionCallback completionCallback) {
        ArrayList<String> commentLikeHistoryList = new ArrayList<>();
        try {
            String relationshipDocId = "post_" + commentId + "_" + postId;
            getUserCollection(userId).
                collection("channel_post_relation_history").
                document(relationshipDocId).
                collection("comment_like_history").
                get().
                addOnCompleteListener((task) -> loadPostLikes(commentLikeHistoryList,
                completionCallback, task)).
                addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exp) {
                        completionCallback.onFailure(exp);
                    }
                });
        } catch (Exception exp) {
            exp.printStackTrace();
            completionCallback.onFailure(exp);
        }
    }

    public static void loadPreparationVideos(RecipeListCallback callback) {
        try {
            Query col = preparationVideoCollection();
            ArrayList<String> videoUrls = new ArrayList<>();
            col.get().addOnCompleteListener(task -> parseYoutubeUrls(videoUrls, callback, task));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private static void notifyCompletion(CompletionCallback completionCallback, Task<Void> task) {
        if (completionCallback != null) {
            completionCallback.onSuccess();
        }
    }

    private static void handleWaterSleepResult(MapCallback mapCallback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            HashMap<String, Object> resultMap = new HashMap<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                String healthDocId = document.getId();
                int value = 0;
                try {
                    value = document.getData().get("value") == null ? 0
                                                              : Integer.parseInt(
                                                                  document.getData().get("value").toString());
                    if (healthDocId.equalsIgnoreCase("water_intake")) {
                        resultMap.put("water_intake", value);
                    } else if (healthDocId.equalsIgnoreCase("sleeping_time")) {
                        resultMap.put("sleeping_time", value);
                    }
                } catch (NumberFormatException exp) {
                    exp.printStackTrace();
                }
            }
            if (mapCallback != null) {
                mapCallback.onSuccess(resultMap);
            }
        } else {
            if (mapCallback != null) {
                mapCallback.onFailure(task.getException());
            }
        }
    }

    private static void onHealthMigrated(
        DocumentSnapshot legacySnapshot, Void unused) {
        legacySnapshot.getReference().delete().addOnSuccessListener((unused2) -> onVoidSuccessIgnore(unused2));
    }

    private static void onSyncTaskComplete(
        String userId, String title, String body, CompletionCallback
        completionCallback, Task<Void> task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().
                execute(() -> saveNotificationAndNotify(userId, title, body, completionCallback));
        } else {
            completionCallback.onFailure(task.getException());
        }
    }

    private static void handleHourlyUploadResult(CompletionCallback completionCallback, Task<Void> task) {
        if (task.isSuccessful()) {
            if (completionCallback != null) {
                completionCallback.onSuccess();
            }
        } else {
            System.out.println("Health hourly data upload: Fail :" + task.getException());
            if (completionCallback != null) {
                completionCallback.onFailure(task.getException());
            }
        }
    }

    public static void addCommentReplyDetailed(Context ctx, String followerId, String channelId,
        String commentId,
        String replyText, String replyTimeStamp, String userName, String userImage,
        CompletionCallback completionCallback) {
        WriteBatch batchWriter = getBatchWriter();
        DocumentReference commentUserPostDoc = getUserCollection(followerId).
            collection("channel_collection").
            document("posts").
            collection("post_list").
            document(channelId).
            collection("comments").
            document(commentId);
        String commentPostDocId = followerId + "_" + channelId;
        DocumentReference commentPostDoc = getFoodContributionDoc().
            collection("channel_post_collection").
            document(commentPostDocId).
            collection("comments").
            document(commentId);
        Map<String, Object> replyValues = new HashMap<>();
        replyValues.put("comment_reply", replyText);
        replyValues.put("comment_reply_timeStamp", replyTimeStamp);
        replyValues.put("reply_user_name", userName);
        replyValues.put("reply_user_image", userImage);
        batchWriter.set(commentUserPostDoc, replyValues, SetOptions.mergeFields(
            getMapKeys(replyValues)));
        batchWriter.set(commentPostDoc, replyValues, SetOptions.mergeFields(
            getMapKeys(replyValues)));
        batchWriter.commit().addOnCompleteListener(task -> completeTask(completionCallback, task));

    }

    public static void saveStepsGoal(int stepsGoal, int caloriesGoal) {
        WriteBatch batchWriter = getBatchWriter();
        DocumentReference userHealthDoc = getHealthCollection(getCurrentUserId()).
            document("info");
        Map<String, Object> goalMap = new HashMap<>();
        goalMap.put("steps_goal", stepsGoal);
        goalMap.put("steps_calories_goal", caloriesGoal);
        batchWriter.set(userHealthDoc, goalMap);
        batchWriter.commit().addOnCompleteListener(task -> logStepsGoalUpload(task));
    }

    public static void fetchCommentLikeCount(
        String userId, String followerId,
        String channelId,
        CountCallback countCallback) {
        CollectionReference commentDocRef = getUserCollection(userId).
            collection("channel_collection").
            document("posts").
            collection("post_list").
            document(followerId).
            collection("comments").
            document(channelId).
            collection("comments_liked");
        commentDocRef.get().addOnCompleteListener((task) -> onCountResult(countCallback, task));
    }

    public static void queryRecipesPage(boolean isTrending, String fieldName,
        String dayKey, int limit, RecipePageCallback callback) {
        (isTrending ? getEntityDayCollection(dayKey).
            limit(limit) :
        getEntityCollection().
            whereGreaterThan(fieldName, Integer.valueOf(0)).
        orderBy(fieldName, Query.Direction.DESCENDING).
        limit(limit)).
            get().
            addOnSuccessListener((snapshot) -> parseRecipeViewStats(callback, snapshot)).
            addOnFailureListener((exp) -> notifyFailure(callback, exp));
    }

    private static void deleteQuerySnapshots(CompletionCallback completionCallback, QuerySnapshot snapshot) {
        WriteBatch dbBatch = getBatchWriter();
        for (DocumentSnapshot docSnapshot : snapshot) {
            try {
                dbBatch.delete(docSnapshot.getReference());
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        dbBatch.commit().addOnCompleteListener(task1 -> notifyCompletion(completionCallback, task1));
    }

    private static void onVoidSuccessSkip(Void unused) {
    }

    private static void migrateHealthDayData(
        HashMap<String, Object> healthTypeDataMap,
        DocumentReference dayDoc,
        DocumentSnapshot legacySnapshot,
        DocumentSnapshot dayDocSnapShot) {
        if (dayDocSnapShot != null && dayDocSnapShot.getData() != null) {
            WriteBatch batchWriter = getBatchWriter();
            for (Map.Entry<String, Object> mapEntry : healthTypeDataMap.entrySet()) {
                String healthKey = mapEntry.getKey();
                try {
                    if (dayDocSnapShot.get(healthKey) != null) {
                        batchWriter.update(dayDoc, healthKey,
                            FieldValue.increment(Float.parseFloat(mapEntry.getValue().toString())));
                    } else {
                        Map<String, Object> valueMap = new HashMap<>();
                        valueMap.put(healthKey, Float.parseFloat(mapEntry.getValue().toString()));
                        batchWriter.set(dayDoc, valueMap, SetOptions.mergeFields(getMapKeys(valueMap)));
                    }
                } catch (NumberFormatException exp) {
                    exp.printStackTrace();
                }
            }
            batchWriter.commit().addOnSuccessListener(unused -> onHealthDayMigrated(dayDoc, legacySnapshot, unused));
        } else {
            System.out.println(
                "Health day data non exsinting success, migrating:" + dayDoc.getPath());
            dayDoc.set(healthTypeDataMap).
                addOnSuccessListener(unused -> onHealthMigrated(legacySnapshot, unused));
        }
    }

    private static void onUserTaskComplete(
        String userId, CountCallback countCallback, Task<Void> task) {
        if (task.isSuccessful()) {
            getChannelFollowersCount(userId, countCallback);
        } else {
            countCallback.onFailure(task.getException());
        }
    }

    private static void saveSimpleNotification(String userId, String title) {
        NotificationRecord like = new NotificationRecord();
        like.setUserId(userId);
        like.setTitle(title);
        GlobalApplication.getRecipeDao().insert(like);
    }
}
