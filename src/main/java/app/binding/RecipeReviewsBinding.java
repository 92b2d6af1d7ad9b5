/*
 * Holds final references to the views of a review screen. These include a review list with an
 * empty message and a progress indicator, an input area with a rating bar, a text box and a
 * character count, and a card for the user's own review. A subclass supplies the views through the
 * constructor. No variables are bound and no fields are observed, so all behavior comes from code
 * that uses these fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Same shape as the other binding bases: abstract, with executeBindings and the other abstract
 * ViewDataBinding members left to a subclass.
 */
public abstract class RecipeReviewsBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.TextView cancelButton;
    public final android.widget.ImageView userImage;
    public final android.widget.TextView userNameText;
    public final android.widget.TextView userReviewText;
    public final android.widget.ImageView deleteButton;
    public final android.widget.ImageView editButton;
    public final android.widget.LinearLayout reviewInputLayout;
    public final android.widget.RatingBar ratingBar;
    /**
     * The only EditText here. This class sets no length limit or text watcher on it, so
     * charCountText is not updated from it automatically.
     */
    public final android.widget.EditText reviewEditText;
    public final android.widget.TextView noReviewsText;
    public final android.widget.ImageView signInButton;
    public final androidx.recyclerview.widget.RecyclerView reviewsRecyclerView;
    public final android.widget.ProgressBar progressLayout;
    public final android.widget.TextView rateAppText;
    public final android.widget.RelativeLayout ratingInputLayout;
    public final android.widget.TextView reviewDateText;
    public final android.widget.TextView submitButton;
    public final android.widget.TextView charCountText;
    public final androidx.cardview.widget.CardView userReviewCard;
    public final android.widget.LinearLayout userReviewLayout;
    public final android.widget.RatingBar userRatingBar;

    /**
     * Arguments are positional; userNameText and userReviewText, for example, are adjacent
     * TextView parameters, so swapping them compiles silently but binds each field to the other's
     * view.
     */
    protected RecipeReviewsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.TextView cancelButton
            , android.widget.ImageView userImage
            , android.widget.TextView userNameText
            , android.widget.TextView userReviewText
            , android.widget.ImageView deleteButton
            , android.widget.ImageView editButton
            , android.widget.LinearLayout reviewInputLayout
            , android.widget.RatingBar ratingBar
            , android.widget.EditText reviewEditText
            , android.widget.TextView noReviewsText
            , android.widget.ImageView signInButton
            , androidx.recyclerview.widget.RecyclerView reviewsRecyclerView
            , android.widget.ProgressBar progressLayout
            , android.widget.TextView rateAppText
            , android.widget.RelativeLayout ratingInputLayout
            , android.widget.TextView reviewDateText
            , android.widget.TextView submitButton
            , android.widget.TextView charCountText
            , androidx.cardview.widget.CardView userReviewCard
            , android.widget.LinearLayout userReviewLayout
            , android.widget.RatingBar userRatingBar) {
        // Forwards the binding component, root and field count to ViewDataBinding; each store
        // after it copies its argument without a check.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.cancelButton = cancelButton;
        this.userImage = userImage;
        this.userNameText = userNameText;
        this.userReviewText = userReviewText;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.reviewInputLayout = reviewInputLayout;
        this.ratingBar = ratingBar;
        this.reviewEditText = reviewEditText;
        this.noReviewsText = noReviewsText;
        this.signInButton = signInButton;
        this.reviewsRecyclerView = reviewsRecyclerView;
        this.progressLayout = progressLayout;
        this.rateAppText = rateAppText;
        this.ratingInputLayout = ratingInputLayout;
        this.reviewDateText = reviewDateText;
        this.submitButton = submitButton;
        this.charCountText = charCountText;
        this.userReviewCard = userReviewCard;
        this.userReviewLayout = userReviewLayout;
        this.userRatingBar = userRatingBar;
    }

    /**
     * False for every field id, so no observed field ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * False for every variable id, so variables set by id are ignored and the caller can tell from
     * the result.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
