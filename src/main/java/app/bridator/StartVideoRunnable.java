/*
 * Shows and starts the adapter's current video in place of its thumbnail.
 */
package app.bridator;

import android.view.View;

// Starts the post's video once its source is set.
class StartVideoRunnable implements Runnable {
    final PostMediaPagerAdapter adapter;

    StartVideoRunnable(PostMediaPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // If the adapter has no video view, nothing changes, and the thumbnail stays visible.
        if (adapter.videoView != null) {
            adapter.videoView.requestFocus();
            adapter.thumbnail.setVisibility(View.GONE);
            adapter.videoView.setVisibility(View.VISIBLE);
            adapter.videoView.start();
        }
    }
}
