/*
 * Updates the comments screen after a new comment has been stored. It adds the comment to the
 * activity's list and re-sorts it, shows the count and the list, and saves the count in
 * preferences. It then hides the keyboard, marks the first channel interaction, and pushes a
 * "Comment@name" notice to the post owner's topic before refreshing the comments. On failure only
 * the progress dialog is closed.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

import java.util.ArrayList;

import model.CommentItem;

class CommentAddListener implements CompletionCallback {

    final ActivityPostComments activity;
    final CommentItem comment;
    final View view;

    /**
     * loadV is used only for its window token, to hide the soft keyboard.
     */
    CommentAddListener(ActivityPostComments comments, CommentItem commentItem, View loadV) {
        activity = comments;
        comment = commentItem;
        view = loadV;
    }

    @Override
    public void onFailure(Exception e) {
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        activity.binding.progressBar.setVisibility(View.GONE);
        // The list can still be null if none has been loaded yet, so it is created here to hold
        // the first comment.
        if(activity.commentList==null){
            activity.commentList = new ArrayList<>();
        }
        activity.commentList.add(comment);
        // The order is the reverse of CommentComparator's ordering.
        activity.commentList.sort(new CommentComparator(this).reversed());
        // The list holds at least the comment just added, so this check always passes.
        if(activity.commentList.size()!=0) {
            activity.binding.tvCommentCount.setText(String.valueOf(activity.commentList.size()));
        }
        activity.binding.tvNoComments.setVisibility(View.GONE);
        activity.binding.rvComments.setVisibility(View.VISIBLE);
        activity.prefsEditor.putBoolean("user_comment_count_changed",true).apply();
        // Stores the new total so other screens can read the updated count together with the
        // changed flag above.
        activity.prefsEditor.putInt("user_comment_count_updated",activity.commentList.size()).apply();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Called only while is_channel_interaction_done is unset in preferences.
        if(!activity.prefs.getBoolean("is_channel_interaction_done",false)){
            FirestoreHelper.markChannelInteraction(FirestoreHelper.getCurrentUserId(),activity.prefsEditor);
        }
        FcmIntentService.updateUserActivity(FirestoreHelper.getCurrentUserId());
        String userNameForNotify = "";
        // Name fallback: a channel owner's saved channel name, else the display name, else
        // text_someone. For example, channel_status true, an empty channel name and display name
        // "Cook" give "Comment@Cook".
        if(activity.prefs.getBoolean("channel_status",false)){
            userNameForNotify = activity.prefs.getString("my_channel_name","");
            if(userNameForNotify==null || userNameForNotify.equalsIgnoreCase("")){
                userNameForNotify = FirestoreHelper.getUserDisplayName(activity);
                if(userNameForNotify==null || userNameForNotify.equalsIgnoreCase("")){
                    userNameForNotify = activity.getResources().getString(R.string.text_someone);
                }
            }
        }
        else{
            userNameForNotify = FirestoreHelper.getUserDisplayName(activity);
            if(userNameForNotify==null || userNameForNotify.equalsIgnoreCase("")){
                userNameForNotify = activity.getResources().getString(R.string.text_someone);
            }
        }
        String notifyMsg = "Comment@"+userNameForNotify;

        // The topic is the post owner's user id, so that owner's subscribed devices get the
        // notice.
        FcmIntentService.sendPushToTopic(activity,"Post Like Comment Reply",notifyMsg,activity.otherUserId,activity.prefs);
        activity.maybeShowInAppReview();
        // Runs after the list changes above, so the repopulated view includes the new comment.
        activity.populateComments();
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
    }
}
