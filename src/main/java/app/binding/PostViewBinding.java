/*
 * Binds a post-with-comments screen. Its views are a toolbar; the post card with author, caption,
 * tags, image pager, and like, share and comment counters; a comment list with an empty-state text
 * and a progress bar; and a bottom area with three comment editors for adding, replying and
 * editing. The public constructor collects all 53 id-mapped views plus the root into a 54-slot
 * array. The private constructor casts each slot and hands them to the base class in its parameter
 * order. After tagging the root with this binding, it marks itself dirty. No expressions are
 * bound, so each rebind only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class PostViewBinding extends ActivityPostCommentsBinding {

    /**
     * Slots run 1 to 53. Each editor group uses the same nesting: card, profile card, image, row,
     * EditText, send view. The reply and edit groups add a discard container and icon. For
     * example, add comment uses slots 32 to 37, reply uses 38 to 45, and edit uses 46 to 53.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.container, 3);
        viewIdMap.put(R.id.inside_container, 4);
        viewIdMap.put(R.id.rr_inside_layout, 5);
        viewIdMap.put(R.id.ll_post_view, 6);
        viewIdMap.put(R.id.cv_profile_photo, 7);
        viewIdMap.put(R.id.iv_channel_profile_image, 8);
        viewIdMap.put(R.id.tv_channel_name, 9);
        viewIdMap.put(R.id.tv_user_name, 10);
        viewIdMap.put(R.id.tv_date_time, 11);
        viewIdMap.put(R.id.tv_post_caption, 12);
        viewIdMap.put(R.id.tv_read_more, 13);
        viewIdMap.put(R.id.tv_post_tags, 14);
        viewIdMap.put(R.id.viewPager, 15);
        viewIdMap.put(R.id.iv_likes_ll, 16);
        viewIdMap.put(R.id.iv_likes, 17);
        viewIdMap.put(R.id.tv_likes_count, 18);
        viewIdMap.put(R.id.iv_share_ll, 19);
        viewIdMap.put(R.id.iv_share, 20);
        viewIdMap.put(R.id.tv_share_count, 21);
        viewIdMap.put(R.id.iv_comments_ll, 22);
        viewIdMap.put(R.id.iv_comments, 23);
        viewIdMap.put(R.id.tv_comments_count, 24);
        viewIdMap.put(R.id.view, 25);
        viewIdMap.put(R.id.rv_post_comments, 26);
        viewIdMap.put(R.id.tv_no_comments, 27);
        viewIdMap.put(R.id.rr_progress_bar_comments, 28);
        viewIdMap.put(R.id.progress_bar, 29);
        viewIdMap.put(R.id.bottomContainer, 30);
        viewIdMap.put(R.id.ll_comment_reply_layout, 31);
        viewIdMap.put(R.id.cv_add_comment, 32);
        viewIdMap.put(R.id.cv_my_profile_add_comment, 33);
        viewIdMap.put(R.id.iv_my_channel_profile_image, 34);
        viewIdMap.put(R.id.ll_add_comment, 35);
        viewIdMap.put(R.id.et_add_comment, 36);
        viewIdMap.put(R.id.tv_post_comment, 37);
        viewIdMap.put(R.id.cv_comment_reply, 38);
        viewIdMap.put(R.id.cv_my_profile_comment_reply, 39);
        viewIdMap.put(R.id.iv_my_channel_profile_image_comment_reply, 40);
        viewIdMap.put(R.id.ll_comment_reply, 41);
        viewIdMap.put(R.id.et_comment_reply, 42);
        viewIdMap.put(R.id.tv_post_comment_reply, 43);
        viewIdMap.put(R.id.rr_discard_reply, 44);
        viewIdMap.put(R.id.iv_discard_reply, 45);
        viewIdMap.put(R.id.cv_edit_comment, 46);
        viewIdMap.put(R.id.cv_my_profile_edit_comment, 47);
        viewIdMap.put(R.id.iv_my_channel_profile_image_edit_comment, 48);
        viewIdMap.put(R.id.ll_edit_comment, 49);
        viewIdMap.put(R.id.et_edit_comment, 50);
        viewIdMap.put(R.id.tv_post_edit_comment, 51);
        viewIdMap.put(R.id.rr_discard_edit_comment, 52);
        viewIdMap.put(R.id.iv_discard_edit_comment, 53);
    }

    // Dirty flag
    private  long dirtyFlags = -1L;

    public PostViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 54 is the 53 mapped slots plus the root at 0. Raising an index in viewIdMap without
        // raising this count leaves that view no room in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, null, viewIdMap));
    }
    private PostViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is fixed by the base constructor, so slots arrive out of order.
        // bottomContainer, slot 30, goes first, and the root ConstraintLayout from slot 0 is the
        // 35th view argument. Slots 37, 43 and 51 are cast to ImageView and slot 25 to plain View,
        // so the views with those ids must have matching types, or this cast throws.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[32]
            , (androidx.cardview.widget.CardView) bindings[38]
            , (androidx.cardview.widget.CardView) bindings[46]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[39]
            , (androidx.cardview.widget.CardView) bindings[47]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.EditText) bindings[36]
            , (android.widget.EditText) bindings[42]
            , (android.widget.EditText) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[49]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[25]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            );
        // The root's tag was only needed by mapBindings. setRootTag then attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules executeBindings rather than binding now, leaving hasPendingBindings true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the lock that invalidateAll and executeBindings write under, so a
        // concurrent invalidate is not missed.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means pending. One bit suffices since there are no expressions to
            // tell apart.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // With no bound expressions, clearing the flag is the whole rebind, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }
}
