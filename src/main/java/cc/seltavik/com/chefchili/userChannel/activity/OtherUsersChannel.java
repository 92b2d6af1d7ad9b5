/*
 * Displays another user's channel page: its header, follow state and a paged, language-sorted list
 * of media posts. onCreate reads preferences and intent extras, binds the layout, fetches the
 * channel info, checks whether the viewer follows the channel, renders the header and then starts
 * the profile, cover and post loads. Posts are ordered by language, marked liked from a locally
 * stored list, filtered by media, and released five at a time: pagePosts holds the page being
 * prepared, displayedPosts what the adapter shows, and loadedPostCount how far into allPosts
 * paging has reached. Each page's media is either marked as already cached or resolved to a
 * storage download URL and written into the images folder. The first page then builds a new
 * adapter, and later pages, requested by scrolling to the bottom, are inserted into it, while
 * shared preferences carry counters and flags left by other screens.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.UserSession;
import app.binding.ChannelProfileBase;
import app.bridator.UserPostsAdapter;
import app.recipes.db.RecipeDatabase;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import callbacks.CompletionCallback;

import channel.ChannelInfo;
import channel.ChannelPost;
import models.PostLike;

import listeners.ChannelFetchCallback;
import callbacks.PostListCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;

import com.bumptech.glide.request.transition.Transition;

/**
 * Activity for viewing a channel owned by the user whose id arrives in the intent extras. Network
 * callbacks, the scroll listener and delayed handlers all read and replace the same list fields,
 * so these fields are the state that ties the loading steps together.
 */
