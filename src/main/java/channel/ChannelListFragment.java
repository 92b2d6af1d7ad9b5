/*
 * Shows a one-column list of channels, marks the ones the current user follows, and refreshes on
 * pull-down. onActivityCreated reads preferences and the user id, builds the views and loading
 * dialog in initViews, then chains two loads: the channel list, and in its success callback the
 * following list. The second success callback marks followed channels and adds per-language recipe
 * counts for a fixed set of channels when the language is not english. It then sorts the list and
 * installs the adapter. loadChannels repeats that pipeline for swipe refreshes and reuses the
 * adapter, and onResume applies a follow change stored in shared preferences. activeInstance
 * points at the fragment only between onResume and onPause.
 */
package channel;

import cc.seltavik.com.chefchili.utils.UserSession;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridator.ChannelListAdapter;
import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

import channel.ChannelInfo;

import listeners.ChannelListener;

import java.util.ArrayList;

public class ChannelListFragment extends Fragment implements ChannelListener {

    private View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressDialog loadingDialog;
    /**
     * Holds ChannelInfo items; the raw list is cast at each use and is replaced by the lists
     * returned from loading and sorting.
     */
    private ArrayList channels;
    /**
     * Followed user ids, compared by toString against channel ids without regard to case.
     */
    private ArrayList followedIds;
    private ChannelListAdapter adapter;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String userId = "";
    private String languagePath;


    /**
     * Set in onResume and cleared in onPause, so it is non-null only while this fragment is
     * resumed.
     */
    public static ChannelListener activeInstance;

    /**
     * Called when the loading dialog is cancelled; it does nothing, so cancelling only hides the
     * dialog while a load in progress continues.
     */
    @Override
    public void onCancelled() {
    }

    public ChannelListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a BaseNavigationActivity; prefs must be set here because onResume reads
        // it.
        prefs = ((BaseNavigationActivity) getActivity()).getPrefs(getContext());
        prefsEditor = prefs.edit();
        // Any value other than english, compared without case, turns on the extra recipe counting
        // below.
        languagePath = prefs.getString("sp_selected_app_language_path_part", "english");
        userId = FirestoreHelper.getCurrentUserId();

        channels = new ArrayList();
        followedIds = new ArrayList();

        // initViews must run first: it creates and shows loadingDialog, which the callbacks below
        // dismiss, and finds swipeRefresh and recyclerView used afterwards.
        initViews();



