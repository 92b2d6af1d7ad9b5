/*
 * Lets the user collect ingredients by typing or speaking, shows matching ingredients from the
 * recipe database, and keeps a live count of recipes that use the chosen set. On the cook button,
 * the search key or a shake, the chosen items fly into a bowl and RecipeListActivity opens
 * filtered by their names. onCreate runs a session check, binds the layout and builds adapters,
 * the speech dialog, listeners and the sensor list. IngredientSearchTask replaces suggestions,
 * while onSuggestionSelected and onIngredientRemoved change selectedIngredients and start
 * RecipeCountTask, whose recipeCount gates the cook button. A counter in shared preferences allows
 * non-premium users two submissions until it is reset by a rewarded video.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AbstractRecipeSearchBinding;
import app.recipes.db.RecipeDatabase;
import app.adapters.CookWithAdapter;
import app.adapters.SelectedIngredientAdapter2;
import app.torlenia.BackgroundTask;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.seltavik.cc.northIndia.R;

import listeners.AnimationEndListener;
import listeners.ItemClickListener;

import model.CookWithItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This activity shows the selected ingredients, recipe suggestion list and cook button.
 */
public class CookWithActivity extends BaseNavigationActivity implements SensorEventListener {

    /* This variable stores whether the keyboard is visible or not */
    protected boolean keyboardVisible = false;
    /**
     * Generated binding for cook_with_layout, assigned in bindLayout. Every view access below goes
     * through it, so it must be set before initViews or any listener runs.
     */
    AbstractRecipeSearchBinding binding;
    /**
     * Inner text field of the SearchView, found by the framework name android:id/search_src_text
     * in initViews. setupListeners attaches the keyboard action listener to it, so the lookup must
     * come first.
     */
    private EditText searchText;
    /**
     * Remove callback given to every SelectedIngredientAdapter2. setupListeners assigns it, and
     * setupAdapters calls setupListeners before building the first adapter, so that adapter
     * receives a non-null listener.
     */
    private ItemClickListener removeListener;
    /**
     * Ingredients in the order the user picked them. The adapter and RecipeCountTask hold this
     * same list object, so changes made here are what they read.
     */
    private final ArrayList<CookWithItem> selectedIngredients = new ArrayList<>();
    /**
     * Rows currently backing suggestionList. IngredientSearchTask replaces the whole reference,
     * and onSuggestionSelected reads it by list position, so it must match what the list shows.
     */
    private List suggestions = new ArrayList();
    private CookWithAdapter suggestionAdapter;
    private SelectedIngredientAdapter2 recipeAdapter;
    private SpeechRecognizer speechRecognizer;
    /**
     * Limits the "not available" toast to once per typed query; onSearchTextChanged clears it when
     * the query becomes empty.
     */
    private boolean notFoundShown = false;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private List sensors;
    /**
     * One handler shared by all speech-dialog dismiss timers. Callers clear its pending callbacks
     * before posting, so only the newest timer fires. It is created in onReadyForSpeech, so before
     * the first ready event the cross button and onResults schedule nothing.
     */
    private Handler timeoutHandler;
    /**
     * Set to this when the cook animation begins and cleared in onDestroy. animateOutItem and
     * onAnimationsFinished check it, so no animation or search starts after destruction.
     */
    Context activeContext;

    /**
     * Result of the latest RecipeCountTask. onCookWithClicked refuses to continue while it is 0.
     */
    private int recipeCount = 0;
    private String languageCode; // Cached language code

    /**
     * Holds the set built by the latest animateOutItem call; onDestroy cancels this set.
     */
    private AnimatorSet animatorSet;
    /**
     * True from beginVoiceSearch until the first non-empty query change. It lets recognized text
     * start a search even though the keyboard is hidden.
     */
    private boolean voiceSearchPending;
    /**
     * Set by setupAdapters. onPause and onResume touch sensorManager and sensors only when it is
     * true, because those stay null when onCreate returns early.
     */
    private boolean initialized;
    /**
     * Retryable recognition errors in the current voice session; onError retries while it is below
     * 3. beginVoiceSearch resets it to 0, and back press and the dialog's cross set it to 3 so
     * later errors no longer retry.
     */
    private int voiceErrorCount;
    /**
     * Lets a shake press the cook button only while the activity is in the foreground.
     */
    private boolean isResumed = false;

    /**
     * Previous accelerometer reading, compared with each new one in onSensorChanged.
     */
    private float lastX, lastY, lastZ;
    /**
     * False until a baseline reading is stored; setupAdapters clears it so the next reading
     * becomes the baseline.
     */
    private boolean hasLastSensorValues;
    /**
     * Counts readings in which the x change beat the y change. It is reset only after it triggers
     * a click, so the six readings need not be consecutive.
     */
    private int shakeCount;

