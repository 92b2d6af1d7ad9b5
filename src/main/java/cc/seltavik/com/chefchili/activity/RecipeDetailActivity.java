package cc.seltavik.com.chefchili.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ApplianceAdapter2;
import app.adapters.IngredientsListAdapter;
import app.adapters.SimilarRecipeAdapter;
import app.adapters.TagsAdapter;

import callbacks.AnimationCallback;
import callbacks.CompletionCallback;
import listeners.ItemClickListener;
import callbacks.KetoPhaseListener;
import callbacks.LoginListener;
import callbacks.MapResultCallback;
import callbacks.VoiceCommandListener;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppBarStateChangeListener;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.HighlightSpinnerAdapter;
import cc.seltavik.com.chefchili.utils.MeasureFormatter;
import cc.seltavik.com.chefchili.utils.RecipeHtmlBuilder;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.seltavik.cc.northIndia.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.ListenerRegistration;

import androidx.activity.result.contract.ActivityResultContracts;

import app.recipes.db.RecipeDatabase;

import app.binding.RecipeDetailBindingBase;

import app.ixnetia.PhaseSelectionDialog;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.ApplianceItem;
import model.FilterItem2;
import model.PhaseCounts;
import model.NutrientItem;
import model.PrintOption;
import model.RecentRecipe;
import model.RecipeDetail;
import model.ListItem;
import model.ReportRecord;
import model.ShoppingItem;
import model.UserReview;

import androidx.sqlite.db.SimpleSQLiteQuery;

import resources.DrawableLoader;

import roomdb.UserDataDao;

import app.torlenia.BackgroundTask;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import viewmodel.RecipeDetailViewModel;
import viewmodel.RecipeListViewModel;
import app.viewmodel.RecipeReviewViewModel;

