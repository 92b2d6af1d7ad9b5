package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EditChannelBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.cardview.widget.CardView cvProfilePhoto;
    public final androidx.cardview.widget.CardView cvSaveChanges;
    public final android.widget.EditText etDescription;
    public final android.widget.EditText etEditChannelName;
    public final android.widget.ImageView ivChangeCoverPic;
    public final android.widget.ImageView ivChangeProfilePic;
    public final android.widget.ImageView ivCreateChannelCover;
    public final android.widget.ImageView ivCreateChannelProfile;
    public final android.widget.ImageView ivEditChannelName;
    public final android.widget.ImageView ivEditDescription;
    public final android.widget.LinearLayout llChannelDetails;
    public final android.widget.LinearLayout llDescription;
    public final android.widget.RelativeLayout rrCoverLayout;
    public final android.widget.RelativeLayout rrEditChannelName;
    public final android.widget.RelativeLayout rrImagesMainLayout;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvChannelDescriptionError;
    public final android.widget.TextView tvChannelNameError;
    public final android.widget.TextView tvCounter;
    public final android.widget.TextView tvCounterDescription;
    public final android.widget.TextView tvCoverError;
    public final android.widget.TextView tvCreateChannelChannelName;
    public final android.widget.TextView tvDescription;
    public final android.widget.TextView tvOwnerName;
    public final android.widget.TextView tvProfileError;
    public final android.widget.TextView tvSaveEditChanges;

    protected EditChannelBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.cardview.widget.CardView cvProfilePhoto
            , androidx.cardview.widget.CardView cvSaveChanges
            , android.widget.EditText etDescription
            , android.widget.EditText etEditChannelName
            , android.widget.ImageView ivChangeCoverPic
            , android.widget.ImageView ivChangeProfilePic
            , android.widget.ImageView ivCreateChannelCover
            , android.widget.ImageView ivCreateChannelProfile
            , android.widget.ImageView ivEditChannelName
            , android.widget.ImageView ivEditDescription
            , android.widget.LinearLayout llChannelDetails
            , android.widget.LinearLayout llDescription
            , android.widget.RelativeLayout rrCoverLayout
            , android.widget.RelativeLayout rrEditChannelName
            , android.widget.RelativeLayout rrImagesMainLayout
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvChannelDescriptionError
            , android.widget.TextView tvChannelNameError
            , android.widget.TextView tvCounter
            , android.widget.TextView tvCounterDescription
            , android.widget.TextView tvCoverError
            , android.widget.TextView tvCreateChannelChannelName
            , android.widget.TextView tvDescription
            , android.widget.TextView tvOwnerName
            , android.widget.TextView tvProfileError
            , android.widget.TextView tvSaveEditChanges) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.cvProfilePhoto = cvProfilePhoto;
        this.cvSaveChanges = cvSaveChanges;
        this.etDescription = etDescription;
        this.etEditChannelName = etEditChannelName;
        this.ivChangeCoverPic = ivChangeCoverPic;
        this.ivChangeProfilePic = ivChangeProfilePic;
        this.ivCreateChannelCover = ivCreateChannelCover;
        this.ivCreateChannelProfile = ivCreateChannelProfile;
        this.ivEditChannelName = ivEditChannelName;
        this.ivEditDescription = ivEditDescription;
        this.llChannelDetails = llChannelDetails;
        this.llDescription = llDescription;
        this.rrCoverLayout = rrCoverLayout;
        this.rrEditChannelName = rrEditChannelName;
        this.rrImagesMainLayout = rrImagesMainLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.tvChannelDescriptionError = tvChannelDescriptionError;
        this.tvChannelNameError = tvChannelNameError;
        this.tvCounter = tvCounter;
        this.tvCounterDescription = tvCounterDescription;
        this.tvCoverError = tvCoverError;
        this.tvCreateChannelChannelName = tvCreateChannelChannelName;
        this.tvDescription = tvDescription;
        this.tvOwnerName = tvOwnerName;
        this.tvProfileError = tvProfileError;
        this.tvSaveEditChanges = tvSaveEditChanges;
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
