package cc.seltavik.com.chefchili;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import app.torlenia.AssetExtractTask;
import app.torlenia.BackgroundTask;

import java.time.Duration;

// Test helper: runs the app's background work and main-looper posts to rest, as the device would.
public class AppHost {

    // Lets queued background tasks and their main-looper results (and short delayed posts) run out.
    public static void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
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
            long end = System.currentTimeMillis() + 20000;
            while (!done[0] && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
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
}
