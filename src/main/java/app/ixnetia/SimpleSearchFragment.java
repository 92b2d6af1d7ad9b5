/*
 * Runs a search screen with two modes: recipe names, or ingredients. Each query of two or more
 * characters starts a background SearchQueryTask, and its results fill the list. Tapping a result
 * either opens the recipe detail screen with every listed recipe id, or starts an
 * IngredientSearchTask that checks a use count kept in shared preferences before opening a
 * filtered recipe list. Voice input goes through a SpeechRecognizer that is created once the view
 * exists. Recognised text is written into the SearchView, which starts the same search path. The
 * fields recipeMode, results, handler and voiceErrorCount are shared by the UI callbacks, the
 * speech listener and both tasks.
 */
package app.ixnetia;

import app.binding.SearchBindingBase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.models.SearchResultItem;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.SearchActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.adapters.SimpleSearchAdapter;

import app.recipes.db.RecipeDatabase;

public class SimpleSearchFragment extends Fragment {

    private SearchBindingBase binding;                                  // This binding holds references to UI elements defined in simple_search
    /**
     * Chooses the search mode: true searches recipe names, false searches ingredients. It also
     * decides what a result tap does and whether the contribute screen is prefilled.
     */
    private boolean recipeMode = true;
    /**
     * Request code passed when asking for the record-audio permission; onRequestPermissionsResult
     * acts only on this code.
     */
    private static final int REQUEST_RECORD_AUDIO = 2022;
    /**
     * Created lazily in onReadyForSpeech and shared by the speech callbacks and onCancelSpeech, so
     * that removeCallbacksAndMessages(null) drops any pending dismissal before a new one is
     * posted.
     */
    private Handler handler;
    /**
     * Counts recoverable speech errors since the last resetAndListen. The listener restarts while
     * the count is below 3, and the lifecycle and cancel paths set it to 3 so that no further
     * restart happens.
     */
    private int voiceErrorCount;
    /**
     * Created in showSpeechDialog and destroyed and nulled in onDestroyView; stopListeningVoice
     * checks it for null for that reason.
     */
    private SpeechRecognizer speechRecognizer;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Latest result list: replaced by each completed SearchQueryTask, cleared by short queries,
     * and read by the click handlers by position.
     */
    List results = new ArrayList();
    /**
     * Cached speech language, filled on first use from prefs.
     */
    private String language;
    /**
     * Delays the handling of a result tap until the tap animation has finished, keeping the tapped
     * view and position for that moment.
     */
    class ResultClickAnimationListener implements AnimationListener {
        final  View view;
        final  int position;

