/*
 * Wraps a BMI calculator layout, giving the base class typed access to its height and weight
 * inputs, unit spinners, reset and calculate buttons, result image and texts, and ad container.
 * The views are found once by id through viewIdMap and passed to the base constructor. The binding
 * then schedules a single rebind, which only clears its dirty flag because no expressions are
 * bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class BmiCalculatorBinding2 extends BmiCalculatorBinding {

    /**
     * The numbers here decide which array entry each view lands in. For example, height_box is 2,
     * so bindings[2] is the EditText passed fourth in the super call.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.height_box_layout, 1);
        viewIdMap.put(R.id.height_box, 2);
        viewIdMap.put(R.id.normal_separator, 3);
        viewIdMap.put(R.id.height_box_inches_layout, 4);
        viewIdMap.put(R.id.height_box_inches, 5);
        viewIdMap.put(R.id.height_box_inches_separator, 6);
        viewIdMap.put(R.id.height_spinner, 7);
        viewIdMap.put(R.id.weight_box, 8);
        viewIdMap.put(R.id.weight_spinner, 9);
        viewIdMap.put(R.id.reset_button, 10);
        viewIdMap.put(R.id.calculate_button, 11);
        viewIdMap.put(R.id.bmi_result_image, 12);
        viewIdMap.put(R.id.result_bmi, 13);
        viewIdMap.put(R.id.result_bmi_text, 14);
        viewIdMap.put(R.id.adView, 15);
    }

    // Dirty flag
    private  long dirtyFlags = -1L;

    public BmiCalculatorBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 slots hold the root at 0 plus the fifteen mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIdMap));
    }
    private BmiCalculatorBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the widget type at its position, so the view found under an id must
        // match that type, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[8]
            , (android.widget.Spinner) bindings[9]
            );
        // mapBindings used the root's tag to find it. Clearing the tag and calling setRootTag
        // stores this binding on the root view instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The views are not bound here. invalidateAll only schedules executeBindings through
        // requestRebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because the layout has no expressions. Any nonzero value means a
            // rebind is pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the same lock that hasPendingBindings and invalidateAll use
            // keeps reads and writes consistent across threads.
            dirtyFlags = 0x0L;
        }
    }
}
