/*
 * Exercises the recipe detail screen over the shipped English content: serving scaling, the metric
 * or imperial unit choice, favourites and their daily limit, print and share, related recipes and
 * tags, hands-free cooking, review reporting, sign-in and account linking, and the keto phase
 * dialog. Every test starts through prepare or AppHost.launch and opens the detail through open,
 * which sends the same extras a recipe list sends. AppHost.settle follows each tap so that posted
 * work finishes before the assertions run. Daily counters kept in shared preferences are set
 * before the taps that use them and read back afterwards. The two tests that use Firebase sign-in
 * sign out in a finally block.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailActivityTest {

    /**
     * Set by prepare, or directly by the tests that start from home, and used by open and the
     * string lookups, so it must be set before open is called.
     */
    private Application app;

    // The shipped content, as after the language step; the session is running.
    private SharedPreferences prepare() throws Exception {
        // Extraction has to succeed first because every recipe id used below is read from the
        // extracted content. The preferences returned are the ones the screen reads, so values
        // written to them before open take effect.
        app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        return GlobalApplication.getPreferences(app);
    }

    // The detail with the extras a list sends (recipe_id_list, selectedRecipePos).
    private RecipeDetailActivity open(int position, Integer... ids) throws Exception {
        Intent intent = new Intent(app, RecipeDetailActivity.class);
        // The id list plus a position picks the recipe shown. For example, open(0, 101, 105) shows
        // 101 with 105 next in the list.
        intent.putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(Arrays.asList(ids)));
        intent.putExtra("selectedRecipePos", position);
        // setup runs create, start and resume, and settle then finishes the recipe loading the
        // screen starts.
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
        AppHost.settle();
        return detail;
    }

    // Taps the item of a list that shows the given text, as a person would (the press animation runs out).
    private static void tap(RecyclerView list, String text) throws Exception {
        // Every child that shows the text is clicked, not just the first. Only attached children
        // are seen, so the item must be laid out on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
            }
        }
        AppHost.settle();
    }

    /**
     * Collects every TextView under a view depth-first. The tag test needs the views themselves to
     * reach their spans, which the plain strings from AppHost.texts do not keep.
     */
    private static List<TextView> textViews(android.view.View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(textViews(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first ListView found depth-first, or null if there is none. It is used on the
     * report popup's content, where the ListView is nested.
     */
    private static ListView list(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns all text shown anywhere in the activity's window.
     */
    private static List<String> shown(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView());
    }

    // Servings 4 -> 8 double the quantities; the unit question of the first visit sets the metric system.
    @Test
    public void servingsScaleTheQuantitiesAndTheUnitChoiceIsKept() throws Exception {
        SharedPreferences prefs = prepare();
        // A first visit with the unit question not yet asked makes the detail ask it; the positive
        // answer is clicked next.
        prefs.edit().putBoolean("first_time_home_load_recipe_details", true).putBoolean("is_mks_system_asked", false).apply();
        RecipeDetailActivity detail = open(0, 101);
        // The positive answer stores mks_system_enabled, after which the ingredient list shows 250
        // gram for the recipe's 4 servings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(prefs.getBoolean("mks_system_enabled", false));
        assertTrue(AppHost.texts(detail.binding.rvIngredients).contains("250 gram"));

        // Spinner position 7 is the 8 servings the test expects, double the 4 the quantities are
        // given for, so 250 gram becomes 500 gram.
        detail.binding.spinnerServe.setSelection(7);
        AppHost.settle();
        List<String> ingredients = AppHost.texts(detail.binding.rvIngredients);
        assertTrue(ingredients.toString(), ingredients.contains("500 gram"));
        // In an ingredient row the displayed quantity comes right before the base gram text, so
        // indexOf minus one finds it: 500 gram shows as "500 g" in metric.
        assertEquals("500 g", ingredients.get(ingredients.indexOf("500 gram") - 1));
    }

    // A metric user sees the quantities in grams (the units table's "g"); after drawer -> Settings -> imperial
    // (the app restarts) the same recipe shows them in ounces.
    @Test
    public void quantitiesFollowTheUnitSystemChosenInSettings() throws Exception {
        // Starting at home runs the app's normal start path. The returned list holds every
        // activity reached, and the last one is home.
        List<Activity> reached = AppHost.launch("HomeActivity", false);
        app = RuntimeEnvironment.getApplication();
        // Marking the question as already asked keeps the unit dialog from appearing when the
        // detail opens.
        GlobalApplication.getPreferences(app).edit().putBoolean("mks_system_enabled", true).putBoolean("is_mks_system_asked", true).apply();
        List<String> metric = AppHost.texts(open(0, 101).binding.rvIngredients);
        assertEquals("250 g", metric.get(metric.indexOf("250 gram") - 1));

        ((HomeActivity) reached.get(reached.size() - 1)).onNavigationItemSelected(new RoboMenuItem(R.id.nav_settings));
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.radio_lps).performClick();
        // Choosing imperial restarts the app at the splash screen, so the next detail opened reads
        // the new preference.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        List<String> imperial = AppHost.texts(open(0, 101).binding.rvIngredients);
        // 250 gram in ounces is 250 / 28.35 = 8.82, shown with one decimal as "8.8 ounce".
        assertEquals("8.8 ounce", imperial.get(imperial.indexOf("250 gram") - 1));
    }

    // From home: a favourite shows in the drawer's favourites list, and leaves it when it is removed.
    @Test
    public void favouriteShowsInTheDrawersFavouritesListUntilRemoved() throws Exception {
        List<Activity> reached = AppHost.launch("HomeActivity", false);
        HomeActivity home = (HomeActivity) reached.get(reached.size() - 1);
        app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        // The daily favourite counter starts at 0, so the tap stays under the limit and must raise
        // the counter to 1.
        prefs.edit().putInt("edubank_daily_value", 0).apply();
        RecipeDetailActivity detail = open(0, 101, 105);
        detail.binding.rlFavouriteIcon.performClick();
        AppHost.settle();
        assertEquals(1, prefs.getInt("edubank_daily_value", 0));

        // The drawer's favourites item starts the list activity, which is then built by hand from
        // that intent.
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_favourites));
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity favourites = Robolectric.buildActivity(RecipeListActivity.class, intent).setup().get();
        AppHost.settle();
        assertTrue(shown(favourites).toString(), shown(favourites).contains("Paneer Butter Masala"));
        // Recipe 105 is in the id list but was never marked, so it must not appear.
        assertFalse(shown(favourites).contains("Butter Chicken"));

        // A second tap on the same detail unmarks the recipe. The list is then built again from
        // the same intent so that it reads the favourites anew.
        detail.binding.rlFavouriteIcon.performClick();
        AppHost.settle();
        Activity again = Robolectric.buildActivity(RecipeListActivity.class, intent).setup().get();
        AppHost.settle();
        assertFalse(shown(again).contains("Paneer Butter Masala"));
    }

    // Past the daily favourites (3 a day, users who are not premium) the limit dialog offers premium or a video.
    @Test
    public void favouritesPastTheDailyLimitAskForPremiumOrAVideo() throws Exception {
        SharedPreferences prefs = prepare();
        // A counter of 3 is already at the daily limit, so this tap must show the limit dialog
        // instead of marking the recipe.
        prefs.edit().putInt("edubank_daily_value", 3).apply();
        RecipeDetailActivity detail = open(0, 101);
        detail.binding.rlFavouriteIcon.performClick();
        AppHost.settle();
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button offers premium and the negative button offers a video.
        assertEquals(app.getString(R.string.go_premium_alert_txt), limit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(detail.recipe.isFavourite());
        // the ads stand-in fills no video: nothing is unlocked
        limit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        assertFalse(detail.recipe.isFavourite());
        // Neither the refused tap nor the declined video raises the counter.
        assertEquals(3, prefs.getInt("edubank_daily_value", 0));
    }

    // Keeps the page the detail loads into its print web view (Robolectric's web view shows nothing).
    @Implements(WebView.class)
    public static class PrintedPage extends ShadowWebView {
        /**
         * The field is static so the test can read the loaded page without reaching the shadow
         * instance. It keeps only the last page loaded.
         */
        static String html;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            html = data;
            // Passing the call on keeps ShadowWebView's own record of the loaded data.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    // Print asks what to print, shows the recipe's cooking time and counts the print (one free, then the limit
    // dialog); share sends the recipe as text.
    @Test
    @Config(shadows = PrintedPage.class)
    public void printIsCountedAndShareSendsTheRecipeText() throws Exception {
        SharedPreferences prefs = prepare();
        // The print counter starts at 0, so the first print is free.
        prefs.edit().putInt("recipe_print_use_value", 0).apply();
        RecipeDetailActivity detail = open(0, 101);
        detail.binding.rlPrintButton.performClick();
        // The positive button of the what-to-print dialog starts the print, which loads the page
        // that the shadow keeps.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals(1, prefs.getInt("recipe_print_use_value", 0));
        // The page must carry the 40-minute cooking time in the template's exact markup, including
        // its line break and indentation, so any change to that template breaks this check.
        assertTrue(PrintedPage.html, PrintedPage.html.contains("Cooking time:</font></p>\n            <p  style=\"margin:0\"><font size=\"2\">40 min</font>"));
        // The button is enabled again before the second tap, so the click reaches its handler
        // whatever state the first print left it in.
        detail.binding.rlPrintButton.setEnabled(true);
        detail.binding.rlPrintButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // With the counter at 1, the second print shows the limit message instead of printing.
        assertEquals(app.getString(R.string.recipe_print_limit_over),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        detail.binding.ivRecipeShare.performClick();
        AppHost.settle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Sharing starts a chooser, and the ACTION_SEND intent it offers is carried as its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Paneer Butter Masala"));
        // The shared text holds the recipe name and its first cooking step.
        assertTrue(text, text.contains("Grind the soaked cashew nuts"));
    }

    // Related recipes: a free one opens in the detail, a locked one (30/70) offers premium or a video;
    // a tag opens the list of its recipes.
    @Test
    public void relatedRecipesHonourTheLockAndATagOpensItsList() throws Exception {
        prepare();
        RecipeDetailActivity detail = open(0, 101);
        RecyclerView related = detail.binding.rvRelatedRecipes;
        List<String> names = AppHost.texts(related);
        // Both related recipes must be laid out for tap to reach them.
        assertTrue(names.toString(), names.contains("Butter Chicken") && names.contains("Dal Makhani"));

        tap(related, "Dal Makhani");
        // Dal Makhani is locked, so its tap shows the premium message dialog rather than opening
        // the recipe.
        assertEquals(app.getString(R.string.lock_recipes_click_premium_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(related, "Butter Chicken");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The new detail gets the related id list and a position, and the id at that position must
        // be 105.
        assertEquals(105, (int) next.getIntegerArrayListExtra("recipe_id_list").get(next.getIntExtra("selectedRecipePos", -1)));

        // The tag rows hold Spanned text with clickable spans. The search keeps the last TextView
        // whose text contains "Main Course" and leaves null if none is laid out.
        TextView courses = null;
        for (int i = 0; i < detail.binding.rvTags.getChildCount(); i++) {
            for (TextView text : textViews(detail.binding.rvTags.getChildAt(i))) {
                if (text.getText() instanceof Spanned && text.getText().toString().contains("Main Course")) {
                    courses = text;
                }
            }
        }
        Spanned tags = (Spanned) courses.getText();
        // The first clickable span in that text is invoked the way a tap on it would be, and the
        // list it opens must filter on the course Main Course.
        tags.getSpans(0, tags.length(), ClickableSpan.class)[0].onClick(courses);
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), list.getComponent().getClassName());
        RecipeFrom from = list.getParcelableExtra("recipe_from_parcelable");
        assertEquals(Arrays.asList("Main Course"), from.getIncludeItems().get("course"));
    }

    // Hands-free cooking: the first start asks about voice commands, then the first step is read out.
    @Test
    public void handsFreeReadsTheFirstStep() throws Exception {
        // A zero hands-free counter keeps the start under the daily limit, and
        // firstTimeStartCooking makes the voice command question come first.
        prepare().edit().putInt("handsfree_daily_value", 0).putBoolean("firstTimeStartCooking", true).apply();
        RecipeDetailActivity detail = open(0, 101);
        detail.binding.fabHandsFree.performClick();
        AppHost.settle();
        // Declining voice commands lets hands-free start and read the first step aloud.
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_command_no).performClick();
        AppHost.settle();
        // The screen's TextToSpeech is the last instance created, and its last spoken text must be
        // the first step.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        String spoken = shadowOf(tts).getLastSpokenText();
        assertTrue(spoken, spoken.startsWith("Grind the soaked cashew nuts"));
        // Starting hands-free counts one use.
        assertEquals(1, GlobalApplication.getPreferences(app).getInt("handsfree_daily_value", 0));
    }

    // A review of another user shows on the detail of a signed-in user; reporting its author stores the report
    // (Firestore, through the stand-in) and keeps the author as reported in Room.
    @Test
    public void reportingAReviewsAuthorIsStored() throws Exception {
        prepare();
        // The detail is opened by a signed-in user, an anonymous one here, for whom the review
        // section and its report option show.
        FirebaseAuth.getInstance().signInAnonymously();
        // The review belongs to another user id on recipe 103, so the detail shows it with the
        // report option rather than as the viewer's own review.
        Map<String, Object> review = new HashMap<>();
        review.put("entity_id", 103);
        review.put("user_id", "u_meera");
        review.put("user_name", "Meera");
        review.put("user_rate", 3);
        review.put("user_review", "Needs more tang");
        review.put("time_stamp", 1700000000000L);
        review.put("app_id", "927");
        // The review is written before the detail opens, at the document the app's UserSession
        // gives for that user and recipe.
        UserSession.getRecipeUserDocument("u_meera", 103).set(review);
        AppHost.settle();
        try {
            RecipeDetailActivity detail = open(0, 103);
            AppHost.settle();
            assertEquals(View.VISIBLE, detail.binding.rlReportOption.getVisibility());
            assertEquals("Needs more tang", detail.binding.tvReviewComment.getText().toString());

            detail.binding.ivReportOption.performClick();
            AppHost.settle();
            // The report option opens a popup window, and its list of actions is found inside the
            // popup's content.
            ListView options = list(shadowOf(app).getLatestPopupWindow().getContentView());
            for (int i = 0; i < options.getChildCount(); i++) {
                if (AppHost.texts(options.getChildAt(i)).contains(app.getString(R.string.report_item_title))) {
                    // performItemClick calls the list's item listener the way a tap on that row
                    // would.
                    options.performItemClick(options.getChildAt(i), i, options.getItemIdAtPosition(i));
                }
            }
            AppHost.settle();
            // This confirms the report in the dialog.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.settle();
            // Room queries may not run on the main thread, so the status is read on a
            // single-thread executor and awaited. A value of 1 marks the author as reported.
            int status = Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getKetoDao().getReportStatus("u_meera")).get();
            assertEquals(1, status);
            // The report is stored under the current user's root document, in the reported_user
            // collection, keyed by the author's id.
            Task<DocumentSnapshot> stored = FirestoreHelper.getUserRootDocument(UserSession.getCurrentUserId())
                    .collection("reported_user").document("u_meera").get();
            AppHost.settle();
            // getResult is read only after settle, once the get has completed.
            assertTrue(stored.getResult().exists());
        } finally {
            FirebaseAuth.getInstance().signOut();
        }
    }

    // Writing a review asks a signed-out user to sign in: a wrong password is shown on the field; the right one
    // signs in and the reviews open (LoginCallback). A guest who links an existing account keeps their data (LoginCallback).
    @Test
    public void signingInFromTheDetailOpensTheReviewsAndAGuestIsLinked() throws Exception {
        prepare();
        // The account is created and then signed out again, so the detail opens signed out while
        // the credentials exist.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret1");
        FirebaseAuth.getInstance().signOut();
        try {
            RecipeDetailActivity detail = open(0, 101);
            detail.binding.btnWriteReview.performClick();
            AppHost.settle();
            // Writing a review while signed out shows a sign-in prompt, and its positive button
            // opens the login dialog.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.settle();
            Dialog login = ShadowDialog.getLatestDialog();
            ((EditText) login.findViewById(R.id.edit_email)).setText("cook@example.com");
            EditText password = login.findViewById(R.id.edit_password);
            password.setText("wrong12");
            login.findViewById(R.id.btn_ok_link).performClick();
            AppHost.settle();
            // The wrong password is reported as an error on the password field, and the dialog
            // stays open for a second try.
            assertEquals(app.getString(R.string.sign_in_password_incorrect), password.getError().toString());
            password.setText("secret1");
            login.findViewById(R.id.btn_ok_link).performClick();
            AppHost.settle();
            assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
            // Signing in from the review button continues to the reviews screen.
            assertEquals(RecipeReviewsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            FirebaseAuth.getInstance().signOut();
            FirebaseAuth.getInstance().signInAnonymously();
            // The link dialog is opened directly for the anonymous guest just signed in.
            detail.showLinkAccountDialog(null);
            Dialog link = ShadowDialog.getLatestDialog();
            ((EditText) link.findViewById(R.id.edit_email)).setText("cook@example.com");
            ((EditText) link.findViewById(R.id.edit_password)).setText("secret1");
            link.findViewById(R.id.btn_ok_link).performClick();
            AppHost.settle();
            // Linking to the existing account leaves a current user that is not anonymous and
            // shows the linked message.
            assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
            assertEquals(app.getString(R.string.account_linked_msg), ShadowToast.getTextOfLatestToast());
        } finally {
            FirebaseAuth.getInstance().signOut();
        }
    }

    // The keto phase dialog closed before its recipe counts are read closes quietly.
    @Test
    public void ketoPhaseDialogClosedBeforeItsCountsCloses() throws Exception {
        prepare();
        android.database.sqlite.SQLiteDatabase content = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getFilesDir() + "/chefchili.db", null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        // The extracted recipe table has no keto_phases column, so it is added and every row is
        // given '1|0|1'.
        content.execSQL("alter table recipe add column keto_phases text");
        content.execSQL("update recipe set keto_phases = '1|0|1'");
        content.close();
        RecipeDetailActivity detail = open(0, 101);
        // Passing true makes the detail show the keto phase dialog under the tag
        // keto_fragment_tag.
        detail.showHandsFreeFragment(true);
        // Running the pending add lets findFragmentByTag find the dialog.
        detail.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment phases = (android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("keto_fragment_tag");
        // The dialog is dismissed at once, before its counts are read. Settle then runs that late
        // work against a dialog that is no longer added, and this must not fail.
        phases.dismiss();
        detail.getFragmentManager().executePendingTransactions();
        AppHost.settle();
        assertFalse(phases.isAdded());
    }
}
