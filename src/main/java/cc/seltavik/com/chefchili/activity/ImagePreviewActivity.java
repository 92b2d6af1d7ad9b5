package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

/**
 * The image preview that NutritionValuesActivity opens ("imageName"): the full-screen image viewer under the name
 * its caller uses.
 */
public class ImagePreviewActivity extends FullScreenViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("bk_image_name", getIntent().getStringExtra("imageName"));
        super.onCreate(savedInstanceState);
    }
}
