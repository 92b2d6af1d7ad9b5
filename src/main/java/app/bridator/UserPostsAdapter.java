/*
 * Shows a list of channel posts, one row per post, with the channel name, user name, caption,
 * tags, counts, date, verification status and a media pager. Every row shares one profile image,
 * which is cached as a local file named by mediaFileName. That file comes from profileUri when it
 * is set, and from a Firebase Storage download URL when it is not. Like, edit and refresh taps go
 * to listeners the caller supplies; the resubmit and comment buttons open a bottom sheet or
 * ActivityPostComments. The host context must be a BaseNavigationActivity because binding casts
 * it, and each row's media pager is built one second after the row is bound.
 */
package app.bridator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import channel.RepostMessageSheet;

import com.seltavik.cc.northIndia.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import resources.DrawableLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import channel.ChannelPost;

/**
 * Items in posts are kept in a raw list and cast to ChannelPost at every use, so any other element
 * type fails with a ClassCastException during binding.
 */
public class UserPostsAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list is stored by reference, so later changes to that list show up here once
     * the caller notifies the adapter.
     */
    private ArrayList posts;
    private LikeClickListener likeListener;
    private EditClickListener editListener;
    private RefreshClickListener refreshListener;
    /**
     * Both preference fields stay null until bindPost first runs, and openComments writes through
     * prefsEditor, so it depends on at least one row having been bound.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Serves both as the file name under GlobalApplication.getImagesPath and as the object name
     * under user_contribution/channel_media/ in Firebase Storage.
     */
    private String mediaFileName;
    /**
     * Owner of the channel being shown; it is passed to the comments screen and compared against a
     * fixed set of ids to decide whether tags are shown.
     */
    private String userId;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    private final SimpleDateFormat dateFormat;

    private Uri profileUri;
    private boolean isMyChannel;

    /**
     * Only the pager adapter built most recently is kept, so stopMedia pauses that one and no
     * other.
     */
    private PostMediaPagerAdapter mediaAdapter;
    private int selectedIndex = 0;
    /**
     * Picasso holds its Targets only weakly, so this strong reference keeps the pending
     * profile-image Target alive until its callback runs.
     */
    private Target profileSaveTarget;

    // Constructor
    public UserPostsAdapter(Context context, ArrayList posts,Uri profileUri,String mediaFileName,String userId,boolean isMyChannel,
                            LikeClickListener likeListener, EditClickListener editListener, RefreshClickListener refreshListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.posts = posts;
        this.likeListener = likeListener;
        this.editListener = editListener;
        this.refreshListener = refreshListener;
        this.profileUri = profileUri;
        this.mediaFileName = mediaFileName;
        this.userId = userId;
        this.isMyChannel = isMyChannel;

        dateFormat = AppUtils.getDateTimeFormat(context);

        storage = GlobalApplication.getStorage();
        storageRef = storage.getReference();

        // Posting to the main looper runs the cache check after the constructor returns, on the
        // thread where Picasso requests are started.
        new Handler(Looper.getMainLooper()).post(() -> ensureProfileImage());
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the adapter position, so ids follow positions rather than the posts
        // themselves.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every position its own type, so
        // RecyclerView only reuses a holder for the same position; for example, row 3 always has
        // type 3.
        return position;
    }

    /**
     * Builds a Picasso Target that writes the loaded bitmap to the images folder and displays
     * nothing; the write runs on a new thread to keep file I/O off the main thread.
     */
    private Target createSaveTarget(String fileName){
        Target picassoTarget = new Target(){

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // save bitmap to a local file
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        // The path is plain string concatenation, so getImagesPath must already
                        // end with a separator for the name to land inside that folder.
                        File file=new File(GlobalApplication.getImagesPath(context)+fileName);
                        try {
                            // If the file already exists, createNewFile returns false, and the
                            // stream below then overwrites it.
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            // Saved as JPEG at quality 80, whatever the source format was.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                            ostream.flush();
                            ostream.close();
                        } catch(IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                t.start();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }
        };
        return picassoTarget;
    }

    /**
     * Same as createSaveTarget, except that once the file is written it also shows the image in
     * imageView.
     */
    private Target createLoadTarget(String fileName,ImageView imageView,Uri uri){
        Target picassoTarget = new Target(){

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // save bitmap to a local file, then show it
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        File file=new File(GlobalApplication.getImagesPath(context)+fileName);
                        try {
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                            ostream.flush();
                            ostream.close();
                            File imgFile = new  File(GlobalApplication.getImagesPath(context)+fileName);
                            // Picasso must be told to load into an ImageView on the main thread,
                            // so the display step is posted back to the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the saved file when it exists; otherwise it uses uri
                                    // with OFFLINE policy, which reads only Picasso's cache and
                                    // never the network.
                                    if(imgFile.exists()){
                                        Picasso.get()
                                                .load(imgFile)
                                                .networkPolicy(NetworkPolicy.OFFLINE)
                                                .into(imageView);
                                    }else {
                                        Picasso.get()
                                                .load(uri)
                                                .networkPolicy(NetworkPolicy.OFFLINE)
                                                .into(imageView);
                                    }
                                }
                            });
                        } catch(IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                t.start();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }
        };
        return picassoTarget;
    }

    /**
     * Called once the Storage download URL is known, to fetch and save the profile image without
     * showing it.
     */
    private void loadProfileImage(Uri url){
        Target picassoTarget = createSaveTarget(mediaFileName);
        profileSaveTarget = picassoTarget;
        Picasso.get()
                .load(url)
                .into(picassoTarget);
    }

    /**
     * Failure callback for the Storage URL lookup; the failure is only logged, and no image is
     * saved.
     */
    private static void logImageDownloadFailure(Exception e) {
        System.out.println("Channels : Image file doanload fail : "+e.toString());
        e.printStackTrace();
    }

    /**
     * Runs only when the cached file is missing. It downloads from profileUri when that is
     * non-empty, and otherwise first asks Firebase Storage for a download URL and then downloads
     * from it. In both cases the result is saved through a save-only target.
     */
    private void ensureProfileImage(){
        if(!new File(GlobalApplication.getImagesPath(context)+mediaFileName).exists()) {
            System.out.println("Profile cache check : posts adapter : not exists");
            if(profileUri!=null &&
                    !profileUri.toString().equalsIgnoreCase("")){
                Target picassoTarget = createSaveTarget(mediaFileName);
                profileSaveTarget = picassoTarget;
                Picasso.get()
                        .load(profileUri)
                        .into(picassoTarget);
            }else {
                // The Storage lookup is asynchronous; loadProfileImage runs in its success
                // listener, after this method has already returned.
                storageRef.child("user_contribution/channel_media/" + mediaFileName).getDownloadUrl().addOnSuccessListener(uri -> {
                    // Cache the image using Picasso
                    loadProfileImage(uri);
                }).addOnFailureListener(UserPostsAdapter::logImageDownloadFailure);
            }
        }else {
             System.out.println("Profile cache check : posts adapter : exists");
        }
    }

    //=========================== Start : Click Event Functions ========================//
    private void onLikeClicked(int position,View view) {
        // Passes the position captured at bind time to the listener, not the holder's current
        // position.
        likeListener.onItemClick(view,position);
    }

    /**
     * A max-lines value above 4 means the caption is expanded (Integer.MAX_VALUE), so it collapses
     * to 4; otherwise it expands. For example, a 6-line caption starts at 4 after its pre-draw
     * check, the first tap sets MAX_VALUE and shows the "less" label, and the next tap goes back
     * to 4.
     */
    private void toggleCaption(ViewHolder holder,View view) {
        if (holder.captionText.getMaxLines() > 4) {
            holder.captionText.setMaxLines(4);
            holder.readMoreButton.setText(context.getResources().getString(R.string.text_read_more_for_channel));
        } else {
            holder.captionText.setMaxLines(Integer.MAX_VALUE);
            holder.readMoreButton.setText(context.getResources().getString(R.string.text_less_for_channel));
        }
    }

    private void onEditClicked(int position,View view) {
        editListener.onItemClick(view,position);
    }

    private void onRefreshClicked(ViewHolder holder,View view) {
        // The options panel is closed only when the host is OtherUsersChannel; other hosts skip
        // this step.
        if(context instanceof OtherUsersChannel){
            ((OtherUsersChannel)context).hideOptionsPanel();
        }
        try{
            if(view!=null) {
                // Uses the holder's current adapter position at tap time. RecyclerView gives -1
                // (NO_POSITION) here if the holder has been removed.
                refreshListener.onItemClick(view,holder.getAdapterPosition());
            }else {
                // When no view is given, the row's root view is passed, so the listener always
                // receives a non-null view.
                View rootView = holder.itemView.getRootView();
                refreshListener.onItemClick(rootView,holder.getAdapterPosition());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onResubmitClicked(int position,View view) {
        if(context instanceof OtherUsersChannel){
            ((OtherUsersChannel)context).hideOptionsPanel();
        }
        // The second argument asks AppUtils to handle the offline case itself; nothing opens when
        // there is no network.
        if (AppUtils.isNetworkAvailable(context, true)) {
            RepostMessageSheet bottomSheetDialogFragment = new RepostMessageSheet();
            Bundle bundle = new Bundle();
            ArrayList<String> validationMessage = new ArrayList<>();
            // Each repost message is copied as its toString text. When the post has no message
            // list, a null extra is sent instead of an empty list.
            if(((ChannelPost)posts.get(position)).getRepostMessages()!=null){
                for(int a=0;a<((ChannelPost)posts.get(position)).getRepostMessages().size();a++){
                    validationMessage.add(((ChannelPost)posts.get(position)).getRepostMessages().get(a).toString());
                }
            } else {
                validationMessage = null;
            }
            bundle.putStringArrayList("channel_repost_message_list",
                    validationMessage);
            bundle.putBoolean("is_for_channel",
                    false);
            bottomSheetDialogFragment.setArguments(bundle);
            // The sheet is shown through the host's support fragment manager, so this also needs a
            // BaseNavigationActivity context.
            bottomSheetDialogFragment.show(((BaseNavigationActivity) context).getSupportFragmentManager(), "RepostListBottomSheet");
            AnalyticsTracker.getInstance(context).trackEvent("User Channel resubmit post info clicked");
        }
    }

    /**
     * Opens the comments screen with everything needed to redraw the post there; caption and tags
     * arrive already resolved from bindPost.
     */
    private void openComments(int position,String caption,String tags,View view){
        if(context instanceof OtherUsersChannel){
            ((OtherUsersChannel)context).hideOptionsPanel();
        }
        if (AppUtils.isNetworkAvailable(context, true)) {
            // Image URLs go in first and video URLs after them, and the names below follow the
            // same order, so the two lists line up the same way.
            ArrayList<Uri> mediaUri = new ArrayList<>();
            ArrayList<String> mediaName = new ArrayList<>();
            if(((ChannelPost)posts.get(position)).getImageUrls()!=null &&
                    ((ChannelPost)posts.get(position)).getImageUrls().size()>0) {
                mediaUri.addAll(((ChannelPost)posts.get(position)).getImageUrls());
            }
            if(((ChannelPost)posts.get(position)).getVideoUrls()!=null &&
                    ((ChannelPost)posts.get(position)).getVideoUrls().size()>0) {
                mediaUri.addAll(((ChannelPost)posts.get(position)).getVideoUrls());
            }
            if(((ChannelPost)posts.get(position)).getImageNames()!=null &&
                    ((ChannelPost)posts.get(position)).getImageNames().size()>0) {
                mediaName.addAll(((ChannelPost)posts.get(position)).getImageNames());
            }
            if(((ChannelPost)posts.get(position)).getVideoNames()!=null &&
                    ((ChannelPost)posts.get(position)).getVideoNames().size()>0) {
                mediaName.addAll(((ChannelPost)posts.get(position)).getVideoNames());
            }
            Bundle bundle = new Bundle();
            Intent intent = new Intent(context, ActivityPostComments.class);
            bundle.putParcelable("other_user_profile_url", profileUri);
            bundle.putString("other_users_channel_name", ((ChannelPost)posts.get(position)).getChannelName());
            bundle.putString("other_users_user_name", ((ChannelPost)posts.get(position)).getUserName());
            // The timestamp is sent as its string form, not parsed.
            bundle.putString("post_time", String.valueOf(((ChannelPost)posts.get(position)).getTimestamp()));
            bundle.putStringArrayList("post_media_names", mediaName);
            bundle.putParcelableArrayList("post_media_url", mediaUri);
            bundle.putString("post_caption", caption);
            bundle.putString("post_tags", tags);
            bundle.putString("other_users_user_id", userId);
            bundle.putInt("post_like_count", ((ChannelPost)posts.get(position)).getLikeCount());
            bundle.putBoolean("post_liked_by_me", ((ChannelPost)posts.get(position)).isLikedByMe());
            intent.putExtras(bundle);
            // The value stored under this key is the adapter position of the post being opened.
            prefsEditor.putInt("user_comment_count_changed_post_id", position).apply();
            context.startActivity(intent);
        }
    }
    //=========================== End : Click Event Functions ==========================//

    private void loadUserImage(ViewHolder holder,Uri url){
        // Unlike ensureProfileImage, this target also displays the result in the row's profile
        // image once it is saved.
        Target picassoTarget = createLoadTarget(mediaFileName,holder.profileImage,url);
        profileSaveTarget = picassoTarget;
        Picasso.get()
                .load(url)
                .into(picassoTarget);
    }

    /**
     * Builds the row's media pager after a 1000 ms delay, on the main thread. The position is
     * checked against the list size when the delay ends, because the list may have shrunk in the
     * meantime.
     */
    private void scheduleMediaLoad(int position, ViewHolder holder) {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (position < posts.size()) {
                        // In OtherUsersChannel the pager is always built in media mode, even for a
                        // post with no media URLs.
                        if (context instanceof OtherUsersChannel) {
                            // When a post has video names but no video URLs, the first video name
                            // is removed from the post's own list. The change stays on the post
                            // and is seen by later binds and by openComments.
                            if((((ChannelPost)posts.get(position)).getVideoUrls()==null ||
                                    ((ChannelPost)posts.get(position)).getVideoUrls().size()==0) &&
                                    (((ChannelPost)posts.get(position)).getVideoNames()!=null &&
                                            ((ChannelPost)posts.get(position)).getVideoNames().size()>0)){
                                ((ChannelPost)posts.get(position)).getVideoNames().remove(0);
                            }
                            setupMediaPager((ChannelPost)posts.get(position), false,holder);
                        } else {
                            // && binds tighter than ||, so this reads as (image URLs non-empty) or
                            // (video URLs non-empty); when both are empty, the pager is built
                            // caption-only.
                            if (((ChannelPost)posts.get(position)).getImageUrls() != null
                                    && ((ChannelPost)posts.get(position)).getImageUrls().size() != 0
                                    || ((ChannelPost)posts.get(position)).getVideoUrls() != null
                                    && ((ChannelPost)posts.get(position)).getVideoUrls().size() != 0) {
                                if((((ChannelPost)posts.get(position)).getVideoUrls()==null ||
                                        ((ChannelPost)posts.get(position)).getVideoUrls().size()==0) &&
                                        (((ChannelPost)posts.get(position)).getVideoNames()!=null &&
                                                ((ChannelPost)posts.get(position)).getVideoNames().size()>0)){
                                    ((ChannelPost)posts.get(position)).getVideoNames().remove(0);
                                }
                                setupMediaPager((ChannelPost)posts.get(position), false,holder);
                            } else {
                                setupMediaPager((ChannelPost)posts.get(position), true,holder);
                            }
                        }
                    }
                }
            },1000);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A new pager adapter is built on every call and replaces mediaAdapter. The null and false
     * arguments are fixed for every post.
     */
    private void setupMediaPager(ChannelPost post,boolean isCaptionOnly,ViewHolder holder) {
        mediaAdapter = new PostMediaPagerAdapter(post.getImageNames(),
                post.getVideoNames(),
                post.getImageUrls(),
                post.getVideoUrls(),
                null,
                false,context,isCaptionOnly);
        holder.mediaPager.setAdapter(mediaAdapter);
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up each child view of adapter_users_posts_data once, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView profileImage;
        TextView channelName, userName, captionText;
        ViewPager mediaPager;
        TextView likesCount, commentsCount;
        ImageView likeButton, commentButton;
        TextView dateTime;
        TextView postStatus;
        ImageView editButton, errorButton, refreshButton;
        TextView postTags, readMoreButton;

        public ViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.iv_channel_profile_image);
            channelName = itemView.findViewById(R.id.tv_channel_name);
            userName = itemView.findViewById(R.id.tv_user_name);
            captionText = itemView.findViewById(R.id.tv_post_caption);
            mediaPager = itemView.findViewById(R.id.viewPager);
            likesCount = itemView.findViewById(R.id.tv_likes_count);
            commentsCount = itemView.findViewById(R.id.tv_comments_count);
            likeButton = itemView.findViewById(R.id.iv_likes);
            commentButton = itemView.findViewById(R.id.iv_comments);
            dateTime = itemView.findViewById(R.id.tv_date_time);
            postStatus = itemView.findViewById(R.id.tv_post_status);
            editButton = itemView.findViewById(R.id.iv_edit_post);
            errorButton = itemView.findViewById(R.id.iv_error_post);
            refreshButton = itemView.findViewById(R.id.iv_refresh_post);
            postTags = itemView.findViewById(R.id.tv_post_tags);
            readMoreButton = itemView.findViewById(R.id.tv_read_more);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new UserPostsAdapter.ViewHolder(layoutInflater.inflate(R.layout.adapter_users_posts_data,parent,false));
    }

    public void bindPost(ViewHolder holder, final int position) {
        // The preferences are fetched again on every bind from the host activity; openComments and
        // the status-2 branch below both use them.
        prefs = ((BaseNavigationActivity) context).getPrefs(context);
        prefsEditor = ((BaseNavigationActivity) context).getPrefsEditor(context);
        holder.likeButton.setOnClickListener(view -> onLikeClicked(position,view));

        // Set channel name and user name
        if(((ChannelPost)posts.get(position)).getChannelName().length()>30){
            holder.channelName.setTextSize(15);
        }
        holder.channelName.setText(((ChannelPost)posts.get(position)).getChannelName());
        holder.userName.setText(context.getResources().getString(R.string.text_by_small_case) + " " + ((ChannelPost)posts.get(position)).getUserName());

        // Tags are joined as "#a, #b", with each tag resolved through AppUtils.getTagStringRes; a
        // null or empty tag list leaves the string empty.
        StringBuilder searchTag = new StringBuilder();
        if(((ChannelPost)posts.get(position)).getTags()!=null &&
                ((ChannelPost)posts.get(position)).getTags().size()!=0) {
            for (int a = 0; a < ((ChannelPost)posts.get(position)).getTags().size(); a++) {
                if (a > 0) {
                    searchTag.append(", ");
                }
                searchTag.append("#").append(AppUtils.getTagStringRes(((ChannelPost)posts.get(position)).getTags().get(a)));
            }
        }

        // A code with a dash is split into language and country, so "en-IN" becomes Locale("en",
        // "IN") and gives "English" on an English device. Only the first two parts are used.
        if(((ChannelPost)posts.get(position)).getLanguages()!=null &&
                ((ChannelPost)posts.get(position)).getLanguages().size()!=0){
            StringBuilder searchLanguage = new StringBuilder();
            for(int a=0;a<((ChannelPost)posts.get(position)).getLanguages().size();a++) {
                if (a == 0) {
                    String language = ((ChannelPost)posts.get(position)).getLanguages().get(a).toString();
                    String languageName = "";
                    if (language.contains("-")) {
                        String[] parts = language.split("-");
                        languageName = new Locale(parts[0], parts[1]).getDisplayLanguage();
                    } else {
                        languageName = new Locale(language).getDisplayLanguage();
                    }
                    searchLanguage.append("#").append(languageName);
                } else {
                    String language = ((ChannelPost)posts.get(position)).getLanguages().get(a).toString();
                    String languageName = "";
                    if (language.contains("-")) {
                        String[] parts = language.split("-");
                        languageName = new Locale(parts[0], parts[1]).getDisplayLanguage();
                    } else {
                        languageName = new Locale(language).getDisplayLanguage();
                    }
                    searchLanguage.append(", ").append("#")
                            .append(languageName);
                }
            }
        }

        String caption = ((ChannelPost)posts.get(position)).getCaption();

        // tags are shown only for these channels
        String tag;
        // Because && binds tighter than ||, tags are shown only when userId matches one of the
        // listed ids (ignoring case) and the joined tag string is not empty; in every other case
        // the tag text is blank.
        if (!userId.equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2") && !userId.equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2")
                && !userId.equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2")
                && !userId.equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742")
                && !userId.equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1")
                && !userId.equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1") || searchTag.toString().equalsIgnoreCase("")) {
            tag = "";
        } else {
            tag = searchTag.toString();
        }
        // Max lines are reset before measuring, so a recycled holder left collapsed by an earlier
        // row is measured at its full length.
        holder.captionText.setMaxLines(Integer.MAX_VALUE);
        holder.captionText.setText(caption);
        holder.postTags.setText(tag);

        // Add a pre-draw listener to the TextView to check the caption's line count
        holder.captionText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it runs once per bind instead of on every
                // frame.
                holder.captionText.getViewTreeObserver().removeOnPreDrawListener(this);

                // Show or hide the "Read More" button based on the number of lines
                if (holder.captionText.getLineCount() > 4) {
                    holder.captionText.setMaxLines(4);
                    holder.readMoreButton.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                    holder.readMoreButton.setVisibility(View.VISIBLE);
                } else {
                    holder.readMoreButton.setVisibility(View.GONE);
                }
                // Returning true lets this frame draw.
                return true;
            }
        });

        holder.readMoreButton.setOnClickListener(view -> toggleCaption(holder,view));

        // Set likes count
        String likesForFunction = ((BaseNavigationActivity) context).formatCompactCount(((ChannelPost)posts.get(position)).getLikeCount());
        // A compact count of "0" is shown as empty text instead of a zero.
        if(!likesForFunction.equalsIgnoreCase("0")) {
            holder.likesCount.setText(likesForFunction);
        } else {
            holder.likesCount.setText("");
        }

        // Set comments count
        String commentsForFunction = ((BaseNavigationActivity) context).formatCompactCount(((ChannelPost)posts.get(position)).getCommentCount());
        holder.commentsCount.setText(commentsForFunction.equalsIgnoreCase("0")?"":commentsForFunction);

        // Set like button state
        holder.likeButton.setImageDrawable(DrawableLoader.getDrawable(context,
                ((ChannelPost)posts.get(position)).isLikedByMe() ? R.drawable.ic_like_fill : R.drawable.ic_like_unfill));

        // Set date and time
        long latestTime = 0;
        try {
            // If the timestamp cannot be parsed, latestTime stays 0, and the date shown is the
            // epoch origin.
            latestTime = Long.parseLong(((ChannelPost)posts.get(position)).getTimestamp());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        holder.dateTime.setText(dateFormat.format(latestTime));

        // Set post status
        if (((ChannelPost)posts.get(position)).getVerificationStatus() == 0) {
            String status = context.getResources().getString(R.string.text_verification_pending);
            holder.postStatus.setText(status);
            holder.postStatus.setTextColor(ContextCompat.getColor(context, R.color.holo_blue_dark));
            // The refresh button appears only for a pending post marked retryable.
            if (((ChannelPost)posts.get(position)).isRetryable()) {
                holder.refreshButton.setVisibility(View.VISIBLE);
            } else {
                holder.refreshButton.setVisibility(View.GONE);
            }
            holder.editButton.setVisibility(View.GONE);
            holder.errorButton.setVisibility(View.GONE);
        } else if (((ChannelPost)posts.get(position)).getVerificationStatus() == 1) {
            String status = context.getResources().getString(R.string.text_verified);
            holder.postStatus.setText(status);
            holder.postStatus.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_light_grey));
            holder.editButton.setVisibility(View.GONE);
            holder.refreshButton.setVisibility(View.GONE);
            holder.errorButton.setVisibility(View.GONE);
        } else if (((ChannelPost)posts.get(position)).getVerificationStatus() == 2) {
            String status = "";
            // With the channel_repost_status preference set, and when this is not the user's own
            // channel, the status text stays blank.
            if (prefs.getBoolean("channel_repost_status",false) && !isMyChannel) {
                status = "";
            } else {
                if(((ChannelPost)posts.get(position)).getRepostMessages()!=null &&
                        ((ChannelPost)posts.get(position)).getRepostMessages().size()>0){
                    for(int a=0;a<((ChannelPost)posts.get(position)).getRepostMessages().size();a++){
                        // Messages are compared ignoring case. The first message from the fixed
                        // set shows the underlined resubmit text and the error button, and the
                        // loop stops there.
                        if(((ChannelPost)posts.get(position)).getRepostMessages().get(a).toString().equalsIgnoreCase("Images Invalid") ||
                                ((ChannelPost)posts.get(position)).getRepostMessages().get(a).toString().equalsIgnoreCase("Videos Invalid") ||
                                ((ChannelPost)posts.get(position)).getRepostMessages().get(a).toString().equalsIgnoreCase("Caption Invalid") ||
                                ((ChannelPost)posts.get(position)).getRepostMessages().get(a).toString().equalsIgnoreCase("Blank Image") ||
                                ((ChannelPost)posts.get(position)).getRepostMessages().get(a).toString().equalsIgnoreCase("Blank Video")){
                            status = context.getResources().getString(R.string.text_resubmit_camelcase_underlined);
                            holder.errorButton.setVisibility(View.VISIBLE);
                            break;
                        }else {
                            status = "";
                        }
                    }
                }else {
                    status = "";
                }
            }
            holder.postStatus.setText(status);
            // The error color is set even when the status text ends up blank.
            holder.postStatus.setTextColor(ContextCompat.getColor(context, R.color.error_msg_color));
            holder.editButton.setVisibility(View.VISIBLE);
            holder.refreshButton.setVisibility(View.GONE);
        }

        // Set click listeners for edit, error, and refresh buttons
        holder.editButton.setOnClickListener(view -> onEditClicked(position,view));
        // The refresh handler gets the holder, not the position, so it can read the current
        // adapter position when tapped.
        holder.refreshButton.setOnClickListener(view -> onRefreshClicked(holder,view));
        holder.errorButton.setOnClickListener(view -> onResubmitClicked(position,view));

        // The caption and tag text resolved above are captured, so the comments screen gets the
        // same text this row shows.
        holder.commentButton.setOnClickListener(view -> openComments(position,caption,tag,view));

        // Skips image loading once the host activity is destroyed, so no Picasso load targets
        // views of a finished activity.
        if (!((BaseNavigationActivity) context).isDestroyed()) {
            File file=new File(GlobalApplication.getImagesPath(context)+mediaFileName);
            System.out.println("");
            // The cached file is used first. Next comes profileUri, read only from Picasso's
            // cache. Last, the Storage URL is looked up, and loadUserImage both saves the image
            // and shows it.
            if(file.exists()){
                Picasso.get()
                        .load(file)
                        .into(holder.profileImage);
            }else {
                if(profileUri!=null &&
                        !profileUri.toString().equalsIgnoreCase("")){
                    Picasso.get()
                            .load(profileUri)
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .into(holder.profileImage);
                }else {
                    StorageReference mediaRef = storageRef.child("user_contribution/channel_media/"+mediaFileName);
                    mediaRef.getDownloadUrl().addOnSuccessListener(uri -> {
                        // Load the image using Picasso
                        loadUserImage(holder, uri);
                    });
                }
            }
        }
        // Runs last, so the text and status views are already set when the delayed pager load is
        // queued.
        scheduleMediaLoad(position, holder);
    }

    /**
     * Pauses video only in the pager adapter built most recently, which may belong to a different
     * row than the one on screen.
     */
    public void stopMedia(){
        if(mediaAdapter!=null){
            mediaAdapter.pauseVideo();
        }
    }

    /**
     * The position passed is the one captured when the row was bound.
     */
    public interface LikeClickListener {
        void onItemClick(View view, int position);
    }

    public interface EditClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The position passed is read from the holder at tap time.
     */
    public interface RefreshClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // Return the total count of posts
        return posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        bindPost((ViewHolder) holder,position);
    }

}
