/*
 * Exposes the 107 views of a settings screen as public final fields of a data binding
 * ViewDataBinding, filled once by the protected constructor and never reassigned. Because the
 * references are final, callers can only change what the screen shows through each view's own
 * state, such as text, visibility or checked state. The constructor forwards the binding
 * component, root view and local field count to ViewDataBinding, then stores each view in the
 * field of the same name. Both binding hooks return false, so the class reacts to no layout
 * variable or observable field and holds no logic beyond view access.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Fields are named as SettingsActivity reads them; SettingsScreenBinding (ids in VIEW_INDEXES) hands the views in by position.
public abstract class SettingsLayoutBinding extends ViewDataBinding {

    /**
     * The only LinearLayout here, and the first view argument, right after the three arguments
     * forwarded to ViewDataBinding.
     */
    public final android.widget.LinearLayout adView;
    public final android.widget.TextView appInfoText;
    public final android.widget.RelativeLayout appInfoDivider;
    /**
     * Typed CheckBox. Like the other CheckBox and the three SwitchCompat fields, it extends
     * CompoundButton, so isChecked, setChecked and setOnCheckedChangeListener work the same way on
     * all five toggles.
     */
    public final android.widget.CheckBox primaryOptionSwitch;
    public final android.widget.RelativeLayout primaryOptionRow;
    public final android.widget.RelativeLayout beefPorkLayout;
    public final android.widget.TextView beefText;
    public final android.widget.TextView foodPreferenceText;
    /**
     * Declared ImageView, so code reading it gets only ImageView methods without a cast. The same
     * holds for the eighteen fields from appInfoIcon to ivVoiceCommands.
     */
    public final android.widget.ImageView foodPreferenceRow;
    public final android.widget.RelativeLayout foodPreferenceLayout;
    public final android.widget.TextView changeLanguageText;
    public final android.widget.RelativeLayout languageRow;
    public final android.widget.TextView disclaimerText;
    public final android.widget.TextView imagePackageDownloadText;
    public final android.widget.TextView feedbackRow;
    /**
     * Eighteen ImageViews follow in a row, the 16th to 33rd view arguments. Any two can trade
     * places in a call without a compile error, so argument order is the only thing tying each
     * image to its field.
     */
    public final android.widget.ImageView appInfoIcon;
    public final android.widget.ImageView ivChangeFoodPreferences;
    public final android.widget.ImageView ivChangeLanguage;
    public final android.widget.ImageView ivDisclaimer;
    public final android.widget.ImageView ivDownloadImagePackages;
    public final android.widget.ImageView imagePackageDownloadedIcon;
    public final android.widget.ImageView ivKetoPhase;
    public final android.widget.ImageView ivLogout;
    public final android.widget.ImageView ivLpsMks;
    public final android.widget.ImageView ivNotificationGroup;
    public final android.widget.ImageView ivPrivacy;
    public final android.widget.ImageView ivRemoveAds;
    public final android.widget.ImageView ivRemovePlannedMenu;
    public final android.widget.ImageView ivSound;
    public final android.widget.ImageView ivTerms;
    public final android.widget.ImageView ivUpgradeToPremium;
    public final android.widget.ImageView ivUserAppPrivacy;
    public final android.widget.ImageView ivVoiceCommands;
    /**
     * ketoPhaseDivider, the 34th view argument, ends the ImageView run. The twenty fields from
     * here through menuPlannerText mix six view types before the long RelativeLayout run that
     * starts at rl2.
     */
    public final android.widget.RelativeLayout ketoPhaseDivider;
    public final android.widget.RelativeLayout firebaseAccountLayout;
    /**
     * The single RadioGroup here. RadioGroup.getCheckedRadioButtonId returns -1 while nothing in
     * the group is checked, so any code reading its selection through this field must handle that
     * value.
     */
    public final android.widget.RadioGroup measurementSystemGroup;
    public final android.widget.TextView lpsMksTitle;
    public final android.widget.RelativeLayout notificationGroup;
    public final android.widget.TextView notificationGroupText;
    public final android.widget.TextView notificationRecipeOfDay;
    /**
     * One of three SwitchCompat fields, together with soundCheckbox and voiceCommandSwitch. The
     * name soundCheckbox does not change its type; it is a SwitchCompat too.
     */
    public final androidx.appcompat.widget.SwitchCompat notificationSwitch;
    /**
     * The 42nd view argument. It and primaryOptionSwitch, the 4th, are the only two CheckBox
     * fields, so passing them swapped would compile but exchange which view each field holds.
     */
    public final android.widget.CheckBox secondaryOptionSwitch;
    public final android.widget.RelativeLayout secondaryOptionRow;
    public final android.widget.TextView porkText;
    public final android.widget.RelativeLayout foodPreferenceDivider;
    public final android.widget.RelativeLayout premiumLayout;
    public final android.widget.RelativeLayout premiumHeading;
    public final android.widget.TextView privacyText;
    public final android.widget.RelativeLayout radioLayout;
    /**
     * lpsRadio and mksRadio are the 50th and 51st view arguments and share the RadioButton type. A
     * RadioButton does not uncheck itself when tapped again, so clearing a choice takes an
     * explicit setChecked(false) or a group clearCheck in code.
     */
    public final android.widget.RadioButton lpsRadio;
    public final android.widget.RadioButton mksRadio;
    public final android.widget.TextView removeAdsText;
    public final android.widget.TextView menuPlannerText;
    /**
     * rl2 and rl2Separator are the 54th and 55th view arguments and both RelativeLayout. Their
     * order in any call must match this declaration order exactly, since the compiler cannot tell
     * them apart.
     */
    public final android.widget.RelativeLayout rl2;
    public final android.widget.RelativeLayout rl2Separator;
    public final android.widget.RelativeLayout rl4;
    public final android.widget.RelativeLayout rlAppInfoInKnowHow;
    public final android.widget.RelativeLayout rlDisclaimer;
    public final android.widget.RelativeLayout rlDownloadImagePackages;
    public final android.widget.RelativeLayout ketoPhaseRow;
    public final android.widget.RelativeLayout signOutRow;
    public final android.widget.RelativeLayout rlLpsMks;
    public final android.widget.RelativeLayout notificationRow;
    public final android.widget.RelativeLayout premiumOfferLayout;
    public final android.widget.RelativeLayout rlPrivacy;
    public final android.widget.RelativeLayout removeAdsLayout;
    public final android.widget.RelativeLayout rlRemovePlannedMenu;
    public final android.widget.RelativeLayout downloadOptionRow;
    public final android.widget.RelativeLayout rlTerms;
    public final android.widget.RelativeLayout rlUpgradeToPremium;
    public final android.widget.RelativeLayout deleteAccountRow;
    public final android.widget.RelativeLayout voiceCommandRow;
    /**
     * The separator fields carry numeric suffixes that skip values and are interleaved with named
     * dividers. The constructor assigns them purely by position, so the suffixes imply no order
     * that anything checks.
     */
    public final android.widget.RelativeLayout separator1;
    public final android.widget.RelativeLayout separator10;
    public final android.widget.RelativeLayout separator11;
    public final android.widget.RelativeLayout separator12;
    public final android.widget.RelativeLayout separator13;
    public final android.widget.RelativeLayout separator20;
    public final android.widget.RelativeLayout separator24;
    public final android.widget.RelativeLayout separator4;
    public final android.widget.RelativeLayout removeAdsDivider;
    public final android.widget.RelativeLayout separator6;
    public final android.widget.RelativeLayout separator7;
    public final android.widget.RelativeLayout separator8;
    public final android.widget.RelativeLayout downloadOptionDivider;
    public final android.widget.RelativeLayout languageDivider;
    public final android.widget.RelativeLayout feedbackDivider;
    /**
     * The last of an unbroken run of RelativeLayouts. Counting from rl2 (54th argument) to
     * separatorStorage (88th) gives 88 − 54 + 1 = 35 same-typed views, the largest stretch where a
     * misplaced argument still compiles.
     */
    public final android.widget.RelativeLayout separatorStorage;
    /**
     * sound is a TextView, while soundCheckbox just below is the SwitchCompat, so any toggle state
     * lives only in the latter.
     */
    public final android.widget.TextView sound;
    public final androidx.appcompat.widget.SwitchCompat soundCheckbox;
    public final android.widget.TextView storagePermission;
    public final android.widget.RelativeLayout storagePermissionLayout;
    public final android.widget.TextView termsText;
    /**
     * title2, title5 and title6 are TextViews with gaps in their numbering. foodPreferenceHeader
     * sits between title2 and title5 as the 95th view argument.
     */
    public final android.widget.TextView title2;
    public final android.widget.TextView foodPreferenceHeader;
    public final android.widget.TextView title5;
    public final android.widget.TextView title6;
    public final android.widget.TextView ketoPhaseText;
    public final android.widget.TextView notificationTimeText;
    public final android.widget.TextView signOutText;
    public final android.widget.TextView buyPremiumText;
    public final android.widget.TextView userAppPrivacy;
    public final android.widget.RelativeLayout accountLayout;
    public final android.widget.RelativeLayout userBlockSeparator;
    public final android.widget.RelativeLayout userHeading;
    public final android.widget.TextView voiceCommands;
    /**
     * The 107th and last view argument, and the third SwitchCompat. Its parameter must stay last
     * in the constructor to keep positions aligned.
     */
    public final androidx.appcompat.widget.SwitchCompat voiceCommandSwitch;

    /**
     * The 110 parameters are the three forwarded to ViewDataBinding followed by 107 views in field
     * order. Java matches them only by position, and many neighbours share a type. Adding,
     * removing or moving a view therefore means changing the field, this parameter list, the
     * assignment below and every call site together, keeping all four in the same order.
     */
    protected SettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.TextView appInfoText
            , android.widget.RelativeLayout appInfoDivider
            , android.widget.CheckBox primaryOptionSwitch
            , android.widget.RelativeLayout primaryOptionRow
            , android.widget.RelativeLayout beefPorkLayout
            , android.widget.TextView beefText
            , android.widget.TextView foodPreferenceText
            , android.widget.ImageView foodPreferenceRow
            , android.widget.RelativeLayout foodPreferenceLayout
            , android.widget.TextView changeLanguageText
            , android.widget.RelativeLayout languageRow
            , android.widget.TextView disclaimerText
            , android.widget.TextView imagePackageDownloadText
            , android.widget.TextView feedbackRow
            , android.widget.ImageView appInfoIcon
            , android.widget.ImageView ivChangeFoodPreferences
            , android.widget.ImageView ivChangeLanguage
            , android.widget.ImageView ivDisclaimer
            , android.widget.ImageView ivDownloadImagePackages
            , android.widget.ImageView imagePackageDownloadedIcon
            , android.widget.ImageView ivKetoPhase
            , android.widget.ImageView ivLogout
            , android.widget.ImageView ivLpsMks
            , android.widget.ImageView ivNotificationGroup
            , android.widget.ImageView ivPrivacy
            , android.widget.ImageView ivRemoveAds
            , android.widget.ImageView ivRemovePlannedMenu
            , android.widget.ImageView ivSound
            , android.widget.ImageView ivTerms
            , android.widget.ImageView ivUpgradeToPremium
            , android.widget.ImageView ivUserAppPrivacy
            , android.widget.ImageView ivVoiceCommands
            , android.widget.RelativeLayout ketoPhaseDivider
            , android.widget.RelativeLayout firebaseAccountLayout
            , android.widget.RadioGroup measurementSystemGroup
            , android.widget.TextView lpsMksTitle
            , android.widget.RelativeLayout notificationGroup
            , android.widget.TextView notificationGroupText
            , android.widget.TextView notificationRecipeOfDay
            , androidx.appcompat.widget.SwitchCompat notificationSwitch
            , android.widget.CheckBox secondaryOptionSwitch
            , android.widget.RelativeLayout secondaryOptionRow
            , android.widget.TextView porkText
            , android.widget.RelativeLayout foodPreferenceDivider
            , android.widget.RelativeLayout premiumLayout
            , android.widget.RelativeLayout premiumHeading
            , android.widget.TextView privacyText
            , android.widget.RelativeLayout radioLayout
            , android.widget.RadioButton lpsRadio
            , android.widget.RadioButton mksRadio
            , android.widget.TextView removeAdsText
            , android.widget.TextView menuPlannerText
            , android.widget.RelativeLayout rl2
            , android.widget.RelativeLayout rl2Separator
            , android.widget.RelativeLayout rl4
            , android.widget.RelativeLayout rlAppInfoInKnowHow
            , android.widget.RelativeLayout rlDisclaimer
            , android.widget.RelativeLayout rlDownloadImagePackages
            , android.widget.RelativeLayout ketoPhaseRow
            , android.widget.RelativeLayout signOutRow
            , android.widget.RelativeLayout rlLpsMks
            , android.widget.RelativeLayout notificationRow
            , android.widget.RelativeLayout premiumOfferLayout
            , android.widget.RelativeLayout rlPrivacy
            , android.widget.RelativeLayout removeAdsLayout
            , android.widget.RelativeLayout rlRemovePlannedMenu
            , android.widget.RelativeLayout downloadOptionRow
            , android.widget.RelativeLayout rlTerms
            , android.widget.RelativeLayout rlUpgradeToPremium
            , android.widget.RelativeLayout deleteAccountRow
            , android.widget.RelativeLayout voiceCommandRow
            , android.widget.RelativeLayout separator1
            , android.widget.RelativeLayout separator10
            , android.widget.RelativeLayout separator11
            , android.widget.RelativeLayout separator12
            , android.widget.RelativeLayout separator13
            , android.widget.RelativeLayout separator20
            , android.widget.RelativeLayout separator24
            , android.widget.RelativeLayout separator4
            , android.widget.RelativeLayout removeAdsDivider
            , android.widget.RelativeLayout separator6
            , android.widget.RelativeLayout separator7
            , android.widget.RelativeLayout separator8
            , android.widget.RelativeLayout downloadOptionDivider
            , android.widget.RelativeLayout languageDivider
            , android.widget.RelativeLayout feedbackDivider
            , android.widget.RelativeLayout separatorStorage
            , android.widget.TextView sound
            , androidx.appcompat.widget.SwitchCompat soundCheckbox
            , android.widget.TextView storagePermission
            , android.widget.RelativeLayout storagePermissionLayout
            , android.widget.TextView termsText
            , android.widget.TextView title2
            , android.widget.TextView foodPreferenceHeader
            , android.widget.TextView title5
            , android.widget.TextView title6
            , android.widget.TextView ketoPhaseText
            , android.widget.TextView notificationTimeText
            , android.widget.TextView signOutText
            , android.widget.TextView buyPremiumText
            , android.widget.TextView userAppPrivacy
            , android.widget.RelativeLayout accountLayout
            , android.widget.RelativeLayout userBlockSeparator
            , android.widget.RelativeLayout userHeading
            , android.widget.TextView voiceCommands
            , androidx.appcompat.widget.SwitchCompat voiceCommandSwitch) {
        // Must stay the first statement, as Java requires. ViewDataBinding uses _localFieldCount
        // to size the observer slots it keeps for observable fields, although onFieldChange below
        // never acts on them.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final, so this is its only assignment, and leaving one out stops
        // compilation. The statements follow declaration order, which makes a skipped or doubled
        // view easy to spot by comparing the field, parameter and assignment lists side by side.
        this.adView = adView;
        this.appInfoText = appInfoText;
        this.appInfoDivider = appInfoDivider;
        this.primaryOptionSwitch = primaryOptionSwitch;
        this.primaryOptionRow = primaryOptionRow;
        this.beefPorkLayout = beefPorkLayout;
        this.beefText = beefText;
        this.foodPreferenceText = foodPreferenceText;
        this.foodPreferenceRow = foodPreferenceRow;
        this.foodPreferenceLayout = foodPreferenceLayout;
        this.changeLanguageText = changeLanguageText;
        this.languageRow = languageRow;
        this.disclaimerText = disclaimerText;
        this.imagePackageDownloadText = imagePackageDownloadText;
        this.feedbackRow = feedbackRow;
        this.appInfoIcon = appInfoIcon;
        this.ivChangeFoodPreferences = ivChangeFoodPreferences;
        this.ivChangeLanguage = ivChangeLanguage;
        this.ivDisclaimer = ivDisclaimer;
        this.ivDownloadImagePackages = ivDownloadImagePackages;
        this.imagePackageDownloadedIcon = imagePackageDownloadedIcon;
        this.ivKetoPhase = ivKetoPhase;
        this.ivLogout = ivLogout;
        this.ivLpsMks = ivLpsMks;
        this.ivNotificationGroup = ivNotificationGroup;
        this.ivPrivacy = ivPrivacy;
        this.ivRemoveAds = ivRemoveAds;
        this.ivRemovePlannedMenu = ivRemovePlannedMenu;
        this.ivSound = ivSound;
        this.ivTerms = ivTerms;
        this.ivUpgradeToPremium = ivUpgradeToPremium;
        this.ivUserAppPrivacy = ivUserAppPrivacy;
        this.ivVoiceCommands = ivVoiceCommands;
        this.ketoPhaseDivider = ketoPhaseDivider;
        this.firebaseAccountLayout = firebaseAccountLayout;
        this.measurementSystemGroup = measurementSystemGroup;
        this.lpsMksTitle = lpsMksTitle;
        this.notificationGroup = notificationGroup;
        this.notificationGroupText = notificationGroupText;
        this.notificationRecipeOfDay = notificationRecipeOfDay;
        this.notificationSwitch = notificationSwitch;
        this.secondaryOptionSwitch = secondaryOptionSwitch;
        this.secondaryOptionRow = secondaryOptionRow;
        this.porkText = porkText;
        this.foodPreferenceDivider = foodPreferenceDivider;
        this.premiumLayout = premiumLayout;
        this.premiumHeading = premiumHeading;
        this.privacyText = privacyText;
        this.radioLayout = radioLayout;
        this.lpsRadio = lpsRadio;
        this.mksRadio = mksRadio;
        this.removeAdsText = removeAdsText;
        this.menuPlannerText = menuPlannerText;
        this.rl2 = rl2;
        this.rl2Separator = rl2Separator;
        this.rl4 = rl4;
        this.rlAppInfoInKnowHow = rlAppInfoInKnowHow;
        this.rlDisclaimer = rlDisclaimer;
        this.rlDownloadImagePackages = rlDownloadImagePackages;
        this.ketoPhaseRow = ketoPhaseRow;
        this.signOutRow = signOutRow;
        this.rlLpsMks = rlLpsMks;
        this.notificationRow = notificationRow;
        this.premiumOfferLayout = premiumOfferLayout;
        this.rlPrivacy = rlPrivacy;
        this.removeAdsLayout = removeAdsLayout;
        this.rlRemovePlannedMenu = rlRemovePlannedMenu;
        this.downloadOptionRow = downloadOptionRow;
        this.rlTerms = rlTerms;
        this.rlUpgradeToPremium = rlUpgradeToPremium;
        this.deleteAccountRow = deleteAccountRow;
        this.voiceCommandRow = voiceCommandRow;
        this.separator1 = separator1;
        this.separator10 = separator10;
        this.separator11 = separator11;
        this.separator12 = separator12;
        this.separator13 = separator13;
        this.separator20 = separator20;
        this.separator24 = separator24;
        this.separator4 = separator4;
        this.removeAdsDivider = removeAdsDivider;
        this.separator6 = separator6;
        this.separator7 = separator7;
        this.separator8 = separator8;
        this.downloadOptionDivider = downloadOptionDivider;
        this.languageDivider = languageDivider;
        this.feedbackDivider = feedbackDivider;
        this.separatorStorage = separatorStorage;
        this.sound = sound;
        this.soundCheckbox = soundCheckbox;
        this.storagePermission = storagePermission;
        this.storagePermissionLayout = storagePermissionLayout;
        this.termsText = termsText;
        this.title2 = title2;
        this.foodPreferenceHeader = foodPreferenceHeader;
        this.title5 = title5;
        this.title6 = title6;
        this.ketoPhaseText = ketoPhaseText;
        this.notificationTimeText = notificationTimeText;
        this.signOutText = signOutText;
        this.buyPremiumText = buyPremiumText;
        this.userAppPrivacy = userAppPrivacy;
        this.accountLayout = accountLayout;
        this.userBlockSeparator = userBlockSeparator;
        this.userHeading = userHeading;
        this.voiceCommands = voiceCommands;
        // After this line every one of the 107 fields refers to exactly the view passed in its
        // position. No argument is checked, so a null passed in stays null in its field.
        this.voiceCommandSwitch = voiceCommandSwitch;
    }

    /**
     * Returning false for every localFieldId means no observable field change marks this binding
     * for rebinding; views change only when a caller sets them directly.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variableId is refused with false, which the data binding library reads as the variable
     * not being part of this layout, so the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
