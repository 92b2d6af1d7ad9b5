/*
 * Supplies the pages of a ViewPager that shows one post's media, one page per entry in mediaNames,
 * each page being either an image or a video with a thumbnail and a play button. A name decides
 * where its content comes from: a local cached file, a matching entry in mediaUris, the uriByName
 * map, or a download URL fetched from Firebase Storage under user_contribution/channel_media/.
 * Video URIs found while loading are cached per position in videoUriByPosition so the play button
 * can start them later. Every page registers its own page-change listener on the pager, tracked in
 * pageListeners so destroyItem can remove it. Delete taps are forwarded to the DeleteListener with
 * the page position.
 */
package app.bridator;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.userChannel.activity.UserChannel;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import resources.DrawableLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class PostMediaPagerAdapter2 extends PagerAdapter {

    /**
     * Uris searched by substring for a page's name when its name holds the current-user/userId
     * pattern and no local file exists; deduplicated in the constructor.
     */
    private ArrayList mediaUris;
    /**
     * Names that drive the adapter: their count is the page count, and each name decides whether
     * its page is an image or a video and how it is looked up.
     */
    private ArrayList mediaNames;
    /**
     * Lookup from a media name to its Uri, used for names that lack the current user id and for
     * video names that lack the current-user/userId pattern.
     */
    private HashMap uriByName;
    /**
     * Joined as "<currentUserId>_<userId>" to recognise names of files stored under that prefix.
     */
    private String userId;
    private LayoutInflater inflater;
    private final Context context;
    private final DeleteListener deleteListener;

    private StorageReference storageRef;
    private FirebaseStorage storage;

    private int pageCount = 0;
    private ImageView dots[];
    ArrayList videoUris = new ArrayList();
    /**
     * One controller shared by the adapter; each loadPlayVideo call replaces it, so playVideo
     * attaches whichever was created last.
     */
    MediaController mediaController;
    /**
     * Filled by loadPlayVideo (directly or when a Storage lookup succeeds) and read by playVideo;
     * a missing entry makes playVideo fetch the URL itself.
     */
    private final HashMap<Integer, Uri> videoUriByPosition = new HashMap<>();
    /**
     * Keyed by the page view returned from instantiateItem, which is the same object destroyItem
     * receives, so each page's listener can be found and removed.
     */
    private final HashMap<Object, ViewPager.OnPageChangeListener> pageListeners = new HashMap<>();

    /**
     * Both lists are deduplicated in place, so the caller's own list objects end up without
     * repeats too.
     */
    public PostMediaPagerAdapter2(Context context, ArrayList mediaUris, ArrayList mediaNames, HashMap uriByName, String userId, DeleteListener deleteListener) {
        this.context = context;
        this.mediaUris = mediaUris;
        this.mediaNames = mediaNames;
        this.uriByName = uriByName;
        this.userId = userId;
        this.deleteListener = deleteListener;

        storage = GlobalApplication.getStorage();
        storageRef = storage.getReference();

        // A null mediaNames is left null, and getCount then reports zero pages.
        if (mediaNames != null) {
            this.mediaNames = PostMediaPagerAdapter2.removeDuplicates(true, mediaNames);
        }

        if (this.mediaUris != null && this.mediaUris.size() > 0) {
            this.mediaUris = PostMediaPagerAdapter2.removeDuplicates(this.mediaUris);
        }
    }

    /**
     * The listener is called with view first and position second.
     */
    private void notifyDelete(int position, View v) {
        deleteListener.onDelete(v, position);
    }

    public interface DeleteListener {
        void onDelete(View v, int position);
    }

    // Remove duplicates from the ArrayList, keeping the original order
    public static ArrayList removeDuplicates(ArrayList list) {
        Set set = new LinkedHashSet<>();
        set.addAll(list);
        // The passed list itself is emptied and refilled from the ordered set, so for [a, b, a]
        // the caller's list becomes [a, b] and the same object is returned.
        list.clear();
        list.addAll(set);
        return list;
    }

    // Following method will
    // Remove duplicates from
    // the ArrayList
    public static ArrayList removeDuplicates(boolean bool, ArrayList list) {
        // Create a new LinkedHashSet
        Set set = new LinkedHashSet<>();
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

    private static void hideProgress(ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the progress bar when buffering starts and hides it when buffering ends, returning
     * true only for those two events so others are reported as unhandled.
     */
    private static boolean onVideoInfo(ProgressBar progressBar, MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            progressBar.setVisibility(View.GONE);
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * With a cached URI the video starts at once; otherwise the download URL is requested from
     * Storage and the result goes to VideoUrlListener.
     */
    private void playVideo(ProgressBar progressBar, VideoView videoView, ImageView iv_play_video, ImageView iv_video_thumbnail, int position, View v) {
        progressBar.setVisibility(View.VISIBLE);
        Uri videoUri = videoUriByPosition.get(position);
        if (videoUri != null) {
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();
            iv_play_video.setVisibility(View.GONE);
            iv_video_thumbnail.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.start();
            // Anchored after start so the controls attach to the now visible video view.
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
        } else {
            StorageReference mediaRef = storageRef.child("user_contribution/channel_media/" + mediaNames.get(position));
            mediaRef.getDownloadUrl().addOnSuccessListener(new VideoUrlListener(videoView, iv_play_video, iv_video_thumbnail));
        }
        // Hides the spinner after 2000 ms whatever the playback state, so a slow Storage lookup
        // does not leave it spinning; the info listener can show it again on buffering.
        new Handler().postDelayed(() -> {
            hideProgress(progressBar);
        }, 2000);
        videoView.setOnInfoListener((mediaPlayer, what, extra) -> onVideoInfo(progressBar, mediaPlayer, what, extra));
    }

    /**
     * Restores only the play button; the thumbnail stays hidden and the last video frame remains
     * visible.
     */
    private static void onVideoComplete(ImageView iv_play_video, MediaPlayer mp) {
        iv_play_video.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the page into its idle video state (thumbnail plus play button, video hidden), loads
     * the thumbnail, records the video URI for playVideo, then wires the play and completion
     * listeners.
     */
    private void loadPlayVideo(ImageView imageView, RelativeLayout rl_video_view, ImageView iv_play_video, VideoView videoView, ProgressBar progressBar, int position, ImageView iv_video_thumbnail) {
        System.out.println("loadPlayVideo called");
        imageView.setVisibility(View.GONE);
        rl_video_view.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        iv_video_thumbnail.setVisibility(View.VISIBLE);
        iv_play_video.setVisibility(View.VISIBLE);
        mediaController = new MediaController(context);
        // The context must be a BaseNavigationActivity or this cast throws; a destroyed activity
        // skips all lookups, but the listeners below are still set.
        if (!((BaseNavigationActivity) context).isDestroyed()) {
            // Names with the "<currentUserId>_<userId>" pattern are tried in order: cached file in
            // the images path, then a matching .mp4 entry in mediaUris, then Storage.
            if (((String) mediaNames.get(position)).contains(FirestoreHelper.getCurrentUserId() + "_" + this.userId)) {
                String str = (String) mediaNames.get(position);
                System.out.println("Adapter : showRefreshedPostsData : Pager Adapter :contains video file name : " + str);
                File file = new File(GlobalApplication.getImagesPath(context) + str);
                boolean exists = file.exists();
                // A local file is used only as the thumbnail; no URI is cached for this position,
                // so playVideo falls back to Storage.
                if (exists) {
                    Glide.with(context).load(file).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.default_image).into(iv_video_thumbnail);
                } else {
                    boolean fileLocationExists = false;
                    int loop = 0;
                    if (mediaUris != null && mediaUris.size() > 0) {
                        for (int i = 0; i < mediaUris.size(); i++) {
                            // Takes the first Uri whose text contains both the name and ".mp4", so
                            // an image Uri containing the same name is not chosen.
                            if (((Uri) mediaUris.get(i)).toString().contains(str) && ((Uri) mediaUris.get(i)).toString().contains(".mp4")) {
                                fileLocationExists = true;
                                loop = i;
                                break;
                            }
                        }
                    }
                    if (fileLocationExists) {
                        Uri uri = (Uri) mediaUris.get(loop);
                        if (videoUris == null) {
                            videoUris = new ArrayList();
                        }
                        videoUris.add(uri);
                        videoUriByPosition.put(position, uri);
                        Glide.with(context).asBitmap().load(uri).fitCenter().skipMemoryCache(true).error(R.drawable.default_image).into(iv_video_thumbnail);
                    } else {
                        StorageReference mediaRef = storageRef.child("user_contribution/channel_media/" + str);
                        // Runs asynchronously; if play is tapped before this succeeds, playVideo
                        // does its own Storage lookup for the same name.
                        mediaRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                if (videoUris == null) {
                                    videoUris = new ArrayList();
                                }
                                videoUris.add(uri);
                                videoUriByPosition.put(position, uri);
                                Glide.with(context).asBitmap().load(uri).fitCenter().skipMemoryCache(true).error(R.drawable.default_image).into(iv_video_thumbnail);
                            }
                        });
                    }
                }
            } else {
                // If the name is missing from uriByName, String.valueOf yields the text "null", so
                // the file check fails.
                String str2 = String.valueOf(uriByName.get(mediaNames.get(position)));
                System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file name : " + str2);
                File file2 = new File(str2);
                if (videoUris == null) {
                    videoUris = new ArrayList();
                }
                videoUris.add((Uri) uriByName.get(mediaNames.get(position)));
                // Cached for playVideo, which plays this Uri directly without any Storage lookup.
                videoUriByPosition.put(position, (Uri) uriByName.get(mediaNames.get(position)));
                if (!((BaseNavigationActivity) context).isDestroyed()) {
                    boolean exists2 = file2.exists();
                    if (exists2) {
                        Glide.with(context).load(file2).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.default_image).into(iv_video_thumbnail);
                    } else {
                        Glide.with(context).load((Uri) uriByName.get(mediaNames.get(position))).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.default_image).into(iv_video_thumbnail);
                    }
                }
            }
        }
        // The spinner is hidden as soon as loading has been started, since thumbnails load on
        // their own; playVideo shows it again.
        progressBar.setVisibility(View.GONE);
        // The lambdas capture this page's views and position, so each page plays its own item.
        iv_play_video.setOnClickListener((View v) -> playVideo(progressBar, videoView, iv_play_video, iv_video_thumbnail, position, v));
        videoView.setOnCompletionListener((MediaPlayer mp) -> onVideoComplete(iv_play_video, mp));
    }

    @Override
    public int getCount() {
        // Counts names after deduplication, so duplicate names produce one page.
        return mediaNames == null ? 0 : mediaNames.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Unregistering is needed because every page adds a listener to the shared pager; without
        // it, destroyed pages would keep receiving scroll events.
        ViewPager.OnPageChangeListener pageListener = pageListeners.remove(object);
        if (pageListener != null) {
            ((ViewPager) container).removeOnPageChangeListener(pageListener);
        }
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the pager explicitly below.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.edit_post_image_slider_custom_layout, null);
        ImageView imageView = layout.findViewById(R.id.imageView);
        VideoView videoView = layout.findViewById(R.id.video_view);
        RelativeLayout rl_video_view = layout.findViewById(R.id.rr_video_view);
        ImageView iv_play_video = layout.findViewById(R.id.iv_play_video);
        ProgressBar progressBar = layout.findViewById(R.id.pb_video_view);
        ImageView iv_video_thumbnail = layout.findViewById(R.id.iv_video_thumbnail);
        LinearLayout silderDotPanel = layout.findViewById(R.id.ll_slider_dots);
        TextView tv_post_count = layout.findViewById(R.id.tv_post_count);
        // Every new page starts at "1/N"; onPageSelected corrects it once a page is selected.
        tv_post_count.setText("1/" + mediaNames.size());
        ImageView btDelete = layout.findViewById(R.id.iv_delete_media);

        // Names containing the current user id take the cache/mediaUris/Storage route; other names
        // are resolved through uriByName.
        if (((String) mediaNames.get(position)).contains(FirestoreHelper.getCurrentUserId())) {
            if (AppUtils.isVideoFileName((String) mediaNames.get(position))) {
                loadPlayVideo(imageView, rl_video_view, iv_play_video, videoView, progressBar, position, iv_video_thumbnail);
            } else {
                imageView.setVisibility(View.VISIBLE);
                rl_video_view.setVisibility(View.GONE);
                try {
                    // Only these activity types get the lookup chain; any other context shows
                    // mediaUris at this page's index directly.
                    if ((this.context instanceof UserChannel) || (this.context instanceof OtherUsersChannel) || (this.context instanceof ActivityPostComments) || (this.context instanceof ActivityEditChannelPost)) {
                        if (!((BaseNavigationActivity) context).isDestroyed()) {
                            String str3 = (String) mediaNames.get(position);
                            if (str3.contains(FirestoreHelper.getCurrentUserId() + "_" + this.userId)) {
                                File file3 = new File(GlobalApplication.getImagesPath(context) + str3);
                                boolean exists3 = file3.exists();
                                if (exists3) {
                                    Picasso.get().load(file3).networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
                                } else {
                                    boolean str3Contains = false;
                                    int loop = 0;
                                    if (mediaUris != null && mediaUris.size() > 0) {
                                        for (int i = 0; i < mediaUris.size(); i++) {
                                            // Excludes ".mp4" Uris so an image page never picks
                                            // the video with the same name.
                                            if (((Uri) mediaUris.get(i)).toString().contains(str3) && !((Uri) mediaUris.get(i)).toString().contains(".mp4")) {
                                                str3Contains = true;
                                                loop = i;
                                                break;
                                            }
                                        }
                                    }
                                    if (str3Contains) {
                                        Uri uri = (Uri) mediaUris.get(loop);
                                        Picasso.get().load(uri).into(imageView);
                                    } else {
                                        StorageReference mediaRef = storageRef.child("user_contribution/channel_media/" + str3);
                                        mediaRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                            @Override
                                            public void onSuccess(Uri uri) {
                                                Picasso.get().load(uri).into(imageView);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // Indexes mediaUris by page position; an out-of-range index raises
                                // IndexOutOfBoundsException, which the catch below logs, leaving
                                // the image empty.
                                imageView.setImageURI((Uri) mediaUris.get(position));
                            }
                        }
                    } else {
                        imageView.setImageURI((Uri) mediaUris.get(position));
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Uri uri = (Uri) uriByName.get(mediaNames.get(position));
            // A page is treated as video if either the Uri or the name says so.
            if (AppUtils.isVideoUri(uri) || AppUtils.isVideoFileName((String) mediaNames.get(position))) {
                loadPlayVideo(imageView, rl_video_view, iv_play_video, videoView, progressBar, position, iv_video_thumbnail);
            } else {
                imageView.setVisibility(View.VISIBLE);
                rl_video_view.setVisibility(View.GONE);
                imageView.setImageURI(uri);
            }
        }
        final VideoView finalVideoView = videoView;
        final ImageView finalPlay_video = iv_play_video;
        final ImageView finalVideoThumbnail = iv_video_thumbnail;
        ((ViewPager) container).addView(layout);
        // Every live page receives scroll events for the whole pager, not only for itself.
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                try {
                    // The index i is the page being scrolled from; if its name has no ".mp4", this
                    // page's video is paused and the shared controls hidden, otherwise a hidden
                    // play button and thumbnail are shown again.
                    if (!((String) mediaNames.get(i)).toLowerCase().contains(".mp4")) {
                        if (mediaController != null) {
                            mediaController.hide();
                        }
                        if (finalVideoView.isPlaying()) {
                            finalVideoView.pause();
                        }
                    } else {
                        if (finalPlay_video.getVisibility() == View.GONE) {
                            finalVideoThumbnail.setVisibility(View.VISIBLE);
                            finalPlay_video.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows a one-based counter, for example position 2 of 5 pages displays "3/5".
                tv_post_count.setText((position + 1) + "/" + mediaNames.size());
            }
        };
        // Stored before registering so destroyItem can always find the listener for this view.
        pageListeners.put(layout, pageListener);
        ((ViewPager) container).addOnPageChangeListener(pageListener);

        // create a dot for each page to show on the page
        pageCount = 0;
        try {
            pageCount = getCount();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // LayoutParams margins are in pixels, giving 8 px either side of each dot.
            params.setMargins(8, 0, 8, 0);
            silderDotPanel.addView(dots[i], params);
        }

        // The position captured at creation is what the delete listener receives.
        btDelete.setOnClickListener((View v) -> notifyDelete(position, v));

        return layout;
    }
}
