/*
 * Holds final references to a set of views for photo and video content: paired recycler views,
 * empty-state layouts, text labels and add or upload controls. A subclass passes the views into
 * the constructor, which stores them one by one. The class binds no variables and observes no
 * fields, so any switching between sections, or between a list and its empty view, is done by code
 * that reads these fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract: executeBindings, invalidateAll and hasPendingBindings are left to a subclass, and
 * nothing here changes any view's state.
 */
public abstract class RecipeMediaBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView addPhotoImage;
    public final android.widget.RelativeLayout addPhotoLayout;
    public final android.widget.TextView addPhotoText;
    public final android.widget.ImageView addVideoImage;
    public final android.widget.RelativeLayout addVideoLayout;
    public final android.widget.TextView addVideoText;
    public final android.widget.ImageView emptyPhotoImage;
    /**
     * photoEmptyView and photoRecyclerView are separate fields, and this class does not switch
     * between them, so showing one instead of the other is up to the caller. The same is true of
     * the video pair.
     */
    public final android.widget.LinearLayout photoEmptyView;
    public final android.widget.TextView emptyPhotoText;
    public final android.widget.ImageView emptyVideoImage;
    public final android.widget.LinearLayout videoEmptyView;
    public final android.widget.TextView emptyVideoText;
    public final android.widget.LinearLayout photoTabSection;
    public final androidx.recyclerview.widget.RecyclerView photoRecyclerView;
    public final android.widget.TextView photoTabText;
    public final android.widget.RelativeLayout photoTabIndicator;
    public final android.widget.TextView termNameText;
    public final android.widget.LinearLayout titleLayout;
    public final android.widget.RelativeLayout titleLayoutSeparator;
    public final android.widget.TextView uploadPhotoButton;
    public final android.widget.TextView uploadVideoButton;
    public final android.widget.LinearLayout videoTabSection;
    public final androidx.recyclerview.widget.RecyclerView videoRecyclerView;
    public final android.widget.TextView videoTabText;
    public final android.widget.RelativeLayout videoTabIndicator;

    /**
     * Arguments are positional, and several neighbouring ones share a type, such as the runs of
     * TextView parameters. Swapped arguments therefore compile but bind fields to the wrong views.
     */
    protected RecipeMediaBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.ImageView addPhotoImage
            , android.widget.RelativeLayout addPhotoLayout
            , android.widget.TextView addPhotoText
            , android.widget.ImageView addVideoImage
            , android.widget.RelativeLayout addVideoLayout
            , android.widget.TextView addVideoText
            , android.widget.ImageView emptyPhotoImage
            , android.widget.LinearLayout photoEmptyView
            , android.widget.TextView emptyPhotoText
            , android.widget.ImageView emptyVideoImage
            , android.widget.LinearLayout videoEmptyView
            , android.widget.TextView emptyVideoText
            , android.widget.LinearLayout photoTabSection
            , androidx.recyclerview.widget.RecyclerView photoRecyclerView
            , android.widget.TextView photoTabText
            , android.widget.RelativeLayout photoTabIndicator
            , android.widget.TextView termNameText
            , android.widget.LinearLayout titleLayout
            , android.widget.RelativeLayout titleLayoutSeparator
            , android.widget.TextView uploadPhotoButton
            , android.widget.TextView uploadVideoButton
            , android.widget.LinearLayout videoTabSection
            , androidx.recyclerview.widget.RecyclerView videoRecyclerView
            , android.widget.TextView videoTabText
            , android.widget.RelativeLayout videoTabIndicator) {
        // Passes the first three arguments to ViewDataBinding; the stores below copy the rest
        // without null checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.addPhotoImage = addPhotoImage;
        this.addPhotoLayout = addPhotoLayout;
        this.addPhotoText = addPhotoText;
        this.addVideoImage = addVideoImage;
        this.addVideoLayout = addVideoLayout;
        this.addVideoText = addVideoText;
        this.emptyPhotoImage = emptyPhotoImage;
        this.photoEmptyView = photoEmptyView;
        this.emptyPhotoText = emptyPhotoText;
        this.emptyVideoImage = emptyVideoImage;
        this.videoEmptyView = videoEmptyView;
        this.emptyVideoText = emptyVideoText;
        this.photoTabSection = photoTabSection;
        this.photoRecyclerView = photoRecyclerView;
        this.photoTabText = photoTabText;
        this.photoTabIndicator = photoTabIndicator;
        this.termNameText = termNameText;
        this.titleLayout = titleLayout;
        this.titleLayoutSeparator = titleLayoutSeparator;
        this.uploadPhotoButton = uploadPhotoButton;
        this.uploadVideoButton = uploadVideoButton;
        this.videoTabSection = videoTabSection;
        this.videoRecyclerView = videoRecyclerView;
        this.videoTabText = videoTabText;
        this.videoTabIndicator = videoTabIndicator;
    }

    /**
     * Reports false for every field change, so no field notification schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports false for every id, because the binding declares no variables; the passed object is
     * dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