        // The success callbacks read the channels and followedIds fields, which the return values
        // of these calls replace.
        channels = UserSession.loadChannelStatus(userId, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {
                // Both failure paths end the same way: dismiss the dialog if still shown and toast
                // no_channel_yet.
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                AppUtils.showToastResWithLength(getContext(), R.string.no_channel_yet, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess() {

                followedIds = UserSession.loadFollowingList(new CompletionCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        AppUtils.showToastResWithLength(getContext(), R.string.no_channel_yet, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess() {

                        // Compares every channel with every followed id; setFollowed(true) is
                        // never undone here, so a channel already marked stays marked.
                        if (followedIds.size() != 0) {


                            for (int i = 0; i < channels.size(); i++) {

                                for (int j = 0; j < followedIds.size(); j++) {
                                    if (((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase(followedIds.get(j).toString())) {
                                        ((ChannelInfo) channels.get(i)).setFollowed(true);
                                    }
                                }
                            }
                        }

                        ArrayList searchedArrayList = new ArrayList();

                        if (!languagePath.equalsIgnoreCase("english")) {
                            //Check if we have recipes of those english channels in the selected language
                            //and add it to the count.
                            for (int i = 0; i < channels.size(); i++) {

                                // Only these six fixed user ids get the extra count; each match
                                // queries RecipeDatabase directly on this callback's thread and
                                // uses just the first returned row.
                                if (((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2")
                                        || ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2")
                                        || ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2")
                                        || ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742")
                                        || ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1")
                                        || ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1")
                                ) {
                                    searchedArrayList = RecipeDatabase.getInstance(getContext()).getChannelInfoForLanguage(languagePath, ((ChannelInfo) channels.get(i)).getUserId());


                                    if (searchedArrayList != null) {
                                        // A null result or an empty list leaves the channel's
                                        // count unchanged.
                                        try {
                                            if (searchedArrayList.size() > 0) {
                                                //Add the count of selected language recipes to the sum of english recipes.
                                                ((ChannelInfo) channels.get(i)).addRecipeCount((((ChannelInfo) searchedArrayList.get(0)).getRecipeCount()));
                                            }
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                        }


                        if (channels != null && channels.size() != 0) {

                            // The stored flag defaults to true when never set and is passed as the
                            // second argument of sortChannels; the sorted result replaces
                            // channels.
                            if (prefs.getBoolean("is_popularity_selected_for_channel", true)) {
                                channels = AppUtils.sortChannels(channels, true, 0);
                            } else {
                                channels = AppUtils.sortChannels(channels, false, 0);
                            }

                        }

                        System.out.println("All Channels size : " + channels.size());

                        // Skips building the adapter when the fragment no longer has a context; in
                        // that case loadingDialog is not dismissed here.
                        if (getContext() != null) {
                            adapter = new ChannelListAdapter(getContext(), getActivity(), channels);
                            // Stable ids let the RecyclerView keep item identity across
                            // notifyDataSetChanged.
                            adapter.setHasStableIds(true);
                            loadingDialog.dismiss();
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }

                    }
                });
            }
        });

        setupSwipeRefresh();

        // Any scroll hides the host's first-tab and title views; the host must be a Channel
        // activity or the casts throw.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((Channel)getActivity()).hideFirstTabView();

                ((Channel)getActivity()).hideTitleView();

            }
        });


    }

    private void setupSwipeRefresh() {

        // A pull-down triggers reloadChannels; the listed colors cycle in the refresh spinner.
        swipeRefresh.setOnRefreshListener(() -> {

            reloadChannels();

        });
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void reloadChannels() {
        ((Channel)getActivity()).hideFirstTabView();
        ((Channel)getActivity()).hideTitleView();
        // Without a network the spinner is stopped at once and nothing is loaded.
        boolean isNetWorkAvailable = AppUtils.isNetworkAvailable(getContext(), true);
        if (isNetWorkAvailable) {
            loadChannels();
        }
        else {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Same pipeline as the first load, but every outcome also stops the swipe spinner, and an
     * existing adapter is refilled with clearChannels and addChannels instead of replaced.
     */
    private void loadChannels() {
        // Shown again because the first load dismissed it.
        loadingDialog.show();
        System.out.println("Automation : all channels selected");
        channels = UserSession.loadChannelStatus(userId, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {
                swipeRefresh.setRefreshing(false);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.showToastResWithLength(getContext(), R.string.no_channel_yet, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess() {
                followedIds = UserSession.loadFollowingList(new CompletionCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        swipeRefresh.setRefreshing(false);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AppUtils.showToastResWithLength(getContext(), R.string.no_channel_yet, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess() {
                        if (followedIds.size() != 0) {
                            for (int i = 0; i < channels.size(); i++) {

                                for (int j = 0; j < followedIds.size(); j++) {
                                    if (((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase(followedIds.get(j).toString())) {
                                        ((ChannelInfo) channels.get(i)).setFollowed(true);
                                    }
                                }
                            }
                        }

                        ArrayList searchedArrayList = new ArrayList();

                        if (!languagePath.equalsIgnoreCase("english")) {
                            //Check if we have recipes of those english channels in the selected language
                            //and add it to the count.
                            for (int i = 0; i < channels.size(); i++) {

                                if (((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2")
                                        || ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2")
                                        || ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2")
                                        || ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742")
                                        || ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1")
                                        || ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1")
                                ) {
                                    searchedArrayList = RecipeDatabase.getInstance(getContext()).getChannelInfoForLanguage(languagePath, ((ChannelInfo) channels.get(i)).getUserId());


                                    // A null or empty result leaves the channel's count unchanged.
                                    if (searchedArrayList != null && searchedArrayList.size() > 0) {
                                        //Add the count of selected language recipes to the sum of english recipes.
                                        ((ChannelInfo) channels.get(i)).addRecipeCount((((ChannelInfo) searchedArrayList.get(0)).getRecipeCount()));

                                    }
                                }

                            }
                        }

                        if (channels != null && channels.size() != 0) {
                            if (prefs.getBoolean("is_popularity_selected_for_channel", true)) {
                                channels = AppUtils.sortChannels(channels, true, 0);
                            } else {
                                channels = AppUtils.sortChannels(channels, false, 0);
                            }

                        }

                        System.out.println("All Channels size : " + channels.size());
                        // Creates the adapter only if the first load never did, for example when
                        // it failed or finished without a context.
                        if (adapter == null) {
                            adapter = new ChannelListAdapter(getContext(), getActivity(), channels);
                            adapter.setHasStableIds(true);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.clearChannels();
                            adapter.addChannels(channels);
                        }
                        swipeRefresh.setRefreshing(false);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    private void initViews() {
        // rootView is set in onCreateView, which runs before onActivityCreated, so the views exist
        // here.
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_all_channels);
        recyclerView = rootView.findViewById(R.id.rv_all_channels);
        // A grid with one span lays items out as a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        loadingDialog = new ProgressDialog(getContext(), R.style.CircularDialogTheme);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog, but touches outside it do not.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCancelled();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching; the fragment framework adds it to container.
        rootView = inflater.inflate(R.layout.fragment_user_channel, container, false);

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clears the static reference so nothing reaches this fragment through it while paused.
        activeInstance = null;
    }

    @Override
    public void onResume() {
        // Apply a follow/unfollow change made elsewhere to the matching channel in the list.
        if(prefs.getBoolean("channel_follow_unfollow_changed",false)) {

            try {
                for(int i=0;i<channels.size();i++)
                {

                    if(prefs.getString("channel_follow_unfollow_changed_user_id","")
                            .equalsIgnoreCase(((ChannelInfo)channels.get(i)).getUserId()))
                    {
                        // is_channel_followed picks the new state; a stored count wins, and only
                        // if none was written is the current count moved by one: 10 becomes 11 on
                        // follow or 9 on unfollow.
                        if (prefs.getBoolean("is_channel_followed", false)) {
                            ((ChannelInfo) (channels.get(i))).setFollowed(true);
                            int newValue = prefs.getInt("channel_follow_unfollow_changed_count",((ChannelInfo) (channels.get(i))).getFollowerCount()+1);
                            ((ChannelInfo) (channels.get(i))).setFollowerCount(newValue);

                            adapter.notifyDataSetChanged();
                        } else {

                            ((ChannelInfo) (channels.get(i))).setFollowed(false);
                            int newValue = prefs.getInt("channel_follow_unfollow_changed_count",((ChannelInfo) (channels.get(i))).getFollowerCount()-1);
                            ((ChannelInfo) (channels.get(i))).setFollowerCount(newValue);
                            adapter.notifyDataSetChanged();
                        }
                        prefsEditor.putBoolean("channel_follow_unfollow_changed",false).apply();
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        else
        {
            super.onResume();
        }

        super.onResume();
        // Published only after any pending change has been applied.
        activeInstance = this;
    }


}
