package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.adapters.LanguageSelectAdapter;
import app.binding.LanguageSelectionBaseBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import model.LanguageOption;
import x1.LanguageConstants;

import java.util.ArrayList;

/**
 * Changes the app language after the first start (opened by Settings with is_from_splash=false): lists the
 * shipped languages (R.array.language_list); the chosen one's content module is loaded by LanguageLoader, whose
 * AssetExtractTask saves the language prefs and runs RecipeDatabase.runStartupUpdates, and the app then starts
 * again from SplashActivity in the new language.
 */
public class LanguageSelectionActivity extends AppCompatActivity {

    private static final int REQUEST_LANGUAGE_LOADER = 3101;

    private LanguageSelectionBaseBinding binding;
    private SharedPreferences prefs;
    private final ArrayList<LanguageOption> languages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(getBaseContext());
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_select_language);
        prefs = GlobalApplication.getPreferences(this);
        for (String lang : getResources().getStringArray(R.array.language_list)) {
            LanguageOption language = LanguageConstants.languages.get(lang);
            if (language != null) {
                languages.add(language);
            }
        }
        String currentLocale = prefs.getString("sp_selected_app_language_locale", "");
        binding.progressBar.setVisibility(View.GONE);
        binding.close.setOnClickListener(v -> finish());
        binding.selectionList.setAdapter(new LanguageSelectAdapter(this, languages, currentLocale,
                AppUtils.getCurrentLocale(this).getLanguage()));
        binding.selectionList.setOnItemClickListener((parent, view, position, id) -> onLanguagePicked(languages.get(position)));
    }

    private void onLanguagePicked(LanguageOption language) {
        System.out.println("Language change to " + language.getLanguageName());
        if (!language.getLocale().equalsIgnoreCase(prefs.getString("sp_selected_app_language_locale", ""))) {
            prefs.edit().putBoolean("is_post_language_change_call", true).apply();
        }
        Bundle extras = new Bundle();
        extras.putString("sp_selected_app_language", language.getLanguageName());
        extras.putString("sp_selected_app_language_path_part", language.getPathPart());
        extras.putString("sp_selected_app_language_locale", language.getLocale());
        extras.putString("bk_language_module_key", language.getPathPart());
        extras.putBoolean("is_from_splash", getIntent().getBooleanExtra("is_from_splash", false));
        binding.progressBar.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, LanguageLoader.class);
        intent.putExtras(extras);
        startActivityForResult(intent, REQUEST_LANGUAGE_LOADER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LANGUAGE_LOADER) {
            return;
        }
        binding.progressBar.setVisibility(View.GONE);
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("bk_is_module_extracted", false)) {
            AppSession.relaunch(this);
            finish();
        } else {
            AppUtils.showToast(this, R.string.language_load_error_msg);
        }
    }
}
