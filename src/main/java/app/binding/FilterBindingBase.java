package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FilterBindingBase extends ViewDataBinding {

    public final android.widget.RelativeLayout courseLl;
    public final android.widget.RelativeLayout dietaryLl;
    public final android.widget.LinearLayout dividerCourse;
    public final android.view.View dividerCourseEnd;
    public final android.widget.LinearLayout dividerDietary;
    public final android.widget.LinearLayout filterNext;
    public final android.widget.RelativeLayout nextLl;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerCourse;
    public final android.widget.LinearLayout recyclerCourseLl;
    public final androidx.recyclerview.widget.RecyclerView recyclerDietary;
    public final android.widget.RelativeLayout rlProgress;
    public final android.widget.TextView skip;
    public final android.widget.RelativeLayout skipLl;
    public final android.widget.RelativeLayout skipParentLl;
    public final android.widget.TextView txtCourse;
    public final android.widget.TextView txtDietary;
    public final android.widget.TextView txtNext;
    public final android.widget.TextView txtProgress;

    protected FilterBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout courseLl
            , android.widget.RelativeLayout dietaryLl
            , android.widget.LinearLayout dividerCourse
            , android.view.View dividerCourseEnd
            , android.widget.LinearLayout dividerDietary
            , android.widget.LinearLayout filterNext
            , android.widget.RelativeLayout nextLl
            , android.widget.ProgressBar progressBar
            , androidx.recyclerview.widget.RecyclerView recyclerCourse
            , android.widget.LinearLayout recyclerCourseLl
            , androidx.recyclerview.widget.RecyclerView recyclerDietary
            , android.widget.RelativeLayout rlProgress
            , android.widget.TextView skip
            , android.widget.RelativeLayout skipLl
            , android.widget.RelativeLayout skipParentLl
            , android.widget.TextView txtCourse
            , android.widget.TextView txtDietary
            , android.widget.TextView txtNext
            , android.widget.TextView txtProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseLl = courseLl;
        this.dietaryLl = dietaryLl;
        this.dividerCourse = dividerCourse;
        this.dividerCourseEnd = dividerCourseEnd;
        this.dividerDietary = dividerDietary;
        this.filterNext = filterNext;
        this.nextLl = nextLl;
        this.progressBar = progressBar;
        this.recyclerCourse = recyclerCourse;
        this.recyclerCourseLl = recyclerCourseLl;
        this.recyclerDietary = recyclerDietary;
        this.rlProgress = rlProgress;
        this.skip = skip;
        this.skipLl = skipLl;
        this.skipParentLl = skipParentLl;
        this.txtCourse = txtCourse;
        this.txtDietary = txtDietary;
        this.txtNext = txtNext;
        this.txtProgress = txtProgress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