        ResultClickAnimationListener(View view,int position) { this.view = view; this.position = position; }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationStart(Animation animation) {
        }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationEnd(Animation animation) {
            // The list can be replaced by a new search while the animation runs, so the position
            // is checked against the current list count before it indexes results.
            if (view != null && position < binding.resultsListView.getCount()) {
                onSearchCardClick(results, position);
            }
        }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Lazy getter: prefs must already be assigned in onViewCreated, because the first call reads
     * the language from them.
     */
    private String getLanguage() {
        if (language == null) {
            language = AppUtils.getSpeechLanguage(prefs);
        }
        return language;
    }
    /**
     * Acts on a tapped result. In recipe mode it passes the ids of every current result plus the
     * tapped position, so the detail screen can start at that recipe. In ingredient mode it runs
     * an ingredient lookup for the tapped item. An analytics event is logged for either mode
     * unless the name check returns early.
     */
    final void onSearchCardClick(List results, int position) {
        binding.searchView.clearFocus();
        AppUtils.hideKeyboard(getActivity());
        String searchName = ((SearchResultItem) results.get(position)).getName();
        // A result with an empty name shows a toast and stops here, without logging analytics.
        if (searchName.length() < 1) {
            AppUtils.showToast(getContext(), R.string.enter_text_msg);
            return;
        }
        String analKey;
        ArrayList<Integer> recipeIdList = new ArrayList<>();
        if (recipeMode) {
            analKey = "Recipe Search clicked";

            // Ids are collected in list order, so position keeps matching the tapped item. For
            // example, results [7, 12, 30] tapped at position 1 send recipe_id_list [7, 12, 30]
            // with selectedRecipePos 1 and recipe_count 3.
            Iterator it = results.iterator();
            while (it.hasNext()) {
                recipeIdList.add(((SearchResultItem) it.next()).getId());
            }
            if (recipeIdList.size() == 0) {
                AppUtils.showToast(getActivity(), R.string.no_recipes_found);
            } else {
                Bundle extras = new Bundle();

                Intent detailIntent = new Intent(getContext(), RecipeDetailActivity.class);
                extras.putInt("selectedRecipePos", position);
                extras.putInt("recipe_count", recipeIdList.size());
                extras.putIntegerArrayList("recipe_id_list", recipeIdList);

                detailIntent.putExtras(extras);
                startActivity(detailIntent);
            }
        } else {

            analKey = "Ingredient Search clicked";
            // Any ingredient lookup still running is cancelled first, so only the latest tap opens
            // a list.
            cancelIngredientSearch();
            ingredientTask = new IngredientSearchTask((SearchResultItem) results.get(position));
            ingredientTask.execute();
        }
        AnalyticsTracker.getInstance(getContext()).logEvent(analKey);
    }

    /**
     * Builds the listening dialog and the recognizer with its listener; it does not start
     * listening. The dialog is shown only when the recognizer reports onReadyForSpeech, after
     * startListeningVoice has run.
     */
    private void showSpeechDialog() {

        final Dialog listeningDialog = new Dialog(new ContextThemeWrapper(getContext(), R.style.dialogThemeWithParentWidth));
        listeningDialog.setContentView(R.layout.speak_now_layout);

        TextView speechText = listeningDialog.findViewById(R.id.message);
        speechText.setText("");
        ImageView cancelButton = listeningDialog.findViewById(R.id.cross);


        // ========= Listeners =========

        cancelButton.setOnClickListener(v -> onCancelSpeech(listeningDialog, v));

        // The dialog cannot be closed by a touch or the back key. It closes only through the cross
        // button, the 8-second timeout, a recognised result or the third counted error.
        listeningDialog.setCanceledOnTouchOutside(false);
        listeningDialog.setCancelable(false);
        // Every way the dialog closes leads here, and the handler stops the recognizer, so
        // listening never outlives the dialog.
        listeningDialog.setOnDismissListener(dialog -> onSpeechDialogDismissed(dialog));



        //  ====  Pulsator Animation ===


        ImageView audioSpectrum = listeningDialog.findViewById(R.id.speak_bg);
        AppUtils.startPulseAnimation(audioSpectrum,0,1200);

        // ==================
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        speechRecognizer.setRecognitionListener(new RecognitionListener() {

            public void onBeginningOfSpeech() {
            }

            public void onBufferReceived(byte[] data) {
            }

            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            // Sorts errors into two kinds. Client, permission, busy and unknown errors end the
            // attempt silently. The rest count toward the retry limit, each with its own restart
            // delay: 3000 ms for network, 1000 ms for no match, 4000 ms for speech timeout, and 0
            // for the others.
            public void onError(int error) {
                String errMsg;
                boolean isCommandError = false;
                int delay = 0;
                switch (error) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        errMsg = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        isCommandError = true;
                        errMsg = "ERROR_CLIENT";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        isCommandError = true;
                        errMsg = "ERROR_INSUFFICIENT_PERMISSIONS";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        delay = 3000;
                        if (getActivity() != null) {
                            AppUtils.showNetworkError(getContext(), null);
                        }
                        errMsg = "ERROR_NETWORK";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errMsg = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        delay = 1000;
                        errMsg = "ERROR_NO_MATCH";
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        isCommandError = true;
                        errMsg = "ERROR_RECOGNIZER_BUSY";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errMsg = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        delay = 4000;
                        errMsg = "ERROR_SPEECH_TIMEOUT";
                        break;
                    default:
                        isCommandError = true;
                        errMsg = "ERROR_OTHER:" + error;
                        break;
                }
                System.out.println("speechR : onError " + errMsg);

                // These errors leave the dialog open and schedule no restart; the dialog then
                // closes through its timeout or the cross.
                if (isCommandError) {
                    return;
                }
                // Retry trace from resetAndListen with the count at 0: the first counted error
                // makes 1 and restarts, the second makes 2 and restarts, the third makes 3 and
                // dismisses the dialog. When the count was preset to 3 by cancel or destroy, the
                // next error makes 4 and dismisses at once.
                voiceErrorCount++;
                if (voiceErrorCount < 3) {
                    new Handler().postDelayed(this::restartVoice, delay);
                    return;
                }
                if (getActivity() != null && !getActivity().isFinishing() && listeningDialog != null) {
                    listeningDialog.dismiss();
                }
            }

            private void restartVoice() {
                startListeningOnUi();
            }

            public void onEvent(int eventType, Bundle params) {
                System.out.println("speechR : onEvent");
            }

            // Each partial result starts listening again through the UI thread.
            public void onPartialResults(Bundle partialResults) {
                System.out.println("speechR : onPartialResults");
                startListeningOnUi();
            }

            // Shows the dialog only while the activity is alive, clears the previous timeout, and
            // arms a new 8-second dismissal for each attempt.
            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : onReadyForSpeech");
                if (getActivity() != null && !getActivity().isFinishing() && listeningDialog != null) {
                    speechText.setText("");
                    listeningDialog.show();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        handler = new Handler();
                    }
                    handler.postDelayed(() -> dismissSpeechDialog(listeningDialog), 8000);
                }
            }

