/*
 * Lists the yoga poses of one category. On creation it checks the session, then reads title and
 * subtitle extras. The title selects the category's text, icon and background and is the key for
 * the view model's item query. Each list the view model emits fills a single-column grid. Tapping
 * a tile fades it in and opens YogaDetailActivity with the pose's fields, the category background
 * and the subtitle. Repeat taps are ignored for two seconds after a tap that opens a screen.
 */
package cc.seltavik.com.chefchili.activity;

import app.adapters.VideoTileAdapter;
import app.binding.TypeListBindingBase;
import viewmodel.YogaViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.YogaItem;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

public class YogaListActivity extends BaseNavigationActivity {

    private TypeListBindingBase binding;
    private YogaViewModel viewModel;
    private String title;
    private String subtitle;
    private int backgroundRes;

    final void openDetailScreen(YogaItem item) {

        // These keys match the ones YogaDetailActivity reads; childId carries the category
        // background resource.
        Bundle extras = new Bundle();
        extras.putInt("entity", item.getEntity());
        extras.putString("title", item.getTitle());
        extras.putString("description", item.getDescription());
        extras.putString("bk_media_url", item.getMediaUrl());
        // backgroundRes is assigned in applyCategoryStyle, which setupScreen calls before
        // observeItems, so it is set before any tile exists.
        extras.putInt("childId", backgroundRes);
        extras.putString("subtitle", subtitle);

        Intent intent = new Intent(this, YogaDetailActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.yoga_list_activity);
    }

    private void initViewModel() {
        viewModel =  new ViewModelProvider(this).get(YogaViewModel.class);
    }

    private void showItems(ArrayList items) {
        // Each emitted list builds a new layout manager and adapter rather than updating the
        // existing one.
        setupRecycler(binding.typeList, items);
    }

    private static void enableRecyclerView(RecyclerView recyclerView) {
        recyclerView.setEnabled(true);
    }

    private void onItemClick(RecyclerView recyclerView, ArrayList items, View view, int position) {

        // Worked example: a tap at 0 s opens the pose and schedules re-enabling at 2 s. A tap at
        // 1.5 s is ignored and schedules a redundant enable at 3.5 s. The list is enabled again at
        // 2 s, so later ignored taps do not extend the window.
        if (recyclerView.isEnabled()) {
            AppUtils.fadeIn(view, 100, new OpenYogaDetailAction(this, items, position));
        }

        // Ignore further taps for two seconds
        recyclerView.setEnabled(false);
        new Handler().postDelayed(() -> enableRecyclerView(recyclerView), 2000);
    }

    private void observeItems() {

        Observer<ArrayList> observer = this::showItems;
        if (viewModel != null) {
            // The observer is bound to this activity's lifecycle and receives updates only while
            // the activity is active.
            viewModel.getItems(title).observe(this, observer);
        }
    }

    private void setupRecycler(RecyclerView recyclerView, ArrayList items) {

        // A span count of 1 gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setHasFixedSize(true);

        VideoTileAdapter adapter = new VideoTileAdapter(this, items, backgroundRes, false,
                (view, position) -> onItemClick(recyclerView, items, view, position)
        );
        recyclerView.setAdapter(adapter);
    }

    private void setupScreen() {

        setActionBarTitle(subtitle);
        setupAdBanner();
        applyCategoryStyle();
        observeItems();
    }

    /**
     * Returns true when the activity has been finished for login. Title and subtitle are read only
     * on the logged-in path, and applyCategoryStyle depends on them.
     */
    private boolean checkSession() {

        AppSession.validate();
        if (AppSession.loginState == 0) {
            AppSession.openLogin(this);
            finish();
            return true;
        }

        Bundle extras = getIntent().getExtras();
        title = extras.getString("title", "");
        subtitle = extras.getString("subtitle", "");
        AnalyticsTracker.forContext(this).trackScreen("Yoga list page");
        return false;
    }

    private void applyCategoryStyle() {

        // Lowercasing and trimming let a title such as " Sunrise Yoga " match the sunrise yoga
        // case.
        String typedTitle = title.toLowerCase().trim();
        int iconResId;
        String categoryText = "";
        backgroundRes = 0;
        iconResId = 0;

        // A title matching no case leaves empty text, icon resource 0 and background 0; that 0 is
        // also passed to the detail screen.
        switch (typedTitle) {

            case "leg":
                categoryText = getString(R.string.yoga_leg);
                backgroundRes = R.drawable.icn_yoga_leg_bg;
                iconResId = R.drawable.icn_yoga_leg_icon;
                break;

            case "butt":
                categoryText = getString(R.string.yoga_butt);
                backgroundRes = R.drawable.icn_yoga_butt_bg;
                iconResId = R.drawable.icn_yoga_butt_icon;
                break;

            case "belly":
                categoryText = getString(R.string.yoga_belly);
                backgroundRes = R.drawable.icn_yoga_belly_bg;
                iconResId = R.drawable.icn_yoga_belly_icon;
                break;

            case "arms":
                categoryText = getString(R.string.yoga_arms);
                backgroundRes = R.drawable.icn_yoga_arms_bg;
                iconResId = R.drawable.icn_yoga_arms_icon;
                break;

            case "sunrise yoga":
                categoryText = getString(R.string.yoga_sunrise);
                backgroundRes = R.drawable.icn_yoga_sunrise_bg2;
                iconResId = R.drawable.icn_yoga_sunrise_icon;
                break;

            case "bedtime yoga":
                categoryText = getString(R.string.yoga_bedtime);
                backgroundRes = R.drawable.icn_yoga_bedtime_bg2;
                iconResId = R.drawable.icn_yoga_bedtime_icon;
                break;
        }

        binding.tileText.setText(categoryText);
        binding.tileIcon.setImageResource(iconResId);
        AppUtils.setDrawableBackground(this, binding.mainLayout, backgroundRes);
        binding.tileText.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (checkSession()) {
            return;
        }

        bindLayout();
        initViewModel();
        setupScreen();
    }

    // After the pressed pose tile has faded in, opens the pose's detail screen.
    static class OpenYogaDetailAction implements Runnable {

        private final YogaListActivity activity;
        private final ArrayList items;
        private final int position;

        OpenYogaDetailAction(YogaListActivity activity, ArrayList items, int position) {
            this.activity = activity;
            this.items = items;
            this.position = position;
        }

        @Override
        public void run() {
            // Casts the element at the tapped position in the list that was captured when the
            // adapter was built.
            activity.openDetailScreen((YogaItem) items.get(position));
        }
    }
}
