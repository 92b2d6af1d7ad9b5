package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds four view references and declares no variables or observables. onFieldChange and
 * setVariable both always return false, so nothing here ever triggers a rebind.
 */
public abstract class CopyrightBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.TextView textCopyright;
    public final android.widget.TextView tv;
    public final android.webkit.WebView webView;

    protected CopyrightBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.TextView textCopyright
            , android.widget.TextView tv
            , android.webkit.WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.textCopyright = textCopyright;
        this.tv = tv;
        this.webView = webView;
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