            private void dismissSpeechDialog(Dialog dialog) {
                if (getActivity() != null && !getActivity().isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }

            // With MAX_RESULTS set to 1, only the first recognised string is used. A null bundle
            // or an empty list does nothing, and the dialog then closes through its timeout.
            public void onResults(Bundle results) {
                if (results != null) {
                    ArrayList<String> arrayList = results.getStringArrayList("results_recognition");
                    if (arrayList != null && arrayList.size() > 0) {
                        String result = arrayList.get(0);
                        System.out.println("speechR : onResults recognised text: [" + result.trim() + "]");
                        try {
                            speechText.setText(result);
                            // Setting the query fires onQueryTextChange, which runs performSearch
                            // on the recognised text; submit is false, so onQueryTextSubmit is not
                            // called.
                            binding.searchView.setQuery(result, false);
                            AnalyticsTracker.getInstance(SimpleSearchFragment.this.getContext()).logUserAction("user_action", "voice search used", "from search");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The dialog closes after 200 ms, leaving the recognised text visible
                        // briefly. The pending 8-second timeout is removed first, so the dismissal
                        // is not repeated.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(() -> dismissSpeechDialogOnResults(listeningDialog), 200);
                            return;
                        }
                        return;
                    }
                    return;
                }
            }

            private void dismissSpeechDialogOnResults(Dialog dialog) {
                if (getActivity() != null && !getActivity().isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }

            public void onRmsChanged(float rmsdB) {
            }
        });
    }

