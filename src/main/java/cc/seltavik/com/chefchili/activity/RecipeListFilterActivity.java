/*
 * Lets the user build a recipe filter from diets and ingredients, each either included or
 * excluded, then looks up matching recipe ids and opens the result list. Diet options come from
 * the recipe database through a background task and appear as grid tiles that cycle through three
 * states. Ingredients are typed or spoken into a search box, suggested from the database, and
 * added as include or exclude chips. The shared selection lists are read by the submit task, which
 * builds a RecipeFrom with include and exclude maps, applies a daily counter kept in preferences,
 * and passes the lists on under the same keys populateFilters reads back from its intent. Voice
 * input pairs a SpeechRecognizer with a non-cancelable dialog, a timeout handler and a capped
 * retry count, and diet taps are later saved as preference counts.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CookWithAdapter;
import app.adapters.FilterIngredientsAdapter;
import app.adapters.SelectedIngredientAdapter;
import app.binding.FilterLayoutBinding;
import app.torlenia.BackgroundTask;
import app.recipes.db.RecipeDatabase;

import model.CookWithItem;
import model.FilterItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import database.ActivityDatabase;

public class RecipeListFilterActivity extends BaseNavigationActivity {

    /**
     * Assigned in initBinding. Every other view access goes through it, so initBinding must run
     * before initViews and setupListeners.
     */
    private FilterLayoutBinding binding;
    /**
     * Intent extras read in initViews. When they are null, populateFilters skips adapter setup,
     * and onSearchClicked and openResults read titles from them.
     */
    private Bundle bundle;

    /**
     * FilterItem objects loaded by LoadFilterItemsTask and shown by filterAdapter. Their state
     * field is what the grid draws, and list positions match adapter positions.
     */
    private ArrayList filterItems;
    private FilterIngredientsAdapter filterAdapter;
    /**
     * CookWithItem rows from the most recent suggestion query. onSuggestionClicked indexes into it
     * with the clicked list position.
     */
    private ArrayList searchResults;

    /**
     * Passed to searchBaseIngredients as its exclusion argument. Nothing in this class adds to it.
     */
    private ArrayList excludedSearchIds = new ArrayList();
    /**
     * Lowercased, trimmed ingredient names to include. After populateFilters runs, the same list
     * object backs ingredientAdapter, so any change must be followed by a notify call.
     */
    private ArrayList ingredientIds = new ArrayList();
    private ArrayList excludedIngredientIds = new ArrayList();

    /**
     * Names of diets whose tile is in state 1 (included). The list after it holds diets in state 2
     * (excluded).
     */
    private ArrayList dietIds = new ArrayList();
    private ArrayList excludedDietIds = new ArrayList();
    /**
     * FilterItems tapped into the included or excluded state during this visit. SaveSelectionsTask
     * turns these two lists into +1 and -1 count updates.
     */
    private ArrayList selectedDietsAdded = new ArrayList();
    private ArrayList selectedDietsRemoved = new ArrayList();

    private SelectedIngredientAdapter ingredientAdapter;
    private SelectedIngredientAdapter excludeAdapter;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private RecipeFrom recipeFrom;

    private ItemClickListener filterItemListener;
    private ItemClickListener removeIngredientListener;
    private ItemClickListener removeExcludeListener;
    private SpeechRecognizer speechRecognizer;
    private Dialog speechDialog;
    private Handler speechTimeoutHandler;
    /**
     * Counts retryable recognizer errors since the last startVoiceSearch. At 3, onError stops
     * restarting. onDestroy and the dialog's cross set it to 3 directly to end retries.
     */
    private int speechErrorCount;
    /**
     * Language code, cached on first use by getSpeechLanguage.
     */
    private String speechLanguage;

    /**
     * Records a diet preference change as a count in the local store, and also in the user session
     * when the login check passes; each store's failure is caught and printed on its own. The new
     * count follows the rule below: a stored -2 plus an update of +1 becomes 1, a stored 3 plus -1
     * becomes -1, and a stored 2 plus +1 becomes 3.
     */
    public void adjustFilterCount(FilterItem filterItem, int updateCount) {
        if (isFirebaseLoggedIn()) {
            try {
                UserSession.updateRecipeCount(this, filterItem.getName(), updateCount, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        ActivityDatabase localStore = GlobalApplication.getKetoDao();
        try {
            // Builds a new FilterItem so the count set here is never written onto the tile object
            // the grid is showing.
            FilterItem tempItem = new FilterItem();
            tempItem.setName(filterItem.getName());
            tempItem.setId(filterItem.getId());
            tempItem.setState(filterItem.getState());
            int doseCount = localStore.getDietPrefCount(filterItem.getName());
            // A positive update on a negative stored count, or a negative update on a positive
            // one, replaces the count with the update instead of adding to it. A stored count of
            // zero always takes the plain sum.
            if (doseCount < 0 && updateCount > 0) {
                tempItem.setCount(updateCount);
            } else if (doseCount > 0 && updateCount < 0) {
                tempItem.setCount(updateCount);
            } else {
                tempItem.setCount(doseCount + updateCount);
            }
            localStore.saveActivity(tempItem);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Exits before any layout is set when the session check has already finished the activity. The
     * three init calls depend on each other's order: the binding is needed by the views, and the
     * views load the bundle and preferences that the listeners use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSessionAndFinish()) {
            return;
        }
        initBinding();
        initViews();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        // Setting the error count to 3 keeps a late onError from scheduling another restart.
        // Timeout callbacks are removed, then the recognizer is stopped, destroyed and cleared,
        // and the dialog is dismissed if it is still on screen.
        super.onDestroy();
        speechErrorCount = 3;
        if (speechTimeoutHandler != null) {
            speechTimeoutHandler.removeCallbacksAndMessages(null);
        }
        stopListeningVoice();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        if (speechDialog != null && speechDialog.isShowing()) {
            speechDialog.dismiss();
        }
        onCallCancelled();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2022 is the request code onVoiceClicked passes to requestAudioPermission. On a grant,
        // voice commands are enabled and the search starts at once. On a denial they are disabled,
        // and on Android R or later a settings prompt helper is called with a denial counter key.
        if (requestCode == 2022) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefsEditor.putBoolean("enableVoiceCommand", true)
                        .apply();
                startVoiceSearch();
            } else {
                prefsEditor.putBoolean("enableVoiceCommand", false)
                        .apply();
                if (AppUtils.isAtLeastR()) {
                    AppUtils.countAndPromptSettings(this,
                            "record_audio_permission_deny_count",
                            R.string.permission_record_audio_msg,
                            R.drawable.voice_recorder);
                }
            }
        }
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter_layout);
    }

    /**
     * Builds the speech dialog and the recognizer, but shows nothing. The dialog first appears in
     * onReadyForSpeech. It cannot be cancelled by back or outside touches, so it closes only
     * through the cross, the timeout, a result, or running out of retries. Any dismissal stops
     * listening through the dismiss listener. initViews runs this after a 10 ms delay.
     */
    private void showSpeechDialog() {
        final Dialog dialog = new Dialog(
                new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.speak_now_layout);
        speechDialog = dialog;
        TextView tv = dialog.findViewById(R.id.message);
        tv.setText("");
        ImageView cross = dialog.findViewById(R.id.cross);
        cross.setOnClickListener(v -> onSpeechCancelClicked(dialog, v));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnDismissListener(this::onSpeechDialogDismissed);
        ImageView backgroundIv = dialog.findViewById(R.id.speak_bg);
        AppUtils.scalePulseAnimation(backgroundIv, 0, 1200);

        // A new recognizer replaces the field on every call to this method. startListeningVoice
        // and stopListeningVoice act on whichever instance the field holds.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        RecognitionListener listener = new RecognitionListener() {
            // Each readiness event clears the text, shows the dialog, and restarts one 8000 ms
            // timer that dismisses it. The handler is created here the first time, so
            // speechTimeoutHandler stays null until the recognizer has been ready at least once.
            @Override
            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : onReadyForSpeech");
                if (!isFinishing() && dialog != null) {
                    tv.setText("");
                    dialog.show();
                    if (speechTimeoutHandler != null) {
                        speechTimeoutHandler.removeCallbacksAndMessages(null);
                    } else {
                        speechTimeoutHandler = new Handler();
                    }
                    speechTimeoutHandler.postDelayed(() -> dismissIfActive(dialog), 8000);
                }
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            // Sorts recognizer errors into retryable and final ones, each with its own restart
            // delay. Network errors also show the network error message and wait 3000 ms, a speech
            // timeout waits 4000 ms, and no-match waits 1000 ms. Client, busy, permission and
            // unknown errors do not retry and leave the dialog as it is.
            @Override
            public void onError(int error) {
                String errorMsg;
                boolean retry = true;
                int delayMs = 0;
                switch (error) {
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMsg = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        errorMsg = "ERROR_NETWORK";
                        AppUtils.showNetworkError(RecipeListFilterActivity.this, null);
                        delayMs = 3000;
                        break;
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMsg = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMsg = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorMsg = "ERROR_CLIENT";
                        retry = false;
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorMsg = "ERROR_SPEECH_TIMEOUT";
                        delayMs = 4000;
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorMsg = "ERROR_NO_MATCH";
                        delayMs = 1000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorMsg = "ERROR_RECOGNIZER_BUSY";
                        retry = false;
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorMsg = "ERROR_INSUFFICIENT_PERMISSIONS";
                        retry = false;
                        break;
                    default:
                        errorMsg = "ERROR_OTHER:" + error;
                        retry = false;
                        break;
                }
                System.out.println("speechR : onError " + errorMsg);
                // Retries are capped. The first retryable error brings the count to 1 and
                // schedules a restart, and so does the second. The third brings it to 3, so the
                // dialog is dismissed instead, which also stops listening.
                if (retry) {
                    speechErrorCount++;
                    if (speechErrorCount < 3) {
                        final int d = delayMs;
                        new Handler().postDelayed(() -> restartListening(), d);
                    } else {
                        if (!isFinishing() && dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }

            // Takes only the first hypothesis, matching the maximum of one result requested in
            // startListeningVoice. It puts the text into the dialog and the search box without
            // submitting. Changing the query fires onQueryTextChange, which starts a suggestion
            // lookup for the spoken text.
            @Override
            public void onResults(Bundle results) {
                if (results != null) {
                    ArrayList<String> heard = results
                            .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (heard != null && heard.size() > 0) {
                        String result = heard.get(0);
                        System.out.println("speechR : onResults recognised text: ["
                                + result.trim() + "]");
                        try {
                            tv.setText(result);
                            binding.searchView.setQuery(result, false);
                            AnalyticsTracker.getInstance(RecipeListFilterActivity.this)
                                    .logEvent("user_action", "voice search used",
                                            "from search");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Replaces the 8000 ms timeout with a 200 ms dismissal so the recognised
                        // text stays visible briefly before the dialog closes.
                        if (speechTimeoutHandler != null) {
                            speechTimeoutHandler.removeCallbacksAndMessages(null);
                            speechTimeoutHandler.postDelayed(
                                    () -> dismissIfActiveAfterResult(dialog), 200);
                        }
                    }
                }
            }

            // Both dismiss helpers skip the call while the activity is finishing, so a delayed
            // callback does not act on a dialog belonging to a closing activity.
            private void dismissIfActive(Dialog dialog) {
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }

            private void dismissIfActiveAfterResult(Dialog dialog) {
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }

            // Used by the delayed retry in onError. It restarts listening through
            // postStartListening, which checks isFinishing and moves to the UI thread.
            private void restartListening() {
                postStartListening();
            }

            // Each partial result asks for listening to start again.
            @Override
            public void onPartialResults(Bundle partialResults) {
                System.out.println("speechR : onPartialResults");
                postStartListening();
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                System.out.println("speechR : onEvent");
            }
        };
        speechRecognizer.setRecognitionListener(listener);
    }

    /**
     * Ends retries by setting the count to 3, then clears pending timeouts and dismisses the
     * dialog after 10 ms. The dismissal only happens when speechTimeoutHandler exists, which is
     * the case once onReadyForSpeech has shown the dialog.
     */
    private void onSpeechCancelClicked(Dialog dialog, View v) {
        speechErrorCount = 3;
        if (speechTimeoutHandler != null) {
            speechTimeoutHandler.removeCallbacksAndMessages(null);
            speechTimeoutHandler.postDelayed(() -> {
                dismissDialogSafely(dialog);
            }, 10);
        }
    }

    private void dismissDialogSafely(Dialog dialog) {
        if (!isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Whatever closed the dialog, listening is stopped through postStopListening.
     */
    private void onSpeechDialogDismissed(DialogInterface dialog) {
        postStopListening();
    }

    /**
     * Sets the left and right margins of the search box's close button to the voice icon's width
     * plus 5 px; a 48 px icon gives 53 px on each side. It is posted on the icon from initViews so
     * that the width has been measured, because before layout it reads as 0.
     */
    private void setSearchIconMargin(ImageView iv) {
        int item_width = binding.voiceSearchIcon.getWidth();
        if (iv != null) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) iv.getLayoutParams();
            p.setMargins(item_width + 5, 0, item_width + 5, 0);
        }
    }

    /**
     * Fetches ingredient suggestions for one query string and shows or hides the suggestion list.
     * A new task is started for every text change.
     */
    private class SearchSuggestionsTask extends BackgroundTask {
        private final Context context;
        private final String input;

        public SearchSuggestionsTask(Context context, String input) {
            this.context = context;
            this.input = input;
        }

        @Override
        protected void onPreExecute() {
            // Resets the results to an empty list before the query runs, so blank input leaves it
            // empty and onPostExecute hides the list.
            searchResults = new ArrayList();
        }

        @Override
        protected void doInBackground() {
            if (input != null && !input.equalsIgnoreCase("")) {
                searchResults = RecipeDatabase.getInstance(context).searchBaseIngredients(input,
                        excludedSearchIds);
            }
        }

        @Override
        protected void onPostExecute() {
            // Zero results clear the adapter and hide the list. Otherwise a new CookWithAdapter is
            // built over this task's results.
            if (searchResults.size() == 0) {
                binding.suggestionsList.setAdapter(null);
                binding.suggestionsList.setVisibility(View.GONE);
            } else {
                binding.suggestionsList.setAdapter(new CookWithAdapter(searchResults));
                binding.suggestionsList.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Adds the current query to the include list after lowercasing and trimming it, so " Garlic "
     * is stored as "garlic". Blank input shows a prompt instead.
     */
    private void onAddIngredientClicked(View v) {
        if (!binding.searchView.getQuery().toString().toLowerCase().trim().equalsIgnoreCase("")) {
            // A name already in either list is rejected with the "already added" message, which
            // keeps an ingredient out of both lists at once.
            if (!excludedIngredientIds
                    .contains(binding.searchView.getQuery().toString().toLowerCase().trim())
                    && !ingredientIds.contains(
                    binding.searchView.getQuery().toString().toLowerCase().trim())) {
                // The adapter is null-checked because adapters are only built when the intent had
                // extras. The visibility update and the cleared query follow in both cases.
                ingredientIds.add(binding.searchView.getQuery().toString().toLowerCase().trim());
                if (ingredientAdapter != null) {
                    ingredientAdapter.notifyDataSetChanged();
                }
                updateSelectionVisibility();
                binding.searchView.setQuery("", false);
                binding.suggestionsList.setVisibility(View.GONE);
            } else {
                AppUtils.showToastRes(RecipeListFilterActivity.this,
                        R.string.ingredient_already_added);
            }
        } else {
            promptEnterText();
            binding.searchView.setQuery("", false);
            binding.suggestionsList.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors onAddIngredientClicked for the exclude list, with the same normalisation and the
     * same check across both lists. Afterward the suggestion list is made INVISIBLE rather than
     * GONE.
     */
    private void onAddExcludeClicked(View v) {
        if (!binding.searchView.getQuery().toString().trim().equalsIgnoreCase("")) {
            if (!excludedIngredientIds
                    .contains(binding.searchView.getQuery().toString().toLowerCase().trim())
                    && !ingredientIds.contains(
                    binding.searchView.getQuery().toString().toLowerCase().trim())) {
                excludedIngredientIds.add(binding.searchView.getQuery().toString().toLowerCase().trim());
                if (excludeAdapter != null) {
                    excludeAdapter.notifyDataSetChanged();
                }
                updateSelectionVisibility();
                binding.searchView.setQuery("", false);
                binding.suggestionsList.setVisibility(View.INVISIBLE);
            } else {
                AppUtils.showToastRes(RecipeListFilterActivity.this,
                        R.string.ingredient_already_added);
            }
        } else {
            promptEnterText();
            binding.searchView.setQuery("", false);
            binding.suggestionsList.setVisibility(View.INVISIBLE);
        }
    }

    private void promptEnterText() {
        AppUtils.showToastRes(RecipeListFilterActivity.this, R.string.enter_text_msg);
    }

    /**
     * On a first visit, submitting with all four lists empty is refused with a message. When
     * bk_title_filter equals the filter subtitle, which openResults sets for the next screen,
     * empty selections are allowed through.
     */
    private void onSearchClicked(View v) {
        if (!bundle.getString("bk_title_filter", "")
                .equalsIgnoreCase(getString(R.string.sub_title_filter))) {
            if ((ingredientIds == null || ingredientIds.size() <= 0) && (excludedIngredientIds == null
                    || excludedIngredientIds.size() <= 0) && (dietIds == null || dietIds.size() <= 0)
                    && (excludedDietIds == null || excludedDietIds.size() <= 0)) {
                AppUtils.showToastRes(RecipeListFilterActivity.this,
                        R.string.choose_dietary_needs_or_ingredients);
                return;
            }
        }
        new SubmitFilterTask(this).execute();
    }

    /**
     * Builds the filter, looks up matching recipe ids, saves diet counts, then either opens the
     * results or shows the daily limit dialog. The progress bar is shown for the length of the
     * task.
     */
    private class SubmitFilterTask extends BackgroundTask {
        private RecipeFrom recipeFromCopy = null;
        private final Context context;
        private ArrayList recipes;

        public SubmitFilterTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void doInBackground() {
            // Only non-empty lists are added to the maps, under "base_ing" for ingredients and
            // "type_of_diet" for diets. Empty selections therefore produce an empty map rather
            // than a key holding an empty list.
            HashMap includeList = new HashMap();
            HashMap excludeList = new HashMap();
            if (ingredientIds != null && ingredientIds.size() > 0) {
                includeList.put("base_ing", ingredientIds);
            }
            if (excludedIngredientIds != null && excludedIngredientIds.size() > 0) {
                excludeList.put("base_ing", excludedIngredientIds);
            }
            if (dietIds != null && dietIds.size() > 0) {
                includeList.put("type_of_diet", dietIds);
            }
            if (excludedDietIds != null && excludedDietIds.size() > 0) {
                excludeList.put("type_of_diet", excludedDietIds);
            }
            // Copies the source id, name and recipe type from the RecipeFrom received in the
            // intent, and replaces only the filters. recipeFrom must have been set by initViews
            // before submitting.
            recipeFromCopy = new RecipeFrom.RecipeFromBuilder("bkFromCourseList")
                    .setSourceId(recipeFrom.getSourceId())
                    .setSourceName(recipeFrom.getSourceName())
                    .setFilters(includeList)
                    .setExcludeFilters(excludeList)
                    .setRecipeType(recipeFrom.getRecipeType())
                    .build();
            recipes = RecipeDatabase.getInstance(context).getFilteredRecipeIds(
                    recipeFromCopy, 1);
        }

        @Override
        protected void onPostExecute() {
            binding.progressBar.setVisibility(View.GONE);
            // Diet counts are saved on every submit, whether or not any recipes matched.
            new SaveSelectionsTask().execute();
            if (recipes != null && recipes.size() > 0) {
                // Non-premium users get one filtered search per day
                if (GlobalApplication.isNoDailyLimitPremium(prefs)
                        || prefs.getInt("recipe_filter_daily_value", 0) < 1) {
                    // The counter is increased before opening. With a stored 0, a non-premium user
                    // opens the results and the value becomes 1. The next submit reads 1, fails
                    // the check above, and gets the limit dialog.
                    prefsEditor.putInt("recipe_filter_daily_value",
                            prefs.getInt("recipe_filter_daily_value", 0) + 1).apply();
                    openResults();
                } else {
                    // The helper is initialised before the dialog is built. The dialog offers
                    // premium or a rewarded video as its two ways forward.
                    HomeActivity.ensureHelperInitialized(context);
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.limit_over_title)
                            .setMessage(R.string.recipe_filter_per_day_limit_over)
                            .setPositiveButton(R.string.go_premium_alert_txt,
                                    (dialog, which) -> onPremiumClicked(dialog, which))
                            .setNegativeButton(R.string.watch_video,
                                    (dialog, which) -> onWatchVideoClicked(dialog, which))
                            .show();
                }
                AnalyticsTracker.getInstance(context).logScreen("Recipe List Filter submit");
            } else {
                AppUtils.showToastRes(context, R.string.no_recipes_found);
            }
        }

        /**
         * Opens the premium screen with a fixed product identifier.
         */
        private void onPremiumClicked(DialogInterface dialog, int which) {
            AppUtils.openPremiumActivity(context, "com.ma.chefchili.premium");
        }

        /**
         * Needs network access and an existing HomeActivity.rewardedAdsManager. If either is
         * missing, the tap does nothing.
         */
        private void onWatchVideoClicked(DialogInterface dialog, int which) {
            if (AppUtils.isNetworkAvailable(context, true)) {
                RewardedAdsManager rewardedAdsManager = HomeActivity.rewardedAdsManager;
                if (rewardedAdsManager != null) {
                    rewardedAdsManager.showRewardedAd(RecipeListFilterActivity.this,
                            () -> onWatchVideoRewardRequested());
                }
            }
        }

        /**
         * A granted reward resets the counter to 0 and opens the results after 100 ms. This path
         * calls openResults directly, so the counter stays at 0 rather than going up to 1.
         */
        private void onWatchVideoRewardRequested() {
            prefsEditor.putInt("recipe_filter_daily_value", 0).apply();
            new Handler().postDelayed(() -> openResults(), 100);
        }

        /**
         * The list keys match the ones populateFilters reads. bk_title_filter is set to the filter
         * subtitle, which onSearchClicked checks to allow empty selections on a later filter
         * screen.
         */
        private void openResults() {
            Bundle resultsBundle = new Bundle();
            resultsBundle.putParcelable("recipe_from_parcelable", recipeFromCopy);
            resultsBundle.putStringArrayList("baseIngredientIdIngredientList", ingredientIds);
            resultsBundle.putStringArrayList("baseIngredientIdToExcludeList", excludedIngredientIds);
            resultsBundle.putStringArrayList("typeOfDietIdList", dietIds);
            resultsBundle.putStringArrayList("typeOfDietIdListExclude", excludedDietIds);
            resultsBundle.putString("title", bundle.getString("title"));
            resultsBundle.putString("bk_title_filter",
                    RecipeListFilterActivity.this.getString(R.string.sub_title_filter));
            Intent intent = new Intent(context, RecipeListActivity.class);
            intent.putExtras(resultsBundle);
            startActivity(intent);
        }

    }

    /**
     * Loads the diet options into filterItems and then hands them to populateFilters. This is the
     * only code path that builds the adapters.
     */
    private class LoadFilterItemsTask extends BackgroundTask {

        private final Context context;

        public LoadFilterItemsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            // A boolean resource chooses the ordering, and the diet preference labels are passed
            // to the query together with it.
            boolean typeofdietOrderWise = context.getResources()
                    .getBoolean(R.bool.filterTypeOfDietOrder);
            filterItems = RecipeDatabase.getInstance(context).getTypeOfDiets(
                    AppUtils.getDietPreferenceLabels(context), typeofdietOrderWise);
        }

        @Override
        protected void onPostExecute() {
            populateFilters(filterItems);
        }

    }

    /**
     * Runs only from the diet tip's OK button. It clears the preference so the tip is not shown
     * again.
     */
    private void onDietTipDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
        prefsEditor.putBoolean("first_item_tod_filter_select", false).apply();
    }

    /**
     * Closes the first-visit filter explanation dialog. The preference was already cleared when
     * the dialog was shown.
     */
    private static void onFilterDialogOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onFilterItemClicked(View v, int position) {
        // The tip is shown on every tap until its OK button is pressed. It cannot be cancelled, so
        // OK is the only way to stop it appearing.
        if (prefs.getBoolean("first_item_tod_filter_select", true)) {
            new AlertDialog.Builder(this).setMessage(
                    R.string.type_of_diet_filter_select_msg).setPositiveButton(
                    R.string.ok_title_case,
                    (dialog, which) -> onDietTipDismissed(dialog, which)).setCancelable(false).show();
        }
        // Each tap cycles the diet: 0 = none, 1 = included, 2 = excluded
        switch (((FilterItem) filterItems.get(position)).getState()) {
            // Example trace for one tile. From 0, a tap adds its name to dietIds and the item to
            // selectedDietsAdded. A second tap moves the name to excludedDietIds and the item from
            // selectedDietsAdded to selectedDietsRemoved. A third tap removes it from both, so a
            // full cycle leaves nothing to save.
            case 0:
                ((FilterItem) filterItems.get(position)).setState(1);
                dietIds.add(((FilterItem) filterItems.get(position)).getName());
                selectedDietsAdded.add(filterItems.get(position));
                break;
            case 1:
                ((FilterItem) filterItems.get(position)).setState(2);
                dietIds.remove(((FilterItem) filterItems.get(position)).getName());
                excludedDietIds.add(((FilterItem) filterItems.get(position)).getName());
                selectedDietsAdded.remove(filterItems.get(position));
                selectedDietsRemoved.add(filterItems.get(position));
                break;
            case 2:
                ((FilterItem) filterItems.get(position)).setState(0);
                excludedDietIds.remove(((FilterItem) filterItems.get(position)).getName());
                selectedDietsRemoved.remove(filterItems.get(position));
                break;
        }
        // Only the tapped tile is redrawn. Its state on the shared FilterItem is what the adapter
        // shows.
        filterAdapter.notifyItemChanged(position);
    }

    private void onClearAllClicked(View v) {
        clearSelections();
    }

    /**
     * Removes by position, because remove(int) is chosen for an int argument. A stale position
     * throws, and the exception is caught and printed.
     */
    private void onRemoveIngredient(View v, int position) {
        try {
            ingredientIds.remove(position);
            ingredientAdapter.notifyDataSetChanged();
            updateSelectionVisibility();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as onRemoveIngredient, but for the exclude list and its adapter.
     */
    private void onRemoveExcluded(View v, int position) {
        try {
            excludedIngredientIds.remove(position);
            excludeAdapter.notifyDataSetChanged();
            updateSelectionVisibility();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears both ingredient lists and resets the search box to its iconified, unfocused state.
     * Diet selections are left as they are.
     */
    private void onClearAllIngredients(View v) {
        excludedIngredientIds.clear();
        ingredientIds.clear();
        if (ingredientAdapter != null) {
            ingredientAdapter.notifyDataSetChanged();
        }
        if (excludeAdapter != null) {
            excludeAdapter.notifyDataSetChanged();
        }
        updateSelectionVisibility();
        binding.searchView.setQuery("", false);
        binding.searchView.clearFocus();
        binding.searchView.setIconified(true);
        binding.suggestionsList.setVisibility(View.GONE);
    }

    /**
     * Copies the chosen suggestion's name into the search box without adding it. One of the
     * include or exclude buttons must still be tapped to add it.
     */
    private void onSuggestionClicked(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.hideKeyboard(this);
        binding.searchView.setQuery(
                ((CookWithItem) searchResults.get(position)).getName(),
                false);
        binding.suggestionsList.setVisibility(View.GONE);
    }

    /**
     * Does nothing without network access. With permission it starts at once; otherwise it
     * requests permission with code 2022, and onRequestPermissionsResult starts the search after a
     * grant.
     */
    private void onVoiceClicked(View v) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (AppUtils.hasAudioPermission(this)) {
                startVoiceSearch();
            } else {
                AppUtils.requestAudioPermission(this, 2022);
            }
            AnalyticsTracker.getInstance(this).logEvent("user_action",
                    "voice search clicked", "from recipe list filter");
        }
    }

    /**
     * Sends one free-form recognition request in the cached language and asks for a single result.
     * Failures to start are caught and printed. When recognition is unavailable, the message is
     * shown only if voice commands were enabled after a permission grant.
     */
    private void startListeningVoice() {
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getSpeechLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, getSpeechLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE,
                        getSpeechLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                try {
                    speechRecognizer.startListening(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            if (prefs.getBoolean("enableVoiceCommand", false)) {
                AppUtils.showToastRes(this,
                        R.string.speech_recognotion_not_available_msg);
            }
        }
    }

    /**
     * Asks the current recognizer, if there is one, to stop; errors are caught and printed.
     */
    private void stopListeningVoice() {
        if (speechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                speechRecognizer.stopListening();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads the language code from preferences once per activity instance and reuses it for every
     * later request.
     */
    private String getSpeechLanguage() {
        if (speechLanguage == null) {
            speechLanguage = AppUtils.getLanguageCodeSafe(prefs);
        }
        return speechLanguage;
    }

    /**
     * Turns this visit's diet taps into count updates through adjustFilterCount. It also sets
     * HomeActivity.pendingDietRefresh whenever either tap list is non-empty.
     */
    private class SaveSelectionsTask extends BackgroundTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            if (selectedDietsAdded.size() > 0 || selectedDietsRemoved.size() > 0) {
                HomeActivity.pendingDietRefresh = true;
                for (FilterItem item : (ArrayList<FilterItem>) selectedDietsAdded
                        ) {
                    adjustFilterCount(item, 1);
                }
                for (FilterItem item : (ArrayList<FilterItem>) selectedDietsRemoved) {
                    adjustFilterCount(item, -1);
                }
            }
        }

        @Override
        protected void onPostExecute() {
        }

    }

    /**
     * Resets the retry count so that up to three retryable errors are allowed again, clears the
     * query and hides the keyboard before listening.
     */
    private void startVoiceSearch() {
        try {
            speechErrorCount = 0;
            binding.searchView.setQuery("", false);
            AppUtils.hideKeyboard(this);
            postStartListening();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from onDestroy; it only logs.
     */
    public void onCallCancelled() {
        System.out.println("callRecipeListForIngredient cancelled");
    }

    /**
     * Reads extras and preferences first, because everything after depends on them. The
     * first-visit explanation is shown once and its preference cleared at once. The speech dialog
     * is set up 10 ms later, and the diet load starts last.
     */
    private void initViews() {
        bundle = getIntent().getExtras();
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        setActionBarTitle(getString(R.string.sub_title_filter));
        recipeFrom = (RecipeFrom) bundle.getParcelable("recipe_from_parcelable");
        binding.searchView.setIconifiedByDefault(false);
        binding.searchView.setQueryHint(getString(R.string.filter_ingredient_name_hint));
        if (prefs.getBoolean("filter_page_opened_first_time", true)) {
            new AlertDialog.Builder(this).setMessage(
                    R.string.filter_msg).setPositiveButton(
                    R.string.ok_title_case,
                    (dialog, which) -> onFilterDialogOk(dialog, which)).show();
            prefsEditor.putBoolean("filter_page_opened_first_time", false).apply();
        }
        // Looks up the platform search close button by its resource name so setSearchIconMargin
        // can adjust it.
        int searchCloseBtnId = binding.searchView.getContext().getResources().getIdentifier(
                "android:id/search_close_btn", null, null);
        ImageView closeButtonImage = (ImageView) binding.searchView.findViewById(searchCloseBtnId);
        binding.voiceSearchIcon.post(() -> setSearchIconMargin(closeButtonImage));
        new Handler().postDelayed(() -> showSpeechDialog(), 10);
        new LoadFilterItemsTask(this).execute();
    }

    /**
     * Refreshes the session and finishes the activity when the state is 0. Returning true tells
     * onCreate to skip all setup.
     */
    private boolean checkSessionAndFinish() {
        AppSession.refreshSession();
        if (AppSession.sessionState == 0) {
            AppSession.handleSessionExpired(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreen("Recipe List Filter Page");
        return false;
    }

    /**
     * populateFilters passes filterItemListener and the two remove listeners to the adapters, so
     * these fields must be set before the diet load reaches populateFilters.
     */
    private void setupListeners() {

        filterItemListener = (v, position) -> onFilterItemClicked(v, position);
        binding.clearDietsButton.setOnClickListener((v) -> onClearAllClicked(v));
        removeIngredientListener = (v, position) -> onRemoveIngredient(v, position);
        removeExcludeListener = (v, position) -> onRemoveExcluded(v, position);
        binding.clearIngredientsButton.setOnClickListener((v) -> onClearAllIngredients(v));

        binding.suggestionsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a touch scroll on the suggestions takes focus away from the search box.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    binding.searchView.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }

        });

        binding.suggestionsList.setOnItemClickListener((parent, v, position, id) -> onSuggestionClicked(
                parent, v, position, id));

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView; adding an ingredient needs
                // the include or exclude buttons.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String input) {
                // Each non-empty change starts its own suggestion task. Empty text only hides the
                // list and leaves the earlier results in searchResults.
                if (input != null && !input.equalsIgnoreCase("")) {
                    new SearchSuggestionsTask(RecipeListFilterActivity.this, input).execute();
                } else {
                    binding.suggestionsList.setVisibility(View.GONE);
                }
                return false;
            }

        });

        binding.voiceSearchIcon.setOnClickListener((v) -> onVoiceClicked(v));
        binding.includeIngredientButton.setOnClickListener((v) -> onAddIngredientClicked(v));

        binding.excludeIngredientButton.setOnClickListener((v) -> onAddExcludeClicked(v));

        binding.applyFilterButton.setOnClickListener((v) -> onSearchClicked(v));
    }

    /**
     * Restores selections from the extras. A diet name in the included list sets the matching tile
     * to state 1, and a name in the excluded list sets it to 2; names are matched ignoring case,
     * and only the first match is changed. Restored diets are not put in selectedDietsAdded or
     * selectedDietsRemoved, so they are not counted again unless tapped.
     */
    private void populateFilters(final ArrayList items) {
        if (bundle != null) {
            ingredientIds = bundle.getStringArrayList("baseIngredientIdIngredientList");
            excludedIngredientIds = bundle
                    .getStringArrayList("baseIngredientIdToExcludeList");
            dietIds = bundle.getStringArrayList("typeOfDietIdList");
            excludedDietIds = bundle.getStringArrayList("typeOfDietIdListExclude");
            if (dietIds != null) {
                for (String dietId : (ArrayList<String>) dietIds
                        ) {
                    for (FilterItem item : (ArrayList<FilterItem>) items
                            ) {
                        if (dietId.equalsIgnoreCase(item.getName())) {
                            item.setState(1);
                            break;
                        }
                    }
                }
            } else {
                dietIds = new ArrayList();
            }

            if (excludedDietIds != null) {
                for (String dietId : (ArrayList<String>) excludedDietIds
                        ) {
                    for (FilterItem item : (ArrayList<FilterItem>) items
                            ) {
                        if (dietId.equalsIgnoreCase(item.getName())) {
                            item.setState(2);
                            break;
                        }
                    }
                }
            } else {
                excludedDietIds = new ArrayList();
            }

            // A two-column vertical grid for diet tiles. Motion event splitting is off, so
            // simultaneous touches are not split across tiles.
            binding.dietRecyclerView.setHasFixedSize(false);
            GridLayoutManager filterLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
            binding.dietRecyclerView.setLayoutManager(filterLayoutManager);
            binding.dietRecyclerView.setMotionEventSplittingEnabled(false);
            filterAdapter = new FilterIngredientsAdapter(this, items,
                    filterItemListener);
            binding.dietRecyclerView.setAdapter(filterAdapter);
            // Missing or empty extras are replaced with new lists before the adapters are built.
            // Each adapter and its field then share one list object, and later adds and removes
            // show up after a notify.
            if (ingredientIds != null && ingredientIds.size() > 0) {
                binding.searchView.setQuery("", false);
                binding.suggestionsList.setVisibility(View.INVISIBLE);
            } else {
                ingredientIds = new ArrayList();
            }
            if (excludedIngredientIds != null && excludedIngredientIds.size() > 0) {
                binding.searchView.setQuery("", false);
                binding.suggestionsList.setVisibility(View.INVISIBLE);
            } else {
                excludedIngredientIds = new ArrayList();
            }

            binding.includedIngredientsRecyclerView.setHasFixedSize(false);
            GridLayoutManager selectedIngredientsLayoutManager =
                    new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL,
                            false);
            binding.includedIngredientsRecyclerView.setLayoutManager(selectedIngredientsLayoutManager);
            binding.includedIngredientsRecyclerView.setMotionEventSplittingEnabled(false);
            ingredientAdapter = new SelectedIngredientAdapter(this, ingredientIds,
                    removeIngredientListener);
            binding.includedIngredientsRecyclerView.setAdapter(ingredientAdapter);

            binding.excludedIngredientsRecyclerView.setHasFixedSize(false);
            GridLayoutManager excludedLayoutManager = new GridLayoutManager(this, 1,
                    RecyclerView.HORIZONTAL, false);
            binding.excludedIngredientsRecyclerView.setLayoutManager(excludedLayoutManager);
            binding.excludedIngredientsRecyclerView.setMotionEventSplittingEnabled(false);
            excludeAdapter = new SelectedIngredientAdapter(this,
                    excludedIngredientIds, removeExcludeListener);
            binding.excludedIngredientsRecyclerView.setAdapter(excludeAdapter);
        } else {
            // Without extras only fresh lists are created and no adapter is built, so
            // filterAdapter and the ingredient adapters stay null. This is why the add and clear
            // paths check the adapters for null.
            ingredientIds = new ArrayList();
            excludedIngredientIds = new ArrayList();
            selectedDietsAdded = new ArrayList();
            dietIds = new ArrayList();
        }
        // Both ingredient lists are non-null here, from the extras, the replacements above, or the
        // field initialisers, so the size checks cannot see null.
        updateSelectionVisibility();
    }

    /**
     * Puts startListeningVoice on the UI thread, because handler callbacks and recognizer events
     * call this, and skips it while the activity is finishing.
     */
    private void postStartListening() {
        try {
            if (!isFinishing()) {
                runOnUiThread(() -> RecipeListFilterActivity.this.startListeningVoice());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same pattern as postStartListening, but for stopping. Dialog dismissal reaches it through
     * onSpeechDialogDismissed.
     */
    public void postStopListening() {
        try {
            if (!isFinishing()) {
                runOnUiThread(() -> RecipeListFilterActivity.this.stopListeningVoice());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets every tile to state 0 and clears both diet selection lists and both tap lists, so a
     * later submit saves no count changes for them. Ingredient lists are left alone. filterItems
     * must have been loaded first.
     */
    private void clearSelections() {
        for (FilterItem item : (ArrayList<FilterItem>) filterItems) {
            item.setState(0);
        }
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
        dietIds.clear();
        excludedDietIds.clear();
        selectedDietsAdded.clear();
        selectedDietsRemoved.clear();
    }

    /**
     * Shows each chip row only while its list has entries, so an empty include or exclude row
     * takes no space.
     */
    private void updateSelectionVisibility() {
        binding.excludedIngredientsLayout.setVisibility(
                excludedIngredientIds.size() > 0 ? View.VISIBLE : View.GONE);
        binding.includedIngredientsLayout.setVisibility(ingredientIds.size() > 0 ? View.VISIBLE : View.GONE);
    }

}
