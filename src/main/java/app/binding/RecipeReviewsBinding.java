package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecipeReviewsBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.TextView cancelEdit;
    public final android.widget.ImageView currentUserImage;
    public final android.widget.TextView currentUserName;
    public final android.widget.TextView currentUserReview;
    public final android.widget.ImageView delete;
    public final android.widget.ImageView edit;
    public final android.widget.LinearLayout editReviewLayout;
    public final android.widget.RatingBar editUserRate;
    public final android.widget.EditText editUserReview;
    public final android.widget.TextView emptyText;
    public final android.widget.ImageView ivReviewUserNameEdit;
    public final androidx.recyclerview.widget.RecyclerView otherReviewsList;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView rateAppText;
    public final android.widget.RelativeLayout rateLayout;
    public final android.widget.TextView reviewDate;
    public final android.widget.TextView submitButton;
    public final android.widget.TextView tvCounterDescription;
    public final androidx.cardview.widget.CardView userReviewLayout;
    public final android.widget.LinearLayout viewReviewLayout;
    public final android.widget.RatingBar viewUserRate;

    protected RecipeReviewsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.TextView cancelEdit
            , android.widget.ImageView currentUserImage
            , android.widget.TextView currentUserName
            , android.widget.TextView currentUserReview
            , android.widget.ImageView delete
            , android.widget.ImageView edit
            , android.widget.LinearLayout editReviewLayout
            , android.widget.RatingBar editUserRate
            , android.widget.EditText editUserReview
            , android.widget.TextView emptyText
            , android.widget.ImageView ivReviewUserNameEdit
            , androidx.recyclerview.widget.RecyclerView otherReviewsList
            , android.widget.ProgressBar progressBar
            , android.widget.TextView rateAppText
            , android.widget.RelativeLayout rateLayout
            , android.widget.TextView reviewDate
            , android.widget.TextView submitButton
            , android.widget.TextView tvCounterDescription
            , androidx.cardview.widget.CardView userReviewLayout
            , android.widget.LinearLayout viewReviewLayout
            , android.widget.RatingBar viewUserRate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.cancelEdit = cancelEdit;
        this.currentUserImage = currentUserImage;
        this.currentUserName = currentUserName;
        this.currentUserReview = currentUserReview;
        this.delete = delete;
        this.edit = edit;
        this.editReviewLayout = editReviewLayout;
        this.editUserRate = editUserRate;
        this.editUserReview = editUserReview;
        this.emptyText = emptyText;
        this.ivReviewUserNameEdit = ivReviewUserNameEdit;
        this.otherReviewsList = otherReviewsList;
        this.progressBar = progressBar;
        this.rateAppText = rateAppText;
        this.rateLayout = rateLayout;
        this.reviewDate = reviewDate;
        this.submitButton = submitButton;
        this.tvCounterDescription = tvCounterDescription;
        this.userReviewLayout = userReviewLayout;
        this.viewReviewLayout = viewReviewLayout;
        this.viewUserRate = viewUserRate;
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
