/*
 * Abstract base for one course row from the one_item_courses layout, exposing its title, its icon
 * and two RelativeLayouts (container and itemLayout). Subclasses pass the mapped views to the
 * protected constructor. Callers obtain an instance through either inflate overload, which asks
 * the data binding library to inflate the layout and create the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public abstract class OneItemCoursesBinding extends ViewDataBinding {

    public final TextView title;

    public final RelativeLayout container;

    public final ImageView icon;

    public final RelativeLayout itemLayout;

    /**
     * _localFieldCount is forwarded to the base class as the number of observable fields the
     * subclass tracks.
     */
    protected OneItemCoursesBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, RelativeLayout container, ImageView icon, RelativeLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.container = container;
        this.icon = icon;
        this.itemLayout = itemLayout;
    }

    /**
     * Same as the four-argument overload, with a null component.
     */
    public static OneItemCoursesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static OneItemCoursesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return (OneItemCoursesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_courses, root, attachToRoot, component);
    }
}
