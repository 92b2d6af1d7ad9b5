/*
 * Lists articles from the local recipe database in a single-column grid and opens the chosen
 * article's recipe page. onCreate turns away logged-out sessions, then binds the layout and runs a
 * background query. The query's result lands in the articles field before showArticleGrid builds
 * the adapter. A tap plays a squash animation, and only after it ends are the article's fields
 * passed to ArticleRecipesActivity.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.ArticleAdapter;
import app.binding.ArticleListBindingBase;
import app.torlenia.BackgroundTask;
import app.recipes.db.RecipeDatabase;

import model.ArticleSummary;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.AnimationCallback;

import java.util.ArrayList;

public class ArticleListActivity extends BaseNavigationActivity {

    private ArticleListBindingBase binding;
    /**
     * Raw list of ArticleSummary written by the background query and read by the adapter and
     * openArticle; adapter positions index straight into it.
     */
    private ArrayList articles;

    final void openArticle(int position) {
        ArticleSummary articleSummary = (ArticleSummary) articles.get(position);
        Intent intent = new Intent(this, ArticleRecipesActivity.class);
        intent.putExtra("bk_article_id", articleSummary.getId());
        intent.putExtra("bk_article_date", articleSummary.getDate());
        intent.putExtra("bk_article_title", articleSummary.getTitle());
        intent.putExtra("bk_article_image", articleSummary.getImage());
        String description = articleSummary.getDescription();
        // Single line breaks are doubled, so "a\nb" arrives as "a\n\nb", while a null description
        // is passed through as null.
        intent.putExtra("bk_article_description", description == null ? null : description.replaceAll("\n", "\n\n"));
        startActivity(intent);
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article_list);
    }

    private void onArticleClicked(View view, int position) {
        AppUtils.squashView(view, new AnimationCallback() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                openArticle(position);
            }
        });
    }

    private void loadArticles() {
        setActionBarTitle(getString(R.string.home_article_text));
        setupAdBanner();
        new BackgroundTask() {

            @Override
            protected void doInBackground() {
                RecipeDatabase recipeDatabase = RecipeDatabase.getInstance(ArticleListActivity.this);
                // The category name and the veg and vegan flags all come from resources rather
                // than from user input.
                String articleCategory = getResources().getString(R.string.article_category);
                boolean isVeg = getResources().getBoolean(R.bool.articleVegFilter);
                boolean isVegan = getResources().getBoolean(R.bool.articleVeganFilter);
                articles = recipeDatabase.getArticleCategories(articleCategory, isVeg, isVegan);
            }

            @Override
            protected void onPostExecute() {
                showArticleGrid();
            }

            @Override
            protected void onPreExecute() {

            }
        }.execute();
    }

    private boolean finishIfGuest() {
        AppSession.refresh();
        // A login state of 0 sends the user to login and closes this screen before any layout is
        // bound.
        if (AppSession.loginState == 0) {
            AppSession.requireLogin(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Article List Page");
        return false;
    }

    private void showArticleGrid() {
        // A span count of one makes the grid a plain vertical list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
        binding.articleList.setLayoutManager(mGridLayoutManager);
        // The adapter is built only in onPostExecute, after the query has filled articles.
        binding.articleList.setAdapter(new ArticleAdapter(
                R.layout.article_cardview, this, articles, (view, position) -> onArticleClicked(view, position)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (finishIfGuest())
            return;
        bindLayout();
        loadArticles();
    }
}
