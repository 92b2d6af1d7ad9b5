/*
 * Gathers the app's Firestore, Firebase Storage and Firebase Auth work behind static methods. It
 * builds document paths under three roots: app_detail/927, the app folder under
 * user_contribution/android/Food, and user_detail/<uid>. User data is written mostly through
 * WriteBatch with SetOptions.mergeFields, so only the listed keys change, and query results are
 * read back into the local DAOs. Most reads finish in a completion listener that either reports
 * through a callback interface or hands parsing to a new single-thread executor; several sync
 * paths post their last callback to the main looper 100 ms later. Account migration copies a
 * user's documents to another id in a batch and deletes the source documents only after that batch
 * commits. Many public methods are aliases forwarding to UserSession, whose static members are
 * imported and called unqualified, and shared flags live on GlobalApplication and
 * SharedPreferences.
 */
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
import models.PostLike;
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

import static cc.seltavik.com.chefchili.utils.UserSession.*;
import model.AppEntry;
import model.DeviceEntry;
import model.InAppDetail;
import model.InAppRecord;
import model.MediaRecord;
import model.UserRecord;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import com.android.billingclient.api.Purchase;
import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.UploadTask;
import callback.BooleanCallback;
import callbacks.CountCallback;
import callback.UploadCallback;
import callback.UserDataCallback;
import dao.AppDao;
import java.util.List;
import model.ActivityItem;
import model.RecipeViewStat;
import model.StepEntry;
import model.RecipeVideo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import callback.ActionCallback;
import callback.FirestoreCallback;
import callbacks.FirestoreListener;
import callback.RecipeViewStatsCallback;
import callback.VideoListCallback;
import java.util.Date;
import java.util.Locale;
import java.util.Collections;
import channel.ChannelInfo;
import listeners.ChannelFetchCallback;

/**
 * Holds only static members, string constants and two nested callback interfaces; being abstract,
 * it cannot be created with new.
 */
public abstract class FirestoreHelper {
    /**
     * Public entry point for a document snapshot listener. The event goes unchanged to
     * handleSnapshotEvent, which turns it into either a data map or a failure for the callback; id
     * appears only in the failure log.
     */
    public static void onSnapshotEvent(int id, MapCallback callback, DocumentSnapshot snapshot,
            FirebaseFirestoreException exception) {
        handleSnapshotEvent(id, callback, snapshot, exception);
    }

    /**
     * Reads every document of the user's favourite_collection, and onFavouritesFetched then moves
     * the comparison with local favourites onto a background thread. The callback must not be
     * null, because the failure and completion paths call it without a check.
     */
    static void syncFavourites(String userId, SyncCallback callback) {
        getUserRootDocument(userId).collection("favourite_collection").get()
                .addOnCompleteListener(task -> onFavouritesFetched(callback, task));
    }

    /**
     * Path app_detail/927/yoga_collection/language/<language>; fetchUserDocument reads all videos
     * of one language from it.
     */
    public static CollectionReference getYogaLanguageCollection(String language) {
        return getRootDocument().collection("yoga_collection").document("language").collection(language);
    }

