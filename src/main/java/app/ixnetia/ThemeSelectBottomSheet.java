/*
 * Bottom sheet with three theme options (system default, light, dark) backed by shared
 * preferences. When the view is built, two stored booleans decide which button is ticked, and the
 * mode int is rewritten to match: 0 for system, 1 for light, 2 for dark. Each button's click
 * handler writes the flags, updates the app-level dark setting for light or dark, and applies the
 * mode through applyThemeMode. A checked change in the group is forwarded as a click, so the same
 * handler runs either way. The host must implement ThemeListener.
 */
package app.ixnetia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ThemeSelectBottomSheet extends BottomSheetDialogFragment {

    private ThemeListener listener;
    private BaseNavigationActivity m;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private RadioGroup themeRadioGroup;
    private RadioButton systemDefault;
    private RadioButton lite;
    private RadioButton dark;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPreferences();
        View view = inflateLayout(inflater, container);
        bindViews(view);
        setupListeners();
        return view;
    }

    private void initPreferences() {
        // This instance is used only to call applyThemeMode.
        m = new BaseNavigationActivity();
        sp = GlobalApplication.getPreferences(getContext());
        editor = sp.edit();
    }

    private View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.theme_select_layout, container, false);
    }

    private void bindViews(View v) {
        themeRadioGroup = v.findViewById(R.id.theme_radio_group);

        systemDefault = v.findViewById(R.id.theme_system_default);
        lite = v.findViewById(R.id.theme_lite);
        dark = v.findViewById(R.id.theme_dark);

        // System default takes precedence over the dark flag, and it defaults to true when unset,
        // so an empty store gives mode 0. Example: system false and dark true give mode 2; both
        // false give mode 1.
        if (sp.getBoolean("is_theme_system_default", true)) {
            editor.putInt("sp_theme_mode", 0).apply();
            systemDefault.setChecked(true);
        } else if (sp.getBoolean("is_dark_mode_enabled", false)) {
            editor.putInt("sp_theme_mode", 2).apply();
            dark.setChecked(true);
        } else {
            editor.putInt("sp_theme_mode", 1).apply();
            lite.setChecked(true);
        }
    }

    private void setupListeners() {
        // The ticks in bindViews happen before these listeners are set, so the initial selection
        // does not trigger a handler.
        themeRadioGroup.setOnCheckedChangeListener(ThemeSelectBottomSheet::selectRadioButton);
        systemDefault.setOnClickListener(this::onSystemDefaultSelected);
        lite.setOnClickListener(this::onLiteSelected);
        dark.setOnClickListener(this::onDarkSelected);
    }

    private static void selectRadioButton(RadioGroup group, int checkedId) {
        RadioButton selected = group.findViewById(checkedId);
        // A change in the checked button is turned into a click on the newly checked button, so
        // its click handler runs.
        selected.performClick();
    }

    private void onSystemDefaultSelected(View v) {
        // Leaves the app-level dark setting untouched; applyThemeMode then reads the preferences
        // just written.
        editor.putBoolean("is_theme_system_default", true)
                .putInt("sp_theme_mode", 0)
                .apply();
        m.applyThemeMode(sp, getContext());
    }

    private void onLiteSelected(View v) {
        editor.putBoolean("is_theme_system_default", false)
                .putInt("sp_theme_mode", 1)
                .apply();
        // The boolean is written before applyThemeMode runs, so the mode is applied with the new
        // dark setting in place.
        GlobalApplication.getInstance().setDarkModeEnabled(false);
        m.applyThemeMode(sp, getContext());
    }

    private void onDarkSelected(View v) {
        editor.putBoolean("is_theme_system_default", false)
                .putInt("sp_theme_mode", 2)
                .apply();
        GlobalApplication.getInstance().setDarkModeEnabled(true);
        m.applyThemeMode(sp, getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Same attach-time cast as the other sheets, so a host that does not implement
            // ThemeListener fails immediately.
            listener = (ThemeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement BottomSheetThemeListener");
        }
    }

    public interface ThemeListener {

    }
}
