/*
 * Applies a successful comment edit to the comments screen. It hides the edit panel, replaces the
 * comment text at the stored position with the trimmed text, and refreshes the adapter. It then
 * hides the keyboard and pushes a "Comment Edit@name" notice to the post owner's topic. Unlike
 * adding a comment, it changes no count and no interaction flags. A failure only closes the
 * progress dialog.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

class CommentEditListener implements CompletionCallback  {

    final ActivityPostComments activity;
    /**
     * Index into activity.commentList; it must still point to the edited comment when onSuccess
     * runs, or the wrong item is changed or get throws.
     */
    final int position;
    final String text;
    final View view;

    CommentEditListener(ActivityPostComments activity, int position, String text, View view) {
        this.activity = activity;
        this.position = position;
        this.text = text;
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
        activity.binding.layoutEditComment.setVisibility(View.GONE);
        // The stored text is trimmed, so "  tasty  " becomes "tasty".
        activity.commentList.get(position).setComment(text.trim());
        // notifyDataSetChanged rebinds every row, which covers the single changed item.
        activity.commentAdapter.notifyDataSetChanged();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        String userNameForNotify = "";
        // Uses the same fallback as adding a comment: channel name if the user has a channel and
        // it is non-empty, then display name, then text_someone.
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
        // For example, display name "Cook" gives "Comment Edit@Cook".
        String notifyMsg = "Comment Edit@"+userNameForNotify;

        // Sent to the post owner's topic, the same target used when a comment is added.
        FcmIntentService.sendPushToTopic(activity,"Post Like Comment Reply",notifyMsg,activity.otherUserId,activity.prefs);
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
    }
}
