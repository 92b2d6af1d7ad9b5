package app.adapters;

import model.MediaItem;

import listeners.AnimationEndListener;

/** Votes a shared photo or video up once the press animation on its thumb-up icon has ended. */
class LikeClickAction implements AnimationEndListener {
    private final MediaAdapter adapter;
    private final MediaAdapter.MediaViewHolder holder;
    private final int position;

    LikeClickAction(MediaAdapter adapter, MediaAdapter.MediaViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onAnimationEnd() {
        // The vote status is read when the animation ends, from whatever item is at the position
        // captured at construction.
        adapter.voteMedia(true, position, holder, ((MediaItem) adapter.items.get(position)).getVoteStatus());
    }
}
