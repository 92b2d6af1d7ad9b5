/*
 * A vertical fast-scroll strip for a RecyclerView, inflated from one layout as a lettered handle,
 * a bubble and a line. Scrolling flows from the list into ScrollListener, which shows the handle,
 * moves it to the first visible item's share of the adapter and sets its letter from a section
 * label. Dragging flows the other way: onTouchEvent moves handle and bubble and scrolls the list
 * to the matching position. A HideRunnable posted 500 ms after activity fades everything out, and
 * each new scroll or drag removes it first. setRecyclerView must be called before syncing works,
 * and height is only set by onSizeChanged.
 */
package cc.seltavik.com.chefchili.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

public class FastScroller extends LinearLayout {

    /**
     * Shared by the scroll and touch paths; removing it before showing the handle keeps a pending
     * fade from hiding a handle that is in use.
     */
    private final HideRunnable hideRunnable;
    private final ScrollListener scrollListener;
    /**
     * Strip height in pixels, zero until the first layout; every position calculation divides by
     * it.
     */
    private int height;
    private View handleView;
    private View bubbleView;
    private View lineView;
    private RecyclerView recyclerView;
    /**
     * Indexed by adapter position; elements are cast to String, and the first character of the
     * chosen one becomes the handle text.
     */
    private ArrayList sectionLabels;
    /**
     * Only the hide animation is kept here, and both of its listeners reset it to null, so a
     * non-null value means a fade-out is running that a new touch can cancel.
     */
    private AnimatorSet animatorSet = null;
    /**
     * True picks the label at the clamped end of the visible range, false picks the first visible
     * item's label.
     */
    private boolean isLongList = true;
    /**
     * Set by the show methods and cleared by HideRunnable; while true, down and move touches are
     * handled at any x.
     */
    private boolean handleShown = false;


    /**
     * The runnable and listener are made once here so the same instances can be posted, removed
     * and registered later.
     */
    public FastScroller(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hideRunnable = new HideRunnable();
        this.scrollListener = new ScrollListener();
        initViews(context);
    }

