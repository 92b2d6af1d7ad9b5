/*
 * Shows the health benefits of one base ingredient from the launching intent's extras. When
 * AppSession reports state 0, the screen relaunches the app and closes before any layout is bound.
 * Otherwise it binds the layout and sets the toolbar title, then counts one daily tip view in
 * preferences. It lists the benefits numbered through BenefitAdapter, and shows a play button that
 * opens YoutubePlayerActivity only when a video id was passed.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.IngredientBindingBase;
import app.binding.OneItemBenefitBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

/**
 * The health benefits of one base ingredient, opened from a recipe's ingredient list (IngredientsListAdapter) with
 * "title", "baseIngredientName", "baseIngredientId", "benefit_list" (Benefits) and "bk_media_url" (a YouTube video, may be null).
 */
public class BenefitsActivity extends BaseNavigationActivity {

    private IngredientBindingBase binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSession.refresh();
        // Returning here, before setContentView, leaves binding unset and skips the tip counter,
        // so an unready session uses up no daily view.
        if (AppSession.state == 0) {
            AppSession.relaunch(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_benefits);
        Bundle extras = getIntent().getExtras();
        // The extras must be present; the title defaults to "" and is also the fallback ingredient
        // name and the recipe_name handed to the player.
        String title = extras.getString("title", "");
        setupToolbar(AppUtils.capitalizeWords(title), true, null, binding.toolbar);
        initBaseViews();
        AnalyticsTracker.getInstance(this).trackEvent("Ingredient benefits page");
        // one of the day's free tip views (IngredientsListAdapter allows two unless no-limit premium)
        SharedPreferences prefs = getPrefs(this);
        // Read, add one and write back: a stored 1 becomes 2. HomeActivity sets this key back to 0
        // on a new day.
        prefs.edit().putInt("view_tips_daily_use_value", prefs.getInt("view_tips_daily_use_value", 0) + 1).apply();

        binding.benefitsName.setText(AppUtils.capitalizeWords(extras.getString("baseIngredientName", title)));
        // A missing list becomes empty, so the adapter shows no rows and no header image is
        // loaded.
        ArrayList<Benefits> benefits = extras.getParcelableArrayList("benefit_list");
        if (benefits == null) {
            benefits = new ArrayList<>();
        }
        if (!benefits.isEmpty()) {
            // Only the first benefit's image is used, as the header picture.
            AppUtils.loadRemoteImage(this, benefits.get(0).getImage(), binding.ingredientImage, false);
        }
        binding.benefitsList.setLayoutManager(new LinearLayoutManager(this));
        binding.benefitsList.setAdapter(new BenefitAdapter(benefits));

        String videoId = extras.getString("bk_media_url");
        // A null, empty or whitespace-only id hides the whole play-button row.
        if (videoId == null || videoId.trim().isEmpty()) {
            binding.youtubePlayButtonLl.setVisibility(View.GONE);
        } else {
            binding.youtubePlayButtonLl.setVisibility(View.VISIBLE);
            binding.youtubePlayButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, YoutubePlayerActivity.class);
                intent.putExtra("recipe_name", title);
                // The video id goes under the bk_image_name key, trimmed; bk_auto_play asks the
                // player to start at once.
                intent.putExtra("bk_image_name", videoId.trim());
                intent.putExtra("bk_auto_play", true);
                startActivity(intent);
            });
        }
    }

    /** The benefits, numbered. */
    static class BenefitAdapter extends RecyclerView.Adapter<BenefitAdapter.BenefitHolder> {

        /**
         * Holds the list it is given, not a copy.
         */
        private final ArrayList<Benefits> benefits;

        BenefitAdapter(ArrayList<Benefits> benefits) {
            this.benefits = benefits;
        }

        static class BenefitHolder extends RecyclerView.ViewHolder {
            final OneItemBenefitBinding binding;

            BenefitHolder(OneItemBenefitBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public BenefitHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BenefitHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.one_item_benefit_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BenefitHolder holder, int position) {
            // Numbers are 1-based: the row at position 0 shows "1".
            holder.binding.counter.setText(String.valueOf(position + 1));
            holder.binding.value.setText(benefits.get(position).getBenefit());
            // The per-row picture is hidden for every benefit.
            holder.binding.image.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return benefits.size();
        }
    }
}
