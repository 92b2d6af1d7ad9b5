/*
 * Replaces the app's recipe database files from a zip stream in the background, then syncs home
 * filter data and reports whether extraction worked. doInBackground deletes chefchili.db, copies
 * user.db from assets only when it is absent, and unzips the stream into the files directory. On
 * success it stores the language choice from args, applies the locale, resets the database holders
 * and may run startup updates. onPostExecute then gathers the home filter lists (empty, from
 * preferences, or from Firestore) and runs FilterSyncTask. FilterSyncTask writes those lists,
 * refreshes keto counts, and finally reads the extracted flag to notify the listener or finish the
 * Activity.
 */
package app.torlenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import app.recipes.db.DbFileManager;
import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callback.FirestoreCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetExtractTask extends BackgroundTask {
    private final Context context;
    private final InputStream zipStream;
    /**
     * The editor and prefs come from the same GlobalApplication preferences.
     */
    private final SharedPreferences.Editor editor;
    private final android.os.Bundle args;
    private final listeners.ExtractionListener callback;
	private SharedPreferences prefs;
    /**
     * Set by doInBackground and read by FilterSyncTask's onPostExecute; it stays false if
     * unzipping failed.
     */
    private boolean extracted;

    public AssetExtractTask(Context context, InputStream zipStream, android.os.Bundle args, listeners.ExtractionListener callback) {
        this.context = context;
        this.zipStream = zipStream;
        this.editor = GlobalApplication.getPreferences(context).edit();
        this.args = args;
        this.callback = callback;
        this.prefs = GlobalApplication.getPreferences(context);
    }

    /**
     * Copies the asset of the same name into outputPath. Errors are logged and swallowed, so
     * doInBackground checks afterwards whether the file exists.
     */
    private void copyAsset(String outputPath, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream in = assetManager.open(fileName);
            File outFile = new File(outputPath, fileName);
            FileOutputStream out = new FileOutputStream(outFile);
            copyStream(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + fileName, e);
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Both streams are closed in finally whether or
     * not copying succeeded, and errors are printed, not rethrown.
     */
    private void copyStream(InputStream inputStream, OutputStream outputStream){
        int read;
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                read = inputStream.read(buffer);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            try {
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the whole archive is read without an exception. The prefix check
     * below needs directory to be canonical and to end with "/", which doInBackground provides.
     */
    private boolean unzipEntries(InputStream inputStream, String directory) {
        boolean status = false;
        try {
            ZipInputStream zin = new ZipInputStream(inputStream);
            ZipEntry zipEntry = zin.getNextEntry();
            byte[] buffer = new byte[1024];
            while (zipEntry != null) {
                File file = new File(directory, zipEntry.getName());
                System.out.println("Asset path file:" + file.getPath() + " file exists:" + file.exists());
                // Only entries resolving inside the target directory are written
                if (file.getCanonicalPath().startsWith(directory)) {
                    // Parent directories are created first so that entries in nested paths can be
                    // written.
                    new File(file.getParent()).mkdirs();
                    if (zipEntry.isDirectory()) {
                        file.mkdirs();
                        zipEntry = zin.getNextEntry();
                        continue;
                    }
                    FileOutputStream fout;
                    // Opening the file is tried up to three times with the same path; if all three
                    // fail, fout is set to null.
                    try {
                        fout = new FileOutputStream(file);
                    } catch (java.io.FileNotFoundException f) {
                        f.printStackTrace();
                        file = new File(directory, zipEntry.getName());
                        try {
                            fout = new FileOutputStream(file);
                        } catch (java.io.FileNotFoundException f2) {
                            f2.printStackTrace();
                            file = new File(directory, zipEntry.getName());
                            try {
                                fout = new FileOutputStream(file);
                            } catch (FileNotFoundException fnfe3) {
                                fnfe3.printStackTrace();
                                fout = null;
                            }
                        }
                    }
                    while (true) {
                        int read = zin.read(buffer);
                        // ZipInputStream returns -1 at the end of each entry, which ends the copy
                        // for that entry.
                        if (read <= 0) {
                            break;
                        }
                        fout.write(buffer, 0, read);
                    }
                    fout.close();
                }
                zipEntry = zin.getNextEntry();
            }
            zin.closeEntry();
            zin.close();
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Tries loadFilterSelectionsObjects, then getFilterSelectionsFromPrefs, then falls back to an
     * empty list, so it never throws.
     */
    private ArrayList loadFilterList(String prefKey, String fieldName, boolean isCuisine) {
        try {
            return AppUtils.loadFilterSelectionsObjects(prefs, prefKey, context, fieldName, isCuisine);
        }
        catch (Exception e3){
            try {
                return AppUtils.getFilterSelectionsFromPrefs(prefs, prefKey, context, fieldName, isCuisine);
            }
            catch (Exception e4){
                return new ArrayList();
            }
        }
    }

    private ArrayList emptyList() {
        return new ArrayList();
    }

    @Override
    protected void doInBackground() {
        String directory;
        try {
            // The canonical path matches the canonical-path prefix check in unzipEntries; if that
            // fails, the plain files directory is used.
            directory = context.getFilesDir().getCanonicalPath() + "/";
        } catch (IOException e5) {
            e5.printStackTrace();
            directory = context.getFilesDir() + "/";
        }
        File target = new File(directory, "chefchili.db");
        boolean deleted = false;
        // The old database is deleted before unzipping so the archive writes a fresh chefchili.db.
        if (target.exists()) {
            deleted = target.delete();
        }
        System.out.println("Existing DB deleted:" + target + " " + deleted);
        File targetUserDB = new File(context.getFilesDir() + "/", "user.db");
        // user.db is copied only when missing, so an existing user.db is left as it is.
        if (!targetUserDB.exists()) {
            try {
                copyAsset(context.getFilesDir() + "/", "user.db");
                if (!new File(context.getFilesDir() + "/user.db").exists()) {
                    Log.e("tag", "Failed to copy asset file: user.db");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        extracted = unzipEntries(zipStream, directory);
        System.out.println("Asset extraction complete, status:" + extracted + " file:" + target + " exists:" + target.exists());
        if (extracted){
            // The language settings from args are stored only after a successful unzip; a failed
            // extraction leaves the earlier language preferences unchanged.
            editor.putString("sp_selected_app_language", args.getString("sp_selected_app_language"))
                    .putString("sp_selected_app_language_path_part", args.getString("sp_selected_app_language_path_part"))
                    .putString("sp_selected_app_language_locale", args.getString("sp_selected_app_language_locale"))
                    .putBoolean("is_user_language_added_to_firebase", false)
                    .putBoolean("is_language_preference_asked", true)
                    .putBoolean("is_post_language_change_call", false)
                    .apply();
            AppUtils.applySavedLocale(this.context);
            // Both holders are reset after the new files are in place and before getInstance is
            // called below.
            RecipeDatabase.reset();
            DbFileManager.reset();
            // Startup updates always run outside the splash screen. From the splash screen they
            // run only when the stored flag is false; it defaults to true. The flag is then set to
            // true.
            if(!args.getBoolean("is_from_splash") || !prefs.getBoolean("is_language_preference_asked_after_locale_change", true)){
                System.out.println("Asset extraction complete, updateRoomData called");
                RecipeDatabase.getInstance(context).runStartupUpdates(true, context.getResources().getString(R.string.base_ingredient_default_type));
            }
            editor.putBoolean("is_language_preference_asked_after_locale_change", true).apply();
        }
    }

    @Override
    protected void onPostExecute() {
        // There are three paths. With no home filter applied, the lists are empty. Anonymous users
        // get their lists from preferences. Signed-in users get them from Firestore, and a load
        // failure falls back to empty lists.
        boolean ashomeFilterApplied = prefs.getBoolean("sp_home_filter_applied", false);
        if (!ashomeFilterApplied) {
            new FilterSyncTask(emptyList(), emptyList(), emptyList(), emptyList()).execute();
        } else if (FirestoreHelper.isAnonymousUser()) {
            ArrayList currentFilterCuisineList = emptyList();
            ArrayList currentFilterAllergyList = emptyList();
            ArrayList currentFilterCourseList = emptyList();
            ArrayList currentDietFilterList = emptyList();
            try {
                currentFilterCuisineList = loadFilterList("sp_home_filter_cuisine_list", "ethnicity", true);
                currentFilterAllergyList = loadFilterList("sp_home_filter_allergy_list", "food_type", false);
                currentFilterCourseList = loadFilterList("sp_home_filter_course_list", "course", false);
                currentDietFilterList = loadFilterList("sp_home_filter_diet_list", "type_of_diet", false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            new FilterSyncTask(currentFilterAllergyList, currentFilterCuisineList, currentFilterCourseList, currentDietFilterList).execute();
        } else {
            FirestoreHelper.loadHomeFilter(false,
                    new FirestoreCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            new FilterSyncTask(emptyList(), emptyList(), emptyList(), emptyList()).execute();
                        }

                        @Override
                        public void onSuccess(com.google.firebase.firestore.DocumentSnapshot documentSnapshot) {
                            ArrayList allergyFilters = emptyList();
                            ArrayList cuisineFilters = emptyList();
                            ArrayList courseFilters = emptyList();
                            ArrayList dietFilters = emptyList();
                            try {
                                allergyFilters = AppUtils.getFilterSelectionsFromFirestore(context, documentSnapshot, "filter_allergy", "food_type", false);
                                cuisineFilters = AppUtils.getFilterSelectionsFromFirestore(context, documentSnapshot, "filter_cuisine", "ethnicity", true);
                                courseFilters = AppUtils.getFilterSelectionsFromFirestore(context, documentSnapshot, "filter_course", "course", false);
                                dietFilters = AppUtils.getFilterSelectionsFromFirestore(context, documentSnapshot, "filter_diet", "type_of_diet", false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new FilterSyncTask(allergyFilters, cuisineFilters, courseFilters, dietFilters).execute();
                        }
                    });
        }
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onExtractionStarted();
        }
    }

    /**
     * Applies the gathered filter lists and keto phase data, then reports the extraction result.
     */
    private class FilterSyncTask extends BackgroundTask {
        private final ArrayList cuisineFilters;
        private final ArrayList courseFilters;
        private final ArrayList allergyFilters;
        private final ArrayList dietFilters;

        public FilterSyncTask(ArrayList allergyFilters, ArrayList cuisineFilters, ArrayList courseFilters, ArrayList dietFilters) {
            this.allergyFilters = allergyFilters;
            this.courseFilters = courseFilters;
            this.cuisineFilters = cuisineFilters;
            this.dietFilters = dietFilters;
        }

        @Override
        protected void doInBackground() {
            // The filter lists are written to the database only while a home filter is applied.
            if (prefs.getBoolean("sp_home_filter_applied", false)) {
                RecipeDatabase.getInstance(context).updateCurrentSelectionFilters(cuisineFilters, allergyFilters, dietFilters, courseFilters);
            }
            GlobalApplication.resetKetoPhase();
            // Keto phase counts are recalculated only when premium status is cached as true.
            if(GlobalApplication.isPremiumCached(context)){
                RecipeDatabase.getInstance(context).updateKetoPhaseCounts();
                System.out.println("Keto phase count updated in category tables on language change");
            }
        }

        @Override
        protected void onPostExecute() {
            // With no callback, the context must be an Activity: it receives RESULT_OK with
            // bk_is_module_extracted and is then finished.
            if(callback==null){
                Intent intent = new Intent();
                intent.putExtra("bk_is_module_extracted", extracted);
                Activity act = (Activity) context;
                act.setResult(Activity.RESULT_OK, intent);
                act.finish();
            }
            else{
                callback.onExtractionFinished(extracted);
            }
        }

        @Override
        protected void onPreExecute() {
        }
    }
}
