/*
 * Shows one article as a single-column list: a header card built from the intent extras, followed
 * by the article's recipes read from the local recipe database. onCreate checks login and reads
 * the extras, binds the layout, then builds the list on a background task and attaches the
 * adapter. Taps go through a squash animation and then either like the item or open it. The shared
 * recipes list keeps the header at index 0. Counters in prefs4 drive the review prompt, the promo
 * card and the interstitial ad shown on back.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ArticleAdapter2;
import app.binding.ArticleListBase;
import app.torlenia.BackgroundTask;
import app.recipes.db.RecipeDatabase;

import model.Article;
import model.ArticleLikeRequest;
import model.ArticleSummary;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.AnimationCallback;
import app.listeners.ItemClickListener2;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class ArticleRecipesActivity extends BaseNavigationActivity {

    /**
     * Data-binding object for activity_article_recipes_list; it is null until bindLayout runs.
     */
    private ArticleListBase binding;
    private int articleId;
    private String articleDate;
    //all recipes, including header
    final ArrayList recipes = new ArrayList<>();
    /**
     * Set only in showRecipes, so background callbacks check it for null before notifying.
     */
    ArticleAdapter2 recipeAdapter;
    /**
     * Preferences that hold the review, promo and ad counters; initFromIntent assigns them before
     * any method reads a counter.
     */
    private SharedPreferences prefs4;
    private String articleTitle;
    private String articleImage;
    private String articleDescription;

    /**
     * Reads data from intent and checks login
     *
     * @return true if the activity is closing
     */
    private boolean initFromIntent() {
        // When loginState is 0 the user is sent to login and the activity finishes; returning true
        // makes onCreate skip the layout and data loading.
        AppSession.refresh();
        if (AppSession.loginState == 0) {
            AppSession.requireLogin(this);
            finish();
            return true;
        }
        prefs4 = getPrefs(this);
        // Defaults to 0 when the extra is missing; the same id drives the recipe query and the
        // like lookups.
        articleId = getIntent().getIntExtra("bk_article_id", 0);
        articleDate = getIntent().getStringExtra("bk_article_date");
        articleTitle = getIntent().getStringExtra("bk_article_title");
        articleImage = getIntent().getStringExtra("bk_article_image");
        articleDescription = getIntent().getStringExtra("bk_article_description");
        // Must come after prefs4 is set, because it reads the ad counter from it.
        showDetailPromo();
        AnalyticsTracker.getInstance(this).trackScreen("Article Recipe Page");
        return false;
    }

    private void showRecipes() {
        ItemClickListener2 mItemClickListener2 = this::onRecipeClicked;
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
        binding.articleList.setLayoutManager(mGridLayoutManager);
        recipeAdapter = new ArticleAdapter2(
                R.layout.article_recipe_cardview, this, recipes, mItemClickListener2);
        binding.articleList.setAdapter(recipeAdapter);
        binding.articleList.scrollToPosition(0);
        //loads the article's like count into the last item
        loadRecipeLikes(articleId, recipes.size() - 1);
    }

    final void showGuestDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.cannot_perform_guest_user)
                .setPositiveButton(R.string.login_with_email, (dialog, which) -> onLoginClicked(dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> onCancelClicked2(dialog, which))
                .show();
    }

    /**
     * Asks for an in-app review on odd-numbered likes. On first use the stored -1 becomes 0 and is
     * incremented to 1, so a review is requested. The next likes give 2 (no review) and 3
     * (review).
     */
    private void incrementLikeCounter() {
        int likePressCount = prefs4.getInt("sp_inapp_review_on_article_like_counter", -1);
        boolean shouldShowReview = false;
        if (likePressCount == -1) {
            likePressCount = 0;
            shouldShowReview = true;
        }

        /* increment like count */
        likePressCount++;
        if (shouldShowReview || likePressCount % 2 != 0) {
            requestInAppReview(this, "Article Like");
        }
        prefs4.edit().putInt("sp_inapp_review_on_article_like_counter", likePressCount).apply();
    }

    /**
     * Sets the item's like count to 1 and redraws it, then stores the like locally on a new
     * background thread. It also sends the update to Firestore and bumps the review counter.
     */
    final void onRecipeLiked(int position) {
        ((Article) recipes.get(position)).setLikeCount(1);
        RecyclerView.Adapter recipeAdapter = this.recipeAdapter;
        if (recipeAdapter != null) {
            recipeAdapter.notifyItemChanged(position);
        }
        Executors.newSingleThreadExecutor().execute(()-> saveLike());
        FirestoreHelper.updateArticleLike(articleId, 1, 1);
        incrementLikeCounter();
    }

    /**
     * opens detail page or opens recipe in play store
     */
    final void openRecipeDetail(int position) {
        // Items whose recipe id is above 0 open the detail screen with their fields as extras. Any
        // other item, such as the header built with 0 in that slot, opens the Play Store listing
        // instead.
        Article article = (Article) recipes.get(position);
        if(article.getRecipeId() > 0) {
            Intent intent = new Intent(this, ArticleRecipesDetailActivity.class);
            intent.putExtra("recipe_id", article.getRecipeId());
            intent.putExtra("recipe_name", article.getName());
            intent.putExtra("recipe_date", article.getDate());
            intent.putExtra("recipe_image", article.getImage());
            intent.putExtra("recipe_description", article.getDescription());
            startActivity(intent);
        } else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.seltavik.cc.chefchili"));
            startActivity(intent);
        }
    }

    private void showDetailPromo() {
        // Preloads the interstitial under the same counter condition that onBackPressed uses to
        // show it. This way the ad can be ready when the user leaves.
        int articleDetailCount = prefs4.getInt("sp_article_detail_count", 0);
        if (articleDetailCount >= 1)
            loadInterstitialAd();
    }



    /**
     * matches() needs the whole title to fit, so a title passes when its first character is 0 to
     * 9.
     */
    private static final Pattern LEADING_NUMBER_REGEX =Pattern.compile("^[0-9].*");
    private static boolean startsWithDigit(String name) {
        return LEADING_NUMBER_REGEX.matcher(name).matches();
    }

    /**
     * shows the promo card on every third visit
     */
    private void showPromoPeriodically() {
        // Shows the promo on every third call and then resets the counter. With a stored 2, the
        // counter becomes 3, so the promo shows and 0 is saved; with a stored 0 or 1, only the
        // incremented value is saved.
        int counter = prefs4.getInt("sp_article_page_promo_counter", 0) + 1;
        if (counter >= 3) {
            showChefchiliPromo(this, binding.chefchiliPromoLl, binding.chefchiliPromo, binding.promoClose, 3);
            prefs4.edit().putInt("sp_article_page_promo_counter", 0).apply();
        } else {
            prefs4.edit().putInt("sp_article_page_promo_counter", counter).apply();

        }
    }

    private void loadRecipeLikes(int articleId, int position) {
        // The DAO query runs on a new single-thread executor so it stays off the UI thread.
        Executors.newSingleThreadExecutor().execute(()-> fetchLikeCount(articleId, position));
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article_recipes_list);
    }

    private void fetchLikeCount(int articleId, int position) {
        // A non-zero local count is used directly. A null or 0 count falls through to a Firestore
        // fetch of the article.
        Integer count = GlobalApplication.getKetoDao().getLikeCount(articleId);
        if(count != null && count != 0) {
            if (((Article) recipes.get(position)).getLikeCount() != count) {
                ((Article) recipes.get(position)).setLikeCount(count);
                RecyclerView.Adapter recipeAdapter = this.recipeAdapter;
                if (recipeAdapter != null) {
                    // The list item is changed on the worker thread, but the adapter is only
                    // notified on the UI thread.
                    runOnUiThread(() -> recipeAdapter.notifyItemChanged(position));
                }
            }
        } else {
            FirestoreHelper.fetchArticle(articleId, new LikeCountCallback(articleId, position));
        }
    }

    /**
     * Runs after the Firestore fetch and re-reads the like count from the local DAO. It updates
     * the item at the stored position only if this activity still shows the same article and the
     * count changed.
     */
    private class LikeCountCallback implements Runnable {
        private final int articleId;
        private int position;

        LikeCountCallback(int articleId, int position) {
            this.articleId = articleId;
            this.position = position;
        }

        @Override
        public void run() {
            //update like count of all articles
            int likeCount = GlobalApplication.getKetoDao().getLikeCount(articleId);
            if(ArticleRecipesActivity.this.articleId == articleId && ((Article)recipes.get(position)).getLikeCount()!= likeCount) {
                ((Article) recipes.get(position)).setLikeCount(likeCount);
                if (recipeAdapter != null) {
                    // Posting through runOnUiThread lets the redraw work whichever thread calls
                    // run.
                    runOnUiThread(() -> recipeAdapter.notifyItemChanged(position));
                }
            }
        }
    }

    private void onExitConfirmed(boolean yes) {
        // A confirmed exit resets the ad counter, so the next back press leaves without an ad. The
        // activity closes in either case.
        if (yes)
            prefs4.edit().putInt("sp_article_detail_count", 0).apply();
        super.onBackPressed();
    }

    /**
     * shows squash animation, then likes the recipe on like click or opens its detail page
     */
    private void onRecipeClicked(View v, int position, boolean liked) {
        // The like or open action runs only when the squash animation ends, through
        // RecipeClickCallback.
        AppUtils.squashView(v, new RecipeClickCallback(v, liked, position));
    }

    private void onLoginClicked(DialogInterface dialog, int which) {
        // Opens the account-link dialog for the guest, then closes this prompt.
        showLinkAccountDialog(null);
        dialog.dismiss();
    }

    private static void onCancelClicked2(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void saveLike() {
        // Stores a local like row for the current article. It runs on a background executor
        // because it writes to the database.
        ArticleLikeRequest articleLikeRequest = new ArticleLikeRequest(articleId,
                1);
        GlobalApplication.getKetoDao().insertLike(articleLikeRequest);
    }

    private void loadArticleRecipes() {
        setActionBarTitle(getString(R.string.home_article_text));
        // The banner is only set up for non-premium users. Any exception from it is printed and
        // swallowed, so a failed ad still lets the list load.
        if(!GlobalApplication.isPremiumUser(prefs4)) {
            try {
                setupAdBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Handler handler = new Handler();
        // The promo check waits 800 ms on this thread's Handler.
        handler.postDelayed(()->showPromoPeriodically(), 800);
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                // header
                Article articleHead = new Article(articleTitle, articleDate, articleImage,
                        articleDescription, 0, 0);
                // The header goes in first so it sits at index 0, ahead of every recipe row.
                articleHead.setLikeCount(0);
                //article header will never have likes
                articleHead.setLiked(0);
                recipes.add(articleHead);

                ArrayList recipeGroupedData = RecipeDatabase.getInstance(ArticleRecipesActivity.this).getArticleDescriptions(articleId);
                ArrayList converted = new ArrayList();
                int i = 0;
                for(ArticleSummary articleSummary : (ArrayList<ArticleSummary>)recipeGroupedData) {
                    String name = articleSummary.getTitle();
                    if(name != null) {
                        try {
                            // Titles that start with a digit are renumbered in order, and the
                            // first three characters are dropped. For example, "05 Paneer Tikka"
                            // becomes "1. Paneer Tikka", and the next such title gets 2. Titles
                            // without a leading digit keep their name and do not advance the
                            // counter. A title like "7" throws inside substring. The error is
                            // caught and the name stays "7", but the counter has already moved on.
                            if (startsWithDigit(name)) {
                                i++;
                                name = i + ". " + name.substring(3).trim();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    converted.add(new Article(name, articleDate,
                            articleSummary.getImage(), articleSummary.getDescription(),
                            articleSummary.getLikeCount(), articleSummary.getRecipeId()));
                }
                // Recipes are appended after the header. The list is shown only in onPostExecute,
                // after this step.
                recipes.addAll(converted);

            }

            @Override
            protected void onPostExecute() {
                showRecipes();
            }

            @Override
            protected void onPreExecute() {

            }
        }.execute();
    }

    /**
     * Premium users leave at once. Others leave without an ad while the counter is 0, and the
     * counter is raised to 1. Once it is 1 or more, the interstitial is shown and the exit goes
     * through onExitConfirmed.
     */
    @Override
    public void onBackPressed() {
        if(!GlobalApplication.isPremiumUser(prefs4)) {
            int articleDetailCount = prefs4.getInt("sp_article_detail_count", 0);
            if (articleDetailCount >= 1) {
                showInterstitialAd((yes)->onExitConfirmed(yes));
            } else {
                int count = articleDetailCount + 1;
                prefs4.edit().putInt("sp_article_detail_count", count).apply();
                super.onBackPressed();
            }
        } else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView when initFromIntent has already finished the activity.
        if(initFromIntent())
            return;
        bindLayout();
        loadArticleRecipes();
    }

    /**
     * Likes the clicked recipe or opens its detail page once the click animation ends
     */
    private class RecipeClickCallback implements AnimationCallback {
        private final View view;
        private int position;
        private boolean liked;

        RecipeClickCallback(View v, boolean liked, int position) {
            this.view = v;
            this.liked = liked;
            this.position = position;
        }

        @Override
        public void onAnimationEnd() {
            if(liked) {
                if (AppSession.isGuestUser(ArticleRecipesActivity.this)) {
                    showGuestDialog();
                } else {
                    if (AppUtils.isInternetConnected(ArticleRecipesActivity.this)) {
                        // The view is disabled while the like is applied to block repeated taps.
                        view.setEnabled(false);

                        //skip if the item is already liked
                        if(!recipes.isEmpty() && position < recipes.size() && ((Article) recipes.get(position)).getLiked() == 0) {

                            onRecipeLiked(position);
                        }
                        // The view is re-enabled only when isTablet is true; otherwise it stays
                        // disabled after a like.
                        view.setEnabled(AppUtils.isTablet(ArticleRecipesActivity.this));
                    } else {
                        showNoInternet();
                    }
                }
            } else{
                // A non-like tap opens the detail screen or the store, as chosen in
                // openRecipeDetail.
                openRecipeDetail(position);
            }
        }

        @Override
        public void onAnimationStart() {
        }
    }
}