    // The list the scroller drives and follows, with the items whose labels the handle shows
    public void setRecyclerView(RecyclerView recyclerView, ArrayList sectionLabels) {
        this.recyclerView = recyclerView;
        this.sectionLabels = sectionLabels;
        // The listener reads this class's fields, not its own list argument, so it follows the
        // list and labels most recently set here.
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Bounds value to [min, max]; when max is below min the result is max, e.g. clamp(0, -1, 5)
     * returns -1, which an empty adapter produces.
     */
    private int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    /**
     * Shrinks and fades the handle toward its bottom-right corner over 100 ms, then hides handle,
     * bubble and line together whether the set ends or is cancelled.
     */
    private void hideHandleAnimated() {
        animatorSet = new AnimatorSet();
        handleView.setPivotX(handleView.getWidth());
        handleView.setPivotY(handleView.getHeight());
        ObjectAnimator a1 = ObjectAnimator.ofFloat(handleView, "scaleX", 1.0f, 0.0f).setDuration(100);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(handleView, "scaleY", 1.0f, 0.0f).setDuration(100);
        ObjectAnimator a3 = ObjectAnimator.ofFloat(handleView, "alpha", 1.0f, 0.0f).setDuration(100);
        animatorSet.playTogether(a1, a2, a3);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator anim) {
                super.onAnimationCancel(anim);
                handleView.setVisibility(View.INVISIBLE);
                bubbleView.setVisibility(View.INVISIBLE);
                lineView.setVisibility(View.INVISIBLE);
                animatorSet = null;
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handleView.setVisibility(View.INVISIBLE);
                bubbleView.setVisibility(View.INVISIBLE);
                lineView.setVisibility(View.INVISIBLE);
                animatorSet = null;
            }
        });

        animatorSet.start();
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setClipChildren(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below find them.
        inflater.inflate(R.layout.fastscroller, this);
        bubbleView = findViewById(R.id.fastscroller_bubble);
        handleView = findViewById(R.id.fastscroller_handle);
        lineView = findViewById(R.id.fastscroller_line);
    }

    /**
     * The set is a local, so the field keeps only the hide animation; the views become visible
     * before the grow-in starts so it can be seen.
     */
    private void showHandleAnimated() {
        AnimatorSet animatorSet = new AnimatorSet();
        handleView.setPivotX(handleView.getWidth());
        handleView.setPivotY(handleView.getHeight());
        ObjectAnimator a1 = ObjectAnimator.ofFloat(handleView, "scaleX", 0.0f, 1.0f).setDuration(100);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(handleView, "scaleY", 0.0f, 1.0f).setDuration(100);
        ObjectAnimator a3 = ObjectAnimator.ofFloat(handleView, "alpha", 0.0f, 1.0f).setDuration(100);
        handleView.setVisibility(VISIBLE);
        bubbleView.setVisibility(VISIBLE);
        lineView.setVisibility(VISIBLE);
        animatorSet.playTogether(a1, a2, a3);
        animatorSet.start();
        handleShown = true;
    }

    /**
     * Runs the same steps as showHandleAnimated; the touch path uses this one and the scroll path
     * the other.
     */
    private void showHandle() {
        AnimatorSet animatorSet = new AnimatorSet();
        handleView.setPivotX(handleView.getWidth());
        handleView.setPivotY(handleView.getHeight());
        ObjectAnimator a1 = ObjectAnimator.ofFloat(handleView, "scaleX", 0.0f, 1.0f).setDuration(100);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(handleView, "scaleY", 0.0f, 1.0f).setDuration(100);
        ObjectAnimator a3 = ObjectAnimator.ofFloat(handleView, "alpha", 0.0f, 1.0f).setDuration(100);
        handleView.setVisibility(VISIBLE);
        bubbleView.setVisibility(VISIBLE);
        lineView.setVisibility(VISIBLE);
        animatorSet.playTogether(a1, a2, a3);
        animatorSet.start();
        handleShown = true;
    }

    /**
     * Turns y into a fraction of the strip and places bubble and handle at that fraction of the
     * room left below each. Example: height 1000, handle 100, y 500 gives 0.5 and handle y 450.
     */
    private void setPosition(float y) {
        float position = y / height;
        int bubbleHeight = bubbleView.getHeight();
        bubbleView.setY(clamp(0, height - bubbleHeight, (int) ((height - bubbleHeight) * position)));
        int handleHeight = handleView.getHeight();
        handleView.setY(clamp(0, height - handleHeight, (int) ((height - handleHeight) * position)));
    }

    /**
     * Maps a touch y to an adapter position. Example: 200 items, height 1000, y 300 gives
     * proportion 0.3 and position 60; the clamp keeps it within 0 and itemCount - 1.
     */
    private void setRecyclerViewPosition(float y) {
        if (recyclerView != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            float proportion;
            // Reads the bubble position that setPosition has just set for this touch; a bubble at
            // the top forces the first item, and a bubble ending within 5 px of the strip end
            // forces the last.
            if (bubbleView.getY() == 0) {
                proportion = 0f;
            } else if ((bubbleView.getY() + bubbleView.getHeight()) >= height - 5) {
                proportion = 1f;
            } else {
                proportion = y / (float) height;
            }
            int targetPos = clamp(0, itemCount - 1, (int) (proportion * (float) itemCount));
            recyclerView.scrollToPosition(targetPos);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    /**
     * Qualifying down and move touches are consumed; an up schedules the hide and is consumed too;
     * other events schedule the hide and go to default handling.
     */
    public boolean onTouchEvent(MotionEvent event) {

        // Drags are followed while the handle is shown or when they start inside the scroller strip
        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && handleShown
                || (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && event.getX() > 75 &&
                event.getX() < 100) {
            // Moving the handle before scrolling the list lets setRecyclerViewPosition see the
            // bubble's new y.
            setPosition(event.getY());
            System.out.println("FastScroll onTouchEvent:" + event.getX());
            // Cancelling a running fade runs its cancel listener, which hides the views, so the
            // visibility check below then shows them again.
            if (animatorSet != null)
                animatorSet.cancel();
            getHandler().removeCallbacks(hideRunnable);
            if (handleView.getVisibility() == INVISIBLE)
                showHandle();
            setRecyclerViewPosition(event.getY());
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            getHandler().postDelayed(hideRunnable, 500);
            return true;
        } else {
            getHandler().postDelayed(hideRunnable, 500);
            return super.onTouchEvent(event);
        }
    }

    /**
     * Clears handleShown before fading, so later touches outside the x range stop counting as
     * drags.
     */
    private class HideRunnable implements Runnable {
        public void run() {
            scrollTo(getScrollX(), getScrollY());
            handleShown = false;
            hideHandleAnimated();
        }
    }

    /**
     * On each list scroll, restarts the hide timer, shows the handle if hidden, reads the visible
     * range, picks a letter and moves the handle; any exception is printed and ends this update.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {

            try {
                getHandler().removeCallbacks(hideRunnable);
                if (handleView.getVisibility() == INVISIBLE)
                    showHandleAnimated();
                getHandler().postDelayed(hideRunnable, 500);

                int firstItemPosition = FastScroller.this.recyclerView.getChildAdapterPosition(FastScroller.this.recyclerView.getChildAt(0));
                // Visible range taken as the first attached child's adapter position plus the
                // number of attached children.
                int lastItemPosition = FastScroller.this.recyclerView.getChildCount() + firstItemPosition;
                int targetPos = firstItemPosition;
                int itemCount = FastScroller.this.recyclerView.getAdapter().getItemCount();
                // Needs more than 4 attached children; the first comparison holds whenever the
                // child count is not negative.
                isLongList = (firstItemPosition <= lastItemPosition) && (FastScroller.this.recyclerView.getChildCount() > 4);

                // At the top the handle goes to 0 and at the end to itemCount - 1; otherwise it
                // follows the first visible item.
                if (firstItemPosition == 0)
                    targetPos = 0;
                else if (lastItemPosition == itemCount - 1)
                    targetPos = itemCount - 1;

                if (sectionLabels != null && sectionLabels.size() > 0) {
                    int largeSectionLabelsPosition = lastItemPosition;
                    // Steps the index back into the label list, e.g. 12 labels and a last position
                    // of 15 give index 11.
                    while (largeSectionLabelsPosition >= sectionLabels.size())
                        largeSectionLabelsPosition--;

                    if (isLongList)
                        try {
                            ((TextView) handleView).setText("" + ((String) sectionLabels.get(largeSectionLabelsPosition)).charAt(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    else
                        try {
                            ((TextView) handleView).setText("" + ((String) sectionLabels.get(firstItemPosition)).charAt(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
                // Example: first visible item 50 of 200 gives 0.25, so with height 800 setPosition
                // receives 200.
                float proportion = (float) targetPos / (float) itemCount;

                setPosition(height * proportion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