    /**
     * Forces the count to 3, so that an error raised while stopping does not restart listening,
     * and then closes the dialog after 10 ms. Dismissal goes through the shared handler, which
     * exists only once onReadyForSpeech has created it.
     */
    private void onCancelSpeech(Dialog listeningDialog, View v) {
        voiceErrorCount = 3;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(()->dismissDialog(listeningDialog), 10);
        }
    }

    private void dismissDialog(Dialog dialog)
    {
        if (getActivity() != null && !getActivity().isFinishing() && dialog != null)
        {
            dialog.dismiss();
        }
    }

    private void onSpeechDialogDismissed(DialogInterface dialog) {
        stopVoiceOnUi();
    }

    /**
     * Computes a horizontal margin from the voice button width plus 5 pixels. For example, a width
     * of 48 gives 53 on both the left and the right. It must run after layout, because getWidth is
     * 0 before then.
     */
    private void adjustCloseButtonMargin(ImageView imageView)
    {
        int qLayoutWidth = binding.voiceSearchButton.getWidth();

        if (imageView != null ) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            int margin = 5;
            qLayoutWidth+= margin;
            params.setMargins(qLayoutWidth, 0, qLayoutWidth, 0);
        }
    }

    /**
     * Starts the tap animation; ResultClickAnimationListener does the real work when the animation
     * ends.
     */
    private void onResultItemClick(AdapterView adapterView, View v, int position, long id) {
        AppUtils.animateView(v,0,new ResultClickAnimationListener(v,position));

    }

    /**
     * Opens the contribute screen when there is no current user or when the login check passes. In
     * recipe mode, the current query text goes along as recipe_name.
     */
    private void onContributeClick(View v) {
        if (FirestoreHelper.getCurrentUser() == null || AppUtils.checkLoginStatus(getContext(), null)) {
            Intent intent = new Intent(getActivity(), ContributeActivity.class);
            if (recipeMode) {
                // Prefill the contribution with the current query
                Bundle extras = new Bundle();
                extras.putString("recipe_name", binding.searchView.getQuery().toString());
                intent.putExtras(extras);
            }
            startActivityForResult(intent, 713);
        }
    }

    /**
     * Switching mode reruns the current query, so the list always matches the selected mode.
     */
    private void onSearchModeChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == binding.recipeRadioButton.getId()) {
            recipeMode = true;
            performSearch(binding.searchView.getQuery().toString());
        } else if (checkedId == binding.ingredientRadioButton.getId()) {
            recipeMode = false;
            performSearch(binding.searchView.getQuery().toString());
        }
    }

    /**
     * Does nothing unless the internet check passes. With permission granted, it clears the query
     * and starts listening. Without permission, it requests it, and onRequestPermissionsResult
     * continues the flow. The click is logged in both of these cases.
     */
    private void onVoiceClick(View v) {
        if (AppUtils.checkInternet(getContext(), true)) {
            if (AppUtils.hasRecordAudioPermission(getContext())) {

                resetAndListen();
            } else {
                ((SearchActivity) getActivity()).setPendingTab(101);
                AppUtils.requestRecordAudioPermission(getActivity(),REQUEST_RECORD_AUDIO);
            }
            AnalyticsTracker.getInstance(getContext()).logUserAction("user_action", "voice search clicked", "from search");
        }
    }



    /**
     * Builds a free-form recognition intent in the cached language and starts the recognizer
     * created by showSpeechDialog. The intent strings are the literal values of the framework's
     * RecognizerIntent constants. Failures are only printed.
     */
    private void startListeningVoice() {
        if (SpeechRecognizer.isRecognitionAvailable(getContext())) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.LANGUAGE", getLanguage());
                intent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", getLanguage());
                intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", getLanguage());
                intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
                intent.putExtra("calling_package", getActivity().getPackageName());
                try {
                    speechRecognizer.startListening(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (prefs.getBoolean("enableVoiceCommand", false)) {
            AppUtils.showToast(getContext(), R.string.speech_recognotion_not_available_msg);
        }
    }

    private void stopListeningVoice() {
        if (speechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                speechRecognizer.stopListening();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The running tasks are kept so that a newer query or tap can cancel them. A cancelled
     * AsyncTask skips onPostExecute, so an older search cannot overwrite newer results.
     */
    private SearchQueryTask searchTask;
    private IngredientSearchTask ingredientTask;

    /**
     * A null query, or one shorter than two characters such as "a", clears results and shows the
     * hint without querying. A longer query cancels the running search and starts a new
     * SearchQueryTask.
     */
    private void performSearch(String text) {

        if (text == null || text.equalsIgnoreCase("") || text.length() < 2) {
            binding.similarResultsLabel.setVisibility(View.GONE);
            binding.searchHintLayout.setVisibility(View.VISIBLE);
            binding.noResultsLayout.setVisibility(View.GONE);
            binding.resultsListView.setVisibility(View.GONE);
            results.clear();
        }
        else {
            binding.searchHintLayout.setVisibility(View.GONE);
            if (searchTask != null && !searchTask.isCancelled())
                searchTask.cancel(true);
            searchTask = new SearchQueryTask(getActivity(), text);
            searchTask.execute(new Void[0]);
        }
    }

    /**
     * Resets the retry count and clears the query before listening. Clearing the query also runs
     * performSearch, which shows the hint.
     */
    private void resetAndListen() {
        try {
            voiceErrorCount = 0;
            binding.searchView.setQuery("", false);
            AppUtils.hideKeyboard(getActivity());
            startListeningOnUi();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A new adapter is set even for an empty list, so old rows are never left on screen. An empty
     * or null list shows the no-results layout instead.
     */
    private void showResults(List results, boolean isFallbackResult) {
        binding.progressBar.setVisibility(View.GONE);
        binding.resultsListView.setAdapter(new SimpleSearchAdapter(getActivity(), results));
        if (results != null && results.size() > 0)
        {
            binding.resultsListView.setVisibility(View.VISIBLE);
            binding.searchHintLayout.setVisibility(View.GONE);
            binding.noResultsLayout.setVisibility(View.GONE);
            // The similar-results label is shown only when the name search found nothing and the
            // soundex fallback supplied the list.
            binding.similarResultsLabel.setVisibility(isFallbackResult?View.VISIBLE:View.GONE);
        }
        else {
            binding.resultsListView.setVisibility(View.GONE);
            binding.noResultsLayout.setVisibility(View.VISIBLE);
            binding.searchHintLayout.setVisibility(View.GONE);
            binding.similarResultsLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Wires all UI listeners. It is called at the end of onViewCreated, after the initial
     * visibility and radio state are set, so setting those does not trigger a search.
     */
    private void setupListeners() {

        binding.searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private void addLayoutListener() {
                binding.searchView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
            public void onGlobalLayout() {
                // The listener unregisters itself and re-registers through post. Layout passes
                // caused by its own expand and visibility changes within this callback therefore
                // do not call it again at once.
                binding.searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // When the keyboard is open, the layout expands and the hint becomes INVISIBLE,
                // which keeps its space. When the keyboard is closed and the user is not premium,
                // the layout collapses and the hint returns only for an empty query. Premium users
                // with the keyboard closed keep the current state.
                boolean  keyboardOpen = AppUtils.isKeyboardVisible(binding.searchView.getRootView());
                if (keyboardOpen) {
                   ((SearchActivity)getActivity()).setLayoutExpanded(true);

                    binding.searchHintLayout.setVisibility(View.INVISIBLE);

                }else if (!GlobalApplication.isPremiumUser(GlobalApplication.getPreferences(getContext())))  {
                    ((SearchActivity)getActivity()).setLayoutExpanded(false);
                    if (binding.searchView.getQuery().toString().equalsIgnoreCase(""))
                    binding.searchHintLayout.setVisibility(View.VISIBLE);
                }
                binding.searchView.post(() -> addLayoutListener());
            }
        });

        binding.resultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int newState) {
                // State 1 is SCROLL_STATE_TOUCH_SCROLL: focus leaves the search box as soon as the
                // user drags the list.
                if (newState == 1)
                    binding.searchView.clearFocus();
            }

        });
        binding.resultsListView.setOnItemClickListener((parent, v, position, id) -> this.onResultItemClick(parent, v, position, id));

        binding.contributeButton.setOnClickListener(v -> onContributeClick(v));
        binding.searchTypeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onSearchModeChanged(group, checkedId));
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView; searching already happens
                // on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The hint is hidden first, and performSearch shows it again if the new text is
                // shorter than two characters.
                binding.searchHintLayout.setVisibility(View.GONE);
                performSearch(s);
                return false;
            }
        });
        binding.voiceSearchButton.setOnClickListener(v -> onVoiceClick(v));
    }

    /**
     * Starts listening on the UI thread, and only while the activity exists and is not finishing.
     * Retries and partial results call it from the speech callbacks.
     */
    private void startListeningOnUi() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(()->startListeningVoice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a task that exists and is not cancelled. It restores the list and hides the
     * progress bar that the task's onPreExecute had changed, because a cancelled task never
     * reaches its own onPostExecute.
     */
    public void cancelIngredientSearch() {
        if (ingredientTask != null && !ingredientTask.isCancelled())
        {
            ingredientTask.cancel(true);
            System.out.println("callRecipeListForIngredient cancelled");
            ingredientTask = null;
            binding.resultsListView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the recognizer on the UI thread while the activity is alive; dialog dismissal and both
     * destroy callbacks reach it.
     */
    public void stopVoiceOnUi() {
        try {
            if (getActivity()!=null &&!getActivity().isFinishing()) {
                getActivity().runOnUiThread(()->stopListeningVoice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Inflates the data-binding layout. Every other method uses binding, so nothing may touch the
     * views before this runs.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.simple_search, container, false);
        return binding.getRoot();
    }

    /**
     * Sets the count to 3 first, so errors caused by stopping do not schedule a restart; then it
     * stops listening and cancels any ingredient lookup.
     */
    public void onDestroy() {
        super.onDestroy();
        voiceErrorCount = 3;
        stopVoiceOnUi();
        cancelIngredientSearch();
    }

    /**
     * Does the same as onDestroy, and also releases the recognizer. Nulling it makes later stop
     * calls skip the recognizer.
     */
    public void onDestroyView() {
        super.onDestroyView();
        voiceErrorCount = 3;
        stopVoiceOnUi();
        cancelIngredientSearch();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    /**
     * Only the record-audio request is handled. A denial or an empty result array turns voice
     * commands off and may show a permission-denied dialog. A grant turns voice commands on and
     * starts listening right away.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                prefsEditor.putBoolean("enableVoiceCommand", false).apply();
                if (AppUtils.shouldShowPermissionPrompt()) {
                    AppUtils.showPermissionDeniedDialog(getContext(), "record_audio_permission_deny_count", R.string.permission_record_audio_msg, R.drawable.voice_recorder);
                    return;
                }
                return;
            }
            prefsEditor.putBoolean("enableVoiceCommand", true).apply();
            resetAndListen();
        }
    }

    /**
     * Order matters here: prefs are read before anything that uses them, the initial view state is
     * set before the listeners exist, and the recognizer is created 10 ms later through
     * showSpeechDialog.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        prefs = GlobalApplication.getPreferences(getContext());
        prefsEditor = prefs.edit();
        binding.searchView.setIconifiedByDefault(false);
        binding.searchView.setQueryHint(getString(R.string.enter_search_term_hint));
        // The SearchView's built-in close button is found by its framework resource name, because
        // it has no id in this layout.
        int searchCloseBtnId = binding.searchView.getContext().getResources()
                .getIdentifier("android:id/search_close_btn", null, null);

        ImageView closeButton = binding.searchView.findViewById(searchCloseBtnId);
        // Posting waits until the voice button has been laid out, so its width is known for the
        // margin.
        binding.voiceSearchButton.post(() -> adjustCloseButtonMargin(closeButton));
        binding.searchHintLayout.setVisibility(View.VISIBLE);
        binding.noResultsLayout.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);

        binding.recipeRadioButton.setChecked(recipeMode);
        binding.ingredientRadioButton.setChecked(!recipeMode);
        new Handler().postDelayed(() -> showSpeechDialog(), 10L);

        setupListeners();
    }


    // ------------------------------------------------------------------------------------------
    /// Inner Task Classes
    /// ------------------------------------------------------------------------------------------


    private class SearchQueryTask extends AsyncTask {
        /**
         * SearchQueryTask runs a query off the UI thread and then publishes found into results.
         * The context is used only for the ingredient query.
         */
        private final Context context;
        private final String query;
        /**
         * Set only when the name search found nothing and the soundex search found something;
         * showResults uses it to show the similar-results label.
         */
        private boolean hasFallbackResults;
        private List found = new ArrayList();

        public SearchQueryTask(Context context, String query) {
            this.context = context;
            this.query = query;
            hasFallbackResults = false;
        }

        /**
         * Recipe mode tries an exact name search first and falls back to the soundex search only
         * when that returns null or an empty list. Ingredient mode runs the ingredient list query.
         * It always returns null; the real output is found.
         */
        protected String queryRecipes(Void... params) {
            found = new ArrayList();
            try {
                if (recipeMode) {
                    found = RecipeDatabase.getInstance(getActivity()).searchRecipesByName(query);
                    if (found == null || found.size() == 0) {
                        found = RecipeDatabase.getInstance(getActivity()).searchRecipesBySoundex(query);
                        if (found != null && found.size() > 0) {
                            hasFallbackResults = true;
                        }
                    }
                } else {
                    found = RecipeDatabase.getInstance(context).searchIngredientsList(query);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread. It replaces the shared results even when the fragment is
         * detached, but touches views only while an activity is attached.
         */
        protected void showQueryResults(String result) {
            super.onPostExecute(result);
            results = found;
            try {
                if (getActivity() != null) {
                    binding.progressBar.setVisibility(View.GONE);
                    showResults(results, hasFallbackResults);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Raw AsyncTask types: doInBackground and onPostExecute only forward to the typed helpers,
         * casting the null result to String.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            return queryRecipes((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            showQueryResults((String) result);
        }

        /**
         * The progress bar shows for each query and is hidden again by showResults.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Looks up recipe ids for the tapped ingredient in the background. On the UI thread it then
     * either opens the filtered recipe list or offers a premium upgrade or a rewarded video,
     * depending on the stored use count.
     */
    public class IngredientSearchTask extends AsyncTask
    {
        ArrayList matches;
        /**
         * Passed as the second argument of the base-ingredient query in doInBackground.
         */
        int dailyLimit = 2;
        SearchResultItem item;

        public IngredientSearchTask(SearchResultItem item) {
            this.item = item;
        }

        @Override
        protected Object doInBackground(Object... objects) {
            matches = RecipeDatabase.getInstance(getContext()).getRecipeIdsByBaseIngredient(item.getName(), dailyLimit);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // When the fragment is no longer attached, nothing else runs, including the tag upload
            // and view updates.
            if (getContext()==null)
                return;

            binding.progressBar.setVisibility(View.GONE);

            // Gate trace without premium: a count of 0 is even, so the list opens and the count
            // becomes 1. A count of 1 is odd, so the limit dialog appears and the count stays 1.
            // After a rewarded video the count returns to 0, so the next search is allowed again.
            // Premium users always pass and still increment the count.
            if (matches!=null && matches.size()!=0) {

                // Get Current Usage or Use-count for Today

                int currentUsageToday = prefs.getInt("ingredient_search_daily_use_value", 0);


                // Check user entitlement ::
                // Users without a daily limit may always search.
                // Others may search only while the use-count is even.


                if (GlobalApplication.isNoDailyLimitPremium(prefs) || (currentUsageToday % 2 == 0)) {

                    // If the user is entitled then increase the use count (Or use-value ) for today
                    prefs.edit().putInt("ingredient_search_daily_use_value", currentUsageToday + 1).apply();

                    // Show the Search Results Now
                    openRecipeList();

                } else { // User has crossed the daily limit of access

                    // Make sure the rewarded ads helper is initialized

                    HomeActivity.ensureHelperInitialized(getContext());

                    // Provide the option to upgrade and pay or watch video
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.limit_over_title)
                            .setMessage( R.string.turbo_search_limit_over)
                            .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) ->openPremiumPage(dialog, which))
                            .setNegativeButton(R.string.watch_video, (dialog, which) ->watchVideoForAccess(dialog, which))
                            .show();

                }
            }
            else
            {
                // No matching ids shows a toast, but the ingredient is still recorded as a user
                // tag below.
                AppUtils.showToast(getActivity(), R.string.no_recipes_found);
            }
            // The tapped ingredient's id is saved as a base_ingredient tag for every finished
            // lookup, whatever the gate decided. Failures are only printed.
            try {
                ArrayList<TagsKeyVal> tags = new ArrayList<>();
                ArrayList<String> ids = new ArrayList<>();
                ids.add(String.valueOf(item.getId()));
                tags.add(new TagsKeyVal(ids, "base_ingredient"));
                FirestoreHelper.saveUserTags(tags);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Restores the list that onPreExecute hid.
            binding.resultsListView.setVisibility(View.VISIBLE);
        }


        /**
         * Opens RecipeListActivity filtered only by the tapped ingredient name under base_ing. It
         * does not touch the use count, so callers must update it themselves.
         */
        private void openRecipeList()
        {

            // Get the selected Keyword
            // Create the filter and pass the Keyword in the filter
            // Open the list

            Bundle bundle = new Bundle();
            RecipeFrom recipeFrom;

            // Filters Parameter :  Base Ingredient
            HashMap filters = new HashMap<>();
            ArrayList<String> baseIng = new ArrayList<>();
            baseIng.add(item.getName());
            filters.put("base_ing", baseIng);
            recipeFrom = new RecipeFrom.RecipeFromBuilder("bkFromCourseList")
                    .setFilters(filters)
                    .build();

            bundle.putParcelable("recipe_from_parcelable", recipeFrom);
            bundle.putString("title", getString(R.string.search_look_up_by_text));
            Intent intent = new Intent(getActivity(), RecipeListActivity.class);
            intent.putExtras(bundle);

            SimpleSearchFragment.this.startActivity(intent);
        }
        /**
         * Positive dialog button: opens the store page for the premium package.
         */
        private void openPremiumPage(DialogInterface dialogInterface, int i)
        {
            AppUtils.openPlayStore(getContext(), "com.ma.chefchili.premium");
        }

        ///  on Daily Limit - Ads and Data Resetting Code
        private void resetUsageAndRetry()
        {
            // 1. Reset Search Use Count
            prefs.edit().putInt("ingredient_search_daily_use_value", 0).apply();

            // 2. Open the recipe list
            new Handler().postDelayed(()->openRecipeList(), 100L);


        }

        /**
         * Negative dialog button: shows a rewarded ad only when the internet check passes and the
         * shared ad manager exists, and otherwise does nothing. The ad's callback,
         * resetUsageAndRetry, sets the count to 0 and opens the list 100 ms later.
         */
        private void watchVideoForAccess(DialogInterface dialog, int which)
        {
            // Show a rewarded ad and open the recipe list afterwards
            if (AppUtils.checkInternet(getContext(), true)) {
                RewardedAdsManager sessionControl = HomeActivity.rewardedAdsManager;

                if (sessionControl != null) {
                    sessionControl.showRewardedAd(getActivity(),()->resetUsageAndRetry());
                }
            }

        }


        /**
         * Hides the list while the lookup runs; onPostExecute and cancelIngredientSearch both make
         * it visible again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.resultsListView.setVisibility(View.GONE);
        }

    }
}