    /* Animate selected ingredients into bowl */
    private void animateOutItem(View item, final int index, final AnimationEndListener listener) {
        // getChildAt returns null when selectedList has fewer child views than the adapter count.
        // That item is then skipped, and its listener never runs.
        if (item == null) {
            return;
        }
        animatorSet = new AnimatorSet();
        View sourceView = item;

        // The screen height sets the vertical end point, so items stop a fixed distance above the
        // bottom of the display.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        /*Fly ingredient in cook bowl*/

        float dist = binding.cookButton.getWidth() / 2.0f;

        ObjectAnimator firstanim;
        // Even and odd indexes use opposite signs for item.getX(). Example with dist 150 and width
        // 200: an even item at x 0 targets 150+0-200 = -50, and an odd item at x 200 targets
        // 150-200-200 = -250.
        if (index % 2 == 0) {
            firstanim = ObjectAnimator.ofFloat(sourceView, "translationX",
                    new float[]{dist + item.getX() - item.getWidth()});
        } else {
            firstanim = ObjectAnimator.ofFloat(sourceView, "translationX",
                    new float[]{dist - item.getX() - item.getWidth()});
        }

        // Lanes pair up indexes and set both where an item ends and how long its set runs. Index 5
        // gives lane 3: Y runs from getY()-height to size.y-1400, and the duration is 4700-900 =
        // 3800 ms. Index 0 or 1 gives lane 1: it starts at getY(), ends at size.y-300 and lasts
        // 4500 ms.
        int val = getAnimationLane(index);
        ObjectAnimator secondanim = ObjectAnimator.ofFloat(sourceView, "translationY",
                new float[]{item.getY() - (val == 1 ? 0 : item.getHeight()), size.y - (val == 1 ? 300 : val * 400 + 200)});

        // Shrinks the item to 40% of its size on both axes during the flight.
        ObjectAnimator thirdAnim = ObjectAnimator.ofPropertyValuesHolder(sourceView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.4f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.4f));

        // All three animators run at once, so the item moves diagonally while shrinking.
        animatorSet.playTogether(firstanim, secondanim, thirdAnim);
        LinearInterpolator interpolator = new LinearInterpolator();
        interpolator.getInterpolation(1);
        animatorSet.setInterpolator(interpolator);
        animatorSet.setDuration(4700 - (val == 1 ? 200 : val * 300));

