/*
 * Holds process-wide state as static fields: the running Application instance, lazily fetched Room
 * DAOs, Firebase Firestore and Storage handles, and preference values cached in memory. onCreate
 * sets the instance and applies the saved theme. It then initializes Firebase, builds the Room
 * database, configures the default Firestore, and finally calls initStorage, which copies that
 * Firestore into the firestore field. The DAO getters and getFirestore therefore depend on
 * onCreate having finished. Each cached preference getter reads shared preferences once and keeps
 * the value until a save method overwrites it or a reset method sets it back to null. The
 * cross-app Firestore is built on first request from an API key stored in preferences; when no key
 * is stored, a loader is started and its success callback retries the setup.
 */
package cc.seltavik.com.chefchili.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.room.Room;
import androidx.work.Configuration;

import callbacks.CompletionCallback;

import cc.seltavik.com.chefchili.database.RecipeRoomDatabase;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.seltavik.cc.northIndia.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.storage.FirebaseStorage;

import dao.AppDao;
import dao.MealDao;
import dao.ShoppingListDao;

import database.ActivityDatabase;

import j2.RecipeCacheDb;

import dbhelper.QueryExecutors;
import app.recipes.db.RecipeDatabase;

import torlenia.TorleNiaLoader;

import recipedao.CacheDao;
import recipedao.RecipeDao;

import roomdb.UserDataDao;

import java.io.File;

/**
 * Implements Configuration.Provider so that WorkManager takes its configuration from
 * getWorkManagerConfiguration instead of defaults.
 */
public class GlobalApplication extends Application implements Configuration.Provider {
    public static boolean resetFlagR = false;
    public static boolean resetFlagS = false;
    public static boolean resetFlagT = false;
    public static boolean resetFlagU = false;
    public static boolean resetFlagV = false;
    public static boolean resetFlag = false;
    public static boolean isHealthDataUploading = false;
    public static boolean isCompressingVideo = false;
    public static boolean showUnapprovedMedia = false;
    public static boolean favouritesSynced = false;
    public static boolean recipeFlagB = false;
    public static boolean recipeFlagC = false;
    public static boolean recipeFlagD = false;
    public static boolean recipeFlagE = false;
    public static boolean recipeFlagF = false;
    public static boolean recipeFlagQ = false;
    /**
     * Boxed types so that null can mean "not read from preferences yet", which is different from a
     * stored false.
     */
    private static Boolean cachedPremium = null;
    private static String cachedFoodPref = null;
    private static Boolean cachedBeefExcluded = null;
    private static Boolean cachedPorkExcluded = null;
    private static Boolean cachedNoDailyLimitPremium = null;
    private static Boolean cachedPremiumUser = null;
    private static String imagesPath = null;
    /**
     * Assigned in onCreate; getInstance creates a plain object only when it is asked for before
     * that.
     */
    private static GlobalApplication instance;
    private static FirebaseFirestore firestore;
    private static FirebaseFirestore crossAppFirestore;
    private static FirebaseFirestore defaultFirestore;
    private static FirebaseStorage storage;
    private static FirebaseStorage defaultStorage;
    private static SharedPreferences preferences;
    private static String dbPath = null;
    /**
     * Zero is the "not loaded" marker for getKetoPhase, so a stored 0 is read from preferences
     * again on each call.
     */
    private static int ketoPhase = 0;
    private static RecipeDao recipeDao;
    private static CacheDao cacheDao;
    private static MealDao mealDao;
    private static ActivityDatabase ketoDao;
    private static RecipeRoomDatabase recipeDatabase;
    private static ShoppingListDao foodDao;
    private static UserDataDao userDataDao;
    private static AppDao appDao;
    private static RecipeCacheDb recipeCacheDb;
    private boolean darkModeEnabled;

