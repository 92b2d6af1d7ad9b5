package cc.seltavik.com.chefchili.userChannel.activity;

import app.binding.AbstractUserTimelineBinding;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import adapter.ChannelTabsAdapter;

import channel.ChannelListFragment;
import channel.StartChannelSheet;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import callbacks.CompletionCallback;

import callbacks.ChannelIdCallback;
import listeners.ChannelListener;

import java.util.concurrent.Executors;

/**
 * This activity displays the food channel list in a tabbed pager.
 */

public class Channel extends cc.seltavik.com.chefchili.activity.BaseNavigationActivity {
    // Binding object to access layout views
    AbstractUserTimelineBinding binding;

    // SharedPreferences for storing app settings
    SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    // Firebase storage instance and its root reference
    FirebaseStorage storageInstance;
    StorageReference storageReference;

    // Progress dialog shown during loading
    ProgressDialog progressDialog;

    // Adapter for managing tabs in the UI
    ChannelTabsAdapter tabsAdapter;

    // Flags to track channel status and verification
    boolean hasChannel = false;
    boolean channelStatus = false;
    boolean verificationInProgress = false;
    boolean repostStatus = false;

    /**
     * Shows an alert dialog to confirm sync of liked posts
     */
    private void showSyncAlert() {
        // Build and show alert dialog
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_sync_liked_posts_data) // Message text
                .setPositiveButton(R.string.ok_title_case, this::onSyncConfirmed) // OK button
                .setNegativeButton(R.string.cancel_button_alert_text, Channel::dismissDialog) // Cancel button
                .show();

