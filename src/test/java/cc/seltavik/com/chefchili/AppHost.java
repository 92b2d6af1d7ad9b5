/*
 * Lets tests run the app under Robolectric the way a device reaches its screens. settle drains
 * background tasks and main-looper posts. launch builds each started activity in turn and answers
 * a showing dialog or a start-path screen with default taps until the named screen is reached.
 * extractLanguage unpacks a shipped content zip through the app's own extractor, and texts and
 * cardNames read what a view tree shows. The main looper is driven by hand, so every step that
 * starts work is followed by settle.
 */
package cc.seltavik.com.chefchili;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.torlenia.AssetExtractTask;
import app.torlenia.BackgroundTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// Test helper: runs the app's background work and main-looper posts to rest, as the device would.
public class AppHost {

    // Lets queued background tasks and their main-looper results (and short delayed posts) run out.
    public static void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            // A one-element array so the anonymous task can set it; the loop below ends once this
            // empty task's onPostExecute has run.
            boolean[] done = {false};
            new BackgroundTask() {
                @Override
                protected void doInBackground() {
                }

                @Override
                protected void onPostExecute() {
                    done[0] = true;
                }
            }.execute();
            // Waits up to 20 seconds of real time, idling the main looper every 5 ms; on timeout
            // the round simply ends without failing.
            long end = System.currentTimeMillis() + 20000;
            while (!done[0] && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            // Then advances the looper clock 5 seconds so posts delayed by up to that long also
            // run; three rounds give work started by those posts its own chance to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    // Extracts a shipped language's content the way the app's loader does (AssetExtractTask over <pathPart>.zip).
    public static boolean[] extractLanguage(Context context, String pathPart) throws Exception {
        Bundle args = new Bundle();
        args.putString("sp_selected_app_language", "English");
        args.putString("sp_selected_app_language_path_part", pathPart);
        args.putString("sp_selected_app_language_locale", "en");
        args.putBoolean("is_from_splash", false);
        // Stays false if the listener is never called or reports failure, so callers assert
        // element 0; opening <pathPart>.zip throws if the asset is missing.
        boolean[] extracted = {false};
        new AssetExtractTask(context, context.getAssets().open(pathPart + ".zip"), args, new listeners.ExtractionListener() {
            @Override
            public void onExtractionStarted() {
            }

            @Override
            public void onExtractionFinished(boolean ok) {
                extracted[0] = ok;
            }
        }).execute();
        settle();
        return extracted;
    }

    // The taps a person makes by default on each screen of the start path (binding fields, tried in order).
    private static String[] defaultTaps(Activity screen) {
        // Only these three screens get taps, and order matters: launch stops at the first tap that
        // starts an activity, so on HomeLoginActivity skipLoginButton is pressed only if the guest
        // button started nothing.
        switch (screen.getClass().getSimpleName()) {
            case "HomeLoginActivity":
                return new String[]{"guestLoginButton", "skipLoginButton"};
            case "HomeFilterAllergyCuisineActivity":
            case "HomeFilterCourseDietActivity":
                return new String[]{"submitButton", "skipButton"};
            default:
                return new String[0];
        }
    }

    // Starts the app as its host does (the manifest's launcher activity) and follows each screen it starts,
    // answering with the default taps, until the screen named `last`. Returns the screens reached, in order.
    public static List<Activity> launch(String last, boolean print) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), last, print);
    }

    // The same from another intent that starts the app (a notification's)
    public static List<Activity> launch(Intent intent, String last, boolean print) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Activity> reached = new ArrayList<>();
        // At most 12 screens are built, so screens that keep starting each other still end the
        // walk; it also stops when a screen starts nothing.
        for (int step = 0; step < 12 && intent != null; step++) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            reached.add(screen);
            settle();
            if (print) {
                System.out.println("== " + screen.getClass().getName());
                System.out.println("   " + texts(screen.getWindow().getDecorView()));
            }
            if (screen.getClass().getSimpleName().equals(last)) {
                break;
            }
            intent = shadowOf(app).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog is answered only when the screen started no activity itself; it gets a
            // click on the first row of the first list found in it, or no click if it has none.
            if (intent == null && dialog != null && dialog.isShowing()) {
                if (print) {
                    System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
                }
                AdapterView<?> list = findList(dialog.getWindow().getDecorView());
                if (list != null) {
                    list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
                }
                settle();
                intent = shadowOf(app).getNextStartedActivity();
            }
            for (String tap : defaultTaps(screen)) {
                if (intent != null) {
                    break;
                }
                // Screens with taps must keep their view binding in a field named binding whose
                // button fields are public, since both are read by reflection; a missing field
                // throws and ends the launch.
                java.lang.reflect.Field field = screen.getClass().getDeclaredField("binding");
                field.setAccessible(true);
                Object binding = field.get(screen);
                ((View) binding.getClass().getField(tap).get(binding)).performClick();
                settle();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        return reached;
    }

    // The texts a screen shows: every visible TextView's text, in layout order.
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    // The names on a list's recipe cards, shown or blurred behind the lock
    public static List<String> cardNames(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child of the list must hold a TextView with id name.
            out.add(((TextView) list.getChildAt(i).findViewById(com.seltavik.cc.northIndia.R.id.name)).getText().toString());
        }
        return out;
    }

    private static AdapterView<?> findList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