        /*Hide view from list*/
        animatorSet.addListener(new Animator.AnimatorListener() {

            // Hides the item's cross button when the flight begins, so the remove control does not
            // travel with it.
            @Override
            public void onAnimationStart(Animator arg0) {
                sourceView.findViewById(R.id.cross_button).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            // At the end the item leaves the layout (GONE) and the cook button is shown again. The
            // caller's listener runs last.
            @Override
            public void onAnimationEnd(Animator animator) {
                binding.cookButton.setVisibility(View.VISIBLE);
                sourceView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd();
                }

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        // After onDestroy clears activeContext the set is still built but never started.
        if (activeContext != null) {
            animatorSet.start();
        }
    }

    private void animateAllItems() {
        int i = 0;
        // Marks the animation as live for the activeContext checks in animateOutItem and
        // onAnimationsFinished.
        activeContext = this;
        // Walks adapter positions from last to first and pairs each with the child view at the
        // same index. A failure on one item is printed, and the remaining items still animate.
        for (i = recipeAdapter.getCount() - 1; i >= 0; i--) {
            try {
                View itemView = binding.selectedList.getChildAt(i);
                animateOutItem(itemView, i, () -> {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The wait before the search opens is fixed and does not depend on the item animations
        // ending. Up to three items it is 2500 ms; beyond that it is (count/2)*1300 with integer
        // division, capped at 3200. Example: 4 or 5 items give 2600, and 6 items give 3900, capped
        // to 3200.
        long value = 2500;
        if (recipeAdapter.getCount() > 3) {
            value = (recipeAdapter.getCount() / 2) * 1300;
        }
        if (value > 3200) {
            value = 3200;
        }
        // The search starts from this timer, which can fire before the longest item animation
        // (4500 ms) finishes.
        new Handler().postDelayed(this::onAnimationsFinished, value);
    }

    private void onAnimationsFinished() {
        // Skips the search entirely if the activity was destroyed during the wait. Otherwise it
        // fades out the bowl image and then submits.
        if (activeContext != null) {
            AppUtils.fadeOut(binding.cookImage, () -> submitSearch());
        }
    }

    /*Opens the recipe list for the selected ingredients and counts the daily use*/
    private void submitSearch() {
        Bundle extras = new Bundle();
        // Key "base_ing" maps to the names of all selected ingredients. RecipeCountTask builds the
        // same filter, so the count shown earlier matches the list opened here.
        HashMap map = new HashMap();
        ArrayList arrayList = new ArrayList();
        Iterator itr = selectedIngredients.iterator();
        while (itr.hasNext()) {
            CookWithItem c = (CookWithItem) itr.next();
            arrayList.add(c.getName());
        }
        map.put("base_ing", arrayList);
        RecipeFrom refer = new RecipeFrom.RecipeFromBuilder("Cook With").addFilters(map).build();
        // RecipeListActivity receives the filter under "recipe_from_parcelable" and the title
        // under "title".
        extras.putParcelable("recipe_from_parcelable", refer);
        extras.putString("title", getString(R.string.sub_title_cook_with));
        Intent listActivity = new Intent(this, RecipeListActivity.class);
        listActivity.putExtras(extras);
        startActivity(listActivity);

        AnalyticsTracker.getInstance(this).trackScreen("Cook With submit");
        // Only for users with the daily limit: the counter rises after the launch, and the
        // remaining chances are 2 minus the new value. Example: 0 becomes 1, so the toast shows 1
        // plus the message; 1 becomes 2, so no_more_chances_left is shown. onCookWithClicked
        // blocks once the counter reaches 2.
        if (!(GlobalApplication.isNoDailyLimitPremium(prefs))) {
            prefsEditor.putInt("cook_with_daily_value", prefs.getInt("cook_with_daily_value", 0) + 1).apply();
            int val = (2 - prefs.getInt("cook_with_daily_value", 0));
            if (val == 0) {
                AppUtils.showToastRes(CookWithActivity.this, R.string.no_more_chances_left);
            } else {
                AppUtils.showToastMessage(CookWithActivity.this, val + getString(R.string.cookwith_free_chances_left_msg));
            }
        }
    }

    private int getAnimationLane(int index) {
        // Indexes 0-1 map to lane 1, 2-3 to 2, and so on up to 10-11 mapping to 6. Indexes of 12
        // and above jump to lane 8, and negative indexes fall to the default of 1.
        int val;
        if (index >= 12) {
            val = 8;
        } else {
            switch (index) {
                case 2:
                case 3:
                    val = 2;
                    break;
                case 4:
                case 5:
                    val = 3;
                    break;
                case 6:
                case 7:
                    val = 4;
                    break;
                case 8:
                case 9:
                    val = 5;
                    break;
                case 10:
                case 11:
                    val = 6;
                    break;
                default:
                    val = 1;
                    break;
            }
        }
        return val;
    }

    public void setProgressVisible(boolean visibility) {
        // INVISIBLE rather than GONE, so the bar keeps its space in the layout while hidden.
        binding.progressBar.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void stopSpeechRecognition() {
        try {
            // Stops listening on the UI thread unless the activity is finishing; any exception is
            // printed.
            if (!CookWithActivity.this.isFinishing()) {
                runOnUiThread(() -> stopListeningVoice());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Blocks further retries from recognition errors that arrive after leaving the screen.
        voiceErrorCount = 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the session check fails, the activity is already finishing, so layout and views are
        // skipped. binding stays null and initialized stays false.
        if (checkAccess()) {
            return;
        }
        bindLayout();
        initViews();
    }

    /**
     * Checks the session of the user
     */
    private boolean checkAccess() {
        AppSession.ensureSession();
        // Status 0 sends the user to login, finishes this activity and returns true so onCreate
        // stops. Any other status records the screen view and returns false.
        if (AppSession.sessionStatus == 0) {
            AppSession.redirectToLogin(this);
            finish();
            return true;
        } else {
            AnalyticsTracker.getInstance(this).trackScreen("Cook With Page");
        }
        return false;
    }

    /**
     * Binds the layout for the activity
     */
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.cook_with_layout);
    }

    /* Initializes the preferences and views */
    private void initViews() {
        prefs = getPrefs(this);
        // Single editor shared by every preference write in this activity.
        prefsEditor = prefs.edit();
        setupAdBanner();
        // The launching intent must carry extras; its "title" string becomes the action bar title.
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        setActionBarTitle(title);
        binding.cookImage.setVisibility(View.GONE);
        binding.searchView.setIconifiedByDefault(false);
        // The SearchView's inner text field and close button are looked up by framework resource
        // names and cast to their widget types.
        int id = binding.searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        searchText = (EditText) binding.searchView.findViewById(id);
        int id2 = binding.searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView view2 = (ImageView) binding.searchView.findViewById(id2);

        // In right-to-left layouts the search view content aligns to the end.
        if (AppUtils.isRightToLeft(prefs)) {
            binding.searchView.setGravity(Gravity.END);
        }

        // Posted so that it runs after layout; before that the mic button's width reads as 0.
        binding.micButton.post(() -> {
            adjustCloseButtonMargin(view2);
        });
        binding.selectedList.setHorizontalSpacing(-1);
        binding.recipeCountText.setVisibility(View.GONE);

        setupAdapters();
    }

    private void adjustCloseButtonMargin(ImageView closeButton) {
        // Sets both horizontal margins of the close button to the mic width plus 5 px. A 96 px mic
        // gives 101 on each side. The params object is changed in place, and nothing is done when
        // the button was not found.
        int margin = binding.micButton.getWidth();
        if (closeButton != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    closeButton.getLayoutParams();
            int updatedMargin = margin + 5;
            layoutParams.setMargins(updatedMargin, 0, updatedMargin, 0);
        }
    }

    private void setupAdapters() {
        // Order matters here. The recognizer and dialog are built first, then setupListeners
        // assigns removeListener, and only then is the selected-list adapter created with that
        // listener.
        initialized = true;
        suggestionAdapter = new CookWithAdapter(suggestions);
        binding.suggestionList.setAdapter(suggestionAdapter);
        showSpeechDialog();
        setupListeners();
        recipeAdapter = new SelectedIngredientAdapter2(this, selectedIngredients, removeListener);
        binding.selectedList.setAdapter(recipeAdapter);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getSensorList filters by type, so every entry is an accelerometer. An empty list means
        // no shake support.
        sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

        // Runs only while the first-time flag is set. Finding an accelerometer hides the hint and
        // resets the baseline, and the entry at index 0 clears the flag. With no accelerometer the
        // flag stays set and the hint keeps its layout visibility.
        if (prefs.getBoolean("cook_with_dialog_shown_first_time", true)) {
            for (int i = 0; i < sensors.size(); i++) {
                if (((Sensor) sensors.get(i)).getType() == Sensor.TYPE_ACCELEROMETER) {
                    if (i == 0) {
                        prefsEditor.putBoolean("cook_with_dialog_shown_first_time", false).apply();
                    }
                    binding.hintView.setVisibility(View.GONE);
                    hasLastSensorValues = false;
                }
            }
        }
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search key acts like the cook button. Returning false leaves the field's
        // default action handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            binding.cookButton.performClick();
        }
        return false;
    }

    private void onSearchTextChanged(String query) {
        // Non-empty text counts only while the keyboard is up or a voice result is pending; that
        // first such change consumes the voice flag.
        if (!query.equalsIgnoreCase("") && (keyboardVisible || voiceSearchPending)) {
            voiceSearchPending = false;
            ViewGroup.LayoutParams params = binding.cookButton.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.cookButton.setLayoutParams(params);
            // A single character runs no database search, so the earlier suggestions stay as they
            // were.
            if (query.length() >= 2) {
                new IngredientSearchTask(query).execute();
            }
            setProgressVisible(false);
        } else if (query.equalsIgnoreCase("")) {
            notFoundShown = false;
            suggestions.clear();
            if (selectedIngredients.size()==0) setProgressVisible(true);
            if (!keyboardVisible) {
                ViewGroup.LayoutParams params2 = binding.cookButton.getLayoutParams();
                params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.cookButton.setLayoutParams(params2);
            }
            updateSuggestions(suggestions);
        } else if (!keyboardVisible) {
            ViewGroup.LayoutParams params3 = binding.cookButton.getLayoutParams();
            params3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.cookButton.setLayoutParams(params3);
            updateSuggestions(suggestions);
        }
    }

    private void showSpeechDialog() {

        final Context contextThemeWrapper =
                new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth);
        // The dialog is built here but not shown; onReadyForSpeech shows it. Back and outside
        // touches cannot dismiss it. Every dismissal passes through onSpeechDialogDismissed, which
        // stops listening.
        Dialog dialog = new Dialog(contextThemeWrapper);
        dialog.setContentView(R.layout.speak_now_layout);
        TextView speechStatus = (TextView) dialog.findViewById(R.id.message);
        speechStatus.setText("");
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.cross);
        CookWithActivity activity = this;
        closeButton.setOnClickListener(v -> onSpeechCrossClicked(activity, dialog, v));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dialogInterface -> onSpeechDialogDismissed(dialogInterface));
        AppUtils.pulseScale((ImageView) dialog.findViewById(R.id.speak_bg), 0, 1200);
        // One recognizer for the activity's lifetime. startListeningVoice reuses it, and onDestroy
        // destroys it.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                System.out.println("speechR : " + "onEndOfSpeech");
            }

            @Override
            public void onError(int error) {
                // Retryable errors are audio, network (retried after 3000 ms, following a network
                // error message), network timeout, no match (1000 ms), server and speech timeout
                // (4000 ms); the rest use no delay. Client, permission, busy and unknown codes are
                // not retried.
                boolean tryAgain = true;
                int delay = 0;

                String errorMsg;
                switch (error) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMsg = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorMsg = "ERROR_CLIENT";
                        tryAgain = false;
                        break; // Usually permanent error
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorMsg = "ERROR_INSUFFICIENT_PERMISSIONS";
                        tryAgain = false;
                        break; // Permanent error
                    case SpeechRecognizer.ERROR_NETWORK:
                        errorMsg = "ERROR_NETWORK";
                        Activity ctx = activity;
                        if (ctx != null) AppUtils.showNetworkError(ctx, null);
                        delay = 3000;
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMsg = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorMsg = "ERROR_NO_MATCH";
                        delay = 1000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorMsg = "ERROR_RECOGNIZER_BUSY";
                        tryAgain = false;
                        break; // Permanent (busy)
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMsg = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorMsg = "ERROR_SPEECH_TIMEOUT";
                        delay = 4000;
                        break;
                    default:
                        errorMsg = "ERROR_OTHER:" + error;
                        tryAgain = false;
                        break;
                }
                System.out.println("speechR : " + "onError " + errorMsg);

                // Each retryable error is counted. The first two retry after their delay, and the
                // third dismisses the dialog, which stops listening. Example: two no-match errors
                // each retry after 1000 ms, and a third closes the dialog. Non-retryable errors
                // neither count nor close the dialog.
                if (tryAgain) {
                    voiceErrorCount++;
                    if (voiceErrorCount < 3) {
                        new Handler().postDelayed(() -> startSpeechRecognition(), delay);
                    } else {
                        Activity ctx = activity;
                        if (ctx != null && !ctx.isFinishing()) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                System.out.println("speechR : " + "onEvent");
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                System.out.println("speechR : " + "onPartialResults");
                // Each partial result restarts listening with a fresh intent.
                startSpeechRecognition();
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : " + "onReadyForSpeech");
                Activity ctx = activity;
                // Each ready event clears the status text, shows the dialog and restarts an
                // 8-second window, after which the dialog is dismissed unless a later event
                // replaces the timer.
                if (ctx != null && !ctx.isFinishing() && dialog != null) {
                    speechStatus.setText("");
                    dialog.show();
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacksAndMessages(null);
                    } else {
                        timeoutHandler = new Handler();
                    }
                    timeoutHandler.postDelayed(() -> {
                        Activity ctx2 = activity;
                        if (ctx2 != null && !ctx2.isFinishing()) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }, 8000);
                }
            }

            @Override
            public void onResults(Bundle results) {
                if (results != null) {
                    // Only the top match is used; the intent asks for one result.
                    ArrayList<String> resultsSpeech = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (resultsSpeech != null && resultsSpeech.size() > 0) {
                        String s = resultsSpeech.get(0);
                        System.out.println("speechR : " + "onResults recognised text: [" + s.trim() + "]");
                        try {
                            speechStatus.setText(s);
                            // Sets the query without submitting. This fires onQueryTextChange, and
                            // because voiceSearchPending is true the text is searched even with
                            // the keyboard hidden.
                            binding.searchView.setQuery(s, false);
                            AnalyticsTracker.getInstance(activity).trackEvent("user_action", "voice search used", "from cook with");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Swaps the 8-second timer for a 200 ms one, so the recognized text stays
                        // visible briefly before the dialog closes.
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacksAndMessages(null);
                            timeoutHandler.postDelayed(() -> {
                                if (!activity.isFinishing()) {
                                    dialog.dismiss();
                                }
                            }, 200);
                        }

                    }
                }
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }
        });
    }

