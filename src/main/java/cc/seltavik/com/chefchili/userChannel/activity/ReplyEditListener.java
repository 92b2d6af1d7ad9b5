/*
 * Writes a saved reply into the comment at the stored position and notifies that comment's author.
 * Before overwriting, it checks whether the comment already had a reply, which decides between an
 * edit notice and a new reply notice. It then sets the reply text, replier id, time and the
 * activity's channel id, and refreshes the adapter. It also hides the keyboard, clears the reply
 * box and marks the first channel interaction. On failure it only closes the progress dialog.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

class ReplyEditListener implements CompletionCallback  {

    final ActivityPostComments activity;
    /**
     * Index of the parent comment in activity.commentList; it must still be valid when onSuccess
     * runs.
     */
    final int position;
    final String replyText;
    final String replyUserId;
    final String replyTime;
    final View view;

    /**
     * replyTime is stored on the comment exactly as given, without parsing.
     */
    ReplyEditListener(ActivityPostComments activity, int position, String replyText,
                      String replyUserId, String replyTime, View view) {
        this.activity = activity;
        this.position = position;
        this.replyText = replyText;
        this.replyUserId = replyUserId;
        this.replyTime = replyTime;
        this.view = view;
    }
    @Override
    public void onFailure(Exception e) {
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // An existing reply means this one was an edit
        boolean isReplyEdit = false;
        // Must run before setReply below; afterwards the reply is always non-empty and every save
        // would count as an edit. For example, an existing reply "Thanks" sets the flag, while
        // null or "" leaves it false.
        if( activity.commentList.get(position).getReply()!=null && !activity.commentList.get(position).getReply().equalsIgnoreCase("")){
            isReplyEdit = true;
        }
        activity.binding.layoutReply.setVisibility(View.GONE);
        activity.commentList.get(position).setReply(replyText);
        activity.commentList.get(position).setReplyUserId(replyUserId);
        activity.commentList.get(position).setReplyTime(replyTime);
        // The reply is tagged with the channel shown in this activity, not with the replier's own
        // channel.
        activity.commentList.get(position).setReplyChannelId(activity.channelId);
        activity.commentAdapter.notifyDataSetChanged();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


        // The input box is cleared only after a successful save, so a failed save keeps the typed
        // text.
        activity.binding.etReply.setText("");
        // Called only while is_channel_interaction_done is unset in preferences.
        if(!activity.prefs.getBoolean("is_channel_interaction_done",false)){
            FirestoreHelper.markChannelInteraction(FirestoreHelper.getCurrentUserId(),activity.prefsEditor);
        }
        FcmIntentService.updateUserActivity(FirestoreHelper.getCurrentUserId());
        String userNameForNotify = "";
        // Name fallback: channel name when channel_status is true and the name is non-empty,
        // otherwise display name, otherwise text_someone.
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
        String notifyMsg = "";
        // For example, the name "Cook" gives "Reply Edit@Cook" for an edit and "Reply@Cook" for a
        // first reply.
        if(isReplyEdit){
            notifyMsg = "Reply Edit@"+userNameForNotify;
        }
        else{
            notifyMsg = "Reply@"+userNameForNotify;
        }

        // The topic is the commenter's user id, not the post owner's, so the notice reaches the
        // person being replied to.
        FcmIntentService.sendPushToTopic(activity,"Post Like Comment Reply",notifyMsg,activity.commentList.get(position).getUserId(),activity.prefs);
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }

    }
}
