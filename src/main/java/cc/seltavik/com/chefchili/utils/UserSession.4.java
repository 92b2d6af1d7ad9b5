package cc.seltavik.com.chefchili.utils;

import android.content.SharedPreferences;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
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
import callbacks.CountCallback;
import callbacks.CountCallback2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public abstract class UserSession {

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

    private static void finishQuietly(CompletionCallback daysActivityCallback, Exception e) {
        if (daysActivityCallback != null) {
            daysActivityCallback.onSuccess();
        }
    }

    private static void saveCaloriesAndDuration(model.ActivityItem activityItem, DocumentReference ref, DocumentSnapshot result) {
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

        writeBatch.commit().addOnSuccessListener(unused -> onActivityValuesSaved(unused));
    }

    private static void ignoreResult(Void unused) {
    }

    private static void logUserMediaFailure(Exception e) {
        System.out.println("userMediaRelationDocument Fail:" + e);
    }

    private static void notifySuccess(CompletionCallback completionCallback, Task task) {
        completionCallback.onSuccess();
    }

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
                batch.commit().addOnCompleteListener(task -> onCommentLikeHistorySaved(commentId, postId, contributorId, task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    public static void loadUserDocument(final String commentsDocumentRef, final callbacks.ChannelIdCallback channelIdCallback) {
        DocumentReference documentReference = getUserDetailDoc(commentsDocumentRef);
        documentReference.get().addOnSuccessListener(documentSnapshot -> onChannelProfileUrl(channelIdCallback, documentSnapshot));
    }

    public static CollectionReference getRecipeUserList(int recipeId) {
        return getEntityCollection()
                .document("recipe_" + recipeId)
                .collection("user_list");
    }

    private static void onAuthAccountDeleted(CompletionCallback daysActivityCallback, Task<Void> task) {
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

    private static void notifyIfSuccessful(CompletionCallback daysActivityCallback, Task task) {
        if (task.isSuccessful()) {
            daysActivityCallback.onSuccess();
        }
    }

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

        saveCommentLikeHistory(sessionChannelId, commentId, channelId, commentCountTotal, postOwnerId, isLike);
    }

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

    private static void createMissingYogaDoc(String yogaNameFinal, String yogaName, DocumentReference ref, Task task) {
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
                                tempTotalMediaVoteUpCount = mediaDoc.getLong(fileName).intValue();
                                isLong = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                                tempTotalMediaVoteUpCount = Integer.parseInt(mediaDoc.get(fileName).toString());
                            }

                            if (tempTotalMediaVoteUpCount < 0) {
                                totalMediaVoteUpCount = isVoteUp > 0 ? isVoteUp : 0;
                                batch.update(userDoc, fileName, totalMediaVoteUpCount);
                            } else if (tempTotalMediaVoteUpCount == 0 && isVoteUp < 0) {
                                totalMediaVoteUpCount = 0;
                            } else {
                                totalMediaVoteUpCount = tempTotalMediaVoteUpCount + isVoteUp;
                                if (isLong) {
                                    batch.update(userDoc, fileName, totalMediaVoteUpCount > 0 ? totalMediaVoteUpCount : 0);
                                } else {
                                    batch.update(userDoc, fileName, FieldValue.increment(isVoteUp));
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            System.out.println("Firestore: FORMAT ERROR, Media reseting up count with upIncrement:" + isVoteUp);
                            batch.update(userDoc, fileName, isVoteUp > 0 ? isVoteUp : 0);
                            totalMediaVoteUpCount = isVoteUp > 0 ? isVoteUp : 0;
                        }
                    } else {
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

    public static String getUserContributionPath(boolean isUserPhoto) {
        return "user_contribution/" + (isUserPhoto ? "user_photo" : "user_video") + "/";
    }
}
