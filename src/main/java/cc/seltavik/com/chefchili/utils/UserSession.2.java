package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import model.ActivityItem;
import model.StepEntry;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;

import callback.ActivityListCallback;
import callback.BooleanCallback;
import callbacks.CompletionCallback;
import callbacks.CountCallback;
import callback.FirestoreCallback;
import callback.IdListCallback;
import callbacks.MapCallback;
import callbacks.SyncCallback;
import callback.UploadCallback;
import channel.ChannelInfo;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Objects;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class UserSession {

    public static void loadStepCountHistory(Context applicationContext, SharedPreferences sharedPreferences, long daysBack) {
        ArrayList<StepEntry> weeklyStepList = new ArrayList<>();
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
            Fitness.getHistoryClient(applicationContext, Objects.requireNonNull(account)).readData(readRequest).addOnSuccessListener(dataReadResponse -> collectStepData(weeklyStepList, applicationContext, sharedPreferences, daysBack, dataReadResponse))
                    .addOnFailureListener(e -> onWeeklyStepsError(e));
        }
    }

    public static void saveUserProfile(String userName, String channelUserId, CompletionCallback callback) {
        if (channelUserId == null) return;
        try {
            CollectionReference collectionReference = getChannelCollection(channelUserId);

            int isUserSignIn = isSignedIn() ? 1 : 0;
            Map<String, Integer> detailMap = new HashMap<>();
            detailMap.put("is_anonymous", isUserSignIn);

            Map<String, Object> details = new HashMap<>();
            details.put("is_anonymous", isUserSignIn);
            details.put("user_name", userName);
            details.put("user_image_url", getUserPhotoUrl());

            collectionReference.get().addOnCompleteListener(task -> migrateUserData(channelUserId, details, collectionReference, detailMap, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    public static DocumentReference getHealthDayDocument(String dateTimeStr) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long timeInMillis = dateFormat.parse(dateTimeStr).getTime();
        Date date = new Date(timeInMillis);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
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

    private static void notifyNullableCallback(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            if (callback != null) callback.onSuccess();
        } else if (callback != null) {
            callback.onFailure(task.getException());
        }
    }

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

    private static void handleUserIdResult(String channelUserId, CountCallback callback, Task task) {
        if (task.isSuccessful()) {
            updateFollowCount(1, channelUserId, callback);
        } else {
            callback.onFailure(task.getException());
        }
    }

    private static void notifyCallbackOutcome(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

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
        Fitness.getHistoryClient(applicationContext, Objects.requireNonNull(account)).readData(readRequest).addOnSuccessListener(dataReadResponse -> aggregateStepsFromFit(sharedPreferences, weeklyMinutesEntryList, previousWeeklyList, daysBack, startOfDay, dataReadResponse))
                .addOnFailureListener(e -> onWeeklyStepsFailure(e));
    }

    public static void updateChannelCover(String channelUserId, String coverUrl, String userName, String channelName, boolean isChannelUser, CompletionCallback callback) {
        WriteBatch writeBatch = getBatchWriter();
        if (isChannelUser) {
            DocumentReference userDetailDoc = getUserDetailDoc(channelUserId);
            Map<String, String> detailMap = new HashMap<>();
            detailMap.put("channel_cover_url", coverUrl);
            writeBatch.set(userDetailDoc, detailMap, SetOptions.mergeFields(cacheDietPrefsKeys(detailMap)));
            try {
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
            writeBatch.set(channelChangesDoc, detailMap, SetOptions.mergeFields(cacheDietPrefsKeys(detailMap)));
            try {
                writeBatch.commit().addOnCompleteListener(task -> notifyTaskOutcome(callback, task));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        }
    }

    public static void addFavouriteRecipe(int dishId) {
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

    private static void onDocumentExistsResult(BooleanCallback callback, Task task) {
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

    private static void onAppInfoUserDocMigrated(DocumentReference oldUserDoc, Void unused) {
        System.out.println("New AppInfoUserDocument doc migrated");
        oldUserDoc.delete().addOnSuccessListener(unused1 -> onAppInfoDocDeleted(unused1));
    }

    private static void markChannelInteractionDone(SharedPreferences.Editor editor, Task task) {
        editor.putBoolean("is_channel_interaction_done", true).apply();
    }

    private static void notifyTaskOutcome(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure(task.getException());
        }
    }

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

    public static void updateChannelProfile(String channelUserId, String profileUrl, String userName, String channelName, boolean isChannelUser, CompletionCallback callback) {
        WriteBatch writeBatch = getBatchWriter();
        if (isChannelUser) {
            DocumentReference userDetailDoc = getUserDetailDoc(channelUserId);
            Map<String, String> detailMap = new HashMap<>();
            detailMap.put("channel_profile_url", profileUrl);
            writeBatch.set(userDetailDoc, detailMap, SetOptions.mergeFields(cacheDietPrefsKeys(detailMap)));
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
            writeBatch.set(channelChangesDoc, detailMap, SetOptions.mergeFields(cacheDietPrefsKeys(detailMap)));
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

    public static void handleRelayWrite(int position, MapCallback callback, DocumentSnapshot documentSnapshot, FirebaseFirestoreException exception) {
        relayWriteStep(position, callback, documentSnapshot, exception);
    }

    public static void deleteChannelMedia(Context context, String channelUserId, String userId, String fileName, CompletionCallback callback) {
        String storagePath = "user_contribution/channel_media/" + fileName;
        StorageReference mediaRef = GlobalApplication.getFirebaseStorage().getReference().child(storagePath);
        try {
            File localFile = new File(GlobalApplication.getMediaDirectory(context) + fileName);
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

    private static void migrateUserDoc(String channelUserId, DocumentReference appInfoUserDoc, DocumentReference oldUserDoc, DocumentSnapshot result) {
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

    public static void syncUserCollection(SyncCallback callback) {
        if (callback != null) callback.onStart();
        getSyncCollection(getCurrentUserId()).get().addOnSuccessListener(querySnapshot -> onSyncCollectionLoaded(callback, querySnapshot))
                .addOnFailureListener(e -> onSyncCollectionFailed(callback, e));
    }

    public static void saveUserMap(Activity activity, ChannelInfo channelInfo, CompletionCallback completionCallback) {
        WriteBatch writeBatch = getBatchWriter();
        DocumentReference userDetailDoc = getUserDetailDoc(getCurrentUserId());
        Map detailMap = channelInfo.getData();

        writeBatch.set(userDetailDoc, detailMap, SetOptions.mergeFields(cacheDietPrefsKeys(detailMap)));
        try {
            writeBatch.commit().addOnCompleteListener(activity, task -> notifySuccessOnly(completionCallback, task));
        } catch (Exception e) {
            e.printStackTrace();
            completionCallback.onFailure(e);
        }
    }

    public static void deleteHealthEntry(String activityType, int timeInSeconds, long activityTimeMillis) {
        DocumentReference activityDetailsDocument = getHealthEntryDocument(activityType, timeInSeconds, activityTimeMillis);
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

    private static void migrateHomeFilterSelection(FirestoreCallback callback, Task task) {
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

    private static void notifySuccessOnly(CompletionCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
        }
    }

    public static void fetchUserDocument(Context context, String userId, CompletionCallback callback) {
        try {
            getYogaCollection(userId).get().addOnCompleteListener(task -> saveYogaActivities(context, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadFile(FirebaseStorage service, String filePath, File fileToUpload, UploadCallback callback) {
        StorageReference storageRef = service.getReference();
        StorageReference riversRef = storageRef.child(filePath);
        Uri file = Uri.fromFile(fileToUpload);
        riversRef.putFile(file).addOnFailureListener(exception -> notifyUploadFailed(filePath, callback, exception))
                .addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) taskSnapshot -> notifyUploadSuccess(callback, taskSnapshot))
                .addOnProgressListener(taskSnapshot -> handleUploadTask(callback, taskSnapshot));
    }

    public static void deleteMediaAt(Context context, int position, String channelUserId, String userId, ArrayList<String> channelMediaFilesLocalType, boolean isChannelUser, CompletionCallback callback) {
        boolean isImageFile = !channelMediaFilesLocalType.get(position).toString().contains(".mp4");
        try {
            File localFile = new File(GlobalApplication.getMediaDirectory(context) + channelMediaFilesLocalType.get(position).toString());
            if (localFile.exists()) {
                localFile.delete();
                Picasso.get().invalidate(localFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteChannelMedia(context, channelUserId, userId, channelMediaFilesLocalType.get(position), new UserSession.MediaDeleteListener(channelUserId, userId, channelMediaFilesLocalType, position, isImageFile, isChannelUser, callback, context));
    }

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

    private static void addUserLanguage(DocumentReference userDoc, String language, SharedPreferences sharedPreferences, DocumentSnapshot documentSnapshot) {
        if (documentSnapshot.contains("user_languages")) {
            userDoc.update("user_languages", FieldValue.arrayUnion(language)).addOnSuccessListener(unused -> onUserLanguageUpdated(language, sharedPreferences, unused));
        } else {
            ArrayList<String> languages = new ArrayList<>();
            languages.add(language);
            Map<String, Object> languageMap = new HashMap<>();
            languageMap.put("user_languages", languages);
            userDoc.set(languageMap, SetOptions.mergeFields(cacheDietPrefsKeys(languageMap))).addOnSuccessListener(unused -> onUserLanguageAdded(language, sharedPreferences, unused));
        }
    }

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

    private static void onHealthInfoDocMigrated(DocumentReference oldInfoDoc, Void unused) {
        System.out.println("Health info doc migrated:");
        oldInfoDoc.delete().addOnSuccessListener(unused1 -> onHealthInfoDocDeleted(unused1));
    }

    private static void notifySuccessAlways(CompletionCallback callback, Task task) {
        callback.onSuccess();
    }
}
