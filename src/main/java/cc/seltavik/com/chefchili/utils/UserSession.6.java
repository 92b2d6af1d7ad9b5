package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.SharedPreferences;
import model.MediaRecord;
import b2.ReviewListener;
import model.ListItem;
import model.MediaVote;
import model.MediaItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import callbacks.CompletionCallback;
import callbacks.MapCallback;
import callbacks.SyncCallback;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import channel.ChannelInfo;
import channel.ChannelPost;
import m2.ChannelListCallback;
import callbacks.PostFetchCallback;

public abstract class UserSession {

    private static void deleteHealthData(DocumentSnapshot dayRef, Void unused) {
        dayRef.getReference().delete().addOnSuccessListener(unused2 -> onMigrationFinished(unused2));
    }

    private static void logHealthDeleteResult(Task task) {
        String str;
        StringBuilder sb = new StringBuilder();
        sb.append("Health data task2 deleted : ");
        if (task.isSuccessful()) {
            str = " Success";
        } else {
            str = " Fail :" + task.getException();
        }
        sb.append(str);
        System.out.println(sb.toString());
        GlobalApplication.isHealthDataUploading = false;
    }

    // Copies each review to the new user; the old entries are deleted once the batch is committed.
    public static void migrateUserRecipes(String value, String toReviewRecipe, ArrayList toUpdate) {
        try {
            CollectionReference entityCollection = getEntityCollection();
            WriteBatch value2 = getBatchWriter();
            ArrayList arrayList = new ArrayList<>();
            ArrayList arrayList2 = new ArrayList<>();
            Iterator it = toUpdate.iterator();
            while (it.hasNext()) {
                MediaItem next = (MediaItem) it.next();
                try {
                    String str = "recipe_" + next.getEntityId();
                    DocumentReference valueObj = entityCollection.document(str).collection("user_list").document(value);
                    DocumentReference valueObj2 = entityCollection.document(str).collection("user_list").document(toReviewRecipe);
                    value2.set(valueObj2, next.toMap());
                    arrayList.add(valueObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    arrayList2.add(entityCollection.document("recipe_" + next.getEntityId()).collection("media_relation_count"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            value2.commit().addOnCompleteListener(task -> onEntityReviewsMigrated(arrayList, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addChannelComment(Context ctx, String channelId, String postId, String commentIdStr, String comment, CompletionCallback callback) {
        WriteBatch value = getBatchWriter();
        DocumentReference valueObj = getUserCollection(channelId).collection("channel_collection").document("posts").collection("post_list").document(postId).collection("comments").document(commentIdStr);
        DocumentReference valueObj2 = getFoodContributionDoc().collection("channel_post_collection").document(channelId + "_" + postId).collection("comments").document(commentIdStr);
        HashMap commentData = new HashMap<>();
        commentData.put("comment", comment);
        value.set(valueObj, commentData, SetOptions.mergeFields(getMapKeys(commentData)));
        value.set(valueObj2, commentData, SetOptions.mergeFields(getMapKeys(commentData)));
        value.commit().addOnCompleteListener(task -> notifyUpdateResult(callback, task));
    }

    public static void fetchApiKeys(MapCallback mapCallback) {
        try {
            DocumentReference valueObj = getFoodContributionDoc().collection("user_contribute_config").document("api_keys");
            valueObj.get().addOnCompleteListener(task -> handleUserMapResult(mapCallback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static DocumentReference getUserDetailDocument(String userId) {
        return getUserDetailCollection().document(userId);
    }

    private static void handleChannelPostResult(String channelId, String postId, PostFetchCallback callback, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            int status;
            if (result.get("status") == null) {
                status = 0;
            } else {
                status = Integer.parseInt(result.get("status").toString());
            }
            if (status >= 0) {
                ChannelPost post = new ChannelPost();
                String caption = result.get("caption") == null ? "" : result.get("caption").toString();
                ArrayList photoList = (ArrayList) result.get("photo_list");
                int voteUp = result.get("vote_up") == null ? 0 : Integer.parseInt(result.get("vote_up").toString());
                String timeStamp = result.get("timeStamp") != null ? result.get("timeStamp").toString() : "";
                ArrayList videoList = (ArrayList) result.get("video_list");
                int privacyType = result.get("privacy_type") == null ? 0 : Integer.parseInt(result.get("privacy_type").toString());
                int reported = result.get("reported") == null ? 0 : Integer.parseInt(result.get("reported").toString());
                int commentsCount = result.get("comments_count") == null ? 0
                        : Integer.parseInt(result.get("comments_count").toString());
                ArrayList foodTypeList = (ArrayList) result.get("food_type");
                ArrayList languageList = (ArrayList) result.get("language");
                new ArrayList<>();
                post.setRepostMessageList((ArrayList) result.get("repost_message_list"));
                post.setCaption(caption);
                post.setPhotoList(photoList);
                post.setPrivacyType(privacyType);
                post.setReported(reported);
                post.setStatus(status);
                post.setTimeStamp(timeStamp);
                post.setVideoList(videoList);
                post.setVoteUp(voteUp);
                post.setChannelId(channelId);
                post.setPostId(postId);
                post.setSelected(false);
                post.setCommentsCount(commentsCount);
                if (foodTypeList != null) {
                    post.setTags(foodTypeList);
                }
                if (languageList != null) {
                    post.setLanguages(languageList);
                }
                callback.onSuccess(post);
            } else {
                callback.onFailure(task.getException());
            }
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void ignoreDeleteResult(Void unused) {}

    private static void syncHealthMisc(HashMap map, DocumentReference valueObj, DocumentSnapshot dayValueObjSnapshot, DocumentSnapshot valueObjSnapshot) {
        if (valueObjSnapshot != null && valueObjSnapshot.getData() != null) {
            WriteBatch batch = getBatchWriter();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                try {
                    if (valueObjSnapshot.get(key) != null) {
                        int newValue = Integer.parseInt(entry.getValue().toString());
                        batch.update(valueObj, key, FieldValue.increment(newValue));
                    } else {
                        HashMap tempMap = new HashMap();
                        tempMap.put(key, Integer.parseInt(entry.getValue().toString()));
                        batch.set(valueObj, tempMap, SetOptions.mergeFields(getMapKeys(tempMap)));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            batch.commit().addOnSuccessListener(unused -> migrateMiscHealthData(valueObj, dayValueObjSnapshot, unused));
        } else {
            System.out.println("Health misc data non exsinting success, migrating" + valueObj.getPath());
            valueObj.set(map).addOnSuccessListener(unused -> deleteHealthData(dayValueObjSnapshot, unused));
        }
    }

    // Removes the uploaded step times of the day once the day data is saved.
    private static void onHealthTimesUploaded(SharedPreferences.Editor editor, int stepCount, String date, ArrayList times,
            DocumentReference dayRef, Task task) {
        System.out.println(new StringBuilder().append("Health data task1 upload:")
                .append(task.isSuccessful() ? " Success" : " Fail :" + task.getException()).toString());
        boolean successful = task.isSuccessful();
        int index = 0;
        if (successful) {
            editor.putInt("last_number_of_steps_updated_today", stepCount);
            editor.putString("date_steps_data_updated_last", date);
            editor.apply();
            WriteBatch batch = getBatchWriter();
            for (; index < times.size(); index++) {
                batch.delete(dayRef.collection("times").document("time_" + ((String) times.get(index)).toString().replaceAll(":", "")));
            }
            batch.commit().addOnCompleteListener(task2 -> logHealthDeleteResult(task2));
        } else {
            GlobalApplication.isHealthDataUploading = false;
        }
    }

    public static void uploadHomeFilters(SharedPreferences preferences, CompletionCallback callback) {
        try {
            ArrayList cuisineList = loadStringList(preferences, "sp_home_filter_cuisine_list");
            ArrayList allergyList = loadStringList(preferences, "sp_home_filter_allergy_list");
            ArrayList dietList = loadStringList(preferences, "sp_home_filter_diet_list");
            saveFilterSelections(allergyList, cuisineList, loadStringList(preferences, "sp_home_filter_course_list"), dietList, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    private static void addFavouriteRecipes(ArrayList recipeList, SyncCallback callback, String tag, String userId) {
        WriteBatch valueBatch = getBatchWriter();
        Iterator it = recipeList.iterator();
        while (it.hasNext()) {
            ListItem listItem = (ListItem) it.next();
            String recipeIdStr2 = "recipe_" + listItem.getId();
            ReviewListener review = new ReviewListener();
            review.setId(listItem.getId());
            review.setName(listItem.getTitle());
            review.setImage(listItem.getImageUrl());
            review.setType("recipe");
            review.setLabel(tag);
            String appCode = "927";
            review.setAppId(appCode);
            Map reviewData = review.toMap();
            valueBatch.set(getUserCollection(userId).collection("favourite_collection").document(recipeIdStr2), reviewData);
        }
        valueBatch.commit().addOnCompleteListener(ignored -> notifySyncIdsSaved(userId, callback, ignored));
    }

    public static CollectionReference getEntityUserList() {
        return getEntityRootDocument().collection("user_list");
    }

    private static CollectionReference getUserDetailCollection() {
        return GlobalApplication.getDefaultFirestore().collection("user_detail");
    }

    // Collects the active channels other than the given one.
    private static void handleChannelListResult(String excludedChannelId, ChannelListCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (((QuerySnapshot) task.getResult()).size() > 0) {
                ArrayList channels = new ArrayList<>();
                Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                while (iterator.hasNext()) {
                    DocumentSnapshot channelDoc = (QueryDocumentSnapshot) iterator.next();
                    if (channelDoc.contains("channel_status") && !channelDoc.get("channel_id").toString().equalsIgnoreCase(excludedChannelId)) {
                        ChannelInfo channel = new ChannelInfo();
                        int channelStatus = channelDoc.get("channel_status") == null ? 0
                                : Integer.parseInt(channelDoc.get("channel_status").toString());
                        int followersCount = channelDoc.get("channel_followers_count") == null ? 0
                                : Integer.parseInt(channelDoc.get("channel_followers_count").toString());
                        int postCount = channelDoc.get("channel_post_count") == null ? 0
                                : Integer.parseInt(channelDoc.get("channel_post_count").toString());
                        Object profileUrlValue = channelDoc.get("channel_profile_url");
                        String recentPostTimeStamp = "";
                        String profileUrl = profileUrlValue == null ? "" : channelDoc.get("channel_profile_url").toString();
                        String coverUrl = channelDoc.get("channel_cover_url") == null ? "" : channelDoc.get("channel_cover_url").toString();
                        String channelId = channelDoc.get("channel_id") == null ? "" : channelDoc.get("channel_id").toString();
                        String channelName = channelDoc.get("channel_name") == null ? "" : channelDoc.get("channel_name").toString();
                        String channelUserName = channelDoc.get("channel_user_name") == null ? "" : channelDoc.get("channel_user_name").toString();
                        String timeStamp;
                        if (channelDoc.get("timeStamp") == null) {
                            timeStamp = "";
                        } else {
                            timeStamp = channelDoc.get("timeStamp").toString();
                        }
                        if (channelDoc.get("recent_post_timeStamp") != null) {
                            recentPostTimeStamp = channelDoc.get("recent_post_timeStamp").toString();
                        }
                        channel.setChannelName(channelName);
                        channel.setChannelStatus(channelStatus);
                        channel.setFollowersCount(followersCount);
                        channel.setPostCount(postCount);
                        channel.setProfileUrl(profileUrl);
                        channel.setCoverUrl(coverUrl);
                        channel.setChannelId(channelId);
                        channel.setChannelUserName(channelUserName);
                        channel.setSelected(false);
                        channel.setTimeStamp(timeStamp);
                        channel.setRecentPostTimeStamp(recentPostTimeStamp);
                        channels.add(channel);
                    }
                }
                callback.onSuccess(channels);
            } else {
                callback.onFailure(task.getException());
            }
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void onEntityReviewsMigrated(ArrayList oldRefs, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Migrate Entity Review Data updated to new user");
            for (DocumentReference oldRef : (ArrayList<DocumentReference>) oldRefs) {
                oldRef.delete().addOnSuccessListener(unused -> ignoreDeleteResult(unused));
            }
        } else {
            System.out.println("Migrate Entity Review Data updated to new user :: FAILED");
        }
    }

    private static void syncHealthMiscDocs(DocumentReference dayRef, QuerySnapshot miscDocSnap) {
        Iterator<QueryDocumentSnapshot> it = miscDocSnap.iterator();
        while (it.hasNext()) {
            DocumentSnapshot miscDoc = it.next();
            DocumentReference valueObj = dayRef.collection("misc").document(miscDoc.getId());
            HashMap mapObj2 = (HashMap) miscDoc.getData();

            // lambda capture mapObj2
            valueObj.get().addOnSuccessListener(docSnap ->
                    syncHealthMisc(mapObj2, valueObj, miscDoc, docSnap));
        }
    }

    private static void onHealthUploadedWithoutTimes(SharedPreferences.Editor editor, int stepCount, String date, Task task) {
        System.out.println(new StringBuilder().append("Health data task3 upload:")
                .append(task.isSuccessful() ? " Success" : " Fail :" + task.getException()).toString());
        if (task.isSuccessful()) {
            editor.putInt("last_number_of_steps_updated_today", stepCount);
            editor.putString("date_steps_data_updated_last", date);
            editor.apply();
        }
        GlobalApplication.isHealthDataUploading = false;
    }

    public static void fetchMediaRelationHistory(String srcUserId, String destUserId) {
        try {
            DocumentReference relationDocRef = getFoodContributionDoc();
            CollectionReference relationColRef = relationDocRef.collection("user_collection");
            DocumentReference srcDocRef = relationColRef.document(srcUserId);
            CollectionReference historyColRef = srcDocRef.collection("media_relation_history");
            historyColRef.get().addOnCompleteListener(task -> parseMediaRelations(relationColRef, srcUserId, destUserId, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUserListField(int recipeId, String fieldKey, String fieldValue, CompletionCallback callback) {
        String userId = getCurrentUserId();
        if (userId != null) {
            WriteBatch batch = getBatchWriter();

            DocumentReference itemDocRef = getRecipeDocument(userId, recipeId);
            DocumentReference userItemDocRef = getRecipeUserDocument(userId, recipeId);

            ArrayList valueList = MediaRecord.parseList(fieldValue);
            batch.update(itemDocRef, fieldKey, valueList);
            batch.update(userItemDocRef, fieldKey, valueList);

            batch.commit().addOnCompleteListener(task -> notifySaveOptional(callback, task));
        }
    }

    public static void fetchArticle(int articleId, MapCallback callback) {
        DocumentReference docRef = getUserCollection(getCurrentUserId()).collection("article_collection").document("article_" + articleId);
        docRef.get().addOnCompleteListener(task -> handleArticleResult(callback, task));
    }

    public static void fetchLoginInfo(String userId, MapCallback callback) {
        try {
            DocumentReference infoDoc = getProfileCollection().collection("profile").document("login_info");
            infoDoc.get().addOnCompleteListener(task -> handleUserMapResultB(callback, task));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(new Exception());
            }
        }
    }

    private static void forwardError(ChannelListCallback callback, Exception exception) {
        callback.onFailure(exception);
    }

    private static void parseMediaRelations(CollectionReference userCollection, String destUserId, String destUserId2, Task<QuerySnapshot> fetchRelationsTask) {
        if (fetchRelationsTask.isSuccessful()) {
            ArrayList relationList = new ArrayList();
            Iterator<QueryDocumentSnapshot> it = fetchRelationsTask.getResult().iterator();
            while (it.hasNext()) {
                QueryDocumentSnapshot dataSnap = it.next();
                try {
                    MediaVote vote = new MediaVote();
                    Map data = dataSnap.getData();
                    vote.setEntityId(data.get("entity_id") == null ? 0 : Integer.parseInt(dataSnap.getData().get("entity_id").toString()));
                    vote.setUserId(data.get("user_id") == null ? null : dataSnap.getData().get("user_id").toString());
                    vote.setLikeStatus(data.get("like_status") == null ? 0 : Integer.parseInt(dataSnap.getData().get("like_status").toString()));
                    vote.setReportStatus(data.get("report_status") == null ? 0 : Integer.parseInt(dataSnap.getData().get("report_status").toString()));
                    vote.setTimeStamp(data.get("time_stamp") == null ? null : Long.parseLong(dataSnap.getData().get("time_stamp").toString()));
                    relationList.add(vote);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            uploadMediaRelations(relationList, userCollection, destUserId, destUserId2);
        } else {
            System.out.println("Error getting documents: " + fetchRelationsTask.getException());
        }
    }

    private static void syncHealthDays(CollectionReference collection, String val, QuerySnapshot dayDocSnap) {
        Iterator<QueryDocumentSnapshot> it = dayDocSnap.iterator();
        while (it.hasNext()) {
            DocumentSnapshot dayDoc = it.next();
            DocumentReference valueObj = collection.document(val).collection("days").document(dayDoc.getId());
            HashMap mapObj = (HashMap) dayDoc.getData();

            // lambda capture mapObj
            valueObj.get().addOnSuccessListener(docSnap ->
                    migrateHealthDayData(mapObj, valueObj, dayDoc, docSnap));

            dayDoc.getReference().collection("activities").get().addOnSuccessListener(snap ->
                    migrateActivities(valueObj, snap));

            dayDoc.getReference().collection("misc").get().addOnSuccessListener(snap ->
                    syncHealthMiscDocs(valueObj, snap));
        }
    }

    private static void onHealthUploadedAfterLookupFailed(SharedPreferences.Editor editor, int stepCount, String date, Task task) {
        System.out.println(new StringBuilder().append("Health data task4 upload:")
                .append(task.isSuccessful() ? " Success" : " Fail :" + task.getException()).toString());
        if (task.isSuccessful()) {
            editor.putInt("last_number_of_steps_updated_today", stepCount);
            editor.putString("date_steps_data_updated_last", date);
            editor.apply();
        }
        GlobalApplication.isHealthDataUploading = false;
    }

    private static void uploadMediaRelations(ArrayList rList, CollectionReference entityList, String srcUid, String destUid) {
        WriteBatch batch = getBatchWriter();
        ArrayList migratedList = new ArrayList();
        Iterator<MediaVote> it = rList.iterator();
        while (it.hasNext()) {
            MediaVote mediaRelation = it.next();
            try {
                String relationKey = "recipe_" + mediaRelation.getEntityId() + "_" + mediaRelation.getUserId() + "_" + mediaRelation.getTimeStamp();

                DocumentReference srcRef = entityList.document(srcUid).collection("media_relation_history").document(relationKey);
                DocumentReference destRef = entityList.document(destUid).collection("media_relation_history").document(relationKey);

                batch.set(destRef, mediaRelation.toMap());
                migratedList.add(srcRef);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        batch.commit().addOnCompleteListener(task -> onMediaRelationsUploaded(migratedList, task));
    }

    public static void chainFavouriteUpdates(String srcUserId, String destUserId, String recipeId, boolean status, CompletionCallback callback) {
        uploadFavouriteRecipe(srcUserId, destUserId, recipeId, status, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess() {
                UserSession.deleteFavouriteRecipe(srcUserId, destUserId, recipeId, status, new CompletionCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    public static void fetchDailyStats(String dateKey, MapCallback callback) {
        try {
            DocumentReference docRef = getHealthDayDocument(dateKey);
            docRef.get().addOnCompleteListener(task -> handleHealthDayResult(callback, task));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static CollectionReference getMediaRelationHistory(String userId) {
        return getUserCollection(userId).collection("media_relation_history");
    }

    // Adds the active channels other than the given one to the list.
    private static void collectChannels(String excludedChannelId, ArrayList channels, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (((QuerySnapshot) task.getResult()).size() > 0) {
                Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                while (iterator.hasNext()) {
                    DocumentSnapshot channelDoc = (QueryDocumentSnapshot) iterator.next();
                    if (channelDoc.contains("channel_status") && !channelDoc.get("channel_id").toString().equalsIgnoreCase(excludedChannelId)) {
                        ChannelInfo channel = new ChannelInfo();
                        int channelStatus = channelDoc.get("channel_status") == null ? 0
                                : Integer.parseInt(channelDoc.get("channel_status").toString());
                        int followersCount = channelDoc.get("channel_followers_count") == null ? 0
                                : Integer.parseInt(channelDoc.get("channel_followers_count").toString());
                        int postCount = channelDoc.get("channel_post_count") == null ? 0
                                : Integer.parseInt(channelDoc.get("channel_post_count").toString());
                        Object profileUrlValue = channelDoc.get("channel_profile_url");
                        String recentPostTimeStamp = "";
                        String profileUrl = profileUrlValue == null ? "" : channelDoc.get("channel_profile_url").toString();
                        String coverUrl = channelDoc.get("channel_cover_url") == null ? "" : channelDoc.get("channel_cover_url").toString();
                        String channelId = channelDoc.get("channel_id") == null ? "" : channelDoc.get("channel_id").toString();
                        String channelName = channelDoc.get("channel_name") == null ? "" : channelDoc.get("channel_name").toString();
                        String channelUserName = channelDoc.get("channel_user_name") == null ? "" : channelDoc.get("channel_user_name").toString();
                        String timeStamp = channelDoc.get("timeStamp") == null ? "" : channelDoc.get("timeStamp").toString();
                        if (channelDoc.get("recent_post_timeStamp") != null) {
                            recentPostTimeStamp = channelDoc.get("recent_post_timeStamp").toString();
                        }
                        channel.setChannelName(channelName);
                        channel.setChannelStatus(channelStatus);
                        channel.setFollowersCount(followersCount);
                        channel.setPostCount(postCount);
                        channel.setProfileUrl(profileUrl);
                        channel.setCoverUrl(coverUrl);
                        channel.setChannelId(channelId);
                        channel.setChannelUserName(channelUserName);
                        channel.setSelected(false);
                        channel.setTimeStamp(timeStamp);
                        channel.setRecentPostTimeStamp(recentPostTimeStamp);
                        channels.add(channel);
                    }
                }
                callback.onSuccess();
            } else {
                callback.onFailure(task.getException());
            }
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void logMediaRelationDeleted(DocumentReference single, Void unused) {
        System.out.println("Old MediaRelation Data deleted:" + single.getPath());
    }

    private static void logRecipeCountReset(String key, DocumentReference countRef, Void unused) {
        System.out.println("Recipe count reset to 0 for invalid values, key: " + key + " success, path:" + countRef.getPath());
    }

    // Commits the pending health batch; the stored step times are passed on so they can be removed afterwards.
    private static void handleHealthTimesResult(WriteBatch batch, SharedPreferences.Editor editor, int stepCount, String date,
            DocumentReference dayRef, Task task) {
        if (task.isSuccessful()) {
            if (((QuerySnapshot) task.getResult()).size() > 0) {
                ArrayList times = new ArrayList<>();
                Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                while (iterator.hasNext()) {
                    DocumentSnapshot timeDoc = (QueryDocumentSnapshot) iterator.next();
                    times.add(timeDoc.get("time") == null ? "" : timeDoc.get("time").toString());
                }
                batch.commit().addOnCompleteListener(task2 -> onHealthTimesUploaded(editor, stepCount, date, times, dayRef, task2));
            } else {
                batch.commit().addOnCompleteListener(task2 -> onHealthUploadedWithoutTimes(editor, stepCount, date, task2));
            }
        } else {
            batch.commit().addOnCompleteListener(task2 -> onHealthUploadedAfterLookupFailed(editor, stepCount, date, task2));
        }
    }
}
