/*
 * Shows a post's comments in a RecyclerView, each with an optional single reply from the post
 * owner, and handles liking, editing, replying and reporting for each row. bindComment fills a
 * CommentViewHolder from the CommentItem at a position and wires every click handler with that
 * position. Profile pictures are resolved to download URLs in Firebase Storage and drawn with
 * Picasso; if a lookup fails, a retry* method derives a sibling "_Profile_N" name, loads that, and
 * passes the new name to UserSession so the stored comment can be updated. Reply and edit taps go
 * back to the host through the two listener interfaces, while likes and reports call UserSession
 * directly and report back through callbacks.
 */
package app.bridator;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.UserSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;
import com.squareup.picasso.Picasso;

import callbacks.CompletionCallback;

import resources.DrawableLoader;
import model.CommentItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Rows are always CommentViewHolder instances, and onBindViewHolder casts to that type. The host
 * context is cast to BaseNavigationActivity for count formatting and to Activity for UI-thread
 * callbacks, so the adapter must be created with such an activity as its context.
 */
public class CommentsAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private ReplyClickListener replyListener;
    private EditClickListener editListener;
    /**
     * Read for the channel_status and channel_repost_status flags, the channel name and the in-app
     * review counter.
     */
    SharedPreferences prefs;
    Context context;
    /**
     * Raw list whose elements are cast to CommentItem at every access; the adapter reads it and
     * flips the liked flag, but the list belongs to the caller.
     */
    ArrayList comments;
    /**
     * One shared non-cancelable spinner that toggleLike shows before it writes a like change.
     */
    ProgressDialog progressDialog;
    /**
     * Identify the post being commented on; every storage write and report call is scoped by this
     * pair.
     */
    private String postUserId,postTimestamp;
    private final SimpleDateFormat dateFormat;

    /**
     * Forwards a tap on a row's reply button to the host with the row position.
     */
    public interface ReplyClickListener {
        void onClick(View v, int position);
    }
    /**
     * Forwards a tap on the edit icon of the current user's own comment to the host with the row
     * position.
     */
    public interface EditClickListener {
        void onClick(View v, int position);
    }

    public CommentsAdapter(Context context, ArrayList data,String postUserId,String postTimestamp, SharedPreferences prefs,ReplyClickListener replyListener,EditClickListener editListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.comments = data;
        this.postUserId = postUserId;
        this.postTimestamp = postTimestamp;
        this.replyListener = replyListener;
        this.editListener = editListener;
        this.prefs = prefs;
        progressDialog = new ProgressDialog(context,R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);
        // Built once here and reused by every bind for both comment and reply times.
        dateFormat = AppUtils.getDateTimeFormat(context);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids follow list order rather than the comment itself.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder created for one
        // position is only reused for that same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        bindComment(viewHolder, position);
    }

    /**
     * Each listener set here captures the position at bind time, so later taps index comments as
     * the list stood when the row was bound.
     */
    public void bindComment(CommentViewHolder holder, int position) {
        String userName = ((CommentItem) comments.get(position)).getUserName();
        String commentText = ((CommentItem) comments.get(position)).getCommentText();

        holder.userName.setText(userName);
        holder.commentText.setText(commentText);
        // Both text views are reset to unlimited lines before drawing so the pre-draw checks below
        // measure the full text, even on a holder that an earlier bind clamped to four lines.
        holder.commentText.setMaxLines(Integer.MAX_VALUE);
        holder.replyCommentText.setMaxLines(Integer.MAX_VALUE);

        String likeCount = ((BaseNavigationActivity) context).formatCompactCount(((CommentItem) comments.get(position)).getLikeCount());
        // formatCompactCount gets the raw count; a result of "0" is shown as blank, so a comment
        // with no likes shows only the icon.
        holder.likeCount.setText(likeCount.equalsIgnoreCase("0") ? "" : likeCount);
        holder.likeIcon.setImageDrawable(DrawableLoader.getDrawable(context, ((CommentItem) comments.get(position)).isLiked() ? R.drawable.ic_like_fill : R.drawable.ic_like_unfill));

        long timeStamp = 0;
        try {
            // A missing or non-numeric timestamp leaves timeStamp at 0, so the row shows the epoch
            // date formatted by dateFormat instead of failing the bind.
            timeStamp = Long.parseLong(((CommentItem) comments.get(position)).getTimestamp());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Date date = new Date(timeStamp);
        String timeString = dateFormat.format(date);
        holder.commentTime.setText(timeString);

        // The current user's own comment gets the edit icon and no options menu; other users'
        // comments get the report menu, except for anonymous users, who see neither.
        if (((CommentItem) comments.get(position)).getUserId().equalsIgnoreCase(UserSession.getCurrentUserId())) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.optionItemLayout.setVisibility(View.GONE);
        } else {
            holder.editIcon.setVisibility(View.GONE);
            if (!UserSession.isAnonymousUser()) {
                holder.optionItemLayout.setVisibility(View.VISIBLE);
            } else {
                holder.optionItemLayout.setVisibility(View.GONE);
            }
        }

        com.google.firebase.storage.StorageReference storage = GlobalApplication.getStorage().getReference();

        // The user's own picture is only fetched when one of the two channel flags is set in
        // prefs; otherwise the default user drawable is shown without a storage call.
        if (((CommentItem) comments.get(position)).getUserId().equalsIgnoreCase(UserSession.getCurrentUserId())) {
            if (prefs.getBoolean("channel_status", false) || prefs.getBoolean("channel_repost_status", false)) {
                storage.child("user_contribution/channel_media/" + ((CommentItem) comments.get(position)).getImageName()).getDownloadUrl()
                        .addOnSuccessListener(uri -> loadOwnImage(holder, uri))
                        .addOnFailureListener(exception -> retryUserImage(position, storage, holder, exception));
            } else {
                holder.profileImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.user));
            }
        } else if (((CommentItem) comments.get(position)).getImageName() != null && !((CommentItem) comments.get(position)).getImageName().equalsIgnoreCase("")) {
            storage.child("user_contribution/channel_media/" + ((CommentItem) comments.get(position)).getImageName()).getDownloadUrl()
                    .addOnSuccessListener(uri -> loadCommentUserImage(holder, uri))
                    .addOnFailureListener(exception -> retryCommentUserImage(position, storage, holder, exception));
        } else {
            holder.profileImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.user));
        }

        // A comment shows a reply block only when its reply text is non-empty, and the block gets
        // its own timestamp parsing with the same fallback to 0.
        if (!((CommentItem) comments.get(position)).getReplyText().equalsIgnoreCase("")) {

            holder.replyLayout.setVisibility(View.VISIBLE);

            holder.replyUserName.setText(((CommentItem) comments.get(position)).getReplyUserName());
            holder.replyCommentText.setText(((CommentItem) comments.get(position)).getReplyText());

            long replyTimeStamp = 0;
            try {
                replyTimeStamp = Long.parseLong(((CommentItem) comments.get(position)).getReplyTimestamp());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Date dateReply = new Date(replyTimeStamp);
            String timeStringReply = dateFormat.format(dateReply);
            holder.replyTime.setText(timeStringReply);

            // The reply picture is requested without checking the reply image name, and a failed
            // lookup goes through retryReplyImage.
            storage.child("user_contribution/channel_media/" + ((CommentItem) comments.get(position)).getReplyImageName()).getDownloadUrl()
                    .addOnSuccessListener(uri -> loadReplyUserImage(holder, uri))
                    .addOnFailureListener(exception -> retryReplyImage(position, storage, holder, exception));

        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        holder.replyButton.setOnClickListener(view -> onReplyClicked(position, view));

        holder.editIcon.setOnClickListener(view -> onEditClicked(position, view));

        // The listener removes itself on its first call so it runs once per bind; by then the text
        // is laid out, so getLineCount is real. More than four lines clamps to four and shows the
        // read-more row.
        holder.commentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.commentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (holder.commentText.getLineCount() > 4) {
                    holder.commentText.setMaxLines(4);
                    holder.readMoreCommentButton.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                    holder.readMoreCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.readMoreCommentLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // Same one-shot measurement for the reply text, with its own read-more row.
        holder.replyCommentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.replyCommentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (holder.replyCommentText.getLineCount() > 4) {
                    holder.replyCommentText.setMaxLines(4);
                    holder.readMoreReplyLayout.setVisibility(View.VISIBLE);
                    holder.readMoreReplyButton.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                } else {
                    holder.readMoreReplyLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });

        holder.readMoreCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current max-lines value acts as the toggle state: above four means expanded,
                // so the tap collapses to four and shows the read-more label; otherwise it expands
                // and shows the less label.
                if (holder.commentText.getMaxLines() > 4) {
                    holder.commentText.setMaxLines(4);
                    holder.readMoreCommentButton.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                } else {
                    holder.commentText.setMaxLines(Integer.MAX_VALUE);
                    holder.readMoreCommentButton.setText(context.getResources().getString(R.string.text_less_for_channel));
                }
            }
        });

        holder.readMoreReplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same expand and collapse toggle as the comment text, applied to the reply text.
                if (holder.replyCommentText.getMaxLines() > 4) {
                    holder.replyCommentText.setMaxLines(4);
                    holder.readMoreReplyButton.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                } else {
                    holder.replyCommentText.setMaxLines(Integer.MAX_VALUE);
                    holder.readMoreReplyButton.setText(context.getResources().getString(R.string.text_less_for_channel));
                }
            }
        });

        setLikeClickListener(holder, position);

        holder.optionItemLayout.setOnClickListener(view -> showCommentOptions(position, view));
    }

    /**
     * Success handler for the user's own picture; the IllegalArgumentException from Picasso is
     * caught and printed so a bad URI leaves the current image in place.
     */
    private static void loadOwnImage(CommentViewHolder holder, Uri uri) {
        try {
            Picasso.get().load(uri).into(holder.profileImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback when the user's own picture lookup fails: splits the stored name on underscores and
     * retries with a sibling name. For "abc_Profile_0" the parts are ["abc","Profile","0"], the
     * old number 0 maps to 1 and the retry asks for "abc_Profile_1"; 1 maps to 0 and any other
     * number to 2. With fewer than three parts, e.g. "abc_x", the index error sets the number to
     * 1. A name with no underscore yields one part and no retry is made.
     */
    private void retryUserImage(int position, com.google.firebase.storage.StorageReference storage, CommentViewHolder holder, Exception exception) {
        System.out.println("Channels : Image file download fail : " + exception.toString());

        String profileName = ((CommentItem) comments.get(position)).getImageName();
        System.out.println("Comment profile not found : Profile Name : " + profileName);
        System.out.println("Comment profile not found : Post User Id : " + postUserId);
        System.out.println("Comment profile not found : Post TimeStamp : " + postTimestamp);

        String[] parusedArray = profileName.split("_");
        if (parusedArray.length > 1) {
            int randomValue;
            String imageName = parusedArray[0].toString().trim();
            try {
                String profileNumString = parusedArray[2].toString().trim();
                int oldProfileNumber = Integer.parseInt(profileNumString);
                randomValue = (oldProfileNumber == 0) ? oldProfileNumber + 1 : ((oldProfileNumber == 1) ? 0 : 2);
            } catch (IndexOutOfBoundsException exc) {
                exception.printStackTrace();
                randomValue = 0 + 1;
            }

            String imageName2 = imageName + "_Profile_" + randomValue;
            storage.child("user_contribution/channel_media/" + imageName2).getDownloadUrl()
                    .addOnSuccessListener(uri -> retryUserImageFromChannel(holder, position, imageName2, uri))
                    .addOnFailureListener(exception1 -> logImageError(exception1));
            exception.printStackTrace();
        }
    }

    /**
     * Failure of the second lookup ends the chain; nothing further is retried.
     */
    private static void logImageError(Exception exception1) {
        exception1.printStackTrace(); // Handle error on image download
    }

    /**
     * After the retried picture loads, the new name is handed to UserSession together with the
     * post and comment user ids so the stored comment record can point at the image that exists.
     */
    private void retryUserImageFromChannel(CommentViewHolder holder, int position, String imageName2, Uri uri) {
        try {
            Picasso.get().load(uri).into(holder.profileImage);

            String commentUserId = ((CommentItem) comments.get(position)).getUserId();
            System.out.println("Reply profile not found : Comment User Id : " + commentUserId);
            UserSession.updateCommentUserImage(context, postUserId, postTimestamp, commentUserId, imageName2, new ChannelImageCallback(this));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success handler for another user's comment picture, drawn into the main profile image.
     */
    private static void loadCommentUserImage(CommentViewHolder holder, Uri uri) {
        try {
            Picasso.get().load(uri).into(holder.profileImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same name derivation as retryUserImage, applied to another user's comment picture; only the
     * success handler differs.
     */
    private void retryCommentUserImage(int position, com.google.firebase.storage.StorageReference storage, CommentViewHolder holder, Exception exception) {
        System.out.println("Channels : Image file download fail : " + exception.toString());

        String profileName = ((CommentItem) comments.get(position)).getImageName();
        System.out.println("Comment profile not found : Profile Name : " + profileName);
        System.out.println("Comment profile not found : Post User Id : " + postUserId);
        System.out.println("Comment profile not found : Post TimeStamp : " + postTimestamp);

        String[] parusedArray = profileName.split("_");
        if (parusedArray.length > 1) {
            int randomValue;
            String imageName = parusedArray[0].toString().trim();
            try {
                String profileNumString = parusedArray[2].toString().trim();
                int oldProfileNumber = Integer.parseInt(profileNumString);
                randomValue = (oldProfileNumber == 0) ? oldProfileNumber + 1 : ((oldProfileNumber == 1) ? 0 : 2);
            } catch (IndexOutOfBoundsException exc) {
                exception.printStackTrace();
                randomValue = 0 + 1;
            }

            String imageName2 = imageName + "_Profile_" + randomValue;
            storage.child("user_contribution/channel_media/" + imageName2).getDownloadUrl()
                    .addOnSuccessListener(uri -> retryUserImageFromComment(holder, position, imageName2, uri))
                    .addOnFailureListener(exception1 -> logCommentImageError(exception1));
            exception.printStackTrace();
        }
    }

    /**
     * Loads the retried picture and passes the derived name to UserSession with a
     * CommentImageCallback bound to this adapter.
     */
    private void retryUserImageFromComment(CommentViewHolder holder, int position, String imageName2, Uri uri) {
        try {
            Picasso.get().load(uri).into(holder.profileImage);

            String commentUserId = ((CommentItem) comments.get(position)).getUserId();
            System.out.println("Reply profile not found : Comment User Id : " + commentUserId);

            UserSession.updateCommentUserImage(context, postUserId, postTimestamp, commentUserId, imageName2, new CommentImageCallback(this));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static void logCommentImageError(Exception exception) {
        exception.printStackTrace();
    }

    /**
     * Success handler for the reply author's picture, drawn into the reply image view rather than
     * the main one.
     */
    private static void loadReplyUserImage(CommentViewHolder holder, Uri uri) {
        try {
            Picasso.get().load(uri).into(holder.replyProfileImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static void logReplyImageError(Exception exception) {
        exception.printStackTrace();
    }

    /**
     * Same name derivation as the other retries, but starting from the reply image name; e.g.
     * "abc_Profile_1" becomes a request for "abc_Profile_0".
     */
    private void retryReplyImage(int position, com.google.firebase.storage.StorageReference storage, CommentViewHolder holder, Exception exception) {
        String profileName = ((CommentItem) comments.get(position)).getReplyImageName();
        System.out.println("Reply profile not found : Profile Name : " + profileName);
        System.out.println("Reply profile not found : Post User Id : " + postUserId);
        System.out.println("Reply profile not found : Post TimeStamp : " + postTimestamp);

        String[] parusedArray = profileName.split("_");
        if (parusedArray.length > 1) {
            int randomValue;
            String imageName = parusedArray[0].toString().trim();
            try {
                String profileNumString = parusedArray[2].toString().trim();
                int oldProfileNumber = Integer.parseInt(profileNumString);
                randomValue = (oldProfileNumber == 0) ? oldProfileNumber + 1 : ((oldProfileNumber == 1) ? 0 : 2);
            } catch (IndexOutOfBoundsException exc) {
                exception.printStackTrace();
                randomValue = 0 + 1;
            }

            String imageName2 = imageName + "_Profile_" + randomValue;
            storage.child("user_contribution/channel_media/" + imageName2).getDownloadUrl()
                    .addOnSuccessListener(uri -> retryReplyUserImage(holder, position, imageName2, uri))
                    .addOnFailureListener(exception1 -> logReplyImageError(exception1));
            exception.printStackTrace();
        }
    }

    /**
     * Draws the retried reply picture and sends the new name through updateReplyUserImage, keyed
     * by the comment's user id and the post pair.
     */
    private void retryReplyUserImage(CommentViewHolder holder, int position, String imageName2, Uri uri) {
        try {
            Picasso.get().load(uri).into(holder.replyProfileImage);

            String commentUserId = ((CommentItem) comments.get(position)).getUserId();
            System.out.println("Reply profile not found : Comment User Id : " + commentUserId);

            UserSession.updateReplyUserImage(context, postUserId, postTimestamp, commentUserId, imageName2, new ReplyImageCallback(this));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void onReplyClicked(int position, View v) {
        replyListener.onClick(v, position);
    }

    private void onEditClicked(int position, View v) {
        editListener.onClick(v, position);
    }

    /**
     * Builds the report menu and retitles the first item (index 0) to the report-comment text and
     * icon; the clicked item id decides what ReportMenuListener runs.
     */
    private void showCommentOptions(int position, View v) {
        final ReportMenuListener menuListener = new ReportMenuListener(position);
        final PopupMenu menu = new PopupMenu(context, v);
        final MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.menu_report_option, menu.getMenu());
        int index = 0;
        menu.getMenu().getItem(index).setTitle(R.string.report_user_comment);
        menu.getMenu().getItem(index).setIcon(R.drawable.icn_report_comment_icon);
        menu.setForceShowIcon(true);
        menu.setOnMenuItemClickListener(menuListener);
        menu.show();

    }

    /**
     * A Click Listener for Options Menu
     */
    private class ReportMenuListener implements PopupMenu.OnMenuItemClickListener {

        private final int position;

        public ReportMenuListener(int position) {
            this.position = position;
        }

        /**
         * The report-comment item reports the comment at once; the report-user item first asks for
         * confirmation. Any other id returns false so the menu does not treat the click as
         * consumed.
         */
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.option_report_item:
                    reportComment(position);
                    return true;
                case R.id.option_report_user:
                    showReportDialog(position);
                    return true;
                default:
            }
            return false;
        }
    }

    /**
     * Uses a fresh progress dialog, not the shared field, so it can be dismissed independently.
     * The callback may arrive off the UI thread, so both outcomes are posted through runOnUiThread
     * before touching views.
     */
    private void reportComment(final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.report_progress));
        progressDialog.show();
        UserSession.reportComment(
                ((CommentItem) comments.get(position)).getTimestamp(),
                postUserId,
                postTimestamp,
                ((CommentItem) comments.get(position)).getUserId(),
                UserSession.getCurrentUserId(), new CompletionCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        ((Activity) context).runOnUiThread(() -> showFailure(progressDialog));
                    }

                    @Override
                    public void onSuccess() {
                        ((Activity) context).runOnUiThread(() -> showSuccess(progressDialog, position));
                    }

                    // On success the row is removed only when the host is ActivityPostComments;
                    // other hosts keep the row in the list.
                    private void showSuccess(ProgressDialog progressDialog, int position) {
                        AppUtils.showToastRes(context, R.string.report_item_success);
                        progressDialog.dismiss();
                        if (context instanceof ActivityPostComments) {
                            ((ActivityPostComments) context).removeCommentAt(position);
                        }
                    }

                    private void showFailure(ProgressDialog progressDialog) {
                        AppUtils.showToastRes(context, R.string.report_fail);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * When the network check fails the dialog is never shown, so nothing is reported.
     */
    private void showReportDialog(final int position) {
        if (AppUtils.isNetworkAvailable(context, true)) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.report_user_message)
                    .setPositiveButton(R.string.ok_title_case, (dialog, which) -> confirmReport(position, dialog, which))
                    .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> cancelReport(dialog, which))
                    .show();
        }
    }

    private static void cancelReport(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Checks the network again at confirm time because it may have dropped while the dialog was
     * open. The user id falls back to the comment user id when empty, and the report is saved only
     * when it is non-null; the dialog is dismissed in every case.
     */
    private void confirmReport(final int position, DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(context, true)) {
            String commentUserId = ((CommentItem) comments.get(position)).getUserId();
            String userId = ((CommentItem) comments.get(position)).getUserId();
            if (!AppUtils.isNotEmptyOrNull(userId)) {
                userId = commentUserId;
            }
            if (userId != null) {
                // The same timestamp is passed both to saveReportedUsers and to ReportUserCallback
                // so the save and its follow-up share one value.
                final long timeStamp = System.currentTimeMillis();
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.report_progress));
                progressDialog.show();
                UserSession.saveReportedUsers(userId, commentUserId, timeStamp,
                        new ReportUserCallback(this, userId, timeStamp, commentUserId, progressDialog));
            }
        }
        dialog.dismiss();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new CommentViewHolder(inflater.inflate(R.layout.adapter_comments_item, parent, false));

    }

    /**
     * Looks up every row view once; the reply button's visibility is fixed here, not in
     * bindComment.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage,editIcon;
        TextView userName,commentText,commentTime,replyButton,likeCount,replyUserName,replyCommentText,replyTime,readMoreCommentButton,readMoreReplyButton;
        LinearLayout replyLayout;
        private final RelativeLayout optionItemLayout;
        ImageView replyProfileImage;
        ImageView likeIcon;
        RelativeLayout readMoreCommentLayout,readMoreReplyLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.iv_user_profile_image);
            userName = itemView.findViewById(R.id.tv_user_name_comment);
            commentText = itemView.findViewById(R.id.tv_user_comment);
            commentTime = itemView.findViewById(R.id.tv_comment_time);
            replyButton = itemView.findViewById(R.id.tv_reply);
            likeCount = itemView.findViewById(R.id.tv_comment_liked_count);
            likeIcon = itemView.findViewById(R.id.iv_like_comment);

            // Only the post owner may reply to comments, so the reply button is shown just when
            // postUserId matches the current user.
            if (postUserId.equalsIgnoreCase(UserSession.getCurrentUserId())) {
                replyButton.setVisibility(View.VISIBLE);
            } else {
                replyButton.setVisibility(View.GONE);
            }
            replyLayout = itemView.findViewById(R.id.ll_reply_main_layout);

            replyProfileImage = itemView.findViewById(R.id.iv_user_profile_image_reply);
            replyUserName = itemView.findViewById(R.id.tv_user_name_comment_reply);
            replyCommentText = itemView.findViewById(R.id.tv_user_comment_reply);
            replyTime = itemView.findViewById(R.id.tv_comment_time_reply);
            editIcon = itemView.findViewById(R.id.iv_edit_comment);

            readMoreCommentButton = itemView.findViewById(R.id.tv_read_more_comment);
            readMoreReplyButton = itemView.findViewById(R.id.tv_read_more_reply);
            readMoreCommentLayout = itemView.findViewById(R.id.rl_read_more_comment);
            readMoreReplyLayout = itemView.findViewById(R.id.rl_read_more_reply);

            optionItemLayout = itemView.findViewById(R.id.rl_option_item);

        }
    }

    /**
     * Shows the in-app review prompt on the first like ever and then on every third like after it.
     * Trace: with no stored value the counter becomes 1, is forced to 0, a review is requested and
     * 0 is saved; the next calls save 1 and 2; the one after reaches 3, wraps to 0 and requests
     * again.
     */
    private void requestInAppReview() {
        boolean isDocumentNotPresent = false;
        int reviewCounter = prefs.getInt("sp_inapp_review_on_channel_post_comment_counter", -1);
        if (reviewCounter == -1) {
            isDocumentNotPresent = true;
            reviewCounter = 0;
        }
        reviewCounter++;
        // A missing entry or a count of 3 both reset to 0, which keeps the stored value between 0
        // and 2.
        reviewCounter = ((isDocumentNotPresent) || (reviewCounter == 3)) ? 0 : reviewCounter;
        if ((context instanceof ActivityPostComments) && ((isDocumentNotPresent) || (reviewCounter == 0))) {
            ((ActivityPostComments) context).requestInAppReview(context,"Channel post comment/like");
        }
        prefs.edit().putInt("sp_inapp_review_on_channel_post_comment_counter", reviewCounter).apply();
    }

    /**
     * Own comments and anonymous users are rejected with a toast before any state changes.
     * Otherwise the liked flag and icon flip locally first, and setCommentLiked then receives the
     * new liked value along with the current like count.
     */
    private void toggleLike(int position, CommentViewHolder holder, View v) {
        if (AppUtils.isNetworkAvailable(context, true)) {
            if (!((CommentItem) comments.get(position)).getUserId().equalsIgnoreCase(UserSession.getCurrentUserId())) {
                if (UserSession.isAnonymousUser()) {
                    AppUtils.showToastRes(context, R.string.cannot_like_comment_guest_user);
                } else {
                    progressDialog.show();
                    if (((CommentItem) comments.get(position)).isLiked()) {
                        AnalyticsTracker.from(context)
                                .logEvent("Post comment like removed by me");
                        ((CommentItem) comments.get(position)).setLiked(false);
                        holder.likeIcon.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.ic_like_unfill));
                    } else {
                        AnalyticsTracker.from(context)
                                .logEvent("Post comment liked by me");
                        ((CommentItem) comments.get(position)).setLiked(true);
                        holder.likeIcon.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.ic_like_fill));
                        // Only a new like, not its removal, subscribes to the user's topic,
                        // notifies the comment author and counts toward the review prompt.
                        FcmIntentService.subscribeToTopic(UserSession.getCurrentUserId());
                        String userName = "";
                        // The sender name falls back in order: channel name when channel_status is
                        // set, then the user's display name, then the localized "someone" text.
                        if (prefs.getBoolean("channel_status", false)) {
                            userName = prefs.getString("my_channel_name", "");
                            if (userName == null || userName.equalsIgnoreCase("")) {
                                userName = FirestoreHelper.getUserDisplayName(context);
                                if (userName == null || userName.equalsIgnoreCase("")) {
                                    userName = context.getResources().getString(R.string.text_someone);
                                }
                            }
                        } else {
                            userName = FirestoreHelper.getUserDisplayName(context);
                            if (userName == null || userName.equalsIgnoreCase("")) {
                                userName = context.getResources().getString(R.string.text_someone);
                            }
                        }
                        // The notification text is the literal "Like Comment@" followed by the
                        // resolved name, sent to the comment author's user id as the topic.
                        String notificationMessage = "Like Comment@" + userName;
                        FcmIntentService.sendPushToTopic(context, "Post Like Comment Reply", notificationMessage, ((CommentItem) comments.get(position)).getUserId(), prefs);

                        requestInAppReview();
                    }

                    UserSession.setCommentLiked(
                            postUserId,
                            postTimestamp,
                            ((CommentItem) comments.get(position)).getUserId(),
                            ((CommentItem) comments.get(position)).getTimestamp(),
                            UserSession.getCurrentUserId(),
                            ((CommentItem) comments.get(position)).getLikeCount(),
                            UserSession.getCurrentUserId(),
                            ((CommentItem) comments.get(position)).isLiked(),
                            new LikeCommentCallback(this, position, holder));
                }
            } else {
                AppUtils.showToastRes(context, R.string.cannot_like_your_own_comment);
            }
        }
    }

    public void setLikeClickListener(CommentViewHolder holder, int position) {
        // Bound on every bind so the click always targets the position this holder now shows.
        holder.likeIcon.setOnClickListener(v -> toggleLike(position, holder, v));
    }
}
