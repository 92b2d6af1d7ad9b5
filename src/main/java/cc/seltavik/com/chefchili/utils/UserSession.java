/*
 * Reads and writes the signed-in user's Firestore documents, Firebase Storage files and Google Fit
 * history for profile, channel post, comment, recipe counter and health features, and moves such
 * data from one user id or path to another. Many write paths take a WriteBatch from
 * getBatchWriter, put whole or field-merged maps into it, commit, and hand the commit Task to one
 * of many small notify, forward or log methods that translate it for a callback. Channel posts and
 * their comments exist twice, under the owner's channel_collection/posts/post_list and in the
 * shared channel_post_collection keyed <owner>_<post>, so post and comment changes write both
 * copies. Migration helpers such as migrateUserRecipes and fetchMediaRelationHistory copy
 * documents to the new location and delete the old ones only after the copy commits. Paths built
 * from getCurrentUserId read FirebaseAuth at each call, and several readers return a list at once
 * that the query later fills.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import static cc.seltavik.com.chefchili.utils.FirestoreHelper.*;

import app.recipes.db.RecipeDatabase;
import b2.ReviewListener;
import callback.ActivityListCallback;
import callback.BooleanCallback;
import callback.FirestoreCallback;
import callback.IdListCallback;
import callback.UploadCallback;
import callbacks.ArrayListCallback;
import callbacks.ChannelIdCallback;
import callbacks.CommentListCallback;
import callbacks.CompletionCallback;
import callbacks.CountCallback;
import callbacks.CountCallback2;
import callbacks.ListCallback;
import callbacks.ListCallback2;
import callbacks.MapCallback;
import callbacks.PostFetchCallback;
import callbacks.PostListCallback;
import callbacks.RecipeListCallback;
import callbacks.RecipePageCallback;
import callbacks.SyncCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import channel.ChannelInfo;
import channel.ChannelPost;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;
import d2.DeleteStatusCallback;
import database.ActivityDatabase;
import j2.RecipeCacheDb;
import listeners.ChannelFetchCallback;
import m2.ActiveChannelsCallback;
import m2.ChannelListCallback;
import model.ActivityItem;
import model.CommentItem;
import model.CommentLikeState;
import model.FestivalItem;
import model.ListItem;
import model.MediaItem;
import model.MediaRecord;
import model.MediaVote;
import model.MediaVoteSlot;
import model.NotificationRecord;
import model.ReportedUser;
import model.ReviewRelation;
import model.StepEntry;
import model.Yoga;
import models.DietPreferenceCount;
import models.MediaCount;
import models.MediaMetadata;
import models.RecipeViewItem;
import models.StepRecord;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

// Firestore, Storage and Google Fit helpers for the signed-in user: user, channel post,
// recipe and health data.
public abstract class UserSession {

    /**
     * Reports another user's recipe photo or video. One batch marks the current user's media
     * relation entry for that media with status 1 and adds a document to report_collection
     * describing the content; the callback receives the commit outcome through forwardTaskResult.
     * When both the base user id and the fallback id are null nothing is written and the callback
     * is not called.
     */
    public static void reportMedia(
            MediaItem mediaItem,
            boolean postStatus,
            Map uploadDetails,
            CompletionCallback callback) {

        String entityId = mediaItem.getBaseUserId();

        // An owner id that has no text falls back to getFallbackId; only a null fallback stops the
        // report, so any non-null fallback string is used as the owner id.
        if (!CommonUtils.hasText(entityId)) {
            entityId = mediaItem.getFallbackId();
        }

        if (entityId != null) {

            WriteBatch writeBatch = getBatchWriter();

            String currentUserId = getCurrentUserId();

            // The relation entry lives in the current user's media_relation_history as
            // recipe_<recipeId>_<ownerId>_<timestamp>; for recipe 12, owner u9 and timestamp 1700
            // that is recipe_12_u9_1700, so reporting the same media again rewrites the same
            // document instead of adding one.
            DocumentReference mediaTitleDocIn = getMediaRelationEntry(
                    currentUserId,
                    entityId,
                    mediaItem.getRecipeId(),
                    mediaItem.getTimestamp());

            ReviewRelation vote = new ReviewRelation();

            vote.setRecipeId(mediaItem.getRecipeId());
            vote.setEntityId(entityId);
            vote.setTimestamp(mediaItem.getTimestamp());
            vote.setStatus(1);
            Map mediaMap = vote.toMap();

            // mergeFields limited to the map's own keys writes only the keys ReviewRelation.toMap
            // produced, so other fields already on the relation entry are kept.
            writeBatch.set(
                    mediaTitleDocIn,
                    mediaMap,
                    SetOptions.mergeFields(getMapKeys(mediaMap)));

            long now = System.currentTimeMillis();

            // Report documents are keyed by reporter id and the current millisecond, e.g.
            // u1_1700000000000, so each report gets its own document unless the same reporter
            // sends two within one millisecond.
            DocumentReference mediaDocAll = getReportCollection()
                    .document(currentUserId + "_" + now);

            MediaMetadata metadata = new MediaMetadata();

            // The content key joins owner id, recipe id and the upload's mediaTimestamp with
            // underscores, e.g. u9_12_1700. uploadDetails must contain both mediaTimestamp and
            // url: a missing key makes toString throw a NullPointerException before the batch is
            // committed.
            metadata.setContentKey(entityId + "_" + mediaItem.getRecipeId() + "_" +
                    uploadDetails.get("mediaTimestamp").toString());
            // The postStatus flag picks the type label: true files the report as a photo, false as
            // a video.
            metadata.setContentType(postStatus ? "photo" : "video");
            metadata.setContent(uploadDetails.get("url").toString());
            metadata.setReporterId(currentUserId);
            metadata.setEntityId(entityId);
            metadata.setReportTime(now);

            Map mediaDetailsIn = metadata.toMap();

            writeBatch.set(mediaDocAll, mediaDetailsIn);

            // forwardTaskResult calls onSuccess or onFailure without a null check, so callers must
            // pass a callback.
            writeBatch.commit().addOnCompleteListener(task -> forwardTaskResult(callback, task));
        }
    }

    /**
     * Returns null when nobody is signed in; getCurrentUserId, isGuest, isAnonymousUser and the
     * other account checks in this class build on it.
     */
    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /**
     * Each call creates a new single-thread executor and runs persistList on it, so the recipe DAO
     * write and the callback both happen on that background thread rather than the caller's; a
     * callback that touches views has to move back to the main thread itself.
     */
    public static void saveInBackground(final ArrayList mediaCounts, CompletionCallback callback) {
        Executors.newSingleThreadExecutor()
                .execute(() -> persistList(mediaCounts, callback));
    }

    /**
     * Runs on the background thread started by onFestivalsLoaded. For each fetched document it
     * parses start_date and end_date, copies the epoch-millisecond values onto the festival with
     * the same festival_id and saves that festival through the activity DAO; the callback reports
     * success once every document has been tried.
     */
    private static void applyFestivalDates(Task task, ArrayList festivals, CompletionCallback callback) {
        // SimpleDateFormat built without a locale or zone uses the device defaults, so the stored
        // millis are local midnight of each yyyy-MM-dd date.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ActivityDatabase db = GlobalApplication.getKetoDao();
        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            try {
                // A missing festival_id becomes 0, which matches only a festival whose own id is
                // 0; a non-numeric id throws NumberFormatException and the catch below skips the
                // document.
                int festivalId = document.getData().get("festival_id") == null
                        ? 0
                        : Integer.parseInt(document.getData().get("festival_id").toString());
                Object startValue = document.getData().get("start_date");
                String endDate = "";
                String startDate = startValue == null ? "" : document.getData().get("start_date").toString();
                if (document.getData().get("end_date") != null) {
                    endDate = document.getData().get("end_date").toString();
                }
                // Both dates must parse: an absent date leaves an empty string, parse throws
                // ParseException and the catch skips the whole document, so a festival is never
                // given only one of its two dates.
                long startTime = format.parse(startDate).getTime();
                long endTime = format.parse(endDate).getTime();
                // The break stops at the first festival with a matching id; later festivals in the
                // list with the same id keep their old dates.
                for (FestivalItem festival : (ArrayList<FestivalItem>) festivals) {
                    if (festival.getFestivalId() == festivalId) {
                        festival.setStartDate(startTime);
                        festival.setEndDate(endTime);
                        db.updateFestival(festival);
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Success is reported after the loop even if every document was skipped, so callers cannot
        // tell a partial update from a full one.
        callback.onSuccess();
    }

    // Removes the old user documents once their data has been copied to the new location.
    private static void onUserInfoMigrated(String userId, String deviceId, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            // The old login_info, app document 927, device document and the user document itself
            // are deleted in one batch only after the copy batch committed, so a failed copy
            // leaves the old data in place.
            WriteBatch batch = getBatchWriter();
            DocumentReference userDoc = getUserDetailDoc(userId);
            DocumentReference loginInfoDoc = userDoc.collection("profile").document("login_info");
            DocumentReference appDoc = userDoc.collection("app_collection").document("927");
            DocumentReference deviceDoc = userDoc.collection("device_collection").document(deviceId);
            batch.delete(loginInfoDoc);
            batch.delete(appDoc);
            batch.delete(deviceDoc);
            batch.delete(userDoc);
            // The callback reports success right away, before the delete batch finishes; the
            // delete outcome reaches only onOldUserDeleted.
            batch.commit().addOnCompleteListener(deleteTask -> onOldUserDeleted(deleteTask));
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            System.out.println("User info migrate error:" + task.getException());
            if (callback != null) {
                callback.onFailure(task.getException());
            }
        }
    }

    /**
     * Failure listener of the Google Fit step read in loadStepCountHistory; it only logs, and no
     * caller hears of the failure.
     */
    private static void onWeeklyStepsFailed(Exception error) {
        System.out.println("Google Fit : Total Steps for week : Failed");
    }

    /**
     * Turns a commit task into the optional callback's success or failure, logging the error when
     * the save failed.
     */
    private static void onDemographicInfoSaved(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            System.out.println("UserDemographicInfo not saved :" + task.getException());
            if (callback != null) {
                callback.onFailure(task.getException());
            }
        }
    }

    /**
     * Resets one counter field of the recipe_<recipeId> document in the entity collection to 0.
     * update fails when the document does not exist; a failure is reported nowhere, and success is
     * only logged by logRecipeCountReset.
     */
    public static void saveRecipeField(int recipeId, String field) {
        DocumentReference doc = getEntityCollection()
                .document("recipe_" + recipeId);

        doc.update(field, 0)
                .addOnSuccessListener(unused -> logRecipeCountReset(field, doc, unused));
    }

    /**
     * Starts two writes that do not wait for each other: FirestoreHelper.loadEntityDocument checks
     * the recipe's entity document and passes whether it exists to FirestoreHelper.uploadMedia,
     * while createMediaCount creates a zeroed vote counter for the same media under the recipe.
     */
    public static void updateShareStatus(
            MediaItem item,
            boolean updateStatus) {

        FirestoreHelper.loadEntityDocument(
                item.getRecipeId(),
                exists -> FirestoreHelper.uploadMedia(
                        updateStatus,
                        item,
                        exists));

        UserSession.createMediaCount(
                item.getBaseUserId(),
                item.getRecipeId(),
                item.getTimestamp());
    }

    /**
     * Reports another user's recipe review in the same shape as reportMedia: one batch marks the
     * current user's review relation entry with status 1 and adds a report_collection document
     * whose content is the review text. Nothing happens when both owner ids are null, and the
     * callback must be non-null because forwardTaskOutcome calls it directly.
     */
    public static void postReview(MediaItem reviewDetails, CompletionCallback callback) {

        String entityId = reviewDetails.getBaseUserId();

        if (!CommonUtils.hasText(entityId)) {
            entityId = reviewDetails.getFallbackId();
        }

        if (entityId != null) {

            WriteBatch writeBatch = getBatchWriter();

            // The review time identifies the review; a time of 0 is replaced by the media
            // timestamp so the relation entry and the content key still carry a usable time.
            long startTime = reviewDetails.getReviewTime();

            if (startTime == 0) {
                startTime = reviewDetails.getTimestamp();
            }

            String currentUserId = getCurrentUserId();

            // getReviewRelationEntry puts the entry under the reporter's review_relation_history
            // as recipe_<recipeId>_<ownerId>_<time>, e.g. recipe_12_u9_1700, so a repeated report
            // overwrites it.
            DocumentReference mediaTitleDocIn = getReviewRelationEntry(
                    currentUserId,
                    entityId,
                    reviewDetails.getRecipeId(),
                    startTime);

            ReviewRelation userReview = new ReviewRelation();

            userReview.setRecipeId(reviewDetails.getRecipeId());
            userReview.setEntityId(entityId);
            userReview.setTimestamp(startTime);
            userReview.setStatus(1);
            Map reviewMap = userReview.toMap();

            writeBatch.set(
                    mediaTitleDocIn,
                    reviewMap,
                    SetOptions.mergeFields(getMapKeys(reviewMap)));

            long now = System.currentTimeMillis();

            DocumentReference mediaDocAll = getReportCollection()
                    .document(currentUserId + "_" + now);

            MediaMetadata metadata = new MediaMetadata();

            // The content key is owner, recipe and review time joined by underscores, e.g.
            // u9_12_1700, the same parts that make up the relation entry id.
            metadata.setContentKey(entityId + "_" + reviewDetails.getRecipeId()
                    + "_" + startTime);
            metadata.setContentType("review");
            metadata.setContent(reviewDetails.getReviewText());
            metadata.setReporterId(currentUserId);
            metadata.setEntityId(entityId);
            metadata.setReportTime(now);

            Map mediaDetailsIn = metadata.toMap();
            writeBatch.set(mediaDocAll, mediaDetailsIn);
            writeBatch.commit().addOnCompleteListener(task -> forwardTaskOutcome(callback, task));
        }
    }

    /**
     * Refreshes the local reported-user table from a user's reported_user collection: a new
     * background thread clears the table, the collection is read, and storeReportedUsers inserts
     * one row per document before reporting success. A null id fails with a null exception; an
     * exception while starting the read is logged and passed to the callback.
     */
    public static void reportUser(String userId, CompletionCallback callback) {

        if (userId != null) {

            try {

                // The collection path comes from the userId argument, not from the signed-in user,
                // whereas saveReportedUsers writes under the signed-in user.
                CollectionReference users = getUserCollection(userId)
                        .collection("reported_user");

                final ActivityDatabase db = GlobalApplication.getKetoDao();

                // The clear runs on its own new executor and is started before the read is issued,
                // so the calling thread never waits on the DAO.
                Executors.newSingleThreadExecutor()
                        .execute(() -> refreshCache(db));

                Task<QuerySnapshot> writeOp = users.get();

                writeOp.addOnCompleteListener(dbRes -> storeReportedUsers(dbRes, db, callback));

            } catch (Exception ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onFailure(ex);
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(null);
            }
        }
    }

    /**
     * Checks whether the signed-in user follows a channel: it reads the channel's entry in the
     * user's channel_following collection, and verifyChannelId succeeds only when that entry's
     * channel_id equals the given id, ignoring case. A missing entry reads as an empty id and
     * fails with a null exception; a failed read passes its own error.
     */
    public static void checkChannelFollowing(String channelId, CompletionCallback callback) {
        DocumentReference followingDoc = getProfileCollection()
                .collection("channel_following")
                .document(channelId);
        // Only exceptions thrown while starting the read are caught, and they are logged without
        // calling the callback.
        try {
            followingDoc.get().addOnCompleteListener(task -> verifyChannelId(channelId, callback, task));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Completion handler of the festival query: on success the date parsing and DAO writes move to
     * a new background thread through applyFestivalDates; on failure the error goes straight to
     * the callback, which must be non-null.
     */
    static void onFestivalsLoaded(ArrayList festivals, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() -> applyFestivalDates(task, festivals, callback));
        } else {
            callback.onFailure(task.getException());
        }
    }

    // Copies the basic profile fields of the old document into the new one, keeping values
    // the new document already holds.
    static void migrateUserBasicInfoPart(
            HashMap oldDocData,
            DocumentReference newDoc,
            WriteBatch batch,
            String userId,
            String deviceId,
            CompletionCallback callback,
            DocumentSnapshot existingSnapshot) {

        // Languages are merged rather than replaced. When the new document already has
        // user_languages, each old language is added with its own arrayUnion update outside the
        // batch, so duplicates are dropped and these updates stay even if the batch later fails. A
        // value that is not a list of strings throws, and the catch skips only the language step.
        try {
            Object languages = oldDocData.get("user_languages");
            if (existingSnapshot.contains("user_languages")) {
                if (languages != null) {
                    for (String language : (ArrayList<String>) languages) {
                        newDoc.update("user_languages", FieldValue.arrayUnion(language))
                                .addOnSuccessListener(unused -> onLanguageListMigrated(language, unused));
                    }
                } else {
                    System.out.println("migrateUserBasicInfoPart null language list");
                }
            } else {
                // Without an existing list the old list goes into the batch as it is, merged by
                // field name; a null old list writes user_languages as null.
                ArrayList languageList = (ArrayList) languages;
                Map data = new HashMap<>();
                data.put("user_languages", languageList);
                batch.set(newDoc, data, SetOptions.mergeFields(getMapKeys(data)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Age, gender and country are copied only when the new document lacks the field
        // altogether; a field that exists, even as null or empty, keeps the new value. The old
        // values must be strings, as they are cast directly.
        if (!existingSnapshot.contains("user_age")) {
            Object ageValue = oldDocData.get("user_age");
            if (ageValue != null) {
                String age = (String) ageValue;
                Map data = new HashMap<>();
                data.put("user_age", age);
                batch.set(newDoc, data, SetOptions.mergeFields(getMapKeys(data)));
            }
        }
        if (!existingSnapshot.contains("user_gender")) {
            Object genderValue = oldDocData.get("user_gender");
            if (genderValue != null) {
                String gender = (String) genderValue;
                Map data = new HashMap<>();
                data.put("user_gender", gender);
                batch.set(newDoc, data, SetOptions.mergeFields(getMapKeys(data)));
            }
        }
        if (!existingSnapshot.contains("user_country")) {
            Object countryValue = oldDocData.get("user_country");
            if (countryValue != null) {
                String country = (String) countryValue;
                Map data = new HashMap<>();
                data.put("user_country", country);
                batch.set(newDoc, data, SetOptions.mergeFields(getMapKeys(data)));
            }
        }
        try {
            // Height is replaced when it is absent, null or parses to 0, e.g. a new value of "0"
            // or 0.0 gives way to an old 172.5. A new value that is not numeric text throws
            // NumberFormatException, caught so height stays as it is; the old value must be a
            // Number.
            if (!existingSnapshot.contains("user_height") || existingSnapshot.get("user_height") == null
                    || Float.parseFloat(existingSnapshot.get("user_height").toString()) == 0.0F) {
                Object heightValue = oldDocData.get("user_height");
                if (heightValue != null) {
                    float height = ((Number) heightValue).floatValue();
                    Map data = new HashMap<>();
                    data.put("user_height", height);
                    batch.set(newDoc, data, SetOptions.mergeFields(getMapKeys(data)));
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        try {
            // Weight follows the same rule as height: absent, null or zero on the new document
            // lets the old numeric value through.
            if (!existingSnapshot.contains("user_weight") || existingSnapshot.get("user_weight") == null
                    || Float.parseFloat(existingSnapshot.get("user_weight").toString()) == 0.0F) {
                Object weightValue = oldDocData.get("user_weight");
                if (weightValue != null) {
                    float weight = ((Number) weightValue).floatValue();
                    Map data = new HashMap<>();
                    data.put("user_weight", weight);
                    batch.set(newDoc, data, SetOptions.mergeFields(getMapKeys(data)));
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        try {
            // The activity start date is replaced when it is absent, null or an empty string; the
            // old value must be a string.
            if (!existingSnapshot.contains("user_health_activity_start_date")
                    || existingSnapshot.get("user_health_activity_start_date") == null
                    || existingSnapshot.get("user_health_activity_start_date").toString().isEmpty()) {
                Object startDateValue = oldDocData.get("user_health_activity_start_date");
                if (startDateValue != null) {
                    String startDate = (String) startDateValue;
                    Map data = new HashMap<>();
                    data.put("user_health_activity_start_date", startDate);
                    batch.set(newDoc, data, SetOptions.mergeFields(getMapKeys(data)));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // All field copies above share this one batch, so they land together; onUserInfoMigrated
        // deletes the old documents only if this commit succeeded.
        batch.commit().addOnCompleteListener(task -> onUserInfoMigrated(userId, deviceId, callback, task));
    }

    /**
     * Success handler of the Google Fit read started by loadMoveMinutesHistory. It turns each
     * non-zero data point into a StepRecord with an estimated calorie figure, merges the new
     * records into the saved list through mergeStepEntries, and records the day before startLocal
     * as the last late-night update. The startMillis argument carries loadMoveMinutesHistory's
     * daysBack count and is passed on unchanged.
     */
    private static void persistStepReports(
            SharedPreferences prefs,
            ArrayList newEntries,
            ArrayList savedEntries,
            long startMillis,
            ZonedDateTime startLocal,
            DataReadResponse readOp) {

        for (Bucket bucket : readOp.getBuckets()) {

            for (DataSet dataSet : bucket.getDataSets()) {

                for (DataPoint dp : dataSet.getDataPoints()) {

                    // The loop body does not use field, so a data point whose type has several
                    // fields yields one record per field.
                    for (Field field : dp.getDataType().getFields()) {

                        // The timestamp is placed in the device zone so the record's year, month
                        // and day are the user's local calendar day.
                        ZonedDateTime time = Instant
                                .ofEpochMilli(dp.getTimestamp(TimeUnit.MILLISECONDS))
                                .atZone(ZoneId.systemDefault());

                        // The value is read from the data point's FIELD_DURATION field as an int;
                        // points whose value is 0 add no record.
                        int stepCount = dp.getValue(Field.FIELD_DURATION).asInt();

                        if (stepCount != 0) {

                            int year = time.getYear();
                            int month = time.getMonthValue();
                            int day = time.getDayOfMonth();

                            // Weight and height come from the preferences; a value that was never
                            // saved reads as 0.
                            double weight = prefs
                                    .getFloat("sp_user_weight", 0.0f);

                            // Height is stored in centimetres and divided by 100 into metres, so
                            // 175 becomes 1.75. With no stored height the formula divides by zero,
                            // giving infinity, or NaN when weight is also 0.
                            double height = prefs
                                    .getFloat("sp_user_height", 0.0f) / 100.0f;

                            // Calories burned per minute of walking, estimated from weight and height.
                            double bmr = 0.035 * weight
                                    + 1.9599999999999997 / height * 0.029 * weight;

                            // Worked example: weight 70 and height 1.75 give 0.035*70 +
                            // 1.96/1.75*0.029*70 = 2.45 + 2.2736 ≈ 4.72, so a value of 30 is
                            // stored with about 141.7 calories.
                            double savedSteps = stepCount * bmr;

                            StepRecord stepRecord = new StepRecord();

                            stepRecord.setYear(year);
                            stepRecord.setMonth(month);
                            stepRecord.setDay(day);
                            stepRecord.setSteps(stepCount);
                            stepRecord.setCalories(savedSteps);

                            newEntries.add(stepRecord);
                        }
                    }
                }
            }
        }

        // Merging happens once, after every bucket has been read; mergeStepEntries then hands the
        // merged list on to syncStepActivities.
        UserSession.mergeStepEntries(savedEntries, newEntries, prefs, startMillis);

        // Calendar.getInstance keeps the current time of day; only the date is replaced with the
        // day before startLocal. Calendar months are 0-based, hence the -1.
        Calendar calendar = Calendar.getInstance();

        calendar.set(
                startLocal.minusDays(1).getYear(),
                startLocal.minusDays(1).getMonthValue() - 1,
                startLocal.minusDays(1).getDayOfMonth());

        calendar.getTimeInMillis();

        // The stored value is the epoch millisecond count written as a string.
        prefs.edit()
                .putString("date_steps_data_updated_last_late_night",
                        String.valueOf(calendar.getTimeInMillis()))
                .apply();
    }

    private static void onDietPreferenceCommitted(Task task) {
        task.isSuccessful();
    }

    /**
     * Writes one value into the same field of two documents in one batch: the user's
     * review_collection entry for the recipe and the user's entry in the recipe's user_list, so
     * the two copies agree. update fails when either document is missing, and then neither
     * changes; only success is logged.
     */
    public static void updateRecipeCounter(String field, String userId, int recipeId, int value) {
        WriteBatch batch = getBatchWriter();
        DocumentReference recipeDoc = getReviewDoc(userId, recipeId);
        DocumentReference recipeUserDoc = getRecipeUserDocument(userId, recipeId);
        batch.update(recipeDoc, field, value);
        batch.update(recipeUserDoc, field, value);
        batch.commit().addOnSuccessListener(unused -> logReviewVoteFixed(recipeId, userId, field, value, unused));
    }

    /**
     * Rewrites the trending or popular recipe list. Each view becomes document recipe_<id> holding
     * the id, view count and view time, and the list_update_time document records when the list
     * was written; handlePopularRecipeList reads it back to judge whether the list is still
     * current. The callback gets the commit outcome through reportTaskResult.
     */
    public static void saveRecipeViews(boolean trending, ArrayList views, CompletionCallback callback) {
        CollectionReference collection;
        if (trending) {
            collection = getTrendingCollection();
        } else {
            collection = popularRecipeCollection();
        }
        WriteBatch batch = getBatchWriter();
        for (RecipeViewItem view : (ArrayList<RecipeViewItem>) views) {
            DocumentReference viewDoc = collection.document("recipe_" + view.getRecipeId());
            HashMap data = new HashMap<>();
            data.put("entity_id", view.getRecipeId());
            data.put("recipe_view_count", view.getViewCount());
            data.put("recipe_view_time", view.getViewTime());
            // set without merge replaces each recipe document; recipes that were in an earlier
            // list but are not in views keep their old documents.
            batch.set(viewDoc, data);
        }
        DocumentReference updateTimeDoc = collection.document("list_update_time");
        HashMap updateData = new HashMap<>();
        // CommonUtils.formatDate writes the time that handlePopularRecipeList parses with
        // DateTimeUtils.getDateTimePattern(true), so the two formats have to agree.
        updateData.put("time", CommonUtils.formatDate(new Date(), true));
        // The marker also carries recipe_view_count and recipe_view_time so that queryRecipeList,
        // which orders by one of those fields and so leaves out documents lacking it, still
        // returns the marker.
        updateData.put("recipe_view_count", 1);
        updateData.put("recipe_view_time", 1);
        batch.set(updateTimeDoc, updateData);
        batch.commit().addOnCompleteListener(task -> reportTaskResult(callback, task));
    }

    /**
     * Marks one or two users as reported (status 1, with reportTime) in the signed-in user's
     * reported_user collection, in one batch. The second id is skipped when null or equal to the
     * first ignoring case; a null first id fails with a null exception, and the commit outcome
     * goes to onUserReportSent.
     */
    public static void saveReportedUsers(String userId, String otherUserId, long reportTime, CompletionCallback callback) {
        if (userId != null) {
            try {
                WriteBatch batch = getBatchWriter();
                // Documents are keyed by the reported user's id, so reporting the same user again
                // overwrites the earlier time instead of adding a row.
                batch.set(getUserCollection(getCurrentUserId()).collection("reported_user").document(userId),
                        new ReportedUser(userId, 1, reportTime).toMap());
                if (otherUserId != null && !otherUserId.equalsIgnoreCase(userId)) {
                    batch.set(getUserCollection(getCurrentUserId()).collection("reported_user").document(otherUserId),
                            new ReportedUser(otherUserId, 1, reportTime).toMap());
                }
                batch.commit().addOnCompleteListener(task -> onUserReportSent(userId, callback, task));
            } catch (Exception ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onFailure(ex);
                }
            }
        } else if (callback != null) {
            callback.onFailure(null);
        }
    }

    /**
     * Returns the Firebase uid, or null when nobody is signed in.
     */
    public static String getCurrentUserId() {
        final FirebaseUser user = getCurrentUser();
        return user != null ? user.getUid() : null;
    }

    public static String getUserId(android.content.Context context) {
        return getCurrentUserId();
    }

    /** True when no account is signed in or it is a guest (anonymous) one. */
    public static boolean isGuest() {
        return getCurrentUser() == null || getCurrentUser().isAnonymous();
    }

    /**
     * Unlike isGuest, which is also true when nobody is signed in, this is true only for a
     * signed-in anonymous account.
     */
    public static boolean isAnonymousUser() {
        return getCurrentUser() != null && UserSession.getCurrentUser().isAnonymous();
    }

    /**
     * Empties the local reported-user table so reportUser's freshly read rows replace it.
     */
    private static void refreshCache(ActivityDatabase db) {
        db.clearReportedUsers();
    }

    /**
     * Logs, then hands the error to the callback when there is one.
     */
    static void onBasicInfoMigrationFailed(CompletionCallback callback, Exception error) {
        System.out.println("migrateUserBasicInfoPart newDoc failed");
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    private static void onWeeklyStepsReadFailed(Exception error) {
        System.out.println("Google Fit : Total Steps for week : Failed");
    }

    // Counts the user's interest in the tags (e.g. a base ingredient picked in Cook-With), as FirestoreHelper does.
    public static void saveUserTags(List<cc.seltavik.com.chefchili.dto.TagsKeyVal> tags) {
        // Copying into a new ArrayList gives FirestoreHelper an ArrayList whatever List type the
        // caller passed, and keeps the caller's later changes to its list out of the save.
        FirestoreHelper.saveUserTags(new ArrayList<>(tags));
    }

    // Counts a diet the user filtered recipes by (+1 included, -1 excluded) in the user's type_of_diet
    // collection, one document per diet id (read back by FirestoreHelper.saveDietPrefs).
    public static void updateRecipeCount(Context context, String dietName, int increment, CountCallback callback) {
        String userId = getCurrentUserId();
        // Signed out, the method returns without calling the callback.
        if (userId == null) {
            return;
        }
        // The diet name is matched ignoring case against the local diet list; only the first match
        // is counted, and an unknown name does nothing and never calls the callback.
        for (model.FilterItem diet : (ArrayList<model.FilterItem>) RecipeDatabase.getInstance(context).getTypeOfDiets(null, true)) {
            if (diet.getName().equalsIgnoreCase(dietName)) {
                DocumentReference dietDoc = getDietTypeCollection(userId).document(String.valueOf(diet.getId()));
                // The count is updated only after the diet document has been read; a failed read
                // calls neither callback method.
                dietDoc.get().addOnSuccessListener(snapshot ->
                        updateDietPreferenceCount("count", increment, dietDoc, diet.getId(), callback, snapshot));
                return;
            }
        }
    }

    // Adds the increment to the stored diet preference count, repairing negative or
    // text-formatted values, and reports the resulting count.
    private static void updateDietPreferenceCount(String key, int increment, DocumentReference preferenceDoc,
            int preferenceId, CountCallback callback, DocumentSnapshot snapshot) {
        WriteBatch batch = getBatchWriter();
        // A document that does not exist yet is created at the bottom with the increment as its
        // count; an existing one is adjusted in place.
        if (snapshot.exists()) {
            // An existing document without the key is left as it is and the callback reports 0.
            if (snapshot.get(key) != null) {
                NumberFormatException formatError = null;
                int currentCount = 0;
                boolean storedAsText = false;
                try {
                    // getLong throws when the field is stored as text, e.g. "5"; the fallback
                    // parses the text and flags it so the field is rewritten as a number below.
                    currentCount = snapshot.getLong(key).intValue();
                } catch (Exception ex) {
                    try {
                        ex.printStackTrace();
                        currentCount = Integer.parseInt(snapshot.get(key).toString());
                        storedAsText = true;
                    } catch (NumberFormatException parseError) {
                        formatError = parseError;
                    }
                }
                if (formatError == null) {
                    try {
                        int newCount;
                        // A negative increment (an exclusion) adds to a count that is already
                        // negative and otherwise starts over at the increment: stored -2 with -1
                        // becomes -3, stored 3 with -1 becomes -1.
                        if (increment < 0) {
                            if (currentCount < 0) {
                                newCount = currentCount + increment;
                            } else {
                                newCount = increment;
                            }
                            batch.update(preferenceDoc, key, newCount);
                        } else if (!storedAsText && currentCount >= 0) {
                            // The usual case, a non-negative number with a positive increment,
                            // uses an atomic FieldValue.increment: stored 3 with +1 becomes 4 even
                            // when other devices write at the same time.
                            newCount = currentCount + increment;
                            batch.update(preferenceDoc, key, FieldValue.increment(increment));
                        } else {
                            // Text or negative counts are rewritten as a plain number, counting
                            // from 0 when negative and never stored below 0: text "-4" with +1
                            // becomes 1, text "2" with +1 becomes 3.
                            newCount = (currentCount < 0 ? 0 : currentCount) + increment;
                            batch.update(preferenceDoc, key, newCount > 0 ? newCount : 0);
                        }
                        // From here increment holds the resulting count, which the callback
                        // reports and which the format-error branch writes.
                        increment = newCount;
                    } catch (NumberFormatException ex) {
                        formatError = ex;
                    }
                }
                // Text that is not a number resets the field to the increment, e.g. "abc" with +1
                // is stored as 1.
                if (formatError != null) {
                    formatError.printStackTrace();
                    System.out.println("Firestore: FORMAT ERROR, DietPref reset up count with upIncrement:" + increment);
                    batch.update(preferenceDoc, key, increment);
                }
            } else {
                System.out.println("Firestore: DietPref key not found");
                increment = 0;
            }
        } else {
            // A missing document is created with the increment as its count, so a first exclusion
            // stores -1.
            batch.set(preferenceDoc, new DietPreferenceCount(preferenceId, increment).toMap());
        }
        // The callback hears the count right away, before the commit finishes and whatever its
        // outcome; onDietPreferenceCommitted does not act on the result.
        batch.commit().addOnCompleteListener(task -> onDietPreferenceCommitted(task));
        if (callback != null) {
            callback.onSuccess(increment);
        }
    }

    /**
     * Collects the ids of four FilterSelection groups and saves them as the signed-in user's home
     * filter document 927, replacing the whole document since set is used without merge. A null
     * group becomes an empty list; notifyHomeFilterUpdate logs the commit outcome and passes it to
     * the optional callback.
     */
    public static void saveHomeFilters(ArrayList firstGroup, ArrayList secondGroup, ArrayList thirdGroup,
            ArrayList fourthGroup, CompletionCallback callback) {
        ArrayList firstGroupIds = new ArrayList<>();
        if (firstGroup != null) {
            for (FilterSelection selection : (ArrayList<FilterSelection>) firstGroup) {
                firstGroupIds.add(Integer.valueOf(selection.getId()));
            }
        }
        ArrayList secondGroupIds = new ArrayList<>();
        if (secondGroup != null) {
            for (FilterSelection selection : (ArrayList<FilterSelection>) secondGroup) {
                // Only the second group checks for ids it already holds; the other three keep
                // repeated ids as given.
                if (!secondGroupIds.contains(selection.getId())) {
                    secondGroupIds.add(Integer.valueOf(selection.getId()));
                }
            }
        }
        ArrayList thirdGroupIds = new ArrayList<>();
        if (thirdGroup != null) {
            for (FilterSelection selection : (ArrayList<FilterSelection>) thirdGroup) {
                thirdGroupIds.add(Integer.valueOf(selection.getId()));
            }
        }
        ArrayList fourthGroupIds = new ArrayList<>();
        if (fourthGroup != null) {
            for (FilterSelection selection : (ArrayList<FilterSelection>) fourthGroup) {
                fourthGroupIds.add(Integer.valueOf(selection.getId()));
            }
        }
        // buildFilterMap receives the groups in the positions where saveFilterSelections passes
        // the allergy, cuisine, course and diet lists.
        Map filterMap = new FilterSelection().buildFilterMap(firstGroupIds, secondGroupIds, thirdGroupIds, fourthGroupIds);
        WriteBatch batch = getBatchWriter();
        batch.set(getHomeFilterCollection(getCurrentUserId()).document("927"), filterMap);
        batch.commit().addOnCompleteListener(task -> notifyHomeFilterUpdate(callback, task));
    }

    // Marks the signed-in account as deleted in Firestore (user_account_delete_status); Settings then deletes it from Auth
    public static void deleteUserAccount(boolean authDeletion, CompletionCallback callback) {
        markAccountForDeletion(authDeletion, callback);
    }

    // True when no account is signed in or the account is a guest (anonymous) one
    public static boolean isGuestUser() {
        return AppSession.isGuestUser(GlobalApplication.getInstance());
    }

    // The account's name, named in the deletion request when the account has no email ("" when none was given)
    public static String getAccountDisplayName(Context context) {
        return FirestoreHelper.getUserDisplayName(context);
    }

    /**
     * Sets one deletion flag to 1 on the user detail document: user_account_delete_auth_status
     * when authDeletion is true, else user_account_delete_status. The merge leaves all other
     * fields alone. When nobody is signed in nothing is written and the callback is not called.
     */
    public static void markAccountForDeletion(boolean authDeletion, CompletionCallback callback) {
        WriteBatch batch = getBatchWriter();
        String userId = getCurrentUserId();
        if (userId != null) {
            DocumentReference userDoc = getUserDetailDoc(userId);
            String statusField = authDeletion ? "user_account_delete_auth_status" : "user_account_delete_status";
            Map data = new HashMap<>();
            data.put(statusField, 1);
            batch.set(userDoc, data, SetOptions.mergeFields(getMapKeys(data)));
            batch.commit().addOnCompleteListener(task -> onUserAccountDeleted(userId, callback, task));
        }
    }

    /**
     * Creates the vote counter of one media item at media_relation_count/<entityId>_<timestamp>
     * under the recipe's entity document, with both counts 0. set without merge means an existing
     * counter is reset to 0. A null entity id does nothing; the outcome is only logged.
     */
    public static void createMediaCount(String entityId, int recipeId, long timestamp) {
        if (entityId != null) {
            DocumentReference countDoc = getRecipeCountEntry(entityId, recipeId, timestamp);
            MediaCount count = new MediaCount();
            count.setRecipeId(recipeId);
            count.setEntityId(entityId);
            count.setTimestamp(timestamp);
            count.setPositiveCount(0);
            count.setNegativeCount(0);
            countDoc.set(count.toMap()).addOnCompleteListener(task -> logMediaDocCreated(task));
        }
    }

    /**
     * Reads the whole blocked_user_list/list collection under user_contribute_config and lets
     * onBlockCheckResult store 1 or 0 in sp_user_block_status. Null ids fail with a null
     * exception; an exception while starting the read is only logged and the callback is not
     * called.
     */
    public static void checkBlockedUser(String userId, String targetId, SharedPreferences.Editor editor,
            CompletionCallback callback) {
        if (userId != null && targetId != null) {
            try {
                CollectionReference configCollection = getFoodContributionDoc().collection("user_contribute_config");
                configCollection.document("blocked_user_list").collection("list").get()
                        .addOnCompleteListener(task -> onBlockCheckResult(userId, editor, callback, configCollection,
                                targetId, task));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (callback != null) {
            callback.onFailure(null);
        }
    }

    /**
     * True only when a user is signed in and the uid is non-empty.
     */
    public static boolean hasUserId() {
        String userId = getCurrentUserId();
        return userId != null && !userId.isEmpty();
    }

    /**
     * Inserts one local row per reported_user document; a missing id becomes an empty string and a
     * missing status or time becomes 0. The status and time fields must hold digits, as
     * Integer.parseInt and Long.parseLong throw otherwise. The callback reports success after
     * every row.
     */
    private static void storeReportedUsers(Task task, ActivityDatabase db, CompletionCallback callback) {
        for (QueryDocumentSnapshot snapshot : (QuerySnapshot) task.getResult()) {
            db.insertReportedUser(new ReportedUser(
                    snapshot.getData().get("user_id") == null ? "" : snapshot.getData().get("user_id").toString(),
                    snapshot.getData().get("user_status") == null
                            ? 0
                            : Integer.parseInt(snapshot.getData().get("user_status").toString()),
                    snapshot.getData().get("time_stamp") == null
                            ? 0L
                            : Long.parseLong(snapshot.getData().get("time_stamp").toString())));
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Reads daily step totals from Google Fit for the daysBack whole days before today, bucketed
     * per 24 hours, and passes them to onStepDataRead with the context, preferences and daysBack.
     * A null context skips the read without any report.
     */
    public static void loadStepCountHistory(Context applicationContext, SharedPreferences sharedPreferences, long daysBack) {
        ArrayList<StepEntry> weeklyStepList = new ArrayList<>();
        // The range ends one second before today's local midnight, so today's partial day is left
        // out; e.g. daysBack 7 covers the seven whole days before today.
        ZonedDateTime startOfDay = ZonedDateTime.from(LocalDateTime.of(LocalDate.now(ZoneId.of(TimeZone.getDefault().getID())), LocalTime.MIDNIGHT).atZone(ZoneId.systemDefault())); // Set start of day at midnight in local timezone
        ZonedDateTime startTime = startOfDay.minusDays(daysBack);
        ZonedDateTime endTime = startOfDay.minusSeconds(1);
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA) // Aggregate data including step count
                .bucketByTime(24, TimeUnit.HOURS) // Bucket data by every day
                .setTimeRange(startTime.toEpochSecond(), endTime.toEpochSecond(), TimeUnit.SECONDS) // Set the time range
                .build();
        if (applicationContext != null) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(applicationContext);
            // GoogleSignIn.getLastSignedInAccount returns null when no Google account is signed
            // in, and requireNonNull then throws here before any read starts.
            Fitness.getHistoryClient(applicationContext, Objects.requireNonNull(account)).readData(readRequest).addOnSuccessListener(dataReadResponse -> onStepDataRead(weeklyStepList, applicationContext, sharedPreferences, daysBack, dataReadResponse))
                    .addOnFailureListener(e -> onWeeklyStepsFailed(e));
        }
    }

    /**
     * Updates the name, photo and anonymous flag shown with each of the user's reviews. It lists
     * the user's review collection, and migrateUserData writes all three values into the public
     * copy of every review and the flag into the user's own copy. A null id returns without
     * calling the callback, and an exception while starting is only logged.
     */
    public static void saveUserProfile(String userName, String channelUserId, CompletionCallback callback) {
        if (channelUserId == null) return;
        try {
            CollectionReference collectionReference = getChannelCollection(channelUserId);

            int isAnonymous = isAnonymousUser() ? 1 : 0;
            // Two maps are built because the user's own review documents get only is_anonymous,
            // while the public copies also get the name and the photo URL.
            Map<String, Integer> detailMap = new HashMap<>();
            detailMap.put("is_anonymous", isAnonymous);

            Map<String, Object> details = new HashMap<>();
            details.put("is_anonymous", isAnonymous);
            details.put("user_name", userName);
            // getCurrentUserPhotoUrlSafe comes from FirestoreHelper through the static import.
            details.put("user_image_url", getCurrentUserPhotoUrlSafe());

            collectionReference.get().addOnCompleteListener(task -> migrateUserData(channelUserId, details, collectionReference, detailMap, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one comment from the owner's post and then, only after that succeeds, from the
     * shared channel_post_collection copy keyed <owner>_<postId>. The first delete decides the
     * result: a failure of the second delete still reports success.
     */
    public static void deleteChannelComment(Context context, String channelUserId, String postId, String commentId, String commentText, String postUrl, String channelUserName, String channelName, CompletionCallback callback) {
        DocumentReference collection = getUserCollection(channelUserId).collection("channel_collection").document("posts").collection("post_list").document(postId).collection("comments").document(commentId);

        String channelPostId = channelUserId + "_" + postId;
        DocumentReference commentsCollection = getFoodContributionDoc().collection("channel_post_collection").document(channelPostId).collection("comments").document(commentId);
        collection.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                commentsCollection.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        callback.onSuccess();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onSuccess();
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Maps a "yyyy-MM-dd HH:mm:ss" string to the signed-in user's day document
     * health_collection/year_<year>/months/month_<mm>/days/day_<dd>, reading the string in the
     * device zone with an English locale. Only the date part is used, but the time must be present
     * for the pattern to parse; otherwise ParseException reaches the caller.
     */
    public static DocumentReference getHealthDayDocument(String dateTimeStr) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long timeInMillis = dateFormat.parse(dateTimeStr).getTime();
        Date date = new Date(timeInMillis);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, so 1 is added before AppUtils.padTwoDigits formats the
        // month.
        month = month + 1;

        // Year, month and day documents under the current user's health collection
        String yearDocName = "year_" + year;
        DocumentReference yearDoc = getHealthCollection(getCurrentUserId()).document(yearDocName);

        String monthDocName = "month_" + AppUtils.padTwoDigits(month);
        DocumentReference monthDoc = yearDoc.collection("months").document(monthDocName);

        String dayDocName = "day_" + AppUtils.padTwoDigits(day);
        DocumentReference dayDoc = monthDoc.collection("days").document(dayDocName);

        return dayDoc;
    }

    /**
     * Null-tolerant forwarder used once migrateUserData's batch is committed.
     */
    private static void notifyNullableCallback(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (callback != null) callback.onSuccess();
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    /** The sessions of one activity logged on the day of dateTime ("yyyy-MM-dd HH:mm:ss"): its times documents. */
    static void loadActivityEntries(Context context, String dateTime, String activity, callbacks.ActivityLogListener listener) throws ParseException {
        // Adapts the ActivityListCallback used by onActivityEntriesLoaded to the listener's
        // onSuccess and onError.
        ActivityListCallback callback = new ActivityListCallback() {
            @Override
            public void onSuccess(ArrayList list) {
                listener.onSuccess(list);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onError(e);
            }
        };
        // The first ten characters are the yyyy-MM-dd part of dateTime, and every returned entry
        // is stamped with that date; a string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        String entryDate = dateTime.substring(0, 10);
        // getHealthDayDocument may throw ParseException before any read is started, so the caller
        // has to handle it.
        getHealthDayDocument(dateTime).collection("activities").document(activity).collection("times").get()
                .addOnCompleteListener(task -> onActivityEntriesLoaded(activity, context, entryDate, new ArrayList(), callback, task));
    }

    /**
     * Builds one ActivityItem per times document. Key and label come from the activity type,
     * calories and duration are parsed as floats with 0 for missing fields, and time is copied as
     * text. A value that is not numeric throws NumberFormatException out of the listener, and then
     * the callback is not called.
     */
    private static void onActivityEntriesLoaded(String activityType, Context context, String entryDate, ArrayList list, ActivityListCallback callback, Task task) {
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                ActivityItem entry = new ActivityItem();
                entry.setActivityKey(AppUtils.getActivityKey(activityType));
                entry.setActivityLabel(AppUtils.getActivityLabel(context, activityType));
                Object calories = document.getData().get("calories");
                float duration = 0.0F;
                entry.setCalories(calories == null ? 0.0F : Float.parseFloat(document.getData().get("calories").toString()));
                if (document.getData().get("duration") != null) {
                    duration = Float.parseFloat(document.getData().get("duration").toString());
                }
                entry.setDuration(duration);
                entry.setDate(entryDate);
                entry.setTime(document.getData().get("time") == null ? "" : document.getData().get("time").toString());
                list.add(entry);
            }
            if (callback != null) callback.onSuccess(list);
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    private static void onAppInfoDocDeleted(Void unused) {
    }

    /**
     * On a successful task raises the channel's followers count by 1; updateFollowersCount then
     * reads the count back and reports it. A failure goes to the callback directly.
     */
    private static void handleUserIdResult(String channelUserId, CountCallback callback, Task task) {
        if (task.isSuccessful()) {
            updateFollowersCount(1, channelUserId, callback);
        } else {
            callback.onFailure(task.getException());
        }
    }

    /**
     * One of several identical forwarders in this class; like notifyTaskOutcome and
     * notifyCompletion it calls the callback without a null check.
     */
    private static void notifyCallbackOutcome(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    /**
     * Reads daily move minutes from Google Fit over the same whole-day range as
     * loadStepCountHistory and passes the response to persistStepReports, together with the
     * earlier step list to merge into and daysBack. Unlike loadStepCountHistory there is no
     * null-context check before the read.
     */
    public static void loadMoveMinutesHistory(Context applicationContext, SharedPreferences sharedPreferences, ArrayList<StepEntry> previousWeeklyList, long daysBack) {
        ArrayList<StepEntry> weeklyMinutesEntryList = new ArrayList<>();
        ZonedDateTime startOfDay = ZonedDateTime.from(LocalDateTime.of(LocalDate.now(ZoneId.of(TimeZone.getDefault().getID())), LocalTime.MIDNIGHT).atZone(ZoneId.systemDefault())); // Set start of day at midnight in local timezone
        ZonedDateTime startTime = startOfDay.minusDays(daysBack);
        ZonedDateTime endTime = startOfDay.minusSeconds(1);
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_MOVE_MINUTES) // Aggregate move minutes
                .bucketByTime(24, TimeUnit.HOURS) // Bucket data by every day
                .setTimeRange(startTime.toEpochSecond(), endTime.toEpochSecond(), TimeUnit.SECONDS) // Set the time range
                .build();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(applicationContext);
        Fitness.getHistoryClient(applicationContext, Objects.requireNonNull(account)).readData(readRequest).addOnSuccessListener(dataReadResponse -> persistStepReports(sharedPreferences, weeklyMinutesEntryList, previousWeeklyList, daysBack, startOfDay, dataReadResponse))
                .addOnFailureListener(e -> onWeeklyStepsReadFailed(e));
    }

    /**
     * Changes a channel's cover picture. For the channel owner the URL is merged straight into the
     * user detail document. For anyone else a change request is written to
     * channel_changes_collection with channel_changes_status 0, keyed <user>_Cover, so a newer
     * cover request replaces the older one. Both paths report the commit outcome.
     */
    public static void updateChannelCover(String channelUserId, String coverUrl, String userName, String channelName, boolean isChannelUser, CompletionCallback callback) {
        WriteBatch writeBatch = getBatchWriter();
        if (isChannelUser) {
            DocumentReference userDetailDoc = getUserDetailDoc(channelUserId);
            Map<String, String> detailMap = new HashMap<>();
            detailMap.put("channel_cover_url", coverUrl);
            writeBatch.set(userDetailDoc, detailMap, SetOptions.mergeFields(getMapKeys(detailMap)));
            try {
                // The catch only covers exceptions thrown while starting the commit; commit
                // failures arrive through the listener.
                writeBatch.commit().addOnCompleteListener(task -> notifyCallbackOutcome(callback, task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        } else {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String timeLineId = channelUserId + "_Cover";
            DocumentReference channelChangesDoc = getFoodContributionDoc().collection("channel_changes_collection").document(timeLineId);
            Map<String, Object> detailMap = new HashMap<>();
            detailMap.put("channel_changes_status", 0);
            detailMap.put("channel_cover_url", coverUrl);
            detailMap.put("user_id", channelUserId);
            detailMap.put("timeStamp", timeStamp);
            detailMap.put("channel_name", userName);
            detailMap.put("channel_user_name", channelName);
            writeBatch.set(channelChangesDoc, detailMap, SetOptions.mergeFields(getMapKeys(detailMap)));
            try {
                writeBatch.commit().addOnCompleteListener(task -> notifyTaskOutcome(callback, task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        }
    }

    /**
     * Deletes favourite_collection/recipe_<dishId> of the signed-in user; nothing happens when
     * signed out, and a failed delete is only logged.
     */
    public static void removeFavouriteRecipe(int dishId) {
        String userId = getCurrentUserId();
        if (userId != null) {
            String recipeId = "recipe_" + dishId;
            DocumentReference document = getUserCollection(userId).collection("favourite_collection").document(recipeId);
            document.delete().addOnFailureListener(e -> logSaveFailure(e));
        }
    }

    public static CollectionReference getHealthCollection(String userId) {
        CollectionReference detail = getUserCollection(userId).collection("health_collection");
        return detail;
    }

    /**
     * True only when the read succeeded and the document exists; a read error also reports false,
     * so callers cannot tell the two apart.
     */
    static void onDocumentExistsResult(BooleanCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (((DocumentSnapshot) task.getResult()).exists()) {
                if (callback != null) callback.onResult(true);
            } else if (callback != null) {
                callback.onResult(false);
            }
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * With mediateMealType set, a stored filter without filter_course is treated as outdated:
     * loadSelection takes over and answers the callback instead of this snapshot. Otherwise the
     * snapshot is passed on as read, even when the document does not exist.
     */
    private static void handleHomeFilterResult(boolean mediateMealType, FirestoreCallback callback, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot documentSnapshot = (DocumentSnapshot) task.getResult();
            if (mediateMealType) {
                //Check for data consistency
                if (!documentSnapshot.contains("filter_course")) {
                    loadSelection(callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(documentSnapshot);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(documentSnapshot);
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(task.getException());
            }
        }
    }

    /**
     * The old document is deleted only after the new one was written, so a failed write leaves the
     * old data in place.
     */
    private static void onAppInfoUserDocMigrated(DocumentReference oldUserDoc, Void unused) {
        System.out.println("New AppInfoUserDocument doc migrated");
        oldUserDoc.delete().addOnSuccessListener(unused1 -> onAppInfoDocDeleted(unused1));
    }

    /**
     * Sets the local channel-interaction flag when the task finishes, whatever its outcome.
     */
    static void markChannelInteractionDone(SharedPreferences.Editor editor, Task task) {
        editor.putBoolean("is_channel_interaction_done", true).apply();
    }

    private static void notifyTaskOutcome(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    /**
     * For each saved entry, copies steps and distance from every new entry with the same start,
     * end and source; when several match, the last one wins. Saved entries with no match keep
     * their values, and new entries with no saved partner are not added. The merged saved list
     * then goes to syncStepActivities with daysBack.
     */
    public static void mergeStepEntries(ArrayList<StepEntry> weeklyStepList, ArrayList<StepEntry> weeklyDistanceList, SharedPreferences sharedPreferences, long daysBack) {
        for (int indx = 0; indx < weeklyStepList.size(); indx++) {
            for (int indx2 = 0; indx2 < weeklyDistanceList.size(); indx2++) {
                if (weeklyStepList.get(indx).getStart() == weeklyDistanceList.get(indx2).getStart()
                        && weeklyStepList.get(indx).getEnd() == weeklyDistanceList.get(indx2).getEnd()
                        && weeklyStepList.get(indx).getSource() == weeklyDistanceList.get(indx2).getSource()) {
                    weeklyStepList.get(indx).setSteps(weeklyDistanceList.get(indx2).getSteps());
                    weeklyStepList.get(indx).setDistance(weeklyDistanceList.get(indx2).getDistance());
                }
            }
        }

        syncStepActivities(weeklyStepList, sharedPreferences, daysBack);
    }

    /**
     * Changes a channel's profile picture in the same two ways as updateChannelCover: merged
     * directly into the owner's user detail document, or filed for anyone else as a change request
     * keyed <user>_Profile. In the request path the callback reports success whatever the commit
     * outcome.
     */
    public static void updateChannelProfile(String channelUserId, String profileUrl, String userName, String channelName, boolean isChannelUser, CompletionCallback callback) {
        WriteBatch writeBatch = getBatchWriter();
        if (isChannelUser) {
            DocumentReference userDetailDoc = getUserDetailDoc(channelUserId);
            Map<String, String> detailMap = new HashMap<>();
            detailMap.put("channel_profile_url", profileUrl);
            writeBatch.set(userDetailDoc, detailMap, SetOptions.mergeFields(getMapKeys(detailMap)));
            try {
                writeBatch.commit().addOnCompleteListener(task -> notifyCompletion(callback, task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        } else {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String timeLineId = channelUserId + "_Profile";
            DocumentReference channelChangesDoc = getFoodContributionDoc().collection("channel_changes_collection").document(timeLineId);
            Map<String, Object> detailMap = new HashMap<>();
            detailMap.put("channel_changes_status", 0);
            detailMap.put("channel_profile_url", profileUrl);
            detailMap.put("user_id", channelUserId);
            detailMap.put("timeStamp", timeStamp);
            detailMap.put("channel_name", userName);
            detailMap.put("channel_user_name", channelName);
            writeBatch.set(channelChangesDoc, detailMap, SetOptions.mergeFields(getMapKeys(detailMap)));
            try {
                writeBatch.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        callback.onSuccess();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        }
    }

    /**
     * Passes a document snapshot event and its error through relayWriteStep to onSnapshotEvent
     * unchanged; position travels along as the first argument.
     */
    public static void handleRelayWrite(int position, MapCallback callback, DocumentSnapshot documentSnapshot, FirebaseFirestoreException exception) {
        relayWriteStep(position, callback, documentSnapshot, exception);
    }

    /**
     * Removes the device copy of a channel media file, drops it from Picasso's cache so the old
     * image is not shown again, and deletes user_contribution/channel_media/<fileName> from
     * Storage. Only the Storage delete decides the callback result; a local delete error is logged
     * and ignored.
     */
    public static void deleteChannelMedia(Context context, String channelUserId, String userId, String fileName, CompletionCallback callback) {
        String storagePath = "user_contribution/channel_media/" + fileName;
        StorageReference mediaRef = GlobalApplication.getStorage().getReference().child(storagePath);
        try {
            File localFile = new File(GlobalApplication.getImagesPath(context) + fileName);
            if (localFile.exists()) {
                localFile.delete();
                Picasso.get().invalidate(localFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                callback.onSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    public static DocumentReference getInfoDocument(String userId) {
        DocumentReference detail = getHealthCollection(userId).document("info");
        return detail;
    }

    /**
     * Sets is_user_language_added_to_firebase once the arrayUnion update has succeeded.
     */
    private static void onUserLanguageUpdated(String language, SharedPreferences sharedPreferences, Void unused) {
        System.out.println("User language list updated: " + language);
        sharedPreferences.edit().putBoolean("is_user_language_added_to_firebase", true).apply();
    }

    private static void logHomeFilterMigration(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Home filter selection updated from old path:");
        } else {
            System.out.println("Home filter selection not updated from old path:" + task.getException());
        }
    }

    /**
     * Writes the new app-info user document with the channel user id and is_anonymous 0 and, after
     * that write succeeds, deletes the old document. Any non-null snapshot starts the copy,
     * whether or not the old document exists.
     */
    static void migrateUserDoc(String channelUserId, DocumentReference appInfoUserDoc, DocumentReference oldUserDoc, DocumentSnapshot result) {
        if (result != null) {
            try {
                Map map = new HashMap<>();
                map.put("user_id", channelUserId);
                map.put("is_anonymous", 0);
                appInfoUserDoc.set(map).addOnSuccessListener(unused -> onAppInfoUserDocMigrated(oldUserDoc, unused));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void notifyCommitResult(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void notifyCompletion(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    /**
     * Calls onStart first, then reads the signed-in user's type_of_diet counters and hands them to
     * saveDietPrefs; a failed read goes to notifyDietPrefFailure.
     */
    public static void syncUserCollection(SyncCallback callback) {
        if (callback != null) callback.onStart();
        getDietTypeCollection(getCurrentUserId()).get().addOnSuccessListener(querySnapshot -> saveDietPrefs(callback, querySnapshot))
                .addOnFailureListener(e -> notifyDietPrefFailure(callback, e));
    }

    /**
     * Merges the channel info's map into the signed-in user's detail document. The completion
     * listener is tied to the activity, so it is dropped if the activity stops first, and a failed
     * commit never reaches the callback because notifySuccessOnly forwards only success.
     */
    public static void saveUserMap(Activity activity, ChannelInfo channelInfo, CompletionCallback completionCallback) {
        WriteBatch writeBatch = getBatchWriter();
        DocumentReference userDetailDoc = getUserDetailDoc(getCurrentUserId());
        Map detailMap = channelInfo.getData();

        writeBatch.set(userDetailDoc, detailMap, SetOptions.mergeFields(getMapKeys(detailMap)));
        try {
            writeBatch.commit().addOnCompleteListener(activity, task -> notifySuccessOnly(completionCallback, task));
        } catch (Exception e) {
            e.printStackTrace();
            completionCallback.onFailure(e);
        }
    }

    /**
     * Deletes one media_relation_count entry, using the activity type as the owner part and
     * timeInSeconds as the recipe number: recipe_<seconds>/media_relation_count/<type>_<millis>.
     * Failures are only logged.
     */
    public static void deleteHealthEntry(String activityType, int timeInSeconds, long activityTimeMillis) {
        DocumentReference activityDetailsDocument = getRecipeCountEntry(activityType, timeInSeconds, activityTimeMillis);
        activityDetailsDocument.delete().addOnFailureListener(e -> logRelationDeleteFailure(e));
    }

    public static CollectionReference getHomeFilterCollection(String userId) {
        CollectionReference detail = getUserCollection(userId).collection("home_filter_collection");
        return detail;
    }

    private static void onUserLanguageAdded(String language, SharedPreferences sharedPreferences, Void unused) {
        System.out.println("User language list added: " + language);
        sharedPreferences.edit().putBoolean("is_user_language_added_to_firebase", true).apply();
    }

    /**
     * When the old document still has filter_course, its allergy, cuisine, course and diet lists
     * are rebuilt into the signed-in user's home_filter_collection/927 document, replacing it. The
     * callback receives the old snapshot right away, without waiting for that copy; errors while
     * building it are logged and skipped.
     */
    static void migrateHomeFilterSelection(FirestoreCallback callback, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot documentSnapshot1 = (DocumentSnapshot) task.getResult();
            if (documentSnapshot1.contains("filter_course")) {
                try {
                    ArrayList<String> list1 = documentSnapshot1.get("filter_allergy") == null ? null : (ArrayList<String>) documentSnapshot1.get("filter_allergy");
                    ArrayList<String> list2 = documentSnapshot1.get("filter_cuisine") == null ? null : (ArrayList<String>) documentSnapshot1.get("filter_cuisine");
                    ArrayList<String> list3 = documentSnapshot1.get("filter_course") == null ? null : (ArrayList<String>) documentSnapshot1.get("filter_course");
                    ArrayList<String> list4 = documentSnapshot1.get("filter_diet") == null ? null : (ArrayList<String>) documentSnapshot1.get("filter_diet");
                    Map<String, Object> modelMap = new FilterSelection().buildFilterMap(list1, list2, list3, list4);
                    DocumentReference doc = getHomeFilterCollection(getCurrentUserId()).document("927");
                    getBatchWriter().set(doc, modelMap).commit().addOnCompleteListener(task1 -> logHomeFilterMigration(task1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (callback != null) {
                callback.onSuccess((DocumentSnapshot) task.getResult());
            }
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    private static void onHealthInfoDocDeleted(Void unused) {
    }

    private static void notifyOperationResult(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

    /**
     * Only success is forwarded; on failure the callback hears nothing.
     */
    private static void notifySuccessOnly(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        }
    }

    /**
     * Reads the yoga collection that getYogaLanguageCollection returns for the id and stores its
     * entries locally through saveYogaActivities; an exception while starting is only logged.
     */
    public static void fetchUserDocument(Context context, String userId, CompletionCallback callback) {
        try {
            getYogaLanguageCollection(userId).get().addOnCompleteListener(task -> saveYogaActivities(context, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads a local file to filePath in Firebase Storage, sending failure, success and
     * whole-percent progress to the optional callback.
     */
    public static void uploadFile(FirebaseStorage service, String filePath, File fileToUpload, UploadCallback callback) {
        StorageReference storageRef = service.getReference();
        StorageReference riversRef = storageRef.child(filePath);
        Uri file = Uri.fromFile(fileToUpload);
        riversRef.putFile(file).addOnFailureListener(exception -> notifyUploadFailed(filePath, callback, exception))
                .addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) taskSnapshot -> notifyUploadSuccess(callback, taskSnapshot))
                .addOnProgressListener(taskSnapshot -> reportUploadProgress(callback, taskSnapshot));
    }

    /**
     * Deletes the channel media file at position and, through MediaDeleteListener, removes its
     * name from both post copies and moves on to the next file until the list ends. A name
     * containing .mp4 counts as a video, anything else as an image. The listener receives userId
     * as the post id and isChannelUser as skipStatus, so a channel owner's deletions leave the
     * post status unchanged.
     */
    public static void deleteMediaAt(Context context, int position, String channelUserId, String userId, ArrayList<String> channelMediaFilesLocalType, boolean isChannelUser, CompletionCallback callback) {
        boolean isImageFile = !channelMediaFilesLocalType.get(position).toString().contains(".mp4");
        try {
            File localFile = new File(GlobalApplication.getImagesPath(context) + channelMediaFilesLocalType.get(position).toString());
            if (localFile.exists()) {
                localFile.delete();
                Picasso.get().invalidate(localFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteChannelMedia(context, channelUserId, userId, channelMediaFilesLocalType.get(position), new UserSession.MediaDeleteListener(channelUserId, userId, channelMediaFilesLocalType, position, isImageFile, isChannelUser, callback, context));
    }

    /**
     * Reads the signed-in user's home filter document 927 and lets handleHomeFilterResult answer
     * the callback; exceptions while building the reference reach the callback as a bare Exception
     * with no message.
     */
    public static void loadHomeFilter(boolean mediateMealType, FirestoreCallback callback) {
        try {
            DocumentReference filterCollection = getHomeFilterCollection(getCurrentUserId()).document("927");
            if (filterCollection != null) {
                filterCollection.get().addOnCompleteListener(task -> handleHomeFilterResult(mediateMealType, callback, task));
            } else {
                if (callback != null) {
                    callback.onFailure(new Exception());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(new Exception());
            }
        }
    }

    /**
     * Adds one language to user_languages: arrayUnion on an existing list, which ignores a
     * language already present, or a new one-element list merged in. Either success sets the same
     * local flag.
     */
    static void addUserLanguage(DocumentReference userDoc, String language, SharedPreferences sharedPreferences, DocumentSnapshot documentSnapshot) {
        if (documentSnapshot.contains("user_languages")) {
            userDoc.update("user_languages", FieldValue.arrayUnion(language)).addOnSuccessListener(unused -> onUserLanguageUpdated(language, sharedPreferences, unused));
        } else {
            ArrayList<String> languages = new ArrayList<>();
            languages.add(language);
            Map<String, Object> languageMap = new HashMap<>();
            languageMap.put("user_languages", languages);
            userDoc.set(languageMap, SetOptions.mergeFields(getMapKeys(languageMap))).addOnSuccessListener(unused -> onUserLanguageAdded(language, sharedPreferences, unused));
        }
    }

    /**
     * Collects the document ids of a query; an empty result and a failure both end in onNoResult.
     */
    private static void onDocumentIdsLoaded(IdListCallback callback, Task task) {
        if (task.isSuccessful() && ((QuerySnapshot) task.getResult()).size() > 0) {
            ArrayList<String> ids = new ArrayList<>();
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                ids.add(document.getId());
            }
            if (callback != null) callback.onSuccess(ids);
        } else if (callback != null) {
            callback.onNoResult();
        }
    }

    /**
     * Deletes the old info document after the new one was written.
     */
    static void onHealthInfoDocMigrated(DocumentReference oldInfoDoc, Void unused) {
        System.out.println("Health info doc migrated:");
        oldInfoDoc.delete().addOnSuccessListener(unused1 -> onHealthInfoDocDeleted(unused1));
    }

    /**
     * Reports success whatever the task outcome; updatePostStatus relies on it.
     */
    private static void notifySuccessAlways(CompletionCallback callback, Task task) {
        callback.onSuccess();
    }

    public static CollectionReference popularRecipeCollection() {
        return getRootDoc().collection("popular_recipe");
    }

    private static void relayWriteStep(
        int totals,
        MapCallback mapListener,
        DocumentSnapshot pushSnapshot,
        FirebaseFirestoreException writer) {
        onSnapshotEvent(totals, mapListener, pushSnapshot, writer);
    }

    /**
     * Turns a trending or popular list query into recipe ids and a freshness flag. Document ids
     * recipe_<n> become n, and the list_update_time marker decides whether the list is still
     * current. onListUpdated is called before onSuccess, and on failure onListUpdated(false) comes
     * before onFailure.
     */
    private static void handlePopularRecipeList(boolean isTrending, ListCallback idsCallback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            ArrayList<Integer> popularIds = new ArrayList<>();
            boolean isRecipeListUpdated = false;
            for (QueryDocumentSnapshot doc : task.getResult()) {
                try {
                    // The marker id is matched ignoring case; a marker without a time leaves the
                    // list flagged as not current.
                    if (doc.getId().toString().equalsIgnoreCase("list_update_time")) {
                        String time = doc.get("time") == null ? null : doc.get("time").toString();
                        if (time != null) {
                            try {
                                // currentTime is today's UTC date at 00:00:10: the calendar is
                                // formatted in UTC and parsed back by a formatter in the device
                                // zone, the zone updatedTime was parsed in, so both compare as
                                // wall-clock values of the same kind.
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
                                // Trending stays current for 6 days and popular for 14. Example: a
                                // trending list written at day 0 00:00:10 is current on day 5,
                                // while on day 6 currentTime equals updatedTime plus the cut-off,
                                // which is not less, so the list counts as outdated.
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
                            // replaceAll strips recipe_, so recipe_42 gives 42; ids that still do
                            // not parse are logged and skipped.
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

    /**
     * Stores a notification row in the local cache DAO; saveNotificationAsync calls it on a
     * background thread.
     */
    private static void saveNotificationRecord(String userId, String title, String body) {
        NotificationRecord state = new NotificationRecord();
        state.setUserId(userId);
        state.setTitle(title);
        state.setBody(body);
        GlobalApplication.getCacheDao().insert(state);
    }

    /**
     * Progress is 100 * transferred / total, truncated to an int: 512 of 2048 bytes gives 25. At 0
     * of 0 bytes the division gives NaN, which casts to 0.
     */
    private static void reportUploadProgress(UploadCallback uploadListener, UploadTask.TaskSnapshot snapshot) {
        double progress = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
        if (uploadListener != null) {
            uploadListener.onProgress((int) progress);
        }
    }

    /**
     * Sets the reply author's name and image on both copies of one comment in a single batch,
     * merging so the comment text stays. followerId selects the user collection holding the post
     * and channelId the post, and the shared copy is keyed followerId_channelId.
     */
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
        dbWriter.commit().addOnCompleteListener((task) -> notifyCommitResult(completionCallback, task));
    }

    /**
     * Activates the signed-in user's channel in one batch: channel_status 1 is merged into the
     * user document, postMap is written as post channelId in the owner's post_list and postMap2 as
     * the shared copy <uid>_<channelId>, both replacing any existing document. Only success
     * reaches the callback, through a listener tied to the activity.
     */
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

    /**
     * Loads the user's channel_post_relation_history into the local store through
     * loadCommentLikes.
     */
    public static void fetchChannelInfo(String userId, CompletionCallback completionCallback) {
        loadCommentLikes(userId, completionCallback);
    }

    public static CollectionReference preparationVideoCollection() {
        return getFoodContributionDoc().collection("preparation_video_collection");
    }

    private static void logSaveFailure(Exception exp) {
        System.out.println("Data not saved :" + exp);
    }

    /**
     * A missing document or one without data gives an empty map rather than a failure.
     */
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

    /**
     * Deletes the old day document once the merged values have been committed to the new one.
     */
    private static void onHealthDayMigrated(
        DocumentReference dayDoc,
        DocumentSnapshot legacySnapshot,
        Void unused) {
        System.out.println("Health day data exsinting migrated:" + dayDoc.getPath());
        legacySnapshot.getReference().delete().addOnSuccessListener(aVoid -> onVoidSuccessNoop(aVoid));
    }

    /**
     * Stores the notification on a new background thread when the commit finishes, whatever its
     * outcome. saveCommentLikeHistory fills userId, title and body with the comment id, post id
     * and contributor id.
     */
    private static void saveNotificationAsync(
        String userId,
        String title,
        String body,
        Task<Void> task) {
        Executors.newSingleThreadExecutor().execute(() -> saveNotificationRecord(userId, title, body));
    }

    /**
     * After a successful historic upload clears the sync-request and in-progress flags and records
     * that historic step data is available; on failure only the log line is written.
     */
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

    /**
     * Sets the same status on both copies of a post and writes it as channel_status on the owner's
     * user detail document, in one batch merged by field. The callback hears success whatever the
     * commit outcome; only an exception while starting the commit reports failure.
     */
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
            batchWriter.commit().addOnCompleteListener((task) -> notifySuccessAlways(completionCallback, task));
        } catch (Exception exp) {
            exp.printStackTrace();
            completionCallback.onFailure(exp);
        }
    }

    /**
     * Same as uploadFile but for bytes held in memory; progress goes through
     * reportUploadProgress3, which uses the same formula.
     */
    public static void uploadFileBytes(com.google.firebase.storage.FirebaseStorage storageReference,
        String firebasePath,
        byte[] payload,
        UploadCallback uploadListener) {
        storageReference.getReference().
            child(firebasePath).
            putBytes(payload).
            addOnFailureListener((exp) -> logUploadFailure(firebasePath, uploadListener, exp)).
            addOnSuccessListener((snapshot) -> onUploadDone(uploadListener, snapshot)).
            addOnProgressListener((snapshot) -> reportUploadProgress3(uploadListener,
            (UploadTask.TaskSnapshot) snapshot));
    }

    /**
     * Reads profile/login_info under the user's detail document; when channel_interaction is 1 the
     * local flag is set and this device subscribes to the topic named by the user id. A failed
     * read does nothing.
     */
    public static void loadLoginInfo(String userId, SharedPreferences prefs) {
        DocumentReference loginDocRef = getUserDetailDoc(userId).
            collection("profile").
            document("login_info");
        loginDocRef.get().addOnSuccessListener(documentSnapshot -> markChannelInteractionDone(prefs, userId, documentSnapshot));
    }

    /**
     * The recent_recipes properties of a user, read and moved by syncRecipeProperties.
     */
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

    /**
     * Stores the notification with status 1 and then reports success; onSyncTaskComplete runs it
     * on a background thread, so the callback runs there too.
     */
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

    /**
     * Commits the prepared health batch once the earlier task has finished, whatever that task's
     * outcome.
     */
    static void commitHealthUpload(WriteBatch writer, SharedPreferences prefs, Task<Void> task) {
        writer.commit().addOnCompleteListener((completionTask) -> logHealthUploadResult(prefs, completionTask));
    }

    /**
     * Adds commentCount to comments_count on both copies of the post with atomic increments, so a
     * negative count lowers it. update fails when either document is missing, and failures are
     * only logged.
     */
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
            batchWriter.commit().addOnFailureListener((exp) -> onCommentCounterUpdateFailed(exp));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Updates the current user's entry in the post's users_liked collection and then recounts it:
     * with isLike true the entry is deleted, otherwise it is written. After the write finishes,
     * whatever its outcome, updatePostLike runs and the size of users_liked goes to the listener
     * and is stored as vote_up on both post copies. A failed or empty recount gives 0.
     */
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
        // The recount reads the owner copy's users_liked; the shared copy gets no like entries
        // here, only the vote_up value.
        CollectionReference useCol = channelUserPostDoc.collection("users_liked");
        if (isLike) {
            try {
                channelUserLikeDoc.delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        updatePostLike(channelId, postId, isLike);
                        useCol.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    if (task.getResult().size() > 0) {
                                        int likeCount = 0;
                                        // The count is the number of liker documents, e.g. three
                                        // likers give 3, and vote_up is overwritten with it rather
                                        // than incremented, so it matches the list as read.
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
                        updatePostLike(channelId, postId, isLike);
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

    /**
     * Reads the comment_like_history entries of relation post_<commentId>_<postId> in the user's
     * channel_post_relation_history, e.g. post_c1_p2 for comment c1 and post p2, and caches them
     * through loadPostLikes.
     */
    public static void loadCommentLikeHistory(String userId, String postId, String commentId,
        CompletionCallback completionCallback) {
        ArrayList<CommentLikeState> commentLikeHistoryList = new ArrayList<>();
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

    /**
     * Reads preparation_video_collection and hands the documents to parseYoutubeLinks with an
     * empty list to fill; an exception while starting is only logged.
     */
    public static void loadPreparationVideos(RecipeListCallback callback) {
        try {
            Query col = preparationVideoCollection();
            ArrayList<String> videoUrls = new ArrayList<>();
            col.get().addOnCompleteListener(task -> parseYoutubeLinks(videoUrls, callback, task));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Keeps only the water_intake and sleeping_time documents of a query, each as the integer in
     * its value field, 0 when missing; a value that does not parse skips that document. Other
     * documents are ignored.
     */
    static void handleWaterSleepResult(MapCallback mapCallback, Task<QuerySnapshot> task) {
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

    /**
     * On success stores the notification locally on a new background thread, which then reports
     * success; reportComment passes the comment id, post id and sender id as userId, title and
     * body. A failure goes to the callback at once.
     */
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

    /**
     * Forwards a health upload result to the optional callback, logging failures.
     */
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

    /**
     * Like addCommentReply, but also sets the reply text and its time stamp on both copies of the
     * comment.
     */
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

    /**
     * Writes the step and calorie goals to health_collection/info of the signed-in user without
     * merge, so the document then holds only these two fields; the result is only logged.
     */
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

    /**
     * Counts documents in a comment's comments_liked collection: userId picks the user collection,
     * followerId the post and channelId the comment. The count reaches the callback through
     * onCountResult.
     */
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

    /**
     * Trending reads the first limit documents of the day collection for dayKey, with no ordering.
     * Otherwise it reads entity documents whose fieldName is above 0, highest first, up to limit;
     * documents lacking the field are left out. Results go to parseRecipeViewStats.
     */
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
            addOnFailureListener((exp) -> onRecipeViewStatsFailed(callback, exp));
    }

    /**
     * Deletes every document of the snapshot in one batch and reports the commit outcome;
     * Firestore batches accept at most 500 writes, so a larger snapshot fails as a whole.
     */
    static void deleteQuerySnapshots(CompletionCallback completionCallback, QuerySnapshot snapshot) {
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

    /**
     * Merges an old health day document into the new one. When the new one has data, each old
     * field is added with increment if the new one has it or merged in if not, e.g. old steps 300
     * onto new 1200 gives 1500; values that are not numbers are skipped. Otherwise the old map is
     * written as the new document. The old document is deleted only after the write succeeds.
     */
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

    /**
     * After the followers count commit, reads the stored count back so the callback gets the total
     * held in Firestore.
     */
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

    /**
     * Writes or deletes the liker's entry in comments_liked on both copies of a comment, then
     * calls updateCommentLike to adjust the stored counter and the like history. setCommentLiked's
     * channelId, postID and commentId arrive in updateCommentLike as commentId, channelId and
     * commentCountTotal, so both address the same comment.
     */
    public static void setCommentLiked(final String channelId, final String postID, final String commentId, final String commentCountTotal, final String sessionChannelId, final int iteratePosition, final String postOwnerID, final boolean isLike, final CountCallback countCallback) {
        WriteBatch writeBatch = getBatchWriter();

        DocumentReference documentReference = getUserCollection(channelId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(postID)
                .collection("comments")
                .document(commentId)
                .collection("comments_liked")
                .document(sessionChannelId);

        String postID_00 = channelId + "_" + postID;
        DocumentReference documentReferenceForEB = getFoodContributionDoc()
                .collection("channel_post_collection")
                .document(postID_00)
                .collection("comments")
                .document(commentId)
                .collection("comments_liked")
                .document(sessionChannelId);

        // Liking writes {user_id} to both copies in one batch; unliking deletes both in another.
        // Either way updateCommentLike runs once the commit finishes, whatever its outcome.
        if (isLike) {
            Map<String, Object> updateMap = new HashMap<>();
            updateMap.put("user_id", sessionChannelId);
            writeBatch.set(documentReference, updateMap);
            writeBatch.set(documentReferenceForEB, updateMap);

            try {
                writeBatch.commit().addOnCompleteListener(task -> onCommentLikeAdded(iteratePosition, channelId, postID, commentId, commentCountTotal, postOwnerID, isLike, countCallback, task));
            } catch (Exception e) {
                e.printStackTrace();
                countCallback.onFailure(e);
            }
        } else {
            WriteBatch batch = getBatchWriter();
            batch.delete(documentReference);
            batch.delete(documentReferenceForEB);
            batch.commit().addOnCompleteListener(task -> onCommentLikeRemoved(iteratePosition, channelId, postID, commentId, commentCountTotal, postOwnerID, isLike, countCallback, task));
        }
    }

    /**
     * Lists a channel's posts, keeps those with status 1 and a photo_list, fills in the channel
     * name and image, and sorts them newest first. An empty collection is reported as failure with
     * a null exception.
     */
    public static void loadChannelPosts(final String channelId, final callbacks.PostListCallback postListCallback, final String channelName, final String channelImageUrl) {
        final ArrayList<channel.ChannelPost> postList = new ArrayList<>();
        try {
            getUserCollection(channelId)
                    .collection("channel_collection")
                    .document("posts")
                    .collection("post_list")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                if (task.getResult().size() > 0) {
                                    for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                                        // A missing status counts as 0, so such a post is left
                                        // out.
                                        int postStatus = documentSnapshot.get("status") == null ? 0 : Integer.parseInt(documentSnapshot.get("status").toString());
                                        if (postStatus == 1) {
                                            channel.ChannelPost channelPost = new channel.ChannelPost();

                                            String postCaption = documentSnapshot.get("caption") == null ? "" : documentSnapshot.get("caption").toString();
                                            final ArrayList<String> photoList = (ArrayList<String>) documentSnapshot.get("photo_list");
                                            int postNoOfLike = documentSnapshot.get("vote_up") == null ? 0 : Integer.parseInt(documentSnapshot.get("vote_up").toString());
                                            String postTime = documentSnapshot.get("timeStamp") == null ? "" : documentSnapshot.get("timeStamp").toString();
                                            ArrayList<String> videoList = (ArrayList<String>) documentSnapshot.get("video_list");
                                            int privacyType = documentSnapshot.get("privacy_type") == null ? 0 : Integer.parseInt(documentSnapshot.get("privacy_type").toString());
                                            int postNoOfReport = documentSnapshot.get("reported") == null ? 0 : Integer.parseInt(documentSnapshot.get("reported").toString());
                                            int postNoOfComment = documentSnapshot.get("comments_count") == null ? 0 : Integer.parseInt(documentSnapshot.get("comments_count").toString());
                                            ArrayList<String> postTagList = (ArrayList<String>) documentSnapshot.get("food_type");
                                            ArrayList<String> postLanguageList = (ArrayList<String>) documentSnapshot.get("language");

                                            if (photoList != null) {
                                                channelPost.setCaption(postCaption);
                                                channelPost.setPhotoList(photoList);
                                                channelPost.setPrivacyType(privacyType);
                                                channelPost.setReported(postNoOfReport);
                                                channelPost.setStatus(postStatus);
                                                channelPost.setTimeStamp(postTime);
                                                channelPost.setVideoList(videoList);
                                                channelPost.setLikeCount(postNoOfLike);
                                                channelPost.setChannelName(channelName);
                                                channelPost.setChannelImageUrl(channelImageUrl);
                                                channelPost.setLiked(false);
                                                channelPost.setCommentsCount(postNoOfComment);
                                                if (postTagList != null) {
                                                    channelPost.setTags(postTagList);
                                                }
                                                if (postLanguageList != null) {
                                                    channelPost.setLanguages(postLanguageList);
                                                }
                                                postList.add(channelPost);
                                            }
                                        }
                                    }
                                    // The order compares post times as text, ignoring case,
                                    // descending; text order equals time order when all times have
                                    // the same number of digits, as 13-digit millisecond values
                                    // do.
                                    Collections.sort(postList, Comparator.comparing(channel.ChannelPost::getPostTime, String.CASE_INSENSITIVE_ORDER).reversed());
                                    postListCallback.onSuccess(postList);
                                } else {
                                    postListCallback.onFailure(task.getException());
                                }
                            } else {
                                postListCallback.onFailure(task.getException());
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {

                @Override
                public void onFailure(Exception e) {
                    postListCallback.onFailure(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes this device to topic Follower_<id> for each channel id in the sender's
     * channel_following list, each subscription on its own new thread. A failed read is ignored.
     */
    public static void notifyFollowers(String channelIdSender) {
        loadChannelFollowing(channelIdSender, new callbacks.ListCallback2() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ArrayList channelfollowIds) {
                ArrayList<String> channelList = new ArrayList<>();
                if (channelfollowIds != null && channelfollowIds.size() > 0) {
                    for (int k = 0; k < channelfollowIds.size(); k++) {
                        final String followeruserId = channelfollowIds.get(k).toString();
                        Executors.newSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                subscribeFollower(followeruserId);
                            }
                        });
                    }
                }
            }

            private void subscribeFollower(String followeruserId) {
                String topicName = "Follower_" + followeruserId;
                FcmIntentService.subscribeToTopic(topicName);
            }
        });
    }

    public static CollectionReference getReportCollection() {
        return getFoodContributionDoc()
                .collection("report_collection");
    }

    /**
     * Turns an error into success so the caller's chain carries on; the exception is dropped.
     */
    static void finishQuietly(CompletionCallback daysActivityCallback, Exception e) {
        if (daysActivityCallback != null) {
            daysActivityCallback.onSuccess();
        }
    }

    /**
     * Adds an activity's calories and duration to <name>_calories and <name>_duration on the given
     * document. The name has each non-alphanumeric character replaced by _ and is lower-cased:
     * "Brisk Walk!" gives brisk_walk__calories. Fields already present are incremented, absent
     * ones merged in; a null snapshot commits an empty batch.
     */
    static void saveCaloriesAndDuration(model.ActivityItem activityItem, DocumentReference ref, DocumentSnapshot result) {
        WriteBatch writeBatch = getBatchWriter();
        float calories = activityItem.getCalories(), duration = activityItem.getDuration();
        String id = activityItem.getName(), caloriesDates = "", durationDates = "";
        id = id.replaceAll("[^A-Za-z0-9]", "_");
        id = id.toLowerCase();
        caloriesDates = id + "_calories";

        durationDates = id + "_duration";

        if (result != null) {
            if (result.get(caloriesDates) != null) {
                try {
                    writeBatch.update(ref, caloriesDates, FieldValue.increment(calories));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    System.out.println("Firestore: FORMAT ERROR, reset calorieField:" + calories);
                    writeBatch.update(ref, caloriesDates, calories);
                }
            } else {
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put(caloriesDates, calories);
                writeBatch.set(ref, tempMap, SetOptions.mergeFields(getMapKeys(tempMap)));
            }

            if (result.get(durationDates) != null) {
                try {
                    writeBatch.update(ref, durationDates, FieldValue.increment(duration));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    System.out.println("Firestore: FORMAT ERROR, reset durationField:" + duration);
                    writeBatch.update(ref, durationDates, duration);
                }
            } else {
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put(durationDates, duration);
                writeBatch.set(ref, tempMap, SetOptions.mergeFields(getMapKeys(tempMap)));
            }
        }

        writeBatch.commit().addOnSuccessListener(unused -> onVoidSuccessSkip(unused));
    }

    private static void ignoreResult(Void unused) {
    }

    private static void logUserMediaFailure(Exception e) {
        System.out.println("userMediaRelationDocument Fail:" + e);
    }

    private static void notifySuccess(CompletionCallback completionCallback, Task task) {
        completionCallback.onSuccess();
    }

    /**
     * Records the contributor's like (1) or unlike (0) of a comment in their
     * channel_post_relation_history, at
     * post_<commentOwnerId>_<postId>/comment_like_history/comment_<postOwnerId>_<commentId>. The
     * merge writes only these fields, so a report_status set by reportComment stays. After the
     * commit a local notification row is stored whatever the outcome.
     */
    public static void saveCommentLikeHistory(String commentId, String commentOwnerId, String postId, String postOwnerId, String contributorId, boolean isLike) {
        WriteBatch batch = getBatchWriter();
        try {
            Map<String, Object> likeCommentUpdate = new HashMap<>();
            String fullPostId = "post_" + commentOwnerId + "_" + postId;
            String fullCommentId = "comment_" + postOwnerId + "_" + commentId;
            DocumentReference documentReference = getUserCollection(contributorId)
                    .collection("channel_post_relation_history")
                    .document(fullPostId)
                    .collection("comment_like_history")
                    .document(fullCommentId);
            System.out.println("commentsReference : " + documentReference.getPath());
            likeCommentUpdate.put("user_id", contributorId);
            likeCommentUpdate.put("comment_id", commentId);
            likeCommentUpdate.put("post_id", postId);
            likeCommentUpdate.put("post_user_id", commentOwnerId);
            likeCommentUpdate.put("like_status", isLike ? 1 : 0);
            batch.set(documentReference, likeCommentUpdate, SetOptions.mergeFields(getMapKeys(likeCommentUpdate)));

            try {
                batch.commit().addOnCompleteListener(task -> saveNotificationAsync(commentId, postId, contributorId, task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the read and returns the list at once; buildPostList fills that same list when the
     * read completes and passes it to the callback, so the returned list starts out empty.
     */
    public static ArrayList fetchChannelPosts(final String channelId, final callbacks.PostListCallback postListCallback, final String channelName, final String channelImageUrl) {
        final ArrayList<channel.ChannelPost> allChannelPosts = new ArrayList<>();
        try {
            getUserCollection(channelId)
                    .collection("channel_collection")
                    .document("posts")
                    .collection("post_list")
                    .get()
                    .addOnCompleteListener(task -> buildPostList(channelName, channelImageUrl, allChannelPosts, postListCallback, task));
        } catch (Exception e) {
            e.printStackTrace();
            postListCallback.onFailure(e);
        }
        return allChannelPosts;
    }

    /**
     * Reads the user detail document of the given id and returns its channel_profile_url, or an
     * empty string; a failed read calls nothing.
     */
    public static void loadUserDocument(final String commentsDocumentRef, final callbacks.ChannelIdCallback channelIdCallback) {
        DocumentReference documentReference = getUserDetailDoc(commentsDocumentRef);
        documentReference.get().addOnSuccessListener(documentSnapshot -> onChannelProfileUrl(channelIdCallback, documentSnapshot));
    }

    public static CollectionReference getRecipeUserList(int recipeId) {
        return getEntityCollection()
                .document("recipe_" + recipeId)
                .collection("user_list");
    }

    /**
     * Logs and forwards the result of deleting the account from Firebase Auth.
     */
    static void onAuthAccountDeleted(CompletionCallback daysActivityCallback, Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("User account deleted from Auth.");
            if (daysActivityCallback != null) {
                daysActivityCallback.onSuccess();
            }
            return;
        }
        System.out.println("User account delete from Auth: FAIL:-" + task.getException());
        if (daysActivityCallback != null) {
            daysActivityCallback.onFailure(task.getException());
        }
    }

    private static void ignoreTask(Task<Void> task) {
    }

    /**
     * Deletes the old activity document once its copy is written; its times are copied separately
     * by migrateActivityTimes.
     */
    private static void onHealthDataMigrated(DocumentReference ref, DocumentSnapshot healthDataDoc, Void unused) {
        System.out.println("Health day activity data migrated:" + ref.getPath());
        healthDataDoc.getReference().delete().addOnSuccessListener(voidResult -> ignoreResult(voidResult));
    }

    private static void logMediaDocCreated(Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("Firestore: Media doc created and vote update Success");
        } else {
            System.out.println("Firestore: Media doc created Fail:" + task.getException());
        }
    }

    /**
     * Failures are dropped; only success is forwarded.
     */
    private static void notifyIfSuccessful(CompletionCallback daysActivityCallback, Task task) {
        if (task.isSuccessful()) {
            daysActivityCallback.onSuccess();
        }
    }

    /**
     * Adds 1 or -1 to the comments_liked counter on both copies of a comment in one batch. When
     * the commit finishes, whatever its outcome, fetchCommentLikeCount counts the comments_liked
     * subcollection, and that count rather than the counter goes to the callback. The like history
     * is saved in parallel without waiting. commentId selects the user collection, channelId the
     * post and commentCountTotal the comment.
     */
    public static void updateCommentLike(int iteratePosition, final String commentId, String channelId, String commentCountTotal, final String sessionChannelId, String postOwnerId, boolean isLike, final CountCallback countCallback) {
        WriteBatch writeBatch = getBatchWriter();

        DocumentReference documentReference = getUserCollection(commentId)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(channelId)
                .collection("comments")
                .document(commentCountTotal);

        String postID_00 = commentId + "_" + channelId;
        DocumentReference documentReferenceForEB = getFoodContributionDoc()
                .collection("channel_post_collection")
                .document(postID_00)
                .collection("comments")
                .document(commentCountTotal);


        if (isLike) { // Comment LIKE
            writeBatch.update(documentReference, "comments_liked", FieldValue.increment(1L));
            writeBatch.update(documentReferenceForEB, "comments_liked", FieldValue.increment(1L));
        } else {
            writeBatch.update(documentReference, "comments_liked", FieldValue.increment(-1L));
            writeBatch.update(documentReferenceForEB, "comments_liked", FieldValue.increment(-1L));
        }

        try {
            writeBatch.commit().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    UserSession.fetchCommentLikeCount(commentId, channelId, commentCountTotal, countCallback);
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }

        // saveCommentLikeHistory receives sessionChannelId as its comment id, commentId as comment
        // owner, channelId as post, commentCountTotal as post owner and postOwnerId as
        // contributor.
        saveCommentLikeHistory(sessionChannelId, commentId, channelId, commentCountTotal, postOwnerId, isLike);
    }

    /**
     * Reads the comments of post channelId in postId's user collection; buildCommentList filters
     * and builds them on a background thread.
     */
    public static void loadPostComments(final String postId, String channelId, final callbacks.CommentListCallback commentListCallback) {
        final ArrayList allCommentList = new ArrayList<>();
        try {
            getUserCollection(postId)
                    .collection("channel_collection")
                    .document("posts")
                    .collection("post_list")
                    .document(channelId)
                    .collection("comments")
                    .get()
                    .addOnCompleteListener(task -> onCommentsFetched(postId, allCommentList, commentListCallback, task))
                    .addOnFailureListener(e -> notifyFailure(commentListCallback, e));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static DocumentReference getRecipeUserDocument(String userId, int recipeId) {
        return getRecipeUserList(recipeId)
                .document(userId);
    }

    /**
     * Only a channel_interaction value of 1 sets the flag and subscribes to topicName; 0 or a
     * missing field changes nothing.
     */
    private static void markChannelInteractionDone(SharedPreferences userSpecificPref, String topicName, DocumentSnapshot documentSnapshot) {
        if (documentSnapshot.contains("channel_interaction")) {
            if (documentSnapshot.get("channel_interaction") != null) {
                int isInteractionDone = Integer.parseInt(documentSnapshot.get("channel_interaction").toString());
                if (isInteractionDone == 1) {
                    userSpecificPref.edit().putBoolean("is_channel_interaction_done", true).apply();
                    FcmIntentService.subscribeToTopic(topicName);
                }
            }
        }
    }

    /**
     * When the earlier task failed, creates the yoga document with the yoga field set to 1 and its
     * name, replacing the document; a successful task leaves it alone.
     */
    static void createMissingYogaDoc(String yogaNameFinal, String yogaName, DocumentReference ref, Task task) {
        if (!task.isSuccessful()) {
            Map<String, Object> updatedMap = new HashMap<>();
            updatedMap.put(yogaNameFinal, 1);
            updatedMap.put("yoga_name", yogaName);
            ref.set(updatedMap).addOnCompleteListener(task2 -> ignoreTask(task2));
        }
    }

    private static void ignoreVoid(Void unused) {
    }

    // Applies the vote increments to the media document, or creates the document when it is missing.
    private static void updateMediaVoteCounts(
            String fileName, DocumentReference userDoc, int isVoteUp, String voteDownEntry, int voteAction, int recordType,
            String displayName, long timestamp, CountCallback2 listCallback, Task task) {
        if (task.isSuccessful()) {
            WriteBatch batch = getBatchWriter();
            int totalMediaVoteUpCount = 0, totalMediaVoteDownCount = 0;

            // An existing document has its up and down counters adjusted in place; a missing one
            // is created below with the increments clamped at 0.
            if (((DocumentSnapshot) task.getResult()).exists()) {
                if (task.getResult() != null) {
                    DocumentSnapshot mediaDoc = (DocumentSnapshot) task.getResult();
                    totalMediaVoteUpCount = isVoteUp;
                    totalMediaVoteDownCount = voteAction;
                    if (mediaDoc.get(fileName) != null) {
                        int tempTotalMediaVoteUpCount = 0;
                        boolean isLong = true;
                        try {
                            try {
                                // isLong stays true only when getLong failed and the value was
                                // parsed from text; text values are then rewritten as plain
                                // numbers, while numeric ones get an atomic increment.
                                tempTotalMediaVoteUpCount = mediaDoc.getLong(fileName).intValue();
                                isLong = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                                tempTotalMediaVoteUpCount = Integer.parseInt(mediaDoc.get(fileName).toString());
                            }

                            // A negative stored up count restarts at the increment, never below 0:
                            // -3 with +1 becomes 1, -3 with -1 becomes 0.
                            if (tempTotalMediaVoteUpCount < 0) {
                                totalMediaVoteUpCount = isVoteUp > 0 ? isVoteUp : 0;
                                batch.update(userDoc, fileName, totalMediaVoteUpCount);
                            } else if (tempTotalMediaVoteUpCount == 0 && isVoteUp < 0) {
                                // At 0 a decrement writes nothing and reports 0.
                                totalMediaVoteUpCount = 0;
                            } else {
                                // Otherwise the increment is applied, e.g. stored 4 with +1
                                // reports 5.
                                totalMediaVoteUpCount = tempTotalMediaVoteUpCount + isVoteUp;
                                if (isLong) {
                                    batch.update(userDoc, fileName, totalMediaVoteUpCount > 0 ? totalMediaVoteUpCount : 0);
                                } else {
                                    batch.update(userDoc, fileName, FieldValue.increment(isVoteUp));
                                }
                            }
                        } catch (NumberFormatException e) {
                            // Text that is not a number resets the counter to the increment,
                            // clamped at 0.
                            e.printStackTrace();
                            System.out.println("Firestore: FORMAT ERROR, Media reseting up count with upIncrement:" + isVoteUp);
                            batch.update(userDoc, fileName, isVoteUp > 0 ? isVoteUp : 0);
                            totalMediaVoteUpCount = isVoteUp > 0 ? isVoteUp : 0;
                        }
                    } else {
                        // A document without the up field reports 0 for it and writes nothing to
                        // it.
                        System.out.println("Firestore: Media vote up key not found");
                        totalMediaVoteUpCount = 0;
                    }
                    if (mediaDoc.get(voteDownEntry) != null) {
                        int tempTotalMediaVoteDownCount = 0;
                        boolean isLong = true;

                        try {
                            try {
                                tempTotalMediaVoteDownCount = mediaDoc.getLong(voteDownEntry).intValue();
                                isLong = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                                tempTotalMediaVoteDownCount = Integer.parseInt(mediaDoc.get(voteDownEntry).toString());
                            }

                            // A negative stored down count is overwritten with the increment
                            // clamped at 0; at 0 a decrement writes nothing; otherwise the
                            // increment is applied as for up votes.
                            if (tempTotalMediaVoteDownCount < 0) {
                                tempTotalMediaVoteDownCount += voteAction > 0 ? voteAction : 0;
                                batch.update(userDoc, voteDownEntry, voteAction > 0 ? voteAction : 0);
                            } else if (tempTotalMediaVoteDownCount == 0 && voteAction < 0) {
                                tempTotalMediaVoteDownCount = 0;
                            } else {
                                tempTotalMediaVoteDownCount += voteAction;
                                if (isLong) {
                                    batch.update(userDoc, voteDownEntry, tempTotalMediaVoteDownCount > 0 ? tempTotalMediaVoteDownCount : 0);
                                } else {
                                    batch.update(userDoc, voteDownEntry, FieldValue.increment(voteAction));
                                }
                            }
                            totalMediaVoteDownCount = tempTotalMediaVoteDownCount;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            System.out.println("Firestore: FORMAT ERROR, Media reseting down count with downIncrement:" + voteAction);
                            batch.update(userDoc, voteDownEntry, voteAction > 0 ? voteAction : 0);
                            totalMediaVoteDownCount = tempTotalMediaVoteDownCount + (voteAction > 0 ? voteAction : 0);
                        }
                    } else {
                        System.out.println("Firestore: Media vote down key not found");
                        totalMediaVoteDownCount = 0;
                    }
                }
            }
            else { // Document not found. Create fresh
                System.out.println("Firestore: Media No document, will be created:" + task.getException());


                // voteMedia passes the recipe id as recordType and the file name as displayName,
                // so the new document carries those as type and name, along with the slot time.
                model.MediaVoteCount listCallbackMedia = new model.MediaVoteCount();

                listCallbackMedia.setType(recordType);

                listCallbackMedia.setName(displayName);
                listCallbackMedia.setTimeStamp(timestamp);

                listCallbackMedia.setVoteUpCount(isVoteUp > 0 ? isVoteUp : 0);
                listCallbackMedia.setVoteDownCount(voteAction > 0 ? voteAction : 0);

                batch.set(userDoc, listCallbackMedia.toMap());
                totalMediaVoteUpCount = isVoteUp > 0 ? isVoteUp : 0;
                totalMediaVoteDownCount = voteAction > 0 ? voteAction : 0;
            }

            // The listener gets the computed counts at once; the commit outcome is only logged.
            batch.commit().addOnCompleteListener(task2 -> {
                logMediaDocCreated(task2);
            });

            if (listCallback != null) {
                listCallback.onSuccess(totalMediaVoteUpCount, totalMediaVoteDownCount);
            }
        } else if (listCallback != null) {
            listCallback.onFailure(task.getException());
        }
    }

    private static void logUploadFailure(String str, callback.UploadCallback callback, Exception e) {
        System.out.println("Upload failed:" + str + " -- error:" + e);
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    /**
     * Sets report_status 1 on the sender's entry
     * post_<channelId>_<commentId>/comment_<perfUserId>_<likeCommentIdValue> in
     * channel_post_relation_history, merging so a like_status stays. After a successful commit
     * onSyncTaskComplete stores a local notification and then reports success; exceptions while
     * building or starting are only logged.
     */
    public static void reportComment(String likeCommentIdValue, String channelId, String commentId, String perfUserId, String senderUserId, CompletionCallback completionCallback) {
        WriteBatch batch = getBatchWriter();
        try {
            Map<String, Object> likeCommentUpdate = new HashMap<>();
            String fullPostId = "post_" + channelId + "_" + commentId;
            String fullCommentId = "comment_" + perfUserId + "_" + likeCommentIdValue;
            DocumentReference documentReference = getUserCollection(senderUserId)
                    .collection("channel_post_relation_history")
                    .document(fullPostId)
                    .collection("comment_like_history")
                    .document(fullCommentId);
            System.out.println("commentsReference : " + documentReference.getPath());
            likeCommentUpdate.put("user_id", senderUserId);
            likeCommentUpdate.put("comment_id", likeCommentIdValue);
            likeCommentUpdate.put("post_id", commentId);
            likeCommentUpdate.put("post_user_id", channelId);
            likeCommentUpdate.put("report_status", 1);
            batch.set(documentReference, likeCommentUpdate, SetOptions.mergeFields(getMapKeys(likeCommentUpdate)));
            try {
                batch.commit().addOnCompleteListener(task -> onSyncTaskComplete(likeCommentIdValue, commentId, senderUserId, completionCallback, task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Reads the user's channel_post_relation_history and saves one PostLike per document locally
     * through saveInBackground, taking the post id from the timeStamp field and the user id from
     * user_id. An empty collection reports success without writing.
     */
    public static void loadCommentLikes(String channelId, final CompletionCallback completionCallback) {
        final ArrayList<models.PostLike> postLikesListPojos = new ArrayList<>();
        try {
            getUserCollection(channelId)
                    .collection("channel_post_relation_history")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                if (task.getResult().size() > 0) {
                                    for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                                        String channelId = "";
                                        String postCaption = documentSnapshot.get("timeStamp") == null ? "" : documentSnapshot.get("timeStamp").toString();
                                        channelId = documentSnapshot.get("user_id") == null ? "" : documentSnapshot.get("user_id").toString();
                                        models.PostLike postLikesListPojo = new models.PostLike();
                                        postLikesListPojo.setPostId(postCaption);
                                        postLikesListPojo.setUserId(channelId);
                                        postLikesListPojos.add(postLikesListPojo);
                                    }
                                    System.out.println("Liked : postLikesListPojos : " + postLikesListPojos.size());
                                    saveInBackground(postLikesListPojos, completionCallback);
                                } else {
                                    completionCallback.onSuccess();
                                }
                            } else {
                                completionCallback.onSuccess();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {

                @Override
                public void onFailure(Exception e) {
                    completionCallback.onFailure(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            completionCallback.onFailure(e);
        }
    }

    /**
     * Builds the Storage folder for user media: true gives user_contribution/user_photo/, false
     * gives user_contribution/user_video/.
     */
    public static String getUserContributionPath(boolean isUserPhoto) {
        return "user_contribution/" + (isUserPhoto ? "user_photo" : "user_video") + "/";
    }

    /**
     * Builds CommentLikeState rows from each history document, with empty strings and 0 for
     * missing fields, and uploads them in the background through uploadItemsInBackground. An empty
     * result is reported as failure with a null exception.
     */
    private static void loadPostLikes(final ArrayList<CommentLikeState> postLikesListPojos, final CompletionCallback completionListener, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {

            if(task.getResult().size()>0){
                for (QueryDocumentSnapshot model : task.getResult()) {
                    DocumentSnapshot document=model;

                    String commentID = "";
                    String PostID = "";
                    String UserID = "";
                    int likeStatus = 0;
                    int reportStatus = 0;

                    if(document.get("comment_id") !=null){
                        commentID=document.get("comment_id").toString();
                    }

                    if(document.get("post_id") !=null){
                        PostID=document.get("post_id").toString();
                    }

                    if(document.get("user_id") !=null){
                        UserID=document.get("user_id").toString();
                    }

                    if(document.get("like_status") !=null){
                        likeStatus=Integer.parseInt(document.get("like_status").toString());
                    }

                    if(document.get("report_status") !=null){
                        reportStatus=Integer.parseInt(document.get("report_status").toString());
                    }

                    CommentLikeState commentLike=new CommentLikeState();
                    commentLike.setCommentId(commentID);
                    commentLike.setPostId(PostID);
                    commentLike.setUserId(UserID);
                    commentLike.setLikeStatus(likeStatus);
                    commentLike.setReportStatus(reportStatus);

                    postLikesListPojos.add(commentLike);

                }

                System.out.println("Liked : postLikesListPojos : "+postLikesListPojos.size());
                uploadItemsInBackground(postLikesListPojos, completionListener);
            }else{
                completionListener.onFailure(task.getException());
            }
        }
        else{
            completionListener.onFailure(task.getException());
        }

    }

    private static void onTaskDone(Task result) {
    }

    private static void migrateHealthDayTime(DocumentSnapshot eventDoc, Void aVoid1) {
        System.out.println("Health day activity time data migrated:");
        // Delete the old entry
        eventDoc.getReference().delete()
                .addOnSuccessListener(aVoid2 -> ignoreVoid(aVoid2));
    }

    private static void notifySaveResult(CompletionCallback callback, Task result) {
        if (!result.isSuccessful() || result.getException() != null) {
            callback.onFailure(result.getException());
        } else {
            callback.onSuccess();
        }
    }

    private static void onUploadDone(UploadCallback callback, UploadTask.TaskSnapshot taskSnapshot) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Adds count to current_recipe_view_count on the recipe's entity document through
     * incrementCounter.
     */
    public static void incrementRecipeViewCount(final int recipeId, int count, final CompletionCallback completionListener) {
        DocumentReference recipeViewCountRef= getEntityCollection().document("recipe_"+recipeId);
        incrementCounter(recipeId, count, "current_recipe_view_count", recipeViewCountRef, completionListener);
    }

    /**
     * Loads the step and calorie goals from health_collection/info into preferences through
     * saveStepsGoals.
     */
    public static void loadStepsGoal(final SharedPreferences.Editor editor, final CompletionCallback completionListener) {

        getHealthCollection(getCurrentUserId())
                .document("info")
                .get()
                .addOnCompleteListener(result -> saveStepsGoals(editor, completionListener, result));

    }

    /**
     * Media file names join the user id, recipe id and time: user u1, recipe 12, time 1700 and an
     * image with extension give u1_12_1700.jpg; when signed out the user part is the text null.
     */
    public static String buildMediaFileName(int recipeId, long timestamp, boolean isImage, boolean includeExtension) {
        String extension = isImage ? ".jpg" : ".mp4";
        return ""+getCurrentUserId()+"_"+recipeId+"_"+timestamp
                + (includeExtension ? extension : "");
    }

    /**
     * Reports the number of documents, 0 for an empty result.
     */
    private static void onCountResult(CountCallback callback, Task result) {
        if (!result.isSuccessful() || result.getException() != null) {
            callback.onFailure(result.getException());
        } else if (((QuerySnapshot) result.getResult()).size() > 0) {
            callback.onSuccess(((QuerySnapshot) result.getResult()).size());
        } else {
            callback.onSuccess(0);
        }
    }

    /**
     * When the earlier task failed, creates the yoga document with the field set to 1 and the
     * video id, replacing the document.
     */
    static void markYogaSaved(final String filed,final int videoId,DocumentReference doc, Task result) {
        if (!result.isSuccessful()) {
            Map<String, Object> values = new HashMap<>();
            values.put(filed, 1);
            values.put("yoga_id", videoId);
            doc.set(values)
                    .addOnCompleteListener(UserSession::onTaskDone);
        }
    }

    private static void migrateActivityTimes(DocumentReference newActivityRef, QuerySnapshot resultTimes) {
        // Copy each time entry under the new activity
        for (DocumentSnapshot eventDoc : resultTimes) {
            newActivityRef.collection("times").document(eventDoc.getId())
                    .set((HashMap<String, Object>)eventDoc.getData()).addOnSuccessListener(
                            res -> migrateHealthDayTime(eventDoc, res));
        }
    }

    private static void notifyUpdateResult(CompletionCallback callback, Task result) {
        if (!result.isSuccessful() || result.getException() != null) {
            callback.onFailure(result.getException());
        } else {
            callback.onSuccess();
        }
    }

    private static void reportUploadProgress3(UploadCallback callback, UploadTask.TaskSnapshot taskSnapshot) {
        double progress = (taskSnapshot.getBytesTransferred() * 100.0) / taskSnapshot.getTotalByteCount();
        if (callback != null) {
            callback.onProgress((int) progress);
        }
    }

    /**
     * Sets status 0 on the owner's post and, only after that succeeds, on the shared copy; success
     * is reported only when both updates succeed, and a failure reports nothing.
     */
    public static void addChannelPost(String channel_id, String post_id, final CompletionCallback completionListener) {
        String post_id_channel = channel_id + "_" + post_id;
        final DocumentReference channelPostCollectionRef = getFoodContributionDoc()
                .collection("channel_post_collection")
                .document(post_id_channel);

        DocumentReference channelPostListRef = getUserCollection(channel_id)
                .collection("channel_collection")
                .document("posts")
                .collection("post_list")
                .document(post_id);


        channelPostListRef
                .update("status", 0)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        channelPostCollectionRef
                                .update("status", 0)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        completionListener.onSuccess();
                                    }
                                });
                    }
                });

    }

    /**
     * Reads one post from the owner's post_list and builds it in handleChannelPostResult, which
     * stores postModelString as the post's channel id and postOwnerId as its channel image URL.
     * The listener is tied to the activity.
     */
    public static void fetchChannelPost(Activity activity, String post_id, String channel_id, final String postModelString, final String postOwnerId, final PostFetchCallback postListFetchCallback) {
        try {
            getUserCollection(channel_id)
                    .collection("channel_collection")
                    .document("posts")
                    .collection("post_list")
                    .document(post_id)
                    .get()
                    .addOnCompleteListener(activity, result -> handleChannelPostResult(postModelString, postOwnerId, postListFetchCallback, result));

        } catch (Exception e) {
            e.printStackTrace();
            postListFetchCallback.onFailure(e);
        }
    }

    /**
     * Uses Date.toString, so the text has that method's fixed format in the device zone.
     */
    public static String timestampToDateString(Timestamp timestamp) {
        return timestamp.toDate().toString();
    }

    private static void onChannelProfileUrl(ChannelIdCallback channelIdFetchCallback, DocumentSnapshot DocSS) {
        channelIdFetchCallback.onSuccess(DocSS.get("channel_profile_url") == null ? "" :DocSS.get("channel_profile_url").toString());
    }

    /**
     * Replaces the recipe cache: clears it, inserts the whole list and reports success on the
     * calling thread.
     */
    static void saveListToCache(ArrayList recipeList, CompletionCallback completionListener) {
        RecipeCacheDb dbHandler = GlobalApplication.getRecipeCacheDb();
        dbHandler.clear();
        dbHandler.insertAll(recipeList);
        completionListener.onSuccess();
    }

    /**
     * For each old activity of a day, copies the document into activities/<id> of the new day
     * document and, in parallel, copies its times entries through migrateActivityTimes.
     */
    private static void migrateActivities(DocumentReference userDoc, QuerySnapshot result) {
        // Copy each activity to the new location
        for (DocumentSnapshot eventDoc : result) {
            DocumentReference newActivityRef = userDoc
                    .collection("activities")
                    .document(eventDoc.getId());

            // Write activity data
            newActivityRef.set((HashMap<String, Object>) eventDoc.getData())
                    .addOnSuccessListener(aVoid ->
                            onHealthDataMigrated(newActivityRef, eventDoc, aVoid));

            // Copy its time entries
            eventDoc.getReference().collection("times").get()
                    .addOnSuccessListener(resultTimes -> migrateActivityTimes(newActivityRef, resultTimes));
        }


    }

    /**
     * Logs the favourites batch outcome and moves on to syncFavourites whatever it was.
     */
    private static void notifySyncIdsSaved(final String userId, final SyncCallback completionListener, Task result) {


        if (result.isSuccessful()) {
            System.out.println("Data saved non sync ids");
        } else {
            System.out.println("Data not saved :" + result.getException());
        }




        syncFavourites(userId, completionListener);
    }

    private static void logStepsGoalUpload(Task result) {
        if (!result.isSuccessful() || result.getException() != null) {
            System.out.println("Steps Calories Goal uploaded failed");
        } else {
            System.out.println("Steps Calories Goal uploaded success");
        }
    }

    /**
     * Adds 1 or -1 to favourite_count both on the recipe's entity document, reporting to the
     * callback, and on the recipe's document in the day collection for today's date as formatted
     * by DateFormatHelper.formatDateUtc, with no report.
     */
    public static void setRecipeFavourite(final int recipeId, boolean isFavourite, final CompletionCallback completionListener) {

        DocumentReference recipeFavouriteRef= getEntityCollection().document("recipe_"+recipeId);
        incrementCounter(recipeId, isFavourite ? 1 : -1, "favourite_count", recipeFavouriteRef, completionListener);


        DocumentReference recipeFavouriteDayRef= getEntityDayCollection(DateFormatHelper.formatDateUtc(new Date(System.currentTimeMillis()), false)).document("recipe_"+recipeId);
        incrementCounter(recipeId, isFavourite ? 1 : -1, "favourite_count", recipeFavouriteDayRef, null);



    }

    /**
     * Queries user detail documents with channel_status 1 and, through collectChannels, fills the
     * returned list with every such channel except channel_id. The list is returned empty and
     * filled when the query completes; the callback then signals that it is ready.
     */
    public static ArrayList loadChannelStatus(String channel_id, CompletionCallback completionCallback) {
        final ArrayList channelStatusListener =new ArrayList<>();
        try {
            Query Ref1=getUserDetailCollection()
                    .whereEqualTo("channel_status", 1);
            Ref1.get()
                    .addOnCompleteListener(result ->
                            collectChannels(channel_id, channelStatusListener, completionCallback, result))
                    .addOnFailureListener(e -> notifyFailure(completionCallback, e));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return channelStatusListener;
    }

    /**
     * Reads the trending or popular list ordered by field, highest first; Firestore leaves out
     * documents without that field.
     */
    public static void queryRecipeList(boolean useTrending, String field, int limit, final ListCallback listener) {
        CollectionReference collection = useTrending ? getTrendingCollection() : popularRecipeCollection();

        Query query = collection.orderBy(field, Query.Direction.DESCENDING);
        query.get()
                .addOnCompleteListener(result -> handlePopularRecipeList(useTrending, listener, result));

    }

    /**
     * Runs on a background thread: skips comments by users in the local blocked or reported tables
     * and from accounts flagged as deleted, and builds CommentItem rows from the rest. The
     * listener is called on that thread, with an empty list when there are no comments.
     */
    private static void buildCommentList(Task<QuerySnapshot> task, String post_id, ArrayList<CommentItem> commentsListPojos, CommentListCallback commentsFetchListener) {


        if (task.getResult().size() > 0) {
            ActivityDatabase dbActivity = GlobalApplication.getKetoDao();


            for (QueryDocumentSnapshot snapshots_main : task.getResult()) {
                int comment_user_account_delete_status=0;
                if(snapshots_main.getData().get("user_account_delete_status") !=null) {
                    comment_user_account_delete_status=Integer.parseInt(snapshots_main.getData().get("user_account_delete_status").toString());
                }
                String comment_user_id;
                if(snapshots_main.get("user_id") ==null){
                    comment_user_id="";
                }else {
                    comment_user_id=snapshots_main.get("user_id").toString();
                }


                boolean is_blocked_user=false;
                // An id in the blocked table that is blank after trimming does not block.
                String blocked_user_id_db=dbActivity.getBlockedUserId(comment_user_id);

                if(blocked_user_id_db!=null){
                    if(blocked_user_id_db.trim().trim().length()>0){
                        is_blocked_user=true;
                        System.out.println("Comments : blocked user:"+comment_user_id);
                    }
                }

                new StringBuilder().append("User base:").append(post_id).append(" main:").append(comment_user_id)
                        .append(" report status:");

                boolean is_reported_user=false;
                // The local report status must be exactly 1 to hide the comment.
                if(dbActivity.getReportStatus(comment_user_id)==1){
                    is_reported_user=true;
                    System.out.println("Comments : reported user:"+comment_user_id);
                }

               if(!is_blocked_user && !is_reported_user && comment_user_account_delete_status==0){
                String comment="";
                if(snapshots_main.get("comment") !=null){
                    comment=snapshots_main.get("comment").toString();
                }


                String comment_timeStamp="";
                if(snapshots_main.get("comment_timeStamp") !=null){
                    comment_timeStamp=snapshots_main.get("comment_timeStamp").toString();
                }

                String comment_reply="";
                if(snapshots_main.get("comment_reply") !=null){
                    comment_reply=snapshots_main.get("comment_reply").toString();
                }

                String comment_reply_timeStamp="";
                if(snapshots_main.get("comment_reply_timeStamp") !=null){
                    comment_reply_timeStamp=snapshots_main.get("comment_reply_timeStamp").toString();
                }

                int comment_reported=0;
                if(snapshots_main.get("comment_reported") !=null){
                    comment_reported=Integer.parseInt(snapshots_main.get("comment_reported").toString());
                }

                String user_name="";
                if(snapshots_main.get("user_name") !=null){
                    user_name=snapshots_main.get("user_name").toString();
                }

                String user_image="";
                if(snapshots_main.get("user_image") !=null){
                    user_image=snapshots_main.get("user_image").toString();
                }

                String reply_user_image="";
                if(snapshots_main.get("reply_user_image") !=null){
                    reply_user_image=snapshots_main.get("reply_user_image").toString();
                }

                String reply_user_name="";
                if(snapshots_main.get("reply_user_name") !=null){
                    reply_user_name=snapshots_main.get("reply_user_name").toString();
                }



                int comments_liked_count=0;
                if(snapshots_main.get("comments_liked") !=null){
                    comments_liked_count=Integer.parseInt(snapshots_main.get("comments_liked").toString());
                }


                CommentItem commentPojo=new CommentItem();
                commentPojo.setComment(comment);
                commentPojo.setCommentTimeStamp(comment_timeStamp);
                commentPojo.setCommentReply(comment_reply);
                commentPojo.setCommentReplyTimeStamp(comment_reply_timeStamp);
                commentPojo.setCommentReported(comment_reported);
                commentPojo.setUserId(comment_user_id);
                commentPojo.setUserName(user_name);
                commentPojo.setUserImage(user_image);
                commentPojo.setCommentsLiked(comments_liked_count);
                commentPojo.setReplyUserImage(reply_user_image);
                commentPojo.setReplyUserName(reply_user_name);
                commentPojo.setLiked(false);
                commentsListPojos.add(commentPojo);
               }

            }


        }
        System.out.println("Liked : postLikesListPojos : "+commentsListPojos.size());
        commentsFetchListener.onSuccess(commentsListPojos);
    }

    private static void persistList(ArrayList recipeList, CompletionCallback completionListener) {
        GlobalApplication.getRecipeDao().saveAll(recipeList);
        completionListener.onSuccess();
    }

    private static void onMigrationStep(Void aVoid1) {

    }

    private static void notifySaveOptional(CompletionCallback callback, Task result) {
        if (!result.isSuccessful() || result.getException() != null) {
            if (callback != null) {
                callback.onFailure(result.getException());
            }
            System.out.println("Data not saved :" + result.getException());
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Sorts by post time text descending, ignoring case, since o2 is compared with o1.
     */
    private static int compareByName(ChannelPost o1, ChannelPost o2) {
        return o2.getPostTime().compareToIgnoreCase(o1.getPostTime());
    }

    /**
     * Adds count (e.g. 1 to follow, -1 to unfollow) to channel_followers_count atomically, then
     * onUserTaskComplete reads the stored total back for the callback. update fails when the user
     * detail document is missing.
     */
    public static void updateFollowersCount(int count, String user_id, final CountCallback countUpdateCallback) {

        WriteBatch batch = getBatchWriter();
        // Increment the followers count on the user's document
        batch.update(getUserDetailDoc(user_id),"channel_followers_count",FieldValue.increment(count));

        try {
            Task<Void> mtask1 = batch.commit();
            mtask1.addOnCompleteListener(
                    Task -> onUserTaskComplete(user_id, countUpdateCallback, Task));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same query and filtering as loadChannelStatus, but handleChannelListResult hands the built
     * channel list to the callback.
     */
    public static void loadActiveChannels(String userId, final ActiveChannelsCallback result) {
        try {
            Query ref=getUserDetailCollection()
                    .whereEqualTo("channel_status", 1);
            ref.get()
                    .addOnCompleteListener(res -> handleChannelListResult(userId, result, res))
                    .addOnFailureListener(e -> forwardError(result, e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CollectionReference getTrendingCollection() {
        return getMainDataDoc().collection("trending_recipe");
    }

    /**
     * Moves comment building off the listener's thread onto a new executor.
     */
    private static void onCommentsFetched(String post_id, ArrayList<CommentItem> commentsListPojos, CommentListCallback commentsFetchListener, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> buildCommentList(task, post_id, commentsListPojos, commentsFetchListener));

        } else {
            commentsFetchListener.onFailure(task.getException());
        }

    }

    private static void verifyChannelId(String channel_id, final CompletionCallback completionListener, Task result) {
        if (result.isSuccessful()) {
            DocumentSnapshot doc = (DocumentSnapshot)result.getResult();
            String channelIdString =doc.get("channel_id") == null ? "" :doc.get("channel_id").toString()  ;
            if(channelIdString.equalsIgnoreCase(channel_id)){
                completionListener.onSuccess();
            }else{
                completionListener.onFailure(null);
            }

        } else {
            completionListener.onFailure(result.getException());
        }
    }

    private static void migrateMiscHealthData(DocumentReference newActivityRef, DocumentSnapshot eventDoc, Void aVoid) {
        System.out.println("Health misc data exsinting migrated:"+newActivityRef.getPath());
        // Delete the old activity
        eventDoc.getReference().delete()
                .addOnSuccessListener(aVoid2 -> onMigrationStep(aVoid2));
    }

    private static void notifyWriteResult(CompletionCallback callback, Task result) {
        if (!result.isSuccessful() || result.getException() != null) {
            callback.onFailure(result.getException());
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Keeps posts whose status is 0 or more, unlike loadChannelPosts which keeps only status 1;
     * status 2 posts also get their repost messages. Posts are sorted newest first by time text.
     * An empty collection is a failure with a null exception.
     */
    private static void buildPostList(String post_id, String user_id, ArrayList<ChannelPost> postModelList, PostListCallback callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            System.out.println("Result size : "+task.getResult().size());
            if (task.getResult().size() > 0) {


                for (QueryDocumentSnapshot snapshots : task.getResult()) {

                    int status =0;
                    if (snapshots.get("status") == null) {
                        status =0;
                    } else  {
                        status =Integer.parseInt(snapshots.get("status").toString());
                    }
                    if(status >=0){
                        ChannelPost model=new ChannelPost();

                        String caption="";
                        if(snapshots.get("caption") !=null){
                            caption=snapshots.get("caption").toString();
                        }



                        ArrayList<String> photosList=(ArrayList<String>) snapshots.get("photo_list");


                        int vote_up=0;
                        if(snapshots.get("vote_up") !=null){
                            vote_up=Integer.parseInt(snapshots.get("vote_up").toString());
                        }


                        String timeStamp="";
                        if(snapshots.get("timeStamp") !=null){
                            timeStamp=snapshots.get("timeStamp").toString();
                        }


                        ArrayList<String> videosList=(ArrayList<String>) snapshots.get("video_list");


                        int privacy_type=0;
                        if(snapshots.get("privacy_type") !=null){
                            privacy_type=Integer.parseInt(snapshots.get("privacy_type").toString());
                        }



                        int reported=0;
                        if(snapshots.get("reported") !=null){
                            reported=Integer.parseInt(snapshots.get("reported").toString());
                        }


                        int comments_count=0;
                        if(snapshots.get("comments_count") !=null){
                            comments_count=Integer.parseInt(snapshots.get("comments_count").toString());
                        }

                        ArrayList<String> food_type =(ArrayList<String>) snapshots.get("food_type");

                        ArrayList<String> language =(ArrayList<String>) snapshots.get("language");


                        ArrayList<String> likeStatus=new ArrayList<>();

                        if(status==2){
                            model.setRepostMessageList((ArrayList) snapshots.get("repost_message_list"));
                        }

                        model.setCaption(caption);
                        model.setPhotoList(photosList);
                        model.setPrivacyType(privacy_type);
                        model.setReported(reported);
                        model.setStatus(status);
                        model.setTimeStamp(timeStamp);
                        model.setVideoList(videosList);
                        model.setVoteUp(vote_up);
                        // the caller (fetchChannelPosts) hands the channel's name and its owner's name in post_id and user_id
                        model.setPostId(snapshots.getId());
                        model.setChannelName(post_id);
                        model.setChannelImageUrl(user_id);
                        model.setLiked(false);
                        model.setCommentsCount(comments_count);

                        if(food_type!=null){
                            model.setTags(food_type);
                        }

                        if(language!=null){
                            model.setLanguages(language);
                        }



                        postModelList.add(model);
                    }





                }

                Collections.sort(postModelList, (o1, o2) -> compareByName(o1, o2));

                callback.onSuccess(postModelList);

            } else {
                callback.onFailure(task.getException());
            }
        } else {
            callback.onFailure(task.getException());
        }

    }

    /**
     * Records the user's vote slot under their media_relation_history, merging, and independently
     * adjusts the media's counters through updateMediaVoteCounts. newRating is the increment for
     * user_media_vote_up and oldRating the one for user_media_vote_down. A null file name does
     * nothing.
     */
    public static void voteMedia(int recipeId, String fileName, long slotTimestamp, int newRating, int oldRating, int type, CountCallback2 listener) {
        if (fileName != null) {
            DocumentReference lastVoteRef = getMediaRelationEntry(getCurrentUserId(), fileName, recipeId, slotTimestamp);
            MediaVoteSlot mediaVote=new MediaVoteSlot();
            mediaVote.setRecipeId(recipeId);
            mediaVote.setType(type);
            mediaVote.setFileName(fileName);
            mediaVote.setSlotTimestamp(slotTimestamp);

            Map<String, Object> lastVote = mediaVote.toMap();

            lastVoteRef.set(lastVote,
                    SetOptions.mergeFields(getMapKeys(lastVote)))
                    .addOnFailureListener(e -> logUserMediaFailure(e));

            DocumentReference fileRef = getRecipeCountEntry(fileName, recipeId, slotTimestamp);
            fileRef.get().addOnCompleteListener(fileTask ->
                    updateMediaVoteCounts("user_media_vote_up", fileRef, newRating,
                            "user_media_vote_down", oldRating, recipeId, fileName, slotTimestamp, listener, fileTask));
        }
    }

    /**
     * Collects the channel ids the signed-in user follows into the returned list, which is filled
     * when the read completes; the callback signals success for an empty list too.
     */
    public static ArrayList loadFollowingList(final CompletionCallback completionListener) {
        final ArrayList followingsListStatus =new ArrayList<>();


        try {
            CollectionReference ref1= getProfileCollection().collection("channel_following");
            ref1.get()
                    .addOnCompleteListener(result -> collectChannelIds(followingsListStatus, completionListener, result));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return followingsListStatus;
    }

    /**
     * Reads profile/login_info under the signed-in user's detail document; a missing document
     * gives an empty map.
     */
    public static void loadLoginInfo(final MapCallback handler) {

        getBatchWriter();
        DocumentReference userDetail = getProfileCollection().collection("profile").document("login_info");
        userDetail.get().addOnCompleteListener(result -> handleUserMapResultA(handler, result));

    }

    private static void notifyFailure(CommentListCallback commentsFetchListener, Exception e) {
        commentsFetchListener.onFailure(e);
    }

    /**
     * True only when the read succeeded, the document exists and user_account_delete_status is 1;
     * a failed read, a missing document or field, or any other value gives false.
     */
    static void checkAccountDeleted(DeleteStatusCallback listener, Task<DocumentSnapshot> task) {
        DocumentSnapshot document = task.isSuccessful() ? task.getResult() : null;
        boolean is_deleted ;


        if(task.isSuccessful() && document.exists() && document.get("user_account_delete_status") !=null){
            int user_account_current_status=Integer.parseInt(document.get("user_account_delete_status").toString());
            is_deleted=user_account_current_status==1;


        }else{
            is_deleted=false;

        }


        System.out.println("UserId :- "+getCurrentUserId()+" delete status:"+is_deleted);
        listener.onResult(is_deleted);
    }

    private static void onMigrationFinished(Void aVoid) {
    }

    private static void notifyDeleteResult(CompletionCallback callback, Task result) {
        if (!result.isSuccessful() || result.getException() != null) {
            callback.onFailure(result.getException());
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Links a primary and a guest user both ways under user_contribute_config/migrated_user:
     * primary_user/<old>/migrated_list/<new> holds the new id and
     * guest_user/<new>/migrated_list/<old> the old id. Only success is logged.
     */
    public static void migrateUserContributions(String newUserId, String oldUserId) {
        try {
            DocumentReference migratedUserCollectionPath = getFoodContributionDoc()
                    .collection("user_contribute_config")
                    .document("migrated_user");

            DocumentReference oldUser = migratedUserCollectionPath
                    .collection("primary_user")
                    .document(oldUserId)
                    .collection("migrated_list")
                    .document(newUserId);

            DocumentReference newUser = migratedUserCollectionPath
                    .collection("guest_user")
                    .document(newUserId)
                    .collection("migrated_list")
                    .document(oldUserId);

            WriteBatch batch = getBatchWriter();
            Map<String, Object> values = new HashMap<>();
            values.put("user_id", newUserId);
            batch.set(oldUser, values);

            Map<String, Object> valuesOld = new HashMap<>();
            valuesOld.put("user_id", oldUserId);
            batch.set(newUser, valuesOld);

            batch.commit().addOnSuccessListener(aVoid -> logUserMigrated(aVoid));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Files a channel description change request keyed <user>_Description with
     * channel_changes_status 0, so a newer request replaces the older one; the callback gets the
     * commit outcome.
     */
    public static void submitChannelChange(String user_id, String channelDescription, String channelName, String channelUserName, final CompletionCallback completionListener) {
        WriteBatch batch = getBatchWriter();

        String timeStamp = String.valueOf(System.currentTimeMillis());

        String collectionDocString=user_id+"_Description";
        final DocumentReference updateChannelRef = getFoodContributionDoc()
                .collection("channel_changes_collection")
                .document(collectionDocString);



        Map<String, Object> dataData = new HashMap<>();
        dataData.put("channel_changes_status", 0);
        dataData.put("channel_description", channelDescription);
        dataData.put("user_id",user_id);
        dataData.put("timeStamp",timeStamp);
        dataData.put("channel_name",channelName);
        dataData.put("channel_user_name",channelUserName);

        batch.set(updateChannelRef, dataData,
                SetOptions.mergeFields(getMapKeys(dataData)));


        Task<Void> mtask1 = batch.commit();
        mtask1.addOnCompleteListener(result -> notifySaveResult(completionListener, result));

    }

    /**
     * Collects the channel ids in the user's channel_following collection; the returned list is
     * the one the callback receives once filled, and stays empty if the read could not start.
     */
    public static ArrayList loadChannelFollowing(String user_id, ListCallback2 completionListener) {
        final ArrayList followingsListStatus=new ArrayList<>();

        try {
            CollectionReference qeryPartial = getUserDetailDoc(user_id)
                    .collection("channel_following");
            qeryPartial.get()
                    .addOnCompleteListener(result -> parseChannelFollowingList(followingsListStatus, completionListener, result));
        } catch (Exception e) {
            e.printStackTrace();
            completionListener.onFailure(e);
        }
        return followingsListStatus;
    }

    /**
     * The signed-in user's document in user_detail.
     */
    private static DocumentReference getProfileCollection() {
        return getUserDetailCollection().document(getCurrentUserId());
    }

    /**
     * Goals fall back to 8000 steps and 600 calories when the read failed or a field is missing,
     * and success is reported in every case.
     */
    private static void saveStepsGoals(SharedPreferences.Editor editor, CompletionCallback callback, Task result) {


        if (result.isSuccessful()) {
            DocumentSnapshot document =  (DocumentSnapshot)result.getResult();

            int stepsGoal = 8000;
            int calorieGoal = 600;

            if(document.get("steps_goal") !=null){
                stepsGoal=Integer.parseInt(document.get("steps_goal").toString());
            }


            if(document.get("steps_calories_goal") !=null){
                calorieGoal=Integer.parseInt(document.get("steps_calories_goal").toString());
            }

            editor.putInt("sp_steps_current_goal", stepsGoal).apply();
            editor.putInt("sp_calorie_steps_current_goal", calorieGoal).apply();
            callback.onSuccess();

        } else {

            int stepsGoal = 8000;
            int calorieGoal = 600;

            editor.putInt("sp_steps_current_goal", stepsGoal).apply();
            editor.putInt("sp_calorie_steps_current_goal", calorieGoal).apply();
            callback.onSuccess();
        }
    }

    private static void logUserMigrated(Void aVoid) {
        System.out.println("User migrate log update success");
    }

    private static void deleteHealthData(DocumentSnapshot dayRef, Void unused) {
        dayRef.getReference().delete().addOnSuccessListener(unused2 -> onMigrationFinished(unused2));
    }

    /**
     * Ends a health upload: clears GlobalApplication.isHealthDataUploading whatever the delete
     * outcome.
     */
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
                    // Each item's entry moves within the recipe's user_list, from document value
                    // to document toReviewRecipe, written from the item's own map; the old
                    // reference is kept for deletion after the commit.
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

    /**
     * Merges the comment text into both copies of one comment in one batch.
     */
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

    /**
     * Reads user_contribute_config/api_keys as a map for the callback; an exception while starting
     * is only logged.
     */
    public static void fetchApiKeys(MapCallback mapCallback) {
        try {
            DocumentReference valueObj = getFoodContributionDoc().collection("user_contribute_config").document("api_keys");
            valueObj.get().addOnCompleteListener(task -> deliverDocumentMap(mapCallback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static DocumentReference getUserDetailDocument(String userId) {
        return getUserDetailCollection().document(userId);
    }

    /**
     * Builds a ChannelPost from a single post document with any status of 0 or above, including
     * its repost messages; a negative status reports failure with a null exception.
     */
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
                post.setChannelImageUrl(postId);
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

    /**
     * Like migrateHealthDayData but for a misc document with integer values: present fields are
     * incremented, absent ones merged; when the new document has no data the old map is written
     * whole. The old document is deleted after the write.
     */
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
            // The step count and date are saved locally only after the day data has committed.
            editor.putInt("last_number_of_steps_updated_today", stepCount);
            editor.putString("date_steps_data_updated_last", date);
            editor.apply();
            WriteBatch batch = getBatchWriter();
            for (; index < times.size(); index++) {
                // Time document ids are the stored time without colons, e.g. 08:30 becomes
                // time_0830.
                batch.delete(dayRef.collection("times").document("time_" + ((String) times.get(index)).toString().replaceAll(":", "")));
            }
            batch.commit().addOnCompleteListener(task2 -> logHealthDeleteResult(task2));
        } else {
            GlobalApplication.isHealthDataUploading = false;
        }
    }

    /**
     * Reads the four local filter lists and saves them in allergy, cuisine, course, diet order
     * through saveFilterSelections; read errors reach the callback.
     */
    public static void uploadHomeFilters(SharedPreferences preferences, CompletionCallback callback) {
        try {
            ArrayList cuisineList = readListPreference(preferences, "sp_home_filter_cuisine_list");
            ArrayList allergyList = readListPreference(preferences, "sp_home_filter_allergy_list");
            ArrayList dietList = readListPreference(preferences, "sp_home_filter_diet_list");
            saveFilterSelections(allergyList, cuisineList, readListPreference(preferences, "sp_home_filter_course_list"), dietList, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    /**
     * Writes one favourite document per list item, replacing any existing one, with the item's id,
     * title and image, type recipe, label tag and app id 927. After the commit, notifySyncIdsSaved
     * continues with syncFavourites whatever the outcome.
     */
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
            // An empty result is reported as failure with a null exception; channel ids are
            // compared ignoring case.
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

    /**
     * Old entries are deleted one by one only after the copy batch committed.
     */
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

    /**
     * For each old misc document, reads the matching new one and merges through syncHealthMisc.
     */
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

    /**
     * Saves the step count and date locally after a successful upload and clears the uploading
     * flag either way.
     */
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

    /**
     * Moves the media relation history of srcUserId to destUserId: read here, copied by
     * uploadMediaRelations, with the old documents deleted after the copy commits.
     */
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

    /**
     * Parses fieldValue into a list with MediaRecord.parseList and writes it to one field of both
     * the user's review document and the recipe's user_list entry in one batch. Nothing happens
     * when signed out.
     */
    public static void saveUserListField(int recipeId, String fieldKey, String fieldValue, CompletionCallback callback) {
        String userId = getCurrentUserId();
        if (userId != null) {
            WriteBatch batch = getBatchWriter();

            DocumentReference itemDocRef = getReviewDoc(userId, recipeId);
            DocumentReference userItemDocRef = getRecipeUserDocument(userId, recipeId);

            ArrayList valueList = MediaRecord.parseList(fieldValue);
            batch.update(itemDocRef, fieldKey, valueList);
            batch.update(userItemDocRef, fieldKey, valueList);

            batch.commit().addOnCompleteListener(task -> notifySaveOptional(callback, task));
        }
    }

    public static void fetchArticle(int articleId, MapCallback callback) {
        DocumentReference docRef = getUserCollection(getCurrentUserId()).collection("article_collection").document("article_" + articleId);
        docRef.get().addOnCompleteListener(task -> deliverDocumentMapResult(callback, task));
    }

    /**
     * Same read as loadLoginInfo(MapCallback), with errors while building the path reported as a
     * bare Exception.
     */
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

    /**
     * Documents whose numbers do not parse are skipped; a missing user id or time stays null, and
     * a missing entity id or status becomes 0.
     */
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

    /**
     * For each old day document, starts three independent migrations into days/<id> under the
     * given month: the day's own fields, its activities and its misc documents.
     */
    static void syncHealthDays(CollectionReference collection, String val, QuerySnapshot dayDocSnap) {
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

    /**
     * New document ids are rebuilt as recipe_<entity>_<user>_<time> rather than copied from the
     * source, e.g. recipe_12_u9_1700.
     */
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
        batch.commit().addOnCompleteListener(task -> migrateMediaRelationData(migratedList, task));
    }

    /**
     * Copies the favourite or review, as status selects, and deletes the source only after the
     * copy succeeded, so a failed copy leaves the source in place.
     */
    public static void chainFavouriteUpdates(String srcUserId, String destUserId, String recipeId, boolean status, CompletionCallback callback) {
        uploadFavouriteRecipe(srcUserId, destUserId, recipeId, status, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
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

    /**
     * An unparsable date key is only logged and the callback is not called.
     */
    public static void fetchDailyStats(String dateKey, MapCallback callback) {
        try {
            DocumentReference docRef = getHealthDayDocument(dateKey);
            docRef.get().addOnCompleteListener(task -> deliverDocumentFields(callback, task));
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
    static void handleHealthTimesResult(WriteBatch batch, SharedPreferences.Editor editor, int stepCount, String date,
            DocumentReference dayRef, Task task) {
        if (task.isSuccessful()) {
            // The three paths differ only in what follows the commit: with stored times, those
            // time documents are deleted afterwards; with none, or when the lookup failed, only
            // the step count and date are saved.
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

    private static void notifyFailure(CompletionCallback callback, Exception e) {
        callback.onFailure(e);
    }

    public static CollectionReference getRecipeCountDoc(int recipeId) {
        return getEntityCollection().document("recipe_" + recipeId).collection("media_relation_count");
    }

    /**
     * For example owner u9, recipe 12 and time 1700 give recipe_12/media_relation_count/u9_1700.
     */
    public static DocumentReference getRecipeCountEntry(String userId, int recipeId, long timeStamp) {
        return getRecipeCountDoc(recipeId).document(userId + "_" + timeStamp);
    }

    /**
     * For example user u1, category u9, recipe 12 and time 1700 give recipe_12_u9_1700 in u1's
     * media_relation_history.
     */
    public static DocumentReference getMediaRelationEntry(String userId, String category, int recipeId, long timeStamp) {
        return getMediaRelationHistory(userId).document("recipe_" + recipeId + "_" + category + "_" + timeStamp);
    }

    /**
     * Replaces the local media votes: clears them, then inserts one per document, skipping
     * documents whose entity id or time do not parse; a status that does not parse is left unset.
     * Success is reported at the end.
     */
    static void cacheMediaVotes(Task task, SyncCallback callback) {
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

    /**
     * Reads appId's review_relation_history in user_collection and hands it to
     * parseReviewsSnapshot together with the target userId.
     */
    public static void syncReviewRelations(String appId, String userId) {
        try {
            CollectionReference userDetailColl = getFoodContributionDoc().collection("user_collection");
            userDetailColl.document(appId).collection("review_relation_history").get().addOnCompleteListener(task -> parseReviewsSnapshot(userDetailColl, appId, userId, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each review relation to the new user under the same id
     * recipe_<recipe>_<category>_<time>; migrateReviewRelations gets the old references after the
     * commit.
     */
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

    /**
     * Moves the user's recent_recipes properties to appId: values are added into the target's
     * documents, then the old ones are deleted.
     */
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
                                // Values must be Longs, the type Firestore returns for whole
                                // numbers; others are skipped. Incrementing with merge adds onto
                                // what the target holds, e.g. 3 onto 2 gives 5.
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

    static void logRecipePropertiesAddResult(Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Recipe properties add fail:" + task.getException());
        }
    }

    /**
     * Sets the caption on the shared copy of a post; unless skipStatus, it then sets status 0 and
     * reports success only after that second update succeeds. The caption update's own outcome is
     * not checked.
     */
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

    /**
     * Same as postChannelCaption, but on the owner's copy of the post.
     */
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

    /**
     * Returns an empty ChannelInfo at once; parseChannelSnapshot fills it and answers the callback
     * when the query completes.
     */
    public static ChannelInfo fetchChannelInfo(String channelId, ChannelFetchCallback callback) {
        ChannelInfo info = new ChannelInfo();
        try {
            getUserDetailCollection().whereEqualTo("channel_id", channelId).get().addOnCompleteListener(task -> parseChannelSnapshot(channelId, info, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Merges the commenter's image into both copies of one comment in one batch.
     */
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

    /**
     * Merges the reply author's image into both copies of one comment in one batch.
     */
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

    /**
     * Moves the reported_user entries of appId to userId in user_collection.
     */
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

    /**
     * Missing fields stay null; documents whose numbers do not parse are skipped.
     */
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
        // A null user id makes document throw, and the catch skips that item.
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

    static void logOldReportedUserDeleted(DocumentReference oldRef, Void unused) {
        System.out.println("Old ReportedUser Data deleted:" + oldRef.getPath());
    }

    private static void migrateMediaRelationData(ArrayList oldRefs, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Migrate media Relation Data updated to new user");
            for (DocumentReference oldRef : (ArrayList<DocumentReference>) oldRefs) {
                oldRef.delete().addOnSuccessListener(unused -> logMediaRelationDeleted(oldRef, unused));
            }
        } else {
            System.out.println("Migrate media Relation Data updated to new user :: FAILED");
        }
    }

    /**
     * Reads /app_feature/menu_feature/list from the given Firestore instance and passes it to
     * saveActiveFestivals with menuList.
     */
    public static void fetchFeatureMenu(FirebaseFirestore crossFs, SyncCallback callback, ArrayList menuList) {
        crossFs.collection("/app_feature/menu_feature/list")
                .get()
                .addOnCompleteListener(task -> saveActiveFestivals(menuList, callback, task));
    }

    /**
     * Signals start, clears cached data on a new background thread and reads
     * app_detail/<appId>/mapping/app_list, which AppListListener handles; the clear is not
     * awaited. A null Firestore instance reports failure.
     */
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

    /**
     * Adds the photo at index to the post's photo_list with arrayUnion and lets
     * PhotoUploadListener continue; update fails when the post document does not exist.
     */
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

    /**
     * Adds the video at index to the post's video_list; unlike uploadChannelPhoto an empty time
     * stamp is used as it is.
     */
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

    /**
     * Fills the returned ChannelInfo from the first user detail document that has channel_status
     * and a channel_id equal to appId ignoring case, then reports success; with no such document
     * it reports failure. The object is returned empty and filled later.
     */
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
                                            return;
                                        }
                                    }
                                }

                            }
                            callback.onFailure(task.getException());
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Empty and non-empty results both report success; ids go into the caller's list, as an empty
     * string for documents without channel_id.
     */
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

    /**
     * The type_of_diet collection under diet_collection/app_927 of the user; updateRecipeCount and
     * syncUserCollection use it.
     */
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

    /**
     * Failures are only logged with the label and id, and the callback hears nothing then.
     */
    static void notifySaveResult(CompletionCallback callback, String label, int id, Task task) {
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

    static void logNotUpdated(String label, Exception e) {
        System.out.println(label + " not updated");
    }

    static void logReviewsRelationFailure(Exception e) {
        System.out.println("userReviewsRelationDocument Fail:" + e);
    }

    static void logInAppUploadResult(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Inapp inApp detail upload successfully on firestore.");
        } else {
            System.out.println("Inapp inApp detail not upload successfully on firestore :-" + task.getException());
        }
    }

    static void logReviewVoteBatchResult(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase: review Vote batch data saved");
        } else {
            System.out.println("Firebase: review Vote batch data NOT saved: " + task.getException());
        }
    }

    static void logReviewVoteBatchFailure(Task task) {
        if (!task.isSuccessful()) {
            System.out.println("Firebase: review Vote batch data NOT saved: " + task.getException());
        }
    }

    // True when the home filters are kept on the device only: no account yet, or a guest account.
    public static boolean isFilterStoredLocally() {
        FirebaseUser user = getCurrentUser();
        return user == null || user.isAnonymous();
    }

    // Saves the four home-filter lists (allergy, cuisine, course, diet) as they are to the user's
    // home_filter_collection/927 document.
    public static void saveFilterSelections(ArrayList allergyList, ArrayList cuisineList, ArrayList courseList,
            ArrayList dietList, CompletionCallback callback) {
        Map filterMap = new FilterSelection().buildFilterMap(allergyList, cuisineList, courseList, dietList);
        WriteBatch batch = getBatchWriter();
        // set without merge replaces the whole filter document with the four lists.
        batch.set(getHomeFilterCollection(getCurrentUserId()).document("927"), filterMap);
        batch.commit().addOnCompleteListener(task -> notifyHomeFilterUpdate(callback, task));
    }

    private static void onUserReportSent(String userId, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Reported user saved: " + userId);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            System.out.println("Reported user not saved: " + userId + " " + task.getException());
            if (callback != null) {
                callback.onFailure(task.getException());
            }
        }
    }

    // Stores 1 in sp_user_block_status when the user or the target id is in the blocked-user list, else 0.
    private static void onBlockCheckResult(String userId, SharedPreferences.Editor editor, CompletionCallback callback,
            CollectionReference configCollection, String targetId, Task task) {
        if (task.isSuccessful()) {
            int blockStatus = 0;
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                // Document ids are compared ignoring case, and the first hit ends the scan.
                if (document.getId().equalsIgnoreCase(userId) || document.getId().equalsIgnoreCase(targetId)) {
                    blockStatus = 1;
                    break;
                }
            }
            editor.putInt("sp_user_block_status", blockStatus).apply();
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            System.out.println("Blocked user list not read: " + task.getException());
            if (callback != null) {
                callback.onFailure(task.getException());
            }
        }
    }

    // The user's review documents: they carry the user's name, image and anonymous flag.
    private static CollectionReference getChannelCollection(String userId) {
        return getReviewCollection(userId);
    }

    // Writes the new name, image and anonymous flag into the public copy of each of the user's
    // reviews (entity_collection/recipe_<id>/user_list/<uid>), and the anonymous flag into the
    // user's own copy.
    private static void migrateUserData(String userId, Map<String, Object> details, CollectionReference reviewCollection,
            Map<String, Integer> detailMap, CompletionCallback callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            WriteBatch batch = getBatchWriter();
            for (QueryDocumentSnapshot document : task.getResult()) {
                // The review document id is reused as the entity document id.
                DocumentReference publicCopy = getEntityCollection().document(document.getId())
                        .collection("user_list").document(userId);
                batch.set(publicCopy, details, SetOptions.mergeFields(getMapKeys(details)));
                batch.set(reviewCollection.document(document.getId()), detailMap,
                        SetOptions.mergeFields(getMapKeys(detailMap)));
            }
            batch.commit().addOnCompleteListener(commitTask -> notifyNullableCallback(callback, commitTask));
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    // Saves the yoga videos of the language (yoga_collection/language/<lang>) into the recipe database.
    private static void saveYogaActivities(Context context, CompletionCallback callback, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            QuerySnapshot snapshot = task.getResult();
            Executors.newSingleThreadExecutor().execute(() -> storeYogaList(context, snapshot, callback));
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

    /**
     * Unnamed entries are skipped and one that fails to parse is logged and skipped; the callback
     * is posted to the main thread.
     */
    private static void storeYogaList(Context context, QuerySnapshot snapshot, CompletionCallback callback) {
        RecipeDatabase database = RecipeDatabase.getInstance(context);
        for (QueryDocumentSnapshot document : snapshot) {
            try {
                Map data = document.getData();
                String name = data.get("name") == null ? "" : data.get("name").toString();
                if (name.isEmpty()) {
                    continue;
                }
                int id = data.get("id") == null ? 0 : Integer.parseInt(data.get("id").toString());
                int activityId = data.get("activity_id") == null ? 0 : Integer.parseInt(data.get("activity_id").toString());
                database.saveYoga(new Yoga(id,
                        data.get("type_name") == null ? "" : data.get("type_name").toString(),
                        activityId,
                        data.get("activity_name") == null ? "" : data.get("activity_name").toString(),
                        name,
                        data.get("description") == null ? "" : data.get("description").toString(),
                        data.get("youtube_url") == null ? "" : data.get("youtube_url").toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }

    // Reads back the followers count of the channel owner's user detail document.
    private static void getChannelFollowersCount(String userId, CountCallback countCallback) {
        getUserDetailDoc(userId).get().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult().get("channel_followers_count") != null) {
                int count = Integer.parseInt(task.getResult().get("channel_followers_count").toString());
                // A negative stored count is reported as 0, and a missing field also reports 0.
                countCallback.onSuccess(count < 0 ? 0 : count);
            } else if (task.isSuccessful()) {
                countCallback.onSuccess(0);
            } else {
                countCallback.onFailure(task.getException());
            }
        });
    }

    // The like of the comment is written: update the comment's like count and the like history.
    private static void onCommentLikeAdded(int position, String channelId, String postId, String commentId,
            String likerChannelId, String postOwnerId, boolean isLike, CountCallback countCallback, Task task) {
        updateCommentLike(position, channelId, postId, commentId, likerChannelId, postOwnerId, isLike, countCallback);
    }

    // The like of the comment is removed: update the comment's like count and the like history.
    private static void onCommentLikeRemoved(int position, String channelId, String postId, String commentId,
            String likerChannelId, String postOwnerId, boolean isLike, CountCallback countCallback, Task task) {
        updateCommentLike(position, channelId, postId, commentId, likerChannelId, postOwnerId, isLike, countCallback);
    }

    /**
     * Adapts ArrayListCallback results to ListCallback2.
     */
    private static void parseChannelFollowingList(ArrayList channelIds, ListCallback2 callback, Task<QuerySnapshot> task) {
        collectChannelIdList(channelIds, new ArrayListCallback() {
            @Override
            public void onResult(ArrayList list) {
                callback.onSuccess(list);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        }, task);
    }

    // Copies the favourite (or, with isReview, the review) of the recipe from one user to the other.
    private static void uploadFavouriteRecipe(String srcUserId, String destUserId, String recipeId, boolean isReview,
            CompletionCallback callback) {
        String collection = isReview ? "review_collection" : "favourite_collection";
        DocumentReference srcDoc = getUserCollection(srcUserId).collection(collection).document("recipe_" + recipeId);
        DocumentReference destDoc = getUserCollection(destUserId).collection(collection).document("recipe_" + recipeId);
        srcDoc.get().addOnCompleteListener(task -> {
            // A missing source document reports failure with a null exception.
            if (task.isSuccessful() && task.getResult().exists()) {
                destDoc.set(task.getResult().getData()).addOnCompleteListener(setTask -> forwardTaskResult(callback, setTask));
            } else {
                callback.onFailure(task.getException());
            }
        });
    }

    // Removes the favourite (or, with isReview, the review) of the recipe from the source user.
    private static void deleteFavouriteRecipe(String srcUserId, String destUserId, String recipeId, boolean isReview,
            CompletionCallback callback) {
        String collection = isReview ? "review_collection" : "favourite_collection";
        getUserCollection(srcUserId).collection(collection).document("recipe_" + recipeId).delete()
                .addOnCompleteListener(task -> forwardTaskResult(callback, task));
    }

    // Clears the cached menu features before the cross-app mapping is read again.
    private static void runAppListBackgroundTask() {
        GlobalApplication.getKetoDao().clearCachedData();
    }

    // Loads the home filters of the signed-in user into the local filter lists
    // (sp_home_filter_*_list) and then reports the outcome without arguments.
    public abstract static class FilterLoadCallback implements FirestoreCallback {

        public abstract void onSuccess();

        public abstract void onFailure();

        @Override
        public void onSuccess(DocumentSnapshot documentSnapshot) {
            // All four lists are saved in one try: an error stops the remaining lists, yet
            // onSuccess() still runs.
            Context context = GlobalApplication.getInstance();
            SharedPreferences prefs = GlobalApplication.getPreferences(context);
            try {
                DateFormatHelper.saveFilterList(prefs, "sp_home_filter_cuisine_list",
                        AppUtils.getFilterSelectionsFromFirestore(context, documentSnapshot, "filter_cuisine", "ethnicity", true));
                DateFormatHelper.saveFilterList(prefs, "sp_home_filter_allergy_list",
                        AppUtils.getFilterSelectionsFromFirestore(context, documentSnapshot, "filter_allergy", "food_type", false));
                DateFormatHelper.saveFilterList(prefs, "sp_home_filter_course_list",
                        AppUtils.getFilterSelectionsFromFirestore(context, documentSnapshot, "filter_course", "course", false));
                DateFormatHelper.saveFilterList(prefs, "sp_home_filter_diet_list",
                        AppUtils.getFilterSelectionsFromFirestore(context, documentSnapshot, "filter_diet", "type_of_diet", false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            onSuccess();
        }

        @Override
        public void onFailure(Exception e) {
            System.out.println("Home filter not loaded: " + e);
            onFailure();
        }
    }

    // Once a media file of a channel post is deleted from Storage: removes its name from both copies
    // of the post, then deletes the next file of the list, or ends (status 0 = waiting for review,
    // unless skipStatus) and reports success.
    public static class MediaDeleteListener implements CompletionCallback {
        private final String channelUserId;
        private final String postId;
        private final ArrayList<String> mediaNames;
        private final int position;
        private final boolean isImageFile;
        /**
         * When true, removing the last file leaves the post status unchanged.
         */
        private final boolean skipStatus;
        private final CompletionCallback callback;
        private final Context context;

        public MediaDeleteListener(String channelUserId, String postId, ArrayList<String> mediaNames, int position,
                boolean isImageFile, boolean skipStatus, CompletionCallback callback, Context context) {
            this.channelUserId = channelUserId;
            this.postId = postId;
            this.mediaNames = mediaNames;
            this.position = position;
            this.isImageFile = isImageFile;
            this.skipStatus = skipStatus;
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onSuccess() {
            DocumentReference postDoc = getUserCollection(channelUserId)
                    .collection("channel_collection")
                    .document("posts")
                    .collection("post_list")
                    .document(postId);
            DocumentReference sharedPostDoc = getFoodContributionDoc().collection("channel_post_collection")
                    .document(channelUserId + "_" + postId);
            String listKey = isImageFile ? "photo_list" : "video_list";
            WriteBatch batch = getBatchWriter();
            batch.update(postDoc, listKey, FieldValue.arrayRemove(mediaNames.get(position)));
            batch.update(sharedPostDoc, listKey, FieldValue.arrayRemove(mediaNames.get(position)));
            // Only the last file's batch also sets status 0, e.g. with three names, positions 0
            // and 1 only remove names and position 2 also resets the status.
            if (position + 1 >= mediaNames.size() && !skipStatus) {
                batch.update(postDoc, "status", 0);
                batch.update(sharedPostDoc, "status", 0);
            }
            batch.commit().addOnCompleteListener(task -> onPostUpdated(task));
        }

        @Override
        public void onFailure(Exception e) {
            // A Storage failure stops the chain, so later files are not tried.
            System.out.println("Channel media not deleted: " + mediaNames.get(position) + " " + e);
            callback.onFailure(e);
        }

        private void onPostUpdated(Task task) {
            if (!task.isSuccessful()) {
                callback.onFailure(task.getException());
            } else if (position + 1 < mediaNames.size()) {
                // The next deletion reuses the same name list and callback, so the caller hears
                // once for the whole chain.
                deleteMediaAt(context, position + 1, channelUserId, postId, mediaNames, skipStatus, callback);
            } else {
                callback.onSuccess();
            }
        }
    }

    // ---------------------------------------------------------------- reviews: the names the review screen calls

    public static void saveReviewData(MediaItem review, boolean isNew) {
        FirestoreHelper.saveReview(review, isNew);
    }

    public static void saveUserReview(MediaItem review) {
        FirestoreHelper.saveUserReview(review);
    }

    public static void loadEntityDocument(int recipeId, BooleanCallback callback) {
        FirestoreHelper.loadEntityDocument(recipeId, callback);
    }

    public static String getUserDisplayName(Context context) {
        return FirestoreHelper.getUserDisplayName(context);
    }

    /**
     * Same photo URL source as saveUserProfile.
     */
    public static String getUserPhotoUrl() {
        return FirestoreHelper.getCurrentUserPhotoUrlSafe();
    }
}