        // Mark that alert has been shown
        prefsEditor.putBoolean("channel_posts_liked_by_me_sync_alert_shown", true).apply();
    }

    /**
     * Initializes data bindings / views
     */
    private void initBinding() {
        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_channel
        );
    }

    /**
     * Runs a local database task in the background and fetches channel info for the user
     *
     * @param userId   ID of the user
     * @param callback Callback to handle completion
     */
    private void fetchChannelData(String userId, CompletionCallback callback) {

        // Clears the local recipe table on a new single-thread executor each call. The channel
        // request below starts at once and does not wait for the delete to finish.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                GlobalApplication.getRecipeDao().deleteAll();
            }
        });

        // Request channel info
        UserSession.fetchChannelInfo(userId, callback);
    }

    /**
     * Exits the activity after showing interstitial ad
     *
     * @param isDisplayed True if ad was displayed
     */
    private void exitAfterInterstitial(boolean isDisplayed) {

        // Reset counter if ad was shown
        if (isDisplayed) {
            // Reset only when the ad was displayed, so an ad that was not displayed is tried again
            // on the next exit.
            prefsEditor.putInt("sp_channel_list_interstitial_count", 0).apply();
        }

        // Finish activity
        finishWithResult();
    }

    /**
     * Callback for when user confirms sync in dialog
     */
    private void onSyncConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        progressDialog.show();
        binding.llSyncOptions.setVisibility(View.GONE);

        // Start fetching channel data
        fetchChannelData(UserSession.getCurrentUserId(), new LikedPostsSyncCallback(this));
    }

    /**
     * Callback for dismissing dialog
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The down arrow opens the sort options and switches to the up arrow; the up arrow closes them
     * again.
     */
    private void showFirstTabView(View view) {
        binding.arrowSortDown.setVisibility(View.GONE);
        binding.arrowSortUp.setVisibility(View.VISIBLE);
        binding.llSortOptions.setVisibility(View.VISIBLE);
    }
    private void showSecondTabView(View view) {
        binding.arrowSortUp.setVisibility(View.GONE);
        binding.arrowSortDown.setVisibility(View.VISIBLE);
        binding.llSortOptions.setVisibility(View.GONE);
    }
    private void showRecentTab(View view) {
        updateSortingSelection(false);
        binding.arrowSortUp.setVisibility(View.GONE);
        binding.arrowSortDown.setVisibility(View.VISIBLE);
        binding.llSortOptions.setVisibility(View.GONE);
        // The sort choice is written before the adapter is replaced, so the new pages are built
        // after the choice is stored.
        prefsEditor.putBoolean("is_popularity_selected_for_channel",false).apply();
        tabsAdapter = new ChannelTabsAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(tabsAdapter);
    }

    private void onCreateChannelClicked(View view) {
        // Closes any open sort or sync panel before handling the tap.
        hideFirstTabView();
        hideTitleView();

        if (AppUtils.isNetworkAvailable(this,true)) {
            if (UserSession.isAnonymousUser()) {
                runWithUserCheck(new CreateChannelCallback(this));
            } else {
                // Clears channel_status before the creation sheet opens. onResume reads it again
                // to choose between the create and action buttons.
                prefsEditor.putBoolean("channel_status", false).apply();
                StartChannelSheet sheet = new StartChannelSheet();
                sheet.show(getSupportFragmentManager(), "CreateChannelBottomSheet");
            }
        }
    }

    /**
     * Handles click action for channel button (view channel or show verification message)
     */
    private void onChannelActionClicked(View view) {
        hideFirstTabView();
        hideTitleView();

        if (AppUtils.isNetworkAvailable(this, true)) {
            // An active or a reposted channel opens the user's own channel. Otherwise a toast says
            // whether media is still uploading or verification is pending.
            if (channelStatus || repostStatus) {
                Intent channelIntent = new Intent(this, UserChannel.class);
                // Brings an existing UserChannel instance to the front instead of stacking a new
                // one. The name extra is an empty string.
                channelIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                channelIntent.putExtra("channel_name", "");
                startActivity(channelIntent);
            } else {
                if (prefs.getBoolean("is_channel_media_uploading", false)) {
                    AppUtils.showToastMessage(this, getResources().getString(R.string.upload_in_progress));
                } else {
                    AppUtils.showToastRes(this, R.string.channel_verification_in_progress);
                }
            }
        }
    }


    /**
     * Resets sorting button colors to white_grey
     */
    private void resetSortingColors() {
        // Sorting button backgrounds
        binding.tvSortLatest.setBackgroundColor(ContextCompat.getColor(this, R.color.white_grey));
        binding.tvSortPopular.setBackgroundColor(ContextCompat.getColor(this, R.color.white_grey));

        // Sorting button texts
        binding.tvSortLatest.setTextColor(ContextCompat.getColor(this, R.color.text_color_black_white));
        binding.tvSortPopular.setTextColor(ContextCompat.getColor(this, R.color.text_color_black_white));
    }

    /**
     * Keeps the TabLayout in sync with ViewPager page changes
     */
    private void attachTabSync() {
        // Together with the tab selection listener, this keeps the pager and the tabs in step both
        // ways.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
    }

    /**
     * Toggle description visibility
     */
    private void setupDescriptionToggle() {

        binding.ivMoreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (binding.llSyncOptions.getVisibility() == View.GONE) {
                    binding.llSyncOptions.setVisibility(View.VISIBLE);
                } else {
                    binding.llSyncOptions.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Handles clicks on the sorting buttons
     */
    private void setupSortButtons() {

        binding.arrowSortDown.setOnClickListener(this::showFirstTabView);
        binding.arrowSortUp.setOnClickListener(this::showSecondTabView);
        binding.tvSortLatest.setOnClickListener(this::showRecentTab);

        binding.tvSortPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSortingSelection(true);
                binding.arrowSortUp.setVisibility(View.GONE);
                binding.arrowSortDown.setVisibility(View.VISIBLE);
                binding.llSortOptions.setVisibility(View.GONE);
                prefsEditor.putBoolean("is_popularity_selected_for_channel",true).apply();

                tabsAdapter = new ChannelTabsAdapter(getSupportFragmentManager(),
                        binding.tabLayout.getTabCount());
                binding.viewPager.setAdapter(tabsAdapter);


            }
        });

    }

    /**
     * Updates UI to highlight the selected sorting button
     *
     * @param popularitySelected True if popularity sorting is selected, false for the other sorting
     */
    private void updateSortingSelection(boolean popularitySelected) {
        // Reset all button colors to default
        resetSortingColors();

        if (popularitySelected) {
            // Highlight popularity button
            binding.tvSortPopular.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.channel_sorting_selector)
            );
            binding.tvSortPopular.setTextColor(
                    ContextCompat.getColor(this, R.color.white)
            );
        } else {
            // Highlight the other sorting button
            binding.tvSortLatest.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.channel_sorting_selector)
            );
            binding.tvSortLatest.setTextColor(
                    ContextCompat.getColor(this, R.color.white)
            );
        }
    }

    /**
     * Sets the click handler of the "Create Channel" button.
     */
    private void setupCreateButton() {
        binding.btnCreateChannel.setOnClickListener(this::onCreateChannelClicked);
    }

    /**
     * Updates visibility and state of the create button based on channel status
     *
     * @param isChannelPostedInApp True if channel is active or reposted
     */
    final void updateCreateButtonVisibility(boolean isChannelPostedInApp) {
        // Proceed only if create button is currently visible
        if (binding.btnCreateChannel.getVisibility() == View.VISIBLE) {

            if (isChannelPostedInApp) {
                // Hide create button
                binding.btnCreateChannel.setVisibility(View.GONE);

                // Show action button
                binding.cvMyChannel.setVisibility(View.VISIBLE);

            } else {

                if (verificationInProgress) {
                    // Channel is under verification

                    // Hide create button
                    binding.btnCreateChannel.setVisibility(View.GONE);

                    // Show action button
                    binding.cvMyChannel.setVisibility(View.VISIBLE);

                } else {

                    // Show create button
                    binding.btnCreateChannel.setVisibility(View.VISIBLE);

                    // Hide action button
                    binding.cvMyChannel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Finishes the activity and notifies the registered channel listener, if any
     */
    private void finishWithResult() {
        // Calls the base back handling directly. This skips this class's onBackPressed, so the
        // interstitial counter is not touched a second time. The listener is a static fragment
        // reference and is null when no list has registered.
        super.onBackPressed();

        ChannelListener listener = ChannelListFragment.activeInstance;
        if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * Configures click listener for syncing liked posts
     */
    private void setupSyncButton() {
        binding.tvSyncLikedPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation alert appears only when the shown flag is already true. When
                // the flag is false, the fetch runs without asking.
                if (AppUtils.isNetworkAvailable(Channel.this, true)) {
                    // Check if alert already shown, then show sync alert or fetch directly
                    if (prefs.getBoolean(
                            "channel_posts_liked_by_me_sync_alert_shown", false)) {
                        showSyncAlert();
                    } else {
                        progressDialog.show();
                        binding.llSyncOptions.setVisibility(View.GONE);
                        fetchChannelData(
                                UserSession.getCurrentUserId(),
                                new CompletionCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }
                        );
                    }
                }
            }
        });
    }

    /**
     * Adds the channels tab and attaches the pager adapter
     */
    private void setupTabs() {
        binding.tabLayout.addTab(
                binding.tabLayout.newTab()
                        .setText(getResources().getString(R.string.channels_text))
        );

        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count comes from the tab count, so tabs must be added before the adapter is
        // built.
        tabsAdapter = new ChannelTabsAdapter(
                getSupportFragmentManager(),
                binding.tabLayout.getTabCount()
        );

        binding.viewPager.setAdapter(tabsAdapter);
    }

    // ---------------- LOGIC METHODS ----------------

    /**
     * Loads channel profile picture from Firebase and displays it in UI.
     */
    final void loadChannelProfilePicture() {
        // The file name is saved to preferences before the download, so it is kept even when the
        // image fails. On failure the error is only logged and the image view is left unchanged.
        UserSession.loadUserDocument(
                UserSession.getCurrentUserId(),
                new ChannelIdCallback() {
                    @Override
                    public void onSuccess(String channelMediaProfileUrl) {

                        // Save profile picture path in SharedPreferences
                        prefsEditor
                                .putString("channel_profile_picture_path", channelMediaProfileUrl)
                                .apply();
                        System.out.println("Channel Profile URL : " + channelMediaProfileUrl);

                        // Load image from Firebase Storage
                        storageReference
                                .child("user_contribution/channel_media/" + channelMediaProfileUrl)
                                .getDownloadUrl()
                                .addOnSuccessListener(uri -> loadProfileImage(uri))
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        // Handle storage failure
                                        System.out.println("Channels : Image file download fail : " + e.toString());
                                        e.printStackTrace();
                                    }
                                });
                    }

                    /**
                     * Loads profile image with Picasso.
                     *
                     * @param uri URI of the profile picture
                     */
                    private void loadProfileImage(Uri uri) {
                        Picasso.get()
                                .load(uri)
                                .placeholder(R.drawable.channel_profile_icon)
                                .into(binding.ivProfilePicture);
                    }
                });
    }


    /**
     * Initializes progress dialog, fetches channel data, and loads UI elements
     */
    private void initProgressAndData() {
        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        // Back dismisses it, but a touch outside does not.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        // Read channel status from SharedPreferences
        hasChannel = prefs.getBoolean("channel_status", false);

        // Show ads if user is not premium
        if (!GlobalApplication.isPremiumUser(prefs)) {
            // A failing banner setup is only logged, so the rest of the screen still loads.
            try{
                setupAdBanner();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Determine current channel state
        boolean hasAnyChannel = (channelStatus || repostStatus);

        //This will check the channel status and updates the button accordingly
        updateCreateButtonVisibility(hasAnyChannel);

        //Highlight the saved sorting, popularity by default
        updateSortingSelection(prefs.getBoolean("is_popularity_selected_for_channel", true));

        if (UserSession.isAnonymousUser()){
            binding.ivMoreOptions.setVisibility(View.GONE);
        }

        // If user already has/created a channel, load storage and images
        if (hasChannel || hasAnyChannel) {
            // Initialize Firebase storage
            storageInstance = GlobalApplication.getStorage();
            storageReference = storageInstance.getReference();

            // Load channel profile picture
            loadChannelProfilePicture();
        }

        // Setup ViewPager and TabLayout
        setupTabs();

        // Runs only while the synced flag is unset and the user is not anonymous.
        if (!prefs.getBoolean("is_posts_liked_already_synced",false) && !UserSession.isAnonymousUser()){
           syncLikedPosts(UserSession.getCurrentUserId());
        }
    }

    /**
     * Checks for user session and loads previously synced state
     */
    private boolean checkSessionAndInit() {
        // Refresh app session status
        AppSession.refresh();

        // If there is no session, redirect and close
        if (AppSession.sessionState == 0) {
            AppSession.relaunch(this);
            finish();
            // True tells onCreate to stop before any views are bound.
            return true;
        }

        // Initialize SharedPreferences and editor
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();

        // Read channel status flags
        channelStatus = prefs.getBoolean("channel_status", false);
        // These flags are read again in onResume, so changes made on other screens show on return.
        verificationInProgress = prefs.getBoolean("channel_verification_in_progress", false);
        repostStatus = prefs.getBoolean("channel_repost_status", false);

        // Show interstitial if needed
        showInterstitialIfNeeded();

        // Track analytics event
        AnalyticsTracker.getInstance(this)
                .logScreen("Channel page");

        return false;
    }

    /**
     * Displays interstitial if needed
     */
    private void showInterstitialIfNeeded() {
        int count = prefs.getInt(
                "sp_channel_list_interstitial_count",
                0
        );
        if (count >= 1) {
            // Loads the ad at start when the next back press will want to show it.
            loadInterstitialAd();
        }
    }

    // ---------------- LIFECYCLE ----------------

    @Override
    protected void onResume() {
        super.onResume();

        setupToolbar(
                getString(R.string.food_channel),
                true,
                null,
                binding.toolbar
        );

        // Update verification status
        verificationInProgress = prefs.getBoolean(
                "channel_verification_in_progress",
                false
        );

        // Update channel status
        channelStatus = prefs.getBoolean("channel_status", false);

        // Update repost status
        repostStatus = prefs.getBoolean("channel_repost_status", false);

        // Refresh create / action button visibility
        updateCreateButtonVisibility(channelStatus || repostStatus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Session check and early exit
        if (checkSessionAndInit()) {
            return;
        }

        // initProgressAndData reads and changes views, so the binding comes first and the
        // listeners last.
        initBinding();
        initProgressAndData();
        setupListeners();
    }

    @Override
    public void onBackPressed() {
        // The counter limits the ad to every second back press at most. For example, count 0 is
        // stored as 1 and the screen closes. Next time count 1 shows the ad, and a displayed ad
        // resets the count to 0. If the ad is not displayed the count stays 1, so the next exit
        // tries again.
        if (!GlobalApplication.isPremiumUser(prefs)) {
            int count = prefs.getInt(
                    "sp_channel_list_interstitial_count",
                    0
            );

            if (count >= 1) {
                showInterstitialAd(displayStatus -> exitAfterInterstitial(displayStatus));
            } else {
                prefsEditor.putInt(
                        "sp_channel_list_interstitial_count",
                        count + 1
                ).apply();
                finishWithResult();
            }
        } else {
            finishWithResult();
        }
    }

    private void setupListeners() {
        attachTabSync();
        setupTabSelectionListener();
        setupCreateButton();
        setupActionButton();
        setupSortButtons();
        setupDescriptionToggle();
        setupSyncButton();
    }

    private void setupTabSelectionListener() {
        binding.tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // Not used
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Sync ViewPager with tab selection
                        binding.viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        // Not used
                    }
                }
        );
    }

    private void setupActionButton() {
        binding.cvMyChannel.setOnClickListener(this::onChannelActionClicked);
    }

    /**
     * Syncs the posts I liked once (the list shows which posts are liked)
     */
    private void syncLikedPosts(String userId) {
        fetchChannelData(userId, new LikedPostsSyncCallback(this));
    }

    /**
     * Opens the channel of the tapped card
     */
    public void onCardItemClicked(channel.ChannelInfo channelInfo) {
        Intent intent = new Intent(this, OtherUsersChannel.class);
        intent.putExtra("other_users_user_id", channelInfo.getUserId());
        intent.putExtra("other_users_channel_name", channelInfo.getChannelName());
        intent.putExtra("other_users_user_name", channelInfo.getUserName());
        intent.putExtra("other_user_profile_url", channelInfo.getProfileUrl());
        intent.putExtra("other_user_cover_url", channelInfo.getCoverPath());
        startActivity(intent);
    }

    public void hideFirstTabView(){
        if (binding.llSortOptions.getVisibility() == View.VISIBLE) {
            binding.arrowSortUp.setVisibility(View.GONE);
            binding.arrowSortDown.setVisibility(View.VISIBLE);
            binding.llSortOptions.setVisibility(View.GONE);
        }
    }
    public void hideTitleView(){
        if (binding.llSyncOptions.getVisibility() == View.VISIBLE) {
            binding.llSyncOptions.setVisibility(View.GONE);
        }
    }
}
