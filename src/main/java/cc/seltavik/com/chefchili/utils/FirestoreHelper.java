package cc.seltavik.com.chefchili.utils;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import callback.DocumentCallback;
import model.FilterItem;
import b2.ReviewListener;
import model.ListItem;
import b2.MenuFeature;
import models.StepRecord;
import model.MediaItem;
import model.ReviewRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import callbacks.CompletionCallback;
import callbacks.MapCallback;
import callbacks.CountCallback2;
import callbacks.SyncCallback;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class FirestoreHelper {
    public static void onSnapshotEvent(int id, MapCallback callback, DocumentSnapshot snapshot,
            FirebaseFirestoreException exception) {
        handleSnapshotEvent(id, callback, snapshot, exception);
    }

    private static void syncFavourites(String userId, SyncCallback callback) {
        getUserRootDocument(userId).collection("favourite_collection").get()
                .addOnCompleteListener(task -> onFavouritesFetched(callback, task));
    }

    public static CollectionReference getYogaLanguageCollection(String language) {
        return getRootDocument().collection("yoga_collection").document("language").collection(language);
    }

    private static void saveActiveFestivals(ArrayList festivalIds, SyncCallback callback, Task task) {
        if (task.isSuccessful()) {
            try {
                Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                while (iterator.hasNext()) {
                    DocumentSnapshot doc = (QueryDocumentSnapshot) iterator.next();
                    int id;
                    if (doc.get("id") != null) {
                        id = Integer.parseInt(doc.get("id").toString());
                    } else {
                        id = 0;
                    }
                    for (int i = 0; i < festivalIds.size(); i++) {
                        if (id == (festivalIds.get(i) != null ? Integer.parseInt(String.valueOf(festivalIds.get(i))) : 0)
                                && id != 0) {
                            int status;
                            if (doc.get("status") != null) {
                                status = Boolean.parseBoolean(doc.get("status").toString()) ? 1 : 0;
                            } else {
                                status = 0;
                            }
                            if (status != 0) {
                                MenuFeature festival = new MenuFeature();
                                festival.setId(id);
                                if (doc.get("name") != null) {
                                    festival.setName(doc.get("name").toString());
                                }
                                if (doc.get("query") != null) {
                                    festival.setQuery(doc.get("query").toString());
                                }
                                if (doc.get("icon_url") != null) {
                                    festival.setIconUrl(doc.get("icon_url").toString());
                                }
                                if (doc.get("start_date") != null) {
                                    festival.setStartDate(formatTimestamp((Timestamp) doc.get("start_date")));
                                }
                                if (doc.get("end_date") != null) {
                                    festival.setEndDate(formatTimestamp((Timestamp) doc.get("end_date")));
                                }
                                festival.setStatus(status);
                                int festivalId = id;
                                Executors.newSingleThreadExecutor().execute(() -> saveFestival(festivalId, festival));
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    private static void migrateReviewRelations(ArrayList oldDocRefs, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Migrate Review Relation Data updated to new user");
            for (DocumentReference movieRef : (ArrayList<DocumentReference>) oldDocRefs) {
                movieRef.delete().addOnSuccessListener(result -> logOldRelationDeleted(movieRef, result));
            }
        } else {
            System.out.println("Migrate Review Relation Data updated to new user :: FAILED");
        }
    }

    private static void onUserDataFetched(String userId, SyncCallback callback, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() -> processUserData(userId, task, callback));
        } else {
            System.out.println("Error getting documents: " + task.getException());
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    private static void reportTaskResult(CompletionCallback completionCallback, Task task) {
        if (task.isSuccessful()) {
            if (completionCallback != null) {
                completionCallback.onSuccess();
            }
        } else if (completionCallback != null) {
            completionCallback.onFailure(task.getException());
        }
    }

    public static void migrateUserCollection(String oldUserId, String newUserId) {
        try {
            getUserDocument(oldUserId).get().addOnCompleteListener(
                    task -> buildCountList(oldUserId, newUserId, task)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateChannelName(String channelId, String channelName, CompletionCallback callback) {
        WriteBatch batch = getBatchWriter();
        DocumentReference channelRef = getChannelDocument(channelId);
        HashMap map = new HashMap<>();
        map.put("channel_name", channelName);
        batch.set(channelRef, map, SetOptions.mergeFields(getMapKeys(map)));
        batch.commit().addOnCompleteListener(task -> onChannelNameUpdated(callback, task));
    }

    public static CollectionReference festivalCollection() {
        return getRootDocument().collection("festival_collection");
    }

    private static void loadDocument(DocumentReference documentRef, DocumentCallback callback) {
        documentRef.get().addOnSuccessListener(snapshot -> onDocumentLoaded(callback, documentRef, snapshot));
    }

    private static void onFavouriteSyncComplete(SyncCallback callback) {
        System.out.println("Edubank sync complete");
        callback.onSuccess();
    }

    private static void collectUserBasicInfo(String oldUserId, String newUserId, String userType,
            CompletionCallback callback, DocumentSnapshot doc) {
        HashMap map = new HashMap<>();
        try {
            if (doc.contains("user_languages")) {
                map.put("user_languages", doc.get("user_languages") == null ? null : (ArrayList) doc.get("user_languages"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (doc.contains("user_age")) {
                map.put("user_age", doc.get("user_age") == null ? null : doc.get("user_age").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (doc.contains("user_country")) {
                map.put("user_country", doc.get("user_country") == null ? null : doc.get("user_country").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (doc.contains("user_gender")) {
                map.put("user_gender", doc.get("user_gender") == null ? null : doc.get("user_gender").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (doc.contains("user_height")) {
                map.put("user_height",
                        doc.get("user_height") == null ? 0.0F : Float.parseFloat(doc.get("user_height").toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (doc.contains("user_weight")) {
                map.put("user_weight",
                        doc.get("user_weight") == null ? 0.0F : Float.parseFloat(doc.get("user_weight").toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (doc.contains("user_health_activity_start_date")) {
                map.put("user_health_activity_start_date",
                        doc.get("user_health_activity_start_date") == null ? ""
                        : doc.get("user_health_activity_start_date").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveUserBasicInfo(oldUserId, newUserId, userType, map, callback);
    }

    private static void storeUserLikes(Task task, SyncCallback callback) {
        try {
            GlobalApplication.getDbHelper().clearLikeRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
            try {
                ReviewRecord record = new ReviewRecord();
                Object entityId = doc.getData().get("entity_id");
                int reportStatus = 0;
                record.setEntityId(entityId == null ? 0 : Integer.parseInt(doc.getData().get("entity_id").toString()));
                Object userId = doc.getData().get("user_id");
                Long timeStamp = null;
                record.setUserId(userId == null ? null : doc.getData().get("user_id").toString());
                try {
                    record.setLikeStatus(doc.getData().get("like_status") == null ? 0
                            : Integer.parseInt(doc.getData().get("like_status").toString()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    if (doc.getData().get("report_status") != null) {
                        reportStatus = Integer.parseInt(doc.getData().get("report_status").toString());
                    }
                    record.setReportStatus(reportStatus);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (doc.getData().get("time_stamp") != null) {
                    timeStamp = Long.parseLong(doc.getData().get("time_stamp").toString());
                }
                record.setTimeStamp(timeStamp);
                GlobalApplication.getDbHelper().saveLikeRecord(record);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                System.out.println("data saved local for id:" + e);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private static void onUserAccountDeleted(String userId, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("User account delete success :- " + userId);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            System.out.println("User account delete FAIL :- " + userId);
            if (callback != null) {
                callback.onFailure(task.getException());
            }
        }
    }

    private static void migrateReviewEntries(ArrayList reviewCache, String oldUserId, String newUserId) {
        WriteBatch batch = getBatchWriter();
        ArrayList oldDocRefs = new ArrayList<>();
        CollectionReference oldCollection = getUserDocument(oldUserId);
        CollectionReference newCollection = getUserDocument(newUserId);
        for (FilterItem review : (ArrayList<FilterItem>) reviewCache) {
            try {
                DocumentReference oldRef = oldCollection.document("" + review.getId());
                batch.set(newCollection.document("" + review.getId()), review.toMap());
                oldDocRefs.add(oldRef);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        batch.commit().addOnCompleteListener(
                task -> onReviewEntriesMigrated(oldDocRefs, task)
        );
    }

    public static void updateChannelInfo(String channelId, String channelName, String channelDescription,
            CompletionCallback callback) {
        WriteBatch batch = getBatchWriter();
        DocumentReference channelRef = getChannelDocument(channelId);
        HashMap map = new HashMap<>();
        map.put("channel_name", channelName);
        map.put("channel_description", channelDescription);
        batch.set(channelRef, map, SetOptions.mergeFields(getMapKeys(map)));
        batch.commit().addOnCompleteListener(task -> onChannelInfoUpdated(callback, task));
    }

    public static void loadFestivalsInto(ArrayList festivalCache, CompletionCallback completionCallback) {
        try {
            festivalCollection().get().addOnCompleteListener(task -> onFestivalsFetched(festivalCache, completionCallback, task));
        } catch (Exception e) {
            //Do nothing
        }
    }

    public static void incrementYogaCount(int yogaId, String yogaName) {
        if (yogaName == null) {
            return;
        }
        try {
            DocumentReference userYogaRef = getHealthActivityCollection(getCurrentUserId()).document("yoga")
                    .collection("list").document(yogaName.toLowerCase());
            WriteBatch userBatch = userYogaRef.getFirestore().batch();
            userBatch.update(userYogaRef, "count", FieldValue.increment(1L));
            userBatch.commit().addOnCompleteListener(task -> onYogaCountUpdated("count", yogaName, userYogaRef, task));
            DocumentReference yogaRef = getRootDocument().collection("yoga_collection").document("" + yogaId);
            WriteBatch yogaBatch = yogaRef.getFirestore().batch();
            yogaBatch.update(yogaRef, "count", FieldValue.increment(1L));
            yogaBatch.commit().addOnCompleteListener(task -> onYogaCollectionCountUpdated("count", yogaId, yogaRef, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void applyFavouriteSync(Task task, SyncCallback callback) {
        ArrayList entityIds = new ArrayList<>();
        Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
        while (iterator.hasNext()) {
            DocumentSnapshot doc = (QueryDocumentSnapshot) iterator.next();
            int entityId = 0;
            try {
                if (doc.get("entity_id") != null) {
                    entityId = Integer.parseInt(doc.get("entity_id").toString());
                }
                entityIds.add(Integer.valueOf(entityId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (entityIds.size() > 0) {
            System.out.println("Edubank to sync after login:" + entityIds.size());
            try {
                GlobalApplication.getDbHelper().markFavourites(entityIds, true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Local favourites that are missing on the server are cleared
        int notOnServer = 0;
        for (ListItem recipe : (ArrayList<ListItem>) GlobalApplication.getDbHelper().getFavouriteRecipes()) {
            Iterator docIterator = ((QuerySnapshot) task.getResult()).iterator();
            while (docIterator.hasNext()) {
                DocumentSnapshot doc = (QueryDocumentSnapshot) docIterator.next();
                int entityId = doc.get("entity_id") == null ? 0 : Integer.parseInt(doc.get("entity_id").toString());
                if (doc.get("app_id") != null) {
                    Integer.parseInt(doc.get("app_id").toString());
                }
                if (recipe.getId() == entityId) {
                    notOnServer = 0;
                    break;
                }
                notOnServer = 1;
            }
            if (((QuerySnapshot) task.getResult()).size() == 0) {
                notOnServer = 1;
            }
            if (notOnServer != 0) {
                recipe.setFavourite(false);
                recipe.setInCollection(false);
                GlobalApplication.getDbHelper().updateRecipe(recipe);
            }
        }
        GlobalApplication.favouritesSynced = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> onFavouriteSyncComplete(callback), 100L);
    }

    private static void onUserBasicInfoReadFailed(CompletionCallback callback, Exception e) {
        System.out.println("migrateUserBasicInfo oldDoc failed");
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    private static void onUserLikesLoaded(SyncCallback callback, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() -> storeUserLikes(task, callback));
        } else {
            System.out.println("Error getting documents: " + task.getException());
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    private static void onAnonymousStatusUpdateFailed(Exception e) {
        System.out.println("User migrate: IS_ANONYMOUS status update FAIL");
    }

    public static void migrateUserList(String oldUserId, String newUserId) {
        try {
            DocumentReference oldRef = getUsersRootDocument().collection("user_list").document(oldUserId);
            DocumentReference newRef = getUsersRootDocument().collection("user_list").document(newUserId);
            oldRef.get().addOnSuccessListener(snapshot -> migrateUserListEntry(newUserId, newRef, oldRef, snapshot));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateReviewVote(int entityId, String reviewUserId, String userId, long timeStamp,
            int voteUp, int voteDown, int likeStatus, CountCallback2 callback) {
        if (reviewUserId != null) {
            DocumentReference reviewRef = getReviewDocument(reviewUserId, entityId);
            DocumentReference recipeReviewRef = getRecipeReviewDocument(reviewUserId, entityId);
            DocumentReference likeRef = getUserLikeDocument(getCurrentUserId(), userId, entityId, timeStamp);
            ReviewRecord record = new ReviewRecord();
            record.setEntityId(entityId);
            record.setLikeStatus(likeStatus);
            record.setUserId(userId);
            record.setTimeStamp(timeStamp);
            Map map = record.toMap();
            likeRef.set(map, SetOptions.mergeFields(getMapKeys(map))).addOnFailureListener(e -> onLikeRecordFailed(e));
            recipeReviewRef.get().addOnCompleteListener(task -> updateVoteCounts(entityId, reviewUserId, voteUp, voteDown,
                    "user_review_vote_up", recipeReviewRef, reviewRef, "user_review_vote_down", callback, task));
        }
    }

    public static void addFavouriteRecipe(ListItem recipe, String label) {
        String userId = getCurrentUserId();
        if (userId != null) {
            String documentId = "recipe_" + recipe.getId();
            ReviewListener favourite = new ReviewListener();
            favourite.setId(recipe.getId());
            favourite.setName(recipe.getName());
            favourite.setImage(recipe.getImage());
            favourite.setType("recipe");
            favourite.setLabel(label);
            favourite.setAppId(String.valueOf(927));
            Map map = favourite.toMap();
            getUserRootDocument(userId).collection("favourite_collection").document(documentId).set(map)
                    .addOnCompleteListener(task -> onFavouriteSaved(task));
        }
    }

    private static ArrayList readListPreference(SharedPreferences preferences, String key) {
        ArrayList list;
        try {
            list = PreferenceUtils.readList(preferences, key);
        } catch (Exception e) {
            try {
                list = PreferenceUtils.readLegacyList(preferences, key);
            } catch (Exception e2) {
                list = new ArrayList<>();
            }
        }
        return list;
    }

    public static void uploadItemsInBackground(ArrayList itemCache, CompletionCallback completionCallback) {
        Executors.newSingleThreadExecutor().execute(() -> saveListToCache(itemCache, completionCallback));
    }

    private static void onFavouritesFetched(SyncCallback callback, Task task) {
        if (task.isSuccessful()) {
            try {
                Executors.newSingleThreadExecutor().execute(() -> applyFavouriteSync(task, callback));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure();
            }
        } else {
            System.out.println("Error getting documents: " + task.getException());
            callback.onFailure();
        }
    }

    private static void onOldUserDeleted(Task task) {
        System.out.println(new StringBuilder().append("Old user deleted after user info migrate:")
                .append(task.isSuccessful() ? " success" : " FAIL").toString());
    }

    private static void onStepDataRead(ArrayList stepRecords, Context context, SharedPreferences preferences, long time,
            DataReadResponse response) {
        for (Bucket bucket : response.getBuckets()) {
            Iterator<DataSet> iterator = bucket.getDataSets().iterator();
            while (iterator.hasNext()) {
                for (DataPoint point : iterator.next().getDataPoints()) {
                    for (Field field : point.getDataType().getFields()) {
                        ZonedDateTime dateTime = Instant.ofEpochMilli(point.getTimestamp(TimeUnit.MILLISECONDS))
                                .atZone(ZoneId.systemDefault());
                        int steps = point.getValue(Field.FIELD_STEPS).asInt();
                        if (steps != 0) {
                            int year = dateTime.getYear();
                            int monthValue = dateTime.getMonthValue();
                            int dayOfMonth = dateTime.getDayOfMonth();
                            StepRecord record = new StepRecord();
                            record.setSteps(steps);
                            record.setYear(year);
                            record.setMonth(monthValue);
                            record.setDay(dayOfMonth);
                            stepRecords.add(record);
                        }
                    }
                }
            }
        }
        saveStepRecords(context, preferences, stepRecords, time);
    }

    private static void onUserBasicInfoWritten(SharedPreferences preferences, DocumentReference userRef, Task task) {
        if (task.isSuccessful()) {
            System.out.println("UserBasicInfo saved");
            preferences.edit().putBoolean("is_user_device_added_to_firebase", true).apply();
            updateUserDeviceInfo(userRef, preferences);
        } else {
            System.out.println("Data not saved :" + task.getException());
        }
    }

    public static void migrateHealthActivity(String oldUserId, String newUserId, SharedPreferences preferences) {
        try {
            DocumentReference oldRef = getHealthActivityDocument(oldUserId);
            DocumentReference newRef = getHealthActivityDocument(newUserId);
            oldRef.get().addOnSuccessListener(snapshot -> migrateHealthActivityDocument(newRef, oldRef, snapshot));
            Query oldYogaList = getHealthActivityCollection(oldUserId).document("yoga").collection("list");
            CollectionReference newYogaList = getHealthActivityCollection(newUserId).document("yoga").collection("list");
            oldYogaList.get().addOnSuccessListener(snapshot -> migrateYogaList(newYogaList, snapshot));
            Calendar now = Calendar.getInstance();
            String startDate = preferences.getString("sp_user_health_activity_start_date", "");
            String startMonth = startDate.isEmpty() ? "2024-01" : startDate.substring(0, startDate.lastIndexOf("-"));
            // Months run up to and including the current one
            String endMonth = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 2);
            DateFormat format = new SimpleDateFormat("yyyy-MM");
            Calendar current = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            try {
                current.setTime(format.parse(startMonth));
                end.setTime(format.parse(endMonth));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            while (current.before(end)) {
                String month = format.format(current.getTime()).toUpperCase();
                try {
                    String yearKey = "year_" + month.split("-")[0];
                    String monthKey = "month_" + month.split("-")[1];
                    CollectionReference oldMonths = getHealthActivityCollection(oldUserId).document(yearKey).collection("months");
                    CollectionReference newMonths = getHealthActivityCollection(newUserId).document(yearKey).collection("months");
                    oldMonths.document(monthKey).collection("days").get()
                            .addOnSuccessListener(snapshot -> migrateActivityDays(newMonths, monthKey, snapshot));
                } catch (Exception e) {}
                current.add(Calendar.MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveReview(MediaItem review, boolean isNew) {
        String userId = getCurrentUserId();
        if (userId != null) {
            WriteBatch batch = getBatchWriter();
            DocumentReference reviewRef = getReviewDocument(userId, review.getEntityId());
            DocumentReference recipeReviewRef = getRecipeReviewDocument(userId, review.getEntityId());
            HashMap map = new HashMap<>();
            map.put("user_rate", review.getRate());
            map.put("user_review", review.getReview());
            map.put("time_stamp", review.getTimestamp());
            if (isNew) {
                map.put("user_review_vote_up", 0);
                map.put("user_review_vote_down", 0);
                map.put("base_time_stamp", 0);
            } else if (review.getBaseTimeStamp() > 0L) {
                map.put("base_time_stamp", review.getBaseTimeStamp());
            }
            batch.set(reviewRef, map, SetOptions.mergeFields(getMapKeys(map)));
            batch.set(recipeReviewRef, map, SetOptions.mergeFields(getMapKeys(map)));
            batch.commit().addOnCompleteListener(task -> onReviewSaved(review, task));
        }
    }
}