    /**
     * Completion handler for a festival query. It keeps only documents whose id is non-zero, is
     * listed in festivalIds and whose status is true, turns each into a MenuFeature and stores it.
     * Example: festivalIds [3, "7"] and a document with id "7" and status "true" insert one
     * MenuFeature with id 7 and status 1, while the same document with status "false" is skipped.
     * A failed query reports onFailure; a successful one reports onSuccess even when parsing threw
     * part-way.
     */
    static void saveActiveFestivals(ArrayList festivalIds, SyncCallback callback, Task task) {
        if (task.isSuccessful()) {
            try {
                Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                while (iterator.hasNext()) {
                    DocumentSnapshot doc = (QueryDocumentSnapshot) iterator.next();
                    int id;
                    // A document without an id field gets 0, which the match below rejects, so
                    // such documents are not stored.
                    if (doc.get("id") != null) {
                        id = Integer.parseInt(doc.get("id").toString());
                    } else {
                        id = 0;
                    }
                    // Each list entry is compared through its text form, so Integer 7 and String
                    // "7" both match id 7; an id listed twice is stored twice.
                    for (int i = 0; i < festivalIds.size(); i++) {
                        if (id == (festivalIds.get(i) != null ? Integer.parseInt(String.valueOf(festivalIds.get(i))) : 0)
                                && id != 0) {
                            int status;
                            if (doc.get("status") != null) {
                                // Boolean.parseBoolean gives true only for the text "true", in any
                                // case, so any other value, including 1, leaves the festival
                                // inactive.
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
                                    // Firestore Timestamp values become yyyy-MM-dd text through
                                    // formatTimestamp; a field of another type throws
                                    // ClassCastException and lands in the catch below.
                                    festival.setStartDate(formatTimestamp((Timestamp) doc.get("start_date")));
                                }
                                if (doc.get("end_date") != null) {
                                    festival.setEndDate(formatTimestamp((Timestamp) doc.get("end_date")));
                                }
                                festival.setStatus(status);
                                int festivalId = id;
                                // Every insert runs on its own new single-thread executor, so
                                // inserts are not ordered among themselves and need not have
                                // finished when the callback below fires.
                                Executors.newSingleThreadExecutor().execute(() -> insertMenuFeature(festivalId, festival));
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

    /**
     * Completion of the batch built by saveReviewRecords. The old review_relation_history
     * documents are deleted one by one only after the copies to the new user are committed, so a
     * failed commit leaves the old data in place.
     */
    static void migrateReviewRelations(ArrayList oldDocRefs, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Migrate Review Relation Data updated to new user");
            for (DocumentReference movieRef : (ArrayList<DocumentReference>) oldDocRefs) {
                // Each delete is independent; a failed delete is not retried, and only successes
                // are logged.
                movieRef.delete().addOnSuccessListener(result -> logOldRelationDeleted(movieRef, result));
            }
        } else {
            System.out.println("Migrate Review Relation Data updated to new user :: FAILED");
        }
    }

    /** Copies the user's reviews (review_collection) into Room's user_review table, then tells the callback. */
    public static void syncUserReviews(SyncCallback callback) {
        // The id is read once here, so the local rows replaced later belong to the user who
        // started the sync, even if the session changes while the read is in flight.
        String userId = getCurrentUserId();
        getReviewCollection(userId).get().addOnCompleteListener(task -> onUserDataFetched(userId, callback, task));
    }

    /**
     * Completion of syncUserReviews. On success, the parsing and database work of
     * syncReviewsLocally runs on a new background thread. On failure, the callback hears onFailure
     * with no detail.
     */
    private static void onUserDataFetched(String userId, SyncCallback callback, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() -> syncReviewsLocally(userId, task, callback));
        } else {
            System.out.println("Error getting documents: " + task.getException());
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Shared adapter from a Firestore Task to a CompletionCallback: success calls onSuccess and
     * failure passes on the task's exception. With a null callback both cases do nothing.
     */
    static void reportTaskResult(CompletionCallback completionCallback, Task task) {
        if (task.isSuccessful()) {
            if (completionCallback != null) {
                completionCallback.onSuccess();
            }
        } else if (completionCallback != null) {
            completionCallback.onFailure(task.getException());
        }
    }

    /**
     * Starts moving the old user's diet-type documents to the new user. The read goes to
     * buildCountList, which collects id and count pairs and hands them to migrateReviewEntries for
     * copying and deleting. No caller hears the outcome; failures are only logged.
     */
    public static void migrateUserCollection(String oldUserId, String newUserId) {
        try {
            getDietTypeCollection(oldUserId).get().addOnCompleteListener(
                    task -> buildCountList(oldUserId, newUserId, task)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges only channel_name into user_detail/<channelId>. Every other field of that document is
     * kept, and a missing document is created by the merge set.
     */
    public static void updateChannelName(String channelId, String channelName, CompletionCallback callback) {
        WriteBatch batch = getBatchWriter();
        DocumentReference channelRef = getUserDetailDoc(channelId);
        HashMap map = new HashMap<>();
        map.put("channel_name", channelName);
        // mergeFields with the map's own keys means the write touches exactly the keys put above.
        batch.set(channelRef, map, SetOptions.mergeFields(getMapKeys(map)));
        batch.commit().addOnCompleteListener(task -> reportTaskResult(callback, task));
    }

    /**
     * Path app_detail/927/festival_collection; loadFestivalsInto reads it whole.
     */
    public static CollectionReference festivalCollection() {
        return getRootDocument().collection("festival_collection");
    }

    /**
     * One-off read whose success listener only logs the path and whether the document exists; no
     * failure listener is attached.
     */
    private static void loadDocument(DocumentReference documentRef, DocumentCallback callback) {
        documentRef.get().addOnSuccessListener(snapshot -> onDocumentLoaded(callback, documentRef, snapshot));
    }

    /**
     * Runs on the main thread 100 ms after applyFavouriteSync finished its database work; the
     * callback must not be null.
     */
    private static void onFavouriteSyncComplete(SyncCallback callback) {
        System.out.println("Edubank sync complete");
        callback.onSuccess();
    }

    /**
     * Success handler of fetchLoginInfo's read of profile/login_info. It copies the user-info
     * fields present in doc into a map and passes the map to saveUserInfo. Each field has its own
     * try, so one bad value drops only that key. Present-but-null values stay null, except height
     * and weight, which become 0.0f, and the start date, which becomes "". Example: user_height
     * "172.5" is stored as 172.5f, while "abc" throws, is logged and leaves user_height out of the
     * map.
     */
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
        // Arguments go on by position. saveUserInfo writes to the document of its second argument,
        // which here is fetchLoginInfo's prevUserId, and it receives fetchLoginInfo's appId as its
        // own prevUserId.
        saveUserInfo(oldUserId, newUserId, userType, map, callback);
    }

    /**
     * Runs on a background thread started by onUserLikesLoaded. clearLikeRecords runs before any
     * save; if it throws, the error is logged and the saves still happen.
     */
    private static void storeUserLikes(Task task, SyncCallback callback) {
        try {
            GlobalApplication.getKetoDao().clearLikeRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
            try {
                ReviewRecord record = new ReviewRecord();
                Object entityId = doc.getData().get("entity_id");
                // report_status defaults to 0. If its text is not a number, the setter below is
                // skipped and the record keeps its own default.
                int reportStatus = 0;
                // A NumberFormatException from entity_id or time_stamp is caught by the outer
                // handler and drops the whole document, while like_status and report_status errors
                // drop only that one field.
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
                GlobalApplication.getKetoDao().saveReviewRecord(record);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                System.out.println("data saved local for id:" + e);
            }
        }
        // Success is reported after the loop, even when some documents were dropped.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // The weekly cross-app sync (SyncCrossAppFirebaseService): reads this app's mapping and caches the mapped menu features
    public static void syncCrossAppData(int appId, String appKey, List appList, SharedPreferences.Editor editor, SyncCallback callback) {
        UserSession.fetchAppMapping(appId, appKey, appList, editor, callback);
    }

    // The deletion request written when the account could not be deleted from Auth (user_account_delete_auth_status)
    public static void requestAccountDeletion(boolean authDeletion, CompletionCallback callback) {
        UserSession.markAccountForDeletion(authDeletion, callback);
    }

    // Deletes the signed-in account from Firebase Auth
    public static void deleteCurrentUser(CompletionCallback callback) {
        // Without a signed-in account the callback hears a failure at once; on this path the
        // callback must not be null.
        FirebaseUser user = getCurrentUser();
        if (user == null) {
            callback.onFailure(new Exception("No signed-in account"));
            return;
        }
        // The uid is read before the delete, so the log in onUserAccountDeleted can still name the
        // account afterwards.
        user.delete().addOnCompleteListener(task -> onUserAccountDeleted(user.getUid(), callback, task));
    }

    /**
     * Completion of an Auth account delete. It logs the uid and reports success, or passes on the
     * task's exception, for example the one Firebase Auth raises when the sign-in is not recent
     * enough. A null callback is skipped.
     */
    static void onUserAccountDeleted(String userId, CompletionCallback callback, Task task) {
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

    /**
     * Copies each FilterItem in one batch to the new user's diet-type collection, under a document
     * named by its id (id 12 becomes "12"), and remembers the old references.
     * onReviewEntriesMigrated deletes the old documents only once the batch has committed. An item
     * whose map cannot be built is skipped, and its old document is kept.
     */
    private static void migrateReviewEntries(ArrayList reviewCache, String oldUserId, String newUserId) {
        WriteBatch batch = getBatchWriter();
        ArrayList oldDocRefs = new ArrayList<>();
        CollectionReference oldCollection = getDietTypeCollection(oldUserId);
        CollectionReference newCollection = getDietTypeCollection(newUserId);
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

    /**
     * Merges channel_name and channel_description into user_detail/<channelId> in one batch, so
     * both change or neither does.
     */
    public static void updateChannelInfo(String channelId, String channelName, String channelDescription,
            CompletionCallback callback) {
        WriteBatch batch = getBatchWriter();
        DocumentReference channelRef = getUserDetailDoc(channelId);
        HashMap map = new HashMap<>();
        map.put("channel_name", channelName);
        map.put("channel_description", channelDescription);
        batch.set(channelRef, map, SetOptions.mergeFields(getMapKeys(map)));
        batch.commit().addOnCompleteListener(task -> reportTaskResult(callback, task));
    }

    /**
     * Reads the whole festival collection and leaves filling festivalCache and calling the
     * callback to onFestivalsLoaded. An exception while starting the read is swallowed, and the
     * callback is then not called.
     */
    public static void loadFestivalsInto(ArrayList festivalCache, CompletionCallback completionCallback) {
        try {
            festivalCollection().get().addOnCompleteListener(task -> onFestivalsLoaded(festivalCache, completionCallback, task));
        } catch (Exception e) {
            //Do nothing
        }
    }

    // Pulls the yoga videos of a language (yoga_collection/language/<lang>) and saves them into chefchili.db (yoga, yoga_type)
    public static void fetchUserDocument(Context context, String language, CompletionCallback callback) {
        try {
            // A failed read or a null result reports the task's exception and saves nothing.
            getYogaLanguageCollection(language).get().addOnCompleteListener(task -> {
                if (!task.isSuccessful() || task.getResult() == null) {
                    callback.onFailure(task.getException());
                    return;
                }
                // The database instance is taken once per result and shared by every document
                // below.
                app.recipes.db.RecipeDatabase db = app.recipes.db.RecipeDatabase.getInstance(context);
                for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                    try {
                        Object activityId = doc.get("activity_id");
                        // Each document becomes a Yoga with id 0. A missing activity_id becomes 0,
                        // and a non-numeric one throws, so only that document is skipped.
                        model.Yoga yoga = new model.Yoga(0, (String) doc.get("type_name"),
                                activityId == null ? 0 : Integer.parseInt(activityId.toString()), (String) doc.get("activity_name"),
                                (String) doc.get("name"), (String) doc.get("description"), (String) doc.get("youtube_url"));
                        // Documents without a name are skipped, because the name is the key used
                        // to find an existing row.
                        if (yoga.getName() == null) {
                            continue;
                        }
                        // Upsert by name: a row with the same name is updated, otherwise a new one
                        // is inserted, so a second sync of the same data takes the update branch
                        // instead of inserting again.
                        if (db.getYogaByName(yoga.getName()) != null) {
                            db.updateYoga(yoga);
                        } else {
                            db.insertYoga(yoga);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Success is reported after all documents, including when some were skipped.
                callback.onSuccess();
            });
        } catch (Exception e) {
            // Errors thrown while building the query go to the same callback as a failed read.
            callback.onFailure(e);
        }
    }

    /**
     * Adds one to two counters in separate batches. The first is the user's own count under health
     * yoga/list/<name in lower case>; the second is the shared count in
     * app_detail/927/yoga_collection/<yogaId>. A null name returns before either write, so neither
     * counter moves.
     */
    public static void incrementYogaCount(int yogaId, String yogaName) {
        if (yogaName == null) {
            return;
        }
        try {
            // Lower-casing makes "Sun Salute" and "sun salute" share one document.
            DocumentReference userYogaRef = getHealthCollection(getCurrentUserId()).document("yoga")
                    .collection("list").document(yogaName.toLowerCase());
            // batch.update fails on a missing document. That outcome reaches createMissingYogaDoc
            // together with the field name, the yoga name and the reference.
            WriteBatch userBatch = userYogaRef.getFirestore().batch();
            userBatch.update(userYogaRef, "count", FieldValue.increment(1L));
            userBatch.commit().addOnCompleteListener(task -> createMissingYogaDoc("count", yogaName, userYogaRef, task));
            DocumentReference yogaRef = getRootDocument().collection("yoga_collection").document("" + yogaId);
            // The shared counter is committed independently, so either counter can change without
            // the other.
            WriteBatch yogaBatch = yogaRef.getFirestore().batch();
            yogaBatch.update(yogaRef, "count", FieldValue.increment(1L));
            yogaBatch.commit().addOnCompleteListener(task -> markYogaSaved("count", yogaId, yogaRef, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background half of the favourite sync. First, every server entity_id (0 when missing) is
     * collected and passed to markFavourites. Then each local favourite is looked up among the
     * server documents and, if absent, loses its favourite and in-collection flags. Example: with
     * server ids {4, 9} and local favourites {4, 7}, ids 4 and 9 are marked and 7 is cleared. The
     * global favouritesSynced flag is then raised, and completion is posted to the main thread.
     */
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
                // Non-numeric entity ids are logged and left out instead of ending the loop.
                entityIds.add(Integer.valueOf(entityId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // With no server favourites the mark step is skipped, and the loop below then clears every
        // local favourite.
        if (entityIds.size() > 0) {
            System.out.println("Edubank to sync after login:" + entityIds.size());
            try {
                GlobalApplication.getKetoDao().markFavourites(entityIds, true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Local favourites that are missing on the server are cleared
        int notOnServer = 0;
        for (ListItem recipe : (ArrayList<ListItem>) GlobalApplication.getKetoDao().getFavouriteRecipes()) {
            Iterator docIterator = ((QuerySnapshot) task.getResult()).iterator();
            // The scan stops at the first matching document with notOnServer at 0; if it runs out
            // of documents, the last mismatch leaves it at 1.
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
            // An empty result never enters the scan, so this line is what marks every local
            // favourite as missing.
            if (((QuerySnapshot) task.getResult()).size() == 0) {
                notOnServer = 1;
            }
            if (notOnServer != 0) {
                recipe.setFavourite(false);
                recipe.setInCollection(false);
                GlobalApplication.getKetoDao().updateRecipe(recipe);
            }
        }
        // Raised after both passes, whatever they changed.
        GlobalApplication.favouritesSynced = true;
        // The 100 ms post moves the callback onto the main looper; otherwise it would run on the
        // executor thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> onFavouriteSyncComplete(callback), 100L);
    }

    /**
     * Failure listener of fetchLoginInfo's read: it logs and hands the exception on, and nothing
     * is written.
     */
    private static void onUserBasicInfoReadFailed(CompletionCallback callback, Exception e) {
        System.out.println("migrateUserBasicInfo oldDoc failed");
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    /**
     * Completion of the likes read. On success the DAO work moves to a new single-thread executor;
     * on failure the callback gets onFailure without the exception.
     */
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

    /**
     * Failure listener of saveAnonymousStatus's commit; the error is only logged.
     */
    private static void onAnonymousStatusUpdateFailed(Exception e) {
        System.out.println("User migrate: IS_ANONYMOUS status update FAIL");
    }

    /**
     * Reads user_list/<old>, and migrateUserDoc gets the new and old references together with the
     * snapshot. Only a success listener is attached, and an exception while building the
     * references is logged.
     */
    public static void migrateUserList(String oldUserId, String newUserId) {
        try {
            DocumentReference oldRef = getUsersRootDocument().collection("user_list").document(oldUserId);
            DocumentReference newRef = getUsersRootDocument().collection("user_list").document(newUserId);
            oldRef.get().addOnSuccessListener(snapshot -> migrateUserDoc(newUserId, newRef, oldRef, snapshot));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the current user's vote on another user's review, then adjusts the review's vote
     * counts. A null reviewUserId does nothing, and the callback is not called. The like relation
     * is merged on its own, with failures only logged. The counts are changed by updateReviewVotes
     * once the recipe-side document has been read.
     */
    public static void updateReviewVote(int entityId, String reviewUserId, String userId, long timeStamp,
            int voteUp, int voteDown, int likeStatus, CountCallback2 callback) {
        if (reviewUserId != null) {
            DocumentReference reviewRef = getReviewDoc(reviewUserId, entityId);
            DocumentReference recipeReviewRef = getRecipeUserDocument(reviewUserId, entityId);
            // The relation entry is keyed by the voter (the current user), the review's user id,
            // the entity and the review timestamp. One voter therefore has one entry per review,
            // and a new vote merges over the earlier keys.
            DocumentReference likeRef = getReviewRelationEntry(getCurrentUserId(), userId, entityId, timeStamp);
            ReviewRecord record = new ReviewRecord();
            record.setEntityId(entityId);
            record.setLikeStatus(likeStatus);
            record.setUserId(userId);
            record.setTimeStamp(timeStamp);
            Map map = record.toMap();
            likeRef.set(map, SetOptions.mergeFields(getMapKeys(map))).addOnFailureListener(e -> logReviewsRelationFailure(e));
            // updateReviewVotes receives recipeReviewRef as its first document and reviewRef as
            // its second. The snapshot read here is the one whose counts decide the writes to
            // both.
            recipeReviewRef.get().addOnCompleteListener(task -> updateReviewVotes(entityId, reviewUserId, voteUp, voteDown,
                    "user_review_vote_up", recipeReviewRef, reviewRef, "user_review_vote_down", callback, task));
        }
    }

    /**
     * Stores a favourite as favourite_collection/recipe_<id> of the signed-in user; without a user
     * id nothing is written. The set is not merged, so any earlier fields of that document are
     * replaced.
     */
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
            // The app id is the fixed text "927", the same literal used for the app's root and
            // app_collection documents.
            favourite.setAppId(String.valueOf(927));
            Map map = favourite.toMap();
            getUserRootDocument(userId).collection("favourite_collection").document(documentId).set(map)
                    .addOnCompleteListener(task -> onDataSaveComplete(task));
        }
    }

    /**
     * Reads a list stored under key, trying the current format first and the legacy one second.
     * When both throw, an empty list is returned instead.
     */
    static ArrayList readListPreference(SharedPreferences preferences, String key) {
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

    /**
     * saveListToCache runs on a new single-thread executor, so this call returns before the cache
     * work starts.
     */
    public static void uploadItemsInBackground(ArrayList itemCache, CompletionCallback completionCallback) {
        Executors.newSingleThreadExecutor().execute(() -> saveListToCache(itemCache, completionCallback));
    }

    /**
     * On success, applyFavouriteSync runs on a new single-thread executor. If the executor refuses
     * the task, or the read failed, the callback hears onFailure.
     */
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

    /**
     * Logs whether deleting the old user after the info migration succeeded; nothing else depends
     * on it.
     */
    static void onOldUserDeleted(Task task) {
        System.out.println(new StringBuilder().append("Old user deleted after user info migrate:")
                .append(task.isSuccessful() ? " success" : " FAIL").toString());
    }

    /**
     * Turns a Google Fit read into StepRecord entries appended to stepRecords. It then hands the
     * grown list to loadMoveMinutesHistory, together with the same context, preferences and time.
     * The walk goes from bucket to data set to data point, then over the fields of the point's
     * data type, reading the steps field on each pass. Points with 0 steps are skipped.
     */
    static void onStepDataRead(ArrayList stepRecords, Context context, SharedPreferences preferences, long time,
            DataReadResponse response) {
        for (Bucket bucket : response.getBuckets()) {
            Iterator<DataSet> iterator = bucket.getDataSets().iterator();
            while (iterator.hasNext()) {
                for (DataPoint point : iterator.next().getDataPoints()) {
                    for (Field field : point.getDataType().getFields()) {
                        // The point's timestamp is placed in the device's default zone, so year,
                        // month and day follow local days: a point just after local midnight
                        // counts for the new day.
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
        // Runs once after every bucket has been read, so the next step sees the complete step
        // list.
        loadMoveMinutesHistory(context, preferences, stepRecords, time);
    }

    /**
     * Completion of saveUserLoginInfo's batch. Only on success is is_user_device_added_to_firebase
     * set and the language checked against login_info; a failure is logged and leaves the flag as
     * it was.
     */
    private static void onUserBasicInfoWritten(SharedPreferences preferences, DocumentReference userRef, Task task) {
        if (task.isSuccessful()) {
            System.out.println("UserBasicInfo saved");
            preferences.edit().putBoolean("is_user_device_added_to_firebase", true).apply();
            updateLanguageLocale(userRef, preferences);
        } else {
            System.out.println("Data not saved :" + task.getException());
        }
    }

    /**
     * Moves one user's health data to another user: the info document, the yoga list, and the days
     * of every month from the stored start month up to the current one. Each copy is its own
     * asynchronous read and write with no callback, and the copies finish in no fixed order.
     */
    public static void migrateHealthActivity(String oldUserId, String newUserId, SharedPreferences preferences) {
        try {
            DocumentReference oldRef = getInfoDocument(oldUserId);
            DocumentReference newRef = getInfoDocument(newUserId);
            // The copy replaces the whole target document; copyDocument passes the source
            // reference on for the follow-up after the write.
            oldRef.get().addOnSuccessListener(snapshot -> copyDocument(newRef, oldRef, snapshot));
            Query oldYogaList = getHealthCollection(oldUserId).document("yoga").collection("list");
            CollectionReference newYogaList = getHealthCollection(newUserId).document("yoga").collection("list");
            oldYogaList.get().addOnSuccessListener(snapshot -> migrateHealthYoga(newYogaList, snapshot));
            Calendar now = Calendar.getInstance();
            String startDate = preferences.getString("sp_user_health_activity_start_date", "");
            // The stored start date has the form yyyy-MM-dd, and cutting at the last '-' leaves
            // yyyy-MM. With no stored date, the fixed month in the code is the start.
            String startMonth = startDate.isEmpty() ? "2024-01" : startDate.substring(0, startDate.lastIndexOf("-"));
            // Months run up to and including the current one
            String endMonth = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 2);
            // Months are parsed and printed as two digits (MM), so the keys below come out as
            // month_01 to month_12.
            DateFormat format = new SimpleDateFormat("yyyy-MM");
            Calendar current = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            try {
                // If parsing fails, both calendars stay at the moment they were created, and the
                // error is only logged.
                current.setTime(format.parse(startMonth));
                end.setTime(format.parse(endMonth));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Handles one month per pass. The end is the first instant of the month after the
            // current one, so the current month is the last to run.
            while (current.before(end)) {
                String month = format.format(current.getTime()).toUpperCase();
                try {
                    // Example: a month text ending in -03 yields month_03 and year_ followed by
                    // its year, the names the health days are stored under.
                    String yearKey = "year_" + month.split("-")[0];
                    String monthKey = "month_" + month.split("-")[1];
                    CollectionReference oldMonths = getHealthCollection(oldUserId).document(yearKey).collection("months");
                    CollectionReference newMonths = getHealthCollection(newUserId).document(yearKey).collection("months");
                    oldMonths.document(monthKey).collection("days").get()
                            .addOnSuccessListener(snapshot -> syncHealthDays(newMonths, monthKey, snapshot));
                } catch (Exception e) {}
                current.add(Calendar.MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the user's rate, review text and timestamp in one batch to two documents: the user's
     * review document and the recipe-side user document. Both get the same keys in one commit.
     * Only the keys put into the map are merged, so other fields, such as the votes on an existing
     * review, are kept. Without a signed-in user nothing happens.
     */
    public static void saveReview(MediaItem review, boolean isNew) {
        String userId = getCurrentUserId();
        if (userId != null) {
            WriteBatch batch = getBatchWriter();
            DocumentReference reviewRef = getReviewDoc(userId, review.getEntityId());
            DocumentReference recipeReviewRef = getRecipeUserDocument(userId, review.getEntityId());
            HashMap map = new HashMap<>();
            map.put("user_rate", review.getRate());
            map.put("user_review", review.getReview());
            map.put("time_stamp", review.getTimestamp());
            // A new review starts both vote counts and base_time_stamp at 0.
            if (isNew) {
                map.put("user_review_vote_up", 0);
                map.put("user_review_vote_down", 0);
                map.put("base_time_stamp", 0);
            } else if (review.getBaseTimeStamp() > 0L) {
                map.put("base_time_stamp", review.getBaseTimeStamp());
            }
            batch.set(reviewRef, map, SetOptions.mergeFields(getMapKeys(map)));
            batch.set(recipeReviewRef, map, SetOptions.mergeFields(getMapKeys(map)));
            // The outcome is only logged, with the entity id.
            batch.commit().addOnCompleteListener(task -> logReviewSaveResult(review, task));
        }
    }

    /**
     * Success log of a language list migration.
     */
    static void onLanguageListMigrated(String userId, Void result) {
        System.out.println("User language list migrated: " + userId);
    }

    /**
     * Wrapper so the insert can be handed to an executor as a lambda.
     */
    private static void insertDietPref(AppDao dao, FilterItem item) {
        dao.insertDietPref(item);
    }

    /**
     * Null-safe failure relay for a CountCallback.
     */
    private static void notifyCountFailure(CountCallback callback, Exception e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    /**
     * Counts the current user's tag choices. Each TagsKeyVal names a document in the collection
     * returned by recentRecipesQuery, and every value in its list becomes a field of that document
     * raised by 1. Example: key "cuisine" with values ["thai", "thai", "greek"] adds 2 to thai and
     * 1 to greek, because the merges of one batch apply in order. A null or empty list of tags
     * writes nothing.
     */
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
                        // A set with merge creates the document when absent and starts a missing
                        // field at the increment, so the first use of a tag value stores 1.
                        batch.set(refReference, incrementValue, SetOptions.merge());
                    }

                }
            }

            // Everything is committed in one batch, so either all counts change or none do; the
            // result is only logged.
            batch.commit().addOnCompleteListener(task -> logRecipePropertiesAddResult(task));
        }
    }

    /**
     * Merges is_anonymous into user_detail/<userId>. The flag is taken from the signed-in account
     * through isAnonymousUser, not from userId. A null id returns at once.
     */
    public static void saveAnonymousStatus(String userId) {
        if (userId == null) {
            return;
        }

        try {
            DocumentReference docUserDetail = getUserDetailDoc(userId);
            Map<String, Object> payLoad = new HashMap<>();

            payLoad.put("is_anonymous", (isAnonymousUser()) ? 1 : 0);
            WriteBatch batch = getBatchWriter();
            batch.set(docUserDetail, payLoad, SetOptions.mergeFields(getMapKeys(payLoad)));
            // Only a failure listener is attached, and it only logs.
            batch.commit().addOnFailureListener(e -> onAnonymousStatusUpdateFailed(e));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Writes two different maps for the same review: the review map to the user's review document
     * and the rating map to the recipe-side user document. Both are plain sets in one batch, so
     * each replaces its document. Failures are only logged.
     */
    public static void saveUserReview(MediaItem entity) {
        //Rate & Review

        String currentUserId = getCurrentUserId();
        if (currentUserId != null) {
            WriteBatch batch = getBatchWriter();


            Map<String, Object> payLoadReview = entity.toReviewMap();
            DocumentReference docReference = getReviewDoc(currentUserId, entity.getEntityId());

            Map<String, Object> payLoadRate = entity.toRatingMap();
            DocumentReference ratingDocref = getRecipeUserDocument(currentUserId, entity.getEntityId());

            batch.set(docReference, payLoadReview);
            batch.set(ratingDocref, payLoadRate);

            batch.commit().addOnFailureListener(e -> onReviewSaveFailure(e));
        }
    }

    /**
     * Returns null when no one is signed in or the account has no photo.
     */
    public static String getCurrentUserPhotoUrlSafe() {
        FirebaseUser user = getCurrentUser();
        if (user != null && user.getPhotoUrl() != null) {
            return user.getPhotoUrl().toString();
        }
        return null;
    }

    /**
     * Reads user_detail/<current uid> once; checkAccountDeleted gets the callback's onResult and
     * the task.
     */
    public static void loadUserData(UserDataCallback callback) {
        DocumentReference reference = getUserDetailDoc(getCurrentUserId());
        reference.get().addOnCompleteListener(task -> checkAccountDeleted(callback::onResult, task));
    }

    /**
     * Completion of a diet-preference read. On success, storeUserData inserts the rows on a new
     * background thread; on failure, the exception goes to the callback, if there is one.
     */
    private static void onUserDataFetched(AppDao dao, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() -> storeUserData(task, dao, callback));
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    /**
     * Second stage of a review move, used when reviews the target collection already holds must be
     * kept. The task is the read of colReview. Each target document whose entity matches an item
     * in list is merged into that item, and then everything is written by saveRecipeReviews.
     * Photos and videos are joined with the old ones first; the moved rate and review text win
     * unless empty. Example: target photo "a.jpg" and moved "b.jpg" give "a.jpg#@@#b.jpg", and a
     * moved rate of 0 with a target rate of 4.0 gives 4.0.
     */
    private static void mergeExistingReviews(ArrayList list, CollectionReference colReview,
                                             CollectionReference colRating, String userName, String oldUserId,
                                             boolean isNameChanged, CompletionCallback callback, Task task) {
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                try {
                    int entityId = doc.get("entity_id") == null ? 0 : Integer.parseInt(doc.get("entity_id").toString());

                    for (int i = 0; i < list.size(); i++) {
                        MediaItem item = (MediaItem) list.get(i);
                        // Only the first list item with the same entity id is merged; the break
                        // below ends the search.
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
                                // toUrlString flattens the stored media list into one text. A
                                // blank result is ignored, so it adds no empty part to the join.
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

                        // The moved rate is replaced only when it is 0 or less and the target rate
                        // is positive.
                        if (item.getUserRate() <= 0.0F && existing.getUserRate() > 0.0F) {
                            item.setUserRate(existing.getUserRate());
                        }

                        // Likewise, the review text is taken from the target only when the moved
                        // text is null or empty.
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
        // Called whether or not the read succeeded, so the move goes on with the unmerged items
        // when the target could not be read.
        saveRecipeReviews(list, colReview, colRating, userName, oldUserId, isNameChanged, callback);
    }

    /**
     * Stores the diet preferences of a query result. Each document becomes a FilterItem with id
     * and count (0 when missing), and each insert starts on its own new single-thread executor.
     * recipeFlagF is raised and success reported right after the inserts are started, not after
     * they finish.
     */
    static void saveDietPrefs(SyncCallback callback, QuerySnapshot snapshot) {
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
                // The catch covers only submitting the task; errors in the insert itself stay on
                // its thread.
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

    /**
     * Logs the outcome of the fallback write made by onDietPrefUpdated.
     */
    private static void onDietPrefDocCreated(int id, Task task) {
        if (task.isSuccessful()) {
            System.out.println("DietPref save offline success (doc created):" + id);
        } else {
            System.out.println("DietPref save offline fail (doc created):" + id + " " + task.getException());
        }
    }

    /**
     * Stores one integer under misc/<key> of the day document returned by getHealthDayDocument,
     * which receives the first argument and may throw ParseException. For anonymous users, an
     * empty misc field is also merged into the day document itself. A Firestore document that
     * holds only subcollections is not returned when its collection is queried.
     */
    public static void saveMiscValue(final String userId, final String key, final int value) {
        try {

            WriteBatch batch = getBatchWriter();

            DocumentReference userRef = getHealthDayDocument(userId);
            DocumentReference ref = userRef.collection("misc").document(key);

            Map<String, Object> payLoad = new HashMap<>();
            payLoad.put("value", value);

            // Only value is merged, so other fields of the misc document are kept.
            batch.set(ref, payLoad, SetOptions.mergeFields(getMapKeys(payLoad)));

            if (isAnonymousUser()) {
                Map<String, Object> payLoadUserDetail = new HashMap<>();
                payLoadUserDetail.put("misc", "");

                batch.set(userRef, payLoadUserDetail, SetOptions.mergeFields(getMapKeys(payLoadUserDetail)));
            }

            // Failures are logged with the key; there is no callback.
            batch.commit().addOnFailureListener(e -> logNotUpdated(key, e));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once is_user_language_added_to_firebase is true. Otherwise, with a signed-in
     * user, updateLanguageLocale checks the selected language against profile/login_info.
     */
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

    /**
     * Public entry point for Storage progress events; publishUploadProgress turns the byte counts
     * into a percentage.
     */
    public static void onUploadProgress(UploadCallback callback, UploadTask.TaskSnapshot snapshot) {
        publishUploadProgress(callback, snapshot);
    }

    /**
     * Registers a device token under user_detail/<channel>/device_collection/<token>. The token is
     * the document id, so registering the same token again merges into the same document instead
     * of adding one.
     */
    public static void saveDeviceCollection(String channel, String registrationToken, CompletionCallback callback) {
        DocumentReference channelRef = getUserDetailDoc(channel)
                .collection("device_collection")
                .document(registrationToken);

        DeviceEntry entry = new DeviceEntry(registrationToken, 0);
        Map<String, Object> payLoadRegistrationToken = entry.toMap();
        channelRef.set(payLoadRegistrationToken, SetOptions.mergeFields(getMapKeys(payLoadRegistrationToken)))
                .addOnCompleteListener(task -> reportTaskResult(callback, task));
    }

    /**
     * Refreshes the channel flags in preferences. Both flags are first set to false, so until the
     * read finishes, or if it fails, the app sees a channel that is neither verified nor in
     * verification. When the profile was never fetched from the server, loadLoginInfo is called as
     * well. The result of the read of user_detail/<channel> is applied by the private overload of
     * checkChannelStatus.
     */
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
                // The status read below does not use anything returned from loadLoginInfo.
                loadLoginInfo(channel, preferences);
            }

            try {

                DocumentReference channelDetailRef = getUserDetailDoc(channel);

                // Both listeners fire on a failed read: the completion listener only logs, while
                // this failure listener resets the flags and reports onFailure(null).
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
            // A null channel is reported as a failure with no exception, after the flags were
            // reset.
            callback.onFailure(null);
        }
    }

    /**
     * Logs a failed write; success is silent.
     */
    private static void onDataSaveComplete(Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Data not saved :" + task.getException());
        }
    }

    /**
     * Completion of a block-list query: the user counts as blocked when any returned document id
     * equals userId, ignoring case. Example: ids ["ABC", "x1"] with userId "abc" store 1 under
     * sp_user_block_status. On failure the stored value is left as it was.
     */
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

    /**
     * First stage of fetchUserRelations, with arguments arriving by position. oldUserId is the
     * target user (fetchUserRelations' prevUserId), userName holds the current user id, ownerInfo
     * the app id, isNameChanged the review flag, colReview the target collection and colRating the
     * source collection. Each source document becomes a MediaItem owned by the target user. An
     * empty source reports success with nothing moved. On this path the callback must not be null.
     */
    private static void onOldUserReviewsLoaded(String oldUserId, String userName, String ownerInfo,
                                               boolean isNameChanged, CollectionReference colReview,
                                               CollectionReference colRating, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (((QuerySnapshot) task.getResult()).size() > 0) {
                int isAnonymous = isAnonymousUser() ? 1 : 0;
                ArrayList list = new ArrayList<>();
                for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                    try {
                        MediaItem item = new MediaItem();
                        item.setEntityId(doc.get("entity_id") == null ? 0 : Integer.parseInt(doc.get("entity_id").toString()));
                        // String concatenation turns a missing app_id, app_name, entity_image,
                        // entity_name or table_name into the text "null".
                        item.setAppId("" + doc.get("app_id"));
                        item.setAppName("" + doc.get("app_name"));
                        item.setTimestamp(doc.get("time_stamp") == null ? 0L : Long.parseLong(doc.get("time_stamp").toString()));
                        // A review without base_time_stamp uses its own time_stamp as the base.
                        item.setBaseTimeStamp(doc.get("base_time_stamp") == null ? item.getTimestamp()
                                : Long.parseLong(doc.get("base_time_stamp").toString()));
                        item.setOwnerId(oldUserId);
                        item.setOwnerName(userName);
                        // The owner photo comes from the signed-in account, not from the document.
                        item.setOwnerPhoto(getCurrentUserPhotoUrlSafe());
                        item.setOwnerInfo(ownerInfo);
                        item.setSignedIn(isAnonymous);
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
                // isNameChanged is true for reviews, which are first merged with what the target
                // already holds; favourites are written over the target directly.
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

    /**
     * Relay for a failed diet-preference read. The exception is not passed on, because
     * SyncCallback.onFailure takes none.
     */
    static void notifyDietPrefFailure(SyncCallback callback, Exception e) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Completion of a diet-preference count update. Success is logged. On failure, the same id and
     * count are written with a merge set, which creates the document when it was missing, and
     * onDietPrefDocCreated logs that second outcome.
     */
    private static void onDietPrefUpdated(int id, int count, DocumentReference docRef, Task task) {
        if (task.isSuccessful()) {
            System.out.println("DietPref save offline success:" + id);
        } else {
            System.out.println("DietPref save offline fail:" + id + " " + task.getException());
            Map map = new FilterItem(id, count).toMap();
            docRef.set(map, SetOptions.mergeFields(getMapKeys(map))).addOnCompleteListener(task2 -> onDietPrefDocCreated(id, task2));
        }
    }

    /**
     * Stores each billing Purchase as user_detail/<uid>/inapp_details/food_<appId>_<first SKU>,
     * using only the first SKU of each purchase. batch.update needs every target document to
     * exist, and a batch is all or nothing, so one missing document fails the whole commit.
     * Without a signed-in user nothing happens, and errors are logged.
     */
    public static void storeInAppDetailToFireStore(String appId, List purchases) {
        FirebaseUser user = getCurrentUser();
        if (user != null) {
            try {
                FirebaseFirestore.getInstance();
                WriteBatch batch = getBatchWriter();
                for (Purchase purchase : (List<Purchase>) purchases) {
                    System.out.println("Inapp: storeInAppDetailToFireStore :- -- " + (String) purchase.getSkus().get(0));
                    InAppDetail detail = new InAppDetail(appId, purchase.getOrderId(), purchase.getPurchaseToken(), (String) purchase.getSkus().get(0), null,
                            "" + purchase.getPurchaseTime(), purchase.isAutoRenewing());
                    new InAppRecord(purchase.getOrderId(), purchase.getPurchaseToken(), (String) purchase.getSkus().get(0), "" + purchase.getPurchaseTime(), "noValue",
                            purchase.isAutoRenewing());
                    // Example: appId "5" and SKU "premium" give food_5_premium, so a repeat
                    // purchase of the same SKU updates the same document.
                    String docId = "food_" + appId + "_" + (String) purchase.getSkus().get(0);
                    Map map = detail.toMap();
                    batch.update(getUserDetailDoc(user.getUid()).collection("inapp_details").document(docId), map);
                }
                // The commit result is only logged.
                batch.commit().addOnCompleteListener(task -> logInAppUploadResult(task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the signed-in user's account data in one batch: the login_info record, email and
     * anonymity on user_detail/<uid>, the same plus user_id on user_list/<uid>, the app entry
     * app_collection/927 and the device entry device_collection/<deviceToken>. Every write merges
     * only its own keys. On success, onUserBasicInfoWritten sets the device flag and checks the
     * language.
     */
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
        // A blank email is stored as null: "  " becomes null, and a null email stays null.
        userData.put("user_email", email != null && email.trim().length() == 0 ? null : email);
        userData.put("is_anonymous", user.isAnonymous() ? 1 : 0);
        batch.set(userDoc, userData, SetOptions.mergeFields(getMapKeys(userData)));

        DocumentReference userListDoc = getUserListCollection().document(user.getUid());
        // The user_detail write above already took its field list, so user_id reaches only the
        // user_list document.
        userData.put("user_id", user.getUid());
        batch.set(userListDoc, userData, SetOptions.mergeFields(getMapKeys(userData)));

        DocumentReference appDoc = userDoc.collection("app_collection").document("927");
        Map appData = new AppEntry("927", appName, packageName, null).toMap();
        batch.set(appDoc, appData, SetOptions.mergeFields(getMapKeys(appData)));

        DocumentReference deviceDoc = userDoc.collection("device_collection").document(deviceToken);
        Map deviceData = new DeviceEntry(deviceToken, 0).toMap();
        batch.set(deviceDoc, deviceData, SetOptions.mergeFields(getMapKeys(deviceData)));

        batch.commit().addOnCompleteListener(task -> onUserBasicInfoWritten(preferences, loginInfoDoc, task));
    }

    /**
     * Reads the current user's recipe-side document for entityId; onDocumentExistsResult receives
     * the task.
     */
    public static void loadEntityDocument(int entityId, BooleanCallback callback) {
        getRecipeUserDocument(getCurrentUserId(), entityId).get().addOnCompleteListener(task -> onDocumentExistsResult(callback, task));
    }

    /**
     * Field names used by the article like and post media writes below.
     */
    public static final String DB_KEY__USER_LIKE_STATUS = "like_status";
    public static final String DB_KEY__POST_LIKE_COUNT = "like_count";

    public static final String DB_KEY__MEDIA_VIDEO_LIST = "video_list";
    public static final String DB_KEY__MEDIA_PHOTO_LIST = "photo_list";

    public static final String DB_KEY__MEDIA_STATUS = "status";

    /**
     * Does the same as notifyUploadFailed: logs the file name and error, then relays the failure.
     */
    private static void reportUploadFailure(String filename, UploadCallback iCallback, Exception e) {
        System.out.println("Upload failed:" + filename + " -- error:" + e);
        if (iCallback != null) iCallback.onFailure(e);
    }

    /**
     * Saves the user's like of an article and moves the shared like count in one batch.
     * like_status is merged into the user's article_collection/article_<id>, and like_count of the
     * shared article document changes by likeCount, which can be negative. batch.update needs the
     * shared document to exist and the batch is atomic, so a missing shared document also keeps
     * the user's like from being saved. The outcome is only logged.
     */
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

    /**
     * Uploads bytes to the Storage path filename under the bucket root and relays failure, success
     * and progress to the callback. A null callback is allowed, since every relay checks it.
     */
    public static void uploadFile(FirebaseStorage storage,
                                  String filename, byte[] mediaBytes, UploadCallback iCallback) {

        UploadTask uploadTask = storage.getReference().child(filename).putBytes(mediaBytes);

        uploadTask
                .addOnFailureListener(e -> notifyUploadFailed(filename, iCallback, e))
                .addOnSuccessListener(state -> notifyUploadSuccess(iCallback, state))
                .addOnProgressListener(state -> onUploadProgress(iCallback, (UploadTask.TaskSnapshot) state));
    }

    /**
     * Alias of the byte-array upload.
     */
    public static void uploadBytes(FirebaseStorage storage, String filename, byte[] mediaBytes, UploadCallback iCallback) {
        uploadFile(storage, filename, mediaBytes, iCallback);
    }

    /**
     * File variant: the file is handed to Storage as a file Uri, with the same three relays.
     */
    public static void uploadFile(FirebaseStorage storage, String filename, java.io.File file, UploadCallback iCallback) {
        UploadTask uploadTask = storage.getReference().child(filename).putFile(android.net.Uri.fromFile(file));
        uploadTask
                .addOnFailureListener(e -> notifyUploadFailed(filename, iCallback, e))
                .addOnSuccessListener(state -> notifyUploadSuccess(iCallback, state))
                .addOnProgressListener(state -> onUploadProgress(iCallback, (UploadTask.TaskSnapshot) state));
    }

    /** Storage folder of users' recipe media: user_contribution/user_photo/ or user_contribution/user_video/. */
    public static String getUserContributionPath(boolean isPhoto) {
        return "user_contribution/" + (isPhoto ? "user_photo/" : "user_video/");
    }

    /** Storage name of a contribution's media: <uid>_<itemId>_<time>[_thumb].jpg|.mp4 */
    public static String buildMediaFileName(int itemId, long timeMillis, boolean isPhoto, boolean isThumbnail) {
        // Example: user "u1", item 12, time 5000, photo, thumbnail gives u1_12_5000_thumb.jpg; the
        // same video without a thumbnail gives u1_12_5000.mp4.
        return getCurrentUserId() + "_" + itemId + "_" + timeMillis + (isThumbnail ? "_thumb" : "") + (isPhoto ? ".jpg" : ".mp4");
    }

    /**
     * Reads the whole trending collection when isTrending is true, otherwise the popular recipe
     * collection. deleteQuerySnapshots receives the callback and the result; finishQuietly
     * receives the callback and the error.
     */
    public static void fetchDocument(boolean isTrending, CompletionCallback iCallback) {
        CollectionReference db = isTrending ? getTrendingCollection() : popularRecipeCollection();

        db.get()
                .addOnSuccessListener((snapShot) -> deleteQuerySnapshots(iCallback, (QuerySnapshot) snapShot))
                .addOnFailureListener(e -> finishQuietly(iCallback, e));
    }

    /**
     * Reads the current user's home filter "selection" document, and migrateHomeFilterSelection
     * gets the result. A null reference, or any exception while building it, reports a failure
     * with an empty Exception.
     */
    public static void loadSelection(FirestoreCallback callback) {
        try {
            DocumentReference db = getHomeFilterCollection(getCurrentUserId())
                    .document("selection");
            if (db != null) {
                db.get()
                        .addOnCompleteListener((task -> migrateHomeFilterSelection(callback, task)));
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

    /**
     * Main-thread end of reconcileUnsyncedIds, posted 100 ms later; the callback must not be null.
     */
    private static void onEdubankSyncComplete2(SyncCallback iCallback) {
        System.out.println("Edubank count sync complete");

        iCallback.onSuccess();
    }

    /**
     * Completion of the media verification config read. The boolean status field is copied to
     * GlobalApplication.resetFlagS, and a missing or non-boolean field leaves it false. Success is
     * reported even when the document holds no status.
     */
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

    /**
     * Writes the source snapshot's data over the target document. When the source has no data, an
     * empty map is written, which still creates an empty target document. onHealthInfoDocMigrated
     * gets the source reference after the write.
     */
    private static void copyDocument(DocumentReference targetRef, DocumentReference sourceRef,
                                     DocumentSnapshot snapshot) {
        HashMap emptyData = new HashMap<>();
        targetRef.set(snapshot.getData() != null ? (HashMap) snapshot.getData() : emptyData)
                .addOnSuccessListener(aVoid -> onHealthInfoDocMigrated(sourceRef, aVoid));
    }

    /**
     * Logs a failed comment counter update.
     */
    static void onCommentCounterUpdateFailed(Exception e) {
        System.out.println("updateCommentCounterOnPostStructure fail");
    }

    /**
     * Null-safe success relay for uploads.
     */
    private static void reportUploadSuccess(UploadCallback iCallback, UploadTask.TaskSnapshot state) {
        if (iCallback != null) iCallback.onSuccess();
    }

    /**
     * Merges only channel_description into user_detail/<channelId>.
     */
    public static void updateChannelDescription(String channelId, String theDescription, CompletionCallback
            iCallback) {
        WriteBatch batch = getBatchWriter();

        DocumentReference userRef = getUserDetailDoc(channelId);


        Map<String, Object> data = new HashMap<>();
        data.put("channel_description", theDescription);


        ArrayList updateList = getMapKeys(data);

        batch.set(userRef, data, SetOptions.mergeFields(updateList));


        batch.commit()
                .addOnCompleteListener(task -> reportTaskResult(iCallback, task));

    }


    /**
     * Mirrors Google Fit step entries into the health tree. For each entry, it merges the day's
     * steps(google fit)_calories and _duration fields, and replaces the single times/time_235959
     * document with calories, duration, steps and 23:59:59. It also merges the activity name. The
     * writes and the deletes go into two batches, and only the delete batch is committed here.
     */
    public static void syncStepActivities(ArrayList<StepEntry> mModelActivities, SharedPreferences pref,
                                          long mtime) {


        WriteBatch batch = getBatchWriter();

        WriteBatch deleteBatch = getBatchWriter();

        for (int a = 0; a < mModelActivities.size(); a++) {


            DocumentReference yearRef = getHealthCollection(getCurrentUserId())
                    .document("year_" + mModelActivities.get(a).getYear())
                    .collection("months")
                    .document("month_" + AppUtils.padTwoDigits(mModelActivities.get(a).getMonth()))
                    .collection("days")
                    .document("day_" + AppUtils.padTwoDigits(mModelActivities.get(a).getDay()));

            DocumentReference userRef = yearRef.collection("activities")
                    .document("steps(google fit)".toLowerCase());

            // One fixed time document per day means each sync overwrites that day's previous total
            // instead of adding a session.
            DocumentReference timeRef = userRef.collection("times")
                    .document("time_" + "235959");

            // Converts minutes to seconds: 45 becomes 2700.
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

            // Today is taken in the device's zone. Example: with today on day 10 of month 6, an
            // entry for day 10 of month 5 passes the day test, fails the month test and is
            // deleted. Deleting the activity document leaves its times subcollection, since
            // Firestore deletes do not cascade.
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

        // commitHealthUpload receives the write batch, still uncommitted, with the preferences and
        // the delete result.
        deleteBatch.commit().addOnCompleteListener((task) ->
                commitHealthUpload(batch, pref, task));
    }

    /**
     * Adds a media link to photo_list or video_list of the shared post
     * channel_post_collection/<channel_id>_<timestamp>. arrayUnion adds the link only when it is
     * not already in the list. While media are verifying, the callback hears success at once;
     * otherwise status is first set to 0. The update fails when the post document is missing, and
     * the callback must not be null.
     */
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
                            if (!task.isSuccessful()) {
                                iCallback.onFailure(task.getException());
                            } else if (isMedia_verifying) {
                                iCallback.onSuccess();
                            } else {
                                postRef.update(DB_KEY__MEDIA_STATUS, 0)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                iCallback.onSuccess();
                                            }
                                        })
                                        .addOnFailureListener(e -> iCallback.onFailure(e));
                            }
                        }
                    });
        } else {
            postRef.update(DB_KEY__MEDIA_VIDEO_LIST, FieldValue.arrayUnion(imageLink))
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            if (!task.isSuccessful()) {
                                iCallback.onFailure(task.getException());
                            } else if (isMedia_verifying) {
                                iCallback.onSuccess();
                            } else {
                                postRef.update(DB_KEY__MEDIA_STATUS, 0)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                iCallback.onSuccess();
                                            }
                                        })
                                        .addOnFailureListener(e -> iCallback.onFailure(e));
                            }
                        }
                    });
        }


    }

    /**
     * Lists the ids of the signed-in user's inapp_details documents whose app_name equals
     * inapp_detail. For a guest, or with no account, no query is made and the callback is not
     * called.
     */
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
        // Server entity ids are collected first; a missing one counts as 0.
        ArrayList ids = new ArrayList();

        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {

            int id = 0;
            if (document.get("entity_id") != null)
                id = Integer.parseInt(document.get("entity_id").toString());
            ids.add(id);
        }


        // Example: with server ids {3} and local favourites {3, 8}, 3 is found, while 8 is not and
        // goes back through setRecipeFavourite with its local favourite flag. Each unmatched
        // favourite is sent separately, with no callback.
        for (int i = 0; i < recipeFavourites.size(); i++) {
            boolean isFound = false;
            for (int f = 0; f < ids.size(); f++) {
                // The stored values are boxed Integers, and the cast unboxes them for the ==
                // comparison.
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

    /**
     * Completion of a query over recipe documents. Each document named recipe_<id> adds one
     * RecipeVideo for every field whose key contains youtube_url_, taking the rest of the key as
     * the language. Example: recipe_12 with the field youtube_url_Hindi gives recipe 12 with
     * language "hindi". Results are appended to the caller's list, which is then passed to
     * onSuccess.
     */
    static void parseYoutubeLinks(ArrayList list, VideoListCallback callback, Task task) {
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                int recipeId = Integer.parseInt(document.getId().replaceAll("recipe_", ""));
                Map<String, Object> data = document.getData();
                if (data.size() > 0) {
                    for (Map.Entry<String, Object> entry : data.entrySet()) {
                        try {
                            String key = entry.getKey();
                            // A null value throws here, and only that entry is skipped.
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

    /**
     * Empty success listener for deletes of migrated documents.
     */
    private static void onOldDocumentDeleted(Void aVoid) {}

    /**
     * Relay from a Task to a callback, without a null check: the callback must not be null.
     */
    static void completeTask(CompletionCallback iCallback, Task task) {
        if (task.isSuccessful()) {
            iCallback.onSuccess();
        } else {
            iCallback.onFailure(task.getException());
        }
    }

    /**
     * Example: 512 of 2048 bytes gives 25. If both counts are 0, 0.0 / 0 is NaN, which the int
     * cast turns into 0.
     */
    private static void publishUploadProgress(UploadCallback iCallback, UploadTask.TaskSnapshot
            state) {
        double progress = (100.0 * state.getBytesTransferred()) / state.getTotalByteCount();

        if (iCallback != null)
            iCallback.onProgress((int) progress);
    }

    /**
     * Follows a channel, or unfollows it when isFollowed (channel_followers of the channel, channel_following of the user);
     * the callback gets the channel's followers count after the change.
     */
    public static void setChannelFollow(android.app.Activity activity, String channelId, boolean isFollowed, CountCallback callback) {
        // Both documents are keyed by the other party's id, so following twice writes the same two
        // documents again rather than adding new ones.
        String userId = getCurrentUserId();
        DocumentReference followerRef = getUserDetailDoc(channelId).collection("channel_followers").document(userId);
        DocumentReference followingRef = getUserDetailDoc(userId).collection("channel_following").document(channelId);
        WriteBatch batch = getBatchWriter();
        if (isFollowed) {
            batch.delete(followerRef);
            batch.delete(followingRef);
        } else {
            HashMap<String, Object> followerData = new HashMap<>();
            followerData.put("channel_id", userId);
            HashMap<String, Object> followingData = new HashMap<>();
            followingData.put("channel_id", channelId);
            batch.set(followerRef, followerData);
            batch.set(followingRef, followingData);
        }
        // The count changes only after the batch commits: -1 for an unfollow, +1 for a follow. On
        // failure the callback must not be null.
        batch.commit().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                UserSession.updateFollowersCount(isFollowed ? -1 : 1, channelId, callback);
            } else {
                callback.onFailure(task.getException());
            }
        });
    }

    /**
     * Uses the same follow documents as setChannelFollow, but an unfollow deletes them as two
     * separate writes. The following delete is only logged, while the follower delete drives the
     * count change. A follow writes both documents in one batch. The callback hears only failures;
     * a successful count change is logged.
     */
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

    /**
     * Logs one activity session. It sets times/time_<HHmmss> with calories, duration and time
     * under activities/<name in lower case> of the day document, and merges the activity name.
     * Example: a dateTime ending in 07:30:15 gives time_073015 and the time 07:30:15. The day
     * totals are updated separately by updateDayTotals, which runs outside the batch and is not
     * waited for.
     */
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
        batch.commit().addOnCompleteListener(task -> reportTaskResult(iCallback, task));
    }

    // The health screens' names for saveActivity and the UserSession steps members
    public static void saveActivityRecord(ActivityItem activityItem, CompletionCallback callback) {
        saveActivity(activityItem, callback);
    }

    /**
     * Forwards daysBack to loadStepCountHistory.
     */
    public static void syncHistoricStepsData(Context context, SharedPreferences preferences, long daysBack) {
        loadStepCountHistory(context, preferences, daysBack);
    }

    /**
     * Forwards to saveStepsActivity; an unparsable date throws ParseException to the caller.
     */
    public static void saveDailySteps(SharedPreferences.Editor editor, int totalSteps, String date, float calories, String durationInMinutes) throws ParseException {
        saveStepsActivity(editor, totalSteps, date, calories, durationInMinutes);
    }

    /**
     * Forwards to saveStepsGoal.
     */
    public static void saveStepsGoals(int stepsGoal, int caloriesGoal) {
        saveStepsGoal(stepsGoal, caloriesGoal);
    }

    /**
     * Forwards to loadStepsGoal.
     */
    public static void fetchStepsGoals(SharedPreferences.Editor editor, CompletionCallback callback) {
        loadStepsGoal(editor, callback);
    }

    /** The names of the activities logged on the day of dateTime ("yyyy-MM-dd HH:mm:ss"): the day's activities documents. */
    public static void loadActivities(String dateTime, callbacks.ActivityNamesCallback callback) {
        // getHealthDayDocument throws ParseException on a bad dateTime, which reaches the
        // callback's onError.
        try {
            getHealthDayDocument(dateTime).collection("activities").get()
                    .addOnCompleteListener(task -> onActivityNamesLoaded(callback, task));
        } catch (ParseException e) {
            callback.onError(e);
        }
    }

    /**
     * The names are the ids of the activities documents, which saveActivity writes in lower case.
     */
    private static void onActivityNamesLoaded(callbacks.ActivityNamesCallback callback, Task<QuerySnapshot> task) {
        if (!task.isSuccessful()) {
            callback.onError(task.getException());
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (QueryDocumentSnapshot document : task.getResult()) {
            names.add(document.getId());
        }
        callback.onLoaded(names);
    }

    /** The sessions of one activity logged on the day of dateTime ("yyyy-MM-dd HH:mm:ss"): its times documents. */
    public static void loadActivityTimes(Context context, String dateTime, String activity, callbacks.ActivityLogListener callback) {
        // A date that loadActivityEntries cannot parse goes to onError.
        try {
            loadActivityEntries(context, dateTime, activity, callback);
        } catch (ParseException e) {
            callback.onError(e);
        }
    }

    /**
     * Works like addChannelPostMedia, but on the channel's own copy of the post at
     * user_collection/<channelId>/channel_collection/posts/post_list/<postId>.
     */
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
                            if (!task.isSuccessful()) {
                                iCallback.onFailure(task.getException());
                            } else if (isMedia_verifying) {
                                iCallback.onSuccess();
                            } else {
                                postRef.update(DB_KEY__MEDIA_STATUS, 0)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                iCallback.onSuccess();
                                            }
                                        })
                                        .addOnFailureListener(e -> iCallback.onFailure(e));
                            }
                        }
                    });
        } else {
            postRef.update(DB_KEY__MEDIA_VIDEO_LIST, FieldValue.arrayUnion(imageLink))
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            if (!task.isSuccessful()) {
                                iCallback.onFailure(task.getException());
                            } else if (isMedia_verifying) {
                                iCallback.onSuccess();
                            } else {
                                postRef.update(DB_KEY__MEDIA_STATUS, 0)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                iCallback.onSuccess();
                                            }
                                        })
                                        .addOnFailureListener(e -> iCallback.onFailure(e));
                            }
                        }
                    });
        }
    }

    /**
     * Reads user_contribute_config/media_verification, and notifySaveResult stores its status and
     * reports. An exception while starting the read is only logged, and the callback is not
     * called.
     */
    public static void fetchMediaVerification(CompletionCallback iCallback) {
        try {
            DocumentReference userRef = getFoodContributionDoc().collection("user_contribute_config").document("media_verification");

            userRef.get()
                    .addOnCompleteListener(task -> notifySaveResult(iCallback, task));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Completion of the favourites read used by reconcileUnsyncedIds. Success moves the comparison
     * to a new single-thread executor; a failed read, or an executor that refuses the task,
     * reports onFailure.
     */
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

    /**
     * Builds RecipeViewStat entries from documents named recipe_<id>, reading recipe_view_count
     * and recipe_view_time, each 0 when missing. Example: recipe_12 with count 30 and time 600
     * gives one stat for recipe 12. A document whose id or numbers do not parse is skipped, and
     * recipe 0 is left out.
     */
    static void parseRecipeViewStats(RecipeViewStatsCallback callback, QuerySnapshot snapshot) {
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

    /**
     * After a yoga document was copied, its source is deleted; only success is followed.
     */
    private static void onHealthYogaMigrated(DocumentSnapshot document, Void aVoid) {
        System.out.println("Health yoga data migrated:");
        document.getReference().delete().addOnSuccessListener(deleted -> onOldDocumentDeleted(deleted));
    }

    /**
     * Calls postChannelContent again with the same arguments; the task is not inspected.
     */
    private static void retryPostAction(int action, String first, String second, String third, String fourth,
                                        String fifth, boolean flag, ActionCallback callback, Task task) {
        postChannelContent(action, first, second, third, fourth, fifth, flag, callback);
    }

    /**
     * Logs the failed file name, then relays the error if there is a callback.
     */
    static void notifyUploadFailed(String filename, UploadCallback iCallback, Exception e) {
        System.out.println("Upload failed:" + filename + " -- error:" + e);
        if (iCallback != null) iCallback.onFailure(e);
    }

    /**
     * Merges channel_interaction 1 into the channel's login_info; markChannelInteractionDone
     * receives the editor and the commit result.
     */
    public static void markChannelInteraction(String channelId, SharedPreferences.Editor editor) {
        WriteBatch batch = getBatchWriter();
        DocumentReference userRef = getUserDetailDoc(channelId).collection("profile").document("login_info");
        Map<String, Object> data = new HashMap<>();
        data.put("channel_interaction", 1);
        batch.set(userRef, data, SetOptions.mergeFields(getMapKeys(data)));
        batch.commit().addOnCompleteListener(task -> markChannelInteractionDone(editor, task));
    }

    /**
     * Toggles the current user's like of a post. isLiked means the post is liked now: the relation
     * document channel_post_relation_history/post_<channel>_<timestamp> is deleted, and the local
     * like is removed once the delete completes, whether it worked or not. Otherwise the relation
     * is written with like_status 1, and the local like is saved at once without waiting for the
     * commit.
     */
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
                            GlobalApplication.getRecipeDao().deletePostLike(channelId, timestamp));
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

    /**
     * Deletes the signed-in Auth account, and onAuthAccountDeleted receives the outcome;
     * getCurrentUser must not return null here.
     */
    public static void runCurrentUserTask(CompletionCallback iCallback) {
        getCurrentUser().delete().addOnCompleteListener(task -> onAuthAccountDeleted(iCallback, task));
    }

    /**
     * Collects a map's keys, in its iteration order, for SetOptions.mergeFields, so only those
     * fields are written. A null map gives an empty list. A non-String key throws
     * ClassCastException, which is logged, and the keys read before it are returned.
     */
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

    /**
     * Forwards a document listener event to handleDocumentSnapshot, which only logs it.
     */
    private static void onDocumentSnapshot(int requestCode, DocumentCallback callback, DocumentSnapshot snapshot,
                                           FirebaseFirestoreException error) {
        handleDocumentSnapshot(requestCode, callback, snapshot, error);
    }

    /**
     * Null-safe failure relay for view statistics.
     */
    static void onRecipeViewStatsFailed(RecipeViewStatsCallback callback, Exception e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    /**
     * Copies each yoga document to the same id in the target collection; the source is deleted
     * only after its own copy succeeds.
     */
    private static void migrateHealthYoga(CollectionReference targetCollection, QuerySnapshot snapshot) {
        for (DocumentSnapshot document : snapshot) {
            targetCollection.document(document.getId()).set((HashMap) document.getData())
                    .addOnSuccessListener(aVoid -> onHealthYogaMigrated(document, aVoid));
        }
    }

    /**
     * Calls postChannelContent again with the same arguments, as retryPostAction does.
     */
    private static void resendPostAction(int action, String first, String second, String third, String fourth,
                                         String fifth, boolean flag, ActionCallback callback, Task task) {
        postChannelContent(action, first, second, third, fourth, fifth, flag, callback);
    }

    /**
     * Null-safe success relay for uploads.
     */
    static void notifyUploadSuccess(UploadCallback iCallback, UploadTask.TaskSnapshot state) {
        if (iCallback != null) iCallback.onSuccess();
    }

    /**
     * Updates the commenter's name and image on both copies of a comment, under the channel's own
     * post and under the shared channel_post_collection/<channel>_<post>. Both are merged in one
     * batch, so the two copies change together.
     */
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
        batch.commit().addOnCompleteListener(task -> reportTaskResult(iCallback, task));
    }

    /**
     * Writes a new comment to both copies of the post under the same commentId, replacing any
     * document with that id. The comment count is raised right after the commit starts, without
     * waiting for its outcome.
     */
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
            batch.commit().addOnCompleteListener(task -> reportTaskResult(iCallback, task));
        } catch (Exception e) {
            e.printStackTrace();
            iCallback.onFailure(e);
        }
        // updateCommentCount receives +1 and the same channel and post ids.
        updateCommentCount(1, channelId, postId);
    }

    /**
     * Forwards to savePostMedia, which picks the photo or video list.
     */
    public static void savePostMediaItem(String channelId, String postId, String mediaLink, CompletionCallback iCallback) {
        savePostMedia(channelId, postId, mediaLink, iCallback);
    }

    /**
     * Reads profile/login_info of currentUserId. collectUserBasicInfo gets the three ids in the
     * same order, and a failed read goes to onUserBasicInfoReadFailed. An exception while building
     * the read is only logged.
     */
    public static void fetchLoginInfo(String currentUserId,String prevUserId,
                                      String appId, CompletionCallback callback) {
        try {
            getUserDetailDoc(currentUserId).collection("profile")
                    .document("login_info").get()
                    .addOnSuccessListener(documentSnapshot ->
                            collectUserBasicInfo(currentUserId,prevUserId,appId,callback,documentSnapshot))
                    .addOnFailureListener(e ->
                            onUserBasicInfoReadFailed(callback,e));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Records a day's Google Fit steps for the moment in date ("yyyy-MM-dd HH:mm:ss"). It raises
     * resetFlagV and builds one batch that merges the day totals, sets times/time_<HHmmss> and
     * merges the activity name, then reads the activity's existing times. The batch is not
     * committed here; handleHealthTimesResult receives it with the editor, the steps, the day key
     * and the read result.
     */
    public static void saveStepsActivity(SharedPreferences.Editor editor, int totalSteps, String date, float calories, String durationInMinutes) throws ParseException {
        GlobalApplication.resetFlagV = true;
        WriteBatch batch = getBatchWriter();

        Date activityDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(activityDate);

        // Calendar.MONTH counts from 0, so March is 2 and becomes 3 here.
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

        // The minutes arrive as text: "30" becomes 1800 seconds, and non-numeric text throws
        // NumberFormatException.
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
                handleHealthTimesResult(batch, editor, totalSteps, dayUniqueKey, activityDocRef, task)
                );
    }



    /**
     * Path of the shared per-recipe counters: entity_collection under the app folder.
     */
    public static CollectionReference getEntityCollection() {
        return getFoodContributionDoc().collection("entity_collection");
    }

    /**
     * Path user_collection/<userId> under the app folder; getUserDataDoc and getUserRootDocument
     * return this too.
     */
    static DocumentReference getUserCollection(String userId) {
        return getFoodContributionDoc().collection("user_collection").document(userId);
    }


    /**
     * Completion of a channel query. Each document that has channel_status and whose channel_id
     * equals channelId, ignoring case, fills the shared channelInfo and is reported through
     * onChannelLoaded. Missing texts become "" and missing numbers 0, and following is set to
     * false. A failed or empty query calls nothing.
     */
    static void parseChannelSnapshot(String channelId, final ChannelInfo channelInfo,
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

                    // Each matching document triggers this call with the same channelInfo object.
                    channelFetchCallback.onChannelLoaded(channelInfo);

                }
            }
        }
    }

    /**
     * Deletes the old reported-user documents only after the copy batch has committed; a failed
     * commit keeps them.
     */
    static void migrateReportedUserData(ArrayList allDocs, Task task) {
        if (task.isSuccessful()) {
            System.out.println("ReportedUser data updated to new user");
            for (DocumentReference ref : (ArrayList<DocumentReference>) allDocs) {
                ref.delete().addOnSuccessListener(aVoid ->
                        logOldReportedUserDeleted(ref,aVoid));
            }
        } else
            System.out.println("ReportedUser data updated to new user :: FAILED");
    }


    /**
     * Completion of a media vote read: cacheMediaVotes works on a new single-thread executor, and
     * a failure reports onFailure if a callback exists.
     */
    private static void handleDocumentsFetch(SyncCallback syncCallback, Task taskRes) {
        if (taskRes.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() ->
                    cacheMediaVotes(taskRes, syncCallback));
        } else {
            System.out.println("Error getting documents: " + taskRes.getException());
            if (syncCallback != null)
                syncCallback.onFailure();
        }
    }



    /**
     * Applies vote changes to two copies of a review's counts, using the snapshot of favDocument.
     * The resulting up and down counts are reported at once, before either batch commits. For each
     * key: a missing field is merge-set to the change if positive, else 0; a negative stored count
     * is replaced by the change clamped at 0; a stored 0 with a negative change writes nothing;
     * any other count is incremented by the change. Example: stored 5 with change -1 writes
     * increment(-1) and reports 4; a missing field with change 1 writes and reports 1.
     */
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
                            // getLong throws when the field is not a number; the text is then
                            // parsed, and the count is treated as text. Example: "3" stored as
                            // text with change 1 is overwritten with the number 4.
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
                            // A count at 0 does not go below 0: nothing is written, and 0 is
                            // reported.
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

            // The two batches commit separately and each result is only logged, so one copy can
            // change while the other does not.
            batch.commit().addOnCompleteListener(task ->
                    logReviewVoteBatchResult(task));
            batchRel.commit().addOnCompleteListener(task ->
                    logReviewVoteBatchFailure(task));

            // The callback hears the computed counts right away; they come from the snapshot read,
            // not from the committed values.
            if (countCallback != null) {
                countCallback.onSuccess(upIncrement, downIncrement);
            }
        } else if (countCallback != null) {
            // When the read fails, nothing is written and the callback gets the exception.
            countCallback.onFailure(refTask.getException());
        }
    }





    /**
     * Merges the signed-in account's email (blank as null) and anonymity into user_detail/<userId>
     * and user_list/<userId>, then reads that user's login_info. The batch is not committed here;
     * migrateUserBasicInfoPart receives it with loginMap, the login_info reference and the other
     * two ids. getCurrentUser must not return null.
     */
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

        // The user_detail write took its field list before this key was put, so only the user_list
        // write carries user_id.
        userBasicInfo.put("user_id",firebaseUser.getUid());
        batch.set(userListDocument, userBasicInfo, SetOptions.mergeFields(getMapKeys(userBasicInfo)));


        loginInfoDocument.get()
                    .addOnSuccessListener(documentSnapshot ->
                            migrateUserBasicInfoPart(loginMap,loginInfoDocument,batch,currentUserId,prevUserId,callback,documentSnapshot))
                    .addOnFailureListener(e ->
                            onBasicInfoMigrationFailed(callback,e));
    }


    /**
     * Raises one field of document by incCount in a batch of the document's own Firestore
     * instance. The update fails on a missing document, and the outcome goes to
     * UserSession.notifySaveResult with the key and entity. Errors while building the batch are
     * only logged.
     */
    static void incrementCounter(int entityId, int incCount, String key,
                                         DocumentReference document, CompletionCallback callback) {
        try {
            WriteBatch batch = document.getFirestore().batch();
            batch.update(document, key, FieldValue.increment(incCount));
            batch.commit().addOnCompleteListener(task ->
                    UserSession.notifySaveResult(callback,key,entityId,task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Path entity_day_collection/<uniqueDayKey>/entity_collection, the per-day counterpart of
     * getEntityCollection.
     */
    public static CollectionReference getEntityDayCollection(String uniqueDayKey) {
        return getEntityDayCollectionRoot().document(uniqueDayKey).collection("entity_collection");
    }



    /**
     * Reads the misc documents of the day named by dayDocumentId, and handleWaterSleepResult gets
     * the result. A ParseException is only logged, and the callback is not called.
     */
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

    /**
     * Calls clearCachedData and then reloadCachedData on the DAO; a failure in either step is
     * logged.
     */
    private static void refreshCache() {
        try {
            GlobalApplication.getKetoDao().clearCachedData();
            GlobalApplication.getKetoDao().reloadCachedData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion of a review relation read. Each document becomes a ReviewRecord, and a number
     * that fails to parse drops that document. The list goes to saveReviewRecords, which by
     * position receives reviewUserId as the source user and appId as the target user. A failed
     * read is only logged.
     */
    static void parseReviewsSnapshot(CollectionReference culinary_reviews,String reviewUserId,String appId, Task taskRes) {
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

    /**
     * Main-thread end of syncReviewsLocally; null-safe.
     */
    private static void onReviewSyncComplete(SyncCallback syncCallback) {
        System.out.println("Review sync complete");
        if (syncCallback != null)
            syncCallback.onSuccess();
    }



    /**
     * Logs whether saveReview's batch committed.
     */
    private static void logReviewSaveResult(MediaItem mediaItem, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Review data saved: "+mediaItem.getEntityId());
        } else {
            System.out.println("Review data not saved: " + mediaItem.getEntityId()+" ERROR: "+ task.getException());
        }
    }


    /**
     * Moves the reviews of currentUserId, or the favourites when isReview is false, into
     * prevUserId's collection of the same kind. The source is read here, onOldUserReviewsLoaded
     * builds the items, and the source documents are deleted after the write commits. Errors while
     * building the references are only logged, and the callback is not called.
     */
    public static void fetchUserRelations(String currentUserId, String prevUserId,
                                          String appId, boolean isReview, CompletionCallback callback) {
        try {
            CollectionReference usersCollection = getFoodContributionDoc().collection("user_collection");
            CollectionReference curUserFInfoDocument = usersCollection.document(currentUserId)
                    .collection(isReview ? "review_collection":"favourite_collection");
            CollectionReference prevUserFInfoDocument = usersCollection.document(prevUserId)
                    .collection(isReview ? "review_collection":"favourite_collection");

            curUserFInfoDocument.get()
                    .addOnCompleteListener(task -> onOldUserReviewsLoaded(prevUserId,currentUserId,appId,isReview,
                            prevUserFInfoDocument,curUserFInfoDocument,callback,task));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds 1 to recipe_view_count of recipe_<id>, either in today's day collection or in the
     * overall entity collection. The day key comes from AppUtils.formatDateUtc for the current
     * moment.
     */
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

    /**
     * Path entity_day_collection under the app folder.
     */
    public static CollectionReference getEntityDayCollectionRoot() {
        return getFoodContributionDoc().collection("entity_day_collection");
    }

    /**
     * Every call returns a new batch; a batch takes no more writes once committed, so each
     * operation builds its own.
     */
    static WriteBatch getBatchWriter() {
        return GlobalApplication.getDefaultFirestore().batch();
    }

    /**
     * Inserts one menu feature; a failure is logged with the id and not rethrown.
     */
    private static void insertMenuFeature(int entityId, MenuFeature menuFeature) {
        System.out.println("Inserting menu feature:"+entityId);
        try {
            GlobalApplication.getKetoDao().insertMenuFeature(menuFeature);
        } catch (Exception e) {
            System.out.println("Inserting menu feature:"+entityId+" error: "+e);
        }
    }

    /**
     * Logs the path of a deleted old document.
     */
    private static void logOldRelationDeleted(DocumentReference oldReviewRelData, Void aVoid) {
        System.out.println("Old ReviewRelation Data deleted:"+ oldReviewRelData.getPath());
    }

    /**
     * Runs on a background thread. deleteUserReviews runs first for currentUserId, then the server
     * documents are inserted. A document is stored only when its recipe exists locally and it has
     * a positive rate or a non-blank review: rate "4.5" is kept, while rate "0" with review " " is
     * skipped. The recipe name and favourite flag come from the local database, not from the
     * document. Afterwards recipeFlagD is raised and completion is posted to the main thread 100
     * ms later.
     */
    private static void syncReviewsLocally(String currentUserId, Task result, SyncCallback syncCallback) {
        database.ActivityDatabase ketoDao = GlobalApplication.getKetoDao();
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
                    // A missing base_user_id falls back to the user's own id, and a missing
                    // base_time_stamp, below, to the review's own time_stamp; a missing app_id
                    // becomes "0".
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

    /**
     * For media, the photo or video url of mediaItem is saved in the user list field user_photo or
     * user_video, with no callback; otherwise the review is written with saveUserReview.
     */
    static void uploadMedia(boolean isImage,MediaItem mediaItem, boolean isMedia) {
        if (isMedia) {
            final String urlKey = isImage ? "user_photo":"user_video";
            final String urlValue = isImage ? mediaItem.getPhotoUrl():mediaItem.getVideoUrl();
            saveUserListField(mediaItem.getEntityId(),urlKey,urlValue,null);
        } else
            saveUserReview(mediaItem);
    }

    /**
     * Sets each item as recipe_<entityId> in culinary_reviews with its full map, replacing any
     * document with that id, and collects the same id in reviewRelCol for deletion.
     * onUserReviewsMigrated deletes those only after the commit succeeds. The other arguments pass
     * through for the log and the callback.
     */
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


    /**
     * Adds the seconds watched to recipe_view_time, in today's day collection or the overall one.
     * The long is cast to int, and no callback is passed.
     */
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

    /**
     * Listens to a recipe's live counts (entity_collection/recipe_<id>: current_recipe_view_count, favourite_count);
     * each change reaches the callback as a map of ints. Remove the returned registration to stop.
     */
    public static com.google.firebase.firestore.ListenerRegistration listenRecipeStats(android.app.Activity activity, int recipeId,
            callbacks.MapResultCallback callback) {
        return getEntityCollection().document("recipe_" + recipeId).addSnapshotListener((snapshot, error) -> {
            if (error != null) {
                callback.onFailure(error);
                return;
            }
            HashMap stats = new HashMap();
            if (snapshot != null && snapshot.exists() && snapshot.getData() != null) {
                for (Map.Entry<String, Object> entry : snapshot.getData().entrySet()) {
                    Object value = entry.getValue();
                    // Every Number is narrowed to an Integer, so 12.0 becomes 12; other values
                    // pass unchanged, and a missing document gives an empty map.
                    stats.put(entry.getKey(), value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : value);
                }
            }
            callback.onSuccess(stats);
        });
    }

    // The recipe detail's names for the recipe counters and the user's favourites and reports
    public static void incrementRecipeViewCount(int recipeId, boolean isDayCollection, CompletionCallback callback) {
        // Forwards to incrementViewCount.
        incrementViewCount(recipeId, isDayCollection, callback);
    }

    /**
     * Forwards the seconds to incrementViewTime.
     */
    public static void addRecipeViewDuration(int recipeId, long seconds, boolean isDayCollection) {
        incrementViewTime(recipeId, seconds, isDayCollection);
    }

    /**
     * Forwards the signed change to UserSession.incrementRecipeViewCount.
     */
    public static void updateCurrentViewCount(int recipeId, int change, CompletionCallback callback) {
        UserSession.incrementRecipeViewCount(recipeId, change, callback);
    }

    /**
     * Forwards to UserSession.setRecipeFavourite.
     */
    public static void updateFavouriteCount(int recipeId, boolean isAdded, CompletionCallback callback) {
        UserSession.setRecipeFavourite(recipeId, isAdded, callback);
    }

    /**
     * Alias of addFavouriteRecipe.
     */
    public static void addFavourite(ListItem recipe, String label) {
        addFavouriteRecipe(recipe, label);
    }

    /** Deletes the recipe from the user's favourite_collection. */
    public static void removeFavourite(int recipeId) {
        UserSession.removeFavouriteRecipe(recipeId);
    }

    /**
     * Alias of saveUserTags.
     */
    public static void updateUserTagPreferences(ArrayList<TagsKeyVal> tags) {
        saveUserTags(tags);
    }

    /**
     * Forwards to UserSession.saveReportedUsers.
     */
    public static void reportUser(String userId, String otherUserId, long reportTime, CompletionCallback callback) {
        UserSession.saveReportedUsers(userId, otherUserId, reportTime, callback);
    }

    /** Reads again whether the user is blocked (sp_user_block_status). */
    public static void checkUserStatus(FirebaseUser user, android.app.Activity activity, SharedPreferences.Editor editor,
            CompletionCallback callback) {
        // The same uid is passed as both user arguments of checkBlockedUser.
        UserSession.checkBlockedUser(user.getUid(), user.getUid(), editor, callback);
    }

    /** Reports another user's review (report_collection/<uid>_<time>, content type "review"). */
    public static void reportReview(model.UserReview review, CompletionCallback callback) {
        // A null review or user id fails at once with no exception; the callback must not be null.
        // content_key joins the review's user, review id and timestamp with underscores. The
        // report id joins the reporter and the current time, for example u1_5000, so two reports
        // by one user in the same millisecond share a document.
        String userId = getCurrentUserId();
        if (review == null || userId == null) {
            callback.onFailure(null);
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, Object> report = new HashMap<>();
        report.put("content_key", review.getUserId() + "_" + review.getReviewId() + "_" + review.getTimestamp());
        report.put("content_type", "review");
        report.put("content", review.getComment());
        report.put("reporter_id", userId);
        report.put("report_time", now);
        UserSession.getReportCollection().document(userId + "_" + now).set(report).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onFailure(task.getException());
            }
        });
    }

    // Edit-post screen callbacks: media deleted from a post / caption written to the post copies
    /** Deletes the post's media file at the position (storage and the post's lists); the callback hears the outcome. */
    public static void deleteMediaAt(Context context, int position, String channelUserId, String postId,
                                     ArrayList<String> mediaNames, boolean isRepost, DeleteMediaCallback callback) {
        // The CompletionCallback's exception is dropped, since DeleteMediaCallback.onFailure takes
        // none.
        UserSession.deleteMediaAt(context, position, channelUserId, postId, mediaNames, isRepost, new CompletionCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure();
            }
        });
    }

    /** Saves an edited caption in the user's post, then in the channel post list (which a repost keeps unverified). */
    public static void rbThenQb(String channelId, String postId, String caption, boolean isRepost,
                                UpdateMultiplePostsToRtdbCallback callback) {
        // Adapter that drops the exception for the parameterless callback.
        CompletionCallback done = new CompletionCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure();
            }
        };
        // The second write starts only after the first succeeds; a failure of either reports
        // onFailure once.
        UserSession.updatePostCaption(channelId, postId, caption, isRepost, new CompletionCallback() {
            @Override
            public void onSuccess() {
                UserSession.postChannelCaption(channelId, postId, caption, isRepost, done);
            }

            @Override
            public void onFailure(Exception e) {
                done.onFailure(e);
            }
        });
    }

    /**
     * Callback without error details, used by deleteMediaAt.
     */
    public interface DeleteMediaCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Callback without error details, used by rbThenQb.
     */
    public interface UpdateMultiplePostsToRtdbCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Forwards to UserSession.
     */
    public static String getCurrentUserId() {
        return UserSession.getCurrentUserId();
    }

    /**
     * Forwards to UserSession.
     */
    public static FirebaseUser getCurrentUser() {
        return UserSession.getCurrentUser();
    }

    // The signed-in account's name; "" for a guest or when no name was given
    public static String getUserDisplayName(Context context) {
        FirebaseUser user = getCurrentUser();
        String name = user != null ? user.getDisplayName() : null;
        return name != null ? name : "";
    }

    /**
     * Forwards to UserSession.
     */
    public static boolean isAnonymousUser() {
        return UserSession.isAnonymousUser();
    }

    /**
     * Forwards to UserSession.loadHomeFilter.
     */
    public static void loadHomeFilter(boolean mediateMealType, FirestoreCallback callback) {
        UserSession.loadHomeFilter(mediateMealType, callback);
    }

    // Sign-in with Firebase is offered when the app's resources enable it
    public static boolean isFirebaseLoginEnabled() {
        return GlobalApplication.getInstance().getResources().getBoolean(R.bool.isFirebaseLoginEnabled);
    }

    // Only a primary (email) account can have been deleted; guests go on to home at once
    public static boolean canOpenHomeDirectly() {
        FirebaseUser user = getCurrentUser();
        return user == null || user.isAnonymous();
    }

    /**
     * Alias of loadUserData.
     */
    public static void checkUserDeleted(UserDataCallback callback) {
        loadUserData(callback);
    }

    // Pushes meant for a user (replies, likes, channel verification) go to the topic of the user's id
    public static String getNotificationTopic() {
        return getCurrentUserId();
    }

    /**
     * Turns a snapshot listener event into a callback. An error, or a null snapshot without one,
     * reports onFailure with the exception, which may be null. Otherwise the data is copied into a
     * new HashMap, which is empty when the document has no data.
     */
    private static void handleSnapshotEvent(int id, MapCallback callback, DocumentSnapshot snapshot,
            FirebaseFirestoreException exception) {
        if (exception != null || snapshot == null) {
            System.out.println("Snapshot listener failed for:" + id + " error: " + exception);
            if (callback != null) {
                callback.onFailure(exception);
            }
            return;
        }
        HashMap map = snapshot.getData() != null ? new HashMap<>(snapshot.getData()) : new HashMap<>();
        if (callback != null) {
            callback.onSuccess(map);
        }
    }

    /**
     * Only logs the event with requestCode; the callback is not called.
     */
    private static void handleDocumentSnapshot(int requestCode, DocumentCallback callback, DocumentSnapshot snapshot,
            FirebaseFirestoreException error) {
        if (error != null) {
            System.out.println("Document listener failed for:" + requestCode + " error: " + error);
        } else {
            System.out.println("Document changed for:" + requestCode + " exists: " + (snapshot != null && snapshot.exists()));
        }
    }

    /**
     * Only logs; the callback is not called.
     */
    private static void onDocumentLoaded(DocumentCallback callback, DocumentReference documentRef, DocumentSnapshot snapshot) {
        System.out.println("Document loaded:" + documentRef.getPath() + " exists: " + (snapshot != null && snapshot.exists()));
    }

    /**
     * Formats a Firestore Timestamp as yyyy-MM-dd in the device's default time zone, with the
     * English locale.
     */
    private static String formatTimestamp(Timestamp timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(timestamp.toDate());
    }

    /**
     * Logs a failed review write.
     */
    private static void onReviewSaveFailure(Exception e) {
        System.out.println("Review not saved:" + e);
    }

    // Reads the user's like of an article from <userColl>/article_collection/article_<id>, keeps it in Room
    // (article_like) and then runs onFetched, off the main thread
    public static void fetchArticle(int articleId, Runnable onFetched) {
        try {
            DocumentReference docRef = getUserDataDoc(getCurrentUserId())
                    .collection("article_collection")
                    .document("article_" + articleId);
            docRef.get().addOnCompleteListener(task -> onArticleFetched(articleId, onFetched, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed read, a null result or a missing document stops here, and onFetched is not run.
     * Otherwise the stored like_status, if any, is written locally, and onFetched then runs on a
     * new background thread, not the main thread.
     */
    private static void onArticleFetched(int articleId, Runnable onFetched, Task task) {
        if (!task.isSuccessful() || task.getResult() == null || !((DocumentSnapshot) task.getResult()).exists()) {
            System.out.println("Article like not found:" + articleId + " " + task.getException());
            return;
        }
        Object likeStatus = ((DocumentSnapshot) task.getResult()).get(DB_KEY__USER_LIKE_STATUS);
        Executors.newSingleThreadExecutor().execute(() -> {
            if (likeStatus != null) {
                GlobalApplication.getKetoDao().insertLike(new model.ArticleLikeRequest(articleId, Integer.parseInt(likeStatus.toString())));
            }
            if (onFetched != null) {
                onFetched.run();
            }
        });
    }

    /**
     * Logs whether the article like batch committed.
     */
    private static void onArticleLikeUpdated(int articleId, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Article like saved:" + articleId);
        } else {
            System.out.println("Article like not saved:" + articleId + " " + task.getException());
        }
    }

    /**
     * Returns the ids of all result documents in result order; a failure is reported without the
     * exception.
     */
    private static void listDocumentIds(FirestoreListener callback, Task task) {
        if (task.isSuccessful()) {
            ArrayList ids = new ArrayList<>();
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                ids.add(document.getId());
            }
            if (callback != null) {
                callback.onSuccess(ids);
            }
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Logs the removed following entry.
     */
    private static void onFollowingRemoved(Void aVoid) {
        System.out.println("Channel removed from following list");
    }

    /**
     * Follow completion: the count changes by +1.
     */
    private static void onFollowComplete(String channelId, ActionCallback callback, Task task) {
        applyFollowChange(channelId, 1, callback, task);
    }

    /**
     * Unfollow completion: the count changes by -1.
     */
    private static void onUnfollowComplete(String channelId, ActionCallback callback, Task task) {
        applyFollowChange(channelId, -1, callback, task);
    }

    // Once the follower document is written or deleted, the channel's followers count follows it
    private static void applyFollowChange(String channelId, int change, ActionCallback callback, Task task) {
        // A successful count change is only logged; the callback hears failures of either step.
        if (task.isSuccessful()) {
            updateFollowersCount(change, channelId, new CountCallback() {
                @Override
                public void onSuccess(int count) {
                    System.out.println("Channel followers count:" + channelId + " " + count);
                }

                @Override
                public void onFailure(Exception e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            });
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    /**
     * Reads the day document and leaves the totals to saveCaloriesAndDuration; only success is
     * followed.
     */
    private static void updateDayTotals(DocumentReference dayRef, ActivityItem activityItem) {
        dayRef.get().addOnSuccessListener(snapshot -> saveCaloriesAndDuration(activityItem, dayRef, snapshot));
    }

    // No channel post action is known by its number here: the caller is told it failed
    private static void postChannelContent(int action, String first, String second, String third, String fourth,
            String fifth, boolean flag, ActionCallback callback) {
        System.out.println("Channel post action not sent:" + action);
        if (callback != null) {
            callback.onFailure(new Exception("Unknown channel post action: " + action));
        }
    }

    /**
     * Saves a local like, with the channel id as the user and the post timestamp as the post id,
     * as a one-element list.
     */
    private static void savePostLikeLocally(String channelId, String timestamp) {
        PostLike postLike = new PostLike();
        postLike.setUserId(channelId);
        postLike.setPostId(timestamp);
        GlobalApplication.getRecipeDao().saveAll(Collections.singletonList(postLike));
    }

    // A video link goes to the post's video list, any other link to its photo list
    private static void savePostMedia(String channelId, String postId, String mediaLink, CompletionCallback iCallback) {
        // The check ignores case, so .MP4 counts as video. Media verifying is passed as true, so
        // the post status is left untouched.
        boolean isPhoto = !mediaLink.toLowerCase(Locale.ENGLISH).endsWith(".mp4");
        addPostMedia(channelId, postId, mediaLink, isPhoto, true, iCallback);
    }

    /**
     * Copies review relation records from one user's review_relation_history to another's, under
     * recipe_<entity>_<user>_<time>. Example: entity 12, user u1 and time 99 give recipe_12_u1_99,
     * and a null time becomes the text null. migrateReviewRelations deletes the old documents
     * after the batch commits; a record that throws is skipped, and its old document is kept.
     */
    private static void saveReviewRecords(ArrayList<ReviewRecord> reviewsInfo, CollectionReference userCollection,
            String oldUserId, String newUserId) {
        WriteBatch batch = getBatchWriter();
        ArrayList oldDocRefs = new ArrayList<>();
        for (ReviewRecord record : reviewsInfo) {
            try {
                String docName = "recipe_" + record.getEntityId() + "_" + record.getUserId() + "_" + record.getTimeStamp();
                DocumentReference oldRef = userCollection.document(oldUserId).collection("review_relation_history").document(docName);
                batch.set(userCollection.document(newUserId).collection("review_relation_history").document(docName),
                        record.toMap());
                oldDocRefs.add(oldRef);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        batch.commit().addOnCompleteListener(task -> migrateReviewRelations(oldDocRefs, task));
    }

    /**
     * Deletes the source documents only after the target batch committed, then reports success
     * without waiting for the deletes. kind only labels the log.
     */
    private static void onUserReviewsMigrated(ArrayList documentReferences, boolean isReview, String curUserId,
            String prevUserId, ArrayList reviewList, CompletionCallback callback, Task task) {
        String kind = isReview ? "Review" : "Favourite";
        if (task.isSuccessful()) {
            System.out.println(kind + " data moved to user " + prevUserId + ": " + reviewList.size());
            for (DocumentReference ref : (ArrayList<DocumentReference>) documentReferences) {
                ref.delete().addOnSuccessListener(aVoid -> logOldRelationDeleted(ref, aVoid));
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            System.out.println(kind + " data moved to user " + prevUserId + " :: FAILED");
            if (callback != null) {
                callback.onFailure(task.getException());
            }
        }
    }

    /**
     * Collects id and count pairs from the old user's diet-type documents. Documents whose numbers
     * do not parse are skipped, and with no pairs nothing is migrated.
     */
    private static void buildCountList(String oldUserId, String newUserId, Task task) {
        if (task.isSuccessful()) {
            ArrayList countList = new ArrayList<>();
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                try {
                    int id = doc.get("id") == null ? 0 : Integer.parseInt(doc.get("id").toString());
                    int count = doc.get("count") == null ? 0 : Integer.parseInt(doc.get("count").toString());
                    countList.add(new FilterItem(id, count));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (countList.size() > 0) {
                migrateReviewEntries(countList, oldUserId, newUserId);
            }
        } else {
            System.out.println("Diet preference data of old user not read:" + task.getException());
        }
    }

    /**
     * Deletes the old diet-type documents once the copies are committed; a failed commit keeps
     * them.
     */
    private static void onReviewEntriesMigrated(ArrayList oldDocRefs, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Diet preference data updated to new user");
            for (DocumentReference oldRef : (ArrayList<DocumentReference>) oldDocRefs) {
                oldRef.delete().addOnSuccessListener(aVoid -> onOldDocumentDeleted(aVoid));
            }
        } else {
            System.out.println("Diet preference data updated to new user :: FAILED");
        }
    }

    /**
     * Background insert of diet preferences: a missing id or count is 0, and a non-numeric one
     * skips the document. Success is reported after the loop.
     */
    private static void storeUserData(Task task, AppDao dao, CompletionCallback callback) {
        for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
            try {
                FilterItem item = new FilterItem();
                item.setId(doc.get("id") == null ? 0 : Integer.parseInt(doc.get("id").toString()));
                item.setCount(doc.get("count") == null ? 0 : Integer.parseInt(doc.get("count").toString()));
                dao.insertDietPref(item);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // channel_status 1 is a verified channel; a channel id without status 1 is still being verified
    private static void checkChannelStatus(String channel, SharedPreferences.Editor editor, CompletionCallback callback,
            Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = (DocumentSnapshot) task.getResult();
            int status = 0;
            String channelId = "";
            try {
                if (document != null && document.get("channel_status") != null) {
                    status = Integer.parseInt(document.get("channel_status").toString());
                }
                if (document != null && document.get("channel_id") != null) {
                    channelId = document.get("channel_id").toString();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: status "1" stores verified and not in progress. Status 0 with channel_id
            // equal to channel, ignoring case, stores in progress. Any other id stores both flags
            // as false. A failed read writes nothing more and calls no callback, leaving the false
            // values the caller set.
            boolean isVerified = status == 1;
            boolean inProgress = !isVerified && channelId.equalsIgnoreCase(channel);
            System.out.println("Channel Status check : Firebase : status " + status + " in progress " + inProgress);
            editor.putBoolean("channel_status", isVerified)
                    .putBoolean("channel_verification_in_progress", inProgress)
                    .apply();
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            System.out.println("Channel Status check : Firebase : FAIL " + task.getException());
        }
    }

    /**
     * Needs sp_selected_app_language; without it nothing is read. Otherwise userDoc is read, and
     * addUserLanguage receives the document, the language, the preferences and the snapshot.
     */
    private static void updateLanguageLocale(DocumentReference userDoc, SharedPreferences preferences) {
        String language = preferences.getString("sp_selected_app_language", null);
        if (language == null) {
            return;
        }
        userDoc.get().addOnSuccessListener(snapshot -> addUserLanguage(userDoc, language, preferences, snapshot));
    }

    // Firestore roots. App-wide content (popular, trending, festivals, yoga) sits under the app's
    // document app_detail/927; users' shared data (user_collection, entity_collection, user_list,
    // channel posts, config) under the app's folder of user_contribution/android/Food; a user's
    // account (profile, devices, in-app purchases, channel) under user_detail/<uid>.
    public static DocumentReference getRootDocument() {
        return GlobalApplication.getDefaultFirestore().collection("app_detail").document(String.valueOf(927));
    }

    /**
     * Alias of getRootDocument.
     */
    public static DocumentReference getRootDoc() {
        return getRootDocument();
    }

    /**
     * Alias of getRootDocument.
     */
    public static DocumentReference getMainDataDoc() {
        return getRootDocument();
    }

    public static DocumentReference getFoodContributionDoc() {
        // The folder name is the app_name_english_sort string followed by _927.
        String appFolder = GlobalApplication.getInstance().getString(R.string.app_name_english_sort) + "_927";
        return GlobalApplication.getDefaultFirestore().collection("user_contribution").document("android")
                .collection("Food").document(appFolder);
    }

    /**
     * Alias of the app folder document.
     */
    public static DocumentReference getUsersRootDocument() {
        return getFoodContributionDoc();
    }

    /**
     * Alias of the app folder document.
     */
    public static DocumentReference getEntityRootDocument() {
        return getFoodContributionDoc();
    }

    /**
     * Path user_list under the app folder.
     */
    public static CollectionReference getUserListCollection() {
        return getUsersRootDocument().collection("user_list");
    }

    /**
     * Path user_detail/<userId> at the top level, outside the app folder.
     */
    public static DocumentReference getUserDetailDoc(String userId) {
        return GlobalApplication.getDefaultFirestore().collection("user_detail").document(userId);
    }

    /**
     * Alias of getUserCollection.
     */
    public static DocumentReference getUserDataDoc(String userId) {
        return getUserCollection(userId);
    }

    /**
     * Alias of getUserCollection.
     */
    public static DocumentReference getUserRootDocument(String userId) {
        return getUserCollection(userId);
    }

    /** Saves the user's height (cm), weight (kg) and health activity start date (yyyy-MM-dd) to health_collection/info. */
    public static void saveUserHealthInfo(float heightCm, float weightKg, String startDate, CompletionCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("user_height", heightCm);
        data.put("user_weight", weightKg);
        data.put("user_health_activity_start_date", startDate);
        // SetOptions.merge keeps every other field of the info document.
        getInfoDocument(getCurrentUserId()).set(data, SetOptions.merge()).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                if (callback != null) callback.onSuccess();
            } else {
                System.out.println("User health info not saved :" + task.getException());
                if (callback != null) callback.onFailure(task.getException());
            }
        });
    }

    // ---------------------------------------------------------------- reviews and shared media: the names their screens call

    public static void uploadMedia(MediaItem mediaItem, boolean isPhoto, Map uploadDetails, CompletionCallback callback) {
        // Forwards to UserSession.reportMedia.
        UserSession.reportMedia(mediaItem, isPhoto, uploadDetails, callback);
    }

    public static void voteMedia(int recipeId, String ownerId, long mediaTimestamp, int upChange, int downChange, int vote,
                                 CountCallback2 callback) {
        // Forwards to UserSession.voteMedia.
        UserSession.voteMedia(recipeId, ownerId, mediaTimestamp, upChange, downChange, vote, callback);
    }

    public static void reportContent(String userId, String otherUserId, long reportTime, CompletionCallback callback) {
        // Forwards to UserSession.saveReportedUsers, as reportUser does.
        UserSession.saveReportedUsers(userId, otherUserId, reportTime, callback);
    }

    public static void saveUserListField(int recipeId, String fieldKey, String fieldValue, CompletionCallback callback) {
        // Forwards to UserSession.saveUserListField.
        UserSession.saveUserListField(recipeId, fieldKey, fieldValue, callback);
    }

    public static void deleteHealthEntry(String ownerId, int recipeId, long mediaTimestamp) {
        // Forwards to UserSession.deleteHealthEntry.
        UserSession.deleteHealthEntry(ownerId, recipeId, mediaTimestamp);
    }

    /** A vote on another user's review (as updateReviewVote). */
    public static void saveReview(int entityId, String reviewUserId, String userId, long timeStamp, int voteUp, int voteDown,
                                  int likeStatus, CountCallback2 callback) {
        updateReviewVote(entityId, reviewUserId, userId, timeStamp, voteUp, voteDown, likeStatus, callback);
    }

    public static void saveReviewData(MediaItem review, boolean isNew) {
        // Overload of saveReview for the user's own review.
        saveReview(review, isNew);
    }

    public static void postReview(MediaItem review, CompletionCallback callback) {
        // Forwards to UserSession.postReview.
        UserSession.postReview(review, callback);
    }

    public static boolean isGuestUser() {
        // Forwards to UserSession.isGuestUser.
        return UserSession.isGuestUser();
    }

    public static String getUserPhotoUrl() {
        // Alias of getCurrentUserPhotoUrlSafe.
        return getCurrentUserPhotoUrlSafe();
    }

    public static void updateShareStatus(MediaItem item, boolean isPhoto) {
        // Forwards to UserSession.updateShareStatus.
        UserSession.updateShareStatus(item, isPhoto);
    }

    public static CollectionReference getRecipeUserList(int recipeId) {
        // Forwards to UserSession.getRecipeUserList.
        return UserSession.getRecipeUserList(recipeId);
    }

    /** The vote counts of the recipe's shared photos and videos (media_relation_count). */
    public static CollectionReference getRecipeVoteList(int recipeId) {
        return UserSession.getRecipeCountDoc(recipeId);
    }
}
