/*
 * Shows user-contributed photos or videos as cards with author, media, timestamp, language, vote
 * counts and owner actions. Each MediaItem keeps its media as an encoded string, and MediaMapCodec
 * parses it into a map on every bind. The photo-or-video mode is fixed at construction and decides
 * which string is read, which storage folder paths resolve against, and which loading path runs.
 * Media URIs come first from a RecipePhotoVideoActivity host's cache, otherwise from a Firebase
 * Storage download URL. Votes, reports and deletes check the network and call FirestoreHelper,
 * then update the in-memory item, the host activity and a local database.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.torlenia.BackgroundTask;

import model.MediaItem;
import model.MediaMapCodec;
import model.MediaVote;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.seltavik.cc.northIndia.R;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import callbacks.CompletionCallback;
import callbacks.CountCallback2;

import resources.DrawableLoader;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Uses a raw ArrayList, so every element is cast to MediaItem where it is read, and adapter
 * positions index straight into it.
 */
public class MediaAdapter extends RecyclerView.Adapter {
    /**
     * Cast to Activity when storage listeners are added and when item height is computed, so the
     * adapter must be created with an Activity.
     */
    final Context context;
    /**
     * The caller's own list object, not a copy, so removals or edits made by the host are seen on
     * the next bind.
     */
    final ArrayList items;
    /**
     * Folder prefix joined to each stored media url, so a prefix "p/" and url "x.jpg" resolve to
     * "p/x.jpg".
     */
    final String storagePath;
    final boolean isPhotoMode;
    private final int imageHeight;
    private final String currentUserId;
    private final FirebaseStorage storage;
    private final SimpleDateFormat dateFormat;
    /**
     * Built lazily on first bind and then shared by every card.
     */
    private TableRow.LayoutParams itemLayoutParams = null;

    /**
     * The current user id and storage folder are read once here, so later account changes are not
     * seen by this adapter.
     */
    public MediaAdapter(Context context, ArrayList items, boolean isPhotoMode, int imageHeight) {
        this.context = context;
        this.items = items;
        this.imageHeight = imageHeight;
        this.isPhotoMode = isPhotoMode;
        storage = GlobalApplication.getStorage();
        currentUserId = FirestoreHelper.getCurrentUserId();
        storagePath = FirestoreHelper.getUserContributionPath(isPhotoMode);
        dateFormat = AppUtils.getDateTimeFormatter(context);
    }

    /**
     * Called on a worker thread from recordLike so the database insert stays off the UI thread.
     */
    private static void saveLikeLocally(MediaVote mediaVote) {
        GlobalApplication.getKetoDao().insertMediaVote(mediaVote);
        System.out.println("Like saved in local db");
    }

    /**
     * Writes to the same insertMediaVote store as likes, but the record carries a report flag
     * instead of a vote.
     */
    private static void saveReportLocally(MediaVote mediaVote) {
        GlobalApplication.getKetoDao().insertMediaVote(mediaVote);
        System.out.println("Report saved in local db");
    }

    /**
     * Does nothing without network. On success it stores a local report record with value 1, asks
     * the host to drop the card at position and closes the progress dialog. On failure it only
     * shows a toast and closes the dialog.
     */
    private void reportMedia(boolean isPhotoMode, int position, Map mediaMap) {
        if (AppUtils.isNetworkAvailable(context, true)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.report_progress));
            progressDialog.show();

