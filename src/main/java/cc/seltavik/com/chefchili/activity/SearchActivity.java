/*
 * Hosts a search screen with two tabs, text search and turbo search, as fragments in a ViewPager2
 * linked to a TabLayout. onCreate first checks the session and, if no user is logged in, opens
 * login and finishes before any layout is built. Otherwise it inflates the binding, styles the
 * window and builds the pager. The two fragment fields are created in setupViewPager and later
 * used by page changes, finish and permission results. The binding must exist before setupWindow
 * runs.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AbstractMainTabsBinding;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import app.ixnetia.SimpleSearchFragment;
import app.ixnetia.TurboSearchFragment;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.adapters.SearchPagerAdapter;

public class SearchActivity extends BaseNavigationActivity {

    public void refreshFragment() {
        if (textFragment != null) {
            textFragment.cancelIngredientSearch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips initBinding, so a finishing activity never inflates the layout or
        // creates fragments.
        if (verifySession()) return;
        initBinding();
        setupWindow();
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.search_layout);
    }

    private void configureTab(TabLayout.Tab tab, int i) {
        // Position 0 gets the text-search label and every other position the turbo label.
        tab.setText(i == 0 ? getString(R.string.search_look_up_by_text) : getString(R.string.search_turbo_text));
    }

    private void setupWindow() {
        setupAdBanner();
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.foreground_color_common)));
        binding.hiddenView.setVisibility(View.GONE);
        setActionBarTitle(getString(R.string.search_title));
        setupViewPager();
    }

    // Returns true when the activity was closed because no user is logged in.
    private boolean verifySession() {
        AppSession.refresh();
        // A user id of 0 counts as not logged in.
        if (AppSession.userId == 0) {
            AppSession.openLogin(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Search Page");
        return false;
    }

    private TurboSearchFragment turboFragment;
    private SimpleSearchFragment textFragment;
    private AbstractMainTabsBinding binding;

    public void setupViewPager() {
        textFragment = new SimpleSearchFragment();
        turboFragment = new TurboSearchFragment();
        // A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay
        // created.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(new SearchPagerAdapter(this, textFragment, turboFragment));

        // The caller can open the turbo tab directly by setting this extra.
        if (getIntent().getBooleanExtra("bk_for_turbo_search", false))
            binding.viewPager.setCurrentItem(1);

        // The true argument makes the mediator rebuild the tabs if the adapter's data changes.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, true,
                (tab, position) -> {
                    configureTab(tab, position);
                }).attach();

        binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tab_selected_indicator_color));

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Leaving the text tab for the turbo tab hides the keyboard and cancels the text
                // fragment's ingredient search.
                if (position == 1) {
                    AppUtils.hideKeyboard(SearchActivity.this);
                    refreshFragment();
                }
            }
        });
    }

    public void setLayoutExpanded(boolean z) {
        ViewGroup.LayoutParams layoutParams = binding.collapsibleLayout.getLayoutParams();
        // When z is true the layout shrinks to 0 by 0. Otherwise height is -2 (WRAP_CONTENT) and
        // width is -1 (MATCH_PARENT).
        layoutParams.height = z ? 0 : -2;
        layoutParams.width = z ? 0 : -1;
        binding.collapsibleLayout.setLayoutParams(layoutParams);
        binding.collapsibleLayout.requestLayout();
    }

    @Override
    public void finish() {
        super.finish();
        // textFragment may still be null here when verifySession finished the activity, which
        // refreshFragment's null check covers.
        refreshFragment();
    }

    private int selectedTab = 0;

    public void setPendingTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2022 is routed. selectedTab starts at 0, which matches no case, so
        // nothing is forwarded until setPendingTab stores 101 or 102.
        if (requestCode == 2022) {
            System.out.println("Permission Search : activity : account permission");
            // 101: text search tab, 102: turbo search tab
            switch (selectedTab) {
                case 101:
                    textFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                case 102:
                    turboFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }
    }
}