    private void onSpeechCrossClicked(Activity activity, Dialog dialog, View v) {
        // Blocks retries, then dismisses the dialog through the shared handler after 10 ms, which
        // also drops any pending timeout.
        voiceErrorCount = 3;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.postDelayed(() -> {
                if (activity != null && !activity.isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }, 10);
        }
    }

    private void onSpeechDialogDismissed(DialogInterface dialogInterface) {
        // Every dismissal route (timers, error limit, cross) ends here, so recognition always
        // stops when the dialog closes.
        stopSpeechRecognition();
    }

    private void setupListeners() {
        searchText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> onSearchEditorAction(v, actionId, event));
        (binding.searchView.getViewTreeObserver()).addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Removes itself before resizing and re-adds itself in a post. The size changes it
            // makes therefore do not call it again in the same pass. With the keyboard visible the
            // content container collapses to 0×0. With it hidden, the container is restored for
            // non-premium users and left unchanged for premium users. keyboardVisible is read by
            // onSearchTextChanged and onCookWithClicked.
            public void onGlobalLayout() {
                ((binding.searchView.getViewTreeObserver())).removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = binding.contentContainer.getLayoutParams();
                if (AppUtils.isKeyboardVisible(binding.searchView.getRootView())) {
                    keyboardVisible = true;
                    params.height = 0;
                    params.width = 0;
                    binding.contentContainer.setLayoutParams(params);
                } else {
                    keyboardVisible = false;
                    if (!GlobalApplication.isPremiumUser(prefs)) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        binding.contentContainer.setLayoutParams(params);
                    }
                }
                binding.contentContainer.requestLayout();
                binding.searchView.post(() -> (binding.searchView.getViewTreeObserver()).addOnGlobalLayoutListener(this));
            }
        });
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is routed to the cook button, so it passes the same checks as a tap.
                binding.cookButton.performClick();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                onSearchTextChanged(query);
                return false;
            }
        });


        // Set a click listener
        binding.micButton.setOnClickListener(view -> onMicClicked(view));
        binding.suggestionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // Starting a touch scroll of the suggestions clears the search field's focus.
                if (arg1 == SCROLL_STATE_TOUCH_SCROLL) {
                    binding.searchView.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }
        });
        binding.cookButton.setOnClickListener(view -> onCookWithClicked(view));
        // Must be assigned before any SelectedIngredientAdapter2 is created.
        removeListener = (View view, int index) -> {
            onIngredientRemoved(view, index);
        };
        binding.suggestionList.setOnItemClickListener((parent, view, position, id) -> {
            onSuggestionSelected(parent, view, position, id);
        });
    }

    private void onMicClicked(View view) {
        // Voice search needs the network. Without audio permission it requests it with code 2022,
        // and onRequestPermissionsResult starts the search if the user grants it.
        if (!AppUtils.isNetworkAvailable(this, true))
            return;
        AnalyticsTracker.getInstance(this).trackEvent("user_action", "voice search clicked", "from cook with");
        if (AppUtils.hasAudioPermission(this)) {
            beginVoiceSearch();
        } else {
            AppUtils.requestAudioPermission(this, 2022);
        }
    }

    private void beginVoiceSearch() {
        try {
            // Starts a fresh session: the retry count goes to 0, the query is cleared, the
            // keyboard is hidden, and the flag is set so recognized text is searched.
            voiceErrorCount = 0;
            binding.searchView.setQuery("", false);
            AppUtils.hideKeyboard(this);
            voiceSearchPending = true;
            startSpeechRecognition();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startSpeechRecognition() {
        try {
            // Listening is started on the UI thread and only while the activity is not finishing.
            if (!CookWithActivity.this.isFinishing()) {
                runOnUiThread(() -> startListeningVoice(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onSuggestionSelected(AdapterView parent, View view, int position, long id) {
        boolean itemAdded = false;
        CookWithItem i;

        // Duplicates are matched by name, ignoring case. A repeat shows a toast and is not added
        // again.
        Iterator itr = selectedIngredients.iterator();
        while (itr.hasNext()) {
            i = (CookWithItem) itr.next();
            if (i.getName().equalsIgnoreCase(((CookWithItem) suggestions.get(position)).getName())) {
                AppUtils.showToastRes(CookWithActivity.this, R.string.ingredient_already_added);
                itemAdded = true;
                break;
            }
        }
        if (!itemAdded) {
            selectedIngredients.add((CookWithItem) suggestions.get(position));
            // A new adapter is built and attached, so the grid is redrawn from the full list.
            recipeAdapter = new SelectedIngredientAdapter2(CookWithActivity.this, selectedIngredients, removeListener);
            binding.selectedList.setAdapter(recipeAdapter);
            setProgressVisible(false);
            try {
                // Stores the chosen ingredient's id as a "base_ingredient" user tag; a failure is
                // printed and does not block the selection.
                List<TagsKeyVal> listTagKeyVal = new ArrayList<>();
                List<String> list = new ArrayList<>();
                list.add(((CookWithItem) suggestions.get(position)).getId() + "");
                listTagKeyVal.add(new TagsKeyVal(list, "base_ingredient"));
                UserSession.saveUserTags(listTagKeyVal);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Clearing the query runs the empty branch of onSearchTextChanged, which empties and hides
        // the suggestions. The chosen row was already read from suggestions before this point.
        binding.searchView.setQuery("", false);
        if (selectedIngredients.size() > 0) {
            binding.recipeCountText.setVisibility(View.VISIBLE);
            // Refreshes the recipe count in the background; the cook button's look is updated when
            // it finishes.
            new RecipeCountTask(selectedIngredients).execute();
        } else {
            binding.recipeCountText.setVisibility(View.GONE);
            binding.cookButton.setBackground(ContextCompat.getDrawable(CookWithActivity.this, R.drawable.cook_with_button_selector_disabled));
        }
    }

    private void onIngredientRemoved(View view, int position) {
        // The position comes from the adapter's remove callback. The existing adapter is notified
        // rather than replaced.
        selectedIngredients.remove(position);
        if (selectedIngredients.size()==0) setProgressVisible(true);
        recipeAdapter.notifyDataSetChanged();
        if (selectedIngredients.size() > 0) {
            binding.recipeCountText.setVisibility(View.VISIBLE);
            new RecipeCountTask(selectedIngredients).execute();
        } else {
            binding.recipeCountText.setVisibility(View.GONE);
            binding.cookButton.setBackground(ContextCompat.getDrawable(CookWithActivity.this, R.drawable.cook_with_button_selector_disabled));
        }
    }

    private void onCookWithClicked(View view) {
        // Checks run in order: at least one ingredient, a nonzero recipe count, then the daily
        // limit.
        if (selectedIngredients.size() > 0) {
            if (recipeCount == 0) {
                AppUtils.showToastRes(this, R.string.no_recipes_found);
                return;
            }
            // Users without the premium exemption pass while the counter is 0 or 1 and are blocked
            // at 2.
            if ((GlobalApplication.isNoDailyLimitPremium(prefs)) || prefs.getInt("cook_with_daily_value", 0) < 2) {
                int delay = 100;
                // Closing the keyboard first gets a 300 ms wait instead of 100 before the bowl
                // animation starts.
                if (keyboardVisible) {
                    AppUtils.hideKeyboard(CookWithActivity.this);
                    delay = 300; // Wait a bit if keyboard is open
                }
                binding.cookButton.setVisibility(View.GONE);
                new Handler().postDelayed(() -> showCookAnimation(), delay);
            } else {
                // When the limit is reached, the bowl is hidden, the suggestions are emptied and
                // the selected list is refreshed. Then a dialog offers the premium purchase or a
                // rewarded video.
                binding.cookImage.setVisibility(View.GONE);
                suggestions.clear();
                if (selectedIngredients != null && selectedIngredients.size() > 0) {
                    binding.selectedList.setAdapter(recipeAdapter);
                }
                recipeAdapter.notifyDataSetChanged();
                HomeActivity.ensureHelperInitialized(CookWithActivity.this);
                CookWithActivity activity = this;
                new AlertDialog.Builder(CookWithActivity.this)
                        .setTitle(R.string.daily_limit_over)
                        .setMessage(R.string.cook_with_per_day_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> {
                            activity.openPremiumPurchase(dialog, which);
                        })
                        .setNegativeButton(R.string.watch_video, (dialog, which) -> {
                            activity.watchRewardVideo(dialog, which);
                        })
                        .show();
            }
        } else {
            AppUtils.showToastRes(CookWithActivity.this, R.string.add_any_ingredients_to_view_desired_recipes);
        }
    }

    private void watchRewardVideo(DialogInterface dialog, int which) {
        // Runs only with the network available and HomeActivity's shared rewarded manager present.
        // The reward callback resets the counter.
        if (AppUtils.isNetworkAvailable(CookWithActivity.this, true) && HomeActivity.rewardedAdsManager != null) {
            HomeActivity.rewardedAdsManager.showRewardedAd(this, () -> {
                resetDailyCount();
            });
        }
    }

    private void resetDailyCount() {
        // Setting the counter to 0 gives two more submissions.
        prefsEditor.putInt("cook_with_daily_value", 0).apply();
    }

    private void openPremiumPurchase(DialogInterface dialog, int which) {
        AppUtils.openPremiumActivity(this, "com.ma.chefchili.premium");
    }

    private void showCookAnimation() {
        // The bowl fades in over 1400 ms, and then the items start flying.
        AppUtils.fadeIn(binding.cookImage, 1400, () -> {
            animateAllItems();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest animator set, releases the recognizer and clears activeContext, so
        // delayed callbacks skip their work.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        activeContext = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request 2022 is the audio request from onMicClicked. A grant stores
            // enableVoiceCommand as true and starts voice search. A denial stores false and, on
            // newer platform versions, counts denials and may prompt for settings.
            case 2022:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefsEditor.putBoolean("enableVoiceCommand", true).apply();
                    beginVoiceSearch();
                } else {
                    prefsEditor.putBoolean("enableVoiceCommand", false).apply();
                    if (AppUtils.isAtLeastR()) {
                        AppUtils.countAndPromptSettings(this, "record_audio_permission_deny_count", R.string.permission_record_audio_msg, R.drawable.voice_recorder);
                    }
                }
                return;
            case 53322:
                // For request 53322 it increments the storage denial count, marks the request as
                // asked, and reruns setupAdapters, which rebuilds the adapters, recognizer and
                // listeners.
                prefsEditor.putInt("storage_permission_deny_count", prefs.getInt("storage_permission_deny_count", 0) + 1)
                        .putBoolean("is_read_external_storage_asked", true).apply();
                setupAdapters();
                return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // The listener is removed only when setupAdapters ran, so sensorManager is not null here.
        if (initialized)
            sensorManager.unregisterListener((SensorEventListener) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Restores the normal state when returning, such as after the recipe list opened: the cook
        // button is shown and the bowl is hidden.
        binding.cookButton.setVisibility(View.VISIBLE);
        binding.cookImage.setVisibility(View.GONE);
        if (selectedIngredients == null || selectedIngredients.size() <= 0) {
            binding.recipeCountText.setText("");
        }
        if (initialized) {
            if (selectedIngredients != null && selectedIngredients.size() > 0) {
                // Attaching the adapter again rebuilds the grid's child views, so items that were
                // set to GONE by the fly-out animation are shown again.
                binding.selectedList.setAdapter(recipeAdapter);
            }
            if (recipeAdapter != null)
                recipeAdapter.notifyDataSetChanged();

            Iterator sensor_iterator = sensors.iterator();
            while (sensor_iterator.hasNext()) {
                Sensor s = (Sensor) sensor_iterator.next();
                // Registers this activity for the default accelerometer at UI rate for each
                // accelerometer entry. onPause removes it.
                if (s.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    sensorManager.registerListener((SensorEventListener) this, accelerometer, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
    }

    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The first reading only sets the baseline.
        if (!hasLastSensorValues) {
            lastX = x;
            lastY = y;
            lastZ = z;
            hasLastSensorValues = true;
        } else {
            float diffX = Math.abs(lastX - x);
            float diffY = Math.abs(lastY - y);
            float diffZ = Math.abs(lastZ - z);

            // Changes under 7 on x or y count as 0. A reading counts as a shake when the x change
            // beats the y change. Example: x moves 9 and y moves 3, so y becomes 0 and the reading
            // counts. x moves 5 and y moves 2, so both are 0 and it does not count.
            if (diffX < 7) {
                diffX = 0;
            }
            if (diffY < 7) diffY = 0;

            lastX = x;
            lastY = y;
            lastZ = z;

            if (diffX > diffY) {
                shakeCount++;
                // The sixth counted reading while resumed clicks the cook button and resets the
                // count. While paused the count keeps growing, so the next counted reading after
                // resuming fires.
                if (shakeCount >= 6 && isResumed) {
                    binding.cookButton.performClick();
                    shakeCount = 0;
                }
            }
        }
    }

    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /* THis service get the count of available Recipes from a different thread */
    public class RecipeCountTask extends BackgroundTask {

        /**
         * The same list object that was passed in, so it reflects selection changes made while the
         * task runs.
         */
        private final ArrayList ingredients;

        public RecipeCountTask(ArrayList selectedIngredients) {
            this.ingredients = selectedIngredients;
        }

        @Override
        protected void doInBackground() {
            // Builds the same "base_ing" name filter as submitSearch and writes the result
            // straight into the activity's recipeCount.
            HashMap map = new HashMap();
            ArrayList arrayList = new ArrayList();
            ArrayList selectedIngredients = this.ingredients;
            Iterator itr = selectedIngredients.iterator();
            while (itr.hasNext()) {
                CookWithItem c = (CookWithItem) itr.next();
                arrayList.add(c.getName());
            }
            map.put("base_ing", arrayList);
            RecipeFrom refer = new RecipeFrom.RecipeFromBuilder("Cook With").addFilters(map).build();
            recipeCount = RecipeDatabase.getInstance(CookWithActivity.this).countRecipes(refer);
        }

        @Override
        protected void onPostExecute() {
            // A positive count shows the formatted number with its label. The button gets the
            // enabled look only while it is visible, so it is left alone during the cook
            // animation. A zero count shows the no-recipes text and the disabled look.
            if (recipeCount > 0) {

                String txt = AppUtils.formatCountPlus(recipeCount) + " " + getString(R.string.cookwith_recipe_found);
                binding.recipeCountText.setText(txt);
                if (binding.cookButton.getVisibility() == View.VISIBLE) {
                    binding.cookButton.setBackground(ContextCompat.getDrawable(CookWithActivity.this, R.drawable.cook_with_button_selector_enabled));
                }

            } else {
                binding.recipeCountText.setText(R.string.no_recipes_found);
                binding.cookButton.setBackground(ContextCompat.getDrawable(CookWithActivity.this, R.drawable.cook_with_button_selector_disabled));
            }
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /* THis service searches ingredient list from a different thread */
    public class IngredientSearchTask extends BackgroundTask {

        private final String query;

        public IngredientSearchTask(String query) {
            this.query = query;
        }

        @Override
        protected void doInBackground() {
            // Replaces the whole suggestions reference with the database result for this query and
            // the current selection.
            suggestions = RecipeDatabase.getInstance(CookWithActivity.this).searchBaseIngredients(query, selectedIngredients);
        }

        @Override
        protected void onPostExecute() {
            /* Show message that no ingredients found */
            if (suggestions.size() == 0 && !notFoundShown) {
                notFoundShown = true;
                AppUtils.showToastRes(CookWithActivity.this, R.string.this_ingredient_is_not_available);
            }
            updateSuggestions(suggestions);
        }

        @Override
        protected void onPreExecute() {

        }
    }

    private void updateSuggestions(List<?> suggestions) {
        // A fresh adapter each time. The list becomes INVISIBLE when empty, so it keeps its space.
        suggestionAdapter = new CookWithAdapter(suggestions);
        binding.suggestionList.setAdapter(suggestionAdapter);
        binding.suggestionList.setVisibility(suggestions.size() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /* This method starts listening for speech if recognition is available */
    private void startListeningVoice(Activity act) {
        // When recognition is unavailable, the toast appears only if audio permission was granted
        // earlier, as recorded in enableVoiceCommand.
        if (SpeechRecognizer.isRecognitionAvailable(act)) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Free-form model, one result, and the cached language code passed as language,
                // preference and only-return extras.
                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getLanguageCode());
                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, getLanguageCode());
                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, getLanguageCode());
                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                try {
                    speechRecognizer.startListening(speechRecognizerIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            if (prefs.getBoolean("enableVoiceCommand", false))
                AppUtils.showToastRes(act, R.string.speech_recognotion_not_available_msg);
        }
    }

    /* This method stops the speech engine*/
    private void stopListeningVoice() {
        // Does nothing before the recognizer exists; failures are printed.
        if (speechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                speechRecognizer.stopListening();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private String getLanguageCode() {
        // Read from preferences once and cached for the activity's lifetime, so later changes
        // apply only to a new instance.
        if (languageCode == null) {
            languageCode = AppUtils.getLanguageCodeSafe(prefs);
        }
        return languageCode;
    }

}
