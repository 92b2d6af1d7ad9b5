/*
 * Declares the abstract binding for a daily-activity list item: six public views fixed at
 * construction, and static inflate helpers that build the binding from the item_daily_activity
 * layout. A concrete subclass supplies the found views through the protected constructor. Callers
 * obtain instances through inflate rather than by constructing them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public abstract class ItemDailyActivityBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView footerText;

    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size its table of
     * observed fields. The views are stored in final fields, so they cannot be replaced after
     * construction.
     */
    protected ItemDailyActivityBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView imageView,
            LinearLayout container,
            TextView titleText,
            TextView subtitleText,
            TextView dateText,
            TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.footerText = footerText;
    }

    /**
     * Delegates to the four-argument form with a null binding component.
     */
    public static ItemDailyActivityBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root,
                                                   boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemDailyActivityBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root,
                                                   boolean attachToRoot,
                                                   Object bindingComponent) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true. It returns the binding the framework created for that layout, typed to this class
        // by inference.
        return ViewDataBinding.inflateInternal(
                inflater,
                R.layout.item_daily_activity,
                root,
                attachToRoot,
                bindingComponent
        );
    }
}
