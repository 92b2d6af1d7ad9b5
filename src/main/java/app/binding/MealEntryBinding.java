/*
 * Attaches the meal-entry form layout to MealEntryBaseBinding: a name field, breakfast, lunch and
 * dinner choices, date and time fields, an add button, a progress bar and an ad container. Views
 * are found through the id-to-slot table, packed into a 22-element array, cast, and handed to the
 * superclass in its parameter order. invalidateAll sets a single dirty bit that executeBindings
 * clears, as no data expressions are bound.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class MealEntryBinding extends MealEntryBaseBinding {

    /**
     * Slots 1 through 21 come from this table; index 0 is reserved for the root view.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl, 1);
        sViewsWithIds.put(R.id.name_edit_text, 2);
        sViewsWithIds.put(R.id.sub_title_name, 3);
        sViewsWithIds.put(R.id.ll_type, 4);
        sViewsWithIds.put(R.id.breakfast, 5);
        sViewsWithIds.put(R.id.iv_breakfast, 6);
        sViewsWithIds.put(R.id.text_breakfast, 7);
        sViewsWithIds.put(R.id.lunch, 8);
        sViewsWithIds.put(R.id.iv_lunch, 9);
        sViewsWithIds.put(R.id.text_lunch, 10);
        sViewsWithIds.put(R.id.dinner, 11);
        sViewsWithIds.put(R.id.iv_dinner, 12);
        sViewsWithIds.put(R.id.text_dinner, 13);
        sViewsWithIds.put(R.id.pick_date_text, 14);
        sViewsWithIds.put(R.id.date_edit_text, 15);
        sViewsWithIds.put(R.id.pick_time_text, 16);
        sViewsWithIds.put(R.id.time_edit_text, 17);
        sViewsWithIds.put(R.id.seperator2, 18);
        sViewsWithIds.put(R.id.add_button, 19);
        sViewsWithIds.put(R.id.progress, 20);
        // adView is slot 21, the largest, which sets the array length of 22 below.
        sViewsWithIds.put(R.id.adView, 21);
    }
    private long dirtyFlags = -1L;

    public MealEntryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Adding an id with a higher slot requires raising 22, or that slot would fall outside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private MealEntryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order here differs from slot order: date_edit_text is slot 15 yet is passed fourth as a
        // TextView, so a change to that view's type in the layout must be matched in this cast.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.Button) bindings[19]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The rebind is requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets dirtyFlags to 0; hasPendingBindings then returns false until invalidateAll is called
     * again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }
}
