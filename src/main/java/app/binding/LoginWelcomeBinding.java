/*
 * Binds the welcome and login layout. It collects views by id into numbered slots, casts each to
 * its widget type and passes them to the superclass, keeping the root LinearLayout in its own
 * field. No variables or observable fields are bound, so invalidateAll, executeBindings and
 * hasPendingBindings only set, clear and test one flag. The casts assume the matching layout's
 * widget types.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class LoginWelcomeBinding extends HomeLoginBinding {

    /**
     * Class-wide lookup from view id to slot, used by mapBindings to place each found view. Slots
     * 1 to 34 are mapped; slot 0 is reserved for the root.
     */
    private static final SparseIntArray viewIndices = new SparseIntArray();

    private final LinearLayout rootLayout;
    /**
     * Initialised to -1, so it is non-zero before invalidateAll ever runs.
     */
    private long dirtyFlags = -1;

    static {
        viewIndices.put(R.id.login_skip_ll,1);
        viewIndices.put(R.id.login_skip,2);
        viewIndices.put(R.id.main_parent_layout,3);
        viewIndices.put(R.id.food_icon,4);
        viewIndices.put(R.id.welcome_title1_ll,5);
        viewIndices.put(R.id.welcome_title,6);
        viewIndices.put(R.id.trademark,7);
        viewIndices.put(R.id.welcome_title1,8);
        viewIndices.put(R.id.welcome_msg,9);
        viewIndices.put(R.id.scroll_view,10);
        viewIndices.put(R.id.login_layout,11);
        viewIndices.put(R.id.login_email_ll,12);
        viewIndices.put(R.id.login_email,13);
        viewIndices.put(R.id.create_account_ll,14);
        viewIndices.put(R.id.crate_account,15);
        viewIndices.put(R.id.or_ll,16);
        viewIndices.put(R.id.or,17);
        viewIndices.put(R.id.login_guest_ll,18);
        viewIndices.put(R.id.login_guest,19);
        viewIndices.put(R.id.progress_layout,20);
        viewIndices.put(R.id.review_layout,21);
        viewIndices.put(R.id.review_txt,22);
        viewIndices.put(R.id.review_progress,23);
        viewIndices.put(R.id.review_yes,24);
        viewIndices.put(R.id.edubank_layout,25);
        viewIndices.put(R.id.edubank_txt,26);
        viewIndices.put(R.id.edubank_progress,27);
        viewIndices.put(R.id.edubank_yes,28);
        viewIndices.put(R.id.diet_layout,29);
        viewIndices.put(R.id.diet_txt,30);
        viewIndices.put(R.id.diet_progress,31);
        viewIndices.put(R.id.diet_yes,32);
        viewIndices.put(R.id.guest_progress,33);
        viewIndices.put(R.id.separator,34);
    }

    public LoginWelcomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 35 slots cover the 34 mapped ids and the root. Unmatched ids leave nulls that are passed
        // to the superclass unchanged.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null, viewIndices));
    }
    private LoginWelcomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // Arguments are ordered by the superclass signature. For example, slot 34 (R.id.separator)
        // is passed as a plain View, so any widget type works there, while slot 10 must be a
        // ScrollView or the cast throws.
        super(bindingComponent, root, 0
                , (TextView) bindings[15]
                , (LinearLayout) bindings[14]
                , (RelativeLayout) bindings[29]
                , (ProgressBar) bindings[31]
                , (TextView) bindings[30]
                , (ImageView) bindings[32]
                , (RelativeLayout) bindings[25]
                , (ProgressBar) bindings[27]
                , (TextView) bindings[26]
                , (ImageView) bindings[28]
                , (ImageView) bindings[4]
                , (ProgressBar) bindings[33]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[19]
                , (LinearLayout) bindings[18]
                , (RelativeLayout) bindings[11]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[16]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[21]
                , (ProgressBar) bindings[23]
                , (TextView) bindings[22]
                , (ImageView) bindings[24]
                , (ScrollView) bindings[10]
                , (View) bindings[34]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping has finished with it; setRootTag then records this
        // binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Sets a single dirty bit and asks the library to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * Only resets the flags, because there is nothing to push into the views.
     */
    @Override protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock as the writes, so it sees the latest invalidate or reset.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
