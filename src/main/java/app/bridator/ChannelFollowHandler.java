/*
 * Applies the result of a follow or unfollow request started from ChannelListAdapter to the same
 * row's ChannelInfo, its button and its follower text, and to the adapter's shared fields. It
 * flips whatever followed state the channel holds when the result arrives and stores the returned
 * count. In both the success and failure paths it then re-enables the adapter's canFollow flag and
 * hides the progress dialog. Following also pushes a notification to the channel and subscribes to
 * a "Follower_" topic, while unfollowing unsubscribes from that topic.
 */
package app.bridator;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.CountCallback;

import channel.ChannelInfo;

class ChannelFollowHandler implements CountCallback {
    /**
     * The adapter, row position and view holder are captured at click time, and position indexes
     * adapter.channels whenever the callback runs.
     */
    final ChannelListAdapter adapter;
    final int position;
    final ChannelListAdapter.ChannelViewHolder holder;
    ChannelFollowHandler(ChannelListAdapter adapter, int position, ChannelListAdapter.ChannelViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onFailure(Exception exception) {
        AppUtils.showToastMessage(adapter.context, adapter.context.getResources().getString(R.string.download_unsuccessful_msg));
        // Re-enabling canFollow is required here, because onFollowClick ignores every tap while it
        // is false.
        adapter.canFollow = true;
        if (adapter.progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int value) {
        // The stored followed flag still holds the state from before the request, so true here
        // means the request was an unfollow.
        if (((ChannelInfo) adapter.channels.get(position)).isFollowed()) {
            AnalyticsTracker.getInstance(adapter.context).logEvent("User channel unfollowed");
            ((ChannelInfo) adapter.channels.get(position)).setFollowed(false);
            adapter.updateFollowButton(holder, ((ChannelInfo) adapter.channels.get(position)).isFollowed());
            // The value is taken as the new follower count and written both to the text view and
            // to the ChannelInfo, so a later rebind shows the same number.
            adapter.followerCount = value;
            holder.followersCount.setText(adapter.followerCount + " " + adapter.context.getResources().getString(R.string.followers_text));
            ((ChannelInfo) adapter.channels.get(position)).setFollowersCount(adapter.followerCount);
            adapter.notifyDataSetChanged();
            adapter.canFollow = true;
            if (adapter.progressDialog.isShowing()) {
                adapter.progressDialog.dismiss();
            }
            FcmIntentService.unsubscribeFromTopic("Follower_" + ((ChannelInfo) adapter.channels.get(position)).getChannelId());
        } else {
            AnalyticsTracker.getInstance(adapter.context).logEvent("User channel followed");
            ((ChannelInfo) adapter.channels.get(position)).setFollowed(true);
            adapter.updateFollowButton(holder, ((ChannelInfo) adapter.channels.get(position)).isFollowed());
            adapter.followerCount = value;
            holder.followersCount.setText(adapter.followerCount + " " + adapter.context.getResources().getString(R.string.followers_text));
            ((ChannelInfo) adapter.channels.get(position)).setFollowersCount(adapter.followerCount);
            adapter.notifyDataSetChanged();

            // The sender name falls back in order: the saved channel name when channel_status is
            // set, then the account display name, then the localized text_someone string. Null and
            // empty strings both count as missing.
            String username = "";
            if (adapter.prefs.getBoolean("channel_status", false)) {
                username = adapter.prefs.getString("my_channel_name", "");
                if (username == null || username.equalsIgnoreCase("")) {
                    username = FirestoreHelper.getUserDisplayName(adapter.context);
                    if (username == null || username.equalsIgnoreCase("")) {
                        username = adapter.context.getResources().getString(R.string.text_someone);
                    }
                }
            } else {
                username = FirestoreHelper.getUserDisplayName(adapter.context);
                if (username == null || username.equalsIgnoreCase("")) {
                    username = adapter.context.getResources().getString(R.string.text_someone);
                }
            }

            String title_notification = "";
            // For example, the username "Chef" gives the title "Follower@Chef".
            title_notification = "Follower@" + username;
            FcmIntentService.sendPushToTopic(adapter.context, "Post Like Comment Reply", title_notification, ((ChannelInfo) adapter.channels.get(position)).getChannelId(), adapter.prefs);
            adapter.canFollow = true;
            if (adapter.progressDialog.isShowing()) {
                adapter.progressDialog.dismiss();
            }
            // The topic name is "Follower_" followed by the channel id, the same string the
            // unfollow branch passes to unsubscribeFromTopic.
            FcmIntentService.subscribeToTopic("Follower_" + ((ChannelInfo) adapter.channels.get(position)).getChannelId());
        }
    }
}
