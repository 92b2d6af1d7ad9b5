package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecipeMediaBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView addPhoto;
    public final android.widget.RelativeLayout addPhotoLayout;
    public final android.widget.TextView addPhotoText;
    public final android.widget.ImageView addVideo;
    public final android.widget.RelativeLayout addVideoLayout;
    public final android.widget.TextView addVideoText;
    public final android.widget.ImageView emptyPhotoImage;
    public final android.widget.LinearLayout emptyPhotoLayout;
    public final android.widget.TextView emptyPhotoText;
    public final android.widget.ImageView emptyVideoImage;
    public final android.widget.LinearLayout emptyVideoLayout;
    public final android.widget.TextView emptyVideoText;
    public final android.widget.LinearLayout photoLayout;
    public final androidx.recyclerview.widget.RecyclerView photoRecycler;
    public final android.widget.TextView photoTitle;
    public final android.widget.RelativeLayout photoTitleSelector;
    public final android.widget.TextView recipeName;
    public final android.widget.LinearLayout titleLayout;
    public final android.widget.RelativeLayout titleLayoutSeparator;
    public final android.widget.TextView uploadPhoto;
    public final android.widget.TextView uploadVideo;
    public final android.widget.LinearLayout videoLayout;
    public final androidx.recyclerview.widget.RecyclerView videoRecycler;
    public final android.widget.TextView videoTitle;
    public final android.widget.RelativeLayout videoTitleSelector;

    protected RecipeMediaBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.ImageView addPhoto
            , android.widget.RelativeLayout addPhotoLayout
            , android.widget.TextView addPhotoText
            , android.widget.ImageView addVideo
            , android.widget.RelativeLayout addVideoLayout
            , android.widget.TextView addVideoText
            , android.widget.ImageView emptyPhotoImage
            , android.widget.LinearLayout emptyPhotoLayout
            , android.widget.TextView emptyPhotoText
            , android.widget.ImageView emptyVideoImage
            , android.widget.LinearLayout emptyVideoLayout
            , android.widget.TextView emptyVideoText
            , android.widget.LinearLayout photoLayout
            , androidx.recyclerview.widget.RecyclerView photoRecycler
            , android.widget.TextView photoTitle
            , android.widget.RelativeLayout photoTitleSelector
            , android.widget.TextView recipeName
            , android.widget.LinearLayout titleLayout
            , android.widget.RelativeLayout titleLayoutSeparator
            , android.widget.TextView uploadPhoto
            , android.widget.TextView uploadVideo
            , android.widget.LinearLayout videoLayout
            , androidx.recyclerview.widget.RecyclerView videoRecycler
            , android.widget.TextView videoTitle
            , android.widget.RelativeLayout videoTitleSelector) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.addPhoto = addPhoto;
        this.addPhotoLayout = addPhotoLayout;
        this.addPhotoText = addPhotoText;
        this.addVideo = addVideo;
        this.addVideoLayout = addVideoLayout;
        this.addVideoText = addVideoText;
        this.emptyPhotoImage = emptyPhotoImage;
        this.emptyPhotoLayout = emptyPhotoLayout;
        this.emptyPhotoText = emptyPhotoText;
        this.emptyVideoImage = emptyVideoImage;
        this.emptyVideoLayout = emptyVideoLayout;
        this.emptyVideoText = emptyVideoText;
        this.photoLayout = photoLayout;
        this.photoRecycler = photoRecycler;
        this.photoTitle = photoTitle;
        this.photoTitleSelector = photoTitleSelector;
        this.recipeName = recipeName;
        this.titleLayout = titleLayout;
        this.titleLayoutSeparator = titleLayoutSeparator;
        this.uploadPhoto = uploadPhoto;
        this.uploadVideo = uploadVideo;
        this.videoLayout = videoLayout;
        this.videoRecycler = videoRecycler;
        this.videoTitle = videoTitle;
        this.videoTitleSelector = videoTitleSelector;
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
