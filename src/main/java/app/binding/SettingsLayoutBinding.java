package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsLayoutBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.TextView appInfoInKnowHow;
    public final android.widget.RelativeLayout appInfoSeparator;
    public final android.widget.CheckBox beefCheckbox;
    public final android.widget.RelativeLayout beefLayout;
    public final android.widget.RelativeLayout beefPorkLayout;
    public final android.widget.TextView beefText;
    public final android.widget.TextView changeFoodPreferences;
    public final android.widget.ImageView changeFoodPreferencesArrow;
    public final android.widget.RelativeLayout changeFoodPreferencesLayout;
    public final android.widget.TextView changeLanguage;
    public final android.widget.RelativeLayout changeLanguageLayout;
    public final android.widget.TextView disclaimer;
    public final android.widget.TextView downloadImagePackages;
    public final android.widget.TextView eeaConsent;
    public final android.widget.ImageView ivAppInfoInKnowHow;
    public final android.widget.ImageView ivChangeFoodPreferences;
    public final android.widget.ImageView ivChangeLanguage;
    public final android.widget.ImageView ivDisclaimer;
    public final android.widget.ImageView ivDownloadImagePackages;
    public final android.widget.ImageView ivDownloadImagePackagesChecked;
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
    public final android.widget.RelativeLayout ketoPhaseSeparator;
    public final android.widget.RelativeLayout llLogout;
    public final android.widget.RadioGroup lpsMksGroup;
    public final android.widget.TextView lpsMksTitle;
    public final android.widget.RelativeLayout notificationGroup;
    public final android.widget.TextView notificationGroupText;
    public final android.widget.TextView notificationRecipeOfDay;
    public final androidx.appcompat.widget.SwitchCompat notificationsCheckbox;
    public final android.widget.CheckBox porkCheckbox;
    public final android.widget.RelativeLayout porkLayout;
    public final android.widget.TextView porkText;
    public final android.widget.RelativeLayout preferenceBelowSeparator;
    public final android.widget.RelativeLayout premiumBlock;
    public final android.widget.RelativeLayout premiumHeading;
    public final android.widget.TextView privacy;
    public final android.widget.RelativeLayout radioLayout;
    public final android.widget.RadioButton radioLps;
    public final android.widget.RadioButton radioMks;
    public final android.widget.TextView removeAds;
    public final android.widget.TextView removePlannedMenu;
    public final android.widget.RelativeLayout rl2;
    public final android.widget.RelativeLayout rl2Separator;
    public final android.widget.RelativeLayout rl4;
    public final android.widget.RelativeLayout rlAppInfoInKnowHow;
    public final android.widget.RelativeLayout rlDisclaimer;
    public final android.widget.RelativeLayout rlDownloadImagePackages;
    public final android.widget.RelativeLayout rlKetoPhase;
    public final android.widget.RelativeLayout rlLogout;
    public final android.widget.RelativeLayout rlLpsMks;
    public final android.widget.RelativeLayout rlNotificationGroup;
    public final android.widget.RelativeLayout rlPremiumSeparator;
    public final android.widget.RelativeLayout rlPrivacy;
    public final android.widget.RelativeLayout rlRemoveAds;
    public final android.widget.RelativeLayout rlRemovePlannedMenu;
    public final android.widget.RelativeLayout rlSound;
    public final android.widget.RelativeLayout rlTerms;
    public final android.widget.RelativeLayout rlUpgradeToPremium;
    public final android.widget.RelativeLayout rlUserAppPrivacy;
    public final android.widget.RelativeLayout rlVoiceCommands;
    public final android.widget.RelativeLayout separator1;
    public final android.widget.RelativeLayout separator10;
    public final android.widget.RelativeLayout separator11;
    public final android.widget.RelativeLayout separator12;
    public final android.widget.RelativeLayout separator13;
    public final android.widget.RelativeLayout separator20;
    public final android.widget.RelativeLayout separator24;
    public final android.widget.RelativeLayout separator4;
    public final android.widget.RelativeLayout separator5;
    public final android.widget.RelativeLayout separator6;
    public final android.widget.RelativeLayout separator7;
    public final android.widget.RelativeLayout separator8;
    public final android.widget.RelativeLayout separator9;
    public final android.widget.RelativeLayout separatorChangeLanguage;
    public final android.widget.RelativeLayout separatorEea;
    public final android.widget.RelativeLayout separatorStorage;
    public final android.widget.TextView sound;
    public final androidx.appcompat.widget.SwitchCompat soundCheckbox;
    public final android.widget.TextView storagePermission;
    public final android.widget.RelativeLayout storagePermissionLayout;
    public final android.widget.TextView terms;
    public final android.widget.TextView title2;
    public final android.widget.TextView title4;
    public final android.widget.TextView title5;
    public final android.widget.TextView title6;
    public final android.widget.TextView tvKetoPhase;
    public final android.widget.TextView tvTimeNotification;
    public final android.widget.TextView txtLogout;
    public final android.widget.TextView upgradeToPremium;
    public final android.widget.TextView userAppPrivacy;
    public final android.widget.RelativeLayout userBlock;
    public final android.widget.RelativeLayout userBlockSeparator;
    public final android.widget.RelativeLayout userHeading;
    public final android.widget.TextView voiceCommands;
    public final androidx.appcompat.widget.SwitchCompat voiceCommandsCheckbox;

    protected SettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.TextView appInfoInKnowHow
            , android.widget.RelativeLayout appInfoSeparator
            , android.widget.CheckBox beefCheckbox
            , android.widget.RelativeLayout beefLayout
            , android.widget.RelativeLayout beefPorkLayout
            , android.widget.TextView beefText
            , android.widget.TextView changeFoodPreferences
            , android.widget.ImageView changeFoodPreferencesArrow
            , android.widget.RelativeLayout changeFoodPreferencesLayout
            , android.widget.TextView changeLanguage
            , android.widget.RelativeLayout changeLanguageLayout
            , android.widget.TextView disclaimer
            , android.widget.TextView downloadImagePackages
            , android.widget.TextView eeaConsent
            , android.widget.ImageView ivAppInfoInKnowHow
            , android.widget.ImageView ivChangeFoodPreferences
            , android.widget.ImageView ivChangeLanguage
            , android.widget.ImageView ivDisclaimer
            , android.widget.ImageView ivDownloadImagePackages
            , android.widget.ImageView ivDownloadImagePackagesChecked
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
            , android.widget.RelativeLayout ketoPhaseSeparator
            , android.widget.RelativeLayout llLogout
            , android.widget.RadioGroup lpsMksGroup
            , android.widget.TextView lpsMksTitle
            , android.widget.RelativeLayout notificationGroup
            , android.widget.TextView notificationGroupText
            , android.widget.TextView notificationRecipeOfDay
            , androidx.appcompat.widget.SwitchCompat notificationsCheckbox
            , android.widget.CheckBox porkCheckbox
            , android.widget.RelativeLayout porkLayout
            , android.widget.TextView porkText
            , android.widget.RelativeLayout preferenceBelowSeparator
            , android.widget.RelativeLayout premiumBlock
            , android.widget.RelativeLayout premiumHeading
            , android.widget.TextView privacy
            , android.widget.RelativeLayout radioLayout
            , android.widget.RadioButton radioLps
            , android.widget.RadioButton radioMks
            , android.widget.TextView removeAds
            , android.widget.TextView removePlannedMenu
            , android.widget.RelativeLayout rl2
            , android.widget.RelativeLayout rl2Separator
            , android.widget.RelativeLayout rl4
            , android.widget.RelativeLayout rlAppInfoInKnowHow
            , android.widget.RelativeLayout rlDisclaimer
            , android.widget.RelativeLayout rlDownloadImagePackages
            , android.widget.RelativeLayout rlKetoPhase
            , android.widget.RelativeLayout rlLogout
            , android.widget.RelativeLayout rlLpsMks
            , android.widget.RelativeLayout rlNotificationGroup
            , android.widget.RelativeLayout rlPremiumSeparator
            , android.widget.RelativeLayout rlPrivacy
            , android.widget.RelativeLayout rlRemoveAds
            , android.widget.RelativeLayout rlRemovePlannedMenu
            , android.widget.RelativeLayout rlSound
            , android.widget.RelativeLayout rlTerms
            , android.widget.RelativeLayout rlUpgradeToPremium
            , android.widget.RelativeLayout rlUserAppPrivacy
            , android.widget.RelativeLayout rlVoiceCommands
            , android.widget.RelativeLayout separator1
            , android.widget.RelativeLayout separator10
            , android.widget.RelativeLayout separator11
            , android.widget.RelativeLayout separator12
            , android.widget.RelativeLayout separator13
            , android.widget.RelativeLayout separator20
            , android.widget.RelativeLayout separator24
            , android.widget.RelativeLayout separator4
            , android.widget.RelativeLayout separator5
            , android.widget.RelativeLayout separator6
            , android.widget.RelativeLayout separator7
            , android.widget.RelativeLayout separator8
            , android.widget.RelativeLayout separator9
            , android.widget.RelativeLayout separatorChangeLanguage
            , android.widget.RelativeLayout separatorEea
            , android.widget.RelativeLayout separatorStorage
            , android.widget.TextView sound
            , androidx.appcompat.widget.SwitchCompat soundCheckbox
            , android.widget.TextView storagePermission
            , android.widget.RelativeLayout storagePermissionLayout
            , android.widget.TextView terms
            , android.widget.TextView title2
            , android.widget.TextView title4
            , android.widget.TextView title5
            , android.widget.TextView title6
            , android.widget.TextView tvKetoPhase
            , android.widget.TextView tvTimeNotification
            , android.widget.TextView txtLogout
            , android.widget.TextView upgradeToPremium
            , android.widget.TextView userAppPrivacy
            , android.widget.RelativeLayout userBlock
            , android.widget.RelativeLayout userBlockSeparator
            , android.widget.RelativeLayout userHeading
            , android.widget.TextView voiceCommands
            , androidx.appcompat.widget.SwitchCompat voiceCommandsCheckbox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appInfoInKnowHow = appInfoInKnowHow;
        this.appInfoSeparator = appInfoSeparator;
        this.beefCheckbox = beefCheckbox;
        this.beefLayout = beefLayout;
        this.beefPorkLayout = beefPorkLayout;
        this.beefText = beefText;
        this.changeFoodPreferences = changeFoodPreferences;
        this.changeFoodPreferencesArrow = changeFoodPreferencesArrow;
        this.changeFoodPreferencesLayout = changeFoodPreferencesLayout;
        this.changeLanguage = changeLanguage;
        this.changeLanguageLayout = changeLanguageLayout;
        this.disclaimer = disclaimer;
        this.downloadImagePackages = downloadImagePackages;
        this.eeaConsent = eeaConsent;
        this.ivAppInfoInKnowHow = ivAppInfoInKnowHow;
        this.ivChangeFoodPreferences = ivChangeFoodPreferences;
        this.ivChangeLanguage = ivChangeLanguage;
        this.ivDisclaimer = ivDisclaimer;
        this.ivDownloadImagePackages = ivDownloadImagePackages;
        this.ivDownloadImagePackagesChecked = ivDownloadImagePackagesChecked;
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
        this.ketoPhaseSeparator = ketoPhaseSeparator;
        this.llLogout = llLogout;
        this.lpsMksGroup = lpsMksGroup;
        this.lpsMksTitle = lpsMksTitle;
        this.notificationGroup = notificationGroup;
        this.notificationGroupText = notificationGroupText;
        this.notificationRecipeOfDay = notificationRecipeOfDay;
        this.notificationsCheckbox = notificationsCheckbox;
        this.porkCheckbox = porkCheckbox;
        this.porkLayout = porkLayout;
        this.porkText = porkText;
        this.preferenceBelowSeparator = preferenceBelowSeparator;
        this.premiumBlock = premiumBlock;
        this.premiumHeading = premiumHeading;
        this.privacy = privacy;
        this.radioLayout = radioLayout;
        this.radioLps = radioLps;
        this.radioMks = radioMks;
        this.removeAds = removeAds;
        this.removePlannedMenu = removePlannedMenu;
        this.rl2 = rl2;
        this.rl2Separator = rl2Separator;
        this.rl4 = rl4;
        this.rlAppInfoInKnowHow = rlAppInfoInKnowHow;
        this.rlDisclaimer = rlDisclaimer;
        this.rlDownloadImagePackages = rlDownloadImagePackages;
        this.rlKetoPhase = rlKetoPhase;
        this.rlLogout = rlLogout;
        this.rlLpsMks = rlLpsMks;
        this.rlNotificationGroup = rlNotificationGroup;
        this.rlPremiumSeparator = rlPremiumSeparator;
        this.rlPrivacy = rlPrivacy;
        this.rlRemoveAds = rlRemoveAds;
        this.rlRemovePlannedMenu = rlRemovePlannedMenu;
        this.rlSound = rlSound;
        this.rlTerms = rlTerms;
        this.rlUpgradeToPremium = rlUpgradeToPremium;
        this.rlUserAppPrivacy = rlUserAppPrivacy;
        this.rlVoiceCommands = rlVoiceCommands;
        this.separator1 = separator1;
        this.separator10 = separator10;
        this.separator11 = separator11;
        this.separator12 = separator12;
        this.separator13 = separator13;
        this.separator20 = separator20;
        this.separator24 = separator24;
        this.separator4 = separator4;
        this.separator5 = separator5;
        this.separator6 = separator6;
        this.separator7 = separator7;
        this.separator8 = separator8;
        this.separator9 = separator9;
        this.separatorChangeLanguage = separatorChangeLanguage;
        this.separatorEea = separatorEea;
        this.separatorStorage = separatorStorage;
        this.sound = sound;
        this.soundCheckbox = soundCheckbox;
        this.storagePermission = storagePermission;
        this.storagePermissionLayout = storagePermissionLayout;
        this.terms = terms;
        this.title2 = title2;
        this.title4 = title4;
        this.title5 = title5;
        this.title6 = title6;
        this.tvKetoPhase = tvKetoPhase;
        this.tvTimeNotification = tvTimeNotification;
        this.txtLogout = txtLogout;
        this.upgradeToPremium = upgradeToPremium;
        this.userAppPrivacy = userAppPrivacy;
        this.userBlock = userBlock;
        this.userBlockSeparator = userBlockSeparator;
        this.userHeading = userHeading;
        this.voiceCommands = voiceCommands;
        this.voiceCommandsCheckbox = voiceCommandsCheckbox;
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