public class OtherUsersChannel extends BaseNavigationActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ChannelProfileBase binding;
    private StorageReference videoImageRef;
    private StorageReference imageRef;
    private StorageReference storageRef;
    /**
     * Every fetched post for the channel, reordered by language and filtered by media in
     * loadPosts; paging reads from it by index, starting at loadedPostCount.
     */
    ArrayList allPosts;
    ProgressDialog progressDialog;
    String otherUserId = "";
    private String userName;
    private FirebaseStorage storage;
    private Bundle intentExtras;
    private String channelName;
    UserPostsAdapter postsAdapter;
    ChannelInfo channelInfo;
    private String channelDescription;
    /**
     * The page currently being prepared: up to five posts copied from allPosts, whose media URIs
     * are filled in before they move to displayedPosts. It is replaced with a fresh list after
     * each hand-over and at each bottom-of-scroll event.
     */
    ArrayList pagePosts;
    private String languagePath;
    /**
     * The list handed to UserPostsAdapter; positions from like clicks and the comment-count
     * preference index into it, so it has to stay in the same order as the adapter rows.
     */
    ArrayList<ChannelPost> displayedPosts;
    private UserPostsAdapter.LikeClickListener postLikeListener;
    private Uri profileImageUri;
    private Target profileSaveTarget;
    /**
     * PostLike rows read from the local DAO on a background thread; loadPosts and the sync button
     * match their post ids against allPosts to set liked flags.
     */
    List likedPosts;
    /**
     * Cleared when a follow request is sent so further taps on either follow button do nothing
     * while it is false.
     */
    boolean followEnabled = true;
    /**
     * Number of posts already moved from pagePosts into displayedPosts; it is the allPosts index
     * where the next page starts.
     */
    private int loadedPostCount = 0;
    /**
     * Keeps the "no more posts" toast to one showing until resetNoMorePosts clears it 3 s later.
     */
    private boolean noMorePostsShown;
    private Toast toast;
    int pendingCount;

    /**
     * Removes repeated elements in place while keeping the order of first occurrence, because a
     * LinkedHashSet keeps insertion order and drops elements that are equal by equals and
     * hashCode. For example [a, b, a, c] becomes [a, b, c]. The same list object that was passed
     * in is cleared, refilled and returned, so any other holder of that list sees the change.
     */
    public static ArrayList removeDuplicates(ArrayList list)
    {

        // Create a new LinkedHashSet
        Set set = new LinkedHashSet();

        // Add the elements to set
        set.addAll(list);

        // Clear the list
        list.clear();

        // add the elements of set
        // with no duplicates to the list
        list.addAll(set);

        // return the list
        return list;
    }
    /**
     * Counts visits to this page in preferences and shows the promo on every fifth one; the stored
     * counter goes back to 0 when the promo is shown.
     */
    private void updatePromoCounter() {
        int counter = prefs.getInt("sp_channel_page_promo_counter", 0);

        counter++;

        // Example: a stored 4 becomes 5 here, so the promo shows and 0 is saved; a stored 2
        // becomes 3 and 3 is saved without a promo.
        if (counter >= 5) {


            showChefchiliPromo(OtherUsersChannel.this, binding.promoLayout, binding.promoBanner, binding.promoContainer, 5);

            // Reset counter
            prefsEditor.putInt("sp_channel_page_promo_counter", 0).apply();
        } else {
            // Save updated counter
            prefsEditor.putInt("sp_channel_page_promo_counter", counter).apply();
        }
    }

    /**
     * Loads the intent extras and the preference store that setupChannelScreen and later callbacks
     * read; onCreate calls it before any other setup step.
     */
    private void initPreferences() {
        intentExtras = getIntent().getExtras();
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();

        AppUtils.applySavedLocale(getBaseContext());

        // Path part of the selected app language; anything other than "english" enables the
        // localized channel name, description and caption lookups for the listed owner ids.
        languagePath = prefs.getString("sp_selected_app_language_path_part", "english");
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(OtherUsersChannel.this, R.layout.activity_other_users_channel);
    }

    /**
     * Starts the screen: optional ad, a blocking progress dialog, header text from the intent, the
     * empty list layout and the channel info request that drives all later loading.
     */
    private void setupChannelScreen() {

        // Only non-premium users get the ad banner; any exception from setting it up is printed
        // and the page continues without it.
        if (! GlobalApplication.isPremiumUser(prefs)) {
            try {
                setupAdBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dialog can be cancelled with back but not by touching outside; setupViews attaches a
        // cancel listener that leaves the activity, so it must run after this dialog is created.
        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // If the activity was started without extras, getString on a null bundle throws and is
        // caught here, leaving otherUserId as "" and both names null.
        try {
            channelName = intentExtras.getString("other_users_channel_name", "");
            userName = intentExtras.getString("other_users_user_name", "");
            otherUserId = intentExtras.getString("other_users_user_id", "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        storage = GlobalApplication.getStorage();
        storageRef = storage.getReference();

        // Guests get no options button, so the sync-liked-posts panel cannot be opened.
        if (FirestoreHelper.isAnonymousUser()) {
            binding.optionsButton.setVisibility(View.GONE);
        }

        // Starts reading liked posts in the background now, because loadPosts reads likedPosts
        // once the channel posts arrive.
        loadLikedPosts(otherUserId);

        binding.channelNameText.setText(channelName);
        String text = getResources().getString(R.string.text_by_small_case) + " " + userName;
        binding.userNameText.setText(text);

        // A span count of 1 makes the grid a single column of posts.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        binding.postsRecyclerView.setHasFixedSize(true);
        binding.postsRecyclerView.setLayoutManager(layoutManager);

        // The header set just above shows the intent values until loadChannelInfo replaces them
        // with the fetched channel data; the promo check runs 800 ms after setup.
        loadChannelInfo();
        new Handler().postDelayed(this::updatePromoCounter, 800);
    }

    private void setupViews() {
        setupAppBarListener();
        setupFollowClicks();
        setupChannelClicks();
        progressDialog.setOnCancelListener(this::onCancelDialog);
        addScrollListener();
        setupPanelToggle();
        setupSyncLikedPostsButton();
    }

    private void setupChannelClicks() {
        binding.descriptionLayout.setOnClickListener(this::openDescription);
        binding.descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.descriptionLayout.performClick();
            }
        });
    }

    /**
     * Fetches the channel info, then asks whether the viewer follows the channel. Both the failure
     * and the success outcome of that second check render the same header and start the image and
     * post loads; only success marks the info as loaded.
     */
    private void loadChannelInfo() {

        UserSession.fetchChannelInfo(otherUserId, new ChannelFetchCallback() {
            @Override
            public void onChannelLoaded(ChannelInfo info) {
                channelInfo = info;

                // A failed following check does not stop the page: the header is still filled from
                // the already fetched channelInfo.
                UserSession.checkChannelFollowing(otherUserId, new CompletionCallback() {
                    @Override
                    public void onFailure(Exception e) {

                        ArrayList<ChannelInfo> channelInfoArrayList = new ArrayList<>();

                        // For a non-English language and one of six fixed owner ids, the name and
                        // description come from the local RecipeDatabase for that language; all
                        // other cases use the fetched channel info.
                        if (!languagePath.equalsIgnoreCase("english")) {

                            if (channelInfo.getOwnerId().equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2") ||
                                    channelInfo.getOwnerId().equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2") ||
                                    channelInfo.getOwnerId().equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2") ||
                                    channelInfo.getOwnerId().equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742") ||
                                    channelInfo.getOwnerId().equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1") ||
                                    channelInfo.getOwnerId().equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1"))
                            {

                                RecipeDatabase db = RecipeDatabase.getInstance(OtherUsersChannel.this);
                                channelInfoArrayList = db.getChannelPosts(languagePath, otherUserId);

                                // When the local query returns no rows, get(0) throws, the
                                // exception is printed, and channelName and channelDescription
                                // keep whatever values they held before.
                                try {
                                    channelName = channelInfoArrayList.get(0).getName();
                                    channelDescription = channelInfoArrayList.get(0).getDescription();
                                } catch (IndexOutOfBoundsException e2) {
                                    e2.printStackTrace();
                                }
                            } else {

                                channelName = channelInfo.getName();
                                channelDescription = channelInfo.getDescription();
                            }
                        } else {

                            channelName = channelInfo.getName();
                            channelDescription = channelInfo.getDescription();
                        }

                        // The owner's user name always comes from the fetched info, even when the
                        // channel name was taken from the local database.
                        userName = channelInfo.getUserName();
                        binding.channelNameText.setText(channelName);
                        String text2 = getResources().getString(R.string.text_by_small_case) + " " + userName;
                        binding.userNameText.setText(text2);

                        // formatCompactCount turns the raw follower and post counts into display
                        // text before they are shown.
                        String followerCount = formatCompactCount(channelInfo.getFollowerCount());
                        binding.followerCountText.setText(String.valueOf(followerCount));

                        String postCount = formatCompactCount(channelInfo.getPostCount());
                        binding.postCountText.setText(String.valueOf(postCount));

                        // Both the main and the toolbar follow buttons are tinted and relabelled
                        // together so they always show the same state: the unfollow colour and
                        // label when the viewer already follows the channel.
                        if (channelInfo.isFollowing()) {
                            binding.followButtonLayout.getBackground().setTint(
                                    ContextCompat.getColor(OtherUsersChannel.this, R.color.unfollow_button)
                            );

                            binding.toolbarFollowButtonLayout.getBackground().setTint(
                                    ContextCompat.getColor(OtherUsersChannel.this, R.color.unfollow_button)
                            );

                            binding.followButton.setText(getResources().getString(R.string.text_unfollow));
                            binding.toolbarFollowButton.setText(getResources().getString(R.string.text_unfollow));
                        } else {
                            binding.followButtonLayout.getBackground().setTint(
                                    ContextCompat.getColor(OtherUsersChannel.this, R.color.start_channel_button_bg_color)
                            );
                            binding.toolbarFollowButtonLayout.getBackground().setTint(
                                    ContextCompat.getColor(OtherUsersChannel.this, R.color.start_channel_button_bg_color)
                            );

                            binding.followButton.setText(getResources().getString(R.string.text_follow));
                            binding.toolbarFollowButton.setText(getResources().getString(R.string.text_follow));
                        }

                        // The header shows at most two lines of the description with an ellipsis;
                        // tapping it opens the full text through openDescription.
                        binding.descriptionText.setMaxLines(2);
                        binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
                        binding.descriptionText.setText(channelDescription);

                        // Images are requested first, then loadPosts; loadPosts and the image-save
                        // helpers read channelInfo, so these calls come only after it has been
                        // set.
                        loadProfileImage();
                        loadCoverImage();

                        loadPosts();
                    }

                    @Override
                    public void onSuccess() {
                        // Only this branch sets the loaded flag on channelInfo; the rest mirrors
                        // the failure branch above.
                        channelInfo.setLoaded(true);

                        ArrayList<ChannelInfo> channelInfoArrayList = new ArrayList<>();

                        if (!languagePath.equalsIgnoreCase("english")) {

                            if (channelInfo.getOwnerId().equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2") ||
                                    channelInfo.getOwnerId().equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2") ||
                                    channelInfo.getOwnerId().equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2") ||
                                    channelInfo.getOwnerId().equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742") ||
                                    channelInfo.getOwnerId().equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1") ||
                                    channelInfo.getOwnerId().equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1"))
                            {

                                RecipeDatabase db = RecipeDatabase.getInstance(OtherUsersChannel.this);
                                channelInfoArrayList = db.getChannelPosts(languagePath, otherUserId);

                                try {
                                    channelName = channelInfoArrayList.get(0).getName();
                                    channelDescription = channelInfoArrayList.get(0).getDescription();
                                } catch (IndexOutOfBoundsException e2) {
                                    e2.printStackTrace();
                                }
                            } else {

                                channelName = channelInfo.getName();
                                channelDescription = channelInfo.getDescription();
                            }
                        } else {

                            channelName = channelInfo.getName();
                            channelDescription = channelInfo.getDescription();
                        }

                        userName = channelInfo.getUserName();
                        binding.channelNameText.setText(channelName);
                        String text3 = getResources().getString(R.string.text_by_small_case) + " " + userName;
                        binding.userNameText.setText(text3);

                        String followerCount = formatCompactCount(channelInfo.getFollowerCount());
                        binding.followerCountText.setText(String.valueOf(followerCount));

                        String postCount = formatCompactCount(channelInfo.getPostCount());
                        binding.postCountText.setText(String.valueOf(postCount));

                        if (channelInfo.isFollowing()) {
                            binding.followButtonLayout.getBackground().setTint(
                                    ContextCompat.getColor(OtherUsersChannel.this, R.color.unfollow_button)
                            );

                            binding.toolbarFollowButtonLayout.getBackground().setTint(
                                    ContextCompat.getColor(OtherUsersChannel.this, R.color.unfollow_button)
                            );

                            binding.followButton.setText(getResources().getString(R.string.text_unfollow));
                            binding.toolbarFollowButton.setText(getResources().getString(R.string.text_unfollow));
                        } else {
                            binding.followButtonLayout.getBackground().setTint(
                                    ContextCompat.getColor(OtherUsersChannel.this, R.color.start_channel_button_bg_color)
                            );
                            binding.toolbarFollowButtonLayout.getBackground().setTint(
                                    ContextCompat.getColor(OtherUsersChannel.this, R.color.start_channel_button_bg_color)
                            );

                            binding.followButton.setText(getResources().getString(R.string.text_follow));
                            binding.toolbarFollowButton.setText(getResources().getString(R.string.text_follow));
                        }

                        binding.descriptionText.setMaxLines(2);
                        binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
                        binding.descriptionText.setText(channelDescription);

                        loadProfileImage();
                        loadCoverImage();

                        loadPosts();
                    }
                });
            }
        });


    }

    /**
     * Resets the three post lists and requests the channel's posts. On success it reorders them by
     * language, applies localized captions and liked flags, filters by media, takes the first page
     * and starts its media download.
     */
    private void loadPosts() {

        allPosts = new ArrayList();
        pagePosts = new ArrayList();
        displayedPosts = new ArrayList();

        // On failure the dialog is closed and the "no posts" text replaces the list.
        UserSession.loadChannelPosts(otherUserId, new PostListCallback() {
            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
                setPostsVisible(false);
                System.out.println(e);
            }

            @Override
            public void onSuccess(ArrayList allPostsList) {
                allPosts = allPostsList;

                ArrayList<ChannelPost> selectedLanguagePostList = new ArrayList<>();
                ArrayList<ChannelPost> universalLanguagePostList = new ArrayList<>();
                ArrayList<ChannelPost> otherLanguagePostList = new ArrayList<>();
                ArrayList<ChannelPost> remainingLanguagePostList = new ArrayList<>();

                // The language chosen in the app settings, falling back to the device's language
                // code when no choice was saved.
                String device_language_locale = Locale.getDefault().getLanguage();
                String selectedLocale = prefs.getString("sp_selected_app_language_locale", device_language_locale);

                // Separate out post lists on the base of language
                for (int j = 0; j < allPosts.size(); j++) {
                    if (((ChannelPost) allPosts.get(j)).getLanguages() != null &&
                            ((ChannelPost) allPosts.get(j)).getLanguages().size() > 0)
                    {


                        boolean selectedLanguagePost = false;

                        for (int k = 0; k < ((ChannelPost) allPosts.get(j)).getLanguages().size(); k++) {
                            if (selectedLocale.equalsIgnoreCase((String) ((ChannelPost) allPosts.get(j)).getLanguages().get(k))) {
                                selectedLanguagePost = true;
                            }
                        }

                        if (selectedLanguagePost) {
                            selectedLanguagePostList.add((ChannelPost) allPosts.get(j));
                        } else {
                            otherLanguagePostList.add((ChannelPost) allPosts.get(j));
                        }
                    } else {
                        otherLanguagePostList.add((ChannelPost) allPosts.get(j));
                    }
                }


                // Of the remaining posts, those tagged "universal" (ignoring case) form the second
                // group and the rest the third; the original order is kept inside each group.
                for (int j = 0; j < otherLanguagePostList.size(); j++) {
                    if (otherLanguagePostList.get(j).getLanguages() != null &&
                            otherLanguagePostList.get(j).getLanguages().size() > 0)
                    {
                        boolean universalLanguagePost = false;

                        for (int k = 0; k < otherLanguagePostList.get(j).getLanguages().size(); k++) {
                            if (((String) otherLanguagePostList.get(j).getLanguages().get(k)).equalsIgnoreCase("universal")) {
                                universalLanguagePost = true;
                            }
                        }

                        if (universalLanguagePost) {
                            universalLanguagePostList.add(otherLanguagePostList.get(j));
                        } else {
                            remainingLanguagePostList.add(otherLanguagePostList.get(j));
                        }
                    } else {
                        remainingLanguagePostList.add(otherLanguagePostList.get(j));
                    }
                }

                // allPosts is rebuilt as selected-language, then universal, then remaining posts.
                // Example with locale "hi": P1[en], P2[universal], P3[hi, en], P4[no languages]
                // becomes P3, P2, P1, P4.
                allPosts.clear();
                allPosts = new ArrayList();

                allPosts.addAll(selectedLanguagePostList);
                allPosts.addAll(universalLanguagePostList);
                allPosts.addAll(remainingLanguagePostList);

                ArrayList channelInfoArrayList = new ArrayList<>();

                // Same language and owner-id condition as the header: captions from the local
                // database replace the fetched captions wherever post ids match ignoring case.
                if (!languagePath.equalsIgnoreCase("english")) {

                    if (channelInfo.getOwnerId().equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2") ||
                            channelInfo.getOwnerId().equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2") ||
                            channelInfo.getOwnerId().equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2") ||
                            channelInfo.getOwnerId().equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742") ||
                            channelInfo.getOwnerId().equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1") ||
                            channelInfo.getOwnerId().equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1"))
                    {

                        RecipeDatabase db = RecipeDatabase.getInstance(OtherUsersChannel.this);
                        channelInfoArrayList = db.getChannelPostCaptions(languagePath, otherUserId);

                        for (int i = 0; i < allPosts.size(); i++) {

                            for (int j = 0; j < channelInfoArrayList.size(); j++) {
                                if (((ChannelPost) allPosts.get(i)).getPostId().equalsIgnoreCase(((ChannelPost) channelInfoArrayList.get(j)).getPostId())) {
                                    ((ChannelPost) allPosts.get(i)).setCaption(((ChannelPost) channelInfoArrayList.get(j)).getCaption());
                                }
                            }
                        }
                    }

                }

                // Marks a post as liked when its id matches any locally stored PostLike id,
                // ignoring case; this pass only sets flags, it never clears them.
                for (int i = 0; i < allPosts.size(); i++) {

                    for (int j = 0; j < likedPosts.size(); j++) {
                        System.out.println("postsArrayList : PostId : " + ((ChannelPost) allPosts.get(i)).getPostId());
                        System.out.println("likedPosts : PostId : " + ((PostLike) likedPosts.get(j)).getPostId());


                        if (((ChannelPost) allPosts.get(i)).getPostId().equalsIgnoreCase(((PostLike) likedPosts.get(j)).getPostId())) {
                            ((ChannelPost) allPosts.get(i)).setLiked(true);
                        }
                    }
                }

                // pagePosts was set to a new list at the start of loadPosts, so this only guards
                // the case where it has been cleared to null meanwhile.
                if (pagePosts == null) {
                    pagePosts = new ArrayList<>();
                }

                ArrayList postsArrayList = new ArrayList();

                if (allPosts != null && allPosts.size() > 0) {
                    postsArrayList = allPosts;
                }

                // Removes posts whose image path list and video path list are both null or empty;
                // postsArrayList refers to the same list as allPosts here, so removals change the
                // list being iterated.
                if (postsArrayList != null && postsArrayList.size() > 0) {
                    for (int i = 0; i < postsArrayList.size(); i++) {
                        if ((((ChannelPost) postsArrayList.get(i)).getImagePaths() == null || ((ChannelPost) postsArrayList.get(i)).getImagePaths().size() == 0) &&
                                (((ChannelPost) postsArrayList.get(i)).getVideoPaths() == null || ((ChannelPost) postsArrayList.get(i)).getVideoPaths().size() == 0)) {
                            allPosts.remove(i);
                        }
                    }

                    for (int i = 0; i < allPosts.size(); i++) {
                        if ((((ChannelPost) allPosts.get(i)).getImagePaths() == null || ((ChannelPost) allPosts.get(i)).getImagePaths().size() == 0) &&
                                (((ChannelPost) allPosts.get(i)).getVideoPaths() == null || ((ChannelPost) allPosts.get(i)).getVideoPaths().size() == 0)) {
                            allPosts.remove(i);
                        }
                    }

                    // The first page is the five posts starting at loadedPostCount, clipped to the
                    // list size. With loadedPostCount 0 and 3 posts left after filtering, the page
                    // holds all 3.
                    for (int i = loadedPostCount; i < (loadedPostCount + 5); i++) {
                        if (i < allPosts.size()) {
                            pagePosts.add((ChannelPost) allPosts.get(i));
                        }
                    }
                }

                // Called even when no posts survived, so the empty-page case shows the "no posts"
                // text and closes the dialog.
                downloadInitialPostMedia();
            }
        }, channelName, userName);

    }

    /**
     * Resolves media for the first page. Each video or image path either already exists in the
     * images folder, in which case a fixed marker URI is stored, or is looked up in storage and
     * its download URL is stored and cached locally. Outcomes for the last post on the page
     * schedule refreshAdapter2 after 2 s.
     */
    private void downloadInitialPostMedia() {
        displayedPosts = new ArrayList();

        if (pagePosts.size() > 0) {
            setPostsVisible(true);

            for (int i = 0; i < pagePosts.size(); i++) {
                // Each post gets its own URI lists, shared by all of that post's paths and by
                // their async callbacks, which append to them and set them on the post again.
                final ArrayList<Uri> imageUris = new ArrayList<>();
                final ArrayList<Uri> videoUris = new ArrayList<>();

                try {
                    // Any null or unexpected exception while handling videos is printed and the
                    // image paths of the same post are still processed below.
                    if (((ChannelPost) pagePosts.get(i)).getVideoPaths().size() > 0) {
                        for (int j = 0; j < ((ChannelPost) pagePosts.get(i)).getVideoPaths().size(); j++) {
                            String filePath = GlobalApplication.getImagesPath(OtherUsersChannel.this) + (((ChannelPost) pagePosts.get(i)).getVideoPaths().get(j)).toString();
                            File file = new File(filePath);
                            boolean exists = file.exists();
                            // When the file is already in the images folder, the marker
                            // "file_found.mp4" is stored instead of a download URL, so no network
                            // call is made for it.
                            if (exists) {
                                try {
                                    videoUris.add(Uri.parse("file_found.mp4"));
                                    ((ChannelPost) pagePosts.get(i)).setVideoUris(videoUris);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                // Only the last post's outcomes schedule the refresh, with a 2 s
                                // delay; posts handled earlier show whatever URIs they hold when
                                // refreshAdapter2 runs.
                                if (i >= (pagePosts.size() - 1)) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            System.out.println("Adapter : Refreshed : refreshAdapter() Called : 3879");
                                            refreshAdapter2();
                                        }
                                    }, 2000);
                                }
                            } else {
                                try {
                                    final String imageName = (((ChannelPost) pagePosts.get(i)).getVideoPaths().get(j)).toString();
                                    final int imgPos = i;
                                    // Channel media is stored in one storage folder and looked up
                                    // by the file name recorded on the post.
                                    videoImageRef = storageRef.child("user_contribution/channel_media/" + imageName);

                                    videoImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(final Uri uri) {

                                            videoUris.add(uri);

                                            try {
                                                String filePath = GlobalApplication.getImagesPath(OtherUsersChannel.this) + imageName;
                                                File file = new File(filePath);
                                                boolean exists = file.exists();
                                                // If the file is still absent when the download URL
                                                // arrives, Glide decodes it as a bitmap and it is
                                                // saved into the images folder as JPEG at quality
                                                // 80, so later visits take the local branch.
                                                if (!exists) {
                                                    Glide.with(OtherUsersChannel.this.getApplicationContext()).asBitmap()
                                                            .load(uri)
                                                            .fitCenter()
                                                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.default_image).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                                                        @Override
                                                        public void onLoadCleared(Drawable placeholder) {

                                                        }

                                                        @Override
                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> b) {
                                                            saveBitmap(resource, b);
                                                        }

                                                        public void saveBitmap(Bitmap resource, Transition<? super Bitmap> b) {
                                                            try {
                                                                File file2 = new File(GlobalApplication.getImagesPath(OtherUsersChannel.this) + imageName);
                                                                // The target file must resolve inside the images
                                                                // folder; a name that leads elsewhere is not
                                                                // written.
                                                                if (!isInImagesFolder(file2)) {
                                                                    return;
                                                                }
                                                                file2.createNewFile();
                                                                FileOutputStream ostream = new FileOutputStream(file2);
                                                                resource.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                                                                ostream.flush();
                                                                ostream.close();

                                                            } catch (IOException | IndexOutOfBoundsException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }

                                            } catch (IndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }

                                            // The index captured at request time is checked
                                            // against the current page size, because pagePosts may
                                            // have been handed over or replaced before this
                                            // callback runs.
                                            if (imgPos < pagePosts.size()) {
                                                ((ChannelPost) pagePosts.get(imgPos)).setVideoUris(videoUris);
                                            }

                                            if (imgPos >= (pagePosts.size() - 1)) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        refreshAdapter2();
                                                    }
                                                }, 2000);
                                            }
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception exception) {
                                            System.out.println("Channels : Image file download fail : " + exception.toString());
                                            exception.printStackTrace();

                                            // A failed lookup leaves the post with null video
                                            // URIs, but the page still refreshes if this was the
                                            // last post.
                                            try {
                                                if (imgPos < pagePosts.size()) {
                                                    ((ChannelPost) pagePosts.get(imgPos)).setVideoUris(null);
                                                }
                                            } catch (IndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }

                                            if (imgPos >= (pagePosts.size() - 1)) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        refreshAdapter2();
                                                    }
                                                }, 2000);
                                            }
                                        }
                                    });
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    ((ChannelPost) pagePosts.get(i)).setMediaUri(null);
                                    if (i >= (pagePosts.size() - 1)) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshAdapter2();
                                            }
                                        }, 2000);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ((ChannelPost) pagePosts.get(i)).setMediaUri(null);
                                    if (i >= (pagePosts.size() - 1)) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshAdapter2();
                                            }
                                        }, 2000);
                                    }
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Image paths are processed after the video paths, whether or not the video
                // handling threw.
                for (int j = 0; j < ((ChannelPost) pagePosts.get(i)).getImagePaths().size(); j++) {

                    boolean imgExists = new File(GlobalApplication.getImagesPath(OtherUsersChannel.this) + (((ChannelPost) pagePosts.get(i)).getImagePaths().get(j)).toString()).exists();

                    // Cached images all add the same marker URI, and removeDuplicates keeps one
                    // copy: a post with two cached images ends up with the list [file_found].
                    if (imgExists) {
                        imageUris.add(Uri.parse("file_found"));

                        try {
                            ((ChannelPost) pagePosts.get(i)).setImageUris(removeDuplicates(imageUris));
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        if (i >= (pagePosts.size() - 1)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("Adapter : Refreshed : refreshAdapter() Called : 3879");
                                    refreshAdapter2();
                                }
                            }, 2000);
                        }

                    } else {
                        final String imageName = (((ChannelPost) pagePosts.get(i)).getImagePaths().get(j)).toString();
                        final int postPos = i;
                        imageRef = storageRef.child("user_contribution/channel_media/" + imageName);

                        // For an image not yet cached, the download URL is added to the post's
                        // list and Picasso loads the bitmap into a save target that writes it into
                        // the images folder.
                        imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                imageUris.add(uri);

                                try {
                                    Picasso.get().load(uri).into(createImageSaveTarget(imageName));
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (postPos < pagePosts.size()) {
                                        ((ChannelPost) pagePosts.get(postPos)).setImageUris(removeDuplicates(imageUris));
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                if (postPos >= (pagePosts.size() - 1)) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshAdapter2();
                                        }
                                    }, 2000);
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                System.out.println("Channels : Image file download fail : " + exception.toString());
                                exception.printStackTrace();

                                // A failed image lookup removes that name from the post's image
                                // paths, so the post no longer refers to media that could not be
                                // found.
                                try {
                                    if (postPos < pagePosts.size()) {
                                        if ((((ChannelPost) pagePosts.get(postPos)).getImagePaths()).contains(imageName)) {
                                            ((ChannelPost) pagePosts.get(postPos)).getImagePaths().remove(imageName);
                                        }
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                if (postPos >= (pagePosts.size() - 1)) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshAdapter2();
                                        }
                                    }, 2000);
                                }

                            }
                        });
                    }
                }
            }
        } else {
            // With an empty first page the progress dialog closes and the "no posts" text is
            // shown.
            progressDialog.dismiss();
            setPostsVisible(false);
        }
    }

    /**
     * Switches between the post list and the "no posts" text; exactly one of the two views is
     * visible after each call.
     */
    private void setPostsVisible(boolean available) {
        if (!available) {
            binding.postsRecyclerView.setVisibility(View.GONE);
            binding.noPostsText.setVisibility(View.VISIBLE);
        } else {
            binding.noPostsText.setVisibility(View.GONE);
            binding.postsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the liked posts for the channel on a new single-thread executor, keeping the DAO query
     * off the main thread; the result is only assigned to the field, no callback follows.
     */
    private void loadLikedPosts(String channelId) {

        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                likedPosts = GlobalApplication.getRecipeDao().getLikedPosts(channelId);
            }
        });
    }

    /**
     * Same background read as loadLikedPosts, then runs the callback's onSuccess on the UI thread
     * so it can touch views and the adapter.
     */
    final void loadLikedPostsThen(String channelId, CompletionCallback completionCallback) {

        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                likedPosts = GlobalApplication.getRecipeDao().getLikedPosts(channelId);
                runOnUiThread(() -> completionCallback.onSuccess());
            }
        });
    }

    /**
     * Builds the like listener passed into each new adapter; it forwards the clicked row's
     * position to onLikeClick.
     */
    private void initLikeListener() {
        postLikeListener = (view, position) -> onLikeClick(view, position);
    }

    /**
     * Looks up the download URL of the channel's profile image; success shows and caches it,
     * failure is only logged.
     */
    private void loadProfileImage() {
        StorageReference ref = storageRef.child("user_contribution/channel_media/" + channelInfo.getImageName());
        ref.getDownloadUrl().addOnSuccessListener(this::setProfileImage).addOnFailureListener(OtherUsersChannel::logProfileImageError);
    }

    /**
     * Looks up the cover image's download URL the same way and shows it with Glide; a failure is
     * only logged.
     */
    private void loadCoverImage() {
        StorageReference ref = storageRef.child("user_contribution/channel_media/" + channelInfo.getCoverPath());
        ref.getDownloadUrl().addOnSuccessListener(this::setCoverImage).addOnFailureListener(OtherUsersChannel::logCoverImageError);
    }

    /**
     * Handles a like tap on a row: guests get a message, and signed-in users send a like toggle
     * for the post at that adapter position while the progress dialog is shown.
     */
    private void onLikeClick(View view, int position) {
        hideOptionsPanel();
        if (AppUtils.isNetworkAvailable(this, true)) {

            if (FirestoreHelper.isAnonymousUser()) {
                AppUtils.makeToast(OtherUsersChannel.this,
                        getResources().getString(R.string.cannot_like_post_guest_user),
                        Toast.LENGTH_SHORT
                );
            } else {
                progressDialog.show();
                // The post's current liked flag is passed so the request can toggle it;
                // LikeToggleCallback receives this activity and the row position for the result.
                UserSession.setPostLike(
                        this,
                        ((ChannelPost) displayedPosts.get(position)).getPostId(),
                        this.otherUserId,
                        ((ChannelPost) displayedPosts.get(position)).getChannelName(),
                        ((ChannelPost) displayedPosts.get(position)).getUserName(),
                        ((ChannelPost) displayedPosts.get(position)).isLiked(),
                        new LikeToggleCallback(this, position)
                );
            }
        }
    }

    /**
     * Sends a follow or unfollow request for the channel owner, based on the current following
     * state, when the network is available and the viewer is signed in.
     */
    private void onFollowClick(View view) {
        hideOptionsPanel();
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (FirestoreHelper.isAnonymousUser()) {
                // A duration of 0 is the value of Toast.LENGTH_SHORT.
                AppUtils.makeToast(OtherUsersChannel.this,
                        getResources().getString(R.string.cannot_follow_channel_guest_user),
                        0);

            } else {

                // followEnabled is cleared before the request, so repeated taps while it is false
                // send nothing; FollowToggleCallback receives this activity to handle the result.
                if (followEnabled) {
                    progressDialog.show();
                    followEnabled = false;
                    FirestoreHelper.setChannelFollow(
                            this,
                            channelInfo.getOwnerId(),
                            channelInfo.isFollowing(),
                            new FollowToggleCallback(this)
                    );
                }
            }
        }
    }

    /**
     * Cancelling the progress dialog, for example with the back key, leaves the screen.
     */
    private void onCancelDialog(DialogInterface d) {
        onBackPressed();
    }

    /**
     * Sets up the toolbar and then applies changes that other screens left in preferences: a new
     * comment count, or else a new like count and liked state. Only one of the two is handled per
     * resume, and its flag is cleared afterwards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar("", true, null, binding.toolbar);

        // The stored value under the post-id key is read as an int and used as a position in
        // displayedPosts, not as a post id.
        if (prefs.getBoolean("user_comment_count_changed", false)) {
            int position = prefs.getInt("user_comment_count_changed_post_id", 0);
            try {
                // When no updated count was stored, the post keeps its current comment count.
                int updatedCount = prefs.getInt("user_comment_count_updated", ((ChannelPost) displayedPosts.get(position)).getCommentCount());
                ((ChannelPost) displayedPosts.get(position)).setCommentsCount(updatedCount);
                postsAdapter.notifyDataSetChanged();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            prefsEditor.putBoolean("user_comment_count_changed", false).apply();

        } else if (prefs.getBoolean("post_liked_changed", false)) {
            // The like change is found by post id, matched ignoring case, and both the like count
            // and the liked flag are copied onto every matching displayed post.
            String postId = prefs.getString("post_liked_changed_post_id", "");

            try {
                for (int i = 0; i < displayedPosts.size(); i++) {
                    if (((ChannelPost) displayedPosts.get(i)).getPostId().equalsIgnoreCase(postId)) {

                        int updatedCount = prefs.getInt("updated_post_liked_count", ((ChannelPost) displayedPosts.get(i)).getLikeCount());
                        ((ChannelPost) displayedPosts.get(i)).setLikeCount(updatedCount);

                        if (prefs.getBoolean("is_post_liked_by_me", false)) {
                            ((ChannelPost) displayedPosts.get(i)).setLiked(true);
                        } else {
                            ((ChannelPost) displayedPosts.get(i)).setLiked(false);
                        }

                        postsAdapter.notifyDataSetChanged();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // The flag is cleared even if no displayed post matched, so the change is applied at
            // most once.
            prefsEditor.putBoolean("post_liked_changed", false).apply();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideos();
    }

    /**
     * Stops media playback in the adapter when the activity pauses; there is nothing to stop
     * before the first adapter exists.
     */
    private void pauseVideos() {

        if (postsAdapter != null) {
            System.out.println("OtherUsersChannel Video pause called");
            postsAdapter.stopMedia();
        }
    }

    public void hideOptionsPanel() {
        if (binding.optionsPanel.getVisibility() == View.VISIBLE) {
            binding.optionsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Every scroll change of the scroll view runs the bottom check, so onScrolledToBottom runs
     * many times per scroll gesture.
     */
    private void addScrollListener() {

        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            onScrolledToBottom();
        });
    }

    /**
     * Allows the "no more posts" toast to be shown again; scheduled 3 s after an empty page.
     */
    private void resetNoMorePosts() {
        noMorePostsShown = false;
    }

    /**
     * Loads the next page when the scroll view is exactly at its bottom: it copies the next five
     * posts from allPosts into a fresh pagePosts and starts their media download, or shows a "no
     * more posts" toast when nothing is left.
     */
    private void onScrolledToBottom() {
        View viewCurrent = binding.scrollView.getChildAt(binding.scrollView.getChildCount() - 1);
        // diff is 0 only at the exact bottom. Example: last child bottom 2400, view height 1800,
        // scrollY 600 gives 2400 - (1800 + 600) = 0.
        int diff = (viewCurrent.getBottom() - (binding.scrollView.getHeight() + binding.scrollView.getScrollY()));

        if (diff == 0) {
            hideOptionsPanel();
            binding.loadMoreProgress.setVisibility(View.VISIBLE);

            // Any page still being prepared is dropped and replaced by an empty list before the
            // next page is built.
            if (pagePosts != null) {
                pagePosts.clear();
                pagePosts = new ArrayList<>();
            } else {
                pagePosts = new ArrayList<>();
            }

            if (allPosts != null) {
                // Example: with 12 posts and loadedPostCount 10, the page gets indexes 10 and 11;
                // with loadedPostCount 12 the page is empty and the no-more-posts branch runs.
                if (loadedPostCount <= allPosts.size()) {

                    for (int i = loadedPostCount; i < (loadedPostCount + 5); i++) {
                        if (i < allPosts.size()) {
                            pagePosts.add((ChannelPost) allPosts.get(i));
                        }
                    }

                    if (pagePosts.size() > 0) {
                        downloadPagePostMedia();
                    } else {
                        // The toast appears only for channels with more than five posts, is
                        // cancelled and re-made on later attempts, and noMorePostsShown limits it
                        // to once per 3 s window.
                        if (channelInfo.getPostCount() > 5) {
                            try {
                                if (toast != null) {
                                    toast.cancel();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new Handler().postDelayed(this::resetNoMorePosts, 3000);

                            if (!noMorePostsShown) {
                                toast = AppUtils.makeToast(OtherUsersChannel.this, getString(R.string.no_more_posts), Toast.LENGTH_SHORT);
                                noMorePostsShown = true;
                            }
                        }
                        binding.loadMoreProgress.setVisibility(View.GONE);
                    }
                } else {
                    binding.loadMoreProgress.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Moves the prepared page into displayedPosts, advances loadedPostCount, and replaces the
     * adapter with a new one over displayedPosts, then closes the progress dialog.
     */
    private void refreshAdapter2() {
        initLikeListener();

        // Counted before pagePosts is cleared, so loadedPostCount grows by exactly the number of
        // posts handed over.
        loadedPostCount += pagePosts.size();

        displayedPosts.addAll(pagePosts);

        pagePosts.clear();
        pagePosts = new ArrayList<>();

        // The adapter gets the profile image URI loaded so far, which is null if the profile
        // lookup has not finished yet.
        postsAdapter = new UserPostsAdapter(this, displayedPosts, profileImageUri, channelInfo.getImageName(), otherUserId, false, postLikeListener, null, null);
        binding.postsRecyclerView.setAdapter(postsAdapter);
        postsAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }

    /**
     * Appends the prepared page to displayedPosts and notifies only the inserted range, keeping
     * the existing adapter and its rows. Used for pages after the first, so postsAdapter must
     * already exist.
     */
    final void insertPendingPosts() {
        ArrayList<ChannelPost> remainingPosts = new ArrayList<>();


        loadedPostCount += pagePosts.size();

        int newPosts = pagePosts.size();

        if (newPosts > 0) {

            // Example: with 5 posts shown and 3 new ones, the adapter is told that 3 items were
            // inserted at position 5.
            int start = displayedPosts.size();
            int count = newPosts;

            displayedPosts.addAll(pagePosts);

            pagePosts.clear();
            pagePosts = new ArrayList<>();

            postsAdapter.notifyItemRangeInserted(start, count);
        }

        // The load-more spinner is hidden 2 s later, even when the page was empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.loadMoreProgress.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Same media resolution as downloadInitialPostMedia, but for pages after the first; outcomes
     * for the last post schedule insertPendingPosts instead of rebuilding the adapter.
     */
    private void downloadPagePostMedia() {

        // An empty page hides the list and shows the "no posts" text; onScrolledToBottom only
        // calls this with a non-empty page.
        if (pagePosts == null || pagePosts.size() <= 0) {
            setPostsVisible(false);
            return;
        }

        for (int i = 0; i < pagePosts.size(); i++) {
            final ArrayList<Uri> imageUris = new ArrayList<>();
            final ArrayList<Uri> videoUris = new ArrayList<>();

            try {
                if (((ChannelPost) pagePosts.get(i)).getVideoPaths().size() > 0) {
                    for (int j = 0; j < ((ChannelPost) pagePosts.get(i)).getVideoPaths().size(); j++) {
                        String filePath = GlobalApplication.getImagesPath(this) + (((ChannelPost) pagePosts.get(i)).getVideoPaths().get(j)).toString();
                        File file = new File(filePath);
                        boolean exists = file.exists();
                        if (exists) {
                            try {
                                videoUris.add(Uri.parse("file_found.mp4"));
                                ((ChannelPost) pagePosts.get(i)).setVideoUris(videoUris);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }

                            if (i >= (pagePosts.size() - 1)) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println("Adapter : Refreshed : refreshAdapter() Called : 3879");
                                        insertPendingPosts();
                                    }
                                }, 2000);
                            }
                        } else {
                            final String imageName = (((ChannelPost) pagePosts.get(i)).getVideoPaths().get(j)).toString();
                            final int imgPos = i;

                            try {
                                // The reference is built from the shared channel media folder and
                                // the video path's file name; exceptions here are printed and the
                                // lookup below still runs.
                                videoImageRef = storageRef.child("user_contribution/channel_media/" + imageName);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Channel : Media Storage: Exception videoImageRef");
                            }

                            videoImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(final Uri uri) {

                                    System.out.println("Channel : Media Storage: Exception videoImageRef : Success : " + imageName);
                                    videoUris.add(uri);

                                    try {
                                        String filePath = GlobalApplication.getImagesPath(OtherUsersChannel.this) + imageName;
                                        File file = new File(filePath);
                                        boolean exists = file.exists();

                                        if (!exists) {
                                            // The Glide request is posted through a new Handler to
                                            // the current thread's looper instead of being started
                                            // directly inside the success callback.
                                            new Handler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Glide.with(OtherUsersChannel.this.getApplicationContext()).asBitmap()
                                                            .load(uri)
                                                            .fitCenter()
                                                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.default_image).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                                                        @Override
                                                        public void onLoadCleared(Drawable placeholder) {

                                                        }

                                                        @Override
                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> b) {
                                                            saveBitmap(resource, b);
                                                        }

                                                        public void saveBitmap(Bitmap resource, Transition<? super Bitmap> b) {
                                                            try {
                                                                File file2 = new File(GlobalApplication.getImagesPath(OtherUsersChannel.this) + imageName);
                                                                if (!isInImagesFolder(file2)) {
                                                                    return;
                                                                }
                                                                file2.createNewFile();
                                                                FileOutputStream ostream = new FileOutputStream(file2);
                                                                resource.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                                                                ostream.flush();
                                                                ostream.close();

                                                            } catch (IOException | IndexOutOfBoundsException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (imgPos < pagePosts.size()) {
                                            ((ChannelPost) pagePosts.get(imgPos)).setVideoUris(videoUris);
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }

                                    // As in the first page, only the last post's outcome schedules
                                    // the hand-over, 2 s later.
                                    if (imgPos >= (pagePosts.size() - 1)) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println("Adapter : Refreshed : refreshAdapter() Called : 3879");
                                                insertPendingPosts();
                                            }
                                        }, 2000);
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {


                                    try {
                                        // A failed video lookup leaves the post with null video
                                        // URIs.
                                        if (imgPos < pagePosts.size()) {
                                            ((ChannelPost) pagePosts.get(imgPos)).setVideoUris(null);
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }

                                    System.out.println("Channel : Media Storage: Exception videoImageRef : Fail : " + imageName);
                                    System.out.println("Channels : Image file download fail : " + exception.toString());
                                    exception.printStackTrace();

                                    if (imgPos >= (pagePosts.size() - 1)) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println("Adapter : Refreshed : refreshAdapter() Called : 3898");
                                                insertPendingPosts();
                                            }
                                        }, 2000);
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int j = 0; j < ((ChannelPost) pagePosts.get(i)).getImagePaths().size(); j++) {

                boolean imgExists = new File(GlobalApplication.getImagesPath(OtherUsersChannel.this) + (((ChannelPost) pagePosts.get(i)).getImagePaths().get(j)).toString()).exists();

                if (imgExists) {
                    // Cached images share one marker URI, collapsed to a single entry by
                    // removeDuplicates.
                    imageUris.add(Uri.parse("file_found"));

                    try {
                        ((ChannelPost) pagePosts.get(i)).setImageUris(removeDuplicates(imageUris));
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    if (i >= (pagePosts.size() - 1)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("Adapter : Refreshed : refreshAdapter() Called : 3879");
                                insertPendingPosts();
                            }
                        }, 2000);
                    }

                } else {
                    String imageName = (((ChannelPost) pagePosts.get(i)).getImagePaths().get(j)).toString();
                    final int postPos = i;
                    final int k = j;

                    imageRef = storageRef.child("user_contribution/channel_media/" + imageName);

                    // Successful image lookups go to MediaDownloadListener along with the post's
                    // URI list, the file name and the post and path indexes.
                    imageRef.getDownloadUrl().addOnSuccessListener(new MediaDownloadListener(this, imageUris, imageName, postPos, k))
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {

                                    try {
                                        if (postPos < pagePosts.size()) {
                                            // The path index is checked against the current list
                                            // size as well, because earlier failures may already
                                            // have removed names from the same post's image paths.
                                            if (k < ((ChannelPost) pagePosts.get(postPos)).getImagePaths().size()) {
                                                if (((ChannelPost) pagePosts.get(postPos)).getImagePaths().contains(imageName)) {
                                                    ((ChannelPost) pagePosts.get(postPos)).getImagePaths().remove(imageName);
                                                }
                                            }
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }

                                    System.out.println("Channels : Image file download fail : " + exception.toString());
                                    exception.printStackTrace();
                                    try {
                                        if (postPos >= (pagePosts.size() - 1)) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    System.out.println("Adapter : Refreshed : refreshAdapter() Called : 3968");
                                                    insertPendingPosts();
                                                }
                                            }, 2000);
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        exception.printStackTrace();
                                    }

                                }
                            });
                }
            }
        }
    }

    /**
     * Shows the cover image through Glide; an IllegalArgumentException from the load is printed
     * and the cover stays as it was.
     */
    private void setCoverImage(Uri uri) {
        try {
            Glide.with(this).load(uri).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .into(binding.coverImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the profile URI for adapters created later, shows it, and caches it under the
     * channel's image name.
     */
    private void setProfileImage(Uri uri) {
        profileImageUri = uri;
        Picasso.get().load(uri).into(binding.profileImage);
        saveProfileImageToCache(channelInfo.getImageName(), uri);
    }

    /**
     * Saves the profile image into the images folder under the given key, unless that file already
     * exists or the key is null or empty.
     */
    private void saveProfileImageToCache(String key, Uri uri) {
        // Concatenating a null key yields the text "null" without throwing; the key check below
        // then skips the save.
        String filePath = GlobalApplication.getImagesPath(this) + key;
        File file = new File(filePath);

        boolean exists = file.exists();
        // Only cache under a usable file name that is not stored yet
        if (!exists && (key != null && !key.equalsIgnoreCase(""))) {
            Picasso picsInstance = Picasso.get();
            Target prepareSaveImage = createImageSaveTarget(key);
            // The target is held in a field so it stays referenced during the load, because
            // Picasso keeps only a weak reference to targets.
            profileSaveTarget = prepareSaveImage;
            picsInstance.load(uri).into(prepareSaveImage);
        }
    }

    /**
     * Logs a failed profile image lookup; the profile view is left as it was.
     */
    private static void logProfileImageError(Exception exception) {
        System.out.println("Channels : Image file doanload fail : " + exception.toString());
        exception.printStackTrace();
    }

    /**
     * Logs a failed cover image lookup; the cover view is left as it was.
     */
    private static void logCoverImageError(Exception exception) {
        System.out.println("Channels : Image file doanload fail : " + exception.toString());
        exception.printStackTrace();
    }

    /**
     * Decides whether a file lies inside the images folder by comparing canonical paths, which
     * resolve "." and ".." parts and symbolic links before the prefix check.
     */
    private boolean isInImagesFolder(File file) {
        try {
            String folder = GlobalApplication.getImagesPath(this);
            // An empty folder path is treated as the current working directory.
            String base = new File(folder.isEmpty() ? "." : folder).getCanonicalPath();
            String target = file.getCanonicalPath();
            // When the folder ends with a separator, the base must be followed by one in the
            // target. Example: folder "/data/app/images/" with name "../x.jpg" resolves to
            // "/data/app/x.jpg", which lacks the "/data/app/images/" prefix, so the method returns
            // false.
            if (folder.isEmpty() || folder.endsWith(File.separator) || folder.endsWith("/")) {
                return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            }
            return target.startsWith(base);
        } catch (IOException e) {
            // If a canonical path cannot be computed the answer is false, so callers skip writing
            // the file.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a Picasso target that writes the loaded bitmap into the images folder under keyName.
     * A failed load and the prepare step do nothing.
     */
    final Target createImageSaveTarget(final String keyName) {
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // Compressing and writing run on a new thread so the file I/O stays off the thread
                // that delivers the bitmap; the file is written as JPEG at quality 80 only after
                // the folder check passes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String filePath = GlobalApplication.getImagesPath(OtherUsersChannel.this) + keyName;
                        File file = new File(filePath);
                        if (!isInImagesFolder(file)) {
                            return;
                        }
                        try {
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                            ostream.flush();
                            ostream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }

    /**
     * Opens the full description screen with the channel's description, owner id, channel name and
     * user name.
     */
    private void openDescription(View view) {
        hideOptionsPanel();
        Intent intent = new Intent(OtherUsersChannel.this, ActivitySeeDescription.class);
        intent.putExtra("channel_description", channelDescription);
        intent.putExtra("other_users_user_id", otherUserId);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("other_users_user_name", userName);
        // onActivityResult only passes the result to the superclass, so request code 726 causes no
        // extra handling here.
        startActivityForResult(intent, 726);
    }

    /**
     * The toolbar follow button forwards to the main one through performClick, so both go through
     * onFollowClick and its followEnabled check.
     */
    private void setupFollowClicks() {
        binding.followButton.setOnClickListener(this::onFollowClick);
        binding.toolbarFollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.followButton.performClick();
            }
        });
    }

    /**
     * Sets up the button that rebuilds the local liked-posts data: it clears the local DAO,
     * fetches channel info for the current user, reloads liked posts for this channel and re-marks
     * allPosts.
     */
    private void setupSyncLikedPostsButton() {
        binding.syncLikedPostsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtils.isNetworkAvailable(OtherUsersChannel.this, true)) {

                    // When the flag is set, the user is asked first through the dialog; when it is
                    // not set, the sync runs at once without a dialog.
                    if (prefs.getBoolean("channel_posts_liked_by_me_sync_alert_shown", false)) {
                        showSyncLikedPostsDialog();
                    } else {

                        progressDialog.show();
                        binding.optionsPanel.setVisibility(View.GONE);


                        // The refresh is keyed by the signed-in user's id, while the liked posts
                        // reloaded afterwards are filtered by this channel's owner id.
                        runWithCacheRefresh(FirestoreHelper.getCurrentUserId(), new CompletionCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                loadLikedPostsThen(otherUserId, new CompletionCallback() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        // Every post's liked flag is cleared first and set again
                                        // only on an id match, so posts unliked elsewhere lose
                                        // their mark after the sync.
                                        for (int i = 0; i < allPosts.size(); i++) {

                                            ((ChannelPost) allPosts.get(i)).setLiked(false);

                                            for (int j = 0; j < likedPosts.size(); j++) {
                                                System.out.println("postsArrayList : PostId : " + ((ChannelPost) allPosts.get(i)).getPostId());
                                                System.out.println("likedPosts : PostId : " + ((PostLike) likedPosts.get(j)).getPostId());


                                                if (((ChannelPost) allPosts.get(i)).getPostId().equalsIgnoreCase(((PostLike) likedPosts.get(j)).getPostId())) {
                                                    ((ChannelPost) allPosts.get(i)).setLiked(true);
                                                }
                                            }
                                        }

                                        postsAdapter.notifyDataSetChanged();
                                    }


                                });

                                // The progress dialog closes right after the liked-posts reload is
                                // started, before its background read and re-marking finish.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }


                            }
                        });


                    }

                }
            }
        });
    }

    /**
     * Asks for confirmation before syncing; OK runs onSyncConfirmed and Cancel only closes the
     * dialog.
     */
    private void showSyncLikedPostsDialog() {
        new AlertDialog
                .Builder(OtherUsersChannel.this)
                .setMessage(R.string.msg_sync_liked_posts_data)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> onSyncConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> onSyncCancelled(dialog, which))
                .show();

        // The flag is stored as soon as the dialog is shown, whichever button is pressed.
        prefsEditor.putBoolean("channel_posts_liked_by_me_sync_alert_shown", true).apply();
    }

    /**
     * Each tap on the options button shows or hides the options panel; many other actions hide it
     * through hideOptionsPanel.
     */
    private void setupPanelToggle() {
        binding.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (binding.optionsPanel.getVisibility() == View.GONE) {
                    binding.optionsPanel.setVisibility(View.VISIBLE);
                } else {
                    binding.optionsPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs the same cache refresh as the button's direct path, with SyncConfirmCallback handling
     * the result.
     */
    private void onSyncConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();

        progressDialog.show();
        binding.optionsPanel.setVisibility(View.GONE);

        runWithCacheRefresh(FirestoreHelper.getCurrentUserId(), new SyncConfirmCallback(this));
    }

    private static void onSyncCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Asks for an in-app review on the first counted comment or like and then on every third one
     * after it. The stored value -1 means the counter has never been used.
     */
    final void updateReviewCounter() {
        int review_counter = prefs.getInt("sp_inapp_review_on_channel_post_comment_counter", -1);

        boolean is_first = false;

        if (review_counter == -1) {
            is_first = true;
            review_counter = 0;
        }

        review_counter++;

        // Trace: -1 asks and stores 0; later calls store 1, then 2, then the count reaches 3,
        // which asks and stores 0 again.
        if (is_first || (review_counter == 3)) {
            review_counter = 0;
            requestInAppReview(OtherUsersChannel.this, "Channel post comment/like");
        }

        // save updated inapp review counter
        prefs.edit().putInt("sp_inapp_review_on_channel_post_comment_counter", review_counter).apply();
    }

    /**
     * Deletes all rows from the local DAO on a background executor, then 500 ms later fetches
     * channel info for the given id and reports to the callback. The fetch is not chained to the
     * delete finishing; only the delay separates them.
     */
    private void runWithCacheRefresh(final String channelId, final CompletionCallback signupCompletionCallback) {
        // Background
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // deleteAll clears every row of the local DAO, not only those for this channel.
                GlobalApplication.getRecipeDao().deleteAll();
            }
        });


        // Fetch channel info after some time
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserSession.fetchChannelInfo(channelId, signupCompletionCallback);
            }
        }, 500);
    }

    /**
     * Shows the compact toolbar once the app bar has collapsed by more than 400 px and hides it
     * again below 350 px.
     */
    private void setupAppBarListener() {
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The gap between 350 and 400 keeps the current state, so the toolbar does not
                // flicker around one threshold; for example an offset of -380 leaves it as it was.
                if (Math.abs(offset) > 400) {
                    binding.collapsedToolbarLayout.setVisibility(View.VISIBLE);
                    hideOptionsPanel();
                } else if (Math.abs(offset) < 350) {
                    binding.collapsedToolbarLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Setup order matters: preferences and extras first, then the binding every later step uses,
     * then the screen setup that creates the progress dialog, and last the listeners, one of which
     * attaches to that dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPreferences();
        bindLayout();
        setupChannelScreen();
        setupViews();
    }
}
