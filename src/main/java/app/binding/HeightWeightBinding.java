/*
 * Binds the height and weight entry layout. It maps each view id to a slot, casts every slot,
 * including the root in slot 0, to its widget type, and hands them all to the superclass. No data
 * variables exist, so the flag methods only record whether a rebind requested by invalidateAll is
 * still waiting. Each cast depends on the matching layout using the same widget types.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class HeightWeightBinding extends AboutYouBinding {

    /**
     * Static table from view id to slot index, filled once per class load. Indices 1 to 33 are
     * used; slot 0 is the root, which is not looked up by id.
     */
    private static final SparseIntArray viewIndices = new SparseIntArray();

    /**
     * -1 sets all bits, so a freshly built instance counts as having pending bindings.
     */
    private long dirtyFlags = -1;

    static {
        viewIndices.put(R.id.rr_about_you,1);
        viewIndices.put(R.id.tv_about_you_title,2);
        viewIndices.put(R.id.tv_about_you_info,3);
        viewIndices.put(R.id.rr_user_image_login_id,4);
        viewIndices.put(R.id.iv_user_image,5);
        viewIndices.put(R.id.tv_user_login_id,6);
        viewIndices.put(R.id.rl_selected_height_weight,7);
        viewIndices.put(R.id.ll_select_weight,8);
        viewIndices.put(R.id.tv_enter_weight,9);
        viewIndices.put(R.id.ll_select_height,10);
        viewIndices.put(R.id.tv_enter_height,11);
        viewIndices.put(R.id.radio_layout,12);
        viewIndices.put(R.id.rl_lps_mks,13);
        viewIndices.put(R.id.iv_lps_mks,14);
        viewIndices.put(R.id.lps_mks_title,15);
        viewIndices.put(R.id.lps_mks_group,16);
        viewIndices.put(R.id.radio_lps,17);
        viewIndices.put(R.id.radio_mks,18);
        viewIndices.put(R.id.separator2,19);
        viewIndices.put(R.id.rl_submit,20);
        viewIndices.put(R.id.button_submit,21);
        viewIndices.put(R.id.progress_bar,22);
        viewIndices.put(R.id.height_weight_card_view,23);
        viewIndices.put(R.id.ll_height_view,24);
        viewIndices.put(R.id.height_picker,25);
        viewIndices.put(R.id.select_cancel_height_view,26);
        viewIndices.put(R.id.select_ok_height_view,27);
        viewIndices.put(R.id.ll_weight_view,28);
        viewIndices.put(R.id.weight_picker_kg,29);
        viewIndices.put(R.id.weight_picker_gram,30);
        viewIndices.put(R.id.weight_unit,31);
        viewIndices.put(R.id.select_cancel_weight_view,32);
        viewIndices.put(R.id.select_ok_weight_view,33);

    }

    public HeightWeightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 34 slots hold the 33 mapped views plus the root. A mapped id absent from the inflated
        // tree leaves a null slot, and that null is passed on to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, viewIndices));
    }
    private HeightWeightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // The superclass takes views in its own parameter order. For example, slot 25
        // (R.id.height_picker) goes second as a NumberPicker, and slot 0 goes twelfth as a
        // RelativeLayout. A type mismatch with the layout throws ClassCastException at that cast.
        super(bindingComponent, root, 0
                , (Button) bindings[21]
                , (NumberPicker) bindings[25]
                , (CardView) bindings[23]
                , (ImageView) bindings[14]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[28]
                , (RadioGroup) bindings[16]
                , (TextView) bindings[15]
                , (RelativeLayout) bindings[0]
                , (ProgressBar) bindings[22]
                , (RelativeLayout) bindings[12]
                , (RadioButton) bindings[17]
                , (RadioButton) bindings[18]
                , (RelativeLayout) bindings[13]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[26]
                , (TextView) bindings[32]
                , (TextView) bindings[27]
                , (TextView) bindings[33]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (NumberPicker) bindings[30]
                , (NumberPicker) bindings[29]
                , (TextView) bindings[31]
        );
        // rootLayout is the inherited field, available only after super has run. Its tag is
        // cleared after mapping, and setRootTag then ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first binding pass, leaving dirtyFlags at 1 until executeBindings clears
        // it.
        invalidateAll();
    }
    public void invalidateAll() {
        // The lock keeps this write ordered with the reset and the read in the other two methods.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override protected void executeBindings() {
        // No expressions exist to evaluate, so clearing the flags is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True from construction, and after any invalidateAll, until the next executeBindings.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
