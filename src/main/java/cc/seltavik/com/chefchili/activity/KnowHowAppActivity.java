/*
 * Loads every image in the know_how_images asset folder into a swipeable pager with a page
 * indicator and a skip button. onCreate logs the screen, binds the layout and loads the images.
 * With no images or a read error, the screen closes. Scroll-state changes drive the half-viewed
 * and all-viewed events, and all-viewed also closes the screen. Action events are logged only when
 * the intent carried bk_from_home set to true.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AbstractOnboardingBinding;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.adapters.KnowHowPagerAdapter;

import app.models.KnowHowItem;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.seltavik.cc.northIndia.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

// shows the app introduction images from the assets
public class KnowHowAppActivity extends BaseNavigationActivity {

    private AbstractOnboardingBinding binding;

    /**
     * Updated in onPageSelected and read by the half-viewed and all-viewed checks.
     */
    public int currentPosition = 0;

    private boolean fromHome;

    /**
     * Holds the state from before the current change, because onPageScrollStateChanged runs its
     * checks before storing the new state.
     */
    private int pageScrollState;

    /**
     * Makes sure half viewed is reported at most once per screen.
     */
    private boolean halfViewedReported;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.know_how_fragment);
    }

    private void onSkipClicked(View view) {
        trackAction("skip");
        finish();
    }

    private void setupPager(ArrayList<KnowHowItem> items) {
        // fromHome is read in loadKnowHowImages before this runs, so the served event already
        // respects it.
        trackAction("served");

        binding.skipButton.setOnClickListener(this::onSkipClicked);

        KnowHowPagerAdapter pageAdapter = new KnowHowPagerAdapter(items, this);

        binding.viewPager.setAdapter(pageAdapter);

        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Uses integer division. With 6 pages, reaching position 3 gives 6 / 3 = 2 and
            // reports; position 2 gives 3 and does not. With 7 pages, position 3 also gives 2.
            // Position 0 is skipped to avoid dividing by zero.
            private void checkHalfViewed(int state) {
                if (!halfViewedReported) {
                    if (currentPosition > 0) {
                        int multiple = items.size() / currentPosition;
                        if (multiple == 2) {
                            halfViewedReported = true;

                            trackAction("half viewed");
                        }
                    }
                }

                checkAllViewed();
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int state) {
                // Checks run only when scrolling comes to rest.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    checkHalfViewed(state);
                }

                pageScrollState = state;
            }

            private void checkAllViewed() {
                // Because pageScrollState is still the state before IDLE, a swipe that settles
                // onto the last page does not finish here. The finish runs when the last page goes
                // idle without settling, such as a drag that ends with no page change.
                if (pageScrollState != ViewPager.SCROLL_STATE_SETTLING) {
                    int pageCount = binding.viewPager.getAdapter().getCount();
                    if (currentPosition == pageCount - 1) {
                        // it is last view...
                        trackAction("all viewed");
                        finish();
                    }
                }
            }

            public void onPageSelected(int pos) {
                currentPosition = pos;
            }

        });

        binding.pageIndicator.setupWithViewPager(binding.viewPager, true);
    }

    private void loadKnowHowImages() {
        Intent i_get = getIntent();

        // Read before setupPager so that trackAction knows whether to log.
        fromHome = i_get.getBooleanExtra("bk_from_home", false);
        try {
            AssetManager am = getAssets();
            ArrayList<KnowHowItem> knowHowItems = new ArrayList<>();
            String[] images = am.list("know_how_images");
            if (images != null && images.length > 0) {

                // Every file in the folder is decoded in listing order. Each becomes an item with
                // empty text fields and only its bitmap.
                for (int i = 0; i < images.length; ++i) {
                    InputStream is;

                    is = am.open("know_how_images" + File.separator + images[i]);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    KnowHowItem item = new KnowHowItem("", "", bitmap);
                    knowHowItems.add(item);
                }

                // An empty list closes the screen before the action bar or pager is set up.
                if (knowHowItems.size() > 0) {
                    setupActionBar();
                    setupPager(knowHowItems);
                } else {

                    finish();
                }

            } else {
                finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    private void trackScreenView() {
        AnalyticsTracker.getInstance(this).logScreen("KnowHow page");
    }

    private void trackAction(String action) {
        // Actions from other entry points are not logged; the screen view in onCreate is always
        // logged.
        if (!fromHome)
            return;

        AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
        tracker.logEvent("user_action", "App Info Flyer", action);
    }

    /**
     * Jumps the pager to the given index. The selection listener then updates currentPosition.
     */
    public void goToPage(int i) {
        binding.viewPager.setCurrentItem(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        trackScreenView();
        initBinding();

        loadKnowHowImages();
    }
}
