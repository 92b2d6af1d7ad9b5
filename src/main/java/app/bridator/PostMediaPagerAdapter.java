/*
 * Shows a post's media list as swipeable ViewPager pages, each inflated from one layout holding an
 * image view, a video container with thumbnail and play button, a page counter, a delete icon and
 * a dot row. The constructor merges pending names into the name list and video uris into the uri
 * list, and the name list's size is the page count. Each name is sorted into image or video by
 * substrings of its path. Media then comes from a local file, a matching uri in the uri list, or a
 * Firebase Storage download URL. The view fields are shared by all built pages, so usePage
 * re-points them before each page's callbacks touch them.
 */
package app.bridator;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.AddChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.userChannel.activity.UserChannel;

import com.bumptech.glide.Glide;
import com.seltavik.cc.northIndia.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Pager adapter whose page keys are the inflated page views themselves; the shared view fields
 * below only ever point at one page at a time.
 */
public class PostMediaPagerAdapter extends PagerAdapter {

    /**
     * Used to inflate pages, read preferences and start Glide loads; its activity class picks the
     * loading path, and bindVideo casts it to Activity.
     */
    private final Context context;
    private final DeleteListener deleteListener;
    /**
     * Thumbnail of the page last passed to usePage; onPageScrolled and bindVideo toggle it against
     * the play button.
     */
    ImageView thumbnail;
    /**
     * Root reference of the storage instance; channel media are resolved under
     * user_contribution/channel_media/ plus the file name.
     */
    private StorageReference storageRef;
    /**
     * File names or paths, one per page; after the constructor it also holds the pending names,
     * and its size drives getCount, the counter text and the dot row.
     */
    private ArrayList mediaNames;
    /**
     * Only read in the constructor, where its entries are appended to mediaNames.
     */
    private ArrayList pendingNames;
    /**
     * Uris searched by file name when no local file exists; on screens other than the channel and
     * comment ones it is also read by page position.
     */
    private ArrayList mediaUris;
    /**
     * Rebuilt on every instantiateItem, so it holds the dots of the page built last.
     */
    private ImageView[] dotViews;
    private int dotCount = 0;
    private final boolean showDelete;
    /**
     * When true, every page hides its media and shows either the upload banner or the
     * corrupt-media panel instead.
     */
    private Boolean uploading;
    /**
     * The constructor replaces this empty list with its argument, which may be null. Later code
     * adds uris here as thumbnails and downloads resolve, so onPlayClicked can find a page's video
     * by file name.
     */
    private ArrayList videoUris = new ArrayList();
    /**
     * Point at the page last passed to usePage, not at a fixed page.
     */
    private ImageView imageView, playButton;
    VideoView videoView;
    private RelativeLayout videoContainer;
    private ProgressBar progressBar;
    private FirebaseStorage storage;
    /**
     * One controller shared by all pages; it is replaced each time a video reports a size change.
     */
    private MediaController mediaController;

    /**
     * The caller's lists are changed in place: addAll and the duplicate removal both work on the
     * same list objects that were passed in.
     */
    public PostMediaPagerAdapter(ArrayList mediaNames, ArrayList pendingNames, ArrayList mediaUris, ArrayList videoUris,
                                 DeleteListener deleteListener, boolean delete, Context context, boolean uploading) {
        this.context = context;
        this.mediaNames = mediaNames;
        this.pendingNames = pendingNames;
        this.mediaUris = mediaUris;
        this.videoUris = videoUris;
        //concat both arrays to show all media
        this.deleteListener = deleteListener;
        this.showDelete = delete;
        this.uploading = uploading;
        storage = GlobalApplication.getStorage();
        // Create a storage reference from our app
        storageRef = storage.getReference();
        // Pending names go after the posted ones, and the first copy of a repeated name is kept.
        // For example, names [a.jpg, b.mp4] plus pending [b.mp4, c.jpg] become [a.jpg, b.mp4,
        // c.jpg], so three pages.
        if (this.pendingNames != null) {
            if (this.mediaNames == null) {
                this.mediaNames = new ArrayList();
            }
            this.mediaNames.addAll(this.pendingNames);
            this.mediaNames = removeDuplicatesKeepOrder(true, this.mediaNames);
        }
        // Video uris are appended to the uri list and repeats are dropped, so the name lookups in
        // instantiateItem and bindVideo can find them.
        if (this.videoUris != null) {
            if (this.mediaUris == null) {
                this.mediaUris = new ArrayList();
            }
            this.mediaUris.addAll(this.videoUris);
            this.mediaUris = removeDuplicates(this.mediaUris);
        }
    }

