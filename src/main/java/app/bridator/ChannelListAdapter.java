/*
 * Binds a list of ChannelInfo entries to card rows that show the channel name, owner, follower
 * count, a follow button and two images fetched from Firebase Storage. Several fields are
 * package-private so that ChannelFollowHandler can update them after a follow request. The
 * canFollow and canAnimate flags block repeated taps until the current request or animation ends.
 * The hosting context must be both a Channel and a BaseNavigationActivity, because the code casts
 * it to each. Each image loads in two steps: a download-URL lookup, then a Glide load into the
 * holder.
 */
package app.bridator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.seltavik.cc.northIndia.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import channel.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter {

    Context context;
    private LayoutInflater inflater;
    ProgressDialog progressDialog;
    SharedPreferences prefs;
    /**
     * Holds the last follower count returned by a follow request; ChannelFollowHandler writes it.
     */
    int followerCount;
    private final FirebaseStorage storage;
    private final StorageReference storageRoot;
    private StorageReference profileTask, coverTask;
    private ArrayList profileUris = new ArrayList();
    private ArrayList coverUris = new ArrayList();
    /**
     * The caller's list is used in place: addChannels and clearChannels change it directly, and
     * every element is cast to ChannelInfo.
     */
    ArrayList channels;
    private Activity activity;
    /**
     * Set to false when a follow request starts, and set back to true only by
     * ChannelFollowHandler.
     */
    boolean canFollow = true;
    /**
     * Blocks animateCardClick so that a second tap during the 400 ms press animation is ignored.
     */
    boolean canAnimate = true;

    public ChannelListAdapter(Context c, Activity activity, ArrayList channels) {
        this.context = c;
        this.activity = activity;
        this.inflater = LayoutInflater.from(c);
        this.channels = channels;
        // A single non-cancelable dialog is reused for every follow request, so the user cannot
        // dismiss it while a request is pending.
        progressDialog = new ProgressDialog(context, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);
        prefs = GlobalApplication.getPreferences(c);
        storage = GlobalApplication.getStorage();
        storageRoot = storage.getReference();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView coverImage;
        private ImageView profileImage;
        private TextView channelName;
        private TextView userName;
        TextView followersCount;
        private RelativeLayout cardContainer;
        private CardView followButton;
        private TextView followText;
        private CardView followButtonBg;

        public ChannelViewHolder(View view) {
            super(view);
            coverImage = (ShapeableImageView) view.findViewById(R.id.iv_cover_photo);
            profileImage = (ImageView) view.findViewById(R.id.iv_profile_photo);
            channelName = (TextView) view.findViewById(R.id.tv_channel_name);
            userName = (TextView) view.findViewById(R.id.tv_user_name);
            followersCount = (TextView) view.findViewById(R.id.tv_followers_count);
            cardContainer = (RelativeLayout) view.findViewById(R.id.rr_main_card_item);
            followButton = (CardView) view.findViewById(R.id.cv_follow_channel);
            followText = (TextView) view.findViewById(R.id.tv_follow);
            followButtonBg = (CardView) view.findViewById(R.id.cv_inside_card_follow_unfollow);
        }
    }

    /**
     * Runs once the download URL resolves. The Glide load is skipped if the activity has been
     * destroyed in the meantime, and an IllegalArgumentException from Glide is only printed.
     */
    private void loadProfilePhoto(ChannelViewHolder holder, Uri uri) {
        profileUris.add(uri);
        try {
            if (!((BaseNavigationActivity) context).isDestroyed()) {
                RequestManager glide = Glide.with(context);
                glide.load(uri)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .into(holder.profileImage);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static void logProfileError(Exception exception) {
        System.out.println("Channels : Image file download fail : " + exception.toString());
        exception.printStackTrace();
    }

    private void loadCoverPhoto(ChannelViewHolder holder, Uri uri) {
        coverUris.add(uri);
        try {
            if (!((BaseNavigationActivity) context).isDestroyed()) {
                RequestManager glide = Glide.with(context);
                glide.load(uri)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .into(holder.coverImage);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static void logCoverError(Exception exception) {
        System.out.println("Channels : Image file download fail : " + exception.toString());
        exception.printStackTrace();
    }

    /**
     * Plays a press effect that scales the card to 90% and back over 400 ms, and opens the channel
     * only in onAnimationEnd, so navigation waits for the effect to finish.
     */
    private void animateCardClick(int position, View view) {
        ((Channel) context).hideFirstTabView();
        ((Channel) context).hideTitleView();
        // The header views are hidden even when there is no network or an animation is already
        // running.
        if (AppUtils.isNetworkAvailable(context, true) && canAnimate) {
            try {
                canAnimate = false;
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view,
                        View.SCALE_X, 1f, 0.9f, 1f);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view,
                        View.SCALE_Y, 1f, 0.9f, 1f);

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.playTogether(scaleDownX, scaleDownY);
                scaleDown.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        canAnimate = true;
                        ((Channel) context).onCardItemClicked((ChannelInfo) channels.get(position));
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                scaleDown.setDuration(400);
                scaleDown.setInterpolator(new AccelerateInterpolator(1f));
                scaleDown.start();
            } catch (IndexOutOfBoundsException ie) {
                ie.printStackTrace();
                canAnimate = true;
            }
        }
    }

    /**
     * Guest users get a toast and no request. For signed-in users the current followed state is
     * passed along, and ChannelFollowHandler applies the result.
     */
    private void onFollowClick(int position, ChannelViewHolder holder, View view) {
        ((Channel) context).hideFirstTabView();
        ((Channel) context).hideTitleView();
        if (AppUtils.isNetworkAvailable(context, true)) {
            if (FirestoreHelper.isAnonymousUser()) {
                AppUtils.showToastRes(context, R.string.cannot_follow_channel_guest_user);
            } else {
                // While a request is in flight canFollow is false, so further taps on any row do
                // nothing until the handler resets it.
                if (canFollow) {
                    progressDialog.show();
                    canFollow = false;
                    FirestoreHelper.setChannelFollow(activity,
                            ((ChannelInfo) channels.get(position)).getChannelId(),
                            ((ChannelInfo) channels.get(position)).isFollowed(),
                            new ChannelFollowHandler(this, position, holder));
                }
            }
        }
    }

    /**
     * The follow argument is the channel's current state: a followed channel shows the unfollow
     * label and color, and an unfollowed one shows the follow label and color.
     */
    final void updateFollowButton(ChannelViewHolder holder, boolean follow) {
        if (follow) {
            holder.followText.setText(R.string.text_unfollow);
            holder.followButtonBg.setBackgroundColor(ContextCompat.getColor(context, R.color.unfollow_button));
        } else {
            holder.followText.setText(R.string.text_follow);
            holder.followButtonBg.setBackgroundColor(ContextCompat.getColor(context, R.color.start_channel_button_bg_color));
        }
    }

    /**
     * Appends to the shared list and redraws every row.
     */
    public void addChannels(List list) {
        channels.addAll(list);
        notifyDataSetChanged();
    }

    public void clearChannels() {
        channels.clear();
        notifyDataSetChanged();
    }
    /**
     * Fills a row from the entry at position and starts both image lookups, whose results arrive
     * later on the captured holder. The click listeners capture position as an int at bind time,
     * so a tap refers to that index in channels.
     */
    public void bindChannel(ChannelViewHolder holder, int position) {
        holder.setIsRecyclable(true);
        holder.channelName.setText(((ChannelInfo) channels.get(position)).getChannelName());
        String byName = context.getResources().getString(R.string.text_by_small_case) + " " + ((ChannelInfo) channels.get(position)).getUserName();
        holder.userName.setText(byName);
        // The compact count format comes from the hosting BaseNavigationActivity, while
        // ChannelFollowHandler writes the raw number after a follow.
        String followerString = ((BaseNavigationActivity)context).formatCompactCount(((ChannelInfo) channels.get(position)).getFollowersCount()) + " " + context.getResources().getString(R.string.followers_text);
        holder.followersCount.setText(followerString);
        updateFollowButton(holder, ((ChannelInfo) channels.get(position)).isFollowed());
        String profilePhotoPath = ((ChannelInfo) channels.get(position)).getProfilePath();
        // Both image paths are relative to user_contribution/channel_media/ in the storage root. A
        // failed lookup only logs and leaves the image view unchanged.
        profileTask = storageRoot.child("user_contribution/channel_media/" + profilePhotoPath);
        profileTask.getDownloadUrl()
                .addOnSuccessListener(uri -> loadProfilePhoto(holder,uri))
                .addOnFailureListener(exception -> logProfileError(exception));

        coverTask = storageRoot.child("user_contribution/channel_media/" + ((ChannelInfo) channels.get(position)).getCoverPath());

        coverTask.getDownloadUrl()
                .addOnSuccessListener(uri -> loadCoverPhoto(holder,uri))
                .addOnFailureListener(exception -> logCoverError(exception));

        holder.cardContainer.setOnClickListener(view -> animateCardClick(position, view));
        holder.followButton.setOnClickListener(v -> onFollowClick(position, holder, v));
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(inflater.inflate(R.layout.all_channels_card_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so they change when entries are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so RecyclerView reuses
        // a holder only for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        bindChannel(channelViewHolder, position);
    }
}