            FirestoreHelper.uploadMedia((MediaItem) items.get(position), isPhotoMode, mediaMap, new CompletionCallback() {
                @Override
                public void onSuccess() {
                    recordReport((MediaItem) items.get(position), 1);
                    if (context instanceof RecipePhotoVideoActivity) {
                        ((RecipePhotoVideoActivity) context).removeItemAt(isPhotoMode, position);
                    }
                    AppUtils.showToastRes(context, R.string.report_item_success);
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Exception e) {
                    AppUtils.showToastRes(context, R.string.report_fail);
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Confirmation step before reporting the author; OK goes to submitReport and Cancel only
     * closes the dialog.
     */
    private void showReportUserDialog(final int position) {
        if (!AppUtils.isNetworkAvailable(context, true)) {
            return;
        }

        new AlertDialog.Builder(context)
                .setMessage(R.string.report_user_message)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> submitReport(position, dialog, which))
                .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> closeReportDialog(dialog, which))
                .show();
    }

    /**
     * Tapping the image goes through onImageClick with the resolved URI.
     */
    private void bindImageClick(final ImageView image, final Uri imageUri) {
        image.setOnClickListener(v -> onImageClick(image, imageUri, v));
    }

    /**
     * A null or blank url shows the default image and disables the view, so it cannot be tapped.
     * Otherwise the host's cached URI is used right away, or a download URL is fetched and handled
     * by onImageLoaded or onImageLoadFailed.
     */
    private void loadImage(final ImageView image, final String url, final ProgressBar progressBar) {
        if (url == null || url.trim().equalsIgnoreCase("")) {
            image.setImageResource(R.drawable.default_image);
            image.setEnabled(false);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // Clears the image left over from a recycled holder while the fetch runs.
        image.setImageResource(android.R.color.transparent);

        try {
            Uri imageUri = (context instanceof RecipePhotoVideoActivity)
                    ? ((RecipePhotoVideoActivity) context).getPhotoUri(url)
                    : null;

            // Cache hit: the image is shown and made tappable at once, with no storage request.
            if (imageUri != null) {
                Glide.with(context)
                        .load(imageUri)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.default_image)
                        .into(image);

                progressBar.setVisibility(View.GONE);

                bindImageClick(image, imageUri);
                return;
            }

            // Listeners registered with the Activity are removed when that activity stops, so late
            // results are dropped.
            storage.getReference().child(storagePath + url)
                    .getDownloadUrl()
                    .addOnSuccessListener((Activity) context, uri -> onImageLoaded(progressBar, image, url, uri))
                    .addOnFailureListener((Activity) context, e -> onImageLoadFailed(progressBar, image, e));
        } catch (Exception e) {
            // Also reached if the context cast to Activity fails; the card falls back to the
            // disabled default image.
            e.printStackTrace();
            image.setImageResource(R.drawable.default_image);
            image.setEnabled(false);
        }
    }

    /**
     * The play button opens the video through playVideo.
     */
    final void bindVideoClick(final ImageView videoPlay, final Uri videoUri) {
        videoPlay.setOnClickListener(v -> playVideo(videoUri, v));
    }

    /**
     * The play button starts hidden and is shown only once a video URI is known; a blank url
     * returns with it still hidden.
     */
    private void loadVideoThumbnail(final ImageView image, final String url, final ProgressBar progressBar,
                                    final ImageView videoPlayView) {
        videoPlayView.setVisibility(View.GONE);

        if (url == null || url.trim().equalsIgnoreCase("")) {
            return;
        }

        Uri videoUri = (context instanceof RecipePhotoVideoActivity)
                ? ((RecipePhotoVideoActivity) context).getVideoUri(url)
                : null;

        // Cache hit: the play button and thumbnail are set up right away, with no storage request.
        if (videoUri != null) {
            progressBar.setVisibility(View.GONE);
            videoPlayView.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(videoUri)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.default_image)
                    .into(image);

            bindVideoClick(videoPlayView, videoUri);
            return;
        }

        image.setImageResource(android.R.color.transparent);

        // Get reference to item media file
        StorageReference videoRef = storage.getReference().child(storagePath + url);

        // Show progress bar
        progressBar.setVisibility(View.VISIBLE);

        // Fetch item media download url
        videoRef.getDownloadUrl()
                .addOnSuccessListener((Activity) context, uri -> onVideoUrlLoaded(progressBar, videoPlayView, image, url, uri))
                .addOnFailureListener((Activity) context, e -> onVideoUrlFailed(progressBar, image, e));
    }

