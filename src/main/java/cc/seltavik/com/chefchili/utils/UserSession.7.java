package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import model.MediaVote;
import model.ReportedUser;
import model.ReviewRelation;

import callbacks.ArrayListCallback;
import callbacks.CompletionCallback;
import callbacks.MapCallback;
import callbacks.SyncCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import channel.ChannelInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import listeners.ChannelFetchCallback;

public abstract class UserSession {

    private static void notifyFailure(CompletionCallback callback, Exception e) {
        callback.onFailure(e);
    }

    public static CollectionReference getRecipeCountDoc(int recipeId) {
        return getEntityCollection().document("recipe_" + recipeId).collection("media_relation_count");
    }

    public static DocumentReference getRecipeCountEntry(String userId, int recipeId, long timeStamp) {
        return getRecipeCountDoc(recipeId).document(userId + "_" + timeStamp);
    }

    public static DocumentReference getMediaRelationEntry(String userId, String category, int recipeId, long timeStamp) {
        return getMediaRelationCollection(userId).document("recipe_" + recipeId + "_" + category + "_" + timeStamp);
    }

    private static void cacheMediaVotes(Task task, SyncCallback callback) {
        try {
            GlobalApplication.getKetoDao().clearMediaVotes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            try {
                MediaVote vote = new MediaVote();
                Object entityId = document.getData().get("entity_id");
                vote.setEntityId(entityId == null ? 0 : Integer.parseInt(document.getData().get("entity_id").toString()));
                Object userId = document.getData().get("user_id");
                vote.setUserId(userId == null ? null : document.getData().get("user_id").toString());
                try {
                    vote.setLikeStatus(document.getData().get("like_status") == null ? 0 : Integer.parseInt(document.getData().get("like_status").toString()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    vote.setReportStatus(document.getData().get("report_status") != null ? Integer.parseInt(document.getData().get("report_status").toString()) : 0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                vote.setTimeStamp(document.getData().get("time_stamp") != null ? Long.parseLong(document.getData().get("time_stamp").toString()) : null);
                GlobalApplication.getKetoDao().insertMediaVote(vote);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                System.out.println("data saved local for id:" + e);
            }
        }
        if (callback != null) callback.onSuccess();
    }

    public static void syncReviewRelations(String appId, String userId) {
        try {
            CollectionReference userDetailColl = getFoodContributionDoc().collection("user_collection");
            userDetailColl.document(appId).collection("review_relation_history").get().addOnCompleteListener(task -> parseReviewsSnapshot(userDetailColl, appId, userId, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void moveReviewRelations(ArrayList reviewList, CollectionReference userColl, String oldAppId, String newAppId) {
        WriteBatch batch = getBatchWriter();
        ArrayList oldRefs = new ArrayList();
        for (ReviewRelation record : (ArrayList<ReviewRelation>) reviewList) {
            try {
                String oldDocName = "recipe_" + record.getRecipeId() + "_" + record.getCategory() + "_" + record.getTimestamp();
                DocumentReference oldDoc = userColl.document(oldAppId).collection("review_relation_history").document(oldDocName);
                batch.set(userColl.document(newAppId).collection("review_relation_history").document(oldDocName), record.toMap());
                oldRefs.add(oldDoc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        batch.commit().addOnCompleteListener(task -> migrateReviewRelations(oldRefs, task));
    }

    public static DocumentReference getReviewRelationEntry(String userId, String category, int recipeId, long timeStamp) {
        String docName = "recipe_" + recipeId + "_" + category + "_" + timeStamp;
        return getUserCollection(userId).collection("review_relation_history").document(docName);
    }

    public static void syncRecipeProperties(String userId, String appId) {
        recentRecipesQuery(userId).get().addOnSuccessListener(snapshot -> collectRecipeDocs(appId, snapshot));
    }

    private static void collectRecipeDocs(String appId, QuerySnapshot snapshot) {
        HashMap topLevelMap = new HashMap();
        for (QueryDocumentSnapshot document : snapshot) {
            topLevelMap.put(document.getId(), document.getData());
        }
        writeRecipeProperties(snapshot, topLevelMap, appId);
    }

    private static void writeRecipeProperties(QuerySnapshot snapshot, HashMap topLevelMap, String appId) {
        if (topLevelMap != null && topLevelMap.size() > 0) {
            WriteBatch batch = getBatchWriter();
            for (Map.Entry entry : (Set<Map.Entry>) topLevelMap.entrySet()) {
                try {
                    DocumentReference targetDoc = recentRecipesQuery(appId).document((String) entry.getKey());
                    HashMap fieldMap = (HashMap) entry.getValue();
                    if (fieldMap != null && fieldMap.size() > 0) {
                        for (Map.Entry fieldEntry : (Set<Map.Entry>) fieldMap.entrySet()) {
                            try {
                                Map updateMap = new HashMap();
                                updateMap.put((String) fieldEntry.getKey(), FieldValue.increment(((Long) fieldEntry.getValue()).intValue()));
                                batch.set(targetDoc, updateMap, SetOptions.merge());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            batch.commit().addOnCompleteListener(task -> migrateRecipeProperties(snapshot, task));
        }
    }

    private static void migrateRecipeProperties(QuerySnapshot snapshot, Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Recipe properties migrate fail:" + task.getException());
            return;
        }
        // The copied documents are removed from the old location once the copy succeeded
        WriteBatch deleteBatch = getBatchWriter();
        for (DocumentSnapshot obj : snapshot) {
            deleteBatch.delete(obj.getReference());
        }
        deleteBatch.commit().addOnFailureListener(e -> logRecipeMigrateDeleteFailure(e));
    }

    private static void logRecipeMigrateDeleteFailure(Exception e) {
        System.out.println("Recipe properties migrate old doc delete fail:" + e);
    }

    private static void logRecipePropertiesAddResult(Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Recipe properties add fail:" + task.getException());
        }
    }

    public static void postChannelCaption(String channelId, String postId, String caption, boolean skipStatus, CompletionCallback callback) {
        String docName = channelId + "_" + postId;
        DocumentReference postDoc = getFoodContributionDoc().collection("channel_post_collection").document(docName);
        postDoc.update("caption", caption).addOnCompleteListener(task -> {
            if (skipStatus) {
                callback.onSuccess();
            } else {
                postDoc.update("status", 0).addOnSuccessListener(unused -> {
                    callback.onSuccess();
                });
            }
        });
    }

    public static void updatePostCaption(String appId, String postId, String caption, boolean skipStatus, CompletionCallback callback) {
        DocumentReference postDoc = getUserCollection(appId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postId);
        postDoc.update("caption", caption).addOnCompleteListener(task -> {
            if (skipStatus) {
                callback.onSuccess();
            } else {
                postDoc.update("status", 0).addOnSuccessListener(unused -> {
                    callback.onSuccess();
                });
            }
        });
    }

    public static ChannelInfo fetchChannelInfo(String channelId, ChannelFetchCallback callback) {
        ChannelInfo info = new ChannelInfo();
        try {
            getUserDetailCollection().whereEqualTo("channel_id", channelId).get().addOnCompleteListener(task -> parseChannelSnapshot(channelId, info, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static void updateCommentUserImage(Context context, String appId, String channelId, String commentId, String userImage, CompletionCallback callback) {
        WriteBatch batch = getBatchWriter();
        DocumentReference postComment = getUserCollection(appId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(channelId)
                .collection("comments")
                .document(commentId);
        String docName = appId + "_" + channelId;
        DocumentReference postOrderDoc = getFoodContributionDoc().collection("channel_post_collection").document(docName).collection("comments").document(commentId);
        HashMap updateMap = new HashMap();
        updateMap.put("user_image", userImage);
        batch.set(postComment, updateMap, SetOptions.mergeFields(getMapKeys(updateMap)));
        batch.set(postOrderDoc, updateMap, SetOptions.mergeFields(getMapKeys(updateMap)));
        batch.commit().addOnCompleteListener(task -> notifyWriteResult(callback, task));
    }

    public static void updateReplyUserImage(Context context, String appId, String channelId, String commentId, String userImage, CompletionCallback callback) {
        WriteBatch batch = getBatchWriter();
        DocumentReference postComment = getUserCollection(appId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(channelId)
                .collection("comments")
                .document(commentId);
        String docName = appId + "_" + channelId;
        DocumentReference postOrderDoc = getFoodContributionDoc().collection("channel_post_collection").document(docName).collection("comments").document(commentId);
        HashMap updateMap = new HashMap();
        updateMap.put("reply_user_image", userImage);
        batch.set(postComment, updateMap, SetOptions.mergeFields(getMapKeys(updateMap)));
        batch.set(postOrderDoc, updateMap, SetOptions.mergeFields(getMapKeys(updateMap)));
        batch.commit().addOnCompleteListener(task -> notifyDeleteResult(callback, task));
    }

    public static void syncReportedUsers(String appId, String userId) {
        try {
            CollectionReference userColl = getFoodContributionDoc().collection("user_collection");
            userColl.document(appId).collection("reported_user")
                    .get()
                    .addOnCompleteListener(task -> parseReportedUsers(userColl, appId, userId, task));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void parseReportedUsers(CollectionReference userColl, String oldAppId, String newAppId, Task task) {
        if (task.isSuccessful()) {
            ArrayList reportedList = new ArrayList();
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                try {
                    ReportedUser reportedUser = new ReportedUser();
                    Object userId = document.getData().get("user_id");
                    Long timeStamp = null;
                    reportedUser.setUserId(userId == null ? null : document.getData().get("user_id").toString());
                    reportedUser.setUserStatus(document.getData().get("user_status") == null ? null
                            : Integer.parseInt(document.getData().get("user_status").toString()));
                    if (document.getData().get("time_stamp") != null) {
                        timeStamp = Long.parseLong(document.getData().get("time_stamp").toString());
                    }
                    reportedUser.setTimeStamp(timeStamp);
                    reportedList.add(reportedUser);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            moveReportedUsers(reportedList, userColl, oldAppId, newAppId);
        } else {
            System.out.println("Error getting documents: " + task.getException());
        }
    }

    private static void moveReportedUsers(ArrayList reportedList, CollectionReference userColl, String oldAppId, String newAppId) {
        WriteBatch batch = getBatchWriter();
        ArrayList oldRefs = new ArrayList();
        for (ReportedUser reportedUser : (ArrayList<ReportedUser>) reportedList) {
            try {
                DocumentReference oldDoc = userColl.document(oldAppId).collection("reported_user").document(reportedUser.getUserId());
                batch.set(userColl.document(newAppId).collection("reported_user").document(reportedUser.getUserId()), reportedUser.toMap());
                oldRefs.add(oldDoc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        batch.commit().addOnCompleteListener(task -> migrateReportedUserData(oldRefs, task));
    }

    private static void logOldReportedUserDeleted(DocumentReference oldRef, Void unused) {
        System.out.println("Old ReportedUser Data deleted:" + oldRef.getPath());
    }

    private static void migrateMediaRelationData(ArrayList oldRefs, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Migrate media Relation Data updated to new user");
            for (DocumentReference oldRef : (ArrayList<DocumentReference>) oldRefs) {
                oldRef.delete().addOnSuccessListener(unused -> logOldMediaRelationDeleted(oldRef, unused));
            }
        } else {
            System.out.println("Migrate media Relation Data updated to new user :: FAILED");
        }
    }

    public static void fetchFeatureMenu(FirebaseFirestore crossFs, SyncCallback callback, ArrayList menuList) {
        crossFs.collection("/app_feature/menu_feature/list")
                .get()
                .addOnCompleteListener(task -> handleYogaQueryResult(menuList, callback, task));
    }

    public static void fetchAppMapping(int appId, String appKey, List appList, SharedPreferences.Editor editor, SyncCallback callback) {
        callback.onStart();
        FirebaseFirestore firestore = GlobalApplication.getFirestore();
        if (firestore != null) {
            Executors.newSingleThreadExecutor().execute(() -> runAppListBackgroundTask());
            firestore.collection("app_detail").document(String.valueOf(appId)).collection("mapping").document("app_list").get()
                    .addOnSuccessListener(new AppListListener(appId, appKey, firestore, appList, callback, editor));
        } else {
            callback.onFailure();
        }
    }


    public static void uploadChannelPhoto(int index, Activity activity, List photoList, String timeStamp, boolean skipStatus, CompletionCallback callback) {
        // An empty time stamp starts a new post keyed by the current time
        if (timeStamp.equalsIgnoreCase("")) {
            timeStamp = String.valueOf(System.currentTimeMillis());
        }
        DocumentReference postDoc = getUserCollection(getCurrentUserId())
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(String.valueOf(timeStamp));
        String docName = getCurrentUserId() + "_" + timeStamp;
        DocumentReference postOrderDoc = getFoodContributionDoc().collection("channel_post_collection").document(String.valueOf(docName));
        postDoc
                .update("photo_list", FieldValue.arrayUnion(((String) photoList.get(index)).toString()))
                .addOnSuccessListener(new PhotoUploadListener(postOrderDoc, photoList, index, skipStatus, callback, postDoc, activity, timeStamp));
    }

    public static void uploadChannelVideo(int index, Activity activity, List videoList, String timeStamp, boolean skipStatus, CompletionCallback callback) {
        DocumentReference postDoc = getUserCollection(getCurrentUserId())
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(String.valueOf(timeStamp));
        String docName = getCurrentUserId() + "_" + timeStamp;
        DocumentReference postOrderDoc = getFoodContributionDoc().collection("channel_post_collection").document(String.valueOf(docName));
        postDoc
                .update("video_list", FieldValue.arrayUnion(((String) videoList.get(index)).toString()))
                .addOnSuccessListener(new VideoUploadListener(postOrderDoc, videoList, index, skipStatus, callback, postDoc, activity, timeStamp));
    }

    public static ChannelInfo loadChannelInfo(String appId, CompletionCallback callback) {
        ChannelInfo info = new ChannelInfo();
        try {
            getUserDetailCollection().whereEqualTo("channel_id", appId).get()
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
                                for (QueryDocumentSnapshot doc : ((QuerySnapshot) task.getResult())) {

                                    if (doc.contains("channel_status")) {
                                        String userId = doc.get("channel_id").toString();
                                        if (userId.equalsIgnoreCase(appId)) {
                                            int status = doc.get("channel_status") == null ? 0 : Integer.parseInt(doc.get("channel_status").toString());
                                            int followers = doc.get("channel_followers_count") == null ? 0 : Integer.parseInt(doc.get("channel_followers_count").toString());
                                            int postCount = doc.get("channel_post_count") == null ? 0 : Integer.parseInt(doc.get("channel_post_count").toString());
                                            String profileUrl = doc.get("channel_profile_url") == null ? "" : doc.get("channel_profile_url").toString();
                                            String coverUrl = doc.get("channel_cover_url") == null ? "" : doc.get("channel_cover_url").toString();
                                            String channelId = doc.get("channel_id") == null ? "" : doc.get("channel_id").toString();
                                            String channelName = doc.get("channel_name") == null ? "" : doc.get("channel_name").toString();
                                            String channelUserName = doc.get("channel_user_name") == null ? "" : doc.get("channel_user_name").toString();
                                            String description = doc.get("channel_description") == null ? "" : doc.get("channel_description").toString();
                                            ArrayList<String> repostList = (ArrayList<String>) doc.get("repost_message_list");
                                            info.setChannelName(channelName);
                                            info.setChannelStatus(status);
                                            info.setFollowersCount(followers);
                                            info.setPostCount(postCount);
                                            info.setProfileUrl(profileUrl);
                                            info.setCoverUrl(coverUrl);
                                            info.setChannelId(channelId);
                                            info.setChannelUserName(channelUserName);
                                            info.setDescription(description);
                                            info.setFollowing(false);
                                            info.setRepostMessages(repostList);
                                            callback.onSuccess();
                                        }
                                    }
                                }

                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    private static void collectChannelIds(ArrayList channelIds, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (((QuerySnapshot) task.getResult()).size() > 0) {
                for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                    channelIds.add(doc.get("channel_id") == null ? "" : doc.get("channel_id").toString());
                }
                callback.onSuccess();
            } else {
                callback.onSuccess();
            }
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void collectChannelIdList(ArrayList channelIds, ArrayListCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (((QuerySnapshot) task.getResult()).size() > 0) {
                for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                    channelIds.add(doc.get("channel_id") == null ? "" : doc.get("channel_id").toString());
                }
                callback.onResult(channelIds);
            } else {
                callback.onResult(channelIds);
            }
        } else {
            callback.onFailure(task.getException());
        }
    }

    public static CollectionReference getReviewCollection(String userId) {
        return getUserCollection(userId).collection("review_collection");
    }

    public static DocumentReference getReviewDoc(String userId, int recipeId) {
        return getReviewCollection(userId).document("recipe_" + recipeId);
    }

    public static CollectionReference getDietTypeCollection(String userId) {
        return getUserCollection(userId).collection("diet_collection").document("app_" + 927)
                .collection("type_of_diet");
    }

    private static DocumentReference getAppDoc() {
        return getFoodContributionDoc().collection("app_collection").document("app_" + 927);
    }

    private static void deliverDocumentMap(MapCallback callback, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            HashMap map = new HashMap();
            if (result.getData() != null) {
                map = (HashMap) result.getData();
            }
            if (callback != null) {
                callback.onSuccess(map);
            }
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    private static void deliverDocumentMapResult(MapCallback callback, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            HashMap map = new HashMap();
            if (result.getData() != null) {
                map = (HashMap) result.getData();
            }
            if (callback != null) {
                callback.onSuccess(map);
            }
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    private static void deliverDocumentFields(MapCallback callback, Task task) {
        if (task.isSuccessful()) {
            HashMap map = new HashMap();
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            if (result.getData() != null) {
                map = (HashMap) result.getData();
            }
            if (callback != null) {
                callback.onSuccess(map);
            }
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    private static void notifyHomeFilterUpdate(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Home filter selection updated:");
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            System.out.println("Home filter selection not updated:" + task.getException());
            if (callback != null) {
                callback.onFailure(task.getException());
            }
        }
    }

    private static void forwardTaskResult(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void forwardTaskOutcome(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void notifySaveResult(CompletionCallback callback, String label, int id, Task task) {
        if (task.isSuccessful()) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            System.out.println(label + " save fail:" + id + " " + task.getException());
        }
    }

    private static void logReviewVoteFixed(int recipeId, String userId, String key, int value, Void unused) {
        System.out.println("Review Vote update success for invalid count of recipe:" + recipeId + " user:" + userId + " key:" + key
                + " value:" + value);
    }

    private static void logNotUpdated(String label, Exception e) {
        System.out.println(label + " not updated");
    }

    private static void logReviewsRelationFailure(Exception e) {
        System.out.println("userReviewsRelationDocument Fail:" + e);
    }

    private static void logInAppUploadResult(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Inapp inApp detail upload successfully on firestore.");
        } else {
            System.out.println("Inapp inApp detail not upload successfully on firestore :-" + task.getException());
        }
    }

    private static void logReviewVoteBatchResult(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase: review Vote batch data saved");
        } else {
            System.out.println("Firebase: review Vote batch data NOT saved: " + task.getException());
        }
    }

    private static void logReviewVoteBatchFailure(Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Firebase: review Vote batch data NOT saved: " + task.getException());
        }
    }

}
