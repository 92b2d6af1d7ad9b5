/*
 * Gives a filter screen direct access to its views: a header with a skip control, course and diet
 * sections each backed by a RecyclerView, dividers, a submit control and a progress overlay. The
 * protected constructor lets a subclass hand in every inflated view. It first initialises
 * ViewDataBinding with the binding component, root view and local field count, then fills the
 * public final fields. Both binding hooks are stubs that return false, so the class carries no
 * variables or observed data.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The class is abstract and does not implement ViewDataBinding's abstract binding methods, so a
 * concrete subclass must supply them before an instance can exist.
 */
public abstract class FilterBindingBase extends ViewDataBinding {

    public final android.widget.RelativeLayout courseLayout;
    public final android.widget.RelativeLayout dietLayout;
    public final android.widget.LinearLayout dividerCourse;
    /**
     * Unlike the LinearLayout dividers beside it, this divider is declared as a plain View, so
     * only View methods are available without a cast.
     */
    public final android.view.View dividerCourseEnd;
    public final android.widget.LinearLayout dividerDietary;
    public final android.widget.LinearLayout filterNext;
    public final android.widget.RelativeLayout submitButton;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView courseRecyclerView;
    public final android.widget.LinearLayout recyclerCourseLl;
    public final androidx.recyclerview.widget.RecyclerView dietRecyclerView;
    public final android.widget.RelativeLayout progressLayout;
    public final android.widget.TextView skip;
    public final android.widget.RelativeLayout skipButton;
    public final android.widget.RelativeLayout headerLayout;
    public final android.widget.TextView txtCourse;
    public final android.widget.TextView txtDietary;
    public final android.widget.TextView buttonLayout;
    public final android.widget.TextView txtProgress;

    /**
     * Nineteen views follow the superclass arguments, including six RelativeLayouts and five
     * TextViews. A reordered argument list therefore still compiles but puts views into the wrong
     * fields, and null arguments are stored unchecked.
     */
    protected FilterBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout courseLayout
            , android.widget.RelativeLayout dietLayout
            , android.widget.LinearLayout dividerCourse
            , android.view.View dividerCourseEnd
            , android.widget.LinearLayout dividerDietary
            , android.widget.LinearLayout filterNext
            , android.widget.RelativeLayout submitButton
            , android.widget.ProgressBar progressBar
            , androidx.recyclerview.widget.RecyclerView courseRecyclerView
            , android.widget.LinearLayout recyclerCourseLl
            , androidx.recyclerview.widget.RecyclerView dietRecyclerView
            , android.widget.RelativeLayout progressLayout
            , android.widget.TextView skip
            , android.widget.RelativeLayout skipButton
            , android.widget.RelativeLayout headerLayout
            , android.widget.TextView txtCourse
            , android.widget.TextView txtDietary
            , android.widget.TextView buttonLayout
            , android.widget.TextView txtProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseLayout = courseLayout;
        this.dietLayout = dietLayout;
        this.dividerCourse = dividerCourse;
        this.dividerCourseEnd = dividerCourseEnd;
        this.dividerDietary = dividerDietary;
        this.filterNext = filterNext;
        this.submitButton = submitButton;
        this.progressBar = progressBar;
        this.courseRecyclerView = courseRecyclerView;
        this.recyclerCourseLl = recyclerCourseLl;
        this.dietRecyclerView = dietRecyclerView;
        this.progressLayout = progressLayout;
        this.skip = skip;
        this.skipButton = skipButton;
        this.headerLayout = headerLayout;
        this.txtCourse = txtCourse;
        this.txtDietary = txtDietary;
        this.buttonLayout = buttonLayout;
        this.txtProgress = txtProgress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false keeps observed-field changes from ever scheduling a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused: the caller sees false and no state changes.
        return false;
    }
}