    /**
     * Enables offline persistence on the default Firestore once. Firestore requires its settings
     * before any other use of the instance, so this runs during onCreate; any exception is printed
     * and the field may stay unset.
     */
    private void initFirestore() {
        try {
            if (defaultFirestore == null) {
                defaultFirestore = FirebaseFirestore.getInstance();
                FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                        .setPersistenceEnabled(true)
                        .build();
                defaultFirestore.setFirestoreSettings(settings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Room database file "recipeDB" once, with queries running on
     * QueryExecutors.ioExecutor(); every DAO getter below reads from this field.
     */
    private void initRecipeDatabase() {
        try {
            if (recipeDatabase == null) {
                recipeDatabase = Room.databaseBuilder(this, RecipeRoomDatabase.class, "recipeDB")
                        .setQueryExecutor(QueryExecutors.ioExecutor())
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a boolean resource through the application context and returns false when that context
     * is null.
     */
    public static boolean isChefchiliApp() {
        android.content.Context context = getInstance().getApplicationContext();
        if (context == null)
            return false;
        return context.getResources().getBoolean(R.bool.isChefchiliApp);
    }

    /**
     * Clears cachedPremium as well, because isPremiumCached derives it from whether keto phases
     * exist, so the next call queries the database again.
     */
    public static void resetKetoPhase()
    {
        ketoPhase=0;
        cachedPremium = null;
    }

    /**
     * Returns flags, cached preference values, keto phase and both paths to their unloaded state,
     * so the next getter call reloads each one from preferences or recomputes it.
     */
    public static void resetStaticKeys()
    {
        System.out.println("GlobalApplication resetStaticKeys called");
        resetResetFlags();
        resetCachedStrings();
        ketoPhase = 0;
        dbPath = null;
        imagesPath =null;
    }

    public static void resetRecipeFlags()
    {
        recipeFlagB = false;
        recipeFlagD = false;
        recipeFlagF = false;
        recipeFlagE = false;
        recipeFlagQ=false;
    }

    public static void resetCachedStrings() {
        cachedPremium = null;
        cachedFoodPref = null;
        cachedBeefExcluded = null;
        cachedPorkExcluded = null;
        cachedNoDailyLimitPremium = null;
        cachedPremiumUser = null;
    }

    public static void resetResetFlags()
    {
        resetRecipeFlags();
        resetFlagR = false;
        resetFlagS = false;
        resetFlagT = false;
        resetFlagU = false;
    }

    /**
     * Maps the saved theme choice to sp_theme_mode: 0 follows the system, 1 forces light, 2 forces
     * dark. For example, is_theme_system_default=false with dark mode on stores 2 and sets
     * MODE_NIGHT_YES. It reads darkModeEnabled, so onCreate must load that field first.
     */
    private void applyThemeMode() {
        SharedPreferences preference = getPreferences(this);
        boolean isSystemDefault = preference.getBoolean("is_theme_system_default", true);
        int themeMode;

        if (!isSystemDefault) {
            // onCreate has already set instance to this object, so this reads the field just
            // loaded from preferences.
            if (GlobalApplication.getInstance().isDarkModeEnabled()) {
                themeMode = 2;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                themeMode = 1;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else {
            // The system-default case stores 0 and does not call setDefaultNightMode.
            themeMode = 0;
        }

        getPreferences(this).edit().putInt("sp_theme_mode",themeMode).apply();
    }

    /**
     * Sets B, D, F and Q only; C and E keep their current values.
     */
    public static void setRecipeFlags()
    {
        recipeFlagB = true;
        recipeFlagD = true;
        recipeFlagF = true;
        recipeFlagQ=true;
    }

    /**
     * Writes both the cache and preferences so getKetoPhase returns the new value without a read.
     */
    public static void saveKetoPhase(SharedPreferences preference, int ketoPhaseValue)
    {
        ketoPhase=ketoPhaseValue;
        preference.edit().putInt("sp_current_keto_phase",ketoPhase).apply();
    }

    public static void saveDbPath(Context context,String toSet)
    {
        dbPath=toSet;
        getPreferences(context).edit().putString("dbPath",toSet).apply();
    }

    /**
     * apply() commits everything pending on the caller's editor, not only this key.
     */
    public static void savePremiumUser(SharedPreferences.Editor editor, boolean toSet)
    {
        cachedPremiumUser = toSet; // Update cache
        editor.putBoolean("ispremium",toSet).apply();
    }

    public static void saveNoDailyLimitPremium(SharedPreferences.Editor editor, boolean toSet)
    {
        cachedNoDailyLimitPremium = toSet; // Update cache
        editor.putBoolean("no_daily_limit_premium_user",toSet).apply();
    }

    public static void saveBeefExcluded(SharedPreferences preference, boolean toSet)
    {
        cachedBeefExcluded=toSet;
        preference.edit().putBoolean("beefexcluded",toSet).apply();
    }

    public static void saveFoodPref(SharedPreferences preference, String toSet)
    {
        cachedFoodPref = toSet;
        preference.edit().putString("User_Pref_Food",toSet).apply();
    }

    public static void savePorkExcluded(SharedPreferences preference, boolean toSet)
    {
        cachedPorkExcluded=toSet;
        preference.edit().putBoolean("porkexcluded",toSet).apply();
    }

    /**
     * Package-level entry point that the loader's success callback uses to retry the cross-app
     * setup.
     */
    static void refreshCrossAppConfig() {
        initCrossAppFirestore();
    }

    /**
     * Prefers the app-specific external files directory and falls back to internal storage when
     * that is unavailable (getExternalFilesDir returns null). The result always ends in "/".
     */
    private static String getDbDirectory(Context context)
    {
        File externalFilesDir = context.getExternalFilesDir(null);

        if(externalFilesDir ==null)
        {
            try {
                System.out.println(context.getString(R.string.no_sd_card_found_error_msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
            externalFilesDir = new File(context.getFilesDir() + "/");
        }
        return externalFilesDir.getAbsolutePath()+ "/";
    }
    /**
     * All DAO getters need recipeDatabase, which is built in onCreate; each DAO is fetched once
     * and then reused.
     */
    public static CacheDao getCacheDao() {
        if (cacheDao == null) {
            cacheDao = recipeDatabase.cacheDao();
        }
        return cacheDao;
    }

    public static FirebaseStorage getDefaultStorage() {
        return defaultStorage;
    }

    /**
     * A missing key yields -1, which is cached, so later calls skip preferences. A stored 2 is
     * read once, but a stored 0 is read on every call.
     */
    public static int getKetoPhase(SharedPreferences preference) {
        if(ketoPhase ==0)
            ketoPhase = preference.getInt("sp_current_keto_phase",-1);
        return ketoPhase;
    }

    /**
     * Resolution order: in-memory value, then the preference, then a freshly computed directory
     * that is saved. On a first run the preference is "", so getDbDirectory supplies the path and
     * saveDbPath persists it.
     */
    public static String getDbPath(Context context) {
        if (dbPath == null || dbPath.isEmpty()) {
            dbPath = getPreferences(context).getString("dbPath", "");
        }
        if (dbPath.isEmpty()) {
            String newPath = getDbDirectory(context);
            saveDbPath(context, newPath);
            dbPath = newPath;
        }
        return dbPath;
    }

    public static FirebaseFirestore getFirestore() {
        return firestore;
    }

    /**
     * Setup runs only while the field is null; callers must handle null when no API key is stored
     * yet or setup threw.
     */
    public static FirebaseFirestore getCrossAppFirestore() {
        if(crossAppFirestore==null)
            initCrossAppFirestore();
        return crossAppFirestore;
    }

    public static FirebaseFirestore getDefaultFirestore() {
        return defaultFirestore;
    }

    /**
     * Separate lazily set field from defaultStorage, though both come from
     * FirebaseStorage.getInstance().
     */
    public static FirebaseStorage getStorage() {
        if(storage==null)
            storage = FirebaseStorage.getInstance();
        return storage;
    }

    /**
     * A missing key counts as false and is cached like a stored value.
     */
    public static boolean isPremiumUser(SharedPreferences preference) {
        if (cachedPremiumUser == null) {
            cachedPremiumUser = preference.getBoolean("ispremium", false);
        }
        return cachedPremiumUser;
    }

    public static boolean isNoDailyLimitPremium(SharedPreferences preference) {
        if (cachedNoDailyLimitPremium == null) {
            cachedNoDailyLimitPremium = preference.getBoolean("no_daily_limit_premium_user", false);
        }
        return cachedNoDailyLimitPremium;
    }

    /**
     * Before onCreate this returns a new plain instance that the framework has not attached to a
     * context. onCreate later replaces it with the real application object.
     */
    public static GlobalApplication getInstance() {
        if(instance==null)
        {
            System.out.println("GlobalApplication new getInstance");
            instance = new GlobalApplication();
        }
        return instance;
    }
    /**
     * Appends "images/" to the database path, for example ".../files/" becomes
     * ".../files/images/". The result is cached until resetStaticKeys.
     */
    public static String getImagesPath(Context context) {
        if (imagesPath == null) {
            imagesPath = getDbPath(context) + "images/";
        }
        return imagesPath;
    }

    public static MealDao getMealDao() {
        if (mealDao == null) {
            mealDao = recipeDatabase.mealDao();
        }
        return mealDao;
    }

    public static RecipeDao getRecipeDao() {
        if (recipeDao == null) {
            recipeDao = recipeDatabase.recipeDao();
        }
        return recipeDao;
    }

    public static ActivityDatabase getKetoDao() {
        if (ketoDao == null) {
            ketoDao = recipeDatabase.ketoDao();
        }
        return ketoDao;
    }

    public static UserDataDao getUserDataDao() {
        if (userDataDao == null) {
            userDataDao = recipeDatabase.userDataDao();
        }
        return userDataDao;
    }

    public static AppDao getAppDao() {
        if (appDao == null) {
            appDao = recipeDatabase.appDao();
        }
        return appDao;
    }

    public static RecipeCacheDb getRecipeCacheDb() {
        if (recipeCacheDb == null) {
            recipeCacheDb = recipeDatabase.recipeCacheDb();
        }
        return recipeCacheDb;
    }

    /**
     * The first context passed opens the private "ccSharedPreference" file; later calls reuse that
     * object and ignore their argument.
     */
    public static SharedPreferences getPreferences(Context context) {
        if(preferences==null)
            preferences = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        return preferences;
    }

    public static ShoppingListDao getFoodDao() {
        if (foodDao == null) {
            foodDao = recipeDatabase.foodDao();
        }
        return foodDao;
    }

    public static boolean isBeefExcluded(SharedPreferences preference) {
        if (cachedBeefExcluded == null) {
            cachedBeefExcluded = preference.getBoolean("beefexcluded", false);
        }
        return cachedBeefExcluded;
    }

    /**
     * Defaults to "foodPrefAll" when the user never saved a preference.
     */
    public static String getFoodPref(SharedPreferences preference) {
        if (cachedFoodPref == null) {
            cachedFoodPref = preference.getString("User_Pref_Food", "foodPrefAll");
        }
        return cachedFoodPref;
    }

    public static boolean isPorkExcluded(SharedPreferences preference) {
        if (cachedPorkExcluded == null) {
            cachedPorkExcluded = preference.getBoolean("porkexcluded", false);
        }
        return cachedPorkExcluded;
    }

    /**
     * Premium here means the recipe database reports keto phases; the answer is cached until
     * resetKetoPhase or resetCachedStrings.
     */
    public static boolean isPremiumCached(Context context) {
        if (cachedPremium == null) {
            cachedPremium=RecipeDatabase.getInstance(context).hasKetoPhases();
        }
        return cachedPremium;
    }

    /**
     * Builds a secondary FirebaseApp named "crossAppProject" from the API key in preferences and
     * enables persistence on its Firestore. Without a key, it starts TorleNiaLoader with a
     * preferences editor and retries on success. Exceptions are printed and leave
     * crossAppFirestore unchanged.
     */
    private static void initCrossAppFirestore() {
        try {
            android.content.Context ctx = getInstance().getApplicationContext();
            String apiKey = getPreferences(ctx).getString("sp_cross_app_api_key", "");
            // A key of only whitespace counts as missing.
            if (apiKey == null || apiKey.trim().length() == 0) {
                // No API key yet: run the loader and retry when it completes
                TorleNiaLoader loader = new TorleNiaLoader(getPreferences(ctx).edit(), new CompletionCallback() {
                    @Override
                    public void onFailure(Exception error) {

                    }

                    @Override
                    public void onSuccess() {
                        refreshCrossAppConfig();
                    }
                });
                loader.start();
            } else {
                FirebaseOptions options = new FirebaseOptions.Builder()
                        .setApplicationId("YOUR_FIREBASE_APP_ID")
                        .setApiKey(getPreferences(ctx).getString("sp_cross_app_api_key", ""))
                        .setDatabaseUrl("https://crossapp.example")
                        .setProjectId("YOUR_FIREBASE_PROJECT_ID")
                        .build();
                // Firebase rejects a second app with the same name; such an exception lands in the
                // catch below.
                FirebaseApp.initializeApp(ctx, options, "crossAppProject");

                // Fetches the Firestore bound to the named app, not the default one.
                crossAppFirestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance("crossAppProject"));
                FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                        .setPersistenceEnabled(true)
                        .build();
                crossAppFirestore.setFirestoreSettings(settings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDarkModeEnabled() {
        return darkModeEnabled;
    }

    /**
     * Persists the choice but does not change the current night mode; applyThemeMode reads it on
     * the next onCreate.
     */
    public void setDarkModeEnabled(boolean darkModeEnabled) {
        this.darkModeEnabled = darkModeEnabled;
        getPreferences(this).edit().putBoolean("is_dark_mode_enabled",darkModeEnabled).apply();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance, used by applyThemeMode and the cross-app setup, returns this
        // object.
        instance = this;
        darkModeEnabled = getPreferences(this).getBoolean("is_dark_mode_enabled",false);

        applyThemeMode();
        try {
            // Firebase must be initialized before analytics, Firestore and Storage use it below.
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalyticsTracker.init(this);
        initRecipeDatabase();
        initFirestore();
        // Must follow initFirestore because it copies defaultFirestore into firestore.
        initStorage();
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        System.out.println("Food app terminated: global");
    }
    /**
     * Points firestore at the default Firestore and fetches the default Storage; if initFirestore
     * failed, firestore is null.
     */
    public void initStorage() {
        try {
            firestore = defaultFirestore;
            defaultStorage = FirebaseStorage.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
