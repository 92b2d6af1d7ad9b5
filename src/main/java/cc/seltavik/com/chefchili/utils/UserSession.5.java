package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import model.MediaVoteSlot;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.UploadTask;
import callbacks.CompletionCallback;
import d2.DeleteStatusCallback;
import callbacks.CountCallback;
import callbacks.ListCallback;
import callbacks.ListCallback2;
import callbacks.MapCallback;
import callbacks.CountCallback2;
import callbacks.SyncCallback;
import callback.UploadCallback;
import j2.RecipeCacheDb;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import channel.ChannelPost;
import model.CommentItem;
import model.CommentLikeState;
import m2.ActiveChannelsCallback;
import callbacks.ChannelIdCallback;
import callbacks.CommentListCallback;
import callbacks.PostFetchCallback;
import callbacks.PostListCallback;
import y1.ActivityDatabase;

public abstract class UserSession {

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
    public static void incrementRecipeViewCount(final int recipeId, int count, final CompletionCallback completionListener) {
        DocumentReference recipeViewCountRef= getEntityCollection().document("recipe_"+recipeId);
        incrementCounter(recipeId, count, "current_recipe_view_count", recipeViewCountRef, completionListener);
    }


    public static void loadStepsGoal(final SharedPreferences.Editor editor, final CompletionCallback completionListener) {

        getHealthCollection(getCurrentUserId())
                .document("info")
                .get()
                .addOnCompleteListener(result -> saveStepsGoals(editor, completionListener, result));

    }
    public static String buildMediaFileName(int recipeId, long timestamp, boolean isImage, boolean includeExtension) {
        String extension = isImage ? ".jpg" : ".mp4";
        return ""+getCurrentUserId()+"_"+recipeId+"_"+timestamp
                + (includeExtension ? extension : "");
    }

    private static void onCountResult(CountCallback callback, Task result) {
        if (!result.isSuccessful() || result.getException() != null) {
            callback.onFailure(result.getException());
        } else if (((QuerySnapshot) result.getResult()).size() > 0) {
            callback.onSuccess(((QuerySnapshot) result.getResult()).size());
        } else {
            callback.onSuccess(0);
        }
    }

