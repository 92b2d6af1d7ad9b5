/*
 * Holds the views for one article entry: title, subtitle, description, date and read-more texts,
 * plus a title image inside a RelativeLayout container. They are passed into the protected
 * constructor and fixed in final fields. No variables are bound and field changes are ignored.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ArticleItemBindingBase extends ViewDataBinding {

    public final android.widget.TextView date;
    public final android.widget.ImageView imageTitle;
    public final android.widget.RelativeLayout imageTitleLl;
    /**
     * readMore is a TextView, not a Button. Tapping it does something only if a click listener is
     * attached to it.
     */
    public final android.widget.TextView readMore;
    public final android.widget.RelativeLayout rlSubTitle;
    public final android.widget.TextView subTitle;
    public final android.widget.TextView title;
    public final android.widget.TextView titleDescription;

    /**
     * The four TextViews among these parameters are interchangeable to the compiler, so a swapped
     * pair compiles but shows text in the wrong place.
     */
    protected ArticleItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView date
            , android.widget.ImageView imageTitle
            , android.widget.RelativeLayout imageTitleLl
            , android.widget.TextView readMore
            , android.widget.RelativeLayout rlSubTitle
            , android.widget.TextView subTitle
            , android.widget.TextView title
            , android.widget.TextView titleDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.imageTitle = imageTitle;
        this.imageTitleLl = imageTitleLl;
        this.readMore = readMore;
        this.rlSubTitle = rlSubTitle;
        this.subTitle = subTitle;
        this.title = title;
        this.titleDescription = titleDescription;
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
