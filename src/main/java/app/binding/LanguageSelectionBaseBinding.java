/*
 * Holds the eight views of a language picker: background and logo images, a close control, a
 * progress bar, a title and a ListView of choices. The protected constructor forwards the root to
 * ViewDataBinding and stores each view. Both data-binding hooks return false, because the binding
 * has no variables or observed fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LanguageSelectionBaseBinding extends ViewDataBinding {

    public final android.widget.ImageView bg;
    public final android.widget.ImageView close;
    public final android.widget.ImageView langLogo;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout rlLangLogo;
    public final android.widget.RelativeLayout rootLayout;
    /**
     * selectionList is a framework ListView, so it takes a ListAdapter rather than a RecyclerView
     * adapter.
     */
    public final android.widget.ListView selectionList;
    public final android.widget.TextView tvTitle1;

    protected LanguageSelectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView bg
            , android.widget.ImageView close
            , android.widget.ImageView langLogo
            , android.widget.ProgressBar progressBar
            , android.widget.RelativeLayout rlLangLogo
            , android.widget.RelativeLayout rootLayout
            , android.widget.ListView selectionList
            , android.widget.TextView tvTitle1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.close = close;
        this.langLogo = langLogo;
        this.progressBar = progressBar;
        this.rlLangLogo = rlLangLogo;
        this.rootLayout = rootLayout;
        this.selectionList = selectionList;
        this.tvTitle1 = tvTitle1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every variable id is rejected with false, and the object is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
