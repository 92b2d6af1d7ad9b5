/*
 * Binds the settings layout's views to fields. The public constructor has the data binding
 * library's mapBindings walk the view tree and place each view whose id appears in VIEW_INDEXES
 * into a 108-slot array. The private constructor casts those slots and passes them to the
 * superclass in its parameter order, keeping slot 0 as the root RelativeLayout. The dirty-flag
 * methods share one long guarded by this object's monitor: invalidateAll marks a rebind as
 * pending, hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

/**
 * Adds only the root layout and the dirty flag; the id-mapped views are handed to the superclass
 * constructor.
 */
public class SettingsScreenBinding extends SettingsLayoutBinding  {

    /**
     * Lookup from view id to array slot, read by mapBindings; slots run 1 to 107 with no gaps or
     * repeats, and slot 0 is left for the root.
     */
    private static final android.util.SparseIntArray VIEW_INDEXES = new android.util.SparseIntArray();
    static {
        VIEW_INDEXES.put(R.id.rl4, 1);
        VIEW_INDEXES.put(R.id.title_4, 2);
        VIEW_INDEXES.put(R.id.change_language_layout, 3);
        VIEW_INDEXES.put(R.id.iv_change_language, 4);
        VIEW_INDEXES.put(R.id.change_language, 5);
        VIEW_INDEXES.put(R.id.separator_change_language, 6);
        VIEW_INDEXES.put(R.id.change_food_preferences_layout, 7);
        VIEW_INDEXES.put(R.id.iv_change_food_preferences, 8);
        VIEW_INDEXES.put(R.id.change_food_preferences, 9);
        VIEW_INDEXES.put(R.id.change_food_preferences_arrow, 10);
        VIEW_INDEXES.put(R.id.preference_below_separator, 11);
        // The beef and pork rows each pair a layout, a label and a box; the constructor casts
        // bindings[15] and bindings[19] to CheckBox, so those ids must be CheckBox views in the
        // layout or construction throws ClassCastException.
        VIEW_INDEXES.put(R.id.beef_pork_layout, 12);
        VIEW_INDEXES.put(R.id.beef_layout, 13);
        VIEW_INDEXES.put(R.id.beefText, 14);
        VIEW_INDEXES.put(R.id.beef_checkbox, 15);
        VIEW_INDEXES.put(R.id.separator10, 16);
        VIEW_INDEXES.put(R.id.pork_layout, 17);
        VIEW_INDEXES.put(R.id.porkText, 18);
        VIEW_INDEXES.put(R.id.pork_checkbox, 19);
        VIEW_INDEXES.put(R.id.separator11, 20);
        VIEW_INDEXES.put(R.id.rl_keto_phase, 21);
        VIEW_INDEXES.put(R.id.iv_keto_phase, 22);
        VIEW_INDEXES.put(R.id.tv_keto_phase, 23);
        VIEW_INDEXES.put(R.id.keto_phase_separator, 24);
        VIEW_INDEXES.put(R.id.rl_app_info_in_know_how, 25);
        VIEW_INDEXES.put(R.id.iv_app_info_in_know_how, 26);
        VIEW_INDEXES.put(R.id.app_info_in_know_how, 27);
        VIEW_INDEXES.put(R.id.app_info_separator, 28);
        VIEW_INDEXES.put(R.id.rl_download_image_packages, 29);
        VIEW_INDEXES.put(R.id.iv_download_image_packages, 30);
        VIEW_INDEXES.put(R.id.download_image_packages, 31);
        // Slot 32 is a second ImageView in this row, apart from the row icon at slot 30; both are
        // passed to the superclass.
        VIEW_INDEXES.put(R.id.iv_download_image_packages_checked, 32);
        VIEW_INDEXES.put(R.id.separator4, 33);
        VIEW_INDEXES.put(R.id.rl_remove_planned_menu, 34);
        VIEW_INDEXES.put(R.id.iv_remove_planned_menu, 35);
        VIEW_INDEXES.put(R.id.remove_planned_menu, 36);
        VIEW_INDEXES.put(R.id.separator6, 37);
        // Slots 41, 49 and 54 are cast to SwitchCompat in the constructor, so those ids must refer
        // to SwitchCompat views in the layout even though their names end in checkbox.
        VIEW_INDEXES.put(R.id.rl_voice_commands, 38);
        VIEW_INDEXES.put(R.id.iv_voice_commands, 39);
        VIEW_INDEXES.put(R.id.voice_commands, 40);
        VIEW_INDEXES.put(R.id.voice_commands_checkbox, 41);
        VIEW_INDEXES.put(R.id.separator12, 42);
        VIEW_INDEXES.put(R.id.notification_group, 43);
        VIEW_INDEXES.put(R.id.rl_notification_group, 44);
        VIEW_INDEXES.put(R.id.iv_notification_group, 45);
        VIEW_INDEXES.put(R.id.notification_group_text, 46);
        VIEW_INDEXES.put(R.id.notification_recipe_of_day, 47);
        VIEW_INDEXES.put(R.id.tv_time_notification, 48);
        VIEW_INDEXES.put(R.id.notifications_checkbox, 49);
        VIEW_INDEXES.put(R.id.separator8, 50);
        VIEW_INDEXES.put(R.id.rl_sound, 51);
        VIEW_INDEXES.put(R.id.iv_sound, 52);
        VIEW_INDEXES.put(R.id.sound, 53);
        VIEW_INDEXES.put(R.id.sound_checkbox, 54);
        VIEW_INDEXES.put(R.id.separator9, 55);
        VIEW_INDEXES.put(R.id.eea_consent, 56);
        VIEW_INDEXES.put(R.id.separator_eea, 57);
        VIEW_INDEXES.put(R.id.radio_layout, 58);
        // The constructor casts slot 62 to RadioGroup and slots 63 and 64 to RadioButton, so the
        // layout must use exactly those types at these ids.
        VIEW_INDEXES.put(R.id.rl_lps_mks, 59);
        VIEW_INDEXES.put(R.id.iv_lps_mks, 60);
        VIEW_INDEXES.put(R.id.lps_mks_title, 61);
        VIEW_INDEXES.put(R.id.lps_mks_group, 62);
        VIEW_INDEXES.put(R.id.radio_lps, 63);
        VIEW_INDEXES.put(R.id.radio_mks, 64);
        VIEW_INDEXES.put(R.id.separator20, 65);
        VIEW_INDEXES.put(R.id.storage_permission_layout, 66);
        VIEW_INDEXES.put(R.id.storage_permission, 67);
        VIEW_INDEXES.put(R.id.separator_storage, 68);
        VIEW_INDEXES.put(R.id.premium_block, 69);
        VIEW_INDEXES.put(R.id.rl_premium_separator, 70);
        VIEW_INDEXES.put(R.id.premium_heading, 71);
        VIEW_INDEXES.put(R.id.title_5, 72);
        VIEW_INDEXES.put(R.id.rl_remove_ads, 73);
        VIEW_INDEXES.put(R.id.iv_remove_ads, 74);
        VIEW_INDEXES.put(R.id.remove_ads, 75);
        VIEW_INDEXES.put(R.id.separator5, 76);
        VIEW_INDEXES.put(R.id.rl_upgrade_to_premium, 77);
        VIEW_INDEXES.put(R.id.iv_upgrade_to_premium, 78);
        VIEW_INDEXES.put(R.id.upgrade_to_premium, 79);
        VIEW_INDEXES.put(R.id.separator13, 80);
        VIEW_INDEXES.put(R.id.rl2, 81);
        VIEW_INDEXES.put(R.id.rl2_separator, 82);
        VIEW_INDEXES.put(R.id.title_2, 83);
        VIEW_INDEXES.put(R.id.rl_disclaimer, 84);
        VIEW_INDEXES.put(R.id.iv_disclaimer, 85);
        VIEW_INDEXES.put(R.id.disclaimer, 86);
        VIEW_INDEXES.put(R.id.separator7, 87);
        VIEW_INDEXES.put(R.id.rl_terms, 88);
        VIEW_INDEXES.put(R.id.iv_terms, 89);
        VIEW_INDEXES.put(R.id.terms, 90);
        VIEW_INDEXES.put(R.id.separator1, 91);
        VIEW_INDEXES.put(R.id.rl_privacy, 92);
        VIEW_INDEXES.put(R.id.iv_privacy, 93);
        VIEW_INDEXES.put(R.id.privacy, 94);
        VIEW_INDEXES.put(R.id.separator24, 95);
        VIEW_INDEXES.put(R.id.user_block, 96);
        VIEW_INDEXES.put(R.id.user_block_separator, 97);
        VIEW_INDEXES.put(R.id.user_heading, 98);
        VIEW_INDEXES.put(R.id.title_6, 99);
        VIEW_INDEXES.put(R.id.rl_user_app_privacy, 100);
        VIEW_INDEXES.put(R.id.iv_user_app_privacy, 101);
        VIEW_INDEXES.put(R.id.user_app_privacy, 102);
        // Slot 103 is cast to RelativeLayout, not LinearLayout, despite its ll prefix; changing
        // the layout's view type here means changing the cast too.
        VIEW_INDEXES.put(R.id.ll_logout, 103);
        VIEW_INDEXES.put(R.id.rl_logout, 104);
        VIEW_INDEXES.put(R.id.iv_logout, 105);
        VIEW_INDEXES.put(R.id.txt_logout, 106);
        // adView takes the last slot, 107, which is why the array passed to mapBindings has 108
        // entries; the constructor casts it to LinearLayout.
        VIEW_INDEXES.put(R.id.adView, 107);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    /**
     * If the inflated layout lacks one of the mapped ids, mapBindings leaves that slot null, and
     * the null passes through the cast to the superclass unchanged.
     */
    public SettingsScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 108 is the highest slot, 107, plus one; mapping an id to a higher slot without raising
        // this count would make mapBindings write past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 108, null, VIEW_INDEXES));
    }
    /**
     * The cast arguments follow the superclass constructor's parameter order, not slot order; for
     * example, bindings[107] comes first and bindings[41] last, so reordering them silently swaps
     * views between fields of the same type.
     */
    private SettingsScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes the view type the layout must use at that slot; a mismatch throws
        // ClassCastException here, before any field is set.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[107]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[85]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[105]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[93]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[89]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.ImageView) bindings[101]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[103]
            , (android.widget.RadioGroup) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (androidx.appcompat.widget.SwitchCompat) bindings[49]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[69]
            , (android.widget.RelativeLayout) bindings[71]
            , (android.widget.TextView) bindings[94]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.RadioButton) bindings[63]
            , (android.widget.RadioButton) bindings[64]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[81]
            , (android.widget.RelativeLayout) bindings[82]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[84]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[104]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[70]
            , (android.widget.RelativeLayout) bindings[92]
            , (android.widget.RelativeLayout) bindings[73]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.RelativeLayout) bindings[88]
            , (android.widget.RelativeLayout) bindings[77]
            , (android.widget.RelativeLayout) bindings[100]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[91]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[80]
            , (android.widget.RelativeLayout) bindings[65]
            , (android.widget.RelativeLayout) bindings[95]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[76]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[87]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.RelativeLayout) bindings[68]
            , (android.widget.TextView) bindings[53]
            , (androidx.appcompat.widget.SwitchCompat) bindings[54]
            , (android.widget.TextView) bindings[67]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[102]
            , (android.widget.RelativeLayout) bindings[96]
            , (android.widget.RelativeLayout) bindings[97]
            , (android.widget.RelativeLayout) bindings[98]
            , (android.widget.TextView) bindings[40]
            , (androidx.appcompat.widget.SwitchCompat) bindings[41]
            );
        // Slot 0 is the root view; it is kept in this class rather than passed to the superclass.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clearing the root's plain tag first, then setRootTag, attaches this binding to the root
        // so the view can later be traced back to it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass at once; until executeBindings
        // runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this makes the flag write visible to hasPendingBindings and executeBindings,
        // which take the same monitor.
        synchronized(this) {
                // Only bit 0 is used because no variables need separate tracking; any non-zero
                // value means pending, including the initial -1.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several
        // invalidations in a row lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock as the writers, so it returns true from construction
        // until the first executeBindings completes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No data is bound in this layout, so the pass only clears the flag; after it,
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

}
