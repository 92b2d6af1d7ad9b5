/*
 * Holds the views for one article entry. These are title, subtitle, description and date texts, a
 * title image with its container, a like count with its icon and container, a separator and a
 * further text link. Views come in through the protected constructor and stay fixed in final
 * fields. The binding accepts no variables and never rebinds on field changes.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Shares several field names with ArticleItemBindingBase, such as title, date and imageTitle, but
 * the two classes are unrelated types. Code written against one cannot be handed the other.
 */
public abstract class ArticleItemBase extends ViewDataBinding {

    /**
     * articleLike is the TextView for the like text, while ivArticleLike is the ImageView icon and
     * rlLike the RelativeLayout around them.
     */
    public final android.widget.TextView articleLike;
    public final android.widget.TextView date;
    public final android.widget.TextView getRecipes;
    public final android.widget.ImageView imageTitle;
    public final android.widget.RelativeLayout imageTitleLl;
    public final android.widget.ImageView ivArticleLike;
    public final android.widget.RelativeLayout rlLike;
    public final android.widget.RelativeLayout rlSubTitle;
    /**
     * separator is typed as plain View, so it offers only generic View methods such as visibility
     * and background.
     */
    public final android.view.View separator;
    public final android.widget.TextView subTitle;
    public final android.widget.TextView title;
    public final android.widget.TextView titleDescription;

    /**
     * Arguments are positional, and several TextViews appear in a row, so their order must match
     * the field list or the wrong view ends up in each field.
     */
    protected ArticleItemBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView articleLike
            , android.widget.TextView date
            , android.widget.TextView getRecipes
            , android.widget.ImageView imageTitle
            , android.widget.RelativeLayout imageTitleLl
            , android.widget.ImageView ivArticleLike
            , android.widget.RelativeLayout rlLike
            , android.widget.RelativeLayout rlSubTitle
            , android.view.View separator
            , android.widget.TextView subTitle
            , android.widget.TextView title
            , android.widget.TextView titleDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleLike = articleLike;
        this.date = date;
        this.getRecipes = getRecipes;
        this.imageTitle = imageTitle;
        this.imageTitleLl = imageTitleLl;
        this.ivArticleLike = ivArticleLike;
        this.rlLike = rlLike;
        this.rlSubTitle = rlSubTitle;
        this.separator = separator;
        this.subTitle = subTitle;
        this.title = title;
        this.titleDescription = titleDescription;
    }

    /**
     * Always false, so changes in observed objects never refresh these views.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
