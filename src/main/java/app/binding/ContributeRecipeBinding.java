/*
 * Binds the recipe contribution screen's views to typed references, with no data expressions to
 * evaluate. A static table gives each layout id a slot number, and the public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree and fill an array by those slots. The private
 * constructor then casts every slot to its widget type, passes them to ContributeBinding, keeps
 * slot 0 as the root, tags the root and marks everything dirty. After that, executeBindings,
 * hasPendingBindings and invalidateAll share one long flag, always read and written under the
 * instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView;
import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

import com.seltavik.cc.northIndia.R;

public class ContributeRecipeBinding extends ContributeBinding {

    /**
     * Starts at -1, so hasPendingBindings answers true before the first executeBindings has run.
     * invalidateAll sets it to 1 and executeBindings sets it to 0, so only zero versus non-zero
     * matters here; no bit stands for a particular field.
     */
    private long mDirtyFlags = -1;
    /**
     * Kept here because ContributeBinding is not handed slot 0. The cast in the constructor throws
     * ClassCastException if the layout's root is not a RelativeLayout.
     */
    private final RelativeLayout mRootView;

    /**
     * Slots run from 1 to 54 with no gaps or repeats, leaving slot 0 for the root view. Adding an
     * id means raising the array size passed to mapBindings to the new highest slot plus one, and
     * adding a matching cast to the super call.
     */
    private static final SparseIntArray sViewsWithIds1;
    static {
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.top_layout, 1);
        sViewsWithIds1.put(R.id.container, 2);
        sViewsWithIds1.put(R.id.ll1, 3);
        sViewsWithIds1.put(R.id.contribute_image, 4);
        sViewsWithIds1.put(R.id.scroll_view, 5);
        sViewsWithIds1.put(R.id.container2, 6);
        sViewsWithIds1.put(R.id.recipe_name, 7);
        sViewsWithIds1.put(R.id.servings, 8);
        sViewsWithIds1.put(R.id.cooking_time, 9);
        sViewsWithIds1.put(R.id.ll2, 10);
        sViewsWithIds1.put(R.id.ll_ingredient, 11);
        sViewsWithIds1.put(R.id.button_ingredient, 12);
        sViewsWithIds1.put(R.id.underline_ingredient, 13);
        sViewsWithIds1.put(R.id.ll_preparation, 14);
        sViewsWithIds1.put(R.id.button_preparation, 15);
        sViewsWithIds1.put(R.id.edit_preparation_view, 16);
        sViewsWithIds1.put(R.id.underline_preparation, 17);
        sViewsWithIds1.put(R.id.rl_swipe, 18);
        sViewsWithIds1.put(R.id.ingredients_layout, 19);
        sViewsWithIds1.put(R.id.ingredient_name, 20);
        sViewsWithIds1.put(R.id.ingredient_quantity, 21);
        sViewsWithIds1.put(R.id.ingredient_unit, 22);
        sViewsWithIds1.put(R.id.add_ingredient_button_ll, 23);
        sViewsWithIds1.put(R.id.add_ingredient_button, 24);
        sViewsWithIds1.put(R.id.list_ingredients, 25);
        sViewsWithIds1.put(R.id.method_layout, 26);
        sViewsWithIds1.put(R.id.preparation_view_type, 27);
        sViewsWithIds1.put(R.id.preparation_smart_edit_selector, 28);
        sViewsWithIds1.put(R.id.preparation_smart_edit_txt, 29);
        sViewsWithIds1.put(R.id.preparation_smart_edit_msg, 30);
        sViewsWithIds1.put(R.id.preparation_own_edit_selector, 31);
        sViewsWithIds1.put(R.id.preparation_own_edit_txt, 32);
        sViewsWithIds1.put(R.id.preparation_own_edit_msg, 33);
        sViewsWithIds1.put(R.id.preparation_smart_edit_layout, 34);
        sViewsWithIds1.put(R.id.contributed_ingredients, 35);
        sViewsWithIds1.put(R.id.ingredient_actions, 36);
        sViewsWithIds1.put(R.id.action_time, 37);
        sViewsWithIds1.put(R.id.add_preparation_step_button_ll, 38);
        sViewsWithIds1.put(R.id.add_preparation_step_button, 39);
        sViewsWithIds1.put(R.id.list_method, 40);
        sViewsWithIds1.put(R.id.preparation_own_edit_layout, 41);
        sViewsWithIds1.put(R.id.edit_own_preparation, 42);
        sViewsWithIds1.put(R.id.add_own_preparation_step_button_ll, 43);
        sViewsWithIds1.put(R.id.add_own_preparation_step_button, 44);
        sViewsWithIds1.put(R.id.list_own_method, 45);
        sViewsWithIds1.put(R.id.ll_select_video, 46);
        sViewsWithIds1.put(R.id.select_preparation_video, 47);
        sViewsWithIds1.put(R.id.preparation_video_play, 48);
        sViewsWithIds1.put(R.id.bottom_rl, 49);
        sViewsWithIds1.put(R.id.divider, 50);
        sViewsWithIds1.put(R.id.contribute_button, 51);
        sViewsWithIds1.put(R.id.continue_button, 52);
        sViewsWithIds1.put(R.id.progress, 53);
        sViewsWithIds1.put(R.id.adView, 54);
    }

    public ContributeRecipeBinding(DataBindingComponent bindingComponent, View root) {
        // 55 is the array length: the root in slot 0 plus slots 1 to 54 from the table. An id that
        // the inflated layout lacks leaves its slot null, and that null reaches the base class
        // unchanged.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55,
                null, sViewsWithIds1));
    }

    /**
     * The casts follow the base constructor's parameter order, not slot order. For example, the
     * first view passed is slot 37 (action_time), and slot 54 (adView) comes second as a
     * LinearLayout. Reordering the table or the layout without updating these casts hands the
     * wrong view to a field, or throws ClassCastException when the types differ.
     */
    private ContributeRecipeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ExtendedAutoCompleteTextView) bindings[37]
                , (LinearLayout) bindings[54]
                , (Button) bindings[24]
                , (RelativeLayout) bindings[23]
                , (Button) bindings[44]
                , (RelativeLayout) bindings[43]
                , (Button) bindings[39]
                , (RelativeLayout) bindings[38]
                , (RelativeLayout) bindings[49]
                , (Button) bindings[12]
                , (Button) bindings[15]
                , (CardView) bindings[2]
                , (RelativeLayout) bindings[6]
                , (Button) bindings[52]
                , (Button) bindings[51]
                , (ImageView) bindings[4]
                , (ExtendedAutoCompleteTextView) bindings[35]
                , (EditText) bindings[9]
                , (RelativeLayout) bindings[50]
                , (EditText) bindings[42]
                , (ImageView) bindings[16]
                , (ExtendedAutoCompleteTextView) bindings[36]
                , (ExtendedAutoCompleteTextView) bindings[20]
                , (ExtendedAutoCompleteTextView) bindings[21]
                , (ExtendedAutoCompleteTextView) bindings[22]
                , (LinearLayout) bindings[19]
                , (ListView) bindings[25]
                , (DragNDropListView) bindings[40]
                , (DragNDropListView) bindings[45]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[14]
                , (CardView) bindings[46]
                , (RelativeLayout) bindings[26]
                , (LinearLayout) bindings[41]
                , (TextView) bindings[33]
                , (CardView) bindings[31]
                , (TextView) bindings[32]
                , (LinearLayout) bindings[34]
                , (TextView) bindings[30]
                , (CardView) bindings[28]
                , (TextView) bindings[29]
                , (ImageView) bindings[48]
                , (LinearLayout) bindings[27]
                , (ProgressBar) bindings[53]
                , (EditText) bindings[7]
                , (RelativeLayout) bindings[18]
                , (ScrollView) bindings[5]
                , (ImageView) bindings[47]
                , (ExtendedAutoCompleteTextView) bindings[8]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[13]
                , (RelativeLayout) bindings[17]
        );
        this.mRootView = (RelativeLayout) bindings[0];
        // Clears the plain tag on the root view. setRootTag then records this binding against the
        // root, so the library can find the binding from the view later.
        this.mRootView.setTag(null);
        // The invalidateAll call that follows must come after this setup. It sets the dirty flag
        // and asks for a rebind, so hasPendingBindings stays true until executeBindings runs.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * With nothing bound, a rebind only resets the flag. The library calls this from the scheduled
     * rebind or from executePendingBindings.
     */
    @Override
    protected void executeBindings() {
        // This uses the same lock as hasPendingBindings and invalidateAll, so a flag that
        // invalidateAll sets on another thread is seen here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        // Runs after the lock is released, so an executeBindings that runs between the check and
        // the return cannot change the answer already chosen.
        return true;
    }

    /**
     * Sets the flag before calling requestRebind, so the executeBindings it schedules finds work
     * pending. requestRebind itself runs outside the synchronized block.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
