package cc.seltavik.com.chefchili.utils;
import android.content.SharedPreferences;
import models.DietPreferenceCount;
import model.FestivalItem;
import models.MediaCount;
import model.MediaItem;
import models.MediaMetadata;
import model.ReviewRelation;
import models.RecipeViewItem;
import model.ReportedUser;
import model.ReviewRelation;
import models.StepRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import callbacks.CompletionCallback;
import callbacks.CountCallback;
import database.ActivityDatabase;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

// Firestore and Google Fit helpers for the signed-in user.
public abstract class UserSession {

    public static void reportMedia(
            MediaItem mediaItem,
            boolean postStatus,
            Map uploadDetails,
            CompletionCallback callback) {

        String entityId = mediaItem.getEntityType();

        if (!CommonUtils.hasText(entityId)) {
            entityId = mediaItem.getFallbackId();
        }

        if (entityId != null) {

            WriteBatch writeBatch = getBatchWriter();

            String currentUserId = getCurrentUserId();

            DocumentReference mediaTitleDocIn = getMediaDocument(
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

            writeBatch.set(
                    mediaTitleDocIn,
                    mediaMap,
                    SetOptions.mergeFields(getMapKeys(mediaMap)));

            long now = System.currentTimeMillis();

            DocumentReference mediaDocAll = getReportCollection()
                    .document(currentUserId + "_" + now);

            MediaMetadata metadata = new MediaMetadata();

            metadata.setContentKey(entityId + "_" + mediaItem.getRecipeId() + "_" +
                    uploadDetails.get("mediaTimestamp").toString());
            metadata.setContentType(postStatus ? "photo" : "video");
            metadata.setContent(uploadDetails.get("url").toString());
            metadata.setReporterId(currentUserId);
            metadata.setEntityId(entityId);
            metadata.setReportTime(now);

            Map mediaDetailsIn = metadata.toMap();

            writeBatch.set(mediaDocAll, mediaDetailsIn);

            writeBatch.commit().addOnCompleteListener(task -> onUserReportResult(callback, task));
        }
    }

    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public static void saveInBackground(final ArrayList mediaCounts, CompletionCallback callback) {
        Executors.newSingleThreadExecutor()
                .execute(() -> persistList(mediaCounts, callback));
    }

    private static void applyFestivalDates(Task task, ArrayList festivals, CompletionCallback callback) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ActivityDatabase db = GlobalApplication.getKetoDao();
        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            try {
                int festivalId = document.getData().get("festival_id") == null
                        ? 0
                        : Integer.parseInt(document.getData().get("festival_id").toString());
                Object startValue = document.getData().get("start_date");
                String endDate = "";
                String startDate = startValue == null ? "" : document.getData().get("start_date").toString();
                if (document.getData().get("end_date") != null) {
                    endDate = document.getData().get("end_date").toString();
                }
                long startTime = format.parse(startDate).getTime();
                long endTime = format.parse(endDate).getTime();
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
        callback.onSuccess();
    }

    // Removes the old user documents once their data has been copied to the new location.
    private static void onUserInfoMigrated(String userId, String deviceId, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            WriteBatch batch = getBatchWriter();
            DocumentReference userDoc = getUserDetailDoc(userId);
            DocumentReference loginInfoDoc = userDoc.collection("profile").document("login_info");
            DocumentReference appDoc = userDoc.collection("app_collection").document("927");
            DocumentReference deviceDoc = userDoc.collection("device_collection").document(deviceId);
            batch.delete(loginInfoDoc);
            batch.delete(appDoc);
            batch.delete(deviceDoc);
            batch.delete(userDoc);
            batch.commit().addOnCompleteListener(deleteTask -> logOldUserDeleted(deleteTask));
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

    private static void onWeeklyStepsFailed(Exception error) {
        System.out.println("Google Fit : Total Steps for week : Failed");
    }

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

    public static void saveRecipeField(int recipeId, String field) {
        DocumentReference doc = getEntityCollection()
                .document("recipe_" + recipeId);

        doc.update(field, 0)
                .addOnSuccessListener(unused -> logRecipeCountReset(field, doc, unused));
    }

    public static void updateShareStatus(
            MediaItem item,
            boolean updateStatus) {

        UserSession.loadEntityDocument(
                item.getRecipeId(),
                exists -> UserSession.uploadMedia(
                        updateStatus,
                        item,
                        exists));

        UserSession.createMediaCount(
                item.getEntityType(),
                item.getRecipeId(),
                item.getTimestamp());
    }

    public static void postReview(MediaItem reviewDetails, CompletionCallback callback) {

        String entityId = reviewDetails.getEntityType();

        if (!CommonUtils.hasText(entityId)) {
            entityId = reviewDetails.getFallbackId();
        }

        if (entityId != null) {

            WriteBatch writeBatch = getBatchWriter();

            long startTime = reviewDetails.getReviewTime();

            if (startTime == 0) {
                startTime = reviewDetails.getTimestamp();
            }

            String currentUserId = getCurrentUserId();

            DocumentReference mediaTitleDocIn = getReviewDocument(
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

            metadata.setContentKey(entityId + "_" + reviewDetails.getRecipeId()
                    + "_" + startTime);
            metadata.setContentType("review");
            metadata.setContent(reviewDetails.getReviewText());
            metadata.setReporterId(currentUserId);
            metadata.setEntityId(entityId);
            metadata.setReportTime(now);

            Map mediaDetailsIn = metadata.toMap();
            writeBatch.set(mediaDocAll, mediaDetailsIn);
            writeBatch.commit().addOnCompleteListener(task -> onUserReportFinished(callback, task));
        }
    }

    public static void reportUser(String userId, CompletionCallback callback) {

        if (userId != null) {

            try {

                CollectionReference users = getUserCollection(userId)
                        .collection("reported_user");

                final ActivityDatabase db = GlobalApplication.getKetoDao();

                Executors.newSingleThreadExecutor()
                        .execute(() -> refreshCache(db));

                Task<QuerySnapshot> writeOp = users.get();

                writeOp.addOnCompleteListener(dbRes -> onRatingsLoaded(db, callback, dbRes));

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

    public static void checkChannelFollowing(String channelId, CompletionCallback callback) {
        DocumentReference followingDoc = getProfileCollection()
                .collection("channel_following")
                .document(channelId);
        try {
            followingDoc.get().addOnCompleteListener(task -> verifyChannelId(channelId, callback, task));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void onFestivalsLoaded(ArrayList festivals, CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            Executors.newSingleThreadExecutor().execute(() -> applyFestivalDates(task, festivals, callback));
        } else {
            callback.onFailure(task.getException());
        }
    }

    // Copies the basic profile fields of the old document into the new one, keeping values
    // the new document already holds.
    private static void migrateUserBasicInfoPart(
            HashMap oldDocData,
            DocumentReference newDoc,
            WriteBatch batch,
            String userId,
            String deviceId,
            CompletionCallback callback,
            DocumentSnapshot existingSnapshot) {

        try {
            Object languages = oldDocData.get("user_languages");
            if (existingSnapshot.contains("user_languages")) {
                if (languages != null) {
                    for (String language : (ArrayList<String>) languages) {
                        newDoc.update("user_languages", FieldValue.arrayUnion(language))
                                .addOnSuccessListener(unused -> logLanguageMigration(language, unused));
                    }
                } else {
                    System.out.println("migrateUserBasicInfoPart null language list");
                }
            } else {
                ArrayList languageList = (ArrayList) languages;
                Map data = new HashMap<>();
                data.put("user_languages", languageList);
                batch.set(newDoc, data, SetOptions.mergeFields(getMapKeys(data)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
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
            if (!existingSnapshot.contains("user_height") || existingSnapshot.get("user_height") == null
                    || Float.parseFloat(existingSnapshot.get("user_height").toString()) == 0.0F) {
                Object heightValue = oldDocData.get("user_height");
                if (heightValue != null) {
                    float height = (Float) heightValue;
                    Map data = new HashMap<>();
                    data.put("user_height", height);
                    batch.set(newDoc, data, SetOptions.mergeFields(getMapKeys(data)));
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        try {
            if (!existingSnapshot.contains("user_weight") || existingSnapshot.get("user_weight") == null
                    || Float.parseFloat(existingSnapshot.get("user_weight").toString()) == 0.0F) {
                Object weightValue = oldDocData.get("user_weight");
                if (weightValue != null) {
                    float weight = (Float) weightValue;
                    Map data = new HashMap<>();
                    data.put("user_weight", weight);
                    batch.set(newDoc, data, SetOptions.mergeFields(getMapKeys(data)));
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        try {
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
        batch.commit().addOnCompleteListener(task -> onUserInfoMigrated(userId, deviceId, callback, task));
    }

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

                    for (Field field : dp.getDataType().getFields()) {

                        ZonedDateTime time = Instant
                                .ofEpochMilli(dp.getTimestamp(TimeUnit.MILLISECONDS))
                                .atZone(ZoneId.systemDefault());

                        int stepCount = dp.getValue(Field.FIELD_DURATION).asInt();

                        if (stepCount != 0) {

                            int year = time.getYear();
                            int month = time.getMonthValue();
                            int day = time.getDayOfMonth();

                            double weight = prefs
                                    .getFloat("sp_user_weight", 0.0f);

                            double height = prefs
                                    .getFloat("sp_user_height", 0.0f) / 100.0f;

                            // Calories burned per minute of walking, estimated from weight and height.
                            double bmr = 0.035 * weight
                                    + 1.9599999999999997 / height * 0.029 * weight;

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

        UserSession.mergeStepEntries(savedEntries, newEntries, prefs, startMillis);

        Calendar calendar = Calendar.getInstance();

        calendar.set(
                startLocal.minusDays(1).getYear(),
                startLocal.minusDays(1).getMonthValue(),
                startLocal.minusDays(1).getDayOfMonth());

        calendar.getTimeInMillis();

        prefs.edit()
                .putString("date_steps_data_updated_last_late_night",
                        String.valueOf(calendar.getTimeInMillis()))
                .apply();
    }

    private static void onDietPreferenceCommitted(Task task) {
        task.isSuccessful();
    }

    public static void updateRecipeCounter(String field, String userId, int recipeId, int value) {
        WriteBatch batch = getBatchWriter();
        DocumentReference recipeDoc = getRecipeDocument(userId, recipeId);
        DocumentReference recipeUserDoc = getRecipeUserDocument(userId, recipeId);
        batch.update(recipeDoc, field, value);
        batch.update(recipeUserDoc, field, value);
        batch.commit().addOnSuccessListener(unused -> logRecipeCounterUpdate(recipeId, userId, field, value, unused));
    }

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
            batch.set(viewDoc, data);
        }
        DocumentReference updateTimeDoc = collection.document("list_update_time");
        HashMap updateData = new HashMap<>();
        updateData.put("time", CommonUtils.formatDate(new Date(), true));
        updateData.put("recipe_view_count", 1);
        updateData.put("recipe_view_time", 1);
        batch.set(updateTimeDoc, updateData);
        batch.commit().addOnCompleteListener(task -> reportTaskResult(callback, task));
    }

    public static void saveReportedUsers(String userId, String otherUserId, long reportTime, CompletionCallback callback) {
        if (userId != null) {
            try {
                WriteBatch batch = getBatchWriter();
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

    public static String getCurrentUserId() {
        final FirebaseUser user = getCurrentUser();
        return user != null ? user.getUid() : null;
    }

    public static boolean isSignedIn() {
        return getCurrentUser() != null && UserSession.getCurrentUser().isAnonymous();
    }

    private static void refreshCache(ActivityDatabase db) {
        db.clearReportedUsers();
    }

    private static void onBasicInfoMigrationFailed(CompletionCallback callback, Exception error) {
        System.out.println("migrateUserBasicInfoPart newDoc failed");
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    private static void onWeeklyStepsReadFailed(Exception error) {
        System.out.println("Google Fit : Total Steps for week : Failed");
    }

    // Adds the increment to the stored diet preference count, repairing negative or
    // text-formatted values, and reports the resulting count.
    private static void updateDietPreferenceCount(String key, int increment, DocumentReference preferenceDoc,
            int preferenceId, CountCallback callback, DocumentSnapshot snapshot) {
        WriteBatch batch = getBatchWriter();
        if (snapshot.exists()) {
            if (snapshot.get(key) != null) {
                NumberFormatException formatError = null;
                int currentCount = 0;
                boolean storedAsText = false;
                try {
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
                        if (increment < 0) {
                            if (currentCount < 0) {
                                newCount = currentCount + increment;
                            } else {
                                newCount = increment;
                            }
                            batch.update(preferenceDoc, key, newCount);
                        } else if (!storedAsText && currentCount >= 0) {
                            newCount = currentCount + increment;
                            batch.update(preferenceDoc, key, FieldValue.increment(increment));
                        } else {
                            newCount = (currentCount < 0 ? 0 : currentCount) + increment;
                            batch.update(preferenceDoc, key, newCount > 0 ? newCount : 0);
                        }
                        increment = newCount;
                    } catch (NumberFormatException ex) {
                        formatError = ex;
                    }
                }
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
            batch.set(preferenceDoc, new DietPreferenceCount(preferenceId, increment).toMap());
        }
        batch.commit().addOnCompleteListener(task -> onDietPreferenceCommitted(task));
        if (callback != null) {
            callback.onSuccess(increment);
        }
    }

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
        Map filterMap = new FilterSelection().buildFilterMap(firstGroupIds, secondGroupIds, thirdGroupIds, fourthGroupIds);
        WriteBatch batch = getBatchWriter();
        batch.set(getHomeFilterCollection(getCurrentUserId()).document("927"), filterMap);
        batch.commit().addOnCompleteListener(task -> onFilterSaved(callback, task));
    }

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

    public static void createMediaCount(String entityId, int recipeId, long timestamp) {
        if (entityId != null) {
            DocumentReference countDoc = getStepsDocument(entityId, recipeId, timestamp);
            MediaCount count = new MediaCount();
            count.setRecipeId(recipeId);
            count.setEntityId(entityId);
            count.setTimestamp(timestamp);
            count.setPositiveCount(0);
            count.setNegativeCount(0);
            countDoc.set(count.toMap()).addOnCompleteListener(task -> onMediaCountCreated(task));
        }
    }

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

    public static boolean hasUserId() {
        String userId = getCurrentUserId();
        return userId != null && !userId.isEmpty();
    }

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
}
