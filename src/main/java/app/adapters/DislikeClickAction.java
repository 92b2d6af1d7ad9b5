package app.adapters;

import model.MediaItem;

import listeners.AnimationEndListener;

/** Votes a shared photo or video down once the press animation on its thumb-down icon has ended. */
class DislikeClickAction implements AnimationEndListener {
    private final MediaAdapter adapter;
    private final MediaAdapter.MediaViewHolder holder;
    private final int position;

    DislikeClickAction(MediaAdapter adapter, MediaAdapter.MediaViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onAnimationEnd() {
        // The vote status is read when the animation ends, not at the press, from whatever item is
        // at the captured position.
        adapter.voteMedia(false, position, holder, ((MediaItem) adapter.items.get(position)).getVoteStatus());
    }
}