    /**
     * Maps a vote status to icon states: 1 highlights thumbs-up, -1 highlights thumbs-down, 0
     * highlights neither. Any other value leaves both icons as they were.
     */
    private void updateVoteIcons(final MediaViewHolder holder, final int voteStatus) {
        switch (voteStatus) {
            case 1:
                holder.voteUpImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_up_selected));
                holder.voteDownImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_down));
                break;
            case -1:
                holder.voteUpImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_up));
                holder.voteDownImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_down_selected));
                break;
            case 0:
                holder.voteUpImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_up));
                holder.voteDownImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_down));
                break;
        }
    }

    /**
     * The record is keyed by the owner id when it is non-empty, otherwise by the uploader's user
     * id, the same choice voteMedia makes. Each call creates a new single-thread executor for the
     * insert.
     */
    private void recordLike(MediaItem mediaItem, int vote) {
        MediaVote mediaVote = new MediaVote();
        String ownerId = mediaItem.getOwnerId();
        mediaVote.setUserId(AppUtils.isNotEmptyOrNull(ownerId) ? ownerId : mediaItem.getUserId());
        mediaVote.setItemType(mediaItem.getItemType());
        mediaVote.setTimeStamp(mediaItem.getTimestamp());
        mediaVote.setVote(vote);
        Executors.newSingleThreadExecutor().execute(() -> saveLikeLocally(mediaVote));
    }

    /**
     * Builds the same key as recordLike, but sets the report field instead of the vote.
     */
    private void recordReport(MediaItem mediaItem, int report) {
        MediaVote mediaVote = new MediaVote();
        String ownerId = mediaItem.getOwnerId();
        mediaVote.setUserId(AppUtils.isNotEmptyOrNull(ownerId) ? ownerId : mediaItem.getUserId());
        mediaVote.setItemType(mediaItem.getItemType());
        mediaVote.setTimeStamp(mediaItem.getTimestamp());
        mediaVote.setReport(report);
        Executors.newSingleThreadExecutor().execute(() -> saveReportLocally(mediaVote));
    }

    /**
     * Turns the current vote status and the button pressed into count deltas and a new status.
     * Pressing the same button again cancels the vote. For example, status 1 with thumbs-down
     * gives up -1, down +1 and vote -1. Any unknown status sends zero deltas and vote 0.
     */
    final void voteMedia(boolean up, final int position, final MediaViewHolder holder, int voteStatus) {
        final int upChange;
        final int downChange;
        final int vote;
        switch (voteStatus) {
            case 1:
                if (up) { // Same item voted again by current user so change to `no vote`
                    upChange = -1;
                    downChange = 0;
                    vote = 0;
                } else {
                    upChange = -1;
                    downChange = 1;
                    vote = -1;
                }
                break;
            case -1:
                if (up) {
                    upChange = 1;
                    downChange = -1;
                    vote = 1;
                } else {
                    upChange = 0;
                    downChange = -1;
                    vote = 0;
                }
                break;
            case 0:
                if (up) {
                    upChange = 1;
                    downChange = 0;
                    vote = 1;
                } else {
                    upChange = 0;
                    downChange = 1;
                    vote = -1;
                }
                break;
            default:
                upChange = 0;
                downChange = 0;
                vote = 0;
                break;
        }

        // The server entry is addressed by item type, owner-or-user id and item timestamp.
        String ownerId = ((MediaItem) items.get(position)).getOwnerId();

        FirestoreHelper.voteMedia(((MediaItem) items.get(position)).getItemType(),
                AppUtils.isNotEmptyOrNull(ownerId) ? ownerId : ((MediaItem) items.get(position)).getUserId(),
                ((MediaItem) items.get(position)).getTimestamp(),
                upChange, downChange, vote, new CountCallback2() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(final int upVote, final int downVote) {
                        if (context == null) {
                            return;
                        }

                        // Counts of zero or below are shown as "0" and stored clamped to 0.
                        holder.voteUpCount.setText((upVote > 0) ? AppUtils.formatCompactNumber(upVote) : "0");
                        holder.voteDownCount.setText((downVote > 0) ? AppUtils.formatCompactNumber(downVote) : "0");
                        updateVoteCounts(position, isPhotoMode, (upVote <= 0) ? 0 : upVote, (downVote <= 0) ? 0 : downVote);
                        ((MediaItem) items.get(position)).setVoteStatus(vote);

                        updateVoteIcons(holder, vote);
                        recordLike((MediaItem) items.get(position), vote);

                        // When vote counts change, sync with recipe photo-video fragment list
                        if (context instanceof RecipePhotoVideoActivity) {
                            ((RecipePhotoVideoActivity) context).updateItemVote(isPhotoMode, position, vote);
                        }
                    }
                });
    }

    /**
     * Parses the item's data string again, overwrites upVote and downVote, and re-encodes it into
     * the same photo or video field, so the next bind shows the new counts.
     */
    private void updateVoteCounts(int position, boolean isPhotoMode, int upVote, int downVote) {
        Map mediaMap = MediaMapCodec.parseMediaMap(isPhotoMode ? ((MediaItem) items.get(position)).getPhotoData() :
                ((MediaItem) items.get(position)).getVideoData());
        mediaMap.put("upVote", upVote);
        mediaMap.put("downVote", downVote);
        if (isPhotoMode) {
            ((MediaItem) items.get(position)).setPhotoData(MediaMapCodec.encodeMediaMap(mediaMap, isPhotoMode));
        } else {
            ((MediaItem) items.get(position)).setVideoData(MediaMapCodec.encodeMediaMap(mediaMap, isPhotoMode));
        }
    }

    /**
     * Uses a photo or video message to match the mode; only OK leads to deleteMedia.
     */
    private void confirmDelete(final int position, Map mediaMap) {
        new AlertDialog.Builder(context)
                .setMessage((isPhotoMode) ? R.string.photo_delete_msg : R.string.video_delete_msg)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> deleteMedia(mediaMap, position, dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> closeDeleteDialog(dialog, which))
                .show();
    }

    /**
     * Resolves mediaUrl from the storage root, with no storagePath prefix. Success and failure are
     * only logged.
     */
    final void deleteMediaFromStorage(String mediaUrl) {
        StorageReference storageRef = storage.getReference().child(mediaUrl);
        // Delete the file
        storageRef.delete()
                .addOnSuccessListener(aVoid -> logDeleteSuccess(aVoid))
                .addOnFailureListener(exception -> logDeleteFailure(mediaUrl, exception));
    }

    /**
     * The height comes from AppUtils.getWidthTimes16 with imageHeight and is computed only once,
     * so later changes to the Activity's width are not picked up.
     */
    private TableRow.LayoutParams getItemLayoutParams() {
        if (itemLayoutParams == null) {
            int itemHeight = AppUtils.getWidthTimes16((Activity) context, imageHeight);
            itemLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        }
        return itemLayoutParams;
    }

    /**
     * The map's mediaTimestamp must be numeric, or parseLong throws. DeleteMediaTask rebuilds the
     * user's remaining media list, and DeleteResultListener gets the url and position to finish
     * the delete.
     */
    private void deleteMedia(Map mediaMap, final int position,
                             DialogInterface dialog, int whichButton) {
        if (!AppUtils.isNetworkAvailable(context, true)) {
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(
                (isPhotoMode) ? R.string.photo_deleting_msg : R.string.video_deleting_msg));
        progressDialog.show();

        long mediaTimestamp = Long.parseLong(mediaMap.get("mediaTimestamp").toString());
        final String mediaUrl = mediaMap.get("url").toString();

        // Gets the full items list so the task can filter out the current user's other entries.
        new DeleteMediaTask(items, mediaTimestamp,
                new DeleteResultListener(this, progressDialog, mediaUrl, position)).execute();
    }

    private static void closeDeleteDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    private static void logDeleteSuccess(Void aVoid) {
        // File deleted successfully
        System.out.println("Media deleted from storage: ");
    }

    private static void logDeleteFailure(String mediaUrl, Exception exception) {
        // An error occurred
        System.out.println("Media not deleted from storage: " + mediaUrl);
    }

    private void onDeleteClick(int position, Map mediaMap, View v) {
        confirmDelete(position, mediaMap);
    }

    /**
     * Checks the network before the press animation, then hands off to LikeClickAction.
     */
    private void onLikeClick(MediaViewHolder holder, int position, View v) {
        if (AppUtils.isNetworkAvailable(context, true)) {
            AppUtils.pressShrink(v, new LikeClickAction(this, holder, position));
        }
    }

    /**
     * Same flow as onLikeClick, but hands off to DislikeClickAction.
     */
    private void onDislikeClick(MediaViewHolder holder, int position, View v) {
        if (AppUtils.isNetworkAvailable(context, true)) {
            AppUtils.pressShrink(v, new DislikeClickAction(this, holder, position));
        }
    }

    /**
     * Retitles the first menu entry for photo or video mode and forces icons to show;
     * ReportMenuListener handles the selection.
     */
    private void showOptionsMenu(final int position, Map mediaMap, View v) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_report_option, popupMenu.getMenu());

        popupMenu.getMenu().getItem(0).setTitle((isPhotoMode) ? R.string.report_user_photo : R.string.report_user_video);
        popupMenu.getMenu().getItem(0).setIcon(R.drawable.icn_report_media_icon);
        popupMenu.setForceShowIcon(true);
        popupMenu.setOnMenuItemClickListener(new ReportMenuListener(position, mediaMap));
        popupMenu.show();
    }

    /**
     * Reports the owner id when it is non-empty, falling back to the uploader id. If both are
     * null, nothing is sent. The callback receives the chosen id as reportId and the uploader id
     * as userId.
     */
    private void submitReport(final int position, DialogInterface dialog, int whichButton) {
        if (AppUtils.isNetworkAvailable(context, true)) {
            String reportedUserId = ((MediaItem) items.get(position)).getUserId();
            String ownerId = ((MediaItem) items.get(position)).getOwnerId();
            if (!AppUtils.isNotEmptyOrNull(ownerId)) {
                ownerId = reportedUserId;
            }
            if (ownerId != null) {
                final long reportTimestamp = System.currentTimeMillis();
                final String userId = ownerId;
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.report_progress));
                progressDialog.show();
                FirestoreHelper.reportContent(userId, reportedUserId, reportTimestamp,
                        new ReportSubmitCallback(this, userId, reportTimestamp, reportedUserId, progressDialog));
            }
        }
        // Runs on every path, including no network and a null id.
        dialog.dismiss();
    }

    private static void closeReportDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Fades the view in, then hands off to ImageClickAction.
     */
    private void onImageClick(ImageView image, Uri imageUri, View v) {
        AppUtils.fadeIn(v, 350, new ImageClickAction(this, image, imageUri));
    }

    /**
     * Ignored if the adapter is not in photo mode or has no context. Registering the URI with the
     * host lets later binds take the cached path in loadImage.
     */
    private void onImageLoaded(ProgressBar progressBar, ImageView image, String url, Uri imageUri) {
        if (context == null || !isPhotoMode) {
            return;
        }

        try {
            // Hide progress bar
            progressBar.setVisibility(View.GONE);

            // Load item image
            Glide.with(context)
                    .load(imageUri)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.default_image)
                    .into(image);

            bindImageClick(image, imageUri);

            if (context instanceof RecipePhotoVideoActivity) {
                ((RecipePhotoVideoActivity) context).registerPhotoUri(url, imageUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the card disabled on the default image, so a failed photo cannot be tapped.
     */
    private void onImageLoadFailed(ProgressBar progressBar, ImageView image, Exception e) {
        if (context == null || !isPhotoMode) {
            return;
        }

        progressBar.setVisibility(View.GONE);

        // Set default image
        System.out.println("Image failed:" + e);
        image.setImageResource(R.drawable.default_image);
        image.setEnabled(false);
    }

    private void playVideo(Uri videoUri, View v) {
        if (AppUtils.isNetworkAvailable(context, true)) {
            System.out.println("videoPlay uri = [" + videoUri.toString() + "]");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(videoUri, "video/*");
            context.startActivity(Intent.createChooser(intent, "Play using"));
        }
    }

    /**
     * Runs only in video mode. Glide loads into VideoUrlLoadListener, which is given the progress
     * bar, play button, image, URI and url.
     */
    private void onVideoUrlLoaded(ProgressBar progressBar, ImageView videoPlay, ImageView image, String url, Uri imageUri) {
        try {
            if (context == null || isPhotoMode) {
                return;
            }

            Glide.with(context)
                    .load(imageUri)
                    .into(new VideoUrlLoadListener(this, progressBar, videoPlay, image, imageUri, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike photo failures, the image view stays enabled here.
     */
    private void onVideoUrlFailed(ProgressBar progressBar, ImageView image, Exception e) {
        if (context == null || isPhotoMode) {
            return;
        }

        progressBar.setVisibility(View.GONE);

        // Show url failed
        System.out.println("Video url failed:" + e);
        image.setImageResource(R.drawable.default_image);
    }

    /**
     * The parsed map must contain "url" and "mediaTimestamp", plus "appLang" in video mode,
     * because toString is called on each value without a null check.
     */
    public void bindItem(MediaViewHolder holder, final int position) {
        // set image user name
        if (((MediaItem) items.get(position)).getUserType() == 1) {
            holder.userName.setText(context.getString(R.string.sign_in_guest_text));
        } else {
            holder.userName.setText(((MediaItem) items.get(position)).getUserName());
        }

        // Set user image
        String userImageUrl = ((MediaItem) items.get(position)).getUserImage();
        if (userImageUrl != null && !userImageUrl.trim().equalsIgnoreCase("")) {
            AppUtils.loadImageUrl(context, userImageUrl, holder.userImage, R.drawable.user_default, false);
        } else {
            holder.userImage.setImageResource(R.drawable.user_default);
        }

        // Obtain item map
        Map mediaMap = MediaMapCodec.parseMediaMap(isPhotoMode ? ((MediaItem) items.get(position)).getPhotoData() :
                ((MediaItem) items.get(position)).getVideoData());

        String url;
        if (isPhotoMode) { // Photos
            holder.videoPlay.setVisibility(View.GONE);
            url = mediaMap.get("url").toString();
            loadImage(holder.image, url, holder.progressBar);
        } else { // Videos
            url = mediaMap.get("url").toString();
            loadVideoThumbnail(holder.image, url, holder.progressBar, holder.videoPlay);
        }

        // An empty timestamp hides the time label; a non-numeric one such as "abc" throws
        // NumberFormatException and also hides it.
        String mediaTime = mediaMap.get("mediaTimestamp").toString();
        if (mediaTime == null || mediaTime.equalsIgnoreCase("")) {
            holder.mediaTime.setVisibility(View.GONE);
        } else {
            try {
                // The value is taken as epoch milliseconds and formatted with the context's
                // date-time formatter.
                Timestamp t = new Timestamp(Long.parseLong(mediaTime));
                holder.mediaTime.setText(dateFormat.format(t));
                holder.mediaTime.setVisibility(View.VISIBLE);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                holder.mediaTime.setVisibility(View.GONE);
            }
        }

        if (isPhotoMode) {
            holder.mediaLang.setVisibility(View.GONE);
        } else {
            // In video mode the language label is shown only when appLang is non-empty.
            if (AppUtils.isNotEmptyOrNull(mediaMap.get("appLang").toString())) {
                holder.mediaLang.setText(mediaMap.get("appLang").toString());
                holder.mediaLang.setVisibility(View.VISIBLE);
            } else {
                holder.mediaLang.setVisibility(View.GONE);
            }
        }

        // The uploader sees the delete button and everyone else sees the options menu; ids are
        // compared ignoring case.
        if (currentUserId.equalsIgnoreCase(((MediaItem) items.get(position)).getUserId())) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.optionButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.optionButton.setVisibility(View.VISIBLE);
        }

        // Listeners capture the position and map from this bind.
        holder.deleteButton.setOnClickListener(v -> onDeleteClick(position, mediaMap, v));

        try {
            // Counts must be stored as Integer; any other type or a missing value throws, and the
            // count shows "0".
            int upVote = (Integer) mediaMap.get("upVote");
            holder.voteUpCount.setText((upVote > 0) ? AppUtils.formatCompactNumber(upVote) : "0");
        } catch (Exception e) {
            e.printStackTrace();
            holder.voteUpCount.setText("0");
        }

        try {
            int downVote = (Integer) mediaMap.get("downVote");
            holder.voteDownCount.setText((downVote > 0) ? AppUtils.formatCompactNumber(downVote) : "0");
        } catch (Exception e) {
            e.printStackTrace();
            holder.voteDownCount.setText("0");
        }

        // Update vote icons
        updateVoteIcons(holder, ((MediaItem) items.get(position)).getVoteStatus());

        holder.voteUpImage.setOnClickListener(v -> onLikeClick(holder, position, v));
        holder.voteDownImage.setOnClickListener(v -> onDislikeClick(holder, position, v));

        holder.optionButton.setOnClickListener(v -> showOptionsMenu(position, mediaMap, v));

        // Every card gets the same cached height.
        holder.photoCard.setLayoutParams(getItemLayoutParams());
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.one_item_recipe_photo_video, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        bindItem((MediaViewHolder) viewHolder, position);
    }

    /**
     * Both vote badges inflate the same include layout, so their badge_image and badge_counter
     * views are looked up inside each include rather than across the whole item.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout photoCard;
        private final ImageView image;
        private final TextView userName;
        private final ImageView userImage;
        private final ProgressBar progressBar;
        private final ImageView videoPlay;
        private final ImageView deleteButton;
        private final TextView mediaTime;
        private final TextView mediaLang;

        private final RelativeLayout optionButton;

        final ImageView voteUpImage;
        private final TextView voteUpCount;
        final ImageView voteDownImage;
        private final TextView voteDownCount;

        public MediaViewHolder(View itemView) {
            super(itemView);

            photoCard = itemView.findViewById(R.id.photo_card);
            image = itemView.findViewById(R.id.image);
            userName = itemView.findViewById(R.id.user_name);
            userImage = itemView.findViewById(R.id.user_image);
            progressBar = itemView.findViewById(R.id.progress_bar);
            videoPlay = itemView.findViewById(R.id.video_play);
            deleteButton = itemView.findViewById(R.id.delete_item);
            mediaTime = itemView.findViewById(R.id.media_time);
            mediaLang = itemView.findViewById(R.id.media_lang);

            optionButton = itemView.findViewById(R.id.rl_option_item);

            View includeVoteUp = itemView.findViewById(R.id.vote_up_badge);
            voteUpImage = includeVoteUp.findViewById(R.id.badge_image);
            voteUpCount = includeVoteUp.findViewById(R.id.badge_counter);

            View includeVoteDown = itemView.findViewById(R.id.vote_down_badge);
            voteDownImage = includeVoteDown.findViewById(R.id.badge_image);
            voteDownCount = includeVoteDown.findViewById(R.id.badge_counter);
        }
    }

    /**
     * Rebuilds the current user's media list without the deleted timestamp, then saves it back as
     * one encoded string.
     */
    private class DeleteMediaTask extends BackgroundTask {
        private final ArrayList mediaList;
        private final long mediaTimestamp;
        private final CompletionCallback callback;
        private StringBuilder remainingJson;

        public DeleteMediaTask(ArrayList mediaList, long mediaTimestamp, CompletionCallback callback) {
            this.mediaList = mediaList;
            this.mediaTimestamp = mediaTimestamp;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Keeps only items uploaded by the current user whose timestamp differs from the deleted
         * one; items with non-numeric timestamps are dropped. For example, the user's timestamps
         * 10, 20 and 30 with 20 deleted give the encodings of 10 and 30 joined by "#@@#".
         */
        @Override
        protected void doInBackground() {
            ArrayList<Map<String, Object>> remainingMediaItems = new ArrayList<>();
            for (Object item : mediaList) {
                if (currentUserId.equalsIgnoreCase(((MediaItem) item).getUserId())) {
                    try {
                        String mediaJson = (isPhotoMode) ? ((MediaItem) item).getPhotoData() :
                                ((MediaItem) item).getVideoData();
                        Map mediaItem = MediaMapCodec.parseMediaMap(mediaJson);
                        if (Long.parseLong(mediaItem.get("mediaTimestamp").toString()) != mediaTimestamp) {
                            remainingMediaItems.add(mediaItem);
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
            }

            // When nothing remains, remainingJson stays null and the field is saved as null.
            if (remainingMediaItems.size() > 0) {
                remainingJson = new StringBuilder("");
                for (int i = 0; i < remainingMediaItems.size(); i++) {
                    if (i > 0) {
                        remainingJson.append("#@@#");
                    }
                    remainingJson.append(MediaMapCodec.encodeMediaMap(remainingMediaItems.get(i), isPhotoMode));
                }
            }
        }

        /**
         * Reads the item type from the first list entry, so the list must be non-empty. It saves
         * the user list field under the mode's tag, then deletes the health entry for this
         * timestamp.
         */
        @Override
        protected void onPostExecute() {
            String tag = (isPhotoMode) ? "user_photo" : "user_video";
            FirestoreHelper.saveUserListField(((MediaItem) mediaList.get(0)).getItemType(),
                    tag, (remainingJson == null) ? null : remainingJson.toString(), callback);

            FirestoreHelper.deleteHealthEntry(currentUserId, ((MediaItem) mediaList.get(0)).getItemType(), mediaTimestamp);
        }
    }

    /**
     * Routes the two menu entries to reportMedia or showReportUserDialog; any other id returns
     * false.
     */
    private class ReportMenuListener implements PopupMenu.OnMenuItemClickListener {
        private final int position;
        private final Map mediaMap;

        public ReportMenuListener(int position, Map mediaMap) {
            this.position = position;
            this.mediaMap = mediaMap;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.option_report_item:
                    reportMedia(isPhotoMode, position, mediaMap);
                    return true;
                case R.id.option_report_user:
                    showReportUserDialog(position);
                    return true;
            }
            return false;
        }
    }
}
