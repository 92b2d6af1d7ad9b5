package cc.seltavik.com.chefchili.utils;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import b2.MenuFeature;
import model.MediaItem;
import model.ReviewRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.UploadTask;
import callbacks.CompletionCallback;
import callbacks.MapCallback;
import callbacks.CountCallback2;
import callbacks.SyncCallback;
import callback.UploadCallback;
import channel.ChannelInfo;
import listeners.ChannelFetchCallback;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public abstract class FirestoreHelper {


    public static void fetchLoginInfo(String currentUserId,String prevUserId,
                                      String appId, CompletionCallback callback) {
        try {
            getUserDetailDoc(currentUserId).collection("profile")
                    .document("login_info").get()
                    .addOnSuccessListener(documentSnapshot ->
                            updateUserBasicInfo(currentUserId,prevUserId,appId,callback,documentSnapshot))
                    .addOnFailureListener(e ->
                            onUserInfoMigrateFailed(callback,e));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void saveStepsActivity(SharedPreferences.Editor editor, int totalSteps, String date, float calories, String durationInMinutes) throws ParseException {
        GlobalApplication.resetFlagV = true;
        WriteBatch batch = getBatchWriter();

        Date activityDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(activityDate);

        int month = calendar.get(Calendar.MONTH) + 1;
        String dayUniqueKey = String.valueOf(activityDate.getDay()) + String.valueOf(activityDate.getMonth()) + String.valueOf(activityDate.getYear());
        String timeKey = new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(activityDate);
        String formattedDate = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(activityDate);
        
        DocumentReference dayRef = getHealthCollection(getCurrentUserId())
                .document("year_" + calendar.get(Calendar.YEAR))
                .collection("months")
                .document("month_" + AppUtils.padTwoDigits(month))
                .collection("days")
                .document("day_" + AppUtils.padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        
        DocumentReference activityDocRef = dayRef.collection("activities").document("steps(google fit)".toLowerCase());
        DocumentReference timeDocRef = activityDocRef.collection("times").document("time_" + timeKey);

        int durationInSec = 60 * Integer.parseInt(durationInMinutes);

        Map<String, Object> dayData = new HashMap<>();
        dayData.put("steps(google fit)_calories", calories);
        dayData.put("steps(google fit)_duration", durationInSec);
        batch.set(dayRef, dayData, SetOptions.mergeFields(getMapKeys(dayData)));

        Map<String, Object> timeData = new HashMap<>();
        timeData.put("calories", calories);
        timeData.put("duration", durationInSec);
        timeData.put("time", formattedDate);
        timeData.put("step", totalSteps);
        batch.set(timeDocRef, timeData);

        Map<String, Object> activityData = new HashMap<>();
        activityData.put("activity_name", "steps(google fit)".toLowerCase());
        batch.set(activityDocRef, activityData, SetOptions.mergeFields(getMapKeys(activityData)));

        Task<QuerySnapshot> timeQuery = activityDocRef.collection("times").get();
        timeQuery.addOnCompleteListener(task ->
                uploadStepsData(batch, editor, totalSteps, dayUniqueKey, activityDocRef, task)
                );
    }



    public static CollectionReference getEntityCollection() {
        return getFoodContributionDoc().collection("entity_collection");
    }

    private static DocumentReference getUserCollection(String userId) {
        return getFoodContributionDoc().collection("user_collection").document(userId);
    }


    private static void parseChannelSnapshot(String channelId, final ChannelInfo channelInfo,
                                             ChannelFetchCallback channelFetchCallback,
                                             Task task) {
        if (task.isSuccessful() && ((QuerySnapshot)task.getResult()).size() > 0) {
            for (Object querySnapshot : (QuerySnapshot) task.getResult()) {
                QueryDocumentSnapshot document = (QueryDocumentSnapshot) querySnapshot;
                if (document.contains("channel_status") &&
                        document.get("channel_id").toString().equalsIgnoreCase(channelId)) {
                    int status = document.get("channel_status") == null ? 0:Integer.parseInt(document.get("channel_status").toString());
                    int followersCount = document.get("channel_followers_count") == null ? 0:Integer.parseInt(document.get("channel_followers_count").toString());
                    int postCount = document.get("channel_post_count") == null ? 0:Integer.parseInt(document.get("channel_post_count").toString());
                    String profileImgUrl = document.get("channel_profile_url") == null ? "":document.get("channel_profile_url").toString();
                    String coverImgUrl = document.get("channel_cover_url") == null ? "":document.get("channel_cover_url").toString();
                    String docChannelId = document.get("channel_id") == null ? "":document.get("channel_id").toString();
                    String channelName = document.get("channel_name") == null ? "":document.get("channel_name").toString();
                    String channelUserName = document.get("channel_user_name") == null ? "":document.get("channel_user_name").toString();
                    String aboutChannel = document.get("channel_description") == null ? "":document.get("channel_description").toString();

                    channelInfo.setChannelName(channelName);
                    channelInfo.setChannelStatus(status);
                    channelInfo.setFollowersCount(followersCount);
                    channelInfo.setPostCount(postCount);
                    channelInfo.setProfileUrl(profileImgUrl);
                    channelInfo.setCoverUrl(coverImgUrl);
                    channelInfo.setChannelId(docChannelId);
                    channelInfo.setChannelUserName(channelUserName);
                    channelInfo.setDescription(aboutChannel);
                    channelInfo.setFollowing(false);

                    channelFetchCallback.onChannelLoaded(channelInfo);

                }
            }
        }
    }

    private static void migrateReportedUserData(ArrayList allDocs, Task task) {
        if (task.isSuccessful()) {
            System.out.println("ReportedUser data updated to new user");
            for (DocumentReference ref : (ArrayList<DocumentReference>) allDocs) {
                ref.delete().addOnSuccessListener(aVoid ->
                        logReportedUserDeleted(ref,aVoid));
            }
        } else
            System.out.println("ReportedUser data updated to new user :: FAILED");
    }


    private static void handleDocumentsFetch(SyncCallback syncCallback, Task taskRes) {
        if (taskRes.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() ->
                    processFetchedDocuments(taskRes, syncCallback));
        } else {
            System.out.println("Error getting documents: " + taskRes.getException());
            if (syncCallback != null)
                syncCallback.onFailure();
        }
    }



    private static void updateReviewVotes(int entityId,String userId,int upCount,int downCount,
                                          String upKey,DocumentReference favDocument,
                                          DocumentReference favRelDocument,String downKey,
                                          CountCallback2 countCallback, Task refTask) {
        System.out.println("Review Vote call of Recipe:"+entityId+", user:"+userId+" to update, upIncrement:"+upCount+", downIncrement:"+downCount);
        if (refTask.isSuccessful()) {
            WriteBatch batch = getBatchWriter();
            WriteBatch batchRel = getBatchWriter();
            DocumentSnapshot documentSnapshot = ((DocumentSnapshot)refTask.getResult());
            int upIncrement = 0;
            int downIncrement = 0;
            if (documentSnapshot != null) {
                if (documentSnapshot.get(upKey) != null) {
                    try {
                        int currentUpCount;
                        boolean storedAsText = false;
                        try {
                            currentUpCount = documentSnapshot.getLong(upKey).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                            currentUpCount = Integer.parseInt(documentSnapshot.get(upKey).toString());
                            storedAsText = true;
                        }
                        System.out.println("Firestore: Review vote up key found:"+currentUpCount);
                        if(currentUpCount < 0) {
                            upIncrement = currentUpCount + ((upCount > 0) ? upCount:0);
                            batch.update(favDocument, upKey, (upCount > 0) ? upCount:0);
                            batchRel.update(favRelDocument, upKey, (upCount > 0) ? upCount:0);
                            System.out.println("Firestore: Review up count less than 0 and setting valus:"+upIncrement);
                        } else if(currentUpCount == 0 && upCount < 0) {
                            System.out.println("Firestore: Review up count is 0 and upIncrement is:"+upCount);
                            upIncrement = 0;
                        } else {
                            System.out.println("Firestore: Review updating up count with upIncrement:"+upCount);
                            upIncrement = currentUpCount + upCount;
                            // A count stored as text is overwritten with a number instead of being incremented
                            if (storedAsText) {
                                batch.update(favDocument, upKey, (upIncrement > 0) ? upIncrement:0);
                                batchRel.update(favRelDocument, upKey, (upIncrement > 0) ? upIncrement:0);
                            } else {
                                batch.update(favDocument, upKey, FieldValue.increment(upCount));
                                batchRel.update(favRelDocument, upKey, FieldValue.increment(upCount));
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        System.out.println("Firestore: FORMAT ERROR, Review reset up count with upIncrement:"+upCount);
                        batch.update(favDocument, upKey, (upCount > 0) ? upCount:0);
                        batchRel.update(favRelDocument, upKey, (upCount > 0) ? upCount:0);
                        upIncrement = (upCount > 0) ? upCount:0;
                    }
                } else {
                    Map<String, Object> culinaryUpData = new HashMap<>();
                    culinaryUpData.put(upKey, (upCount > 0) ? upCount:0);
                    batch.set(favDocument, culinaryUpData, SetOptions.mergeFields(getMapKeys(culinaryUpData)));
                    batchRel.set(favRelDocument, culinaryUpData, SetOptions.mergeFields(getMapKeys(culinaryUpData)));
                    upIncrement = (upCount > 0) ? upCount:0;
                }

                if (documentSnapshot.get(downKey) != null) {
                    try {
                        int currentDownCount;
                        boolean storedAsText = false;
                        try {
                            currentDownCount = documentSnapshot.getLong(downKey).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                            currentDownCount = Integer.parseInt(documentSnapshot.get(downKey).toString());
                            storedAsText = true;
                        }
                        System.out.println("Firestore: Review vote down key found:"+currentDownCount);
                        if(currentDownCount < 0) {
                            downIncrement = currentDownCount + ((downCount > 0) ? downCount:0);
                            batch.update(favDocument, downKey, (downCount > 0) ? downCount:0);
                            batchRel.update(favRelDocument, downKey, (downCount > 0) ? downCount:0);
                            System.out.println("Firestore: Review down count less than 0 and setting valus:"+downIncrement);
                        } else if(currentDownCount == 0 && downCount < 0) {
                            System.out.println("Firestore: Review down count is 0 and downIncrement is:"+downCount);
                        } else {
                            System.out.println("Firestore: Review updating down count with downIncrement:"+downCount);
                            downIncrement = currentDownCount + downCount;
                            if (storedAsText) {
                                batch.update(favDocument, downKey, (downIncrement > 0) ? downIncrement:0);
                                batchRel.update(favRelDocument, downKey, (downIncrement > 0) ? downIncrement:0);
                            } else {
                                batch.update(favDocument, downKey, FieldValue.increment(downCount));
                                batchRel.update(favRelDocument, downKey, FieldValue.increment(downCount));
                            }
                        }
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                        System.out.println("Firestore: FORMAT ERROR, Review reseting down count with downIncrement:"+downCount);
                        batch.update(favDocument, downKey, (downCount > 0) ? downCount:0);
                        batchRel.update(favRelDocument, downKey, (downCount > 0) ? downCount:0);
                        downIncrement = (downCount > 0) ? downCount:0;
                    }

                } else {
                    Map<String, Object> culinaryDownData = new HashMap<>();
                    culinaryDownData.put(downKey, (downCount > 0) ? downCount:0);
                    batch.set(favDocument, culinaryDownData, SetOptions.mergeFields(getMapKeys(culinaryDownData)));
                    batchRel.set(favRelDocument, culinaryDownData, SetOptions.mergeFields(getMapKeys(culinaryDownData)));
                    downIncrement = (downCount > 0) ? downCount:0;
                }
            }

            batch.commit().addOnCompleteListener(task ->
                    logUpVoteCommit(task));
            batchRel.commit().addOnCompleteListener(task ->
                    logDownVoteCommit(task));

            if (countCallback != null) {
                countCallback.onSuccess(upIncrement, downIncrement);
            }
        } else if (countCallback != null) {
            countCallback.onFailure(refTask.getException());
        }
    }





    private static void saveUserInfo(String currentUserId, String userId, String prevUserId,
                                     HashMap<String,Object> loginMap, CompletionCallback callback) {
        DocumentReference currentUserDoc = getUserDetailDoc(userId);
        DocumentReference loginInfoDocument = currentUserDoc.collection("profile")
                    .document("login_info");
        DocumentReference userListDocument = getUserListCollection().document(userId);

        WriteBatch batch = getBatchWriter();

        HashMap<String,Object> userBasicInfo = new HashMap<>();
        FirebaseUser firebaseUser = getCurrentUser();
        String email = firebaseUser.getEmail();
        if (email != null && email.trim().length() == 0)
            email = null;

        userBasicInfo.put("user_email", email);
        userBasicInfo.put("is_anonymous",firebaseUser.isAnonymous() ? 1 : 0);
        batch.set(currentUserDoc, userBasicInfo, SetOptions.mergeFields(getMapKeys(userBasicInfo)));

        userBasicInfo.put("user_id",firebaseUser.getUid());
        batch.set(userListDocument, userBasicInfo, SetOptions.mergeFields(getMapKeys(userBasicInfo)));


        loginInfoDocument.get()
                    .addOnSuccessListener(documentSnapshot ->
                            migrateUserBasicInfoPart(loginMap,loginInfoDocument,batch,currentUserId,prevUserId,callback,documentSnapshot))
                    .addOnFailureListener(e ->
                            onBasicInfoMigrationFailed(callback,e));
    }


    private static void incrementCounter(int entityId, int incCount, String key,
                                         DocumentReference document, CompletionCallback callback) {
        try {
            WriteBatch batch = document.getFirestore().batch();
            batch.update(document, key, FieldValue.increment(incCount));
            batch.commit().addOnCompleteListener(task ->
                    onCounterIncremented(callback,key,entityId,task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CollectionReference getEntityDayCollection(String uniqueDayKey) {
        return getEntityDayCollectionRoot().document(uniqueDayKey).collection("entity_collection");
    }



    public static void fetchMiscData(String dayDocumentId, MapCallback callback) {
        try {
            getHealthDayDocument(dayDocumentId)
                    .collection("misc")
                    .get()
                    .addOnCompleteListener(task ->
                            handleWaterSleepResult(callback,task));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private static void refreshCache() {
        try {
            GlobalApplication.getKetoDao().clearCachedData();
            GlobalApplication.getKetoDao().reloadCachedData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parseReviewsSnapshot(CollectionReference culinary_reviews,String reviewUserId,String appId, Task taskRes) {
        if (taskRes.isSuccessful()) {
            ArrayList<ReviewRecord> reviewsInfo = new ArrayList<>();
            for (QueryDocumentSnapshot document : (QuerySnapshot) taskRes.getResult()) {
                try {
                    ReviewRecord reviewExp = new ReviewRecord();
                    reviewExp.setEntityId(document.getData().get("entity_id") == null ? 0:Integer.parseInt(document.getData().get("entity_id").toString()));
                    reviewExp.setUserId(document.getData().get("user_id") == null ? null:document.getData().get("user_id").toString());
                    reviewExp.setLikeStatus(document.getData().get("like_status") == null ? 0:Integer.parseInt(document.getData().get("like_status").toString()));
                    reviewExp.setReportStatus(document.getData().get("report_status") == null ? 0:Integer.parseInt(document.getData().get("report_status").toString()));
                    reviewExp.setTimeStamp(document.getData().get("time_stamp") == null ? null:Long.parseLong(document.getData().get("time_stamp").toString()));
                    reviewsInfo.add(reviewExp);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            saveReviewRecords(reviewsInfo, culinary_reviews, reviewUserId, appId);
        } else {
            System.out.println("Error getting documents: "+taskRes.getException());
        }
    }

    private static void onReviewSyncComplete(SyncCallback syncCallback) {
        System.out.println("Review sync complete");
        if (syncCallback != null)
            syncCallback.onSuccess();
    }



    private static void logReviewSaveResult(MediaItem mediaItem, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Review data saved: "+mediaItem.getEntityId());
        } else {
            System.out.println("Review data not saved: " + mediaItem.getEntityId()+" ERROR: "+ task.getException());
        }
    }


    public static void fetchUserRelations(String currentUserId, String prevUserId,
                                          String appId, boolean isReview, CompletionCallback callback) {
        try {
            CollectionReference usersCollection = getFoodContributionDoc().collection("user_collection");
            CollectionReference curUserFInfoDocument = usersCollection.document(currentUserId)
                    .collection(isReview ? "review_collection":"favourite_collection");
            CollectionReference prevUserFInfoDocument = usersCollection.document(prevUserId)
                    .collection(isReview ? "review_collection":"favourite_collection");

            curUserFInfoDocument.get()
                    .addOnCompleteListener(task -> migrateUserReviews(prevUserId,currentUserId,appId,isReview,
                            prevUserFInfoDocument,curUserFInfoDocument,callback,task));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void incrementViewCount(int entityId,boolean isDayCollection,CompletionCallback callback) {
        String key = "recipe_view_count";
        int incCount = 1;
        DocumentReference document;
        if (isDayCollection) {
            String uniqueDayKey = AppUtils.formatDateUtc(new Date(),false);
            document = getEntityDayCollection(uniqueDayKey).document("recipe_" + entityId);
        } else
            document = getEntityCollection().document("recipe_" + entityId);

        incrementCounter(entityId, incCount, key, document,callback);
    }

    public static void onUploadProgress(UploadCallback uploadCallback, UploadTask.TaskSnapshot taskSnapshot) {
        reportUploadProgress3(uploadCallback, taskSnapshot);
    }

    public static CollectionReference getEntityDayCollectionRoot() {
        return getFoodContributionDoc().collection("entity_day_collection");
    }

    private static WriteBatch getBatchWriter() {
        return GlobalApplication.getDefaultFirestore().batch();
    }

    private static void insertMenuFeature(int entityId, MenuFeature menuFeature) {
        System.out.println("Inserting menu feature:"+entityId);
        try {
            GlobalApplication.getKetoDao().insertMenuFeature(menuFeature);
        } catch (Exception e) {
            System.out.println("Inserting menu feature:"+entityId+" error: "+e);
        }
    }

    private static void logOldRelationDeleted(DocumentReference oldReviewRelData, Void aVoid) {
        System.out.println("Old ReviewRelation Data deleted:"+ oldReviewRelData.getPath());
    }

    private static void syncReviewsLocally(String currentUserId, Task result, SyncCallback syncCallback) {
        y1.ActivityDatabase ketoDao = GlobalApplication.getKetoDao();
        ketoDao.deleteUserReviews(currentUserId);
        for (QueryDocumentSnapshot queryDocumentSnapshot2 : (QuerySnapshot)result.getResult()) {
            int entityId;
            try {
                entityId = (queryDocumentSnapshot2.getData().get("entity_id") == null) ? 0:Integer.parseInt(queryDocumentSnapshot2.getData().get("entity_id").toString());
                if(ketoDao.getRecipeCount(entityId) > 0 && ((queryDocumentSnapshot2.getData().get("user_rate") != null &&
                        Float.parseFloat(queryDocumentSnapshot2.getData().get("user_rate").toString()) > 0) ||
                        (queryDocumentSnapshot2.getData().get("user_review") != null &&
                                queryDocumentSnapshot2.getData().get("user_review").toString().trim().length() > 0))) {
                    MediaItem reviewData = new MediaItem();
                    reviewData.setEntityId(entityId);
                    boolean isFav = ketoDao.isFavourite(entityId);
                    if (isFav)
                        reviewData.setFavourite(true);

                    String entityName = ketoDao.getRecipeName(entityId);

                    reviewData.setEntityName(entityName);
                    if (queryDocumentSnapshot2.getData().get("entity_image") != null)
                        reviewData.setEntityImage(queryDocumentSnapshot2.getData().get("entity_image").toString());

                    reviewData.setUserId(currentUserId);
                    reviewData.setBaseUserId((queryDocumentSnapshot2.getData().get("base_user_id") != null) ?
                            queryDocumentSnapshot2.getData().get("base_user_id").toString() : currentUserId);
                    reviewData.setUserRate((queryDocumentSnapshot2.getData().get("user_rate") == null) ?
                            null:Float.parseFloat(queryDocumentSnapshot2.getData().get("user_rate").toString()));
                    if (queryDocumentSnapshot2.getData().get("user_image_url") != null)
                        reviewData.setUserImageUrl(queryDocumentSnapshot2.getData().get("user_image_url").toString());
                    if (queryDocumentSnapshot2.getData().get("user_name") != null)
                        reviewData.setUserName(queryDocumentSnapshot2.getData().get("user_name").toString());
                    reviewData.setTimestamp((queryDocumentSnapshot2.getData().get("time_stamp") == null) ?
                            0:Long.parseLong(queryDocumentSnapshot2.getData().get("time_stamp").toString()));
                    reviewData.setBaseTimeStamp((queryDocumentSnapshot2.getData().get("base_time_stamp") == null) ?
                            reviewData.getTimestamp():Long.parseLong(queryDocumentSnapshot2.getData().get("base_time_stamp").toString()));

                    if (queryDocumentSnapshot2.getData().get("user_review") != null)
                        reviewData.setUserReview(queryDocumentSnapshot2.getData().get("user_review").toString());

                    reviewData.setAppId((queryDocumentSnapshot2.getData().get("app_id") == null) ?
                            "0":queryDocumentSnapshot2.getData().get("app_id").toString());
                    reviewData.setAppName((queryDocumentSnapshot2.getData().get("app_name") == null) ?
                            null:queryDocumentSnapshot2.getData().get("app_name").toString());
                    reviewData.setTableName((queryDocumentSnapshot2.getData().get("table_name") == null) ?
                            null:queryDocumentSnapshot2.getData().get("table_name").toString());

                    ketoDao.insertReview(reviewData);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                System.out.println("data saved local for id:"+e);
            }
        }

        GlobalApplication.recipeFlagD = true;

        new Handler(Looper.getMainLooper()).postDelayed(() -> onReviewSyncComplete(syncCallback), 100);
    }

    private static void uploadMedia(boolean isImage,MediaItem mediaItem, boolean isMedia) {
        if (isMedia) {
            final String urlKey = isImage ? "user_photo":"user_video";
            final String urlValue = isImage ? mediaItem.getPhotoUrl():mediaItem.getVideoUrl();
            saveUserListField(mediaItem.getEntityId(),urlKey,urlValue,null);
        } else
            saveUserReview(mediaItem);
    }

    private static void saveRecipeReviews(ArrayList reviewExpArr, CollectionReference culinary_reviews,
                                          CollectionReference reviewRelCol, String curUserId, String prevUserId, boolean
                                          ipReview, CompletionCallback callback) {
        ArrayList documentReferences = new ArrayList();
        WriteBatch batch = getBatchWriter();
        for (MediaItem reviewData : (ArrayList<MediaItem>) reviewExpArr) {
            String docId = "recipe_" + reviewData.getEntityId();
            Map<String, Object> reviewExp = reviewData.toMap();
            DocumentReference destinationRef = culinary_reviews.document(docId);
            batch.set(destinationRef, reviewExp);
            documentReferences.add(reviewRelCol.document(docId));
        }
        batch.commit().addOnCompleteListener(task ->
                onUserReviewsMigrated(documentReferences, ipReview, curUserId, prevUserId, reviewExpArr, callback,task));
    }


    public static void incrementViewTime(int entityId, long incCount, boolean isDayCollection) {
        String key = "recipe_view_time";
        DocumentReference document;
        if (isDayCollection) {
            String uniqueDayKey = AppUtils.formatDateUtc(new Date(),false);
            document = getEntityDayCollection(uniqueDayKey).document("recipe_" + entityId);
        } else
            document = getEntityCollection().document("recipe_" + entityId);

        incrementCounter(entityId, (int) incCount, key, document, null);
    }

}
