/*
 * Binds the recipe-review layout to RecipeReviewsBinding: rating text, editable and read-only
 * review sections with rating bars, a reviews list, a progress bar, an empty text and an ad
 * container. Views are located by id into a 23-element array and cast for the superclass, except
 * slot 0, the root RelativeLayout, which this class keeps in its own rootLayout field. A dirty
 * flag under the instance lock records a pending rebind, and executeBindings only clears it.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class ReviewBinding extends RecipeReviewsBinding {

    /**
     * Maps 22 ids to slots 1 to 22.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rate_app_text, 1);
        sViewsWithIds.put(R.id.user_review_layout, 2);
        sViewsWithIds.put(R.id.current_user_image, 3);
        sViewsWithIds.put(R.id.edit_review_layout, 4);
        sViewsWithIds.put(R.id.edit_user_rate, 5);
        sViewsWithIds.put(R.id.edit_user_review, 6);
        sViewsWithIds.put(R.id.tv_counter_description, 7);
        sViewsWithIds.put(R.id.cancel_edit, 8);
        sViewsWithIds.put(R.id.submit_button, 9);
        sViewsWithIds.put(R.id.view_review_layout, 10);
        sViewsWithIds.put(R.id.current_user_name, 11);
        sViewsWithIds.put(R.id.iv_review_user_name_edit, 12);
        sViewsWithIds.put(R.id.rate_layout, 13);
        sViewsWithIds.put(R.id.view_user_rate, 14);
        sViewsWithIds.put(R.id.review_date, 15);
        sViewsWithIds.put(R.id.edit, 16);
        sViewsWithIds.put(R.id.delete, 17);
        sViewsWithIds.put(R.id.current_user_review, 18);
        sViewsWithIds.put(R.id.progress_bar, 19);
        sViewsWithIds.put(R.id.other_reviews_list, 20);
        sViewsWithIds.put(R.id.empty_text, 21);
        sViewsWithIds.put(R.id.adView, 22);
    }
    private long dirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;

    public ReviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 23 is one more than slot 22, which adView uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private ReviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is absent from this list; the superclass receives only slots 1 to 22 in its own
        // parameter order, e.g. edit_user_rate (slot 5) and view_user_rate (slot 14), both as
        // RatingBar.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RatingBar) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RatingBar) bindings[14]
            );
        // Must run before setTag, which dereferences this field.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any earlier flag value is replaced by 1, the only bit this binding uses.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }
}