    @Override
    public int getCount() {
        // A null name list gives zero pages, so instantiateItem is never called in that case.
        return (mediaNames == null) ? 0 : mediaNames.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page stores its page-change listener in its tag. Removing it here stops a destroyed
        // page from receiving scroll events and re-pointing the shared fields at its detached
        // views.
        View pageView = (View) object;
        if (pageView.getTag() instanceof ViewPager.OnPageChangeListener) {
            ((ViewPager) container).removeOnPageChangeListener((ViewPager.OnPageChangeListener) pageView.getTag());
        }
        container.removeView(pageView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent; the view is added to the pager further down, after its
        // content is bound.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.post_image_slider_custom_layout, null);

        // declare view
        usePage(view);

        LinearLayout sliderDotspanel = (LinearLayout) view.findViewById(R.id.ll_slider_dots);
        TextView postCount = (TextView) view.findViewById(R.id.tv_post_count);
        // Each page has its own counter. It starts at 1 and is rewritten by onPageSelected, which
        // every live page registers.
        postCount.setText("1/" + mediaNames.size());

        ImageView deleteImageView = (ImageView) view.findViewById(R.id.iv_delete_media);

        RelativeLayout rr_corrupt_media = (RelativeLayout) view.findViewById(R.id.rr_corrupt_media);
        RelativeLayout rrUploadMoreThanOne = (RelativeLayout) view.findViewById(R.id.rr_post_uploading);
        TextView tv_uploading_one = (TextView) view.findViewById(R.id.tv_uploading_one);
        // Hidden by default; only the uploading branch below can show it.
        rrUploadMoreThanOne.setVisibility(View.GONE);

        if (showDelete) {
            deleteImageView.setVisibility(View.VISIBLE);
        } else {
            deleteImageView.setVisibility(View.GONE);
        }

        // Three conditions must all hold to show the upload animation instead of the corrupt-media
        // panel: uploading mode, the upload flag stored in preferences, and a first name
        // containing the stored post_time text.
        if (uploading) {
            if (GlobalApplication.getPreferences(context).getBoolean("is_channel_media_uploading", false)) {
                if (mediaNames != null && mediaNames.size() > 0) {
                    if (mediaNames.get(0).toString().contains(GlobalApplication.getPreferences(context).getString("post_time", ""))) {
                        rr_corrupt_media.setVisibility(View.GONE);
                        // show uploading animation
                        rrUploadMoreThanOne.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_right_uploading_continous);
                        tv_uploading_one.startAnimation(animation);
                    } else {
                        rr_corrupt_media.setVisibility(View.VISIBLE);
                    }
                } else {
                    rr_corrupt_media.setVisibility(View.VISIBLE);
                }
            } else {
                rr_corrupt_media.setVisibility(View.VISIBLE);
            }
            // In uploading mode the delete icon, counter, image and video are hidden whichever
            // panel was chosen.
            deleteImageView.setVisibility(View.GONE);
            postCount.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
        } else {
            rr_corrupt_media.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.VISIBLE);
            postCount.setVisibility(View.VISIBLE);

            // A page counts as a video when its name contains any of these substrings, not only as
            // an ending. For example, "clip.mp4" goes to bindVideo, while "photo.jpg" takes the
            // image branch.
            if (mediaNames.get(position).toString().contains(".mp4")
                    || mediaNames.get(position).toString().contains("video/media")
                    || mediaNames.get(position).toString().contains("document/video")
                    || mediaNames.get(position).toString().contains("Camera/video")
                    || mediaNames.get(position).toString().contains(".mov")
                    || mediaNames.get(position).toString().contains(".3gp")
                    || mediaNames.get(position).toString().contains(".mkv")
                    || mediaNames.get(position).toString().contains(".webm")
                    || mediaNames.get(position).toString().contains(".avi")
                    || mediaNames.get(position).toString().contains(".divx")
                    || mediaNames.get(position).toString().contains(".f4v")
                    || mediaNames.get(position).toString().contains(".flv")
                    || mediaNames.get(position).toString().contains(".mpeg")
                    || mediaNames.get(position).toString().contains(".vob")
                    || mediaNames.get(position).toString().contains(".wmv")
                    || mediaNames.get(position).toString().contains(".xvid")) {
                // A failure while binding the video is printed, and the page is still added to the
                // pager.
                try {
                    bindVideo(position, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On AddChannelPost every uri that looks like a video is appended to videoUris
                // each time a video page is built. onPlayClicked stops at the first match, so
                // repeated entries don't change which uri plays.
                if (context instanceof AddChannelPost) {
                    if (mediaUris != null && mediaUris.size() > 0) {
                        for (int i = 0; i < mediaUris.size(); i++) {
                            if (mediaUris.get(i).toString().contains(".mp4")
                                    || mediaUris.get(i).toString().contains("video/media")
                                    || mediaUris.get(i).toString().contains("document/video")
                                    || mediaUris.get(i).toString().contains("Camera/video")
                                    || mediaUris.get(i).toString().contains(".mov")
                                    || mediaUris.get(i).toString().contains(".3gp")
                                    || mediaUris.get(i).toString().contains(".mkv")
                                    || mediaUris.get(i).toString().contains(".webm")
                                    || mediaUris.get(i).toString().contains(".avi")
                                    || mediaUris.get(i).toString().contains(".divx")
                                    || mediaUris.get(i).toString().contains(".f4v")
                                    || mediaUris.get(i).toString().contains(".flv")
                                    || mediaUris.get(i).toString().contains(".mpeg")
                                    || mediaUris.get(i).toString().contains(".vob")
                                    || mediaUris.get(i).toString().contains(".wmv")
                                    || mediaUris.get(i).toString().contains(".xvid")) {
                                if (videoUris == null) {
                                    videoUris = new ArrayList();
                                }
                                videoUris.add(mediaUris.get(i));
                            }
                        }
                    }
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                try {
                    // Channel and comment screens try three sources in order: a cached file under
                    // the images path, then a non-video uri containing the file name, then a
                    // Firebase download URL.
                    if (context instanceof UserChannel || context instanceof OtherUsersChannel || context instanceof ActivityPostComments) {
                        String fileName = (String) mediaNames.get(position);
                        File file = new File(GlobalApplication.getImagesPath(context) + fileName);
                        if (file.exists()) {
                            // OFFLINE makes Picasso read only from its cache and the file, without
                            // going to the network.
                            Picasso.get().load(file).networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
                        } else {
                            // declare variables for getting index of uploaded image type file
                            int imageUploadFileUriIndex = 0;
                            boolean isImageUploadFileUriFound = false;

                            if (mediaUris != null && mediaUris.size() > 0) {

                                for (int j = 0; j < mediaUris.size(); j++) {
                                    // A uri matches when its text contains the file name and has
                                    // no ".mp4", which keeps a video uri with the same base name
                                    // out of the image view.
                                    if (mediaUris.get(j).toString().contains(fileName) && !mediaUris.get(j).toString().contains(".mp4")) {

                                        isImageUploadFileUriFound = true;
                                        imageUploadFileUriIndex = j;
                                        break;
                                    }
                                }
                            }
                            // fetch downloaded image file uri
                            if (isImageUploadFileUriFound) {

                                Uri imageUploadUri = (Uri) mediaUris.get(imageUploadFileUriIndex);
                                Picasso.get().load(imageUploadUri).into(imageView);

                            } else {
                                // The download URL arrives asynchronously. By then other pages may
                                // have been built, so the callback re-points the fields at this
                                // page before showing the image.
                                StorageReference m_ref = storageRef.child("user_contribution/channel_media/" + fileName);
                                m_ref.getDownloadUrl().addOnSuccessListener(uri -> {
                                    // render the image view after image downloaded
                                    System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : image file success : " + fileName);
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            usePage(view);
                                            showImage(uri);
                                        }
                                    });
                                });
                            }

                        }

                    } else {
                        // Other screens read the uri at the same index as the page. An index past
                        // the end lands in the catch below and leaves the image empty.
                        imageView.setImageURI((Uri) mediaUris.get(position));
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
        // The cast means this adapter works only inside a ViewPager, since it registers listeners
        // on it.
        ViewPager vp = (ViewPager) container;
        vp.addView(view);

        final TextView finalPostCount = postCount;
        // Every live page adds its own listener, so all of them run on each scroll or selection of
        // the pager.
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    usePage(view);
                    if (position < mediaNames.size()) {
                        if (!((String) mediaNames.get(position)).contains(".mp4")) {
                            if (mediaController != null) {
                                mediaController.hide();
                            }
                            pauseVideo();
                        } else {
                            // restore the play button when the page is scrolled back into view
                            if (playButton.getVisibility() == View.GONE) {
                                thumbnail.setVisibility(View.VISIBLE);
                                playButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the third of five pages, position 2, writes "3/5"; every live page's
                // counter receives the same text.
                String str = (position + 1) + "/" + mediaNames.size();
                finalPostCount.setText(str);
            }
        };
        vp.addOnPageChangeListener(pageListener);
        // destroyItem reads this tag to unregister the listener.
        view.setTag(pageListener);

        // The uri passed on is taken from mediaUris at the page's position, so the delete callback
        // relies on both lists sharing an order.
        deleteImageView.setOnClickListener(v -> {
            System.out.println("Deleted File Name : Adapter : " + mediaUris.get(position));
            deleteListener.onDelete(v, position, (Uri) mediaUris.get(position));
        });

        // Every page gets a full row of dots, one per page, all drawn with the inactive drawable.
        dotCount = 0;
        try {
            dotCount = getCount();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(context);
            dotViews[i].setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap between dots is 16 pixels whatever the screen
            // density.
            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dotViews[i], params);
        }
        return view;

    }

    // Points the view fields at one page's views: the pager builds its neighbours too, so a load, click or
    // video event of a page first turns the fields back to that page
    private void usePage(View view) {
        imageView = (ImageView) view.findViewById(R.id.imageView);
        videoView = (VideoView) view.findViewById(R.id.video_view);
        videoContainer = (RelativeLayout) view.findViewById(R.id.rr_video_view);
        playButton = (ImageView) view.findViewById(R.id.iv_play_video);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_video_view);
        thumbnail = (ImageView) view.findViewById(R.id.iv_video_thumbnail);
    }

    /**
     * Loads into whatever imageView points at, so callers run usePage first.
     */
    private void showImage(Uri uri) {
        Picasso.get().load(uri).into(imageView);
    }

    /**
     * Works in place and returns the same list. A LinkedHashSet keeps the first copy of each
     * element in its original order, using equals and hashCode; for example [u1, u2, u1] becomes
     * [u1, u2].
     */
    public static ArrayList removeDuplicates(ArrayList arrayList) {

        // Create a new LinkedHashSet
        Set set = new LinkedHashSet<>();

        // Add the arraylist elements to the set
        set.addAll(arrayList);

        // Clear the list
        arrayList.clear();

        //add the elements of set with no duplicates to the list
        arrayList.addAll(set);

        return arrayList;
    }

    /**
     * Returns the same result as removeDuplicates: the list, changed in place, with the first copy
     * of each element kept in order.
     */
    public static ArrayList removeDuplicatesKeepOrder(boolean isKeepOrder, ArrayList arrayList) {
        // Create a new LinkedHashSet
        Set set = new LinkedHashSet<>();

        // Add the arraylist elements to the set
        set.addAll(arrayList);

        // Clear the list
        arrayList.clear();

        //add the elements of set with no duplicates to the list
        arrayList.addAll(set);

        return arrayList;
    }

    /**
     * Called from a page's delete icon with the clicked view, the page position and the uri at
     * that position in mediaUris.
     */
    public interface DeleteListener {
        public void onDelete(View view, int position, Uri uri);
    }

    /**
     * Acts on the page last passed to usePage. Hide and pause run only while the video plays, each
     * in its own try so one failure doesn't skip the other. stopPlayback then always runs on a
     * non-null view, so playing again needs a new setVideoURI, which onPlayClicked does.
     */
    public void pauseVideo() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                System.out.println("Video pause call while video playing");
                try {
                    if (mediaController != null) {
                        mediaController.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    videoView.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                videoView.stopPlayback();
            } catch (Exception e) {
                System.out.println("Video pause outer issue: " + e);
            }
        }
    }

    /**
     * Shows the thumbnail, play button and progress bar and keeps the video view hidden until play
     * is tapped. It then picks a thumbnail source and registers this page's play and player
     * listeners. Uris found here are also recorded in videoUris for playback.
     */
    private void bindVideo(int position, View page) {
        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file");
        imageView.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);

        thumbnail.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        boolean isImageUploadFileUriFound = false;
        int imageUploadFileUriIndex = 0;
        if (mediaNames != null && mediaNames.size() > 0) {
            if ((context instanceof UserChannel || context instanceof OtherUsersChannel || context instanceof ActivityPostComments)) {
                // Glide cannot start a load for a destroyed activity, so no thumbnail is requested
                // in that case.
                if (!((Activity) context).isDestroyed()) {
                    String fileName = (String) mediaNames.get(position);
                    File file = new File(GlobalApplication.getImagesPath(context) + fileName);
                    if (file.exists()) {
                        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file found : glide called : " + fileName);
                        // No disk or memory cache, so each bind reads the local file again.
                        Glide.with(context).load(file).fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .error(R.drawable.default_image)
                                .into(thumbnail);
                    } else {
                        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file not found : glide called : " + fileName);
                        if (mediaUris != null && mediaUris.size() > 0) {
                            for (int j = 0; j < mediaUris.size(); j++) {
                                // Unlike the image lookup, a match here needs both the file name
                                // and ".mp4" in the uri text.
                                if (mediaUris.get(j).toString().contains(fileName) && mediaUris.get(j).toString().contains(".mp4")) {
                                    isImageUploadFileUriFound = true;
                                    imageUploadFileUriIndex = j;
                                    break;
                                }
                            }
                        }
                        if (isImageUploadFileUriFound) {
                            System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video uri found : glide called : " + fileName);
                            Uri fileUri = (Uri) mediaUris.get(imageUploadFileUriIndex);
                            if (videoUris == null) {
                                videoUris = new ArrayList();
                            }
                            // Recording the uri lets onPlayClicked play it directly instead of
                            // fetching a download URL.
                            videoUris.add(fileUri);
                            Glide.with(context).load(fileUri).fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .error(R.drawable.default_image)
                                    .into(thumbnail);
                        } else {
                            System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video uri not found : firebase called : glide called : " + fileName);
                            // This is the last resort: the download URL is fetched, and once it
                            // arrives the fields are re-pointed at this page before the thumbnail
                            // loads.
                            StorageReference m_ref = storageRef.child("user_contribution/channel_media/" + fileName);
                            m_ref.getDownloadUrl().addOnSuccessListener(uri -> {
                                usePage(page);
                                loadThumbnail(uri);

                            });
                        }

                    }
                }
            } else {
                // Outside the channel and comment screens, the uri at the page's position is
                // treated as a file path for the thumbnail.
                File file = new File(String.valueOf(mediaUris.get(position)));
                if (!((Activity) context).isDestroyed()) {
                    Glide.with(context).load(file).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.default_image)
                            .into(thumbnail);
                }
            }
        } else {
            // With no names, a uri on the Firebase Storage download host is loaded as a Uri;
            // anything else is read as a local file path.
            if (String.valueOf(mediaUris.get(position)).contains("https://firebasestorage.googleapis.com")) {
                System.out.println("Final Media URI : position : If : " + position + " : URI : " + mediaUris.get(position));
                Glide.with(context).load((Uri) mediaUris.get(position)).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.default_image)
                        .into(thumbnail);
            } else {

                System.out.println("Final Media URI : position : Else : " + position + " : URI : " + mediaUris.get(position));
                File file = new File(String.valueOf(mediaUris.get(position)));
                if (!((Activity) context).isDestroyed()) {
                    Glide.with(context).load(file).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.default_image)
                            .into(thumbnail);
                }
            }
        }
        // Hidden as soon as the loads are started, not when they finish, because Glide and the
        // download URL complete later.
        progressBar.setVisibility(View.GONE);
        // click listener
        playButton.setOnClickListener(v -> onPlayClicked(position, page));
        // when buffering starts or ends
        videoView.setOnInfoListener((mediaPlayer, i, i1) -> {
            usePage(page);
            return onVideoInfo(mediaPlayer, i, i1);
        });

        // when video is ready to play
        videoView.setOnPreparedListener(mediaPlayer -> {
            usePage(page);
            onVideoPrepared(mediaPlayer);
        });
        // when video error while playing
        videoView.setOnErrorListener((mediaPlayer, i, i1) -> {
            usePage(page);
            return onVideoError(mediaPlayer, i, i1);
        });
        // when video ended
        videoView.setOnCompletionListener(mediaPlayer -> {
            usePage(page);
            onVideoCompletion(mediaPlayer);
        });
    }

    /**
     * Shows the play button again so the user can restart, which goes back through onPlayClicked.
     */
    private void onVideoCompletion(MediaPlayer mediaPlayer) {
        playButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        System.out.println("Video Play Error : complete listener");
    }

    /**
     * Returning true for extra code -1010 marks the error as handled by this listener. For any
     * other code playback is stopped and false is returned, leaving VideoView to run its own error
     * handling.
     */
    private boolean onVideoError(MediaPlayer mediaPlayer, int i, int i1) {
        System.out.println("Video Play Error : ");
        if (i1 == -1010) {
            return true;
        }
        videoView.stopPlayback();
        return false;
    }

    /**
     * The controller is attached only once the player reports a video size, so it is anchored to a
     * view that has dimensions.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        System.out.println("Video Play Error : setOnPreparedListener");
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> onVideoSizeChanged(mp, width, height));
    }

    /**
     * Each size change creates a new controller and replaces the shared field. That field is the
     * one pauseVideo and onPageScrolled hide.
     */
    private void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (videoView != null) {
            mediaController = new MediaController(context);
            progressBar.setVisibility(View.GONE);
            // set media controller to video view
            videoView.setMediaController(mediaController);
            mediaController.setAnchorView(videoView);
        }
    }

    /**
     * Returning true marks buffering start and end as handled; any other info code returns false.
     */
    private boolean onVideoInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // buffering started
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == i) {
            progressBar.setVisibility(View.VISIBLE);
            System.out.println("setOnInfoListener video start");
            return true;
        }
        // buffering ended
        else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == i) {
            progressBar.setVisibility(View.GONE);
            System.out.println("setOnInfoListener video end");
            return true;
        }
        return false;
    }

    private void onPlayClicked(int position, View page) {
        usePage(page);
        progressBar.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        thumbnail.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        try {
            if (videoView != null) {
                videoView.stopPlayback();
                if (mediaNames != null && mediaNames.size() > 0) {
                    // the video of the tapped page is the one whose uri holds its file name
                    int videoIndex = -1;
                    for (int j = 0; videoUris != null && j < videoUris.size(); j++) {
                        if (videoUris.get(j).toString().contains(mediaNames.get(position).toString())) {
                            videoIndex = j;
                            break;
                        }
                    }
                    // An entry equal to "file_found.mp4", ignoring case, is not played directly;
                    // that case and a missing entry both fall back to fetching the download URL.
                    if (videoIndex >= 0 && !videoUris.get(videoIndex).toString().equalsIgnoreCase("file_found.mp4")) {
                        if (videoView != null) {
                            videoView.stopPlayback();
                            videoView.setVideoURI((Uri) videoUris.get(videoIndex));
                            videoView.start();
                            thumbnail.setVisibility(View.GONE);
                            videoView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String fileName = (String) mediaNames.get(position);
                        StorageReference m_ref = storageRef.child("user_contribution/channel_media/" + fileName);
                        m_ref.getDownloadUrl().addOnSuccessListener(uri -> {
                            usePage(page);
                            playVideo(uri);
                        });
                    }
                } else {
                    // With no names, the first entry of videoUris plays if there is one, otherwise
                    // the uri at the page's position.
                    if (videoView != null) {
                        videoView.stopPlayback();
                        if (videoUris != null && videoUris.size() > 0) {
                            videoView.setVideoURI((Uri) videoUris.get(0));
                        } else {
                            videoView.setVideoURI((Uri) mediaUris.get(position));
                        }
                        videoView.start();
                        thumbnail.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The uri is stored so a later tap on the same page finds it by name and plays without another
     * download.
     */
    private void playVideo(Uri uri) {
        if (videoUris == null) {
            videoUris = new ArrayList();
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoUris.add(uri);
            videoView.setVideoURI(uri);
            // continue on the main thread once the video source is set
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new StartVideoRunnable(this));
        }
    }

    /**
     * Stores the download uri for onPlayClicked. The Glide load uses the application context, so
     * it is not bound to the activity's lifecycle.
     */
    private void loadThumbnail(Uri uri) {
        if (videoUris == null) {
            videoUris = new ArrayList();
        }
        videoUris.add(uri);
        Glide.with(context.getApplicationContext()).load(uri).fitCenter()
                .transform(new CenterCrop())
                .error(R.drawable.default_image)
                .into(thumbnail);
    }
}
