package app.torlenia;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.recipes.db.RecipeDatabase;

import callbacks.CompletionCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import database.ActivityDatabase;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Readies the Room festival table that the home screen's festival list is read from: the festivals of
 * chefchili.db are copied into it (rows already there keep their dates; RecipeDatabase.updateFestivalNames
 * renames them after a language change), and once a year (pref sp_festival_sync_year) the dates each festival
 * is celebrated are fetched from Firestore (festival_collection). The callback's onSuccess comes when the table
 * is ready, onFailure when this year's dates could not be fetched.
 */
public class DatabaseInitializer extends BackgroundTask {

    private final Context context;
    private final CompletionCallback callback;
    private final SharedPreferences prefs;
    private final String syncYear;
    private ArrayList festivalItems = new ArrayList();
    private boolean datesSynced;

    public DatabaseInitializer(Context context, CompletionCallback callback) {
        this.context = context;
        this.callback = callback;
        this.prefs = GlobalApplication.getPreferences(context);
        // The year is taken once, at construction. A task that runs past New Year still uses the
        // year it started in.
        this.syncYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    protected void doInBackground() {
        try {
            ActivityDatabase dao = GlobalApplication.getKetoDao();
            dao.insertFestivals(RecipeDatabase.getInstance(context).getFestivals());
            festivalItems = new ArrayList(dao.getItemsByRawQuery(
                    new SimpleSQLiteQuery("select Id, name, type, image, startTime, endTime from festival")));
        } catch (Exception e) {
            // Errors are swallowed so onPostExecute still runs. festivalItems may then be empty,
            // and it is still passed to the fetch.
            e.printStackTrace();
        }
        // The empty default never equals a year, so the first run always fetches dates.
        datesSynced = syncYear.equals(prefs.getString("sp_festival_sync_year", ""));
    }

    @Override
    protected void onPostExecute() {
        // Already synced this year, so there is no network call and the callback fires at once on
        // the main thread.
        if (datesSynced) {
            callback.onSuccess();
            return;
        }
        System.out.println("Festival dates sync for year:" + syncYear + ", festivals:" + festivalItems.size());
        FirestoreHelper.loadFestivalsInto(festivalItems, new CompletionCallback() {
            @Override
            public void onSuccess() {
                // The year is stored only on success, so a failed fetch is retried the next time
                // this task runs.
                prefs.edit().putString("sp_festival_sync_year", syncYear).apply();
                callback.onSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                System.out.println("Festival dates sync failed: " + e);
                callback.onFailure(e);
            }
        });
    }
}
