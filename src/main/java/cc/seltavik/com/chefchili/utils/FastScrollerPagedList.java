/*
 * A vertical fast-scroll strip for a RecyclerView backed by an AbstractList of ListItem objects,
 * inflated from the fastscroller layout as a lettered handle, a bubble and a line. ScrollListener
 * moves the handle to match list scrolling and writes the first letter of an item's label into it.
 * Touches on the strip move handle and bubble and scroll the list to the matching position. A
 * HideRunnable posted 200 ms after activity fades the handle unless a new scroll or drag removes
 * it first, and setRecyclerView must precede scroll syncing.
 */
package cc.seltavik.com.chefchili.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.ListItem;

import com.seltavik.cc.northIndia.R;

import java.util.AbstractList;

public class FastScrollerPagedList extends LinearLayout {

    /**
     * Shared by the scroll and touch paths; each new scroll or drag removes the pending copy
     * before showing the handle.
     */
    private final HideRunnable hideRunnable;
    private final ScrollListener scrollListener;
    /**
     * Strip height in pixels, zero until the first layout; all handle and scroll positions divide
     * by it.
     */
    private int height;
    private View handleView;
    private View bubbleView;
    private View lineView;
    private RecyclerView recyclerView;
    /**
     * Holds only the hide animation and is reset to null when it ends or is cancelled, so non-null
     * means a fade is running.
     */
    private AnimatorSet animatorSet = null;
    /**
     * Indexed by adapter position; each element is cast to ListItem, and the first character of
     * its label fills the handle.
     */
    private AbstractList items;
    private boolean isLongList = true;
    /**
     * Set by the show methods, cleared by HideRunnable; while true, down and move touches count at
     * any x.
     */
    private boolean handleShown = false;


    public FastScrollerPagedList(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hideRunnable = new HideRunnable();
        this.scrollListener = new ScrollListener();
        initViews(context);
    }

    // The list the scroller drives and follows, with the items whose labels the handle shows
    public void setRecyclerView(RecyclerView recyclerView, AbstractList items) {
        this.recyclerView = recyclerView;
        this.items = items;
        // The listener reads this class's fields rather than its list argument, so it follows the
        // latest list and items set here.
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Bounds value to [min, max]; if max is below min the result is max, e.g. clamp(0, -1, 5)
     * returns -1.
     */
    private int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    /**
     * Shrinks and fades the handle toward its bottom-right corner over 100 ms; a cancel hides
     * handle and bubble, and a normal end also hides the line.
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
        // Inflating with this view as root attaches the children here, so the lookups below find
        // them.
        inflater.inflate(R.layout.fastscroller, this);
        bubbleView = findViewById(R.id.fastscroller_bubble);
        handleView = findViewById(R.id.fastscroller_handle);
        lineView = findViewById(R.id.fastscroller_line);
    }

    /**
     * The set is a local, so the field keeps only hide animations; views turn visible before the
     * grow-in so it shows.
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
     * Same steps as showHandleAnimated; the touch path calls this one.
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
     * Places bubble and handle at y's fraction of the room left below each, e.g. height 1000,
     * handle 100, y 250 gives handle y 225.
     */
    private void setPosition(float y) {
        float position = y / height;
        int bubbleHeight = bubbleView.getHeight();
        bubbleView.setY(clamp(0, height - bubbleHeight, (int) ((height - bubbleHeight) * position)));
        int handleHeight = handleView.getHeight();
        handleView.setY(clamp(0, height - handleHeight, (int) ((height - handleHeight) * position)));

    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    /**
     * Qualifying down and move touches are consumed; an up schedules the hide and is consumed;
     * other events schedule it and fall through to default handling.
     */
    public boolean onTouchEvent(MotionEvent event) {

        // Drags are followed while the handle is shown or when they start inside the scroller strip
        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && handleShown
                || (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && event.getX() > 70 &&
                event.getX() < 100) {
            setPosition(event.getY());
            System.out.println("" + event.getX());
            // Cancelling a running fade fires its cancel listener, which hides the handle, so the
            // check below shows it again.
            if (animatorSet != null)
                animatorSet.cancel();
            getHandler().removeCallbacks(hideRunnable);
            if (handleView.getVisibility() == INVISIBLE)
                showHandle();
            setRecyclerViewPosition(event.getY());
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A new Handler binds to the calling thread's looper; the other branches use the
            // view's handler.
            new Handler().postDelayed(hideRunnable, 200);
            return true;
        } else {
            getHandler().postDelayed(hideRunnable, 200);
            return super.onTouchEvent(event);
        }
    }

    /**
     * Relies on setPosition having moved the bubble for this touch. Example: 200 items, height
     * 1000, bubble off both ends, y 300 gives 0.3 and position 60.
     */
    public void setRecyclerViewPosition(float y) {
        if (recyclerView != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            float proportion;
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

    /**
     * Clears handleShown before fading, so touches outside the x range stop counting as drags.
     */
    private class HideRunnable implements Runnable {
        public void run() {
            scrollTo(getScrollX(), getScrollY());
            handleShown = false;
            hideHandleAnimated();
        }
    }

    /**
     * Unlike a handler that catches errors, exceptions thrown here reach the RecyclerView's scroll
     * dispatch.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {

            getHandler().removeCallbacks(hideRunnable);
            if (handleView.getVisibility() == INVISIBLE)
                showHandleAnimated();
            getHandler().postDelayed(hideRunnable, 200);

            int firstItemPosition = FastScrollerPagedList.this.recyclerView.getChildAdapterPosition(FastScrollerPagedList.this.recyclerView.getChildAt(0));
            // Visible range taken as the first attached child's position plus the attached child
            // count.
            int lastItemPosition = FastScrollerPagedList.this.recyclerView.getChildCount() + firstItemPosition;
            int targetPos = firstItemPosition;
            int itemCount = FastScrollerPagedList.this.recyclerView.getAdapter().getItemCount();
            // Needs more than 4 attached children; the comparison holds whenever the count is not
            // negative.
            isLongList = (firstItemPosition <= lastItemPosition) && (FastScrollerPagedList.this.recyclerView.getChildCount() > 4);

            if (firstItemPosition == 0)
                targetPos = 0;
            else if (lastItemPosition == itemCount - 1)
                targetPos = itemCount - 1;

            if (items != null && items.size() > 0) {
                int largeSectionLabelsPosition = lastItemPosition;
                if (isLongList) {
                    // Steps back into range, e.g. 12 items and a last position of 15 give index
                    // 11.
                    while (largeSectionLabelsPosition >= items.size())
                        largeSectionLabelsPosition--;

                    ((TextView) handleView).setText("" + ((ListItem) items.get(largeSectionLabelsPosition)).getLabel().charAt(0));
                } else {
                    // RecyclerView.NO_POSITION is -1; it is mapped to item 0 before indexing.
                    if (firstItemPosition == -1) {
                        firstItemPosition = 0;
                    }
                }
                ((TextView) handleView).setText("" + ((ListItem) items.get(firstItemPosition)).getLabel().charAt(0));
            }
            // Example: first visible item 30 of 120 gives 0.25, so height 800 passes 200 to
            // setPosition.
            float proportion = (float) targetPos / (float) itemCount;
            setPosition(height * proportion);
        }

    }
}
