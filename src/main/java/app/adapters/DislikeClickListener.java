/*
 * Disables a review's thumb-down icon while its press animation plays, then re-enables it and
 * sends a down vote through the adapter's submitVote, passing the review's vote state as read when
 * the animation ends.
 */
package app.adapters;

import model.MediaItem;

import callbacks.AnimationCallback;

/**
 * Votes a review down once the press animation on its thumb-down icon has ended.
 */
class DislikeClickListener implements AnimationCallback {
    private final ReviewAdapter adapter;
    private final ReviewAdapter.ReviewViewHolder viewHolder;
    private final int position;

    DislikeClickListener(ReviewAdapter adapter, ReviewAdapter.ReviewViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onAnimationStart() {
        viewHolder.voteDownIcon.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        viewHolder.voteDownIcon.setEnabled(true);
        // The state is read here rather than at construction, so a vote state that changed while
        // the animation ran is the one sent.
        int voteState = ((MediaItem) adapter.reviews.get(position)).getVoteState();
        adapter.submitVote(false, position, viewHolder, voteState);
    }
}