    private static void markYogaSaved(final String filed,final int videoId,DocumentReference doc, Task result) {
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


    public static void fetchChannelPost(Activity activity, String post_id, String channel_id, final String postModelString, final String postOwnerId, final PostFetchCallback postListFetchCallback) {
        try {
            getUserCollection(channel_id)
                    .collection("channel_collection")
                    .document("posts")
                    .collection("post_list")
                    .document(post_id)
                    .get()
                    .addOnCompleteListener(activity, result -> parsePostDocument(postModelString, postOwnerId, postListFetchCallback, result));

        } catch (Exception e) {
            e.printStackTrace();
            postListFetchCallback.onFailure(e);
        }
    }


    public static String timestampToDateString(Timestamp timestamp) {
        return timestamp.toDate().toString();
    }

    private static void onChannelProfileUrl(ChannelIdCallback channelIdFetchCallback, DocumentSnapshot DocSS) {
        channelIdFetchCallback.onSuccess(DocSS.get("channel_profile_url") == null ? "" :DocSS.get("channel_profile_url").toString());
    }
    private static void saveListToCache(ArrayList recipeList, CompletionCallback completionListener) {
        RecipeCacheDb dbHandler = GlobalApplication.getRecipeCacheDb();
        dbHandler.clear();
        dbHandler.insertAll(recipeList);
        completionListener.onSuccess();
    }


    private static void migrateActivities(DocumentReference userDoc, QuerySnapshot result) {
        // Copy each activity to the new location
        for (DocumentSnapshot eventDoc : result) {
            DocumentReference newActivityRef = userDoc
                    .collection("activities")
                    .document(eventDoc.getId());

            // Write activity data
            newActivityRef.set((HashMap<String, Object>) eventDoc.getData())
                    .addOnSuccessListener(aVoid ->
                            onActivityMigrated(newActivityRef, eventDoc, aVoid));

            // Copy its time entries
            eventDoc.getReference().collection("times").get()
                    .addOnSuccessListener(resultTimes -> migrateActivityTimes(newActivityRef, resultTimes));
        }


    }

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

    public static void setRecipeFavourite(final int recipeId, boolean isFavourite, final CompletionCallback completionListener) {

        DocumentReference recipeFavouriteRef= getEntityCollection().document("recipe_"+recipeId);
        incrementCounter(recipeId, isFavourite ? 1 : -1, "favourite_count", recipeFavouriteRef, completionListener);


        DocumentReference recipeFavouriteDayRef= getEntityDayCollection(DateFormatHelper.formatDateUtc(new Date(System.currentTimeMillis()), false)).document("recipe_"+recipeId);
        incrementCounter(recipeId, isFavourite ? 1 : -1, "favourite_count", recipeFavouriteDayRef, null);



    }


    public static ArrayList loadChannelStatus(String channel_id, CompletionCallback completionCallback) {
        final ArrayList channelStatusListener =new ArrayList<>();
        try {
            Query Ref1=getUserDetailCollection()
                    .whereEqualTo("channel_status", 1);
            Ref1.get()
                    .addOnCompleteListener(result ->
                            parseChannelsExcluding(channel_id, channelStatusListener, completionCallback, result))
                    .addOnFailureListener(e -> onChannelStatusFailure(completionCallback, e));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return channelStatusListener;
    }




    public static void queryRecipeList(boolean useTrending, String field, int limit, final ListCallback listener) {
        CollectionReference collection = useTrending ? getTrendingCollection() : popularRecipeCollection();

        Query query = collection.orderBy(field, Query.Direction.DESCENDING);
        query.get()
                .addOnCompleteListener(result -> handlePopularRecipeList(useTrending, listener, result));

    }


    private static void buildCommentList(Task<QuerySnapshot> task, String post_id, ArrayList<CommentItem> commentsListPojos, CommentListCallback commentsFetchListener) {


        if (task.getResult().size() > 0) {
            ActivityDatabase dbActivity = GlobalApplication.getActivityDatabase();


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
        GlobalApplication.getVendorDatabase().saveAll(recipeList);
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
    private static int compareByName(ChannelPost o1, ChannelPost o2) {
        return o2.getPostTime().compareToIgnoreCase(o1.getPostTime());
    }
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

    public static void loadActiveChannels(String userId, final ActiveChannelsCallback result) {
        try {
            Query ref=getUserDetailCollection()
                    .whereEqualTo("channel_status", 1);
            ref.get()
                    .addOnCompleteListener(res -> parseChannelList(userId, result, res))
                    .addOnFailureListener(e -> forwardError(result, e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CollectionReference getTrendingCollection() {
        return getMainDataDoc().collection("trending_recipe");
    }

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
                        model.setPostId(post_id);
                        model.setChannelId(user_id);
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
    public static void voteMedia(int recipeId, String fileName, long slotTimestamp, int newRating, int oldRating, int type, CountCallback2 listener) {
        if (fileName != null) {
            DocumentReference lastVoteRef = getUserMediaVoteRef(getCurrentUserId(), fileName, recipeId, slotTimestamp);
            MediaVoteSlot mediaVote=new MediaVoteSlot();
            mediaVote.setRecipeId(recipeId);
            mediaVote.setType(type);
            mediaVote.setFileName(fileName);
            mediaVote.setSlotTimestamp(slotTimestamp);

            Map<String, Object> lastVote = mediaVote.toMap();

            lastVoteRef.set(lastVote,
                    SetOptions.mergeFields(getMapKeys(lastVote)))
                    .addOnFailureListener(e -> logUserMediaFailure(e));

            DocumentReference fileRef = getMediaFileRef(fileName, recipeId, slotTimestamp);
            fileRef.get().addOnCompleteListener(fileTask ->
                    updateMediaVoteCounts("user_media_vote_up", fileRef, newRating,
                            "user_media_vote_down", oldRating, recipeId, fileName, slotTimestamp, listener, fileTask));
        }
    }



    public static ArrayList loadFollowingList(final CompletionCallback completionListener) {
        final ArrayList followingsListStatus =new ArrayList<>();


        try {
            CollectionReference ref1= getProfileCollection().collection("channel_following");
            ref1.get()
                    .addOnCompleteListener(result -> parseFollowingList(followingsListStatus, completionListener, result));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return followingsListStatus;
    }

    public static void loadLoginInfo(final MapCallback handler) {

        getBatchWriter();
        DocumentReference userDetail = getProfileCollection().collection("profile").document("login_info");
        userDetail.get().addOnCompleteListener(result -> handleUserMapResultA(handler, result));

    }

    private static void notifyFailure(CommentListCallback commentsFetchListener, Exception e) {
        commentsFetchListener.onFailure(e);
    }
    private static void checkAccountDeleted(DeleteStatusCallback listener, Task<DocumentSnapshot> task) {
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

    public static void reportUploadProgress(UploadCallback callback, UploadTask.TaskSnapshot taskSnapshot) {
        reportUploadProgress2(callback, taskSnapshot);
    }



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

    private static DocumentReference getProfileCollection() {
        return getUserDetailCollection().document(getCurrentUserId());
    }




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

}