public class RecipeDetailActivity extends BaseNavigationActivity
        implements VoiceCommandListener, KetoPhaseListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult acts on the reviews, photos
     * and menu planner codes, while REQ_RECIPE_FEATURE (used for tag clicks) falls to its default
     * branch.
     */
    private static final int REQ_RECIPE_REVIEWS = 1888;
    private static final int REQ_RECIPE_PHOTOS = 1889;
    private static final int REQ_MENU_PLANNER = 714;
    private static final int REQ_RECIPE_FEATURE = 2;

    /**
     * Related recipes last delivered by the view model; openRelatedRecipe indexes it with the
     * adapter position, so it must be the same list the adapter was built from.
     */
    private ArrayList relatedRecipes;
    private Observer relatedRecipesObserver;
    /**
     * Last non-null details from the details LiveData; scaling, printing, sharing and tag syncing
     * all read its method text and tags.
     */
    private RecipeDetail recipeDetails;
    /**
     * The ingredients shown, printed, shared and added to the shopping list, possibly scaled to
     * the chosen servings.
     */
    private ArrayList ingredients;
    /**
     * Unscaled ingredients for baseServings; copyScaledIngredients always scales from these, so
     * several serving changes in a row never compound rounding.
     */
    private ArrayList baseIngredients;
    private RecipeReviewViewModel reviewViewModel;
    private Observer userReviewObserver;
    private Observer latestReviewObserver;
    UserDataDao userDataDao;
    /**
     * Comes from the bk_for_menu_feature extra; when set, the tags strip and the related recipes
     * section are hidden.
     */
    private boolean forMenuFeature;
    private IngredientsListAdapter ingredientsAdapter;
    private ItemClickListener relatedClickListener;
    /**
     * A stand-alone Ingredient whose in-shopping-list flag represents the whole recipe; it drives
     * the add-all or remove-all button.
     */
    private Ingredient allIngredient;
    private TextToSpeech tts;
    /**
     * Language tag taken from AppUtils.getSpeechLocale in setupSpeechRecognizer; used both for
     * recognition extras and for the non-English TextToSpeech locale.
     */
    private String speechLanguage;
    private SpeechRecognizer speechRecognizer;
    /**
     * Method text captured when hands-free reading starts; null tells speakCurrentStep to rebuild
     * it and stepTexts from the current view text.
     */
    private String recipeText;
    /**
     * Method text split into spoken steps; its indexes are the values of currentStep.
     */
    private String[] stepTexts;
    private boolean isEnglishSpeech;
    /**
     * Listener told when the microphone permission result arrives; set to this while hands-free
     * runs and cleared when it stops.
     */
    private VoiceCommandListener voiceCommandListener;
    /**
     * Id of the recipe currently shown; it is 0 only when the intent held no ids, in which case
     * the activity is finishing.
     */
    private int recipeId;
    /**
     * Ordered ids the screen was opened with; swipes and the arrows walk through this list.
     */
    private ArrayList recipeIds;
    /**
     * Index in recipeIds of the recipe shown; showAdjacentRecipe adds or subtracts one from it.
     */
    private int selectedPosition;
    /**
     * Another user's latest review, shown in the header when the signed-in user has none; the
     * report actions act on it.
     */
    private UserReview currentMedia;
    /**
     * True once a latest review has been delivered, so handleMediaResult can redisplay it without
     * querying again.
     */
    private boolean mediaSelected;
    /**
     * When true, handleMediaResult drops any stored latest review and queries it again.
     */
    private boolean refreshRequested;
    /**
     * Servings chosen in the spinner; all scaling divides by baseServings and multiplies by this.
     */
    private int servings;
    /**
     * Servings the stored quantities are written for, taken from the recipe when it is bound.
     */
    private int baseServings;
    /**
     * Id used by onNewIntent to end the previous recipe's counted view before the next one starts.
     */
    private int lastRecipeId;
    /**
     * Wall-clock start of the current counted view, set on increment and consumed by
     * logViewDuration; 0 means nothing is being timed.
     */
    private long viewStartTime;
    /**
     * Set when a view is decremented on leaving for another screen, so onResume adds the view back
     * on return; paths that end the view for good clear it again.
     */
    private boolean viewPending;
    /**
     * Recoverable recognizer errors since the last spoken step; listening is restarted only while
     * it stays below 3, and onDone resets it.
     */
    private int speechErrorCount;
    /**
     * Login state captured when the screen was built; onResume compares it with the current state
     * and rebuilds the screen after a sign-in.
     */
    private boolean wasLoggedIn;
    private boolean wasRegisteredUser;
    /**
     * Recipe whose view bindData last counted; stops a second increment when the same recipe is
     * bound again, and every decrement resets it to 0.
     */
    private int lastViewedRecipeId;
    /**
     * Blink animation on the view-count dot; kept so the next update can end it before another one
     * starts.
     */
    private ObjectAnimator favouriteAnimator;
    RecipeDetailBindingBase binding;
    /**
     * Last view count read from the remote stats; the view-count tap reports it.
     */
    private int currentViewCount;
    /**
     * Extras of the intent in use; replaced by onNewIntent.
     */
    private Bundle intentExtras;
    /**
     * Registration of the live stats listener for the shown recipe; replaced for each recipe and
     * removed in finish.
     */
    private ListenerRegistration recipeListener;
    /**
     * Cached language path part, read lazily from preferences with "en" as the default.
     */
    private String languagePath;
    /**
     * Set to this whenever the screen is set up and cleared in onDestroy; callbacks that can
     * arrive late test it for null before acting.
     */
    Activity hostActivity;
    /**
     * Single-entry maps from recipe id to its latest favourite state, handed back to the caller as
     * the activity result in finish.
     */
    private ArrayList favouriteUpdates;
    /**
     * Preferences and their editor, both created in initFromIntent before anything else in the
     * screen reads or writes them.
     */
    SharedPreferences prefs22;
    private HighlightSpinnerAdapter servingAdapter;
    SharedPreferences.Editor prefsEditor14;
    /**
     * Flag flipped on each tick of the title rotation to alternate between the photos and video
     * titles.
     */
    private boolean showPhotos;
    /**
     * Whether the recipe has a video id; the app bar listener shows the main play button only when
     * it is true.
     */
    private boolean hasVideo;
    private RecipeDetailViewModel detailViewModel;
    private RecipeListViewModel recipeListViewModel;
    /**
     * The LiveData and observer pairs are kept as fields so onNewIntent can attach the same
     * callbacks to the LiveData of the next recipe.
     */
    private LiveData recipeLiveData;
    private Observer recipeObserver;
    private LiveData recipeDetailsLiveData;
    private Observer recipeDetailsObserver;
    ListItem recipe;
    private final boolean lockedFlag;
    /**
     * Comes from the fromFavorites extra; such recipes skip the lock check in bindData and in
     * showAdjacentRecipe.
     */
    private boolean fromFavorites;
    /**
     * Index of the next step to speak; speakCurrentStep advances it after every step except the
     * last, where onLastStep is set instead.
     */
    private int currentStep;
    private boolean onLastStep;
    /**
     * False while an utterance is playing, so recognition results and partial results are ignored;
     * onDone sets it back to true.
     */
    private boolean voiceEnabled;
    /**
     * Launcher for the video player; its result callback sets the ads up again.
     */
    ActivityResultLauncher videoLauncher;
    /**
     * Created on the first touch in dispatchTouchEvent and reused for every later touch.
     */
    private GestureDetector swipeDetector;

    /**
     * Sets field defaults and registers the video launcher; registerForActivityResult has to be
     * called before the activity starts, which is why it sits in the constructor and not in
     * onCreate.
     */
    public RecipeDetailActivity() {
        lockedFlag = false;
        fromFavorites = false;
        currentStep = 0;
        onLastStep = false;
        voiceEnabled = true;
        videoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onVideoResult((ActivityResult) result));
    }

    /**
     * Meant for a background executor, since it runs database work: inserts the recipe into the
     * recent list and, once the table holds more than 20 rows, runs the trim query built by the
     * database class. Exceptions are printed and dropped.
     */
    private void logRecipeView(int recipeId) {
        try {
            RecentRecipe details = new RecentRecipe();
            details.setRecipeId(recipeId);
            userDataDao.insertRecentRecipe(details);
            if (userDataDao.getRecentRecipeCount() > 20) {
                String trimQuery = RecipeDatabase.getInstance(this).buildRecentRecipesDeleteQuery();
                SimpleSQLiteQuery delete = new SimpleSQLiteQuery(trimQuery);
                userDataDao.deleteRecentRecipes(delete);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts hands-free reading unless a non-premium user has used it twice already. The first
     * time, the voice-command dialog asks whether to listen for commands and its buttons count the
     * use; afterwards the use is counted here. Example: with the counter at 1, a tap stores 2 and
     * toasts the no-chances message, and the next tap gets the limit dialog.
     */
    private void onHandsFreeClick(View view) {
        AppUtils.animateClick(view, 300, null);
        // hostActivity is null once onDestroy has run, so a late click does nothing.
        if (hostActivity != null) {
            if (!GlobalApplication.isNoDailyLimitPremium(prefs22) && prefs22.getInt("handsfree_daily_value", 0) >= 2) {
                HomeActivity.trackLimitReached(this);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.daily_limit_over)
                        .setMessage(R.string.hands_free_view_daily_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt,
                                (dialog, which) -> onHandsFreePremium(dialog, which))
                        .setNegativeButton(R.string.watch_video,
                                (dialog, which) -> onHandsFreeWatchVideo(dialog, which)).show();
            } else {
                // Registers this screen so that the permission result can resume speaking through
                // onVoicePermissionHandled.
                setVoiceListener(this);
                binding.fabHandsFree.setVisibility(View.GONE);
                binding.handsFreeControls.setVisibility(View.VISIBLE);
                if (prefs22.getBoolean("firstTimeStartCooking", true)) {
                    showVoiceCommandDialog();
                    binding.fabHandsFree.setVisibility(View.GONE);
                    binding.handsFreeControls.setVisibility(View.VISIBLE);
                } else {
                    // first 2 daily usages free
                    if (!GlobalApplication.isNoDailyLimitPremium(prefs22)) {
                        prefsEditor14.putInt("handsfree_daily_value", prefs22.getInt("handsfree_daily_value", 0) + 1).apply();
                        // Remaining free uses after this one; 2 minus the stored counter, so 0
                        // selects the no-chances message.
                        int chances = 2 - prefs22.getInt("handsfree_daily_value", 0);
                        AppUtils.showToastMessage(this, chances == 0 ? getString(R.string.no_more_chances_left)
                                : chances + getString(R.string.handsfree_free_chances_left_msg));
                    }
                    if (prefs22.getBoolean("enableVoiceCommand", false)) {
                        if (AppUtils.hasRecordAudioPermission(this)) {
                            speakCurrentStep();
                        } else {
                            // Speaking starts later, from onRequestPermissionsResult, which saves
                            // the choice and calls the registered voice listener.
                            AppUtils.requestRecordAudioPermission(this, 2022);
                        }
                    } else {
                        speakCurrentStep();
                    }
                }
                AnalyticsTracker.getInstance(this).trackEvent("HandsFree clicked");
            }
        }
    }

    /**
     * Animates the tapped appliance and hands the list and position to ApplianceClickCallback,
     * which acts when the animation finishes.
     */
    private void onApplianceClick(RecyclerView view, ArrayList appliances, View itemView, int position) {
        AppUtils.animateTap(itemView, new ApplianceClickCallback(this, view, appliances, position));
    }

    private void onSpeakClick(View view) {
        speakCurrentStep();
    }

    /**
     * Swaps any earlier stats listener for one on the shown recipe. On success it reads
     * current_recipe_view_count and favourite_count, treating a missing value or a failed cast as
     * 0, then updates the view-count and favourite-count displays; on failure both are zeroed.
     */
    private void observeRecipeStats(ListItem displayedRecipe) {
        ListenerRegistration listener = this.recipeListener;
        if (listener != null) {
            try {
                listener.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.recipeListener = FirestoreHelper.listenRecipeStats(null, displayedRecipe.getId(), new MapResultCallback() {
            @Override
            public void onFailure(Exception e) {
                updateFavouriteCountView(0, false);
                setFavouriteCount(0);
            }

            @Override
            public void onSuccess(HashMap stats) {
                int views = 0;
                int favourites;
                if (stats != null) {
                    int viewCount;
                    try {
                        if (stats.get("current_recipe_view_count") != null) {
                            // A value of any other type makes the cast throw, and the catch below
                            // counts it as 0.
                            viewCount = (Integer) stats.get("current_recipe_view_count");
                        } else {
                            viewCount = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        viewCount = 0;
                    }
                    try {
                        if (stats.get("favourite_count") != null) {
                            views = (Integer) stats.get("favourite_count");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The favourite count was read into views above; these two lines move it into
                    // favourites and put the view count into views.
                    favourites = views;
                    views = viewCount;
                } else {
                    favourites = 0;
                }
                // Only counts above 1 are displayed, and the blink animation is started for them.
                updateFavouriteCountView(views, true);
                currentViewCount = views;
                setFavouriteCount(favourites);
            }
        });
    }

    private void showNativeAd(NativeAd nativeAd) {
        binding.nativeAdView.setNativeAd(nativeAd);
    }

    private void onPauseClick(View view) {
        pauseSpeaking();
    }

    /**
     * For non-premium users prepares the ad shown around video playback and refreshes the native
     * ad once the layout has run.
     */
    private void checkLoginAndRefresh() {
        if (!GlobalApplication.isPremiumUser(prefs22)) {
            prepareAdForVideo();
            checkAdOnLayout();
        }
    }

    private void onVideoResult(ActivityResult result) {
        setupAds();
    }

    private void onRepeatClick(View view) {
        repeatStep();
    }

    /**
     * Ends the counted view before leaving for the meal planner list, as other exits do.
     */
    private void openMealPlannerList(View view) {
        decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
        startActivity(new Intent(this, MenuPlannerListActivity.class));
    }

    /**
     * Mirrors a checkbox change into the options list; which is the item index, the same order the
     * dialog labels were built in.
     */
    private static void setPrintItemChecked(List<PrintOption> printOptionsList,
                                            DialogInterface dialog, int which, boolean isChecked) {
        printOptionsList.get(which).setChecked(isChecked);
    }

    /**
     * Reports the review in currentMedia. On success the report is stored locally with status 1
     * and the review data is reloaded; on failure only a toast is shown. Nothing happens without a
     * network.
     */
    private void reportRecipe() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.report_progress));
            progress.show();
            final RecipeDetailActivity activity = this;
            FirestoreHelper.reportReview(currentMedia, new CompletionCallback() {
                @Override
                public void onFailure(Exception ex) {
                    AppUtils.showToast(activity, R.string.report_fail);
                    progress.dismiss();
                }

                @Override
                public void onSuccess() {
                    saveReportRecord(currentMedia, 1);
                    refreshRecipeData(true);
                    AppUtils.showToast(activity, R.string.report_item_success);
                    progress.dismiss();
                }
            });
        }
    }

    /**
     * Called with the outcome of the interstitial; the counter is reset only when an ad was shown,
     * so a failed ad leaves it at 1 and the next back press tries again.
     */
    private void finishAfterPopup(boolean adShown) {
        if (adShown) {
            prefsEditor14.putInt("recipeDetailsInterstitialCount", 0).apply();
        }
        // super is called directly so this class's onBackPressed, with its ad logic, is not run
        // again.
        super.onBackPressed();
    }

    private void enablePrintButton() {
        binding.rlPrintButton.setEnabled(true);
    }

    /**
     * Confirms reporting the user behind currentMedia; OK goes to submitReport.
     */
    private void showReportOptions() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.report_user_message)
                    .setPositiveButton(R.string.ok_title_case,
                            (dialog, which) -> submitReport(dialog, which))
                    .setNegativeButton(R.string.cancel_title_case,
                            (dialog, which) -> dismissDialogOnly(dialog, which))
                    .show();
        }
    }

    private void trackKetoView() {
        updateKetoPhaseCounts();
    }

    private void openPremiumPurchase(DialogInterface dialog, int which) {
        AppUtils.launchPurchase(this, "com.ma.chefchili.premium");
    }

    private void initRecipeScreenLater() {
        initRecipeScreen();
    }

    /**
     * Indexes 0, 1 and 2 are ingredients, method and nutrients, as built in onPrintClick.
     */
    private void printSelectedSections(List<PrintOption> printOptionsList) {
        printRecipe(printOptionsList.get(0).isChecked(), printOptionsList.get(1).isChecked(),
                printOptionsList.get(2).isChecked());
    }

    /**
     * Reloads the signed-in user's review state; does nothing when not logged in. isReload true
     * makes handleMediaResult fetch the latest other review again.
     */
    final void refreshRecipeData(boolean isReload) {
        if (isFirebaseLoggedIn()) {
            loadReviewData(isReload);
        }
    }

    /**
     * The print runs in the reward callback, so a print earned by watching an ad does not raise
     * the print counter.
     */
    private void onPrintWatchVideo(List<PrintOption> printOptionsList, DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            RewardedAdsManager manager = HomeActivity.rewardedAdsManager;
            if (manager != null) {
                manager.showRewardedAd(this, () -> printSelectedSections(printOptionsList));
            }
        }
    }

    /**
     * Posted with a short delay so the scroll runs after the current message, once the new
     * recipe's views have been updated.
     */
    private void scheduleScrollToTop() {
        new Handler().postDelayed(() -> scrollToTopAndExpand(), 10L);
    }

    private void endCurrentRecipeView() {
        decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
    }

    /**
     * Needs at least one checked section, else it only shows a toast. With a section checked, a
     * non-premium user whose print counter is 1 or more gets the limit dialog; otherwise the
     * counter is raised and the print starts. Example: the first print stores 1, and the next
     * attempt shows the limit dialog.
     */
    private void onPrintConfirm(List<PrintOption> printOptionsList, DialogInterface dialog, int which) {
        // make sure that at least one item is checked
        boolean noSectionSelected = true;
        for (PrintOption printOption : printOptionsList) {
            if (printOption.isChecked()) {
                noSectionSelected = false;
            }
        }
        if (!noSectionSelected) {
            // The print button stays disabled for 2 seconds, so a quick second tap cannot open
            // another print dialog.
            binding.rlPrintButton.setEnabled(false);
            new Handler().postDelayed(this::enablePrintButton, 2000L);
            if (!GlobalApplication.isNoDailyLimitPremium(prefs22) && prefs22.getInt("recipe_print_use_value", 0) >= 1) {
                HomeActivity.trackLimitReached(this);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.daily_limit_over)
                        .setMessage(R.string.recipe_print_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt,
                                (dialog1, which1) -> openPremiumPurchase(dialog1, which1))
                        .setNegativeButton(R.string.watch_video,
                                (dialog1, which1) -> onPrintWatchVideo(printOptionsList, dialog1, which1))
                        .show();
            } else {
                prefsEditor14.putInt("recipe_print_use_value", prefs22.getInt("recipe_print_use_value", 0) + 1).apply();
                printSelectedSections(printOptionsList);
            }
            dialog.dismiss();
            AnalyticsTracker.getInstance(this).trackEvent("Recipe print clicked");
            decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
        } else {
            AppUtils.showToast(this, R.string.select_item_for_printing);
        }
    }

    /**
     * Opens the recipe list filtered by one value: filterKey maps to a one-item list holding
     * title, which is also the list's title.
     */
    final void openRecipeList(String title, String filterKey) {
        Bundle extra = new Bundle();
        HashMap filterMap = new HashMap<>();
        ArrayList values = new ArrayList<>();
        values.add(title);
        filterMap.put(filterKey, values);
        extra.putParcelable("recipe_from_parcelable",
                new RecipeFrom.Builder("bkFromCourseList").setFilters(filterMap).build());
        extra.putString("title", title);
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(extra);
        startActivityForResult(intent, 1126);
    }

    /**
     * Remembers the delivered latest review and shows it in the header.
     */
    private void setCurrentMedia(UserReview media) {
        this.currentMedia = media;
        mediaSelected = true;
        showCurrentMediaHeader(media);
    }

    private void onPrintCancel(DialogInterface dialog, int which) {
        binding.rlPrintButton.setEnabled(true);
        dialog.dismiss();
    }

    /**
     * Recomputes the add-all flag from the current list, then builds a fresh adapter; ingredient
     * clicks that leave the screen come back through onIngredientNavigation.
     */
    private void refreshIngredientList() {
        updateAllIngredientsSelected(ingredients);
        IngredientsListAdapter adapter = ingredientsAdapter = new IngredientsListAdapter(ingredients, baseServings,
                this, recipe.getName(), recipeId, (requestCode, intent) -> onIngredientNavigation(requestCode, intent));
        binding.rvIngredients.setAdapter(adapter);
        ingredientsAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the menu planner with one-item id and name lists for this recipe; the result is
     * handled under REQ_MENU_PLANNER.
     */
    final void openMenuPlanner() {
        Bundle extra = new Bundle();
        ArrayList<Integer> recipeIdList = new ArrayList<>();
        recipeIdList.add(Integer.valueOf(recipe.getId()));
        extra.putIntegerArrayList("recipeIdList", recipeIdList);
        ArrayList<String> recipePositionList = new ArrayList<>();
        recipePositionList.add(recipe.getName());
        extra.putStringArrayList("recipePositionList", recipePositionList);
        Intent planMenu = new Intent(this, MenuPlannerActivity.class);
        planMenu.putExtras(extra);
        startActivityForResult(planMenu, REQ_MENU_PLANNER);
        decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
    }

    /**
     * Database write run on a background executor by updateFavouriteState.
     */
    private void updateFavouriteInDb() {
        GlobalApplication.getUserDataDao().updateFavourite(recipe.getId(), recipe.isFavourite(), recipe.isUserFavourite());
    }

    /**
     * Offers three print sections with ingredients and method checked and nutrients unchecked; the
     * dialog cannot be cancelled, so it ends only through a button.
     */
    private void onPrintClick(View view) {
        String[] printOptions = new String[3];
        final List<PrintOption> printOptionsList = new ArrayList<>();
        printOptionsList.add(new PrintOption(0, getResources().getString(R.string.ingredients_tab_name), true));
        printOptionsList.add(new PrintOption(1, getResources().getString(R.string.method_tab_name), true));
        printOptionsList.add(new PrintOption(2, getResources().getString(R.string.nutrients_title_msg), false));
        printOptions[0] = printOptionsList.get(0).getTitle();
        printOptions[1] = printOptionsList.get(1).getTitle();
        printOptions[2] = printOptionsList.get(2).getTitle();
        boolean[] printOptionsChecked = {printOptionsList.get(0).isChecked(), printOptionsList.get(1).isChecked(),
                printOptionsList.get(2).isChecked()};
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_select_print_item)
                .setCancelable(false)
                .setMultiChoiceItems(printOptions, printOptionsChecked,
                        (dialog, which, isChecked) -> setPrintItemChecked(printOptionsList, dialog, which, isChecked))
                .setPositiveButton(R.string.print_text, (dialog, which) -> onPrintConfirm(printOptionsList, dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text,
                        (dialog, which) -> onPrintCancel(dialog, which)).show();
    }

    /**
     * Wires every control of the layout to its handler; must run after initBinding because it
     * reads the binding.
     */
    private void setupClickListeners() {
        binding.ivFavouriteIconTop.setOnClickListener(this::onFavouriteFabClick);
        binding.rlFavouriteIcon.setOnClickListener(this::onFavouriteClick);
        binding.ivUnitConverter.setOnClickListener(this::onUnitConversionClick);
        binding.ivRichValueInfo.setOnClickListener(this::onRichValueInfoClick);
        binding.rlViewCountHolder.setOnClickListener(this::updateViewCountClick);
        // The expanded app bar shows the large full-screen button and, for recipes with video, the
        // main play button; any other state shows the collapsed button and hides play.
        binding.appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    binding.btnFullScreen.setVisibility(View.VISIBLE);
                    binding.btnFullScreenCollapsed.setVisibility(View.GONE);
                    if (hasVideo) {
                        binding.btnPlayMain.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.btnFullScreen.setVisibility(View.GONE);
                    binding.btnFullScreenCollapsed.setVisibility(View.VISIBLE);
                    binding.btnPlayMain.setVisibility(View.GONE);
                }
            }
        });
        binding.btnPlayMain.setOnClickListener(this::onPrimaryPlayClick);
        binding.btnPlayFirst.setOnClickListener(this::onSecondPlayClick);
        binding.btnPlaySecond.setOnClickListener(this::onThirdPlayClick);
        binding.ivRecipeImage.setOnClickListener(this::onRecipeImageClick);
        binding.spinnerServe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Second and last attempt at scaling; a failure here is only printed.
            private void retryScaling() {
                try {
                    ingredients = copyScaledIngredients();
                    refreshIngredientList();
                    binding.tvRecipeSteps.setText(scaleQuantities(recipeDetails.getMethod()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Rebuilds the scaled list and method text for the chosen servings; an exception
            // schedules one retry 800 ms later.
            private void applyScaling() {
                try {
                    ingredients = copyScaledIngredients();
                    refreshIngredientList();
                    binding.tvRecipeSteps.setText(scaleQuantities(recipeDetails.getMethod()));
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler().postDelayed(() -> retryScaling(), 800L);
                }
            }

            // The spinner also fires for the initial setSelection in bindData; servings already
            // equals that value then, so no scaling runs.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // spinner selected item highlight
                servingAdapter.setSelectedPosition(position);
                if (servings != ((Integer) parent.getItemAtPosition(position)).intValue()) {
                    servings = (Integer) parent.getItemAtPosition(position);
                    // Scaling is posted 100 ms later rather than run inside the selection
                    // callback.
                    new Handler().postDelayed(() -> applyScaling(), 100L);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.btnNutrition.setOnClickListener(this::onNutritionButtonClick);
        binding.fabAddMenu.setOnClickListener(this::onMenuClick);
        binding.btnFullScreenCollapsed.setOnClickListener(this::onFullScreenCollapsedClick);
        binding.btnFullScreen.setOnClickListener(this::onFullScreenClick);
        binding.btnUserPhotos.setOnClickListener(this::onUserPhotosClick);
        binding.fabAddToShoppingList.setOnClickListener(this::onShoppingListClick);
        binding.fabHandsFree.setOnClickListener(this::onHandsFreeClick);
        binding.ivSpeak.setOnClickListener(this::onSpeakClick);
        binding.ivPause.setOnClickListener(this::onPauseClick);
        binding.ivRepeat.setOnClickListener(this::onRepeatClick);
        binding.rlPrintButton.setOnClickListener(this::onPrintClick);
        binding.ivRecipeShare.setOnClickListener(this::onRecipeShareClick);
        binding.btnReviews.setOnClickListener(this::onReviewsClick);
        binding.ivEditReview.setOnClickListener(this::onEditReviewClick);
        binding.tvReviewsTotal.setOnClickListener(this::onReviewsTotalClick);
        binding.btnWriteReview.setOnClickListener(this::onWriteReviewClick);
        binding.ivReportOption.setOnClickListener(this::onReportMenuClick);
        binding.nextRecipe.setOnClickListener(v -> showAdjacentRecipe(1));
        binding.previousRecipe.setOnClickListener(v -> showAdjacentRecipe(-1));
    }

    // A swipe (or the next/previous arrow) shows the next or the previous recipe of the list the detail was opened with
    private void showAdjacentRecipe(int step) {
        // Example: at position 0 of a five-id list, a step of -1 gives -1 and nothing happens,
        // while a step of 1 gives 1 and shows the second recipe.
        int position = selectedPosition + step;
        if (recipeIds != null && position >= 0 && position < recipeIds.size()) {
            // Reuses this activity through onNewIntent instead of starting another, so observers
            // and view tracking move to the new recipe in place; speech is stopped first.
            Runnable show = () -> {
                stopSpeakingOnUi();
                Intent intent = new Intent(this, RecipeDetailActivity.class);
                intent.putIntegerArrayListExtra("recipe_id_list", recipeIds);
                intent.putExtra("selectedRecipePos", position);
                onNewIntent(intent);
                scheduleScrollToTop();
            };
            // the favourites open unlocked, as bindData shows them
            if (fromFavorites) {
                show.run();
            } else {
                // The target id and the runnable go to openRecipeUnlessLocked, which decides
                // whether the recipe may be shown.
                openRecipeUnlessLocked((Integer) recipeIds.get(position), show);
            }
        }
    }

    /**
     * Every touch passes through the swipe detector before normal dispatch, and the super result
     * is returned, so child views still get their events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeDetector == null) {
            swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                    // A fling counts when its horizontal travel is more than twice its vertical
                    // travel and over 150 pixels. Example: x from 400 to 200 with a 40 pixel
                    // vertical change gives 200 > 80 and 200 > 150; the finger moved left, so the
                    // step is 1, the next recipe.
                    if (start != null && Math.abs(end.getX() - start.getX()) > 2 * Math.abs(end.getY() - start.getY())
                            && Math.abs(end.getX() - start.getX()) > 150) {
                        showAdjacentRecipe(end.getX() < start.getX() ? 1 : -1);
                        return true;
                    }
                    return false;
                }
            });
        }
        swipeDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Opens the nutrition screen with the scaled ingredients and the chosen servings, after ending
     * the counted view.
     */
    private void openNutritionValues() {
        decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
        Intent intent = new Intent(this, NutritionValuesActivity.class);
        Bundle extra = new Bundle();
        extra.putString("title", recipe.getName().trim());
        extra.putParcelableArrayList("ingredient_list", ingredients);
        extra.putInt("bk_recipe_serving_count", servings);
        extra.putString("bk_image_name", recipe.getImageName());
        extra.putBoolean("isRecipeImageClick", true);
        intent.putExtras(extra);
        startActivity(intent);
    }

    /**
     * Single retry for refreshIngredientsAndMethod; a second failure is only printed.
     */
    private void retryIngredientRefresh() {
        try {
            refreshIngredientList();
            binding.tvRecipeSteps.setText(scaleQuantities(recipeDetails.getMethod()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRecipeShareClick(View view) {
        new ShareRecipeTask().execute();
    }

    private void openPremiumPage() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
            startActivity(AppUtils.getPremiumIntent(this, "com.ma.chefchili.premium"));
        }
    }

    /**
     * First fill of the ingredient list and method text after details arrive; an exception
     * schedules one retry 800 ms later.
     */
    private void refreshIngredientsAndMethod() {
        try {
            refreshIngredientList();
            binding.tvRecipeSteps.setText(scaleQuantities(recipeDetails.getMethod()));
        } catch (Exception e) {
            e.printStackTrace();
            new Handler().postDelayed(this::retryIngredientRefresh, 800L);
        }
    }

    /**
     * Starts the press animation and opens the reviews screen at once; the reviews screen opens in
     * read mode.
     */
    private void onReviewsClick(View view) {
        AppUtils.animateClick(view, 300, new ReviewsClickCallback(this, view));
        openReviews(false);
    }

    /**
     * Shows the signed-in user's own review with an edit button. A missing photo or name is filled
     * from the current account and written back onto the review; a registered user with no name at
     * all sees a placeholder and a button to set one.
     */
    private void showReviewHeader(UserReview review) {
        binding.rlSignInHint.setVisibility(View.GONE);
        binding.rlUserReview.setVisibility(View.VISIBLE);
        binding.rlUserReviewDetails.setVisibility(View.VISIBLE);
        binding.ivEditReview.setVisibility(View.VISIBLE);
        binding.rlWriteReviewHint.setVisibility(View.GONE);
        binding.rlReviewComment.setVisibility(View.GONE);
        binding.rlReportOption.setVisibility(View.GONE);
        if (TextUtils.isEmpty(review.getUserPhoto())) {
            review.setUserPhoto(FirestoreHelper.getUserPhotoUrl());
        }
        if (!TextUtils.isEmpty(review.getUserPhoto())) {
            AppUtils.loadUserImage(this, review.getUserPhoto(), binding.ivUserPhoto, R.drawable.user_default, false);
        } else {
            binding.ivUserPhoto.setImageResource(R.drawable.user_default);
        }
        if (TextUtils.isEmpty(review.getUserName())) {
            review.setUserName(FirestoreHelper.getUserDisplayName(this));
        }
        if (!TextUtils.isEmpty(review.getUserName())) {
            binding.tvUserName.setText(review.getUserName());
        } else if (!FirestoreHelper.isGuestUser()) {
            binding.tvUserName.setText(getString(R.string.chefchili_user_text));
            binding.btnSetUserName.setVisibility(View.VISIBLE);
            binding.btnSetUserName.setOnClickListener(v -> onUserHeaderClick(review, v));
        }
        // The review timestamp is in epoch milliseconds and is formatted with the app's date
        // format.
        Timestamp timestamp = new Timestamp(review.getTimestamp());
        binding.tvReviewDate.setText(AppUtils.getDateFormat(this).format(timestamp));
        AppUtils.tintRatingBar(this, binding.rbUserRating, review.getRating());
        binding.rbUserRating.setRating(review.getRating());
        if (review.getComment() != null && review.getComment().length() > 0) {
            binding.rlReviewComment.setVisibility(View.VISIBLE);
            binding.tvReviewComment.setText(review.getComment());
        } else {
            binding.rlReviewComment.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the video player with the recipe's video id under the bk_image_name key and auto-play
     * on, using a shared element transition from the recipe image.
     */
    private void openVideoPlayer() {
        Bundle extra = new Bundle();
        extra.putString("recipe_name", recipe.getName());
        extra.putString("bk_image_name", recipe.getVideoId());
        extra.putBoolean("bk_auto_play", true);
        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        intent.putExtras(extra);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                binding.ivRecipeImage, "youtube_play");
        videoLauncher.launch(intent, options);
        AnalyticsTracker.getInstance(this).trackAction("recipe_interaction", "Preparation video", "Played");
    }

    /**
     * Runs the tag task, which turns the recipe's tags into filter ids for the user's tag
     * preferences.
     */
    private void syncRecipeTags() {
        new RecipeTagsTask(this, recipeDetails.getTags()).execute();
    }

    /**
     * Opens the reviews screen in edit mode for the user's own review.
     */
    private void onEditReviewClick(View view) {
        AppUtils.animateClick(view, 300, new EditReviewClickCallback(this, view));
        openReviews(true);
    }

    /**
     * Shows another user's review, or the sign-in or write-review hint when there is none. For a
     * review with a comment, status 0, 1 and 2 show the comment text and any other status shows an
     * empty comment; status 1 also replaces the name with the guest label.
     */
    private void showCurrentMediaHeader(UserReview displayData) {
        if (displayData != null) {
            binding.rlSignInHint.setVisibility(View.GONE);
            binding.rlUserReview.setVisibility(View.VISIBLE);
            binding.rlUserReviewDetails.setVisibility(View.VISIBLE);
            binding.rlWriteReviewHint.setVisibility(View.VISIBLE);
            binding.ivEditReview.setVisibility(View.GONE);
            binding.rlReviewComment.setVisibility(View.GONE);
            binding.rlReportOption.setVisibility(View.VISIBLE);
            if (displayData.getUserPhoto() != null && !displayData.getUserPhoto().equalsIgnoreCase("")) {
                AppUtils.loadUserImage(this, displayData.getUserPhoto(), binding.ivUserPhoto, R.drawable.user_default, false);
            } else {
                binding.ivUserPhoto.setImageResource(R.drawable.user_default);
            }
            if (displayData.getStatus() == 1) {
                binding.tvUserName.setText(getResources().getString(R.string.sign_in_guest_text));
            } else {
                binding.tvUserName.setText(displayData.getUserName());
            }
            Timestamp timestamp = new Timestamp(displayData.getTimestamp());
            binding.tvReviewDate.setText(AppUtils.getDateFormat(this).format(timestamp));
            AppUtils.tintRatingBar(this, binding.rbUserRating, displayData.getRating());
            binding.rbUserRating.setRating(displayData.getRating());
            if (displayData.getComment() != null && displayData.getComment().length() > 0) {
                binding.rlReviewComment.setVisibility(View.VISIBLE);
                if (displayData.getStatus() != 0 && displayData.getStatus() != 2) {
                    if (displayData.getStatus() == 1) {
                        binding.tvReviewComment.setText(displayData.getComment());
                    } else {
                        binding.tvReviewComment.setText("");
                    }
                } else {
                    binding.tvReviewComment.setText(displayData.getComment());
                }
            } else {
                binding.rlReviewComment.setVisibility(View.GONE);
            }
        } else {
            // No review: a signed-out user sees the sign-in hint and a signed-in one sees the
            // write-review hint.
            if (FirestoreHelper.getCurrentUser() == null) {
                binding.rlSignInHint.setVisibility(View.VISIBLE);
                binding.rlWriteReviewHint.setVisibility(View.GONE);
            } else {
                binding.rlWriteReviewHint.setVisibility(View.VISIBLE);
                binding.rlSignInHint.setVisibility(View.GONE);
            }
            binding.rlUserReview.setVisibility(View.GONE);
            binding.rlUserReviewDetails.setVisibility(View.GONE);
            binding.rlReviewComment.setVisibility(View.GONE);
            binding.ivEditReview.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores null deliveries. Stores the details, resets the ingredient lists and posts the
     * ingredient and method fill (50 ms) and the tag sync (100 ms) so they run after this
     * callback.
     */
    private void bindRecipeDetails(RecipeDetail details) {
        if (details != null) {
            recipeDetails = details;
            binding.rvIngredients.setLayoutManager(new LinearLayoutManager(this));
            binding.rvIngredients.setHasFixedSize(false);
            ingredients = new ArrayList<>();
            baseIngredients = new ArrayList<>();
            // Both fields refer to the same list here; only a serving change replaces ingredients
            // with scaled copies, leaving baseIngredients as written.
            ingredients = baseIngredients = recipeDetails.getIngredients();
            binding.ivUnitConverter.setVisibility(View.VISIBLE);
            new Handler().postDelayed(this::refreshIngredientsAndMethod, 50L);
            setupTags(recipeDetails.getTags());
            new Handler().postDelayed(this::syncRecipeTags, 100L);
        }
    }

    private void onReviewsTotalClick(View view) {
        AppUtils.animateClick(view, 300, new ReviewsTotalClickCallback(this, view));
        openReviews(false);
    }

    /**
     * Horizontal tag strip; clicks that open another screen come back through onTagClick. The
     * strip is hidden when the screen was opened for the menu feature.
     */
    private void setupTags(ArrayList tags) {
        binding.rvTags.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvTags.setHasFixedSize(false);
        RecyclerView.Adapter adapter = new TagsAdapter(tags, this,
                (requestCode, intent) -> onTagClick(requestCode, intent));
        binding.rvTags.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        binding.rlTagsHolder.setVisibility(forMenuFeature ? View.GONE : View.VISIBLE);
    }

    /**
     * For a signed-in user online, the remote status check runs on every twenty-first call.
     * Example: counts 0 to 19 are only raised; when the stored value is 20 the check runs and the
     * counter goes back to 0.
     */
    private void checkUserStatus() {
        if (FirestoreHelper.getCurrentUser() != null && AppUtils.isOnline(this)) {
            int value = prefs22.getInt("sp_firebase_user_status_check_counter", 0);
            if (value < 20) {
                prefsEditor14.putInt("sp_firebase_user_status_check_counter", value + 1).apply();
            } else {
                try {
                    FirestoreHelper.checkUserStatus(FirestoreHelper.getCurrentUser(),
                            BaseNavigationActivity.currentActivity, prefsEditor14, null);
                    prefsEditor14.putInt("sp_firebase_user_status_check_counter", 0).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Raises the remote view counters for the bound recipe, posted from bindData.
     */
    private void updateGreetingLater() {
        updateViewCounts(recipe.getId());
    }

    /**
     * Signed-in users go straight to the reviews screen after a review reload; others get the
     * sign-in dialog, whose result is handled by LoginCallback.
     */
    private void onWriteReviewClick(View view) {
        AppUtils.animateClick(view, 300, new WriteReviewClickCallback(this, view));
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (FirestoreHelper.getCurrentUser() != null) {
                refreshRecipeData(true);
                openReviews(false);
            } else {
                showLoginDialog(true, getString(R.string.sign_in_msg_review), null, true, true, false,
                        new LoginCallback(this, view));
            }
        }
    }

    /**
     * Counts detail opens and asks for an in-app review at the 4th and then every 10 opens.
     * Example: 4 asks; 5 to 13 do not; 14 asks and stores 4, so the next ask comes at 14 again,
     * ten opens later.
     */
    private void maybeRequestReview() {
        boolean ask = false;
        int openCount = prefs22.getInt("sp_inapp_review_recipe_detail_open_counter", 0) + 1;
        if (openCount == 4) {
            ask = true;
        } else if (openCount == 14) {
            ask = true;
            openCount = 4;
        }
        if (ask) {
            requestInAppReview(this, "Recipe detail page");
        }
        prefsEditor14.putInt("sp_inapp_review_recipe_detail_open_counter", openCount).apply();
    }

    /**
     * Loads an interstitial ahead of time when the counter says the next back press will show one.
     */
    private void maybeShowInterstitial() {
        if (prefs22.getInt("recipeDetailsInterstitialCount", 0) >= 1) {
            loadInterstitialAd();
        }
    }

    private void loadAppliances() {
        showAppliances(binding.rvAppliances, recipe.getAppliances());
    }

    /**
     * Popup with the report options; the first item is relabelled as reporting the comment, and
     * choices go to ReportMenuListener.
     */
    private void onReportMenuClick(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.menu_report_option, popup.getMenu());
        popup.getMenu().getItem(0).setTitle(R.string.report_user_comment);
        popup.getMenu().getItem(0).setIcon(R.drawable.icn_report_comment_icon);
        popup.setForceShowIcon(true);
        popup.setOnMenuItemClickListener(new ReportMenuListener());
        popup.show();
    }

    /**
     * Intro dialog for voice commands. Each phrase of the bold array is bolded at its first
     * occurrence in the combined message, so every phrase must occur in it. The dialog cannot be
     * cancelled and both buttons count a hands-free use; it takes 90 percent of the screen width.
     */
    private void showVoiceCommandDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_voice_command_dialog);
        String[] boldText = getResources().getStringArray(R.array.voice_bold_text_array);
        String message = getString(R.string.voice_recognition_msg)
                + getResources().getString(R.string.voice_recognition_msg2);
        Spannable spanString = new SpannableString(message);
        for (String boldString : boldText) {
            spanString.setSpan(new StyleSpan(Typeface.BOLD),
                    message.indexOf(boldString),
                    message.indexOf(boldString) + boldString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) dialog.findViewById(R.id.intro_text)).setText(spanString);
        ((TextView) dialog.findViewById(R.id.voice_command_yes))
                .setOnClickListener(v -> onVoiceYes(dialog, v));
        ((TextView) dialog.findViewById(R.id.voice_command_no))
                .setOnClickListener(v -> onVoiceNo(dialog, v));
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setLayout((int) (AppUtils.getScreenWidth(this) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The first call only stores the current time as the phase start. Later calls, once waitTime
     * has passed, compare the phase's view counter with 10 percent of the recipes in that phase
     * and offer an upgrade when reached. Skipping stores a new start, so the wait begins again.
     */
    private void checkKetoPhaseUpgrade(int recipePhase, long waitTime) {
        long currentDateInMillis = System.currentTimeMillis();
        long sharedPreferenceDate = prefs22.getLong("sp_keto_phase_recipe_first_open_date", 0L);
        if (sharedPreferenceDate == 0L) {
            prefsEditor14.putLong("sp_keto_phase_recipe_first_open_date", currentDateInMillis).apply();
            return;
        }
        if (currentDateInMillis >= sharedPreferenceDate + waitTime) {
            System.out.println(" Keto Phase Upgrade call: date true");
            // A null count result ends the check with no dialog.
            PhaseCounts totalRecipeCount = RecipeDatabase.getInstance(this).getKetoPhaseCounts(true, null, null);
            if (totalRecipeCount == null) return;
            String message = getString(R.string.keto_phase_2_upgrade_msg);
            int recipePercentage;
            int currentRecipeViewCount;
            if (recipePhase != 1) {
                if (recipePhase != 2) {
                    recipePercentage = 0;
                    currentRecipeViewCount = 0;
                } else {
                    // Integer arithmetic: a phase total of 95 gives 950 / 100 = 9 views needed.
                    recipePercentage = totalRecipeCount.getPhase2Total() * 10 / 100;
                    currentRecipeViewCount = prefs22.getInt("sp_keto_phase_2_recipe_view_count", 0);
                    message = getString(R.string.keto_phase_3_upgrade_msg);
                }
            } else {
                recipePercentage = totalRecipeCount.getPhase1Total() * 10 / 100;
                currentRecipeViewCount = prefs22.getInt("sp_keto_phase_1_recipe_view_count", 0);
                message = getString(R.string.keto_phase_2_upgrade_msg);
            }
            System.out.println("Phase:" + recipePhase + " total recipe view:" + currentRecipeViewCount
                    + " recipe % count:" + recipePercentage);
            // A zero view counter never triggers the dialog, even when 10 percent rounds down to
            // 0.
            if (currentRecipeViewCount > 0 && currentRecipeViewCount >= recipePercentage) {
                System.out.println(" Keto Phase Upgrade call: Recipe view count true");
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setTitle(R.string.keto_phase_text_on_setting)
                        .setCancelable(false)
                        .setPositiveButton(R.string.keto_phase_upgrade_button_start, this::onKetoUpgradeStart)
                        .setNegativeButton(R.string.keto_phase_upgrade_button_skip,
                                (dialog, which) -> onKetoSkip(currentDateInMillis, dialog, which))
                        .show();
            }
        }
    }

    /**
     * Ignores null deliveries. Stores the recipe and shows its name; the rest of the content is
     * bound only if the 30/70 lock is off, a rewarded unlock is still running, the user is
     * premium, the recipe is free or it came from favourites.
     */
    private void bindData(ListItem data) {
        if (data != null) {
            this.recipe = data;
            lastRecipeId = data.getId();
            binding.tvRecipeName.setText(this.recipe.getName());
            if (!getResources().getBoolean(R.bool.recipeEnable30_70)
                    || System.currentTimeMillis() <= prefs22.getLong("recipes_unlocked_till_time", 0L)
                    || GlobalApplication.isNoDailyLimitPremium(prefs22) || this.recipe.isFree() || fromFavorites) {
                AppUtils.loadRecipeImage(this, this.recipe.getImageName().trim(), binding.ivRecipeImage, false);
                startUserPhotosRotation();
                updateMediaVisibility();
                try {
                    // A null rating shows 4 stars, and an unparseable one falls back to 4.0
                    // through the catch.
                    binding.rbRecipeRating.setRating(Float.parseFloat(
                            this.recipe.getRating() == null ? "4" : this.recipe.getRating()));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    binding.rbRecipeRating.setRating(4.0F);
                }
                try {
                    // The spinner offers 1 to 40 servings and starts at the recipe's own count,
                    // which also becomes the scaling base.
                    servings = baseServings = this.recipe.getServings();
                    ArrayList integers = new ArrayList<>();
                    for (int i = 1; i <= 40; i++) {
                        integers.add(Integer.valueOf(i));
                    }
                    HighlightSpinnerAdapter adapter = servingAdapter =
                            new HighlightSpinnerAdapter(this, R.layout.spinner_serving_item, integers);
                    binding.spinnerServe.setAdapter(adapter);
                    binding.spinnerServe.setSelection(integers.indexOf(Integer.valueOf(servings)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String recipeTime = AppUtils.formatCookingTime(this.recipe.getCookingTime());
                String timeText = recipeTime == null || recipeTime.trim().equalsIgnoreCase("") ? "-" : recipeTime;
                binding.tvRecipeTime.setText(timeText);
                binding.tvRecipeSource.setText(this.recipe.getSource());
                binding.ivFavouriteIconTop.setBackground(DrawableLoader.getDrawable(this,
                        this.recipe.isFavourite() ? R.drawable.edubank_layout_selected_bg
                                : R.drawable.edubank_layout_unselected_bg));
                // Both counts start at zero and are filled in when the stats listener reports.
                setFavouriteCount(0);
                updateFavouriteCountView(0, false);
                if (isFirebaseLoggedIn()) {
                    observeRecipeStats(this.recipe);
                    new Handler().postDelayed(this::updateGreetingLater, 50L);
                    // Placeholder shown until the remote view count arrives.
                    binding.tvViewCount.setText("1");
                    // increment view count if recipe is new
                    if (lastViewedRecipeId != this.recipe.getId()) {
                        lastViewedRecipeId = this.recipe.getId();
                        incrementCurrentRecipeViewCount(this.recipe.getId());
                    }
                }
                if (this.recipe.getVideoId() != null) {
                    AnalyticsTracker.getInstance(this).trackAction("recipe_interaction", "Preparation video", "Served");
                }
                // Appliances, the review prompt and the promo card are posted at staggered short
                // delays rather than run inside the LiveData callback.
                new Handler().postDelayed(this::loadAppliances, 20L);
                new Handler().postDelayed(this::maybeRequestReview, 150L);
                new Handler().postDelayed(this::maybePromoCard, 200L);
            }
        }
    }

    private void onUserHeaderClick(UserReview media, View view) {
        showUserNameDialog(new UserNameCallback(this, media));
    }

    /**
     * Shows the phase selection dialog; the activity implements KetoPhaseListener, whose
     * onKetoPhaseSelected handles the chosen phase.
     */
    void showHandsFreeFragment(boolean cancelable) {
        DialogFragment fragment = new PhaseSelectionDialog();
        fragment.setCancelable(cancelable);
        fragment.show(getFragmentManager(), "keto_fragment_tag");
    }

    /**
     * Counts detail opens and shows the promo card at the 3rd and then every 6 opens. Example: 3
     * shows; 9 shows and stores 3, so the next show comes six opens later.
     */
    private void maybePromoCard() {
        boolean show = false;
        int promoCount = prefs22.getInt("sp_recipe_detail_promo_counter", 0) + 1;
        if (promoCount == 3) {
            show = true;
        } else if (promoCount == 9) {
            show = true;
            promoCount = 3;
        }
        if (show) {
            RecipeDetailBindingBase views = this.binding;
            showPromoCard(this, views.promoHolder, views.promoImage, views.promoClose, 1);
        }
        prefsEditor14.putInt("sp_recipe_detail_promo_counter", promoCount).apply();
    }

    /**
     * Reports the author of currentMedia, using the email when present and the user id otherwise;
     * nothing is sent when both are missing. The dialog is dismissed in every case.
     */
    private void submitReport(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            String id = currentMedia.getUserId();
            String reviewUser = currentMedia.getUserEmail();
            if (!AppUtils.hasText(reviewUser)) {
                reviewUser = id;
            }
            if (reviewUser != null) {
                long reviewDateMs = System.currentTimeMillis();
                ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage(getString(R.string.report_progress));
                progress.show();
                FirestoreHelper.reportUser(reviewUser, id, reviewDateMs,
                        new ReportUserCallback(this, reviewUser, reviewDateMs, id, this, progress));
            }
        }
        dialog.dismiss();
    }

    /**
     * Tag clicks with request code 201 open for a result under REQ_RECIPE_FEATURE; any other code
     * starts the intent directly and logs the tag's table name. The counted view ends in both
     * cases.
     */
    private void onTagClick(int requestCode, Intent intent) {
        if (requestCode != 201) {
            String tableName = intent.getStringExtra("tableName");
            AnalyticsTracker.getInstance(this).trackAction("user_action", tableName + " clicked", "from detail");
            startActivity(intent);
        } else {
            startActivityForResult(intent, REQ_RECIPE_FEATURE);
        }
        decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
    }

    /**
     * Asks once, on first use, which unit system to show; the flag is stored before the dialog so
     * it is never asked again.
     */
    private void showFirstTimeTips() {
        if (!prefs22.getBoolean("is_mks_system_asked", false)) {
            prefsEditor14.putBoolean("is_mks_system_asked", true).apply();
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.alert_msg_unit_sytem_choose)
                    .setPositiveButton(R.string.alert_msg_unit_sytem_mks_txt,
                            (dialog, which) -> onMksChosen(dialog, which))
                    .setNegativeButton(R.string.alert_msg_unit_sytem_lps_txt,
                            (dialog, which) -> onLpsChosen(dialog, which))
                    .show();
        }
    }

    /**
     * Sends the rendered web view to the print service as one job named after the app; nothing
     * happens when either the adapter or the service is missing.
     */
    private void printWebView(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("doc");
        String jobName = getString(R.string.app_name) + " Document";
        if (printAdapter != null && printManager != null) {
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }
    }

    private static void dismissDialogOnly(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * With the microphone permission, voice commands are switched on and speaking starts; without
     * it the permission is requested and the flags are saved later in onRequestPermissionsResult.
     * The hands-free use is counted either way.
     */
    private void onVoiceYes(Dialog dialog, View v) {
        if (AppUtils.hasRecordAudioPermission(this)) {
            prefsEditor14.putBoolean("firstTimeStartCooking", false)
                    .putBoolean("enableVoiceCommand", true)
                    .apply();
            speakCurrentStep();
        } else {
            AppUtils.requestRecordAudioPermission(this, 2022);
        }
        // first 2 daily usages free
        if (!GlobalApplication.isNoDailyLimitPremium(prefs22)) {
            prefsEditor14.putInt("handsfree_daily_value", prefs22.getInt("handsfree_daily_value", 0) + 1).apply();
            int chances = 2 - prefs22.getInt("handsfree_daily_value", 0);
            AppUtils.showToastMessage(this, chances == 0 ? getString(R.string.no_more_chances_left)
                    : chances + getString(R.string.handsfree_free_chances_left_msg));
        }
        dialog.dismiss();
    }

    private void openUnitConversion() {
        startActivity(new Intent(this, UnitConversionActivity.class));
    }

    /**
     * The observer is created once and reused; each call observes a new LiveData for the current
     * recipe and user.
     */
    private void loadReviewData(boolean isReload) {
        refreshRequested = isReload;
        if (statusObserver() == null) {
            userReviewObserver = given -> handleMediaResult((UserReview) given);
        }
        reviewViewModel.getUserReview(recipeId, FirestoreHelper.getCurrentUser()).observe(this, userReviewObserver);
    }

    private Observer statusObserver() {
        return userReviewObserver;
    }

    /**
     * Scrolls to the top and expands the app bar; the scroll view can be missing, and any
     * exception is only printed.
     */
    private void scrollToTopAndExpand() {
        try {
            NestedScrollView scrollView = this.binding.scrollView;
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_UP);
                this.binding.scrollView.scrollTo(0, 0);
                this.binding.appBar.setExpanded(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns voice commands off and speaks the first step at once, counting a hands-free use.
     */
    private void onVoiceNo(Dialog dialog, View v) {
        prefsEditor14.putBoolean("firstTimeStartCooking", false)
                .putBoolean("enableVoiceCommand", false)
                .apply();
        // first 2 daily usages free
        if (!GlobalApplication.isNoDailyLimitPremium(prefs22)) {
            prefsEditor14.putInt("handsfree_daily_value", prefs22.getInt("handsfree_daily_value", 0) + 1).apply();
            int chances = 2 - prefs22.getInt("handsfree_daily_value", 0);
            AppUtils.showToastMessage(this, chances == 0 ? getString(R.string.no_more_chances_left)
                    : chances + getString(R.string.handsfree_free_chances_left_msg));
        }
        speakCurrentStep();
        dialog.dismiss();
    }

    /**
     * Shows the favourite showcase 200 ms later.
     */
    private void showEdubankHint() {
        new Handler().postDelayed(this::showEdubankShowcase, 200L);
    }

    /**
     * Ends the counted view: for a logged-in user sends -1, logs the view duration and marks the
     * view as pending for onResume. viewId and lastViewedRecipeId are always reset, so a second
     * call with viewId passes 0 and sends nothing. Example: leaving for the shopping list with
     * viewId 57 sends -1 for 57, and a later call from onTrimMemory only logs.
     */
    private void decrementCurrentRecipeViewCount(int recipeId) {
        if (recipeId != 0) {
            if (isFirebaseLoggedIn()) {
                viewPending = true;
                System.out.println("RecipeDetail: decrementCurrentRecipeViewCount: recipeId: " + recipeId);
                updateRecipeViewCount(recipeId, -1);
                logViewDuration(recipeId);
            }
        } else {
            System.out.println("RecipeDetail: decrementCurrentRecipeViewCount: recipeId is 0");
        }
        BaseNavigationActivity.viewId = 0;
        lastViewedRecipeId = 0;
    }

    /**
     * Request code 206 opens for a result under 3217; any other code starts the intent directly.
     * The counted view ends in both cases.
     */
    private void onRecipeNavResult(int requestCode, Intent intent) {
        if (requestCode != 206) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, 3217);
        }
        decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
    }

    private void onIngredientNavigation(int requestCode, Intent intent) {
        onRecipeNavResult(requestCode, intent);
    }

    private void onMksChosen(DialogInterface dialog, int which) {
        setMksSystem(true);
        dialog.dismiss();
    }

    /**
     * Queries related recipes with a one-item list holding the current id; the observer and click
     * listener are kept as fields so onNewIntent can reuse them.
     */
    private void observeRelatedRecipes() {
        relatedRecipesObserver = given -> setupRelatedRecipes((ArrayList) given);
        relatedClickListener = (view, position) -> onRelatedClick(view, position);
        ArrayList relatedIds = new ArrayList<>();
        relatedIds.add(Integer.valueOf(recipeId));
        recipeListViewModel.getRecipesByIds(relatedIds).observe(this, relatedRecipesObserver);
    }

    /**
     * The very first favourite of an install asks the user to sign in, with a skip option, and
     * after a successful login waits 3.5 seconds before reloading review data. The recipe is then
     * marked favourite locally and remotely, its count raised, and a snackbar offers to open the
     * favourites list.
     */
    private void addToFavourites(View view) {
        if (prefs22.getBoolean("first_item_favorited", true)) {
            showLoginDialog(true, getString(R.string.sign_in_msg_edubank),
                    getString(R.string.skip_button_text), true, true, false, new LoginListener() {
                        private void refreshAfterLogin() {
                            if (hostActivity != null) {
                                refreshRecipeData(true);
                            }
                        }

                        @Override
                        public void onError(int resultCode, int error) {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onLoginSuccess() {
                            AnalyticsTracker.getInstance(hostActivity)
                                    .trackAction("login_behaviour", "Firebase login", "from edubank");
                            new Handler().postDelayed(() -> refreshAfterLogin(), 3500L);
                        }

                        @Override
                        public void start() {
                        }
                    });
            prefsEditor14.putBoolean("first_item_favorited", false).apply();
        }
        binding.ivFavouriteIconTop.setBackground(DrawableLoader.getDrawable(this, R.drawable.edubank_layout_selected_bg));
        recipe.setFavourite(true);
        // Only a logged-in user's favourite is also marked as a user favourite on the item.
        if (isFirebaseLoggedIn()) {
            recipe.setUserFavourite(true);
        }
        FirestoreHelper.addFavourite(recipe, getString(R.string.app_name));
        updateLocalFavouriteCount(recipe.getId(), 1);
        ((Snackbar) Snackbar.make(view, R.string.successfully_added_to_favourites, Snackbar.LENGTH_LONG)
                .setAnchorView(binding.snackbarAnchor))
                .setAction(R.string.open_favourites, this::openFavourites)
                .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color))
                .show();
        updateFavouriteState(true);
        AnalyticsTracker.getInstance(this).trackEvent("Edubank added");
    }

    /**
     * Forwards to the main favourite button so both share the same limits and state.
     */
    private void onFavouriteFabClick(View view) {
        binding.rlFavouriteIcon.performClick();
    }

    private void onLpsChosen(DialogInterface dialog, int which) {
        setMksSystem(false);
        dialog.dismiss();
    }

    /**
     * Recognizer callbacks and TextToSpeech callbacks call this, so listening is posted to the UI
     * thread, where the recognizer expects to be driven.
     */
    private void startSpeechListening() {
        runOnUiThread(this::startListening);
    }

    /**
     * Removal has no usage limit; it mirrors addToFavourites with a count of -1 and a plain
     * snackbar.
     */
    private void removeFromFavourites(View view) {
        binding.ivFavouriteIconTop.setBackground(DrawableLoader.getDrawable(this, R.drawable.edubank_layout_unselected_bg));
        recipe.setFavourite(false);
        if (isFirebaseLoggedIn()) {
            recipe.setUserFavourite(false);
        }
        FirestoreHelper.removeFavourite(recipe.getId());
        updateLocalFavouriteCount(recipe.getId(), -1);
        ((Snackbar) Snackbar.make(view, R.string.successfully_removed_from_favourites, Snackbar.LENGTH_LONG)
                .setAnchorView(binding.snackbarAnchor))
                .show();
        updateFavouriteState(false);
    }

    private void onEdubankPremium(DialogInterface dialog, int which) {
        openPremiumPage();
    }

    private static void onShowcaseShown(MaterialShowcaseView materialShowcaseView, int position) {
    }

    private void onEdubankClick(View view) {
        addToFavourites(view);
    }

    private static void onShowcaseDismiss(MaterialShowcaseView materialShowcaseView, int position) {
    }

    /**
     * Sends a +1 or -1 change of the live view count; results are ignored and nothing is sent when
     * not logged in.
     */
    private void updateRecipeViewCount(int recipeId, int views) {
        if (isFirebaseLoggedIn()) {
            FirestoreHelper.updateCurrentViewCount(recipeId, views, new CompletionCallback() {
                @Override
                public void onFailure(Exception e) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * Runs after a rewarded ad: setting the counter to 1 leaves two more free adds, and the
     * favourite earned by the ad is added without raising the counter.
     */
    private void onEdubankHint(View view) {
        prefsEditor14.putInt("edubank_daily_value", 1).apply();
        new Handler().postDelayed(() -> onEdubankClick(view), 100L);
    }

    /**
     * One-item showcase pointing at the favourite icon; touching the icon dismisses it.
     */
    private void showEdubankShowcase() {
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(20L);
        sequence.setConfig(config);
        sequence.setOnItemShownListener((materialShowcaseView, position) -> onShowcaseShown(materialShowcaseView, position));
        sequence.setOnItemDismissedListener((materialShowcaseView, position) -> onShowcaseDismiss(materialShowcaseView, position));
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(binding.ivFavouriteIconTop)
                .setTitleText(getResources().getString(R.string.edubank))
                .setTitleTextColor(ContextCompat.getColor(this, R.color.showcase_title_color))
                .setContentText(getResources().getString(R.string.favourite_hint_msg))
                .setContentTextColor(ContextCompat.getColor(this, R.color.showcase_message_color))
                .setDismissText(getResources().getString(R.string.favourite_hint_ok))
                .setDismissTextColor(ContextCompat.getColor(this, R.color.showcase_dismiss_button_color))
                .setDismissStyle(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
                .setTargetTouchable(true)
                .setDismissOnTargetTouch(true)
                .withRectangleShape()
                .build());
        sequence.start();
    }

    /**
     * Ends any running blink first, then shows counts above 1 with a new blink if requested; 0 or
     * 1 hides the holder and clears the text.
     */
    private void updateFavouriteCountView(int viewCount, boolean isAnimationRequired) {
        Animator animator = this.favouriteAnimator;
        if (animator != null) {
            try {
                animator.removeAllListeners();
                this.favouriteAnimator.end();
                this.favouriteAnimator.cancel();
                this.favouriteAnimator = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (viewCount > 1) {
            binding.rlViewCountHolder.setVisibility(View.VISIBLE);
            binding.tvViewCount.setText(AppUtils.formatCount(viewCount));
            if (isAnimationRequired) {
                this.favouriteAnimator = AppUtils.startBlinkAnimation(binding.ivViewCountDot, null);
            }
        } else {
            binding.rlViewCountHolder.setVisibility(View.INVISIBLE);
            binding.tvViewCount.setText("");
        }
    }

    /**
     * Starts the detail screen for the related recipes with the ids and the chosen position,
     * stopping speech first; closeThis also schedules the scroll to top.
     */
    private void startRecipeActivity(ArrayList recipeIdList, int position, boolean closeThis) {
        stopSpeakingOnUi();
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        Bundle extra = new Bundle();
        extra.putInt("recipe_count", recipeIdList.size());
        extra.putInt("selectedRecipePos", position);
        extra.putIntegerArrayList("recipe_id_list", recipeIdList);
        intent.putExtras(extra);
        try {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (closeThis) {
            scheduleScrollToTop();
        }
    }

    private void onEdubankWatchVideo(View view, DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            RewardedAdsManager manager = HomeActivity.rewardedAdsManager;
            if (manager != null) {
                manager.showRewardedAd(hostActivity, () -> onEdubankHint(view));
            }
        }
    }

    /**
     * Shows related recipes only when the list is non-empty and the screen was not opened for the
     * menu feature; otherwise the section is hidden.
     */
    private void setupRelatedRecipes(ArrayList recipes) {
        if (!forMenuFeature && recipes != null && recipes.size() > 0) {
            relatedRecipes = recipes;
            binding.rvRelatedRecipes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            binding.rvRelatedRecipes.setHasFixedSize(false);
            binding.rvRelatedRecipes.setAdapter(new SimilarRecipeAdapter(relatedRecipes, true, relatedClickListener));
            binding.rlRelatedRecipes.setVisibility(View.VISIBLE);
        } else {
            binding.rlRelatedRecipes.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the count on the recipe and shows it only when above 0.
     */
    private void setFavouriteCount(int favouriteCount) {
        recipe.setFavouriteCount(favouriteCount);
        if (favouriteCount > 0) {
            binding.tvFavouritesCount.setVisibility(View.VISIBLE);
            binding.tvFavouritesCount.setText(AppUtils.formatCount(favouriteCount));
        } else {
            binding.tvFavouritesCount.setVisibility(View.INVISIBLE);
            binding.tvFavouritesCount.setText("");
        }
    }

    /**
     * Locked recipes stop here through showRecipeLock. Otherwise every related id is collected so
     * the next screen can swipe through them, and a recipe marked alcoholic asks for confirmation
     * once before opening. Exceptions, such as a stale position, are printed.
     */
    final void openRelatedRecipe(int position, boolean closeThis) {
        ArrayList list = relatedRecipes;
        if (list != null && list.size() > 0) {
            try {
                if (!showRecipeLock((ListItem) relatedRecipes.get(position))) {
                    ArrayList recipeIdList = new ArrayList<>();
                    for (ListItem item : (ArrayList<ListItem>) relatedRecipes) {
                        recipeIdList.add(Integer.valueOf(item.getId()));
                    }
                    if (!prefs22.getBoolean("age_above_alcohol_usage_rights", false)
                            && ((ListItem) relatedRecipes.get(position)).isAlcoholic()) {
                        new AlertDialog.Builder(this)
                                .setCancelable(false)
                                .setMessage(R.string.app_leavel_alcohol_msg)
                                .setPositiveButton(R.string.continue_text,
                                        (dialog, which) -> onAlcoholContinue(recipeIdList, position, closeThis, dialog, which))
                                .setNegativeButton(R.string.cancel_button_alert_text,
                                        (dialog, which) -> onAlcoholCancel(dialog, which)).show();
                    } else {
                        startRecipeActivity(recipeIdList, position, closeThis);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removing is always allowed. Premium users add freely; others may add while the counter is
     * below 3. Example: a counter of 2 stores 3 and adds, and the next add shows the limit dialog
     * with premium and rewarded-ad choices.
     */
    private void onFavouriteClick(View view) {
        ListItem current = this.recipe;
        if (current != null) {
            if (current.isFavourite()) {
                removeFromFavourites(view);
            } else if (GlobalApplication.isNoDailyLimitPremium(prefs22)) {
                addToFavourites(view);
            } else if (prefs22.getInt("edubank_daily_value", 0) < 3) {
                prefsEditor14.putInt("edubank_daily_value", prefs22.getInt("edubank_daily_value", 0) + 1).apply();
                addToFavourites(view);
            } else {
                HomeActivity.trackLimitReached(this);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.daily_limit_over)
                        .setMessage(R.string.edubank_per_day_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt,
                                (dialog, which) -> onEdubankPremium(dialog, which))
                        .setNegativeButton(R.string.watch_video,
                                (dialog, which) -> onEdubankWatchVideo(view, dialog, which))
                        .show();
            }
        }
    }

    /**
     * Taps are ignored while the related list is disabled; otherwise RelatedRecipeClickCallback
     * acts after the press animation.
     */
    private void onRelatedClick(View view, int position) {
        View list = binding.rvRelatedRecipes;
        if (list != null && list.isEnabled()) {
            AppUtils.animatePress(view, new RelatedRecipeClickCallback(this, position));
        }
    }

    /**
     * Copies every base ingredient and scales its quantity by servings / baseServings, formatting
     * values below 1 with up to two decimals and others with up to one, with English symbols for a
     * dot decimal point. Example: "0.5" for 4 servings scaled to 1 gives 0.125, which the default
     * half-even rounding writes as "0.12". A non-numeric quantity leaves the copy unscaled.
     */
    private ArrayList copyScaledIngredients() {
        ArrayList scaledIngredients = new ArrayList<>();
        ArrayList source = baseIngredients;
        if (source != null) {
            for (Ingredient e : (ArrayList<Ingredient>) source) {
                Ingredient ing = new Ingredient(e.getKey(), e.getName(), e.getDisplayName(), e.getQuantity(),
                        e.getUnit(), e.getId(), e.getBaseUnit(), e.getType(), e.getCategory(), e.getNutrients(),
                        e.getNote(), e.getMainQuantity(), e.getMainUnit(), e.isInShoppingList());
                try {
                    double quantity = Float.parseFloat(e.getQuantity()) / baseServings * this.servings;
                    DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
                    NumberFormat df = new DecimalFormat(quantity < 1.0 ? "#.##" : "###.#", dfs);
                    ing.setQuantity(df.format(quantity));
                    ing.setMainQuantity(Float.parseFloat(df.format(e.getMainQuantity() / baseServings * this.servings)));
                    if (ing.isInShoppingList()) {
                        // Items already on the shopping list have their stored quantity updated on
                        // a background executor.
                        Executors.newSingleThreadExecutor().execute(() -> updateIngredientCount(ing));
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                scaledIngredients.add(ing);
            }
        }
        return scaledIngredients;
    }

    /**
     * Read once from preferences with "en" as the default, then cached in the field.
     */
    private String getLanguagePath() {
        if (languagePath == null) {
            languagePath = prefs22.getString("sp_selected_app_language_path_part", "en");
        }
        return languagePath;
    }

    private void onUnitConversionClick(View view) {
        openUnitConversion();
    }

    /**
     * Starts one recognition pass in the speech language, asking for a single result; it does
     * nothing while an utterance plays. When recognition is unavailable, a toast appears only if
     * voice commands were switched on.
     */
    private void startListening() {
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            if (voiceEnabled) {
                try {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechLanguage);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, speechLanguage);
                    intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, speechLanguage);
                    intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                    intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                    speechRecognizer.startListening(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (prefs22.getBoolean("enableVoiceCommand", false)) {
            AppUtils.showToast(this, R.string.speech_recognotion_not_available_msg);
        }
    }

    /**
     * Stores the unit system and rebuilds the ingredient list; clearing the adapter first forces
     * every row to bind again with the new units.
     */
    private void setMksSystem(boolean enabled) {
        prefsEditor14.putBoolean("mks_system_enabled", enabled).apply();
        binding.rvIngredients.setAdapter(null);
        refreshIngredientList();
        binding.rvIngredients.invalidate();
        new Handler().postDelayed(this::showPrefChosen, 400L);
    }

    private String scaleQuantities(String method) {
        if (method == null) {
            return null;
        }
        if (method.contains("@#@")) {
            if (baseServings != this.servings) {
                StringBuilder builder = new StringBuilder("");
                try {
                    // turn mixed fractions into decimals so they can be scaled
                    method = method.replaceAll("@1 1/2", "@1.5").replaceAll("@1 1/4", "@1.25").replaceAll("@1 3/4", "@1.75")
                            .replaceAll("@2 1/2", "@2.5").replaceAll("@2 1/4", "@2.25").replaceAll("@2 3/4", "@2.75")
                            .replaceAll("@3 1/2", "@3.5").replaceAll("@3 1/4", "@3.25").replaceAll("@3 3/4", "@3.75")
                            .replaceAll("@4 1/2", "@4.5").replaceAll("@4 1/4", "@4.25").replaceAll("@4 3/4", "@4.75")
                            .replaceAll("@5 1/2", "@5.5").replaceAll("@5 1/4", "@5.25").replaceAll("@5 3/4", "@5.75")
                            .replaceAll("@6 1/2", "@6.5").replaceAll("@6 1/4", "@6.25").replaceAll("@6 3/4", "@6.75")
                            .replaceAll("@7 1/2", "@7.5").replaceAll("@7 1/4", "@7.25").replaceAll("@7 3/4", "@7.75")
                            .replaceAll("@8 1/2", "@8.5").replaceAll("@8 1/4", "@8.25").replaceAll("@8 3/4", "@8.75")
                            .replaceAll("@9 1/2", "@9.5").replaceAll("@9 1/4", "@9.25").replaceAll("@9 3/4", "@9.75")
                            .replaceAll("@10 1/2", "@10.5").replaceAll("@10 1/4", "@10.25")
                            .replaceAll("@10 3/4", "@10.75");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The split and the matcher use the same pattern, so parts[i] is the text
                    // before the i-th quantity; the pattern also eats the spaces after the number,
                    // which is why one space is appended back.
                    String[] parts = method.split("(@#@)[\\d\\.\\\\/ ]+");
                    Matcher matcher = Pattern.compile("(@#@)[\\d\\.\\\\/ ]+").matcher(method);
                    int index = 0;
                    while (matcher.find()) {
                        String quantity = matcher.group().replace("@#@", "").trim();
                        try {
                            // Plain fractions such as "1/3" go through parseFraction; a number
                            // that fails to parse is kept as written.
                            double scaled = (quantity.contains("/") ? AppUtils.parseFraction(quantity)
                                    : Float.parseFloat(quantity)) / baseServings * this.servings;
                            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
                            String pattern = scaled < 1.0 ? "#.##" : "###.#";
                            quantity = new DecimalFormat(pattern, symbols).format(scaled);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        builder.append(parts[index]);
                        builder.append(quantity);
                        builder.append(" ");
                        // After the quantity before the last text part, that trailing part is
                        // appended.
                        if (index == parts.length - 2) {
                            builder.append(parts[parts.length - 1]);
                        }
                        index++;
                    }
                    return builder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return method.replaceAll("@#@", "");
                }
            }
            method = method.replaceAll("@#@", "");
        }
        return method;
    }

    private static void onDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void stopRecognizer() {
        SpeechRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    /**
     * Runs for 3 minutes with a tick every 9 seconds; each tick animates the title, flips
     * showPhotos, and at animation end writes the title chosen by the flag's value at that moment
     * to both headers.
     */
    private void startUserPhotosRotation() {
        binding.tvUserPhotosTitle.setText(getString(R.string.user_photos_title));
        binding.tvUserPhotosTitleCollapsed.setText(getString(R.string.user_photos_title));
        new CountDownTimer(180000L, 9000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                AppUtils.animateTextChange(binding.tvUserPhotosTitle, 400L, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        String text = getString(showPhotos ? R.string.user_photos_title : R.string.user_video_title);
                        binding.tvUserPhotosTitle.setText(text);
                        binding.tvUserPhotosTitleCollapsed.setText(text);
                    }
                });
                showPhotos = !showPhotos;
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private String getAdmobNativeId() {
        return getResources().getString(R.string.admob_native_id);
    }

    private void onRichValueInfoClick(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.richValueInfoMsg)
                .setPositiveButton(R.string.close, (dialog, which) -> onDismissClick(dialog, which))
                .show();
    }

    /**
     * Background database update: finds the ingredient id by name and stores the scaled quantity
     * for this recipe's shopping list row; failures are printed.
     */
    private void updateIngredientCount(Ingredient ing) {
        try {
            int ingredientId = RecipeDatabase.getInstance(this).getIngredientId(ing.getName());
            GlobalApplication.getFoodDao().updateQuantity(recipeId, ingredientId, ing.getQuantity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the remote view increment once with each flag value, only when logged in.
     */
    private void updateViewCounts(int recipeId) {
        if (isFirebaseLoggedIn()) {
            FirestoreHelper.incrementRecipeViewCount(recipeId, false, null);
            FirestoreHelper.incrementRecipeViewCount(recipeId, true, null);
        }
    }

    /**
     * A non-blank video id shows the first and main play buttons and sets hasVideo; the second
     * play button stays hidden in both branches.
     */
    private void updateMediaVisibility() {
        if (recipe.getVideoId() != null && recipe.getVideoId().trim().length() > 0) {
            binding.btnPlaySecond.setVisibility(View.GONE);
            binding.btnPlayFirst.setVisibility(View.VISIBLE);
            hasVideo = true;
            binding.btnPlayMain.setVisibility(View.VISIBLE);
        } else {
            binding.btnPlaySecond.setVisibility(View.GONE);
            binding.btnPlayFirst.setVisibility(View.GONE);
            hasVideo = false;
            binding.btnPlayMain.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a toast only when more than one viewer is counted, with "@" in the message replaced by
     * the count minus one. Example: a count of 4 inserts the formatted value of 3.
     */
    public void updateViewCountClick(View view) {
        if (currentViewCount > 1) {
            AppUtils.showToastMessage(this, getString(R.string.recipe_current_view_msg)
                    .replaceAll("@", AppUtils.formatCount(currentViewCount - 1)));
        }
    }

    private void showPrefChosen() {
        AppUtils.showToast(this, R.string.pref_choosen3);
    }

    /**
     * Ends the counted view for good: the decrement marks it pending, so the flag is cleared again
     * to stop onResume from re-counting it. lastRecipeId then takes the current id.
     */
    private void stopRecipeViewTracking(int recipeId) {
        try {
            if (isFirebaseLoggedIn()) {
                decrementCurrentRecipeViewCount(recipeId);
                viewPending = false;
            }
            lastRecipeId = this.recipeId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posted so the ad holder has been measured before its height is checked.
     */
    private void checkAdOnLayout() {
        binding.adHolder.post(this::updateAdVisibility);
    }

    private void onPrimaryPlayClick(View view) {
        startVideoPlayback(binding.btnPlayMain);
    }

    private static void saveRecord(ReportRecord report) {
        GlobalApplication.getUserDataDao().insertReport(report);
    }

    /**
     * Converts the view time to whole seconds, counting anything under one second, including an
     * unset start, as 1. Example: 4500 ms gives 4 seconds. The value is sent once for each flag
     * value, and the start time is cleared.
     */
    private void logViewDuration(int recipeId) {
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = this.viewStartTime;
        long viewDuration;
        if (startTime > 0L) {
            viewDuration = currentTimeMillis - startTime;
        } else {
            viewDuration = 0L;
        }
        long seconds = (viewDuration < 1000L ? 1001L : viewDuration) / 1000L;
        FirestoreHelper.addRecipeViewDuration(recipeId, seconds, false);
        FirestoreHelper.addRecipeViewDuration(recipeId, seconds, true);
        this.viewStartTime = 0L;
    }

    /**
     * Runs only for users with cached premium status. Raises the overall and the current phase's
     * view counters; phases 1 and 2 then check for an upgrade after 14 and 30 days in milliseconds
     * respectively.
     */
    private void updateKetoPhaseCounts() {
        if (GlobalApplication.isPremiumCached(this)) {
            int currentKetoPhase = GlobalApplication.getKetoPhase(prefs22);
            prefsEditor14.putInt("sp_keto_phase_recipe_view_count",
                    prefs22.getInt("sp_keto_phase_recipe_view_count", 0) + 1).apply();
            if (currentKetoPhase != 1) {
                if (currentKetoPhase != 2) {
                    if (currentKetoPhase == 3) {
                        prefsEditor14.putInt("sp_keto_phase_3_recipe_view_count",
                                prefs22.getInt("sp_keto_phase_3_recipe_view_count", 0) + 1).apply();
                    }
                } else {
                    prefsEditor14.putInt("sp_keto_phase_2_recipe_view_count",
                            prefs22.getInt("sp_keto_phase_2_recipe_view_count", 0) + 1).apply();
                    checkKetoPhaseUpgrade(currentKetoPhase, 2592000000L);
                }
            } else {
                prefsEditor14.putInt("sp_keto_phase_1_recipe_view_count",
                        prefs22.getInt("sp_keto_phase_1_recipe_view_count", 0) + 1).apply();
                checkKetoPhaseUpgrade(currentKetoPhase, 1209600000L);
            }
        }
    }

    private void onSecondPlayClick(View view) {
        startVideoPlayback(binding.btnPlayFirst);
    }

    /**
     * Ad views are always initialised; only non-premium users request a native ad.
     */
    private void setupAds() {
        initAdViews();
        if (!GlobalApplication.isPremiumUser(prefs22)) {
            try {
                loadNativeAdFromId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records a report locally with the review id and status; the time is the review's update time
     * or, when that is 0, its creation time, and the user is the email or, if blank, the user id.
     * The insert runs on a background executor.
     */
    private void saveReportRecord(UserReview media, int status) {
        ReportRecord report = new ReportRecord();
        report.setReviewId(media.getReviewId());
        report.setStatus(status);
        long updatedTime = media.getUpdatedTime();
        report.setTime(updatedTime == 0L ? media.getTimestamp() : updatedTime);
        String email = media.getUserEmail();
        report.setUser(!AppUtils.hasText(email) ? media.getUserId() : email);
        Executors.newSingleThreadExecutor().execute(() -> saveRecord(report));
    }

    /**
     * Sends +1 for a logged-in user, records the id in viewId so exits can send the matching -1,
     * clears the pending flag and starts timing.
     */
    private void incrementCurrentRecipeViewCount(int recipeId) {
        if (recipeId != 0) {
            if (isFirebaseLoggedIn()) {
                updateRecipeViewCount(recipeId, 1);
                BaseNavigationActivity.viewId = recipeId;
                viewPending = false;
                viewStartTime = System.currentTimeMillis();
            }
        } else {
            System.out.println("RecipeDetail: incrementCurrentRecipeViewCount: recipeId is 0");
        }
    }

    private void onThirdPlayClick(View view) {
        startVideoPlayback(binding.btnPlaySecond);
    }

    /**
     * Matches the comma-separated appliance names against the appliance filter items
     * case-insensitively, in the filter items' order, each item added at most once. With no match,
     * or no names at all, the title, divider and list are hidden.
     */
    private void showAppliances(RecyclerView view, String applianceNames) {
        if (applianceNames != null && applianceNames.trim().length() > 0) {
            ArrayList filterItems = RecipeDatabase.getInstance(this).getFilterItems("appliance", 0);
            ArrayList appliances = new ArrayList<>();
            for (ApplianceItem item : (ArrayList<ApplianceItem>) filterItems) {
                for (String name : applianceNames.split(",")) {
                    if (name != null && name.trim().length() > 0 && item.getName().equalsIgnoreCase(name)) {
                        ApplianceItem appliance = new ApplianceItem();
                        appliance.setName(item.getName());
                        appliance.setImage(item.getImage());
                        appliances.add(appliance);
                        break;
                    }
                }
            }
            if (appliances.size() > 0) {
                view.setVisibility(View.VISIBLE);
                binding.tvAppliancesTitle.setVisibility(View.VISIBLE);
                binding.appliancesDivider.setVisibility(View.VISIBLE);
                view.setHasFixedSize(false);
                view.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
                view.setMotionEventSplittingEnabled(false);
                view.setAdapter(new ApplianceAdapter2(this, appliances,
                        (itemView, position) -> onApplianceClick(view, appliances, itemView, position)));
            } else {
                binding.tvAppliancesTitle.setVisibility(View.GONE);
                binding.appliancesDivider.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        } else {
            binding.tvAppliancesTitle.setVisibility(View.GONE);
            binding.appliancesDivider.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The three view models are scoped to this activity.
     */
    private void initViewModels() {
        detailViewModel = (RecipeDetailViewModel) new ViewModelProvider(this).get(RecipeDetailViewModel.class);
        recipeListViewModel = (RecipeListViewModel) new ViewModelProvider(this).get(RecipeListViewModel.class);
        reviewViewModel = (RecipeReviewViewModel) new ViewModelProvider(this).get(RecipeReviewViewModel.class);
    }

    /**
     * Inflates the layout through data binding and routes drawer item clicks to
     * onNavigationItemSelected.
     */
    private void initBinding() {
        (binding = (RecipeDetailBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_recipe_detail)).navView
                .setNavigationItemSelectedListener(this);
    }

    /**
     * Image clicks are handled by RecipeImageClickCallback after the click animation.
     */
    private void onCookingClick(View view) {
        AppUtils.animateClick(view, 300, new RecipeImageClickCallback(this, view));
    }

    private void onRecipeImageClick(View view) {
        onCookingClick(view);
    }

    /**
     * Requests up to 3 native ads; each ad that arrives is shown in the same view, replacing the
     * previous one. A failure sets the holder height to 0 and a load sets it to wrap content.
     */
    private void loadNativeAd(String adId) {
        AdLoader.Builder builder = new AdLoader.Builder(this, adId);
        binding.nativeAdView.setVisibility(View.VISIBLE);
        binding.adPlaceholder.setVisibility(View.GONE);
        builder.forNativeAd(this::showNativeAd).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                System.out.println("loadFirstNativeAd : error : " + errorCode.getCode());
                binding.adHolder.getLayoutParams().height = 0;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                binding.adHolder.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        AdLoader adLoader = builder.build();
        // Ads are requested only when the loader is not already loading.
        if (!adLoader.isLoading()) {
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        }
    }

    /**
     * Builds the listening dialog and the recognizer with its callbacks; English is detected from
     * the language path, while the recognition language comes from preferences.
     */
    private void setupSpeechRecognizer() {
        isEnglishSpeech = "english".equalsIgnoreCase(getLanguagePath());
        speechLanguage = AppUtils.getSpeechLocale(prefs22);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.voice_recognition_listening_msg);
        String[] boldText = getResources().getStringArray(R.array.voice_bold_text_array);
        String message = getString(R.string.voice_recognition_msg);
        Spannable spanString = new SpannableString(message);
        // A phrase missing from the message makes setSpan throw, and the catch ends the bolding
        // loop without failing setup.
        try {
            for (String boldString : boldText) {
                spanString.setSpan(new StyleSpan(Typeface.BOLD),
                        message.indexOf(boldString),
                        message.indexOf(boldString) + boldString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setMessage(spanString.toString());
        final AlertDialog alertListening = builder.create();
        final Activity activity = this;
        (speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)).setRecognitionListener(new RecognitionListener() {
            private void restartListening() {
                startSpeechListening();
            }

            private void dismissListening(AlertDialog dialog, Activity host) {
                if (dialog != null && !host.isFinishing()) {
                    dialog.dismiss();
                }
            }

            private void listenAgain() {
                startSpeechListening();
            }

            @Override
            public void onEndOfSpeech() {
                if (alertListening != null && !activity.isFinishing()) {
                    alertListening.dismiss();
                }
            }

            @Override
            public void onError(int error) {
                boolean shouldStartAgain = true;
                int sleepTime = 0;
                String msg;
                switch (error) {
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        msg = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        AppUtils.showNoNetworkMessage(activity, null);
                        msg = "ERROR_NETWORK";
                        sleepTime = 3000;
                        break;
                    case SpeechRecognizer.ERROR_AUDIO:
                        msg = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        msg = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        shouldStartAgain = false;
                        msg = "ERROR_CLIENT";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        msg = "ERROR_SPEECH_TIMEOUT";
                        sleepTime = 4000;
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        msg = "ERROR_NO_MATCH";
                        sleepTime = 4000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        shouldStartAgain = false;
                        msg = "ERROR_RECOGNIZER_BUSY";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        shouldStartAgain = false;
                        msg = "ERROR_INSUFFICIENT_PERMISSIONS";
                        break;
                    default:
                        shouldStartAgain = false;
                        msg = "ERROR_OTHER:" + error;
                        break;
                }
                System.out.println("speechR : onError " + msg);
                if (shouldStartAgain) {
                    speechErrorCount++;
                    if (speechErrorCount < 3) {
                        new Handler().postDelayed(() -> restartListening(), sleepTime);
                    }
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                if (voiceEnabled) {
                    startSpeechListening();
                }
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                if (alertListening != null && !activity.isFinishing()) {
                    alertListening.show();
                    new Handler().postDelayed(() -> dismissListening(alertListening, activity), 3500L);
                }
            }

            @Override
            public void onResults(Bundle results) {
                if (results != null) {
                    ArrayList<String> tempList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (tempList != null && tempList.size() > 0) {
                        String str = tempList.get(0);
                        System.out.println("speechR recognised text: [" + str.trim() + "]");
                        if (voiceEnabled) {
                            if (str.trim().equalsIgnoreCase(getResources().getString(R.string.voice_play))
                                    || str.trim().equalsIgnoreCase(getResources().getString(R.string.voice_next))) {
                                // currentStep already points past the step just spoken, so play
                                // and next both speak the following one.
                                speakCurrentStep();
                            } else if (str.trim().equalsIgnoreCase(getResources().getString(R.string.voice_pause))) {
                                pauseSpeaking();
                            } else if (str.trim().equalsIgnoreCase(getResources().getString(R.string.voice_repeat))) {
                                repeatStep();
                            } else if (str.trim().equalsIgnoreCase(getResources().getString(R.string.voice_end))
                                    || str.trim().equalsIgnoreCase(getResources().getString(R.string.voice_finish))) {
                                System.out.println("speechR recognised matched: finish/end");
                                stopSpeakingOnUi();
                            } else {
                                new Handler().postDelayed(() -> listenAgain(), 800L);
                            }
                        }
                    }
                }
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }
        });
    }

    private void onNutritionPremium(DialogInterface dialog, int which) {
        openPremiumPage();
    }

    private void loadNativeAdFromId() {
        loadNativeAd(getAdmobNativeId());
    }

    /**
     * Creates the engine once per activity instance; each onResume sets the rate and listener
     * again. Starting an utterance disables voice commands and stops the recognizer, and finishing
     * one either ends hands-free after the last step or re-enables commands and listens again.
     */
    private void setupTextToSpeech() {
        if (tts == null) {
            tts = new TextToSpeech(this, this::onTtsInit);
        }
        TextToSpeech speech = tts;
        if (speech != null) {
            speech.setSpeechRate(0.8F);
        }
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            private void showHandsFreeButton() {
                binding.handsFreeControls.setVisibility(View.GONE);
                binding.fabHandsFree.setVisibility(View.VISIBLE);
                refreshRecipeText();
            }

            private void showSpeakControls() {
                binding.ivSpeak.setVisibility(View.VISIBLE);
                binding.ivPause.setVisibility(View.GONE);
                binding.ivRepeat.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDone(String utteranceId) {
                // After the last step, currentStep returns to 0 so the next session starts from
                // the top, and the button comes back.
                if (onLastStep) {
                    currentStep = 0;
                    runOnUiThread(() -> showHandsFreeButton());
                    updateStepProgress();
                    setVoiceListener(null);
                } else {
                    voiceEnabled = true;
                    runOnUiThread(() -> showSpeakControls());
                    if (prefs22.getBoolean("enableVoiceCommand", false)) {
                        // The error counter is reset so each step gets its own retries.
                        speechErrorCount = 0;
                        startSpeechListening();
                    }
                }
            }

            @Override
            public void onError(String utteranceId) {
                System.out.println("tts error " + utteranceId);
            }

            @Override
            public void onStart(String utteranceId) {
                voiceEnabled = false;
                updateStepProgress();
            }
        });
    }

    private void resetNutritionCount() {
        prefsEditor14.putInt("nutrition_view_daily_value", 0).apply();
    }

    private void hideNativeAd() {
        binding.nativeAdContainer.setVisibility(View.GONE);
    }

    /**
     * Runs logRecipeView on a new single-thread executor, keeping database work off the calling
     * thread.
     */
    private void logRecipeViewAsync(int recipeId) {
        Executors.newSingleThreadExecutor().execute(() -> logRecipeView(recipeId));
    }

    private void onNutritionWatchVideo(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            RewardedAdsManager manager = HomeActivity.rewardedAdsManager;
            if (manager != null) {
                manager.showRewardedAd(this, () -> resetNutritionCount());
            }
        }
    }

    /**
     * Ends the counted view after 1.5 seconds when coming from the login flow or 5 ms otherwise,
     * then opens the photo and video screen for a result.
     */
    private void openPhotoVideo(Context context, boolean shouldDelay) {
        Handler handler = new Handler();
        handler.postDelayed(this::endCurrentRecipeView, shouldDelay ? 1500L : 5L);
        Intent intent = new Intent(context, RecipePhotoVideoActivity.class);
        intent.putExtra("term_id", recipe.getId());
        intent.putExtra("term_name", recipe.getName());
        intent.putExtra("imageName", recipe.getImageName());
        startActivityForResult(intent, REQ_RECIPE_PHOTOS);
    }

    private void onKetoUpgradeStart(DialogInterface dialog, int which) {
        showHandsFreeFragment(true);
        dialog.dismiss();
    }

    /**
     * Non-premium users with a nutrition counter of 2 or more get the limit dialog; everyone else
     * goes to the nutrition screen.
     */
    private void onNutritionButtonClick(View view) {
        AppUtils.animateClick(view, 300, null);
        int nutritionUseValue = prefs22.getInt("nutrition_view_daily_value", 0);
        if (!GlobalApplication.isNoDailyLimitPremium(prefs22) && nutritionUseValue >= 2) {
            HomeActivity.trackLimitReached(this);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.nutrition_view_daily_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> onNutritionPremium(dialog, which))
                    .setNegativeButton(R.string.watch_video, (dialog, which) -> onNutritionWatchVideo(dialog, which))
                    .show();
        } else {
            openNutritionValues();
        }
    }

    /**
     * Opens the reviews screen when AppUtils.canOpenReviews allows it, ending the counted view
     * first; feedbackReviewAdd selects edit mode.
     */
    final void openReviews(boolean feedbackReviewAdd) {
        if (AppUtils.canOpenReviews(this, null)) {
            decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
            Intent intent = new Intent(this, RecipeReviewsActivity.class);
            intent.putExtra("term_id", recipe.getId());
            intent.putExtra("term_name", recipe.getName());
            intent.putExtra("imageName", recipe.getImageName());
            intent.putExtra("free_status", recipe.isFree());
            intent.putExtra("intent_for_review_edit", feedbackReviewAdd);
            startActivityForResult(intent, REQ_RECIPE_REVIEWS);
        }
    }

    /**
     * Skipping stores a new phase start time, so the wait for the next offer starts again.
     */
    private void onKetoSkip(long currentDateInMillis, DialogInterface dialog, int which) {
        dialog.dismiss();
        prefsEditor14.putLong("sp_keto_phase_recipe_first_open_date", currentDateInMillis).apply();
    }

    private void onMenuClick(View view) {
        AppUtils.animateClick(view, 300, new MenuPlannerCallback(this, view));
    }

    /**
     * Observer created once; observes the latest other review for this recipe and user.
     */
    private void observeMedia() {
        if (latestReviewObserver == null) {
            latestReviewObserver = given -> setCurrentMedia((UserReview) given);
        }
        reviewViewModel.getLatestReview(recipeId, FirestoreHelper.getCurrentUser()).observe(this, latestReviewObserver);
    }

    /**
     * A review of the signed-in user with a rating or a comment is shown as their own. Otherwise
     * the header falls back to another user's latest review: a forced reload or no earlier result
     * queries again, while an earlier delivered one is shown directly.
     */
    private void handleMediaResult(UserReview myMedia) {
        if (myMedia != null && (myMedia.getRating() > 0.0F || AppUtils.hasText(myMedia.getComment()))) {
            showReviewHeader(myMedia);
        } else {
            binding.ivEditReview.setVisibility(View.GONE);
            if (refreshRequested) {
                currentMedia = null;
                mediaSelected = false;
                observeMedia();
            } else if (mediaSelected) {
                showCurrentMediaHeader(currentMedia);
            } else {
                currentMedia = null;
                observeMedia();
            }
        }
    }

    private void onFullScreenCollapsedClick(View view) {
        AppUtils.animateClick(view, 300, new FullScreenCollapsedClickCallback(this, view));
    }

    /**
     * Opens the favourites list after ending the counted view and sets result code 2 for the
     * caller.
     */
    private void openFavourites(View view) {
        decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
        Intent intent = new Intent(this, RecipeListActivity.class);
        Bundle extra = new Bundle();
        extra.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("EduBank").build());
        extra.putString("title", getString(R.string.edubank));
        extra.putBoolean("fromFavorites", true);
        intent.putExtras(extra);
        startActivity(intent);
        setResult(2);
    }

    private void onFullScreenClick(View view) {
        AppUtils.animateClick(view, 300, new FullScreenClickCallback(this, view));
    }

    /**
     * Signed-in users open the photo and video screen at once. Others must sign in; after success
     * a loading dialog shows for 2.5 seconds, review data is reloaded, and the screen opens 0.8
     * seconds later.
     */
    final void openMediaContribution(View view, String source) {
        AnalyticsTracker.getInstance(this).trackAction("user_action", "Media Contribution page open", source);
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (FirestoreHelper.getCurrentUser() != null) {
                openPhotoVideo(this, false);
            } else {
                showLoginDialog(true, getString(R.string.sign_in_msg_photo_video), null, true, true, false,
                        new LoginListener() {
                            private void openFrom(View anchor) {
                                openPhotoVideo(anchor.getContext(), true);
                            }

                            private void onLoginDelayFinished(ProgressDialog progress, View anchor) {
                                progress.dismiss();
                                refreshRecipeData(true);
                                new Handler().postDelayed(() -> openFrom(anchor), 800L);
                            }

                            @Override
                            public void onError(int resultCode, int error) {
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onLoginSuccess() {
                                if (hostActivity != null) {
                                    AnalyticsTracker.getInstance(hostActivity)
                                            .trackAction("login_behaviour", "Firebase login", "from recipe photo");
                                    ProgressDialog progress = new ProgressDialog(view.getContext());
                                    progress.setMessage(getString(R.string.loading_data));
                                    progress.show();
                                    new Handler().postDelayed(() -> onLoginDelayFinished(progress, view), 2500L);
                                }
                            }

                            @Override
                            public void start() {
                            }
                        });
            }
        }
    }

    /**
     * Resets hands-free state and controls; skipped while finishing. Clearing recipeText and
     * stepTexts makes the next start split the text again.
     */
    private void stopSpeakingAndResetUi() {
        if (!isFinishing()) {
            currentStep = 0;
            stepTexts = null;
            recipeText = null;
            TextToSpeech speech = tts;
            if (speech != null && speech.isSpeaking()) {
                tts.stop();
                System.out.println("speechR: stop tts");
            }
            binding.handsFreeControls.setVisibility(View.GONE);
            binding.fabHandsFree.setVisibility(View.VISIBLE);
            refreshRecipeText();
        }
    }

    private void onUserPhotosClick(View view) {
        AppUtils.animateClick(view, 300, new UserPhotosClickCallback(this, view));
    }

    protected void onLockedPremium(DialogInterface dialog, int which) {
        openPremiumPage();
    }

    /**
     * Background database work: updates the shopping list row for this recipe and ingredient if
     * one exists, otherwise inserts it, using the ingredient at pos.
     */
    private void saveIngredientToList(int ingredientId, int pos) {
        ShoppingItem shoppingItem = new ShoppingItem(recipeId, recipe.getName(), ingredientId,
                ((Ingredient) ingredients.get(pos)).getName(), ((Ingredient) ingredients.get(pos)).getQuantity(), 0,
                ((Ingredient) ingredients.get(pos)).getUnit(), ((Ingredient) ingredients.get(pos)).getId(),
                ((Ingredient) ingredients.get(pos)).getType(), ((Ingredient) ingredients.get(pos)).getCategory());
        if (GlobalApplication.getFoodDao().countCheckedIngredient(recipeId, ingredientId) > 0) {
            GlobalApplication.getFoodDao().update(shoppingItem);
        } else {
            GlobalApplication.getFoodDao().insertShoppingItem(shoppingItem);
        }
    }

    /**
     * Needs a network. The button is disabled during its short click animation so a second tap
     * cannot start the player twice.
     */
    private void startVideoPlayback(View anchor) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            checkLoginAndRefresh();
            AppUtils.animateClick(anchor, 20, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    anchor.setEnabled(false);
                }

                @Override
                public void onAnimationEnd() {
                    anchor.setEnabled(true);
                    openVideoPlayer();
                }
            });
        }
    }

    /**
     * Unlocks locked recipes for the next 24 hours; bindData compares the current time with this
     * stored value.
     */
    private void unlockRecipesForDay() {
        prefsEditor14.putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 86400000L).apply();
    }

    private void openShoppingList(View view) {
        decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
        startActivity(new Intent(this, ShoppingListActivity.class));
    }

    /**
     * Adjusts the shown count right away, hiding it when not logged in or when it drops to 0, then
     * updates the remote count and local database. Only the latest change per recipe is kept for
     * the caller. Example: adding then removing the same recipe leaves one entry mapping its id to
     * false.
     */
    private void updateFavouriteState(boolean isAdd) {
        if (isAdd) {
            recipe.setFavouriteCount(recipe.getFavouriteCount() + 1);
        } else {
            recipe.setFavouriteCount(recipe.getFavouriteCount() - 1);
        }
        if (isFirebaseLoggedIn() && recipe.getFavouriteCount() > 0) {
            binding.tvFavouritesCount.setVisibility(View.VISIBLE);
        } else {
            binding.tvFavouritesCount.setVisibility(View.INVISIBLE);
        }
        binding.tvFavouritesCount.setText(recipe.getFavouriteCount() > 0
                ? AppUtils.formatCount(recipe.getFavouriteCount()) : "0");
        FirestoreHelper.updateFavouriteCount(recipe.getId(), isAdd, new CompletionCallback() {
            @Override
            public void onFailure(Exception ex) {
            }

            @Override
            public void onSuccess() {
            }
        });
        Executors.newSingleThreadExecutor().execute(this::updateFavouriteInDb);
        if (favouriteUpdates == null) {
            favouriteUpdates = new ArrayList<>();
        }
        Map updateFav = null;
        for (Object temp : favouriteUpdates) {
            if (((Map) temp).containsKey(recipe.getId())) {
                updateFav = (Map) temp;
                break;
            }
        }
        if (updateFav != null) {
            favouriteUpdates.remove(updateFav);
        }
        Map newUpdate = new HashMap<>();
        newUpdate.put(recipe.getId(), isAdd);
        favouriteUpdates.add(newUpdate);
    }

    protected void onLockedWatchVideo(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            RewardedAdsManager manager = HomeActivity.rewardedAdsManager;
            if (manager != null) {
                manager.showRewardedAd(this, () -> unlockRecipesForDay());
            }
        }
    }

    private void deleteShoppingIngredients() {
        GlobalApplication.getFoodDao().removeRecipe(recipeId);
    }

    /**
     * Builds the screen for recipeId: ads, review hints, one-time tips, title marquee, speech, the
     * three observers and review data, then schedules the phase and user status checks. onResume
     * can run it again after a sign-in, which registers the observers again.
     */
    private void initRecipeScreen() {
        hostActivity = this;
        if (isFirebaseLoggedIn()) {
            wasLoggedIn = true;
            wasRegisteredUser = !FirestoreHelper.isGuestUser();
        }
        setupAds();
        if (FirestoreHelper.getCurrentUser() == null) {
            binding.rlSignInHint.setVisibility(View.VISIBLE);
            binding.rlWriteReviewHint.setVisibility(View.GONE);
        } else {
            binding.rlSignInHint.setVisibility(View.GONE);
            binding.rlWriteReviewHint.setVisibility(View.VISIBLE);
        }
        userDataDao = GlobalApplication.getUserDataDao();
        // The LiveData are fetched before setupRecipeObserver and setupRecipeDetailsObserver,
        // which skip a null LiveData.
        recipeLiveData = detailViewModel.getRecipe(recipeId);
        recipeDetailsLiveData = detailViewModel.getRecipeDetails(recipeId, getString(R.string.app_name));
        if (prefs22.getBoolean("first_time_home_load_recipe_details", true)) {
            prefsEditor14.putBoolean("first_time_home_load_recipe_details", false).apply();
            showFirstTimeTips();
        } else if (prefs22.getBoolean("show_recipe_detail_edubank_hint", true)) {
            prefsEditor14.putBoolean("show_recipe_detail_edubank_hint", false).apply();
            showEdubankHint();
        }
        // The title scrolls as a marquee only while it is selected and focused, which is why focus
        // is requested here.
        binding.tvRecipeName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        binding.tvRecipeName.setFocusable(true);
        binding.tvRecipeName.setFocusableInTouchMode(true);
        binding.tvRecipeName.requestFocus();
        binding.tvRecipeName.setSelected(true);
        binding.tvRecipeSteps.setTextIsSelectable(false);
        binding.tvFavouritesCount.setVisibility(View.INVISIBLE);
        binding.rlViewCountHolder.setVisibility(View.INVISIBLE);
        binding.btnPlayFirst.setVisibility(View.GONE);
        binding.btnPlaySecond.setVisibility(View.GONE);
        binding.ivUnitConverter.setVisibility(View.GONE);
        AppUtils.setAnimatedDrawable(this, binding.ivReviewCallout, R.drawable.icn_review_callout);
        setupSpeechRecognizer();
        setupRecipeObserver();
        setupRecipeDetailsObserver();
        observeRelatedRecipes();
        refreshRecipeData(true);
        logRecipeViewAsync(recipeId);
        new Handler().postDelayed(this::updateKetoPhaseCounts, 100L);
        new Handler().postDelayed(this::checkUserStatus, 150L);
    }

    private void onAlcoholContinue(ArrayList recipeList, int pos, boolean closeThis, DialogInterface dialog, int which) {
        prefsEditor14.putBoolean("age_above_alcohol_usage_rights", true).apply();
        startRecipeActivity(recipeList, pos, closeThis);
    }

    /**
     * Toggles the whole recipe in the shopping list. Adding gives untyped ingredients the default
     * type, looks up each ingredient id on this thread and saves each row on its own executor;
     * removing deletes every row of this recipe. Both update the flags, the button and the list.
     */
    private void onShoppingListClick(View view) {
        boolean allAdded = allIngredient.isInShoppingList();
        if (!allAdded) {
            for (int i = 0; i < ingredients.size(); i++) {
                if (((Ingredient) ingredients.get(i)).getType() == null) {
                    ((Ingredient) ingredients.get(i)).setType(getString(R.string.base_ingredient_default_type));
                }
                int ingredientId = RecipeDatabase.getInstance(this).getIngredientId(((Ingredient) ingredients.get(i)).getName());
                int position = i;
                Executors.newSingleThreadExecutor().execute(() -> saveIngredientToList(ingredientId, position));
                ((Ingredient) ingredients.get(i)).setInShoppingList(true);
            }
            ((Snackbar) Snackbar.make(view, R.string.shopping_single_ingredient_added_msg, Snackbar.LENGTH_SHORT)
                    .setAnchorView(binding.snackbarAnchor))
                    .setAction(R.string.shopping_view_list, this::openShoppingList)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color))
                    .show();
            ingredientsAdapter.notifyDataSetChanged();
            allIngredient.setInShoppingList(true);
            updateShoppingListButton(allIngredient);
            AnalyticsTracker.getInstance(this).trackEvent("Shopping list added");
        } else {
            Executors.newSingleThreadExecutor().execute(this::deleteShoppingIngredients);
            ((Snackbar) Snackbar.make(view, R.string.shopping_all_ingredients_removed_msg, Snackbar.LENGTH_SHORT)
                    .setAnchorView(binding.snackbarAnchor))
                    .show();
            allIngredient.setInShoppingList(false);
            updateShoppingListButton(allIngredient);
            for (int i = 0; i < ingredients.size(); i++) {
                ((Ingredient) ingredients.get(i)).setInShoppingList(false);
            }
            ingredientsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when the app session had to be restarted, and onCreate must then stop.
     * Otherwise it reads the extras, creates the preferences, ends a view still counted by an
     * earlier detail screen, and picks recipeId from the id list; an empty list finishes the
     * activity.
     */
    private boolean initFromIntent() {
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.restart(this);
            finish();
            return true;
        }
        intentExtras = getIntent().getExtras();
        // Preferences are created first because almost every later method reads or writes them.
        prefsEditor14 = (prefs22 = getPrefs(this)).edit();
        TextToSpeech speech = tts;
        if (speech != null && speech.isSpeaking()) {
            tts.stop();
        }
        fromFavorites = intentExtras.getBoolean("fromFavorites");
        forMenuFeature = intentExtras.getBoolean("bk_for_menu_feature", false);
        int pendingViewId = BaseNavigationActivity.viewId;
        if (pendingViewId != 0) {
            decrementCurrentRecipeViewCount(pendingViewId);
            viewPending = false;
        }
        BaseNavigationActivity.viewId = 0;
        recipeIds = intentExtras.getIntegerArrayList("recipe_id_list");
        selectedPosition = intentExtras.getInt("selectedRecipePos");
        ArrayList list = recipeIds;
        if (list != null && list.size() > 0) {
            recipeId = (Integer) recipeIds.get(selectedPosition);
        } else {
            finish();
        }
        allIngredient = new Ingredient();
        maybeShowInterstitial();
        AnalyticsTracker.getInstance(this).trackEvent("Recipe Detail Page");
        return false;
    }

    private static void onAlcoholCancel(DialogInterface dialog, int which) {
    }

    private void onHandsFreePremium(DialogInterface dialog, int which) {
        openPremiumPage();
    }

    /**
     * Builds an HTML page from the chosen sections, loads it into a web view kept off screen and
     * prints it once the page has finished loading. Nutrients are the base ingredients' scaled
     * values merged into one list, with zero values left out.
     */
    private void printRecipe(boolean ingredientsEnabled, boolean methodEnabled, boolean nutrientsEnabled) {
        final WebView mWebView = new WebView(this);
        final ProgressDialog progress = new ProgressDialog(this);
        prefs22.getString("sp_selected_app_language_locale", "en");
        new BackgroundTask() {
            private String html;

            @Override
            protected void onPreExecute() {
                progress.setMessage(getString(R.string.loading_data));
                progress.show();
            }

            @Override
            protected void doInBackground() {
                boolean shouldHidePoweredByInfo = AppUtils.shouldHidePoweredBy(prefs22);
                List measureMappings = new ArrayList<>();
                List printableMappings;
                if (nutrientsEnabled) {
                    List sourceIngredients = baseIngredients;
                    for (int i = 0; i < sourceIngredients.size(); i++) {
                        int ingredientId = ((Ingredient) sourceIngredients.get(i)).getId();
                        float mainQty = ((Ingredient) sourceIngredients.get(i)).getMainQuantity();
                        List filteredMappings = RecipeDatabase.getInstance(hostActivity)
                                .getScaledNutritionValues(ingredientId, mainQty, baseServings, false);
                        // The first ingredient, or an empty running list, takes the values as they
                        // are; later ones are merged in.
                        if (i != 0 && measureMappings.size() != 0) {
                            measureMappings = NutrientItem.merge(measureMappings, filteredMappings);
                        } else {
                            measureMappings = filteredMappings;
                        }
                    }
                    printableMappings = new ArrayList<>();
                    Locale locale = AppUtils.getAppLocale(prefs22, true);
                    for (NutrientItem mapping : (List<NutrientItem>) measureMappings) {
                        if (mapping.getValue() != null && !mapping.getValue().equalsIgnoreCase("0.0")
                                && !mapping.getValue().equalsIgnoreCase("0.00")) {
                            mapping.setValue(AppUtils.formatNumber(mapping.getValue(), locale));
                            printableMappings.add(mapping);
                        }
                    }
                } else {
                    printableMappings = measureMappings;
                }
                ArrayList preferredUnits = !AppUtils.useDefaultUnits(prefs22)
                        ? RecipeDatabase.getInstance(hostActivity).getUnitsWithTranslation() : null;
                try {
                    RecipeHtmlBuilder htmlBuilder = new RecipeHtmlBuilder();
                    html = htmlBuilder.build(hostActivity, recipe.getName(), recipe.getImageName(), recipe.getSource(),
                            servings, ingredients, recipeDetails.getTags(), scaleQuantities(recipeDetails.getMethod()),
                            printableMappings, ingredientsEnabled, methodEnabled, nutrientsEnabled,
                            shouldHidePoweredByInfo, preferredUnits);
                } catch (Exception ex) {
                    html = null;
                    ex.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute() {
                progress.dismiss();
                String page = html;
                // A null page means building failed, and nothing is printed.
                if (page != null) {
                    mWebView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            try {
                                printWebView(view);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * Refreshes the native ad only when its holder has a height and the ad view is showing.
     */
    private void updateAdVisibility() {
        if (binding.adHolder.getHeight() > 0) {
            try {
                if (binding.nativeAdView.isShown()) {
                    binding.nativeAdView.refreshAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetHandsFreeCount() {
        prefsEditor14.putInt("handsfree_daily_value", 0).apply();
    }

    /**
     * Stores the observer in a field so onNewIntent can attach it to the next recipe's details.
     */
    private void setupRecipeDetailsObserver() {
        Observer observer = recipeDetailsObserver = given -> bindRecipeDetails((RecipeDetail) given);
        LiveData liveData = this.recipeDetailsLiveData;
        if (liveData != null) {
            liveData.observe(this, observer);
        }
    }

    /**
     * Applies the language once the engine is ready: US English for the English path, otherwise a
     * locale built from the speech language string.
     */
    private void onTtsInit(int status) {
        if (status != TextToSpeech.ERROR) {
            TextToSpeech speech = tts;
            if (speech != null) {
                if (isEnglishSpeech) {
                    speech.setLanguage(Locale.US);
                } else {
                    Locale locale = new Locale(speechLanguage);
                    tts.setLanguage(locale);
                }
            }
        }
    }

    private void onHandsFreeWatchVideo(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            RewardedAdsManager manager = HomeActivity.rewardedAdsManager;
            if (manager != null) {
                manager.showRewardedAd(this, () -> resetHandsFreeCount());
            }
        }
    }

    /**
     * Stores the observer in a field so onNewIntent can attach it to the next recipe.
     */
    private void setupRecipeObserver() {
        Observer observer = recipeObserver = given -> bindData((ListItem) given);
        LiveData liveData = this.recipeLiveData;
        if (liveData != null) {
            liveData.observe(this, observer);
        }
    }

    /**
     * Swaps the icon and label between add-all and remove-all according to the flag.
     */
    public void updateShoppingListButton(Ingredient ingredient) {
        binding.fabAddToShoppingList.setImageDrawable(DrawableLoader.getDrawable(this,
                ingredient.isInShoppingList() ? R.drawable.icn_minus_icon : R.drawable.icn_add_icon));
        binding.tvAddToShoppingList.setText(getString(ingredient.isInShoppingList()
                ? R.string.remove_all_from_shopping_list : R.string.add_all_to_shopping_list));
    }

    /**
     * currentStep points past the step just spoken, so stepping back one repeats it; on the last
     * step it was not advanced and stays. Example: after speaking index 2 it holds 3, repeat sets
     * 2 and speaks index 2 again.
     */
    public void repeatStep() {
        if (tts.isSpeaking()) {
            tts.stop();
        }
        if (currentStep > 0 && !onLastStep) {
            currentStep--;
        }
        speakCurrentStep();
    }

    /**
     * Resets the method text to plain text, which removes the bold step highlight.
     */
    public void refreshRecipeText() {
        TextView steps = binding.tvRecipeSteps;
        if (steps != null) {
            steps.setText(steps.getText().toString());
        }
    }

    public void setVoiceListener(VoiceCommandListener listener) {
        voiceCommandListener = listener;
    }

    /**
     * Bolds the first occurrence of the step in the method text; does nothing before hands-free
     * has split the text.
     */
    public void highlightStep(int position) {
        if (recipeText != null && stepTexts != null) {
            SpannableString spanString = new SpannableString(recipeText);
            int start = recipeText.indexOf(stepTexts[position]);
            int length = stepTexts[position].length();
            spanString.setSpan(new StyleSpan(Typeface.BOLD), start, length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvRecipeSteps.setText(spanString);
        }
    }

    /**
     * An empty list counts as all added, since no item clears the flag.
     */
    public void updateAllIngredientsSelected(ArrayList list) {
        boolean allChecked = true;
        for (int index = 0; index < list.size(); index++) {
            if (!((Ingredient) list.get(index)).isInShoppingList()) {
                allChecked = false;
            }
        }
        allIngredient.setInShoppingList(allChecked);
        updateShoppingListButton(allIngredient);
    }

    /**
     * Stops listening on the UI thread whenever an utterance starts or the last one ends.
     */
    public void updateStepProgress() {
        runOnUiThread(this::stopRecognizer);
    }

    public void closeScreen() {
        finish();
    }

    /**
     * A new phase is saved, the phase start reset, the counted view ended and the app restarted
     * from the splash screen. The same phase changes nothing, and -1 only resets the phase start.
     */
    @Override
    public void onKetoPhaseSelected(int ketoPhase) {
        if (ketoPhase > 0) {
            if (GlobalApplication.getKetoPhase(prefs22) != ketoPhase) {
                GlobalApplication.saveKetoPhase(prefs22, ketoPhase);
                prefsEditor14.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
                decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
                System.out.println("Calling splash from Recipe Detail after Keto Phase upgrade");
                AppUtils.restartFromSplash(this);
            }
        } else if (ketoPhase == -1) {
            prefsEditor14.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
        }
    }

    /**
     * Resets speech on the UI thread and detaches the voice listener so a late permission result
     * does not restart speaking.
     */
    public void stopSpeakingOnUi() {
        runOnUiThread(this::stopSpeakingAndResetUi);
        setVoiceListener(null);
    }

    /**
     * Each listed drawer destination leaves the screen, so the counted view ends before the base
     * class navigates.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_search:
            case R.id.nav_shopping_list:
            case R.id.nav_menu_planner:
            case R.id.nav_all_recipes:
            case R.id.nav_recent_recipes:
            case R.id.nav_cooking_type:
            case R.id.nav_food_type:
            case R.id.nav_cook_with:
            case R.id.nav_appliance:
            case R.id.nav_course:
            case R.id.nav_food_channel:
            case R.id.nav_taste_bud:
            case R.id.nav_feature2:
            case R.id.nav_feature4:
            case R.id.nav_feature3:
            case R.id.nav_feature5:
            case R.id.nav_activity_tracker:
            case R.id.nav_feature1:
            case R.id.nav_bmi_calc:
            case R.id.nav_calories:
            case R.id.nav_tips:
            case R.id.nav_user_reviews:
            case R.id.nav_change_food_preferences:
            case R.id.nav_settings:
            case R.id.nav_upgrade_to_premium:
            case R.id.nav_home:
            case R.id.nav_article:
            case R.id.nav_contribute:
            case R.id.nav_edubank:
            case R.id.nav_yoga: {
                decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
                break;
            }
            default:
                break;
        }
        return super.onNavigationItemSelected(item);
    }

    /**
     * The favourite changes are set as the result before super.finish, since a result set
     * afterwards would not reach the caller. The counted view and the stats listener are then
     * closed.
     */
    @Override
    public void finish() {
        ArrayList updates = this.favouriteUpdates;
        if (updates != null && updates.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("bk_recipe_fav_update_list", this.favouriteUpdates);
            setResult(RESULT_OK, intent);
            System.out.println("Recipe detail: Edubank update size:" + this.favouriteUpdates.size());
        }
        super.finish();
        stopRecipeViewTracking(BaseNavigationActivity.viewId);
        BaseNavigationActivity.viewId = 0;
        ListenerRegistration listener = this.recipeListener;
        if (listener != null) {
            try {
                listener.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called after the microphone permission result, whatever it was, so reading continues with or
     * without voice commands.
     */
    @Override
    public void onVoicePermissionHandled() {
        speakCurrentStep();
    }

    /**
     * Reviews and photos results reload review data; a reload is forced when a review was
     * refreshed, deleted or reported. A planned menu shows a snackbar that opens the planner list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Recipe detail onActivityResult called");
        switch (requestCode) {
            case REQ_RECIPE_REVIEWS:
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getBooleanExtra("is_recipe_refreshed", false)
                            || data.getBooleanExtra("is_recipe_review_deleted", false)
                            || data.getBooleanExtra("is_review_reported", false)) {
                        refreshRecipeData(true);
                    } else {
                        refreshRecipeData(false);
                    }
                }
                break;
            case REQ_MENU_PLANNER:
                if (data != null && data.getBooleanExtra("bk_is_menu_planned", false)) {
                    try {
                        ((Snackbar) Snackbar.make(findViewById(android.R.id.content),
                                R.string.remove_planned_menu_title_msg, Snackbar.LENGTH_LONG)
                                .setAnchorView(binding.snackbarAnchor))
                                .setAction(R.string.open_text_button, this::openMealPlannerList)
                                .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color))
                                .show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case REQ_RECIPE_PHOTOS:
                if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("is_review_reported", false)) {
                    refreshRecipeData(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the drawer first if open. Non-premium users alternate: a counter of 0 is raised and
     * the screen closes, and a counter of 1 shows an interstitial that resets it when shown.
     * Example: exit, then ad on the next exit, then exit again.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!GlobalApplication.isPremiumUser(prefs22)) {
            int value = prefs22.getInt("recipeDetailsInterstitialCount", 0);
            if (value >= 1) {
                showInterstitialAd(adShown -> finishAfterPopup(adShown));
            } else {
                prefsEditor14.putInt("recipeDetailsInterstitialCount", value + 1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: intent and preferences first, then the binding, view models, screen setup and
     * click listeners, since each step uses what the one before created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setAppLocale(getBaseContext());
        if (initFromIntent()) {
            return;
        }
        initBinding();
        initViewModels();
        initRecipeScreen();
        setupClickListeners();
        hideNativeAd();
    }

    /**
     * Stops speech and releases the engine and recognizer; hostActivity is cleared so late
     * callbacks do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hostActivity = null;
        stopSpeakingOnUi();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    /**
     * Reuses this activity for another recipe: takes the new ids and position, ends the previous
     * recipe's counted view, and reattaches the stored observers to the new LiveData, unless the
     * intent only asks for a review refresh.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            hostActivity = this;
            recipeIds = (intentExtras = intent.getExtras()).getIntegerArrayList("recipe_id_list");
            selectedPosition = intentExtras.getInt("selectedRecipePos");
            ArrayList list = recipeIds;
            if (list != null && list.size() > 0) {
                BaseNavigationActivity.viewId = recipeId = (Integer) recipeIds.get(selectedPosition);
            } else {
                finish();
            }
            // Ending the view resets viewId and lastViewedRecipeId, so bindData counts the new
            // recipe as a fresh view.
            stopRecipeViewTracking(lastRecipeId);
            if (intentExtras.getBoolean("is_recipe_refreshed")) {
                refreshRecipeData(true);
            } else {
                (recipeLiveData = detailViewModel.getRecipe(recipeId)).observe(this, recipeObserver);
                (recipeDetailsLiveData = detailViewModel.getRecipeDetails(recipeId, getString(R.string.app_name)))
                        .observe(this, recipeDetailsObserver);
                ArrayList relatedIds = new ArrayList<>();
                relatedIds.add(Integer.valueOf(recipeId));
                recipeListViewModel.getRecipesByIds(relatedIds).observe(this, relatedRecipesObserver);
                refreshRecipeData(true);
                hideNativeAd();
            }
            new Handler().postDelayed(this::trackKetoView, 100L);
            if (!GlobalApplication.isPremiumUser(prefs22)) {
                loadNativeAdFromId();
            }
            AnalyticsTracker.getInstance(this).trackEvent("Recipe Detail Page");
        } else {
            System.out.println("intent null");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request code 2022 is the one this class uses for the microphone permission. The choice is
     * saved, a permanent denial gets an explanation dialog on runtime-permission systems, and the
     * voice listener continues speaking.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2022) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefsEditor14.putBoolean("firstTimeStartCooking", false)
                        .putBoolean("enableVoiceCommand", true)
                        .apply();
            } else {
                prefsEditor14.putBoolean("firstTimeStartCooking", false)
                        .putBoolean("enableVoiceCommand", false)
                        .apply();
                if (AppUtils.isRuntimePermissionSdk()) {
                    AppUtils.showPermissionDeniedDialog(this, "record_audio_permission_deny_count",
                            R.string.permission_record_audio_msg, R.drawable.voice_recorder);
                }
            }
            VoiceCommandListener listener = voiceCommandListener;
            if (listener != null) {
                listener.onVoicePermissionHandled();
            }
        }
    }

    /**
     * Sets up the toolbar and speech engine on every resume. After a sign-in, or an upgrade from
     * guest to registered user, the screen is rebuilt 1.2 seconds later; a view paused by leaving
     * for another screen is counted again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            RecipeDetailBindingBase views = this.binding;
            setupToolbar("", true, views.drawerLayout, views.toolbar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setupTextToSpeech();
        if (!wasLoggedIn) {
            if (isFirebaseLoggedIn()) {
                lastViewedRecipeId = 0;
                new Handler().postDelayed(this::initRecipeScreenLater, 1200L);
            }
        } else if (!wasRegisteredUser && !FirestoreHelper.isGuestUser()) {
            lastViewedRecipeId = 0;
            new Handler().postDelayed(this::startVoiceOnResume, 1200L);
        }
        if (viewPending) {
            incrementCurrentRecipeViewCount(recipe.getId());
            viewPending = false;
        }
    }

    private void startVoiceOnResume() {
        initRecipeScreen();
    }

    /**
     * Ends the counted view when the system asks the app to trim memory.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        decrementCurrentRecipeViewCount(BaseNavigationActivity.viewId);
    }

    /**
     * Stops speaking and steps back one step, so the next play repeats the interrupted step.
     */
    public void pauseSpeaking() {
        binding.ivSpeak.setVisibility(View.VISIBLE);
        binding.ivPause.setVisibility(View.GONE);
        binding.ivRepeat.setVisibility(View.GONE);
        if (tts.isSpeaking()) {
            tts.stop();
        }
        if (currentStep > 0 && !onLastStep) {
            currentStep--;
        }
    }

    /**
     * Splits the method text on line breaks followed by a step number. Example: "1. Boil water\n2.
     * Add rice" gives "1. Boil water" and " Add rice", and the first loses its "1." prefix. Each
     * call speaks the step at currentStep, replacing any utterance in progress, then advances, or
     * marks the last step and hides the play button.
     */
    public void speakCurrentStep() {
        binding.ivSpeak.setVisibility(View.VISIBLE);
        binding.ivPause.setVisibility(View.VISIBLE);
        binding.ivRepeat.setVisibility(View.VISIBLE);
        if (recipeText == null) {
            String[] steps = (recipeText = binding.tvRecipeSteps.getText().toString()).split("\\n+\\d+\\.");
            stepTexts = steps;
            if (steps.length > 0) {
                // drop the leading step number of the first step
                steps[0] = steps[0].trim().startsWith("1.") ? stepTexts[0].substring(2) : stepTexts[0];
            }
        }
        if (tts.isSpeaking()) {
            tts.stop();
        }
        if (currentStep < stepTexts.length) {
            highlightStep(currentStep);
            System.out.println("KEY_PARAM_UTTERANCE_ID utteranceId");
            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "" + currentStep);
            tts.speak(stepTexts[currentStep].trim(), TextToSpeech.QUEUE_FLUSH, params, "unique_id_tts");
            if (currentStep == stepTexts.length - 1) {
                onLastStep = true;
                binding.ivSpeak.setVisibility(View.GONE);
                binding.ivPause.setVisibility(View.VISIBLE);
                binding.ivRepeat.setVisibility(View.VISIBLE);
            } else {
                onLastStep = false;
                currentStep++;
            }
        }
    }

    /**
     * Routes report menu choices: the item option reports the review, and the user option asks
     * before reporting its author.
     */
    private class ReportMenuListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.option_report_item:
                    reportRecipe();
                    return true;
                case R.id.option_report_user:
                    showReportOptions();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Builds a plain-text share message from the recipe name, the numbered ingredients with
     * formatted measures, and the scaled method with blank lines collapsed, ending with the app's
     * store page address built from the package name; then opens a share chooser.
     */
    private class ShareRecipeTask extends BackgroundTask {
        private String c;
        /**
         * The progress dialog is created with hostActivity when the task is constructed, so the
         * task must be started while the screen is alive.
         */
        ProgressDialog b = new ProgressDialog(hostActivity);

        @Override
        protected void doInBackground() {
            StringBuilder sc = new StringBuilder("");
            String recipeNameText = recipe.getName();
            sc.append(getString(R.string.app_share_msg));
            sc.append(" : ");
            sc.append("\n\n");
            sc.append(" ------ ");
            sc.append(getString(R.string.recipe_title));
            sc.append(" ------ ");
            sc.append("\n");
            sc.append(recipeNameText);
            ArrayList units = !AppUtils.useDefaultUnits(prefs22)
                    ? RecipeDatabase.getInstance(hostActivity).getUnitsWithTranslation() : null;
            if (ingredients != null && ingredients.size() > 0) {
                StringBuilder ingredientSection = new StringBuilder("");
                ingredientSection.append("\n\n");
                ingredientSection.append(" ------ ");
                ingredientSection.append(getString(R.string.ingredients_tab_name));
                ingredientSection.append(" ------ ");
                ingredientSection.append("\n");
                boolean mksEnabled = prefs22.getBoolean("mks_system_enabled", false);
                MeasureFormatter measureFormatter = new MeasureFormatter();
                Locale locale = AppUtils.getAppLocale(prefs22, true);
                int index = 1;
                for (Ingredient ingredient : (ArrayList<Ingredient>) ingredients) {
                    ingredientSection.append(index);
                    ingredientSection.append(". ");
                    ingredientSection.append(AppUtils.formatIngredientName(ingredient.getName(), ""));
                    ingredientSection.append("\t\t  -  ");
                    ingredientSection.append(measureFormatter.formatMeasure(mksEnabled, ingredient.getQuantity(),
                            ingredient.getUnit(), units, locale));
                    ingredientSection.append("\n");
                    index++;
                }
                sc.append(ingredientSection.toString());
            }
            sc.append("\n").append(" ------ ").append(getString(R.string.method_tab_name))
                    .append(" ------ ").append("\n");
            sc.append(scaleQuantities(recipeDetails.getMethod()).replaceAll("\n\n", "\n"));
            sc.append("\n\n");
            sc.append("__________________________\n");
            sc.append(getString(R.string.recipe_share_app_link_title));
            sc.append("\n");
            sc.append("https://play.google.com/store/apps/details?id=");
            sc.append(getPackageName());
            sc.append("\n");
            c = sc.toString();
        }

        @Override
        protected void onPostExecute() {
            b.dismiss();
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, c);
            i.setType("text/plain");
            Context context = RecipeDetailActivity.this;
            context.startActivity(Intent.createChooser(i, context.getString(R.string.share_options_menu)));
            AnalyticsTracker.getInstance(binding.ivRecipeShare.getContext()).trackEvent("Recipe share clicked");
        }

        @Override
        protected void onPreExecute() {
            b.setMessage(getString(R.string.loading_data));
            b.show();
        }
    }

    /**
     * For six tag keys, turns each recipe tag value into the id of the first filter item with the
     * same name, ignoring case and surrounding spaces, and sends the resulting key and id lists as
     * the user's tag preferences. Example: key "course" with the value "Dessert" matching filter
     * id 12 adds a TagsKeyVal of ["12"] and "course".
     */
    private class RecipeTagsTask extends BackgroundTask {
        private ArrayList keyValList;
        private final Context context;
        private final ArrayList availableTags;

        public RecipeTagsTask(Context context, ArrayList availableTags) {
            this.context = context;
            this.availableTags = availableTags;
        }

        @Override
        protected void doInBackground() {
            ArrayList tags = availableTags;
            if (tags != null && tags.size() > 0) {
                for (TagsKeyVal recipeTag : (ArrayList<TagsKeyVal>) availableTags) {
                    if (recipeTag != null) {
                        // Keys are trimmed and lowercased so the category lookup uses the
                        // normalised key.
                        String tagKey = recipeTag.getKey().trim().toLowerCase();
                        if (tagKey.equalsIgnoreCase("taste_bud")
                                || tagKey.equalsIgnoreCase("type_of_diet")
                                || tagKey.equalsIgnoreCase("course")
                                || tagKey.equalsIgnoreCase("eating_time")
                                || tagKey.equalsIgnoreCase("food_type")
                                || tagKey.equalsIgnoreCase("action")) {
                            ArrayList recipeTagValues = (ArrayList) recipeTag.getValues();
                            if (recipeTagValues != null && recipeTagValues.size() > 0) {
                                ArrayList filters = RecipeDatabase.getInstance(context).getCategoryKeyVals(tagKey);
                                ArrayList tagsId = new ArrayList<>();
                                for (String val : (ArrayList<String>) recipeTagValues) {
                                    for (FilterItem2 filter : (ArrayList<FilterItem2>) filters) {
                                        if (val.trim().equalsIgnoreCase(filter.getName().trim())) {
                                            tagsId.add(String.valueOf(filter.getId()));
                                            break;
                                        }
                                    }
                                }
                                // Keys whose values match no filter item are left out.
                                if (tagsId.size() > 0) {
                                    keyValList.add(new TagsKeyVal(tagsId, tagKey));
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        protected void onPostExecute() {
            // Sends nothing when no tag matched.
            if (keyValList.size() > 0) {
                try {
                    FirestoreHelper.updateUserTagPreferences(keyValList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // The result list is created here, so the task must be started through execute for
            // doInBackground to have a list to fill.
            keyValList = new ArrayList<>();
        }
    }
}
