/*
 * Binds user reviews, each a MediaItem, into cards showing text, rating, date, author name and
 * avatar, plus up and down vote counters and an options menu for reporting. Vote taps need network
 * and go through AppUtils.pressShrink to a LikeClickListener or DislikeClickListener built with
 * this adapter, the holder and the position. submitVote sends count changes through
 * FirestoreHelper.saveReview and updates the item, counters, icons and a local ReviewRecord only
 * when that succeeds. Reporting a review or its author also needs network, shows a progress
 * dialog, and on success saves locally and asks a RecipeReviewsActivity host to remove affected
 * reviews. A vote state is 1 for up, -1 for down and 0 for none.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import model.MediaItem;
import model.ReviewRecord;

import cc.seltavik.com.chefchili.activity.RecipeReviewsActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;
import callbacks.CountCallback2;
import callbacks.ImageLoadCallback;

import resources.DrawableLoader;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ReviewAdapter extends RecyclerView.Adapter
{
    /**
     * Package-visible so ReportUserCallback can show toasts, reach the host activity and post work
     * to its UI thread through it.
     */
    final Context context;
    final ArrayList reviews;
    /**
     * Built once from the context and used to format each review's date.
     */
    private final SimpleDateFormat dateFormat;

    public ReviewAdapter(Context context, ArrayList reviewList)
    {
        this.context = context;
        reviews = reviewList;
        dateFormat = AppUtils.getDateTimeFormatter(context);
    }

    /**
     * Blocking database write; recordVote hands it to a fresh single-thread executor so it runs
     * off the main thread.
     */
    private static void saveVote(ReviewRecord record)
    {
        GlobalApplication.getKetoDao().saveReviewRecord(record);
    }

    /**
     * Same write as saveVote, used by recordVoteUpdate for records that carry a report state
     * instead of a vote state.
     */
    private static void saveVoteUpdate(ReviewRecord record)
    {
        GlobalApplication.getKetoDao().saveReviewRecord(record);
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView reviewText;
        private final TextView reviewDate;
        private final TextView userName;
        private final RatingBar ratingBar;
        private final ImageView userImage;
        private final CardView reviewCard;
        private final RelativeLayout optionButton;
        final ImageView voteUpIcon;
        private final TextView upCount;
        final ImageView voteDownIcon;
        private final TextView downCount;

        public ReviewViewHolder(View itemView)
        {
            super(itemView);
            reviewText = itemView.findViewById(R.id.user_review);
            reviewDate = itemView.findViewById(R.id.review_date);
            userName = itemView.findViewById(R.id.user_name);
            ratingBar = itemView.findViewById(R.id.user_rate);
            userImage = itemView.findViewById(R.id.user_image);
            reviewCard = itemView.findViewById(R.id.review_card);
            optionButton = itemView.findViewById(R.id.rl_option_item);
            // Both badges reuse the badge_image and badge_counter ids, so each lookup is scoped to
            // its own badge container to find the right pair.
            View voteUpView = itemView.findViewById(R.id.vote_up_badge);
            voteUpIcon = voteUpView.findViewById(R.id.badge_image);
            upCount = voteUpView.findViewById(R.id.badge_counter);
            View voteDownView = itemView.findViewById(R.id.vote_down_badge);
            voteDownIcon = voteDownView.findViewById(R.id.badge_image);
            downCount = voteDownView.findViewById(R.id.badge_counter);
        }
    }

    /**
     * A null or blank URL clears any pending Glide request on the view and shows the default
     * avatar. Otherwise the default is shown first and loadImageWithGlide is tried. If that
     * reports failure, loadImageUrlWithCallback is tried with the same URL, and each failure
     * resets the default. Clearing in the blank case keeps a load started for an earlier review
     * from landing in a recycled view.
     */
    private void loadUserImage(final ImageView imageView, final MediaItem reviewItem)
    {
        if(reviewItem.getUserImageUrl() != null && !reviewItem.getUserImageUrl().trim().equalsIgnoreCase(""))
        {
            try
            {
                // Reset before loading so a reused holder does not show the previous author's
                // picture while the new one loads.
                imageView.setImageResource(R.drawable.user_default);
                AppUtils.loadImageWithGlide(imageView.getContext(), reviewItem.getUserImageUrl(), imageView, R.drawable.user_default, false, new ImageLoadCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                    }

                    @Override
                    public void onFailure()
                    {
                        System.out.println("User image load fail using glide:" + reviewItem.getUserName() + " uid:" + reviewItem.getUserId() + " url:" + reviewItem.getUserImageUrl());
                        imageView.setImageResource(R.drawable.user_default);
                        AppUtils.loadImageUrlWithCallback(imageView.getContext(), reviewItem.getUserImageUrl(), imageView, R.drawable.user_default, false, new ImageLoadCallback()
                        {
                            @Override
                            public void onSuccess()
                            {
                            }

                            @Override
                            public void onFailure()
                            {
                                System.out.println("User image load fail using picasso:" + reviewItem.getUserName() + " uid:" + reviewItem.getUserId() + " url:" + reviewItem.getUserImageUrl());
                                imageView.setImageResource(R.drawable.user_default);
                            }
                        });
                    }
                });
            }
            catch (Exception e)
            {
                // Any exception while starting the load leaves the default avatar in place.
                e.printStackTrace();
                imageView.setImageResource(R.drawable.user_default);
            }
        }
        else
        {
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.user_default);
        }
    }

    /**
     * Builds the local copy of the user's vote. The timestamp falls back to the review date when
     * the review timestamp is 0. The user id falls back to the plain user id when the alternate id
     * is empty or null. recordVoteUpdate and submitVote use the same two fallbacks, so their
     * records are keyed alike.
     */
    private void recordVote(MediaItem reviewItem, int voteType)
    {
        ReviewRecord record = new ReviewRecord();
        record.setReviewId(reviewItem.getReviewId());
        record.setVoteState(voteType);
        long reviewTime = reviewItem.getReviewTimestamp();
        record.setTimeStamp(reviewTime == 0 ? reviewItem.getReviewDate() : reviewTime);
        String userId = reviewItem.getAltUserId();
        record.setUserId(!AppUtils.isNotEmptyOrNull(userId) ? reviewItem.getUserId() : userId);
        Executors.newSingleThreadExecutor().execute(() -> saveVote(record));
    }

    /**
     * Same keying as recordVote, but the value goes into the report state; reportReview calls it
     * with 1 after a review has been reported.
     */
    private void recordVoteUpdate(MediaItem reviewItem, int voteType)
    {
        ReviewRecord record = new ReviewRecord();
        record.setReviewId(reviewItem.getReviewId());
        record.setReportState(voteType);
        long reviewTime = reviewItem.getReviewTimestamp();
        record.setTimeStamp(reviewTime == 0 ? reviewItem.getReviewDate() : reviewTime);
        String userId = reviewItem.getAltUserId();
        record.setUserId(!AppUtils.isNotEmptyOrNull(userId) ? reviewItem.getUserId() : userId);
        Executors.newSingleThreadExecutor().execute(() -> saveVoteUpdate(record));
    }

    /**
     * For 1 or -1, exactly one icon shows as selected; for 0, neither does. Any other value sets
     * no icon, so a reused holder keeps the icons it had.
     */
    private void updateVoteIcons(ReviewViewHolder viewHolder, int voteType)
    {
        switch(voteType)
        {
            case 1:
                viewHolder.voteUpIcon.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_up_selected));
                viewHolder.voteDownIcon.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_down));
                break;
            case -1:
                viewHolder.voteUpIcon.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_up));
                viewHolder.voteDownIcon.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_down_selected));
                break;
            case 0:
                viewHolder.voteUpIcon.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_up));
                viewHolder.voteDownIcon.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_down));
                break;
        }
    }

    /**
     * Turns a tap plus the current vote state into changes for the two counters and a next state,
     * then sends them through FirestoreHelper.saveReview. Only the success callback updates the
     * list item, counter texts, icons and local record, so a failed save changes nothing on
     * screen. Tapping up while the state is -1 sends +1 up, -1 down and state 1. Tapping up again
     * while it is 1 sends -1 up, 0 down and state 0, undoing the vote.
     */
    final void submitVote(final boolean voteUp, final int position, final ReviewViewHolder viewHolder, int voteType)
    {
        // Every switch branch, including the defaults, assigns all three values, so these initial
        // values are never sent.
        int newVoteUp = -1;
        int newVoteDown = 0;
        int newVote = 0;

        // Up/down count changes and the resulting vote state, from the current vote
        if(voteUp)
        {
            switch(voteType)
            {
                case 1:
                    newVote = 0;
                    newVoteUp = -1;
                    newVoteDown = 0;
                    break;

                case 0:
                    newVote = 1;
                    newVoteUp = 1;
                    newVoteDown = 0;
                    break;
                case -1:
                    newVote = 1;
                    newVoteUp = 1;
                    newVoteDown = -1;
                    break;
                // A state outside -1, 0 and 1 sends zero changes and resets the state to 0.
                default:
                    newVote = 0;
                    newVoteUp = 0;
                    newVoteDown = 0;
                    break;
            }
        }
        else
        {
            // Mirrors the up case: down from none or from up gives -1 and moves a count as needed,
            // and down again from -1 clears the vote.
            switch(voteType)
            {
                case 1:
                    newVote = -1;
                    newVoteUp = -1;
                    newVoteDown = 1;
                    break;
                case 0:
                    newVote = -1;
                    newVoteUp = 0;
                    newVoteDown = 1;
                    break;
                case -1:
                    newVote = 0;
                    newVoteUp = 0;
                    newVoteDown = -1;
                    break;
                default:
                    newVote = 0;
                    newVoteUp = 0;
                    newVoteDown = 0;
                    break;
            }
        }

        // A zero review timestamp falls back to the review date, matching recordVote.
        long timestamp = ((MediaItem) reviews.get(position)).getReviewTimestamp();
        timestamp = timestamp == 0 ? ((MediaItem) reviews.get(position)).getReviewDate() : timestamp;

        // The alternate id is used when present, else the plain user id. Both this resolved id and
        // the raw user id are sent.
        String userId = ((MediaItem) reviews.get(position)).getAltUserId();
        userId = !AppUtils.isNotEmptyOrNull(userId) ? ((MediaItem) reviews.get(position)).getUserId() : userId;

        // Effectively final copy, so the anonymous callback can capture the state computed above.
        int finalNewVote = newVote;

        FirestoreHelper.saveReview(((MediaItem) reviews.get(position)).getReviewId(),
                ((MediaItem) reviews.get(position)).getUserId(),
                userId,
                timestamp, newVoteUp, newVoteDown, newVote, new CountCallback2()
                {
                    @Override
                    public void onSuccess(final int upVoteCount, final int downVoteCount)
                    {
                        // Returns early if the adapter was built with a null context.
                        if(context == null)
                            return;

                        // The totals returned by the save replace the local counts. Values of 0 or
                        // below are stored and shown as 0, and positive ones are shown through
                        // formatCompactNumber.
                        System.out.println("Final vote count on UI, up:"+upVoteCount+", down:"+downVoteCount);

                        ((MediaItem) reviews.get(position)).setUpVoteCount((upVoteCount > 0) ? upVoteCount : 0);
                        viewHolder.upCount.setText((upVoteCount > 0) ? AppUtils.formatCompactNumber(upVoteCount) : "0");
                        ((MediaItem) reviews.get(position)).setDownVoteCount((downVoteCount > 0) ? downVoteCount : 0);
                        viewHolder.downCount.setText((downVoteCount > 0) ? AppUtils.formatCompactNumber(downVoteCount) : "0");
                        ((MediaItem) reviews.get(position)).setVoteState(finalNewVote);
                        // The local record is written only after the remote save succeeds, using
                        // the new state.
                        recordVote((MediaItem) reviews.get(position), finalNewVote);
                        updateVoteIcons(viewHolder, finalNewVote);
                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        // Failure only prints the stack trace; icons, counts and the stored state
                        // keep their previous values.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Taps do nothing without network; otherwise the tapped view and a LikeClickListener holding
     * this adapter, the holder and the bound position go to AppUtils.pressShrink.
     */
    private void onLikeClick(ReviewViewHolder viewHolder, int position, View view)
    {
        if (AppUtils.isNetworkAvailable(context, true))
            AppUtils.pressShrink(view, new LikeClickListener(this, viewHolder, position));
    }

    /**
     * Acts on the review at the position captured when the menu was opened; returning false marks
     * an unknown item as not handled.
     */
    private class OptionsMenuClickListener implements PopupMenu.OnMenuItemClickListener
    {
        private final int position;

        public OptionsMenuClickListener(int position)
        {
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            switch (item.getItemId())
            {
                case R.id.option_report_item:
                    reportReview(position);
                    return true;

                case R.id.option_report_user:
                    confirmReportUser(position);
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * Posts the review through FirestoreHelper.postReview behind a progress dialog. On success, it
     * stores report state 1 locally, asks a RecipeReviewsActivity host to remove the review at
     * this position, shows a toast and dismisses the dialog. On failure, it shows a toast and
     * dismisses the dialog. The position used is the one captured at bind time.
     */
    private void reportReview(final int position)
    {
        if (!AppUtils.isNetworkAvailable(context, true))
            return;

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.report_progress));
        progressDialog.show();

        FirestoreHelper.postReview((MediaItem) reviews.get(position), new CompletionCallback()
        {
            @Override
            public void onSuccess()
            {
                recordVoteUpdate((MediaItem) reviews.get(position), 1);

                if(context instanceof RecipeReviewsActivity)
                {
                    ((RecipeReviewsActivity)context).removeReviewAt(position);
                }

                AppUtils.showToastRes(context, R.string.report_item_success);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e)
            {
                AppUtils.showToastRes(context, R.string.report_fail);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Without network no dialog appears. OK leads to reportUser, and Cancel only dismisses.
     */
    private void confirmReportUser(final int position)
    {
        if (!AppUtils.isNetworkAvailable(context, true))
            return;

        new AlertDialog.Builder(context)
                .setMessage(R.string.report_user_message)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> reportUser(position, dialog, which))
                .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dismissDialog(dialog,which))
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    /**
     * Reports under the alternate id when present, else the plain user id, and sends nothing when
     * both are missing. The current time is passed to both FirestoreHelper.reportContent and
     * ReportUserCallback, so the remote and local records share one timestamp. The confirmation
     * dialog is dismissed in every case, even when the network check fails here.
     */
    private void reportUser(int position, DialogInterface dialog, int which)
    {
        if (AppUtils.isNetworkAvailable(context, true))
        {
            String userId = ((MediaItem) reviews.get(position)).getUserId();
            String altId = ((MediaItem) reviews.get(position)).getAltUserId();

            altId = (AppUtils.isNotEmptyOrNull(altId)) ? altId : userId;

            if(altId != null)
            {
                long timestamp = System.currentTimeMillis();
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.report_progress));
                progressDialog.show();

                FirestoreHelper.reportContent(altId, userId, timestamp, new ReportUserCallback(this, altId, timestamp, userId, progressDialog));
            }
        }

        dialog.dismiss();
    }

    /**
     * The first menu entry gets its title and icon replaced at runtime, so the menu resource's own
     * text for it is never shown; setForceShowIcon makes icons appear in the popup.
     */
    private void showOptionsMenu(int position, View view)
    {
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.menu_report_option, popup.getMenu());
        popup.getMenu().getItem(0).setTitle(R.string.report_user_comment);
        popup.getMenu().getItem(0).setIcon(R.drawable.icn_report_comment_icon);
        popup.setForceShowIcon(true);
        popup.setOnMenuItemClickListener(new OptionsMenuClickListener(position));
        popup.show();
    }

    private void onDislikeClick(ReviewViewHolder viewHolder, int position, View view)
    {
        if (AppUtils.isNetworkAvailable(context, true))
            AppUtils.pressShrink(view, new DislikeClickListener(this, viewHolder, position));
    }

    /**
     * Sets every view from the item at this position on each bind because holders are reused; a
     * null item skips all of this and leaves the card as it was. User type 1 shows the
     * sign_in_guest_text string in place of the author's name.
     */
    public void bindViewHolder(final ReviewViewHolder viewHolder, final int position)
    {
        if(reviews.get(position) != null)
        {
            String reviewTextString = "";
            final String reviewText = ((MediaItem)reviews.get(position)).getReviewText();

            // Null or whitespace-only text shows as empty. User types 0, 1 and 2 show the text as
            // stored, and any other type also shows empty.
            if (reviewText != null && ((MediaItem)reviews.get(position)).getReviewText().trim().length() > 0)
            {
                if (((MediaItem)reviews.get(position)).getUserType() == 0 || ((MediaItem)reviews.get(position)).getUserType() == 2)
                    reviewTextString = ((MediaItem)reviews.get(position)).getReviewText();
                else if (((MediaItem)reviews.get(position)).getUserType() == 1)
                    reviewTextString = ((MediaItem)reviews.get(position)).getReviewText();
            }

            viewHolder.reviewText.setText(reviewTextString);
            AppUtils.tintRatingBar(context, viewHolder.ratingBar, ((MediaItem)reviews.get(position)).getRating());
            viewHolder.ratingBar.setRating(((MediaItem)reviews.get(position)).getRating());
            // The review date is a long handed to Timestamp, which reads it as epoch milliseconds,
            // so the formatter can take a Date.
            Timestamp rDate = new Timestamp(((MediaItem)reviews.get(position)).getReviewDate());
            viewHolder.reviewDate.setText(dateFormat.format(rDate));

            if(((MediaItem)reviews.get(position)).getUserType() == 1)
                viewHolder.userName.setText(context.getString(R.string.sign_in_guest_text));
            else
                viewHolder.userName.setText(((MediaItem)reviews.get(position)).getUserName());

            loadUserImage(viewHolder.userImage, (MediaItem)reviews.get(position));

            updateVoteIcons(viewHolder, ((MediaItem)reviews.get(position)).getVoteState());

            // An exception while reading or formatting counts is printed, and the counter texts
            // keep their earlier values.
            try
            {
                int up_count = ((MediaItem)reviews.get(position)).getUpVoteCount();
                int down_count = ((MediaItem)reviews.get(position)).getDownVoteCount();
                viewHolder.upCount.setText((up_count > 0) ? AppUtils.formatCompactNumber(up_count) : "0");
                viewHolder.downCount.setText((down_count > 0) ? AppUtils.formatCompactNumber(down_count) : "0");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Listeners are replaced on each bind so they capture this bind's holder and position.
            viewHolder.voteUpIcon.setOnClickListener(view -> onLikeClick(viewHolder, position, view));
            viewHolder.voteDownIcon.setOnClickListener(view -> onDislikeClick(viewHolder, position, view));
            viewHolder.optionButton.setOnClickListener(v -> showOptionsMenu(position, v));
        }

        // The last row gets a 20 px bottom margin, since MarginLayoutParams margins are in pixels,
        // and requestLayout makes the change take effect.
        if(position >= reviews.size() - 1)
        {
            ((ViewGroup.MarginLayoutParams) viewHolder.reviewCard.getLayoutParams()).setMargins(0, 0, 0, 20);
            viewHolder.reviewCard.requestLayout();
        }
    }

    @NonNull
    @Override
    public ReviewAdapter.ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ReviewAdapter.ReviewViewHolder(inflater.inflate(R.layout.one_item_recipe_review, parent, false));
    }

    @Override
    public int getItemCount()
    {
        return reviews.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Defers to RecyclerView.Adapter, which returns NO_ID unless stable ids are set up.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position)
    {
        // The cast holds because onCreateViewHolder only creates ReviewViewHolder.
        bindViewHolder((ReviewViewHolder)viewHolder, position);
    }
}
