/*
 * Abstract base holding the counter text, image and value text of the one_item_benefit_layout row,
 * with static inflate helpers that build the binding through the data binding library. A concrete
 * subclass supplies the mapped views through the protected constructor and fills the three final
 * fields once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public abstract class OneItemBenefitBinding extends ViewDataBinding {

    public final TextView counter;

    public final ImageView image;

    public final TextView value;

    protected OneItemBenefitBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView counter, ImageView image, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.counter = counter;
        this.image = image;
        this.value = value;
    }

    /**
     * Delegates to the four-argument overload with a null component.
     */
    public static OneItemBenefitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static OneItemBenefitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast succeeds only if the binding the library creates for this layout is a subclass
        // of this type.
        return (OneItemBenefitBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_benefit_layout, root, attachToRoot, component);
    }
}
