/*
 * Disables a review's thumb-up icon while its press animation plays, then re-enables it and calls
 * submitVote with true for an up vote and the review's current vote state.
 */
package app.adapters;

import model.MediaItem;

import callbacks.AnimationCallback;

/**
 * Votes a review up once the press animation on its thumb-up icon has ended.
 */
class LikeClickListener implements AnimationCallback {
    private final ReviewAdapter adapter;
    private final ReviewAdapter.ReviewViewHolder viewHolder;
    private final int position;

    LikeClickListener(ReviewAdapter adapter, ReviewAdapter.ReviewViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onAnimationStart() {
        // A disabled icon ignores taps, so no second animation and vote can start before this one
        // finishes.
        viewHolder.voteUpIcon.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        viewHolder.voteUpIcon.setEnabled(true);
        int voteState = ((MediaItem) adapter.reviews.get(position)).getVoteState();
        adapter.submitVote(true, position, viewHolder, voteState);
    }
}
