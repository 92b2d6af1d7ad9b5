package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.LanguageLoaderAdapter;
import app.binding.ProgressBinding2;
import app.listeners.PagingListener;
import app.torlenia.AssetExtractTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.northIndia.R;

import listeners.ExtractionListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the content of the chosen app language: the language module (the shipped asset {@code <pathPart>.zip},
 * pathPart from the extra bk_language_module_key) is extracted by AssetExtractTask into filesDir/chefchili.db,
 * which also saves the language prefs. Food pictures scroll by meanwhile.
 * <p>
 * From the splash (extra is_from_splash): the extracted module is recorded (sp_module_extracted and its
 * version) and the app starts again from SplashActivity, which now finds the language chosen and takes the
 * short way (SplashDataLoader) to its first-run setup, SplashActivity.runFirstLaunchSetup.
 * From elsewhere (a language change): AssetExtractTask finishes this screen with the result extra
 * bk_is_module_extracted.
 */
public class LanguageLoader extends AppCompatActivity {

    private static final long IMAGE_SCROLL_DELAY = 2000L;
    private static final int[] LOADER_IMAGES = {
            R.drawable.language_loader_image_1,
            R.drawable.language_loader_image_2,
            R.drawable.language_loader_image_3
    };

    private ProgressBinding2 binding;
    private Bundle extras;
    private SharedPreferences prefs;
    private boolean fromSplash;
    private final Handler scrollHandler = new Handler(Looper.getMainLooper());
    private int imagePosition = 0;
    private boolean lastImageShown = false;

    private final Runnable imageScroller = new Runnable() {
        @Override
        public void run() {
            if (lastImageShown || imagePosition >= LOADER_IMAGES.length - 1) {
                lastImageShown = false;
                imagePosition = 0;
                binding.recyclerView.scrollToPosition(0);
            } else {
                imagePosition++;
                binding.recyclerView.smoothScrollToPosition(imagePosition);
            }
            scrollHandler.postDelayed(this, IMAGE_SCROLL_DELAY);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(LanguageLoader.this, R.layout.activity_language_loader);
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        prefs = GlobalApplication.getPreferences(LanguageLoader.this);
        fromSplash = extras.getBoolean("is_from_splash", false);

        showLoaderImages();
        extractLanguageModule();
    }

    @Override
    protected void onDestroy() {
        scrollHandler.removeCallbacks(imageScroller);
        super.onDestroy();
    }

    private void showLoaderImages() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(new LanguageLoaderAdapter(this, true, LOADER_IMAGES, null, new PagingListener() {
            @Override
            public void onFirstItemBound(int position) {
            }

            @Override
            public void onLastItemBound(int position) {
                lastImageShown = true;
            }
        }));
        scrollHandler.postDelayed(imageScroller, IMAGE_SCROLL_DELAY);
    }

    private String getModulePathPart() {
        String pathPart = extras.getString("bk_language_module_key");
        if (pathPart == null || pathPart.trim().isEmpty()) {
            pathPart = extras.getString("sp_selected_app_language_path_part", "english");
        }
        return pathPart;
    }

    private void extractLanguageModule() {
        String pathPart = getModulePathPart();
        System.out.println("LanguageLoader: extracting language module:" + pathPart + " from splash:" + fromSplash);
        binding.progressBar.setVisibility(View.VISIBLE);
        InputStream moduleStream;
        try {
            moduleStream = getAssets().open(pathPart + ".zip");
        } catch (IOException e) {
            e.printStackTrace();
            onModuleExtracted(false);
            return;
        }
        if (fromSplash) {
            new AssetExtractTask(LanguageLoader.this, moduleStream, extras, new ExtractionListener() {
                @Override
                public void onExtractionStarted() {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onExtractionFinished(boolean extracted) {
                    onModuleExtracted(extracted);
                }
            }).execute();
        } else {
            new AssetExtractTask(LanguageLoader.this, moduleStream, extras, null).execute();
        }
    }

    private void onModuleExtracted(boolean extracted) {
        System.out.println("LanguageLoader: language module extracted:" + extracted);
        scrollHandler.removeCallbacks(imageScroller);
        binding.progressBar.setVisibility(View.GONE);
        if (!fromSplash) {
            // only reached when the module could not be opened: the result AssetExtractTask gives otherwise
            Intent intent = new Intent();
            intent.putExtra("bk_is_module_extracted", false);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        if (extracted) {
            prefs.edit().putBoolean("sp_module_extracted", true)
                    .putInt("sp_module_extracted_version", extras.getInt("sp_module_extracted_version", 0))
                    .putLong("sp_cross_app_last_check_time", extras.getLong("sp_cross_app_last_check_time", -1))
                    .apply();
            returnToSplash();
        } else {
            showExtractionError();
        }
    }

    private void returnToSplash() {
        Intent intent = new Intent(LanguageLoader.this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void showExtractionError() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.language_load_error_msg)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    dialog.dismiss();
                    scrollHandler.postDelayed(imageScroller, IMAGE_SCROLL_DELAY);
                    extractLanguageModule();
                })
                .setNegativeButton(R.string.exit, (dialog, which) -> {
                    dialog.dismiss();
                    finishAffinity();
                }).show();
    }
}
