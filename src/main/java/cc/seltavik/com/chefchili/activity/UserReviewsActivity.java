/*
 * Shows the signed-in user's recipe reviews in a list. A tap opens the recipe detail screen, a
 * right swipe opens the review editor and a left swipe asks to delete the review. After the
 * session check, it either runs TorleNiaDownloader and observes reviews from RecipeReviewViewModel
 * once that succeeds, or observes them at once when recipeFlagD is set or no Firebase user is
 * signed in. Each non-empty emission replaces the list and adapter and rebuilds recipeIds. A
 * counter in prefs31 decides when leaving shows an interstitial ad.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.SyncReviewBindingBase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.MediaItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import listeners.ItemClickListener;
import callbacks.SyncCallback;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.viewmodel.RecipeReviewViewModel;

import app.adapters.UserEntityAdapter;

import torlenia.TorleNiaDownloader;

import database.ActivityDatabase;

public class UserReviewsActivity extends BaseNavigationActivity {

    private SyncReviewBindingBase binding;
    private SharedPreferences prefs31;
    /**
     * Raw list of MediaItem reviews from the last non-empty emission; null until then, and adapter
     * positions index straight into it.
     */
    private ArrayList reviews;
    private UserEntityAdapter adapter;
    private Activity activity;
    private ItemClickListener itemClickListener;
    /**
     * Ids of the reviewed recipes in list order, rebuilt on every non-empty emission and passed
     * whole to the detail screen.
     */
    private ArrayList recipeIds;
    private RecipeReviewViewModel reviewViewModel;
    private String userToken;
    /**
     * Held in a field so every re-observe reuses the same observer, and finish() can drop it.
     */
    private Observer reviewObserver;

    private final Paint swipePaint = new Paint();
    private ItemTouchHelper itemTouchHelper;
    /**
     * Adapter position of the last swiped row, used by onActivityResult to redraw that row after
     * the editor closes.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the session is not ready the activity is already finishing, so no layout or data
        // loading is set up.
        if (ensureAppReady()) return;

        initBinding();
        initView();
    }

    /**
     * Refreshes AppSession and, when its state is 0, restarts through AppSession, finishes and
     * returns true so onCreate stops; otherwise it logs the screen view and returns false.
     */
    private boolean ensureAppReady() {
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.restart(this);
            finish();
            return true;
        }

        AnalyticsTracker.getInstance(this).logScreen("User review page");
        return false;
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_reviews);
    }

    private void initView() {

        activity = this;
        prefs31 = getPrefs(this);

        setActionBarTitle(FirestoreHelper.getUserDisplayName(this));
        setupAdBanner();
        showInterstitialIfNeeded();

        binding.reviewsRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        // Both views start hidden; only the downloader's onStart shows the loader, and only
        // showNoReviews shows the empty text.
        binding.progressBar.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.GONE);

        userToken = FirestoreHelper.getCurrentUserId();
        binding.reviewsRecycler.setLayoutManager(mLayoutManager);
        reviewViewModel = new ViewModelProvider(this).get(RecipeReviewViewModel.class);
        recipeIds = new ArrayList<>();

        // Built once here so each adapter created in showReviews shares the same tap handler.
        itemClickListener = (v, position) -> onItemTapped(v, position);
        reviewObserver = data -> showReviews((ArrayList) data);

        // The download runs only when recipeFlagD is unset and a Firebase user is signed in; in
        // every other case the reviews are observed immediately.
        if (!GlobalApplication.recipeFlagD && isFirebaseLoggedIn()) {
            try {
                new TorleNiaDownloader(new SyncCallback() {
                    @Override
                    public void onStart() {
                        // Each callback hops to the UI thread with runOnUiThread and does nothing
                        // once finish() has cleared activity, so late results never touch a
                        // closing screen.
                        if (activity != null) runOnUiThread(this::showLoader);
                    }
                    @Override
                    public void onFailure() {
                        if (activity != null) runOnUiThread(this::hideLoader);
                    }
                    @Override
                    public void onSuccess() {
                        if (activity != null) runOnUiThread(this::loadReviewsAndHideLoader);
                    }

                    private void showLoader() {
                        if (binding.progressBar != null) binding.progressBar.setVisibility(View.VISIBLE);
                    }
                    private void hideLoader() {
                        if (binding.progressBar != null) binding.progressBar.setVisibility(View.GONE);
                    }

                    // Observation begins only after a successful download, and the loader is
                    // hidden even if observing throws.
                    private void loadReviewsAndHideLoader() {
                        try {
                            if (reviewViewModel != null && userToken != null) {
                                reviewViewModel.getUserReviews(userToken).observe((LifecycleOwner) activity, reviewObserver);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (binding.progressBar != null) binding.progressBar.setVisibility(View.GONE);
                    }
                }).start();
            } catch (Exception e) {
                // If the downloader cannot be created or started, the loader is hidden and no
                // reviews are observed at all.
                e.printStackTrace();
                binding.progressBar.setVisibility(View.GONE);
            }

        } else {
            if (reviewViewModel != null && userToken != null) {
                reviewViewModel.getUserReviews(userToken).observe((LifecycleOwner) activity, reviewObserver);
            }
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    private void showInterstitialIfNeeded() {
        // Preloads the interstitial only when the counter is already at least 1, which is exactly
        // when onBackPressed will try to show one.
        int adCount = prefs31.getInt("sp_recipe_review_interstitial_count", 0);
        if (adCount >= 1) loadInterstitialAd();
    }

    private void onItemTapped(View v, int position) {
        // The detail screen opens only after the 450 ms fade on the tapped row finishes.
        AppUtils.fadeIn(v, 450, () -> openRecipeDetail(position));
    }

    private void editReview(int position) {
        // A blocked user gets no editor; notifying the adapter redraws the row the swipe pushed
        // off screen.
        if (AppUtils.checkUserNotBlocked(this, null)) {
            Intent intent = new Intent(this, RecipeReviewsActivity.class);
            intent.putExtra("term_id", ((MediaItem) reviews.get(position)).getId());
            intent.putExtra("term_name", ((MediaItem) reviews.get(position)).getName());
            intent.putExtra("imageName", ((MediaItem) reviews.get(position)).getImageName());
            // These two boolean extras mark the launch as an edit coming from this screen; the
            // result returns to onActivityResult under request code 1888.
            intent.putExtra("intent_for_review_edit", true);
            intent.putExtra("intent_form_user_review", true);
            startActivityForResult(intent, 1888);
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    private void showDeleteDialog(final int position) {
        TextView title = new TextView(this);
        title.setText(getResources().getString(R.string.alert_title));
        title.setBackgroundColor(ContextCompat.getColor(this, R.color.action_bar_color));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons, and each of
        // them either removes the row or redraws it.
        builder.setCancelable(false)
                .setCustomTitle(title)
                .setMessage(R.string.shopping_remove_from_list_mgs)

                .setPositiveButton(R.string.shopping_ingredient_delete,
                        (dialog, which) -> onDeleteConfirmed(position, dialog, which))

                .setNegativeButton(R.string.cancel,
                        (dialog, which) -> onDeleteCancelled(position, dialog, which));

        final AlertDialog alert = builder.show();
        // The button and message views exist only once the dialog is shown, so they are looked up
        // after show(); clearing the transformation method keeps the labels in their own case
        // instead of the theme's all-caps style.
        Button positive = alert.findViewById(android.R.id.button1);
        positive.setTransformationMethod(null);

        Button negative = alert.findViewById(android.R.id.button2);
        negative.setTransformationMethod(null);

        TextView yourMsg = alert.findViewById(android.R.id.message);
        yourMsg.setGravity(Gravity.CENTER);
        alert.show();
    }

    private void onDeleteConfirmed(int position, DialogInterface dialog, int which) {

        MediaItem item = (MediaItem) reviews.get(position);

        // Clears the review on the item itself (rating 0, no text, review and sync status 0,
        // review date 0, modified time now) and saves it through FirestoreHelper before the local
        // rows are removed.
        item.setRating(0f);
        item.setReview(null);
        item.setModifiedTime(System.currentTimeMillis());
        item.setReviewStatus(0);
        item.setSyncStatus(0);
        item.setReviewDate(0L);

        FirestoreHelper.saveReviewData(item, true);

        // delete local copy in background
        Executors.newSingleThreadExecutor().execute(() -> deleteReviewFromDb(item));

        // Removing shifts every later row up by one, so the whole adapter is refreshed rather than
        // a single row.
        reviews.remove(position);
        adapter.notifyDataSetChanged();

        // Deleting the last review switches the screen to the empty message.
        if (reviews.size() == 0) showNoReviews();
        adapter.notifyItemChanged(position);
    }

    /**
     * Static and given only the item, so the background task holds no reference to the activity.
     * It calls clearRecipeReview with the recipe id and deleteUserReview with the user id and
     * recipe id, and it prints and swallows any error.
     */
    private static void deleteReviewFromDb(MediaItem item) {
        try {
            ActivityDatabase db = GlobalApplication.getKetoDao();
            db.clearRecipeReview(item.getId());
            db.deleteUserReview(item.getUserId(), item.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDeleteCancelled(int position, DialogInterface dialog, int which) {
        // Dismissing alone would leave the row swiped off screen, so the adapter is notified to
        // draw it back in place.
        dialog.dismiss();
        adapter.notifyItemChanged(position);
    }

    /**
     * Each non-empty emission replaces the list and builds a fresh adapter. A null or empty
     * emission leaves the current list on screen and shows the empty text only when recipeFlagD is
     * set.
     */
    private void showReviews(ArrayList reviewsList) {
        if (reviewsList != null && reviewsList.size() > 0) {
            reviews = reviewsList;
            adapter = new UserEntityAdapter(this, reviews, itemClickListener);
            binding.reviewsRecycler.setAdapter(adapter);

            recipeIds = new ArrayList<>();
            // The touch helper is created and attached only once; later emissions keep using it
            // with the new adapter.
            if (itemTouchHelper == null) {
                itemTouchHelper = new ItemTouchHelper(createSwipeCallback());
                itemTouchHelper.attachToRecyclerView(binding.reviewsRecycler);
            }

            for (MediaItem item : (ArrayList<MediaItem>) reviews) recipeIds.add(item.getId());
            // When online, the loader is hidden here only if recipeFlagD is set; when offline it
            // is always hidden.
            if (AppUtils.isOnline(this)) {
                if (GlobalApplication.recipeFlagD) binding.progressBar.setVisibility(View.GONE);
            } else {
                binding.progressBar.setVisibility(View.GONE);
            }

        } else {
            System.out.println("Review not found");
            if (GlobalApplication.recipeFlagD) showNoReviews();
        }
    }

    private void showNoReviews() {
        binding.reviewsRecycler.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.emptyText.setText(getResources().getString(R.string.no_reviews));
        binding.emptyText.setVisibility(View.VISIBLE);
    }

    // Swiping right edits a review, swiping left asks to delete it.
    public ItemTouchHelper.SimpleCallback createSwipeCallback() {
        // No drag directions are enabled, only left and right swipes.
        return new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int pos = viewHolder.getAdapterPosition();
                // Stored before acting so onActivityResult can redraw this row after the editor
                // closes.
                selectedPosition = pos;
                if (swipeDir == ItemTouchHelper.LEFT) {
                    showDeleteDialog(pos);
                } else {
                    editReview(pos);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                               RecyclerView.ViewHolder viewHolder,
                               float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Only while swiping, draws a coloured strip in the uncovered area plus a square
                // icon; the super call still moves the row itself.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    // The icon side is one third of the row height, with a one-third margin. For a
                    // 120 px row the icon is 40 px square, inset 40 px from the top, the bottom
                    // and the side the swipe uncovers.
                    float width = height / 3;

                    if (dX > 0) { // swipe right -> edit
                        swipePaint.setColor(ContextCompat.getColor(itemView.getContext(), R.color.item_swipe_left_bg));
                        // The strip runs from the row's left edge to x = dX, so it grows with the
                        // swipe.
                        c.drawRect(new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom()), swipePaint);

                        RectF icon_dest = new RectF((float) itemView.getLeft() + width,(float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width,(float)itemView.getBottom() - width);
                        try {
                            c.drawBitmap(AppUtils.drawableToBitmap(activity, R.drawable.edit_button_white), null, icon_dest, swipePaint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (dX < 0) { // swipe left -> delete
                        swipePaint.setColor(ContextCompat.getColor(itemView.getContext(), R.color.item_swipe_right_bg));
                        // For a left swipe dX is negative, so the strip starts at right + dX; with
                        // dX = -200 on a row ending at 1080, it fills 880 to 1080.
                        c.drawRect(new RectF((float) itemView.getRight() + dX, (float)itemView.getTop(), (float)itemView.getRight(), (float)itemView.getBottom()), swipePaint);

                        RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width,(float) itemView.getTop() + width, (float) itemView.getRight() - width,(float) itemView.getBottom() - width);
                        try {
                            c.drawBitmap(AppUtils.drawableToBitmap(activity, R.drawable.delete_white), null, icon_dest, swipePaint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 730 comes back from the detail screen opened in openRecipeDetail, and the
        // reviews are always observed again.
        if (requestCode == 730) {
            reviewViewModel.getUserReviews(userToken).observe(UserReviewsActivity.this, reviewObserver);

        } else if (requestCode == 1888) {
            // From the editor, reviews reload only on RESULT_OK with a refresh or delete flag; the
            // swiped row is redrawn in every case so it returns into view.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                if (intent.getBooleanExtra("is_recipe_refreshed", false) || intent.getBooleanExtra("is_recipe_review_deleted", false)) {
                    reviewViewModel.getUserReviews(userToken).observe(UserReviewsActivity.this, reviewObserver);
                }
            }
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Opens the detail screen at the tapped position and passes the whole id list along with it.
     * Does nothing before any review has been loaded.
     */
    final void openRecipeDetail(int position) {
        if (reviews != null && reviews.size() > 0) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, RecipeDetailActivity.class);
            bundle.putInt("selectedRecipePos", position);
            bundle.putInt("recipe_count", recipeIds.size());
            bundle.putIntegerArrayList("recipe_id_list", recipeIds);
            intent.putExtras(bundle);
            startActivityForResult(intent, 730);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // The downloader callbacks test activity for null, so clearing it here stops them from
        // touching views after finishing.
        reviewViewModel = null;
        activity = null;
        reviewObserver = null;
    }

    @Override
    public void onBackPressed() {
        // For non-premium users the counter alternates. With 0 stored, a back press stores 1 and
        // leaves without an ad. With 1 or more, an interstitial is shown first, and the counter
        // returns to 0 only if the ad was actually shown. Premium users always leave directly.
        if (!GlobalApplication.isPremiumUser(prefs31)) {
            int adCount = prefs31.getInt("sp_recipe_review_interstitial_count", 0);
            if (adCount >= 1) {
                showInterstitialAd(shown -> finishAfterAd(shown));
            } else {
                prefs31.edit().putInt("sp_recipe_review_interstitial_count", adCount + 1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void finishAfterAd(boolean interstitialShown) {
        if (interstitialShown) {
            prefs31.edit().putInt("sp_recipe_review_interstitial_count", 0).apply();
        }
        // Calls the base back handling directly so the counter logic is not entered again; the
        // activity leaves whether or not the ad appeared.
        super.onBackPressed();
    }
}
