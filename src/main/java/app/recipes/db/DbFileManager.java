/*
 * Manages user.db in the app's files directory and the menu_planner table inside it. A single
 * instance from getInstance opens the database lazily in getDatabase. On first use it copies
 * user.db from the assets if the file is missing, opens it, and creates menu_planner if absent.
 * Every public instance method is synchronized, so the plan methods share one connection. reset
 * closes that connection and drops the instance, and deleteFile closes it before deleting user.db.
 * Errors are printed and swallowed: failed writes change nothing, and getMenuPlans returns
 * whatever rows it read before failing.
 */
package app.recipes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import model.MenuPlanItem;

/**
 * Keeps the app's database files (filesDir: chefchili.db, the language content, and user.db, the
 * user's own data) and the menu plans stored in user.db.
 */
public class DbFileManager {

    private static final String USER_DB = "user.db";
    private static final String MENU_PLANNER_TABLE = "menu_planner";

    /**
     * This is created by the first getInstance call and cleared by reset.
     */
    private static DbFileManager instance;

    private final Context context;
    /**
     * It is opened lazily by getDatabase and reopened there after close().
     */
    private SQLiteDatabase database;

    private DbFileManager(Context context) {
        Context appContext = context.getApplicationContext();
        // The application context is kept, so the singleton does not hold the caller's Activity.
        // The passed context is used only if it has no application context.
        this.context = appContext != null ? appContext : context;
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored until reset().
     */
    public static synchronized DbFileManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbFileManager(context);
        }
        return instance;
    }

    /** Closes the open user database; the next getInstance() opens the files again. */
    public static synchronized void reset() {
        if (instance != null) {
            instance.close();
        }
        instance = null;
    }

    private File getDbDirectory() {
        return context.getFilesDir();
    }

    private synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }

    private synchronized SQLiteDatabase getDatabase() {
        // The database is reopened when it was never opened, or after close() from reset or
        // deleteFile.
        if (database == null || !database.isOpen()) {
            File userDb = new File(getDbDirectory(), USER_DB);
            if (!userDb.exists()) {
                // If the asset cannot be opened, no file is written, and openOrCreateDatabase
                // below creates an empty database that the CREATE TABLE then fills with the table.
                copyUserDbFromAssets(userDb);
            }
            database = SQLiteDatabase.openOrCreateDatabase(userDb, null);
            // request_code is the primary key, so each request code has at most one plan.
            // addMenuPlan's CONFLICT_REPLACE relies on this.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + MENU_PLANNER_TABLE + " ("
                    + "request_code INTEGER PRIMARY KEY, title TEXT, description TEXT, recipe_ids TEXT, "
                    + "year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER, "
                    + "extra TEXT, meal_type INTEGER)");
        }
        return database;
    }

    private void copyUserDbFromAssets(File userDb) {
        try (InputStream in = context.getAssets().open(USER_DB);
             OutputStream out = new FileOutputStream(userDb)) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end of the asset. Writing only the bytes read means a last
            // chunk of, say, 300 bytes writes 300 bytes, not 1024.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            System.out.println("DbFileManager: user.db copied from assets to " + userDb);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This inserts a plan, or replaces the whole row if its request code exists. For example,
     * adding code 7 twice leaves one row with the second call's values.
     */
    public synchronized void addMenuPlan(String title, String description, String recipeIds, int requestCode,
                                         int year, int month, int day, int hour, int minute, String extra, int mealType) {
        ContentValues cv = new ContentValues();
        cv.put("request_code", requestCode);
        cv.put("title", title);
        cv.put("description", description);
        cv.put("recipe_ids", recipeIds);
        cv.put("year", year);
        cv.put("month", month);
        cv.put("day", day);
        cv.put("hour", hour);
        cv.put("minute", minute);
        cv.put("extra", extra);
        cv.put("meal_type", mealType);
        try {
            getDatabase().insertWithOnConflict(MENU_PLANNER_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<MenuPlanItem> getMenuPlans() {
        List<MenuPlanItem> plans = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows are sorted numerically by year, month, day, hour, then minute, so day 2 comes
            // before day 10. The column indexes 0 to 10 below follow this select list.
            cursor = getDatabase().rawQuery("select request_code, title, description, recipe_ids, year, month, day, hour, minute, extra, meal_type from "
                    + MENU_PLANNER_TABLE + " order by year, month, day, hour, minute", null);
            while (cursor.moveToNext()) {
                plans.add(new MenuPlanItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8),
                        cursor.getString(9), cursor.getInt(10)));
            }
        } catch (Exception e) {
            // On an error, the plans read so far are still returned, so a caller may get an empty
            // or partial list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return plans;
    }

    public synchronized void deleteMenuPlan(int requestCode) {
        try {
            // Deleting a request code that has no row changes nothing.
            getDatabase().delete(MENU_PLANNER_TABLE, "request_code = ?", new String[]{String.valueOf(requestCode)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The plan's alarm went off: the plan is done and leaves the list. */
    public synchronized void cancelAlarm(int requestCode) {
        deleteMenuPlan(requestCode);
        System.out.println("Menu plan alarm done, plan removed:" + requestCode);
    }

    /** Deletes a file kept with the database files (a remote "delete" names it). */
    public synchronized boolean deleteFile(String fileName) {
        // The name is resolved against the database directory. A name such as "../x" or "sub/x.db"
        // has a canonical parent other than that directory, so it returns false.
        File file = new File(getDbDirectory(), fileName);
        try {
            // Only a file directly inside the database directory
            if (!getDbDirectory().getCanonicalPath().equals(file.getCanonicalFile().getParent())) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Names that do not exist, or that name a directory, return false without deleting
        // anything.
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        // user.db is closed before it is deleted. The next plan call reopens it through
        // getDatabase, which copies user.db from the assets again because the file is gone.
        if (USER_DB.equals(fileName)) {
            close();
        }
        boolean deleted = file.delete();
        System.out.println("DbFileManager: deleted " + file + " " + deleted);
        return deleted;
    }
}
