/*
 * Binds recipe cards in a RecyclerView grid and handles taps on each card's favourite toggle. Each
 * bind fills the card from the ListItem at that position and resets every visibility it touches.
 * Bitmap blur is posted so it runs after layout. A favourite tap goes through onItemClicked, which
 * checks the premium flag and a daily counter in SharedPreferences. It then calls markSelected or
 * markUnselected, which update the item, the remote store, the local count and the database
 * through updateEdubankState. When the daily limit is reached, a dialog offers the store or a
 * rewarded video whose reward grants another selection.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import model.ListItem;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;
import callbacks.CountListener;
import callbacks.ImageLoadCallback;
import app.listeners.ItemClickListener2;
import callbacks.LoginCallback;

import resources.DrawableLoader;

import app.recipes.db.RecipeDatabase;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Items are read as ListItem by casting, so the list must hold only ListItem objects. The context
 * is cast to Activity, BaseNavigationActivity and sometimes HomeActivity, so it must be such an
 * activity.
 */
public class HomeRecipeAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final Context context;
    private final ArrayList items;
    private final boolean showCalories;
    private final String listType;
    /**
     * Built lazily by getCardLayoutParams and then shared by every card this adapter binds.
     */
    private TableRow.LayoutParams layoutParams;
    private final CountListener countListener;
    private final ItemClickListener2 selectionListener;
    private final SharedPreferences prefs;
    /**
     * When true, items that are not free are drawn locked and blurred, and click callbacks report
     * the blur layer instead of the image.
     */
    private final boolean showBlurLayer;
    private final float blurAlpha;
    private final boolean showViewAll;
    private final String packageName;

    /**
     * Zero means not loaded yet; getAllRecipesCount fills it on first use.
     */
    private int allRecipesCount;

    public HomeRecipeAdapter(Context context, ArrayList items, boolean showCalories, boolean showBlurLayer, boolean showViewAll, String listType, ItemClickListener2 selectionListener, CountListener countListener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.selectionListener = selectionListener;
        this.countListener = countListener;
        this.showCalories = showCalories;
        this.listType = listType;
        this.prefs = GlobalApplication.getPreferences(context);
        this.showBlurLayer = showBlurLayer;

        // The blur strength is stored as a float dimension, so it is read through TypedValue with
        // references resolved instead of through getDimension.
        TypedValue value = new TypedValue();
        context.getResources().getValue(R.dimen.home_card_blur_alpha, value, true);
        this.blurAlpha = value.getFloat();

        this.showViewAll = showViewAll;
        this.allRecipesCount = 0;

        // cache package name
        this.packageName = context.getPackageName();
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the trailing "view all" slot and gets its own layout. Every other type uses
        // the normal item layout.
        int layout = viewType == 0 ? R.layout.one_item_home_cat_item : (viewType == 1 ? R.layout.one_item_home_cat_view_all_recipe : R.layout.one_item_home_cat_item);
        return new RecipeViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // The "view all" card adds one slot after the data; for example 5 items give a count of 6.
        return (showViewAll ? items.size() + 1 : items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and showViewAll set, only position 5 returns type 1.
        return (showViewAll && position == items.size() ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecipe((RecipeViewHolder) holder, position);
    }

    /**
     * Every visibility, background and enabled flag is set on both paths, because holders are
     * recycled and would otherwise keep state from the last item they showed.
     */
    public void bindRecipe(final RecipeViewHolder holder, final int position) {

        holder.itemView.setOnClickListener(view -> {
            boolean isViewAllClick = false;
            // The last slot is the "view all" card only when showViewAll is set. Otherwise the
            // last slot is a normal item.
            if (showViewAll && position == getItemCount() - 1) {
                isViewAllClick = true;
            }
            selectionListener.onItemClick(showBlurLayer ? holder.blurLayer : holder.recipeImage, position, isViewAllClick);
        });

        if (showViewAll && position == getItemCount() - 1) {
            // The total comes from the database once and is then cached, and it is prefixed to the
            // subtitle string.
            String name = AppUtils.formatRecipeCount(getAllRecipesCount()) + " " + context.getString(R.string.all_recipes_subtitle);
            holder.nameText.setText(name);
            holder.cardView.setLayoutParams(getCardLayoutParams());
        } else {
            holder.nameText.setText(((ListItem) items.get(position)).getName());

            if (showCalories) {
                // Calorie
                try {
                    String calValue = AppUtils.getCalorieValue(((ListItem) items.get(position)).getCalories());
                    // A null or blank calorie value becomes a single space. A value such as "120"
                    // gets a space and the short unit string appended.
                    if (calValue == null || calValue.trim().equalsIgnoreCase("")) {
                        calValue = " ";
                    } else {
                        calValue += " " + context.getString(R.string.calorie_text_sort);
                    }
                    holder.calorieText.setText(calValue);
                    holder.calorieLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.calorieText.setText("");
                }

                // default visibility before applying the item's counts
                holder.edubankLayout.setVisibility(View.VISIBLE);
                holder.viewCountLayout.setVisibility(View.VISIBLE);
                holder.edubankCounter.setVisibility(View.GONE);

                // view count
                if (((ListItem) items.get(position)).getViewCount() > 0) {
                    holder.viewCountLayout.setVisibility(View.VISIBLE);
                    holder.viewCountText.setText(AppUtils.formatCount(((ListItem) items.get(position)).getViewCount()));
                } else {
                    holder.viewCountLayout.setVisibility(View.INVISIBLE);
                    holder.viewCountText.setText("");
                }

                // edubank counter
                if (((ListItem) items.get(position)).getFavouriteCount() > 0) {
                    holder.edubankCounter.setVisibility(View.VISIBLE);
                    // The formatted favourite count carries a trailing space before it is shown.
                    String userViewCountInString = AppUtils.formatCount(((ListItem) items.get(position)).getFavouriteCount()) + " ";
                    holder.edubankCounter.setText(userViewCountInString);
                } else {
                    holder.edubankCounter.setVisibility(View.GONE);
                    holder.edubankCounter.setText("");
                }

                // The play indicator appears whenever the item has any non-null preparation video
                // value.
                holder.videoPlayLayout.setVisibility(((ListItem) items.get(position)).getPreparationVideo() != null ?
                        View.VISIBLE : View.GONE);
            } else {
                holder.calorieLayout.setVisibility(View.GONE);
                holder.edubankLayout.setVisibility(View.GONE);
                holder.viewCountLayout.setVisibility(View.GONE);
            }

            int bg = (((ListItem) items.get(position)).isFavourite() ?
                    R.drawable.edubank_layout_selected_bg :
                    R.drawable.edubank_layout_unselected_bg);
            holder.edubankLayout.setBackground(DrawableLoader.getDrawable(context, bg));

            // A tap on the surrounding layout is forwarded to the button, so both taps go through
            // onCardClick.
            holder.edubankLayout.setOnClickListener(view -> performClickOn(holder, view));
            holder.edubankButton.setOnClickListener(view -> onCardClick(position, holder, view));

            // Appliance lists show a bundled drawable whose name is built from the image name,
            // with a tinted, padded background.
            if (listType.equalsIgnoreCase("appliance")) {
                holder.nameText.setGravity(Gravity.CENTER_HORIZONTAL);
                // The dimension in pixels is divided by density and truncated, then tripled; for
                // example 40px at density 2 gives 20, so the padding is 60.
                int padding = (int) ((context.getResources().getDimension(R.dimen.margin_20_and_5) / context.getResources().getDisplayMetrics().density)) * 3;
                holder.recipeImage.setPadding(padding, padding, padding, padding);
                holder.recipeImage.setBackgroundColor(ContextCompat.getColor(context, R.color.home_appliance_bg));
                try {
                    // For "toaster.png" the lookup is "icn_toaster" in this package's drawables.
                    // The pattern is a regex, so the dot matches any character.
                    int resId = context.getResources().getIdentifier("icn_" + ((ListItem) items.get(position)).getImageName().replaceAll(".png", ""), "drawable", packageName);
                    holder.recipeImage.setImageDrawable(DrawableLoader.getDrawable(context, resId));
                } catch (Exception err) {
                    // If looking up or loading the bundled drawable throws, the image is loaded by
                    // name through AppUtils instead.
                    AppUtils.loadImage(context, ((ListItem) items.get(position)).getImageName(), holder.recipeImage, false);
                }
            } else {
                if (!showCalories) {
                    holder.nameText.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                AppUtils.loadImageWithCallback(context, ((ListItem) items.get(position)).getImageName(), holder.recipeImage, false, new ImageLoadCallback() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess() {
                        // The blur is taken again once the image has loaded, so the blurred copy
                        // shows the picture and not an empty card.
                        if (showBlurLayer && !((ListItem) items.get(position)).isFree()) {
                            applyBlurLater(holder.mainLayout, holder.blurLayer);
                        }
                    }
                });
            }

            holder.cardView.setLayoutParams(getCardLayoutParams());

            // Locked items get disabled favourite controls and a visible lock, and their main
            // layout is captured into the blur layer and then hidden.
            if (showBlurLayer && !((ListItem) items.get(position)).isFree()) {
                holder.edubankLayout.setEnabled(false);
                holder.edubankButton.setEnabled(false);
                holder.lockLayout.setVisibility(View.VISIBLE);
                holder.blurLayer.setVisibility(View.VISIBLE);
                applyBlurLater(holder.mainLayout, holder.blurLayer);
            } else {
                holder.edubankLayout.setEnabled(true);
                holder.edubankButton.setEnabled(true);
                holder.lockLayout.setVisibility(View.GONE);
                holder.blurLayer.setVisibility(View.INVISIBLE);
                // The main layout is made visible again here because applyBlur hides it on a
                // locked item, and this holder may be reused.
                holder.mainLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The first favourite ever triggers one sign-in prompt. The preference is then cleared so
     * later favourites skip it, whatever the login outcome.
     */
    private void markSelected(ListItem item, RecipeViewHolder holder) {
        if (prefs.getBoolean("first_item_favorited", true)) {
            ((BaseNavigationActivity) context).showLoginDialog(true,
                    context.getString(R.string.sign_in_msg_edubank),
                    context.getString(R.string.skip_button_text), true, true, false,
                    new LoginCallback() {

                        @Override
                        public void start() {
                        }

                        @Override
                        public void onLoginSuccess() {
                            AnalyticsTracker.getInstance(context).trackEvent("login_behaviour", "Firebase login", "from edubank");
                        }

                        @Override
                        public void onLoginFailed() {
                        }

                        @Override
                        public void onStepFinished(int code, int count) {

                        }
                    });
            prefs.edit().putBoolean("first_item_favorited", false).apply();
        }

        // The item is updated in memory before the remote, local-count and database updates, so
        // each of them sees the favourite state.
        item.setFavourite(true);

        // The synced flag is set only while signed in to Firebase.
        if (((BaseNavigationActivity) context).isFirebaseLoggedIn()) {
            item.setSynced(true);
        }

        holder.edubankLayout.setBackground(DrawableLoader.getDrawable(context, R.drawable.edubank_layout_selected_bg));
        FirestoreHelper.addFavouriteRecipe(item, context.getString(R.string.app_name));
        ((BaseNavigationActivity) context).updateLocalFavouriteCount(item.getRecipeId(), 1);
        // The listener is told a favourite was added; the null and 0 arguments carry no data here.
        countListener.onCountChanged(null, 0, true);
        updateEdubankState(item, true);
        AnalyticsTracker.getInstance(context).logEvent("Edubank added");
    }

    /**
     * Mirrors markSelected, but with no login prompt and no analytics event, and it removes the
     * favourite through UserSession instead of FirestoreHelper.
     */
    private void markUnselected(ListItem item, RecipeViewHolder holder) {
        item.setFavourite(false);

        if (((BaseNavigationActivity) context).isFirebaseLoggedIn()) {
            item.setSynced(false);
        }

        holder.edubankLayout.setBackground(DrawableLoader.getDrawable(context, R.drawable.edubank_layout_unselected_bg));
        UserSession.removeFavouriteRecipe(item.getRecipeId());
        ((BaseNavigationActivity) context).updateLocalFavouriteCount(item.getRecipeId(), -1);
        countListener.onCountChanged(null, 0, false);
        updateEdubankState(item, false);
    }

    private void onItemClicked(View view, ListItem item, RecipeViewHolder holder) {
        if (item == null) {
            return;
        }

        // Removing a favourite is never limited; only adding one is subject to the daily limit.
        if (item.isFavourite()) {
            markUnselected(item, holder);
        } else {
            if (GlobalApplication.isNoDailyLimitPremium(prefs)) {
                markSelected(item, holder);
            } else {
                // Non-premium users get three additions: stored values 0, 1 and 2 are raised to 1,
                // 2 and 3. At 3 the limit dialog is shown instead.
                int edubankDailyCurrentValue = prefs.getInt("edubank_daily_value", 0);
                if (edubankDailyCurrentValue < 3) {
                    prefs.edit().putInt("edubank_daily_value", edubankDailyCurrentValue + 1).apply();
                    markSelected(item, holder);
                } else {
                    // Called before the dialog so that HomeActivity.rewardedAdsManager can be set
                    // by the time the video option is chosen.
                    HomeActivity.ensureHelperInitialized(context);
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.daily_limit_over)
                            .setMessage(R.string.edubank_per_day_limit_over)
                            .setPositiveButton(R.string.go_premium_alert_txt, (di, which) -> openPremiumStore(di, which))
                            .setNegativeButton(R.string.watch_video, (di, which) -> showRewardedVideo(item, holder, di, which))
                            .show();
                }
            }
        }
    }

    /**
     * Draws the view into a new ARGB_4444 bitmap scaled by the given factor. A view that has not
     * been laid out has zero size, which makes createBitmap throw.
     */
    private Bitmap captureView(View view, float scale) {
        Bitmap bitmap = Bitmap.createBitmap((int) (view.getWidth() * scale), (int) (view.getHeight() * scale), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        canvas.setMatrix(matrix);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Card width is the grid cell width divided by 1.11, and height is the cell width times 1.3;
     * for example a 333px cell gives 300 by 432.
     */
    private TableRow.LayoutParams getCardLayoutParams() {
        if (layoutParams == null) {
            double width = (AppUtils.getGridItemWidth((Activity) context,
                    context.getResources().getInteger(R.integer.home_recipe_list_grid_items_row)));
            layoutParams = new TableRow.LayoutParams((int) (width / 1.11), (int) (width * 1.3));

            // The margin dimension is divided by density and truncated to an int; for example 20px
            // at density 2 gives a margin of 10.
            int marginDp = (int) ((context.getResources().getDimension(R.dimen.margin_10_and_5) / context.getResources().getDisplayMetrics().density));
            layoutParams.setMargins(marginDp, marginDp, marginDp, marginDp);
        }
        return layoutParams;
    }

    private int getAllRecipesCount() {
        // A database that really holds zero recipes is queried again on every call, since zero
        // also means "not loaded".
        if (allRecipesCount == 0) {
            allRecipesCount = RecipeDatabase.getInstance(context).getRecipeCount(true);
        }
        return allRecipesCount;
    }

    private void openPremiumStore(DialogInterface di, int which) {
        AppUtils.openPlayStore(context, "com.ma.chefchili.premium");
    }

    /**
     * Watching the video resets the daily counter to 1, so the user gets two more additions before
     * the limit comes back.
     */
    private void grantDailyAccess(ListItem item, final RecipeViewHolder holder) {
        prefs.edit().putInt("edubank_daily_value", 1).apply();

        // short delay before selecting the item
        new Handler().postDelayed(() -> selectAfterWatch(item, holder), 100);
    }

    private void selectAfterWatch(ListItem item, RecipeViewHolder holder) {
        markSelected(item, holder);
    }

    private void showRewardedVideo(ListItem item, RecipeViewHolder holder, DialogInterface di, int which) {
        // Nothing happens without a connection or when the ads manager is still null, and the
        // dialog is left dismissed.
        if (AppUtils.checkInternetConnection(context, true)) {
            RewardedAdsManager sAdsHelper = HomeActivity.rewardedAdsManager;
            if (sAdsHelper != null) {
                sAdsHelper.showRewardedAd((Activity) context,
                        () -> grantDailyAccess(item, holder));
            }
        }
    }

    private static void performClickOn(RecipeViewHolder holder, View view) {
        holder.edubankButton.performClick();
    }

    private void onCardClick(int position, RecipeViewHolder holder, View view) {
        onItemClicked(view, ((ListItem) items.get(position)), holder);
    }

    /**
     * This writes the item's current favourite flag and sync state to the DAO, so it must run
     * after the item has been changed.
     */
    private static void recordRecipeView(ListItem item) {
        GlobalApplication.getKetoDao().updateFavourite(
                item.getRecipeId(), item.isFavourite(), item.getSyncState());
    }

    private static void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Captures the main layout at full scale, blurs it into the shader image, then hides the
     * original 5ms later so only the blurred copy shows. Any failure, including capturing a view
     * that has no size yet, is caught and printed.
     */
    private void applyBlur(View mainView, ImageView shaderView) {
        try {
            Bitmap bitmap;
            bitmap = captureView(mainView, 1F);

            shaderView.setImageBitmap(AppUtils.blurBitmap(context, bitmap, blurAlpha));


            new Handler().postDelayed(() -> hideView(mainView), 5);
        } catch (Exception errCannotApplyBlur) {
            errCannotApplyBlur.printStackTrace();
        }
    }

    /**
     * The UserSession update ignores both outcomes. The DAO write runs on a new single-thread
     * executor to keep database work off the UI thread.
     */
    private void updateEdubankState(ListItem item, final boolean isAdded) {
        UserSession.setRecipeFavourite(item.getRecipeId(), isAdded, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess() {
            }
        });

        Executors.newSingleThreadExecutor().execute(() -> recordRecipeView(item));

        // Only HomeActivity gets the pending-favourites refresh; other hosts skip it.
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).applyPendingFavourites();
        }
    }

    /**
     * Posting defers the capture until after the pending layout pass, when the view has a real
     * width and height.
     */
    private void applyBlurLater(View mainView, ImageView shaderView) {
        mainView.post(() -> applyBlur(mainView, shaderView));
    }

    /**
     * Looks up each child view once by id so that binding does not search the tree again. The
     * "view all" layout must also contain these ids for the bind path to work.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        private final ImageView recipeImage;
        private final ImageView edubankButton;
        private final TextView edubankCounter, nameText, viewCountText, calorieText;
        private final LinearLayout edubankLayout;
        private final LinearLayout viewCountLayout;
        private final RelativeLayout calorieLayout;
        private final CardView cardView;
        private final ImageView blurLayer;
        private final LinearLayout mainLayout;
        private final LinearLayout lockLayout;
        private final LinearLayout videoPlayLayout;

        public RecipeViewHolder(View itemView) {
            super(itemView);
            recipeImage = itemView.findViewById(R.id.recipe_image);
            edubankButton = itemView.findViewById(R.id.edubank);
            edubankCounter = itemView.findViewById(R.id.edubank_counter);
            edubankLayout = itemView.findViewById(R.id.edubank_layout);
            nameText = itemView.findViewById(R.id.name);
            cardView = itemView.findViewById(R.id.container_card_view);
            viewCountLayout = itemView.findViewById(R.id.current_view_count_ll);
            viewCountText = itemView.findViewById(R.id.current_view_count);
            calorieText = itemView.findViewById(R.id.tv_calorie);
            calorieLayout = itemView.findViewById(R.id.ll_calorie);
            blurLayer = itemView.findViewById(R.id.blur_layer);
            mainLayout = itemView.findViewById(R.id.layout_main);
            lockLayout = itemView.findViewById(R.id.lock_ll);
            videoPlayLayout = itemView.findViewById(R.id.preparation_video_play);
        }
    }
}
