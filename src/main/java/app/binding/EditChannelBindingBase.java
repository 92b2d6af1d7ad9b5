/*
 * Exposes the views of a channel edit screen as public final fields. These include cover and
 * profile images with edit icons, the name and description in display and edit forms, character
 * counters, invalid-input messages and a save control. A subclass passes every view, in
 * declaration order, into the protected constructor, which runs the ViewDataBinding constructor
 * first and then stores each reference once. No variables or observable fields are bound here, as
 * setVariable and onFieldChange return false. Toggling between display and edit forms and showing
 * validation messages therefore happen in code that holds the binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EditChannelBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.cardview.widget.CardView cvProfilePhoto;
    /**
     * saveButton is a CardView rather than a Button, with its label in tvSaveEditChanges, so
     * callers treat it as a generic clickable View.
     */
    public final androidx.cardview.widget.CardView saveButton;
    /**
     * Each editable value has an edit view and a display view. nameEdit pairs with channelNameText
     * inside nameDisplayLayout or nameEditLayout, and descriptionEdit pairs with descriptionText
     * and llDescription. The binding keeps them in step only if caller code copies text between
     * them.
     */
    public final android.widget.EditText descriptionEdit;
    public final android.widget.EditText nameEdit;
    /**
     * coverImageEdit and profileImageEdit are separate ImageViews from coverImage and
     * profileImage, so changing a shown picture and its edit icon are separate writes.
     */
    public final android.widget.ImageView coverImageEdit;
    public final android.widget.ImageView profileImageEdit;
    public final android.widget.ImageView coverImage;
    public final android.widget.ImageView profileImage;
    public final android.widget.ImageView editNameButton;
    public final android.widget.ImageView editDescriptionButton;
    public final android.widget.LinearLayout nameDisplayLayout;
    public final android.widget.LinearLayout llDescription;
    public final android.widget.RelativeLayout rrCoverLayout;
    public final android.widget.RelativeLayout nameEditLayout;
    public final android.widget.RelativeLayout rrImagesMainLayout;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * The invalid-message TextViews, one each for description, name, cover and profile, and the
     * two char-count labels carry no bound data. Their text and visibility come from caller code.
     */
    public final android.widget.TextView invalidDescriptionText;
    public final android.widget.TextView invalidNameText;
    public final android.widget.TextView nameCharCount;
    public final android.widget.TextView descriptionCharCount;
    public final android.widget.TextView invalidCoverText;
    public final android.widget.TextView channelNameText;
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView userNameText;
    public final android.widget.TextView invalidProfileText;
    public final android.widget.TextView tvSaveEditChanges;

    /**
     * The 28 parameters follow field order. The ten TextViews from invalidDescriptionText to
     * tvSaveEditChanges sit in one run, so a misplaced argument among them still compiles and
     * stores the wrong message.
     */
    protected EditChannelBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.cardview.widget.CardView cvProfilePhoto
            , androidx.cardview.widget.CardView saveButton
            , android.widget.EditText descriptionEdit
            , android.widget.EditText nameEdit
            , android.widget.ImageView coverImageEdit
            , android.widget.ImageView profileImageEdit
            , android.widget.ImageView coverImage
            , android.widget.ImageView profileImage
            , android.widget.ImageView editNameButton
            , android.widget.ImageView editDescriptionButton
            , android.widget.LinearLayout nameDisplayLayout
            , android.widget.LinearLayout llDescription
            , android.widget.RelativeLayout rrCoverLayout
            , android.widget.RelativeLayout nameEditLayout
            , android.widget.RelativeLayout rrImagesMainLayout
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView invalidDescriptionText
            , android.widget.TextView invalidNameText
            , android.widget.TextView nameCharCount
            , android.widget.TextView descriptionCharCount
            , android.widget.TextView invalidCoverText
            , android.widget.TextView channelNameText
            , android.widget.TextView descriptionText
            , android.widget.TextView userNameText
            , android.widget.TextView invalidProfileText
            , android.widget.TextView tvSaveEditChanges) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.cvProfilePhoto = cvProfilePhoto;
        this.saveButton = saveButton;
        this.descriptionEdit = descriptionEdit;
        this.nameEdit = nameEdit;
        this.coverImageEdit = coverImageEdit;
        this.profileImageEdit = profileImageEdit;
        this.coverImage = coverImage;
        this.profileImage = profileImage;
        this.editNameButton = editNameButton;
        this.editDescriptionButton = editDescriptionButton;
        this.nameDisplayLayout = nameDisplayLayout;
        this.llDescription = llDescription;
        this.rrCoverLayout = rrCoverLayout;
        this.nameEditLayout = nameEditLayout;
        this.rrImagesMainLayout = rrImagesMainLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.invalidDescriptionText = invalidDescriptionText;
        this.invalidNameText = invalidNameText;
        this.nameCharCount = nameCharCount;
        this.descriptionCharCount = descriptionCharCount;
        this.invalidCoverText = invalidCoverText;
        this.channelNameText = channelNameText;
        this.descriptionText = descriptionText;
        this.userNameText = userNameText;
        this.invalidProfileText = invalidProfileText;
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
