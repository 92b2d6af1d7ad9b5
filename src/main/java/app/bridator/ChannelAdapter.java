/*
 * Shows a list of ChannelInfo items as fixed-width RecyclerView cards, each with a channel name
 * and a profile image fetched from Firebase Storage through Glide. A tap on the image or on its
 * cover layout reaches openChannel. openChannel builds an Intent for OtherUsersChannel, plays a
 * shrink-and-restore animation and passes the Intent to ChannelOpenListener. The clickReady flag
 * is shared with that listener and blocks further taps until one of them sets it back to true. The
 * constructor casts the context to BaseNavigationActivity and createCardParams casts it to
 * Activity, so the adapter needs such an activity as its context.
 */
package app.bridator;

import cc.seltavik.com.chefchili.utils.UserSession;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import channel.ChannelInfo;

@SuppressWarnings("rawtypes")
public class ChannelAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Raw list that is indexed directly by adapter position; each element is cast to ChannelInfo
     * when it is read.
     */
    private ArrayList channels;
    private LayoutInflater inflater;

    /**
     * Built on the first call to createCardParams and then shared by every card.
     */
    private TableRow.LayoutParams cardParams;

    /**
     * Set to false by a tap in openChannel and set back to true by ChannelOpenListener or by the
     * index-error path; while it is false, openChannel ignores taps.
     */
    boolean clickReady = true;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public ChannelAdapter(Context context, ArrayList posts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.channels = posts;

        // Throws ClassCastException if the context is not a BaseNavigationActivity;
        // ChannelOpenListener reads its sync flag from these preferences.
        prefs = ((BaseNavigationActivity) context).getPrefs(context);
        prefsEditor = prefs.edit();
    }

    // Runs the background preparation, then fetches the channel data shortly after.
    final void syncThenRun(String fireId, CompletionCallback callback) {
        // Clears every row of the recipe DAO on a new single-thread executor. The fetch below does
        // not wait for that work: it is posted 200 ms later to the looper of the calling thread,
        // so the caller must be on a Looper thread.
        Executors.newSingleThreadExecutor().execute(ChannelAdapter::prefetchData);
        new Handler()
                .postDelayed(() -> fetchData(fireId, callback), 200);
    }

    private static void fetchData(String fireId, CompletionCallback callback) {
        UserSession.fetchChannelInfo(fireId, callback);
    }

    private static void prefetchData() {
        GlobalApplication.getRecipeDao().deleteAll();
    }

    private TableRow.LayoutParams createCardParams() {
        // Computed only on the first call, so later resource or width changes do not affect cards.
        if (cardParams == null) {
            final float marginInDIP = context.getResources().getDimension(R.dimen.margin_10_and_5);
            final float density = context.getResources().getDisplayMetrics().density;
            // Divides the pixel dimension by the screen density; for example, 20 px at density 2.0
            // gives 10, which is then used as the pixel margin on all four sides.
            final int paddingInPixel = (int) (marginInDIP / density);

            // The AppUtils width for 4 is divided by 1.2 and truncated, so 600 becomes 500; the
            // height wraps content.
            int cardWidth = (int) (AppUtils.getWidthTimes12((Activity) context, 4) / 1.2);
            int cardHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

            cardParams = new TableRow.LayoutParams(cardWidth, cardHeight);
            cardParams.setMargins(paddingInPixel, paddingInPixel, paddingInPixel, paddingInPixel);
        }
        return cardParams;
    }

    private void loadChannelImage(ChannelViewHolder viewHolder, Uri uri) {
        // Glide throws IllegalArgumentException when loading into a destroyed activity, which can
        // happen because the download URL arrives asynchronously; the exception is only printed.
        try {
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .into(viewHolder.profileImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static void logImageError(Exception error) {
        System.out.println("Channels : Image file doanload fail : " + error.toString());
        error.printStackTrace();
    }

    private static void triggerCoverClick(ChannelViewHolder viewHolder, View view) {
        // Forwards a profile-image tap to the cover layout, so both views take the same
        // openChannel path.
        viewHolder.coverLayout.performClick();
    }

    private void openChannel(int pos, View view) {
        // Does nothing when the network is unavailable or while an earlier tap is still being
        // handled.
        if (!(AppUtils.isNetworkAvailable(context, true) && (clickReady))) {
            return;
        }
        try {
            clickReady = false;
            Intent postIntent = null;
            // Any exception thrown while building the Intent or logging is only printed, and the
            // animation below still starts with whatever postIntent holds at that point.
            try {
                Bundle bundle = new Bundle();

                postIntent = new Intent(context, OtherUsersChannel.class);
                bundle.putString("other_users_user_id", ((ChannelInfo) channels.get(pos)).getUserId());
                bundle.putString("other_users_channel_name", ((ChannelInfo) channels.get(pos)).getChannelName());
                bundle.putString("other_users_user_name", ((ChannelInfo) channels.get(pos)).getUserName());
                bundle.putString("other_user_profile_url", ((ChannelInfo) channels.get(pos)).getProfileUrl());
                bundle.putString("other_user_cover_url", ((ChannelInfo) channels.get(pos)).getCoverPath());
                postIntent.putExtras(bundle);

                // The event label joins the user id and the channel name with an underscore, for
                // example u1_Spicy.
                AnalyticsTracker.getInstance(context).logEvent("user_action", "channel_item_click", ((ChannelInfo) channels.get(pos)).getUserId() + "_" + ((ChannelInfo) channels.get(pos)).getChannelName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both axes shrink to 90% and return to full size over 400 ms; ChannelOpenListener
            // acts when the animation finishes.
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.9f, 1f);
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.9f, 1f);
            AnimatorSet scaleDown = new AnimatorSet();
            scaleDown.playTogether(scaleDownX, scaleDownY);
            scaleDown.addListener(new ChannelOpenListener(this, postIntent));
            scaleDown.setDuration(400);
            scaleDown.setInterpolator(new AccelerateInterpolator(1f));
            scaleDown.start();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            indexOutOfBoundsException.printStackTrace();
            clickReady = true;
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // The second argument is the view type, which getItemViewType makes equal to the position.
        return new ChannelViewHolder(inflater.inflate(R.layout.all_channels_home_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindChannel((ChannelViewHolder) viewHolder, pos);
    }

    public void bindChannel(ChannelViewHolder viewHolder, int pos) {
        viewHolder.channelName.setText(((ChannelInfo) channels.get(pos)).getChannelName());
        // Resolves the stored profile path under user_contribution/channel_media/ into a download
        // URL asynchronously. On success the image is loaded into this holder; on failure the
        // error is only logged.
        GlobalApplication.getStorage().getReference().child("user_contribution/channel_media/" + ((ChannelInfo) channels.get(pos)).getProfileUrl()).getDownloadUrl()
                .addOnSuccessListener(uri -> loadChannelImage(viewHolder, uri))
                .addOnFailureListener(ChannelAdapter::logImageError);
        viewHolder.profileImage.setOnClickListener(view -> {
            triggerCoverClick(viewHolder, view);
        });
        // pos is captured at bind time, so the tap opens whichever item was at this position when
        // the card was bound.
        viewHolder.coverLayout.setOnClickListener(view -> {
            openChannel(pos, view);
        });
        viewHolder.cardLayout.setLayoutParams(createCardParams());
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when items move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever reused at the position it
        // was created for.
        return position;
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private TextView channelName;
        private RelativeLayout coverLayout;
        private RelativeLayout cardLayout;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            channelName = itemView.findViewById(R.id.tv_channel_name);
            profileImage = itemView.findViewById(R.id.iv_profile_photo);
            coverLayout = itemView.findViewById(R.id.cv_profile_photo);
            cardLayout = itemView.findViewById(R.id.rr_main_card_item);
        }
    }
}
