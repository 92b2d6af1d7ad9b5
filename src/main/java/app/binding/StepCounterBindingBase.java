/*
 * Gives typed, final access to five views of a step counter screen: three TextViews and two
 * Buttons. They are set once by the constructor over ViewDataBinding, and the class has no binding
 * logic of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StepCounterBindingBase extends ViewDataBinding {

    public final android.widget.TextView averagePaceTextView;
    public final android.widget.Button endButton;
    public final android.widget.TextView numberOfStepTextView;
    public final android.widget.Button startButton;
    public final android.widget.TextView totalDistanceTextView;

    /**
     * Arguments bind by position. The two Buttons (2nd and 4th) or any two of the three TextViews
     * (1st, 3rd, 5th) can be swapped without a compile error.
     */
    protected StepCounterBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView averagePaceTextView
            , android.widget.Button endButton
            , android.widget.TextView numberOfStepTextView
            , android.widget.Button startButton
            , android.widget.TextView totalDistanceTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.averagePaceTextView = averagePaceTextView;
        this.endButton = endButton;
        this.numberOfStepTextView = numberOfStepTextView;
        this.startButton = startButton;
        this.totalDistanceTextView = totalDistanceTextView;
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
