package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.SharedPreferences;

import model.AppEntry;
import model.DeviceEntry;
import model.FilterItem;
import model.InAppDetail;
import model.InAppRecord;
import model.MediaItem;
import model.MediaRecord;
import model.UserRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;

import com.android.billingclient.api.Purchase;
import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.UploadTask;

import callback.BooleanCallback;
import callbacks.CompletionCallback;
import callbacks.CountCallback;
import callbacks.SyncCallback;
import callback.UploadCallback;
import callback.UserDataCallback;
import dao.AppDao;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public abstract class FirestoreHelper {

    private static void onLanguageListMigrated(String userId, Void result) {
        System.out.println("User language list migrated: " + userId);
    }

    private static void insertDietPref(AppDao dao, FilterItem item) {
        dao.insertDietPref(item);
    }

    private static void notifyCountFailure(CountCallback callback, Exception e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    public static void saveUserTags(ArrayList<TagsKeyVal> tagsKeyVal) {
        if (tagsKeyVal != null && tagsKeyVal.size() > 0) {
            WriteBatch batch = getBatchWriter();
            for (TagsKeyVal t : tagsKeyVal) {
                CollectionReference colReference = recentRecipesQuery(getCurrentUserId());
                DocumentReference refReference = colReference.document(t.getKey());

                ArrayList<String> list = (ArrayList<String>) t.getValues();
                if (list.size() > 0) {

                    for (String keyVal : list) {
                        Map<String, Object> incrementValue = new HashMap<>();
                        incrementValue.put(keyVal, FieldValue.increment(1));
                        batch.set(refReference, incrementValue, SetOptions.merge());
                    }

                }
            }

            batch.commit().addOnCompleteListener(task -> onTagsSaved(task));
        }
    }

    public static void saveAnonymousStatus(String userId) {
        if (userId == null) {
            return;
        }

        try {
            DocumentReference docUserDetail = getUserDetailDoc(userId);
            Map<String, Object> payLoad = new HashMap<>();

            payLoad.put("is_anonymous", (isSignedIn()) ? 1 : 0);
            WriteBatch batch = getBatchWriter();
            batch.set(docUserDetail, payLoad, SetOptions.mergeFields(getMapKeys(payLoad)));
            batch.commit().addOnFailureListener(e -> onAnonymousStatusFailure(e));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void saveUserReview(MediaItem entity) {
        //Rate & Review

        String currentUserId = getCurrentUserId();
        if (currentUserId != null) {
            WriteBatch batch = getBatchWriter();


            Map<String, Object> payLoadReview = entity.toReviewMap();
            DocumentReference docReference = getEntityDocument(currentUserId, entity.getEntityId());

            Map<String, Object> payLoadRate = entity.toRatingMap();
            DocumentReference ratingDocref = getRecipeUserDocument(currentUserId, entity.getEntityId());

            batch.update(docReference, payLoadReview);
            batch.update(ratingDocref, payLoadRate);

            batch.commit().addOnFailureListener(e -> onReviewSaveFailure(e));
        }
    }

    public static String getCurrentUserPhotoUrlSafe() {
        FirebaseUser user = getCurrentUser();
        if (user != null && user.getPhotoUrl() != null) {
            return user.getPhotoUrl().toString();
        }
        return null;
    }

    public static void loadUserData(UserDataCallback callback) {
        DocumentReference reference = getUserDetailDoc(getCurrentUserId());
        reference.get().addOnCompleteListener(task -> checkAccountDeleted(callback, task));
    }

    private static void onUserDataFetched(AppDao dao, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() -> storeUserData(task, dao, callback));
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    private static void mergeExistingReviews(ArrayList list, CollectionReference colReview,
                                             CollectionReference colRating, String userName, String oldUserId,
                                             boolean isNameChanged, CompletionCallback callback, Task task) {
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                try {
                    int entityId = doc.get("entity_id") == null ? 0 : Integer.parseInt(doc.get("entity_id").toString());

                    for (int i = 0; i < list.size(); i++) {
                        MediaItem item = (MediaItem) list.get(i);
                        if (entityId != item.getEntityId()) {
                            continue;
                        }

                        MediaItem existing = new MediaItem();
                        existing.setEntityId(entityId);
                        existing.setUserRate(doc.get("user_rate") != null ? Float.parseFloat(doc.get("user_rate").toString()) : 0.0F);
                        existing.setUserReview(doc.get("user_review") == null ? "" : "" + doc.get("user_review"));

                        try {
                            existing.setVoteUp(doc.get("user_review_vote_up") == null ? 0
                                    : Integer.parseInt(doc.get("user_review_vote_up").toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            existing.setVoteDown(doc.get("user_review_vote_down") == null ? 0
                                    : Integer.parseInt(doc.get("user_review_vote_down").toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (doc.get("user_photo") != null) {
                                String photo = MediaRecord.toUrlString((ArrayList) doc.get("user_photo"), true);
                                if (photo != null && !photo.trim().equalsIgnoreCase("")) {
                                    existing.setUserPhoto(photo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (doc.get("user_video") != null) {
                                String video = MediaRecord.toUrlString((ArrayList) doc.get("user_video"), false);
                                if (video != null && !video.trim().equalsIgnoreCase("")) {
                                    existing.setUserVideo(video);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Existing media urls and the moved ones are joined with "#@@#"
                        String photoUrl = TextUtil.hasText(existing.getUserPhoto()) ? existing.getUserPhoto() : null;
                        System.out.println("Photo url :>" + photoUrl);
                        if (TextUtil.hasText(item.getUserPhoto())) {
                            if (TextUtil.hasText(photoUrl)) {
                                photoUrl = photoUrl + "#@@#" + item.getUserPhoto();
                            } else {
                                photoUrl = item.getUserPhoto();
                            }
                        }
                        System.out.println("Photo url with old :>" + photoUrl);
                        if (TextUtil.hasText(photoUrl)) {
                            item.setUserPhoto(photoUrl);
                        }

                        String videoUrl = TextUtil.hasText(existing.getUserVideo()) ? existing.getUserVideo() : null;
                        if (TextUtil.hasText(item.getUserVideo())) {
                            if (TextUtil.hasText(videoUrl)) {
                                videoUrl = videoUrl + "#@@#" + item.getUserVideo();
                            } else {
                                videoUrl = item.getUserVideo();
                            }
                        }
                        if (TextUtil.hasText(videoUrl)) {
                            item.setUserVideo(videoUrl);
                        }

                        if (item.getUserRate() <= 0.0F && existing.getUserRate() > 0.0F) {
                            item.setUserRate(existing.getUserRate());
                        }

                        if ((item.getUserReview() == null || item.getUserReview().equalsIgnoreCase(""))
                                && existing.getUserReview() != null && !existing.getUserReview().equalsIgnoreCase("")) {
                            item.setUserReview(existing.getUserReview());
                        }
                        break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        saveRecipeReviews(list, colReview, colRating, userName, oldUserId, isNameChanged, callback);
    }

    private static void saveDietPrefs(SyncCallback callback, QuerySnapshot snapshot) {
        AppDao dao = GlobalApplication.getAppDao();
        for (QueryDocumentSnapshot doc : snapshot) {
            FilterItem item = new FilterItem();
            item.setId(doc.get("id") == null ? 0 : Integer.parseInt(doc.get("id").toString()));
            int count = 0;
            if (doc.get("count") != null) {
                count = Integer.parseInt(doc.get("count").toString());
            }
            item.setCount(count);
            try {
                Executors.newSingleThreadExecutor().execute(() -> insertDietPref(dao, item));
            } catch (Exception e) {
                System.out.println("Inserting diet pref:" + item.getId() + " error: " + e);
            }
        }
        GlobalApplication.recipeFlagF = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private static void onDietPrefDocCreated(int id, Task task) {
        if (task.isSuccessful()) {
            System.out.println("DietPref save offline success (doc created):" + id);
        } else {
            System.out.println("DietPref save offline fail (doc created):" + id + " " + task.getException());
        }
    }

    public static void saveMiscValue(final String userId, final String key, final int value) {
        try {

            WriteBatch batch = getBatchWriter();

            DocumentReference userRef = getHealthDayDocument(userId);
            DocumentReference ref = userRef.collection("misc").document(key);

            Map<String, Object> payLoad = new HashMap<>();
            payLoad.put("value", value);

            batch.set(ref, payLoad, SetOptions.mergeFields(getMapKeys(payLoad)));

            if (isSignedIn()) {
                Map<String, Object> payLoadUserDetail = new HashMap<>();
                payLoadUserDetail.put("misc", "");

                batch.set(userRef, payLoadUserDetail, SetOptions.mergeFields(getMapKeys(payLoadUserDetail)));
            }

            batch.commit().addOnFailureListener(e -> onMiscSaveFailure(key, e));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void migrateUserLanguages(SharedPreferences defaultSP) {

        boolean isUserLanguageAddedToFirebase = defaultSP.getBoolean("is_user_language_added_to_firebase", false);
        if (!isUserLanguageAddedToFirebase) {
            FirebaseUser cUser = getCurrentUser();
            if (cUser != null && cUser.getUid() != null) {
                DocumentReference userDocRef = getUserDetailDoc(cUser.getUid())
                        .collection("profile")
                        .document("login_info");

                updateLanguageLocale(userDocRef, defaultSP);
            }
        }
    }

    public static void onUploadProgress(UploadCallback callback, UploadTask.TaskSnapshot snapshot) {
        notifyUploadProgress(callback, snapshot);
    }

    public static void saveDeviceCollection(String channel, String registrationToken, CompletionCallback callback) {
        DocumentReference channelRef = getUserDetailDoc(channel)
                .collection("device_collection")
                .document(registrationToken);

        DeviceEntry entry = new DeviceEntry(registrationToken, 0);
        Map<String, Object> payLoadRegistrationToken = entry.toMap();
        channelRef.set(payLoadRegistrationToken, SetOptions.mergeFields(getMapKeys(payLoadRegistrationToken)))
                .addOnCompleteListener(task -> notifyTaskResult(callback, task));
    }

    public static void checkChannelStatus(String channel, SharedPreferences preferences, CompletionCallback callback) {

        System.out.println("getFirebaseUserIsChannelStatus : called");

        SharedPreferences.Editor formEditor = preferences.edit();
        formEditor.putBoolean("channel_status", false)
                .putBoolean("channel_verification_in_progress", false)
                .apply();

        System.out.println("getFirebaseUserIsChannelStatus : called : all set to false");

        if (channel != null) {

            boolean userProfileFetchedOnceFromServer = preferences
                    .getBoolean("is_channel_interaction_done", false);
            if (!userProfileFetchedOnceFromServer) {
                loadLoginInfo(channel, preferences);
            }

            try {

                DocumentReference channelDetailRef = getUserDetailDoc(channel);

                channelDetailRef.get()
                        .addOnCompleteListener(task -> checkChannelStatus(channel, formEditor, callback, task))
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("Channel Status check : Firebase : OnFailureListener");
                                formEditor.putBoolean("channel_status", false)
                                        .putBoolean("channel_verification_in_progress", false)
                                        .apply();
                                if (callback != null) {
                                    callback.onFailure(null);
                                }
                            }
                        });


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (callback != null) {
            callback.onFailure(null);
        }
    }

    private static void onDataSaveComplete(Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Data not saved :" + task.getException());
        }
    }

    private static void applyUserBlockStatus(String userId, SharedPreferences.Editor editor,
                                             CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            // 1 when the user's id is among the returned documents
            int blockStatus = 0;
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                if (doc.getId().equalsIgnoreCase(userId)) {
                    blockStatus = 1;
                    break;
                }
            }
            editor.putInt("sp_user_block_status", blockStatus).apply();
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    private static void onOldUserReviewsLoaded(String oldUserId, String userName, String ownerInfo,
                                               boolean isNameChanged, CollectionReference colReview,
                                               CollectionReference colRating, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (((QuerySnapshot) task.getResult()).size() > 0) {
                int isUserLoggedIn = isSignedIn() ? 1 : 0;
                ArrayList list = new ArrayList<>();
                for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                    try {
                        MediaItem item = new MediaItem();
                        item.setEntityId(doc.get("entity_id") == null ? 0 : Integer.parseInt(doc.get("entity_id").toString()));
                        item.setAppId("" + doc.get("app_id"));
                        item.setAppName("" + doc.get("app_name"));
                        item.setTimestamp(doc.get("time_stamp") == null ? 0L : Long.parseLong(doc.get("time_stamp").toString()));
                        item.setBaseTimeStamp(doc.get("base_time_stamp") == null ? item.getTimestamp()
                                : Long.parseLong(doc.get("base_time_stamp").toString()));
                        item.setOwnerId(oldUserId);
                        item.setOwnerName(userName);
                        item.setOwnerPhoto(getCurrentUserPhotoUrlSafe());
                        item.setOwnerInfo(ownerInfo);
                        item.setSignedIn(isUserLoggedIn);
                        item.setUserRate(doc.get("user_rate") == null ? 0.0F
                                : Float.parseFloat(doc.get("user_rate").toString()));
                        item.setUserReview(doc.get("user_review") == null ? "" : doc.get("user_review") + "");
                        item.setEntityImage("" + doc.get("entity_image"));
                        item.setEntityName("" + doc.get("entity_name"));
                        item.setTableName("" + doc.get("table_name"));

                        try {
                            if (doc.get("user_photo") != null) {
                                item.setUserPhoto(MediaRecord.toUrlString((ArrayList) doc.get("user_photo"), true));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (doc.get("user_video") != null) {
                                item.setUserVideo(MediaRecord.toUrlString((ArrayList) doc.get("user_video"), false));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            item.setVoteUp(doc.get("user_review_vote_up") == null ? 0
                                    : Integer.parseInt(doc.get("user_review_vote_up").toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            item.setVoteDown(doc.get("user_review_vote_down") == null ? 0
                                    : Integer.parseInt(doc.get("user_review_vote_down").toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        list.add(item);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (isNameChanged) {
                    colReview.get().addOnCompleteListener(task2 -> mergeExistingReviews(list, colReview, colRating,
                            userName, oldUserId, isNameChanged, callback, task2));
                } else {
                    saveRecipeReviews(list, colReview, colRating, userName, oldUserId, isNameChanged, callback);
                }
            } else {
                System.out.println("No data to update to new user");
                callback.onSuccess();
            }
        } else {
            System.out.println("Get Data to update new user :: FAILED");
            callback.onFailure(task.getException());
        }
    }

    private static void notifyDietPrefFailure(SyncCallback callback, Exception e) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    private static void onDietPrefUpdated(int id, int count, DocumentReference docRef, Task task) {
        if (task.isSuccessful()) {
            System.out.println("DietPref save offline success:" + id);
        } else {
            System.out.println("DietPref save offline fail:" + id + " " + task.getException());
            Map map = new FilterItem(id, count).toMap();
            docRef.set(map, SetOptions.mergeFields(getMapKeys(map))).addOnCompleteListener(task2 -> onDietPrefDocCreated(id, task2));
        }
    }

    public static void storeInAppDetailToFireStore(String appId, List purchases) {
        FirebaseUser user = getCurrentUser();
        if (user != null) {
            try {
                FirebaseFirestore.getInstance();
                WriteBatch batch = getBatchWriter();
                for (Purchase purchase : (List<Purchase>) purchases) {
                    System.out.println("Inapp: storeInAppDetailToFireStore :- -- " + (String) purchase.g().get(0));
                    InAppDetail detail = new InAppDetail(appId, purchase.a(), purchase.e(), (String) purchase.g().get(0), null,
                            "" + purchase.d(), purchase.i());
                    new InAppRecord(purchase.a(), purchase.e(), (String) purchase.g().get(0), "" + purchase.d(), "noValue",
                            purchase.i());
                    String docId = "food_" + appId + "_" + (String) purchase.g().get(0);
                    Map map = detail.toMap();
                    batch.update(getUserDetailDoc(user.getUid()).collection("inapp_details").document(docId), map);
                }
                batch.commit().addOnCompleteListener(task -> onInAppDetailsSaved(task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveUserLoginInfo(FirebaseUser user, Context context, String deviceToken) {
        String appName = context.getString(R.string.app_name);
        String packageName = context.getPackageName();
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        WriteBatch batch = getBatchWriter();
        DocumentReference userDoc = getUserDetailDoc(user.getUid());
        DocumentReference loginInfoDoc = userDoc.collection("profile").document("login_info");
        UserRecord record = new UserRecord(user.getUid(), user.getDisplayName(), user.getEmail(), user.getPhoneNumber(),
                user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null, 0);
        Map loginInfo = record.toMap();
        batch.set(loginInfoDoc, loginInfo, SetOptions.mergeFields(getMapKeys(loginInfo)));

        HashMap userData = new HashMap<>();
        String email = user.getEmail();
        userData.put("user_email", email != null && email.trim().length() == 0 ? null : email);
        userData.put("is_anonymous", user.isAnonymous() ? 1 : 0);
        batch.set(userDoc, userData, SetOptions.mergeFields(getMapKeys(userData)));

        DocumentReference userListDoc = getUserListCollection().document(user.getUid());
        userData.put("user_id", user.getUid());
        batch.set(userListDoc, userData, SetOptions.mergeFields(getMapKeys(userData)));

        DocumentReference appDoc = userDoc.collection("app_collection").document("927");
        Map appData = new AppEntry("927", appName, packageName, null).toMap();
        batch.set(appDoc, appData, SetOptions.mergeFields(getMapKeys(appData)));

        DocumentReference deviceDoc = userDoc.collection("device_collection").document(deviceToken);
        Map deviceData = new DeviceEntry(deviceToken, 0).toMap();
        batch.set(deviceDoc, deviceData, SetOptions.mergeFields(getMapKeys(deviceData)));

        batch.commit().addOnCompleteListener(task -> onLoginInfoSaved(preferences, loginInfoDoc, task));
    }

    public static void loadEntityDocument(int entityId, BooleanCallback callback) {
        getRecipeUserDocument(getCurrentUserId(), entityId).get().addOnCompleteListener(task -> notifyBooleanResult(callback, task));
    }
}
