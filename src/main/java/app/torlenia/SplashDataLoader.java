package app.torlenia;

import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.activity.SplashActivity;

import com.seltavik.cc.northIndia.R;

/**
 * The short way through SplashActivity once the app language has been chosen and its content (chefchili.db)
 * extracted: readies the session's data in the background, then goes on to the splash's first-run setup
 * (SplashActivity.runFirstLaunchSetup: notifications, consent, then the login and home screens).
 * After an app update, or when the language was just changed, the Room mirror of chefchili.db and the data
 * derived from it are brought up to date (RecipeDatabase.runStartupUpdates).
 */
public class SplashDataLoader extends BackgroundTask {

    private final SplashActivity activity;
    private final String pathPart;
    private final boolean postLanguageChangeCall;

    public SplashDataLoader(SplashActivity activity, String pathPart, boolean postLanguageChangeCall) {
        this.activity = activity;
        this.pathPart = pathPart;
        this.postLanguageChangeCall = postLanguageChangeCall;
    }

    public void start() {
        execute();
    }

    @Override
    protected void doInBackground() {
        // The application context is used so the database instance does not hold on to the splash
        // activity.
        RecipeDatabase recipeDatabase = RecipeDatabase.getInstance(activity.getApplicationContext());
        // The Room mirror is refreshed only after an app update or a language change; an ordinary
        // start skips the rebuild and goes straight on to the setup.
        if (activity.isDbUpdateAvailable() || postLanguageChangeCall) {
            System.out.println("SplashDataLoader: updating session data, language:" + pathPart
                    + " update:" + activity.isDbUpdateAvailable() + " language change:" + postLanguageChangeCall);
            recipeDatabase.runStartupUpdates(true, activity.getString(R.string.base_ingredient_default_type));
        }
    }

    @Override
    protected void onPostExecute() {
        // The task can finish after the splash has gone away, so the first-run setup is started
        // only for an activity that is still alive.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runFirstLaunchSetup();
    }
}
