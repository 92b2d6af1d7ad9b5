/*
 * Wraps one SQLite recipe database, opened read-write from the app's files directory with a
 * separate user database attached as user_db when that file exists. It turns filter selections,
 * food preferences, keto phase and search text into SQL strings, which it either runs here or
 * hands back to callers. A static singleton from getInstance holds the connection, the latest
 * context and the shared preferences that the query builders read. updateCurrentSelection ranks
 * every recipe into the current_selection column, and buildFilterCondition then adds food
 * preference, keto phase and current_selection != 0 to many recipe queries. runStartupUpdates
 * copies recipes, favourites and unlock flags into the activity and shopping-list databases and
 * prunes records whose recipes no longer exist.
 */
package app.recipes.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.CommonUtils;
import cc.seltavik.com.chefchili.utils.SoundexHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import channel.ChannelInfo;
import channel.ChannelPost;

import com.seltavik.cc.northIndia.R;

import config.FilterTables;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import database.ActivityDatabase;
import dao.ShoppingListDao;

import model.ApplianceItem;
import model.ArticleSummary;
import model.Category;
import model.CookWithItem;
import model.Festival;
import model.FilterItem;
import model.FilterItem2;
import model.HomeCategory;
import model.IngredientInfo;
import model.IngredientQuantity;
import model.ListItem;
import model.PreparationStep;
import model.NutrientItem;
import model.PhaseCounts;
import model.Recipe;
import model.RecipeDetail;
import model.RecipeOfTheDay;
import model.RecipeVideo;
import app.models.SearchResultItem;
import model.ShoppingItem;
import model.TipsSection;
import model.Yoga;

import androidx.sqlite.db.SimpleSQLiteQuery;

public class RecipeDatabase  {
    /**
     * Single shared instance; it is created lazily by getInstance and dropped by reset.
     */
    private static RecipeDatabase instance;
    /**
     * Static connection shared by every instance method. It is assigned in openDatabase, which
     * runs only when getInstance finds no instance.
     */
    private static SQLiteDatabase database;
    /**
     * Overwritten on every getInstance call, so string and resource lookups use whichever context
     * asked last.
     */
    private static Context context;
    /**
     * Loaded once on the first getInstance and never replaced afterwards. The food preference,
     * keto phase and allergy flags read by the builders all come from here.
     */
    private static SharedPreferences preferences;

    /**
     * Passes no selection arguments, so any value must already be quoted and escaped in the SQL
     * text itself.
     */
    private Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }

    /**
     * Copies each festival's id and name from this database into the activity database through
     * updateFestivalName. It runs as the last step of runStartupUpdates.
     */
    private void updateFestivalNames() {
        ActivityDatabase activityDatabase = GlobalApplication.getKetoDao();
        ArrayList<Festival> festivals = getFestivals();
        for (Festival festival : festivals){
            activityDatabase.updateFestivalName(festival.getId(), festival.getName());
        }
        System.out.println("Festival name updated after lang change");
    }

    /**
     * Returns "Select recipe_id, case ... end as orderType from recipe", optionally followed by a
     * where clause built from excluded food types. Each selected group gets an "and" chain that
     * requires every chosen value and an "or" chain that accepts any one of them. The CASE tests
     * the combinations from the narrowest to the widest, so a recipe gets the first and lowest
     * number it matches, and 999 when it matches none. Returns null only if building the string
     * throws.
     */
    private StringBuilder buildOrderTypeQuery(ArrayList<FilterSelection> fSelectedEthnicity, ArrayList<FilterSelection> fSelectedDiet, ArrayList<FilterSelection> fSelectedExcludeOption, ArrayList<FilterSelection> fSelectedCourse){
        boolean ethnicityOrAvailable = false, courseOrAvailable = false, dietOrAvailable = false, eatingtimeOrAvailable = false;
        StringBuilder sbEthnicity = new StringBuilder();
        StringBuilder sbEthnicityOr = new StringBuilder();
        if(fSelectedEthnicity != null){
            try{
                // With a single value the "or" chain is the same as the "and" chain, so the
                // separate "or" rank 36 is only worth adding when two or more ethnicities are
                // chosen.
                if(fSelectedEthnicity.size() > 1){
                    ethnicityOrAvailable = true;
                }

                for(int i = 0; i < fSelectedEthnicity.size(); i++) {
                    if(i > 0){
                        sbEthnicity.append(" and ");
                        sbEthnicityOr.append(" or ");
                    }
                    // Tag columns hold comma-wrapped lists, so '%,name,%' matches a whole entry
                    // and not part of a longer name. Single quotes are doubled to keep the SQL
                    // literal intact. For example, A and B give " ethnicity like '%,A,%'  and
                    // ethnicity like '%,B,%' ".
                    sbEthnicity.append(" ethnicity like '%," + fSelectedEthnicity.get(i).getName().replaceAll("'", "''") + ",%' " );
                    sbEthnicityOr.append(" ethnicity like '%," + fSelectedEthnicity.get(i).getName().replaceAll("'", "''") + ",%' " );

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Course selections that are really eating times are split off into their own list
        StringBuilder sbCourse = new StringBuilder();
        StringBuilder sbCourseOr = new StringBuilder();
        // Both lists stay null when no course list is passed, and the later has-checks treat null
        // the same as empty.
        ArrayList<FilterSelection> fSelectedCourse_new = null;
        ArrayList<FilterSelection> fSelectedEatingTime = null;
        if(fSelectedCourse != null) {
            try {
                if (fSelectedCourse.size() > 0) {
                    fSelectedCourse_new = new ArrayList<>();
                    // Items are removed from this copy while the loop walks the caller's list,
                    // which avoids a concurrent modification and leaves the caller's course list
                    // unchanged.
                    fSelectedCourse_new.addAll(fSelectedCourse);
                    fSelectedEatingTime = new ArrayList<>();
                    // Only active eating_time rows with filter_status = 1 are loaded. A course
                    // selection whose name matches one of them, ignoring case, is moved into the
                    // eating-time group and queried against the eating_time column.
                    ArrayList<FilterItem2> fItemEatingTimes = getFilterCategoryItems("eating_time");
                    if(fItemEatingTimes != null){
                        for(FilterSelection filterSelection : fSelectedCourse){
                            for (FilterItem2 fItemEatingTime : fItemEatingTimes){
                                if(filterSelection.getName().equalsIgnoreCase(fItemEatingTime.getName())){
                                    fSelectedEatingTime.add(filterSelection);
                                    fSelectedCourse_new.remove(filterSelection);
                                }
                            }
                        }
                    }
                    if(fSelectedCourse_new.size() > 0){
                        System.out.println("fSelectedCourse first item id:"+fSelectedCourse_new.get(0).getId() +" name:"+fSelectedCourse_new.get(0).getName());
                    }else {
                        System.out.println("fSelectedCourse hase zero item");
                    }
                    // Same reasoning as for ethnicity: the course "or" ranks are added only for
                    // two or more remaining courses.
                    if( fSelectedCourse_new.size() > 1){
                        courseOrAvailable = true;
                    }
                    for (int i = 0; i < fSelectedCourse_new.size(); i++) {
                        if (i > 0) {
                            sbCourse.append(" and ");
                            sbCourseOr.append(" or ");
                        }
                        sbCourse.append(" course like '%," + fSelectedCourse_new.get(i).getName().replaceAll("'", "''") + ",%' " );
                        sbCourseOr.append(" course like '%," + fSelectedCourse_new.get(i).getName().replaceAll("'", "''") + ",%' " );
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        StringBuilder sbEatingTime = new StringBuilder();
        StringBuilder sbEatingTimeOr = new StringBuilder();
        // This list is non-null only when a non-empty course list was given, because eating times
        // are taken only from course selections.
        if(fSelectedEatingTime != null) {
            try {
                if(fSelectedEatingTime.size() > 1){
                    eatingtimeOrAvailable = true;
                }
                for (int i = 0; i < fSelectedEatingTime.size(); i++) {
                    if (i > 0) {
                        sbEatingTime.append(" and ");
                        sbEatingTimeOr.append(" or ");
                    }
                    sbEatingTime.append(" eating_time like '%," + fSelectedEatingTime.get(i).getName().replaceAll("'", "''")+",%' " );
                    sbEatingTimeOr.append(" eating_time like '%," + fSelectedEatingTime.get(i).getName().replaceAll("'", "''")+",%' " );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        StringBuilder sbDiet = new StringBuilder();
        StringBuilder sbDietOr = new StringBuilder();
        if(fSelectedDiet != null) {
            try {
                if(fSelectedDiet.size() > 1){
                    dietOrAvailable = true;
                }
                // Separate counters instead of the loop index mean that a skipped beef or pork
                // entry at the front does not leave a dangling " and " or " or " at the start of
                // the chain.
                int countConditionAnd = 0;
                int countConditionOr = 0;
                for (FilterSelection filterSelection : fSelectedDiet) {
                    String diet = filterSelection.getName();

                    // Beef and pork diet labels, which getTypeOfDietFilters maps to these same
                    // home-filter strings, add no type_of_diet condition here. When they are the
                    // only diets chosen, hasDiet is still true but both diet chains are empty,
                    // which is why later steps check the trimmed length before using them.
                    if (diet.equalsIgnoreCase(context.getString(R.string.home_filter_diet_beef_text)) || diet.equalsIgnoreCase(context.getString(R.string.home_filter_diet_pork_text))) {
                        continue;
                    }

                    if(countConditionAnd > 0){
                        sbDiet.append(" and ");
                    }
                    if(countConditionOr > 0){
                        sbDietOr.append(" or ");
                    }
                    countConditionAnd++;
                    countConditionOr++;

                    sbDiet.append(" type_of_diet like '%," + diet.replaceAll("'", "''") + ",%' ");
                    sbDietOr.append(" type_of_diet like '%," + diet.replaceAll("'", "''") + ",%' ");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Excluded food types become a plain where clause joined by " and ". Recipes that carry
        // any excluded type are left out of the result completely, so they get no orderType row.
        StringBuilder sbExcludeOption = new StringBuilder();
        if(fSelectedExcludeOption != null) {
            int sizeExcludeOption = fSelectedExcludeOption.size();
            for (int i = 0; i < sizeExcludeOption; i++) {
                if (i > 0) {
                    sbExcludeOption.append(" and ");
                }
                sbExcludeOption.append(" food_type not like '%," + fSelectedExcludeOption.get(i).getName().replaceAll("'", "''") + ",%' ");
            }
        }

        // Stays null if anything below throws, and applyCurrentSelectionQuery appends it as it is.
        StringBuilder recipeQuery = null;
        try {
            // Lower orderType means a closer match; every group has an "and" and an "or" variant
            StringBuilder sbOrderCaseForPriority = new StringBuilder();
            boolean hasEthnicity = fSelectedEthnicity != null && fSelectedEthnicity.size() > 0;
            boolean hasDiet = fSelectedDiet != null && fSelectedDiet.size() > 0;
            boolean hasCourse = fSelectedCourse_new != null && fSelectedCourse_new.size() > 0;
            boolean hasEatingTime = fSelectedEatingTime != null && fSelectedEatingTime.size() > 0;

            // The rank bands are 10/11 for all four groups, 15/16 for ethnicity, diet and course,
            // 18/19 for ethnicity and course, 20/21 for eating time and course, 25/26 for
            // ethnicity and diet, 30/31 for diet and course, then 35/36, 40/41, 45/46 and 50/51
            // for single groups. In each pair the even number is the "and" chain and the odd
            // number the "or" chain.
            if(hasEthnicity && hasDiet && hasCourse && hasEatingTime){
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbEthnicity);
                // The diet part is left out when every chosen diet was beef or pork. In that case
                // this rank falls back to ethnicity, course and eating time only.
                if(sbDiet.toString().trim().length() > 0){
                    sbOrderCaseForPriority.append(") and (");
                    sbOrderCaseForPriority.append(sbDiet);
                }
                sbOrderCaseForPriority.append(") and (");
                sbOrderCaseForPriority.append(sbCourse);
                sbOrderCaseForPriority.append(") and (");
                sbOrderCaseForPriority.append(sbEatingTime);
                sbOrderCaseForPriority.append(") then ");
                sbOrderCaseForPriority.append("10");
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbEthnicityOr);
                if(sbDietOr.toString().trim().length() > 0){
                    sbOrderCaseForPriority.append(") and (");
                    sbOrderCaseForPriority.append(sbDietOr);
                }
                sbOrderCaseForPriority.append(") and (");
                sbOrderCaseForPriority.append(sbCourseOr);
                sbOrderCaseForPriority.append(") and (");
                sbOrderCaseForPriority.append(sbEatingTimeOr);
                sbOrderCaseForPriority.append(") then ");
                sbOrderCaseForPriority.append("11");
            }

            if(hasEthnicity && hasDiet && hasCourse){
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbEthnicity);
                if(sbDiet.toString().trim().length() > 0){
                    sbOrderCaseForPriority.append(") and (");
                    sbOrderCaseForPriority.append(sbDiet);
                }
                sbOrderCaseForPriority.append(") and (");
                sbOrderCaseForPriority.append(sbCourse);
                sbOrderCaseForPriority.append(") then ");
                sbOrderCaseForPriority.append("15");
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbEthnicityOr);
                if(sbDietOr.toString().trim().length() > 0){
                    sbOrderCaseForPriority.append(") and (");
                    sbOrderCaseForPriority.append(sbDietOr);
                }
                sbOrderCaseForPriority.append(") and (");
                sbOrderCaseForPriority.append(sbCourseOr);
                sbOrderCaseForPriority.append(") then ");
                sbOrderCaseForPriority.append("16");
            }

            // Trace with one ethnicity E and one course C: the CASE reads when E and C then 18,
            // when E or C then 19, when E then 35, when C then 45. A recipe tagged with both gets
            // 18, one tagged only with C gets 45, and any other recipe gets 999.
            if(hasEthnicity && hasCourse){
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbEthnicity+") and (");
                sbOrderCaseForPriority.append(sbCourse+") then ");
                sbOrderCaseForPriority.append("18");
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbEthnicityOr+") and (");
                sbOrderCaseForPriority.append(sbCourseOr+") then ");
                sbOrderCaseForPriority.append("19");
            }

            if(hasEatingTime && hasCourse){
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbEatingTime+") and (");
                sbOrderCaseForPriority.append(sbCourse+") then ");
                sbOrderCaseForPriority.append("20");
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbEatingTimeOr+") and (");
                sbOrderCaseForPriority.append(sbCourseOr+") then ");
                sbOrderCaseForPriority.append("21");
            }

            // Ethnicity-with-diet ranks are added one by one, so an empty diet chain never
            // produces an empty "( )" pair.
            if(hasEthnicity && hasDiet){
                if(sbDiet.toString().trim().length() > 0){
                    sbOrderCaseForPriority.append(" when (");
                    sbOrderCaseForPriority.append(sbEthnicity+") and (");
                    sbOrderCaseForPriority.append(sbDiet+") then ");
                    sbOrderCaseForPriority.append("25");
                }
                if(sbDietOr.toString().trim().length() > 0){
                    sbOrderCaseForPriority.append(" when (");
                    sbOrderCaseForPriority.append(sbEthnicityOr+") and (");
                    sbOrderCaseForPriority.append(sbDietOr+") then ");
                    sbOrderCaseForPriority.append("26");
                }
            }

            if(hasDiet && hasCourse){
                if(sbDiet.toString().trim().length() > 0){
                    sbOrderCaseForPriority.append(" when (");
                    sbOrderCaseForPriority.append(sbDiet+") and (");
                    sbOrderCaseForPriority.append(sbCourse+") then ");
                    sbOrderCaseForPriority.append("30");
                }
                if(sbDietOr.toString().trim().length() > 0){
                    sbOrderCaseForPriority.append(" when (");
                    sbOrderCaseForPriority.append(sbDietOr+") and (");
                    sbOrderCaseForPriority.append(sbCourseOr+") then ");
                    sbOrderCaseForPriority.append("31");
                }
            }

            if(hasEthnicity){
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbEthnicity+") then ");
                sbOrderCaseForPriority.append("35");

                if(ethnicityOrAvailable){
                    sbOrderCaseForPriority.append(" when (");
                    sbOrderCaseForPriority.append(sbEthnicityOr+") then ");
                    sbOrderCaseForPriority.append("36");
                }
            }

            if(hasDiet){
                if(sbDiet.toString().trim().length() > 0){
                    sbOrderCaseForPriority.append(" when (");
                    sbOrderCaseForPriority.append(sbDiet+") then ");
                    sbOrderCaseForPriority.append("40");
                }

                // dietOrAvailable counts every diet selection, including skipped beef and pork
                // ones, so the length check on the "or" chain is what actually keeps an empty
                // branch out.
                if(dietOrAvailable && sbDietOr.toString().trim().length() > 0){
                    sbOrderCaseForPriority.append(" when (");
                    sbOrderCaseForPriority.append(sbDietOr+") then ");
                    sbOrderCaseForPriority.append("41");
                }
            }

            if(hasCourse){
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbCourse+") then ");
                sbOrderCaseForPriority.append("45");

                if(courseOrAvailable){
                    sbOrderCaseForPriority.append(" when (");
                    sbOrderCaseForPriority.append(sbCourseOr+") then ");
                    sbOrderCaseForPriority.append("46");
                }
            }

            if(hasEatingTime){
                sbOrderCaseForPriority.append(" when (");
                sbOrderCaseForPriority.append(sbEatingTime+") then ");
                sbOrderCaseForPriority.append("50");

                if(eatingtimeOrAvailable){
                    sbOrderCaseForPriority.append(" when (");
                    sbOrderCaseForPriority.append(sbEatingTimeOr+") then ");
                    sbOrderCaseForPriority.append("51");
                }
            }

            // If no group was chosen the CASE would be empty, so every recipe gets the constant
            // 999 instead.
            String quickPriority = sbOrderCaseForPriority.toString().trim();
            String orderType;
            if(quickPriority.length() > 0){
                orderType = ", case "+ quickPriority +
                        " else "+999+" end as orderType ";
            }else {
                orderType = ", "+999+" as orderType ";
            }

            recipeQuery = new StringBuilder();
            recipeQuery.append("Select recipe_id");
            if(orderType.length() > 0){
                recipeQuery.append(orderType);
            }

            recipeQuery.append(" from ");
            recipeQuery.append("recipe ");
            // The exclusion clause is wrapped in parentheses so it stays one condition when the
            // outer query adds more.
            if(sbExcludeOption.length() > 0){
                recipeQuery.append(" where (");
                recipeQuery.append(sbExcludeOption);
                recipeQuery.append(") ");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return recipeQuery;
    }

    /**
     * The prefix is put in front of each column name so callers can add a table alias. Under
     * foodPrefAll it checks the beef and pork flags, under foodPrefVeg it requires is_veg = 1,
     * under foodPrefVegan it requires is_vegan = 1, and foodPrefNonVeg or any other value adds
     * nothing. A blank result becomes null so callers can test for null before joining with " and
     * ".
     */
    private String buildFoodPrefCondition(String prefix) {
        StringBuilder sb = new StringBuilder();
        String foodPref = GlobalApplication.getFoodPref(preferences);
        switch (foodPref){
            case "foodPrefAll":
                // The variable holds whether beef is excluded. The pork clause gets its " and "
                // joiner only when a beef clause was written before it.
                boolean showBeef = GlobalApplication.isBeefExcluded(preferences);
                if(showBeef){
                    sb.append(prefix+" beef_flag = 0 ");
                }
                if(GlobalApplication.isPorkExcluded(preferences)){
                    sb.append((showBeef ? " and " : "")+prefix+" pork_flag = 0 ");
                }
                break;
            case "foodPrefVeg":
                sb.append(prefix+" is_veg = 1 ");
                break;
            case "foodPrefVegan":
                sb.append(prefix+" is_vegan = 1 ");
                break;
            case "foodPrefNonVeg":

                break;
        }
        String query = sb.toString();
        return query != null && query.trim().length() > 0 ? query : null;
    }

    /**
     * Joins the food-preference, keto-phase and optional current_selection conditions with " and
     * ", skipping any that are null. For example, foodPrefVeg with keto phase 2 and the count
     * check gives " is_veg = 1  and  keto_phases like '_|1|_'  and  current_selection != 0 ".
     * Recipes that applyCurrentSelectionQuery leaves at 0 are the ones this check hides.
     */
    private String buildFilterCondition(boolean needRecipeCountCheck) {
        String query = buildFoodPrefCondition("");
        String ketoConidition = buildKetoPhaseCondition();
        if(ketoConidition != null){
            query = query != null ? query + " and " + ketoConidition : ketoConidition;
        }

        if (needRecipeCountCheck) {
            query = query != null ?  query + " and  current_selection != 0 " : " current_selection != 0 ";
        }


        return query;
    }

    /**
     * Only applies while premium is cached. keto_phases holds three one-character flags separated
     * by '|', and each '_' in LIKE matches exactly one character, so '1|_|_' tests the first flag.
     * Phase values other than 1 to 3 return null.
     */
    private String buildKetoPhaseCondition() {
        String query = null;
        boolean isKetoOn = GlobalApplication.isPremiumCached(context);
        if(isKetoOn){
            int ketoPhase = GlobalApplication.getKetoPhase(preferences);
            if(ketoPhase == 1){
                query = " keto_phases like '1|_|_' ";
            }else if(ketoPhase == 2){
                query = " keto_phases like '_|1|_' ";
            }else if(ketoPhase == 3){
                query = " keto_phases like '_|_|1' ";
            }
        }
        return query != null && !query.trim().equals("") ? query : null;
    }

    /**
     * Chooses the joiner by looking for " where " anywhere in the lowercased query text. For
     * example, "select * from recipe " gets " where " and any later condition gets " and ". A null
     * query gives back null.
     */
    private String whereOrAnd(String query) {
        if(query == null){
            return null;
        }
        return query.toLowerCase().contains(" where ") ? " and " : " where ";
    }

    /**
     * Category tables keep a separate recipe count per food preference. Unknown preference values
     * keep the default recipe_count.
     */
    private String getRecipeCountColumn() {
        String countColumn = "recipe_count";
        String foodPref = GlobalApplication.getFoodPref(preferences);
        switch (foodPref){
                case "foodPrefAll":
                    countColumn = "recipe_count";
                    break;
                case "foodPrefVeg":
                    countColumn = "recipe_count_veg";
                    break;
                case "foodPrefVegan":
                    countColumn = "recipe_count_vegan";
                    break;
                case "foodPrefNonVeg":
                    countColumn = "recipe_count_non_veg";
                    break;
        }
        return countColumn;
    }

    /**
     * Attaches the user database as schema user_db, but only when the file exists.
     * loadRecipesToRoom joins user_db.user_favourite_recipes, so that query depends on this
     * attachment.
     */
    private static void attachUserDatabase(Context context) {
        String userPath = context.getFilesDir() + "/user.db";
        File userFile = new File(userPath);
        if (userFile.exists()) {
            String attachSql = "ATTACH '" + userPath + "' AS user_db";
            database.execSQL(attachSql);
        }
    }

    private boolean columnExists(String tableName, String columnName) {
        boolean columnExists = false;
        try {
            Cursor cursor = rawQuery(
                    "PRAGMA table_info(" + tableName + ")");
            if (cursor.moveToFirst()) {
                do {
                    int nameIndex = cursor.getColumnIndex("name");
                    if (nameIndex >= 0 && columnName.equalsIgnoreCase(cursor.getString(nameIndex))) {
                        columnExists = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columnExists;
    }

    /**
     * Opens the existing database file read-write without creating it, then attaches the user
     * database. getInstance catches and prints an SQLException thrown here.
     */
    private static void openDatabase(Context context) {
        database = SQLiteDatabase.openDatabase(context.getFilesDir() + "/chefchili.db", null, SQLiteDatabase.OPEN_READWRITE);
        attachUserDatabase(context);
    }

    /**
     * Only clears the singleton. The static connection is not touched until the next getInstance
     * opens a new one.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Stores a table row's original status in preferences the first time, using -1 to mean "not
     * yet saved". On later calls it writes that saved value back into the table. If the row is
     * missing, getStatusById gives -1, which is saved, so the next call reads the table again.
     */
    private void syncStatusPref(String table, int id, String prefKey) {
        int status = preferences.getInt(prefKey, -1);
        if(status == -1 ){
            status = getStatusById(table, id);
            preferences.edit().putInt(prefKey, status).apply();
        }else {
            updateStatus(table, id, status);
        }
    }

    /**
     * Synchronized so that two threads cannot both see a null instance and open the database
     * twice. The context is replaced on every call, but the preferences and the connection are set
     * up only when the instance is first created.
     */
    public static synchronized RecipeDatabase getInstance(Context context) {
        RecipeDatabase.context = context;
        if (instance == null) {
            instance = new RecipeDatabase();
            if(preferences == null){
                preferences = GlobalApplication.getPreferences(context);
            }
            try {
                openDatabase(context);
            } catch (SQLException sqlException) {
                sqlException.printStackTrace();
            }
        }

        return instance;
    }

    /**
     * Returns the category-table column that holds recipe counts for the user's keto phase, or
     * null when the phase is not 1, 2 or 3, in which case callers add no phase check.
     */
    private String getKetoPhaseCountColumn() {
        int ketoPhase = GlobalApplication.getKetoPhase(preferences);
        if (ketoPhase == 1) {
            return "keto_phase_1_count";
        } else if (ketoPhase == 2) {
            return "keto_phase_2_count";
        } else if (ketoPhase == 3) {
            return "keto_phase_3_count";
        }
        return null;
    }

        private long deleteRows(String table, String where)   {
            return deleteRowsWithArgs(table,where,null);
        }

        /**
         * A null where deletes every row of the table, following SQLiteDatabase.delete.
         */
        private long deleteRowsWithArgs(String table, String where, String[] whereArgs) {
            return database.delete(table, where, whereArgs);
        }

        /**
         * insertOrThrow raises SQLiteConstraintException on a constraint violation instead of
         * returning -1, so insertRecipeVideo and insertYoga catch it.
         */
        private long insertRow(String table, ContentValues cv)    {
            return database.insertOrThrow(table, null, cv);
        }

    private void execSql(String sql) {
        database.execSQL(sql);
    }
    /**
     * SQLiteDatabase.update adds WHERE only for a non-empty clause, so an empty string such as the
     * one setCurrentSelection passes updates every row. Returns the number of rows changed.
     */
    private int updateRows(String table, ContentValues value, String where) {
        return database.update(table, value, where, null);
    }

    /**
     * Finds recipes whose name or also-known-as text contains the search text at the start of a
     * word. Prepending a space to each column lets '% text%' also match the first word. Commas and
     * ampersands are removed from both sides, so a search like "rice & beans" matches "rice
     * beans". Results are deduplicated by name ignoring case, and an empty list comes back on any
     * error.
     */
    public ArrayList searchRecipesByName(String recipeName) {
        Cursor cursor = null;
        ArrayList<SearchResultItem> searchResults = new ArrayList();
        try {
            String searchText = recipeName.trim().replaceAll("'", "''");
            searchText = searchText.replaceAll(",", "");
            searchText = searchText.replaceAll("&", "");
            // Pipes in also_known_as become spaces, so each alternative name's first word can
            // match as a word start.
            String query = "select recipe_id, recipe_name , also_known_as from recipe  where ( ' '|| replace(replace(recipe_name,',',''),'&','') like '% " + searchText + "%'  or ' '|| replace(replace(replace(also_known_as, '|', ' '),',',''),'&','') like '% " + searchText + "%' )";
            String condition = buildFilterCondition(true);
            if(condition != null){
                query += whereOrAnd(query)+ condition;

            }
            // The prefixes '001' to '004' put name-prefix hits first, then word hits inside the
            // name, then alias-prefix and alias-word hits, each sorted by name after that.
            // Everything else sorts by plain name.
            query += " order by case when recipe_name like '" + searchText + "%' then '001'||recipe_name " + "when recipe_name like '% " + searchText + "%' then '002'||recipe_name " + "when also_known_as like '" + searchText + "%' then '003'||recipe_name " + "when replace(also_known_as, '|', ' ') like '% " + searchText + "%' then '004'||recipe_name " + "else recipe_name end";

            try {
                cursor = rawQuery(query);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        int recipeId = cursor.getInt(cursor.getColumnIndex("recipe_id"));
                        String alsoknown = cursor.getString(cursor.getColumnIndex("also_known_as"));
                        if (alsoknown != null) {
                            // Normalises "a | b" to "a / b" by first removing the spaces around
                            // pipes, then turning each pipe into " / ", then collapsing double
                            // spaces, before title-casing each word. For example, "x tikka | tikka
                            // x" becomes "X Tikka / Tikka X".
                            alsoknown = alsoknown.replaceAll("\\| ", "\\|");
                            alsoknown = alsoknown.replaceAll(" \\|", "\\|");
                            alsoknown = alsoknown.replaceAll("\\|", " / ");
                            alsoknown = alsoknown.replaceAll("  ", " ");
                            alsoknown = CommonUtils.toTitleCaseTokens(alsoknown, " ");
                        } else {
                            alsoknown = "";
                        }
                        String recipeNameSugg = cursor.getString(cursor.getColumnIndex("recipe_name"));
                        if (containsSearchResult(searchResults, recipeNameSugg)) {
                            continue;
                        }
                        searchResults.add(new SearchResultItem(recipeId, recipeNameSugg, alsoknown));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return searchResults;
    }

    /**
     * Matches recipes whose soundx column starts with SoundexHelper.encode of the trimmed search
     * text, under the same filter condition, ordered by name. The also-known-as text is always
     * empty in these results.
     */
    public ArrayList searchRecipesBySoundex(String recipeName) {
        ArrayList<SearchResultItem> searchResults = new ArrayList();
        String query = "select recipe_id, recipe_name from recipe  where soundx like '" + SoundexHelper.encode(recipeName.trim().replaceAll("'", "''")) + "%'";
        String condition = buildFilterCondition(true);
        if(condition != null){
            query += whereOrAnd(query)+ condition;
        }
        query += " order by recipe_name ";
        try {
            Cursor cursor = rawQuery(query);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    searchResults.add(new SearchResultItem(cursor.getInt(cursor.getColumnIndex("recipe_id")), cursor.getString(cursor.getColumnIndex("recipe_name")), ""));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchResults;
    }

    /**
     * Returns a count query in every branch: favourite recipes for "EduBank", any-value category
     * matching for "Cook With", and all-values matching through buildFilterQuery for every other
     * type.
     */
    public String getRecipesForFrom(RecipeFrom from, String searchText)  {
        String query = null;
        if(from.getFromType().equalsIgnoreCase("EduBank")){
            // favourite recipes
            query = buildFavoriteRecipesQuery(searchText,true);
        }else if(from.getFromType().equalsIgnoreCase("Cook With")){
            query = buildRecipeQuery(from,searchText, true);
        }else {
            query = buildFilterQuery(from,searchText, true);
        }
        return query;
    }

    /**
     * Square brackets quote the column name. Returns the number of rows changed for that recipe,
     * or 0 when a constraint error is caught.
     */
    public long updateRecipeVideo(RecipeVideo video) {
        ContentValues cv = new ContentValues();
        cv.put("[youtube_url]",video.getYoutubeUrl());
        try {
            return updateRows("recipe_preparation_video", cv, "recipe_id=" + video.getRecipeId());
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * itemName is a category table, and its <table>_id and <table>_name columns are read. limit is
     * a minimum recipe count for the current food preference, not a row limit. With premium
     * cached, items with no recipes in the user's keto phase are left out, and the rest are
     * ordered by count, highest first.
     */
    public ArrayList getFilterItems(String itemName, int limit) {
        Cursor cursor = null;
        ArrayList<ApplianceItem> applianceItemArrayList = new ArrayList<>();
        try {
            String countColumn = getRecipeCountColumn();
            String query = "select " + itemName + "_id, " + itemName + "_name, filter_image " + " from " + itemName + " where status = 1 ";
            if(GlobalApplication.isPremiumCached(context)){
                String column = getKetoPhaseCountColumn();
                if(column != null){
                    query += " and "+column+" > 0 ";
                }
            }
            query += " and "+countColumn+" >= "+limit;
            query += " ORDER BY "+countColumn+" desc";

            try {
                cursor = rawQuery(query);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (containsBaseIngredient(applianceItemArrayList, cursor.getString(0))) {
                            continue;
                        }
                        ApplianceItem applianceItem = new ApplianceItem();
                        applianceItem.setId(cursor.getInt(0));
                        applianceItem.setName(cursor.getString(1));
                        applianceItem.setFilterImage(cursor.getString(2));
                        applianceItemArrayList.add(applianceItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return applianceItemArrayList;
    }

    /**
     * Writes the same value to the recipe table here and, through runRawQuery, to the recipe table
     * of the activity database, so queries on either store see the same ranking. An empty where
     * updates every row in both.
     */
    public void setCurrentSelection(int current, String where) {
        ContentValues cv = new ContentValues();
        cv.put("current_selection", current);
        try {
            updateRows("recipe", cv, where);
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mirror the change in the Room database
        try {
            String query = "update recipe set current_selection= "+current;
            // A blank where leaves out the WHERE keyword, matching how updateRows treats an empty
            // clause.
            if(where != null && where.trim().length() > 0){
                query += " where "+where;
            }
            SimpleSQLiteQuery recipeQuery = new SimpleSQLiteQuery(query);
            GlobalApplication.getKetoDao().runRawQuery(recipeQuery);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same query and count rules as getFilterItems, but every row is kept and returned as
     * FilterItem2 with its filter image.
     */
    public ArrayList getFilterItemsWithKeyVal(String itemName, int limit) {
        Cursor cursor = null;
        ArrayList<FilterItem2> filterItemArrayList = new ArrayList<>();
        try {
            String countColumn = getRecipeCountColumn();
            String query = "select " + itemName + "_id, " + itemName + "_name, filter_image " + " from " + itemName + " where status = 1 ";
            if(GlobalApplication.isPremiumCached(context)){
                String column = getKetoPhaseCountColumn();
                if(column != null){
                    query += " and "+column+" > 0 ";
                }
            }
            query += " and "+countColumn+" >= "+limit;
            query += " ORDER BY "+countColumn+" desc";
            try {
                cursor = rawQuery(query);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        FilterItem2 filterItem = new FilterItem2();
                        filterItem.setId(cursor.getInt(0));
                        filterItem.setName(cursor.getString(1));
                        filterItem.setImage(cursor.getString(2));
                        filterItemArrayList.add(filterItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterItemArrayList;
    }

    /**
     * Builds a recipe's detail in three passes: it loads the active categories and their table
     * names, parses the recipe's ingredients and attaches base-ingredient data, and then turns
     * each category column into a tag list. Category table names are used as recipe column names
     * when reading tags. An "also known as" tag is always added last, even when it has no values.
     */
    public RecipeDetail getRecipeDetail(int recipeId, String baseIngInOtherLang) {
        Cursor cursor = null;
        RecipeDetail recipeDetail = new RecipeDetail();
        ArrayList<TagsKeyVal> arrTagsKeyVal = new ArrayList<TagsKeyVal>();
        ArrayList<String> itemValueList = new ArrayList<String>();
        ArrayList<String> itemNamesList = new ArrayList<String>();
        ArrayList<String> categoryTableList = new ArrayList<String>();
        // The order of the categories here sets the order of the tag groups in the result.
        String query = "select category_name,table_name from category where status = 1 order by `order`";
        try {
            cursor = rawQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    itemNamesList.add(cursor.getString(0));
                    categoryTableList.add(cursor.getString(1));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
          System.out.println(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        query = "select ingredients, method, food_type, taste_bud, country, continent, ethnicity, eating_time, course, occasion, flavor, theme, festival, season, base_ing, action, type_of_diet, appliance, also_known_as  from recipe where recipe_id = " + recipeId;
        cursor = rawQuery(query);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        recipeDetail.setRecipeId(recipeId);
                        if (cursor.getString(cursor.getColumnIndex("ingredients")) != null) {
                            recipeDetail.setIngredients(parseIngredients(recipeId, cursor.getString(cursor.getColumnIndex("ingredients"))));
                        }

                        if (cursor.getString(cursor.getColumnIndex("method")) != null) {
                            // Three spellings of one placeholder word in the method text are
                            // replaced with baseIngInOtherLang.
                            recipeDetail.setMethod(
                                    cursor.getString(cursor.getColumnIndex("method")).
                                            replaceAll("ChefChili", baseIngInOtherLang)
                                            .replaceAll("Chefchili", baseIngInOtherLang)
                                            .replaceAll("chefchili", baseIngInOtherLang));
                        }

                        // Attach base ingredient details to each parsed ingredient, by position; the base ingredient
                        // of an entry that parsing dropped (no base ingredient or quantity) is skipped
                        String baseIngFromDb = cursor.getString(cursor.getColumnIndex("base_ing"));
                        if (baseIngFromDb != null) {
                            baseIngFromDb = baseIngFromDb.replaceAll("\n", "");
                            baseIngFromDb = baseIngFromDb.replaceAll("\r", "");
                            StringTokenizer st2 = new StringTokenizer(baseIngFromDb, "|");
                            int baseIngCount = 0;
                            while (st2.hasMoreElements()) {
                                String item = st2.nextElement().toString();
                                // A base-ingredient token is used only if it equals, ignoring case
                                // and surrounding spaces, the base name of the ingredient at the
                                // current position. Otherwise the token is skipped and the
                                // position stays. For example, "|onion|salt|" against parsed
                                // ingredients onion and salt matches both in order.
                                if (baseIngCount >= recipeDetail.getIngredients().size() || !item.trim().equalsIgnoreCase(
                                        ((Ingredient) recipeDetail.getIngredients().get(baseIngCount)).getBaseName())) {
                                    continue;
                                }

                                if (!CommonUtils.isNotEmptyOrNull(item)) {
                                    ((Ingredient) recipeDetail.getIngredients().get(baseIngCount)).setBaseIngredientName(null);
                                    ((Ingredient) recipeDetail.getIngredients().get(baseIngCount)).setRichValue("");
                                } else {
                                    try {
                                        ((Ingredient) recipeDetail.getIngredients().get(baseIngCount)).setBaseIngredientName(item);


                                        // Looks up the base ingredient by its trimmed name and
                                        // copies its id, types, video URL and trimmed rich value
                                        // onto the parsed ingredient. A failed lookup only affects
                                        // this one ingredient.
                                        Ingredient assignBaseIngName = getBaseIngredient(item.trim());

                                        ((Ingredient) recipeDetail.getIngredients().get(baseIngCount)).setBaseIngredientId(assignBaseIngName.getBaseIngredientId());
                                        ((Ingredient) recipeDetail.getIngredients().get(baseIngCount)).setIngType(assignBaseIngName.getIngType());
                                        ((Ingredient) recipeDetail.getIngredients().get(baseIngCount)).setIngSubType(assignBaseIngName.getIngSubType());
                                        ((Ingredient) recipeDetail.getIngredients().get(baseIngCount)).setYoutubeUrl(assignBaseIngName.getYoutubeUrl());
                                        if (assignBaseIngName.getRichValue() != null) {
                                            ((Ingredient) recipeDetail.getIngredients().get(baseIngCount)).setRichValue(assignBaseIngName.getRichValue().trim());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Advances only after a match, so each parsed ingredient is
                                // matched against the next token in turn.
                                baseIngCount++;
                            }

                        }

                        for (int i = 0; i < itemNamesList.size(); i++) {
                            List<String> listofTags = new ArrayList<String>();
                            if (cursor.getString(cursor.getColumnIndex(categoryTableList.get(i))) != null) {
                                // StringTokenizer skips empty tokens, so the leading and trailing
                                // commas of a stored list do not produce blank tags. Each tag
                                // group keeps the category table as its key and the category name
                                // as its label.
                                StringTokenizer st = new StringTokenizer(cursor.getString(cursor.getColumnIndex(categoryTableList.get(i))), ",");
                                while (st.hasMoreElements()) {
                                    listofTags.add(st.nextElement().toString().trim());
                                }

                                if (listofTags.size() != 0) {
                                    arrTagsKeyVal.add(new TagsKeyVal(listofTags, categoryTableList.get(i), itemNamesList.get(i)));
                                }
                            }
                        }

                        if (cursor.getString(cursor.getColumnIndex("also_known_as")) != null) {
                            String alsoKnownTags = cursor.getString(cursor.getColumnIndex("also_known_as"));
                            // Alternative names are separated by '|'. Each non-empty one is
                            // title-cased for display.
                            StringTokenizer st = new StringTokenizer(alsoKnownTags, "|");
                            while (st.hasMoreElements()) {
                                String alsoKnownAs = st.nextElement().toString();
                                if (CommonUtils.isNotEmptyOrNull(alsoKnownAs)) {
                                    itemValueList.add(CommonUtils.toTitleCaseTokens(alsoKnownAs, " "));
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        TagsKeyVal tagsKeyVal = new TagsKeyVal();
        String alsoknown = "also_known_as";
        String al = "Also Known As";


        tagsKeyVal.setKey(alsoknown);
        tagsKeyVal.setValues(itemValueList);
        tagsKeyVal.setLabel(al);
        arrTagsKeyVal.add(tagsKeyVal);

        recipeDetail.setTags(arrTagsKeyVal);
        return recipeDetail;
    }

    /**
     * The parameter order differs from updateCurrentSelection: exclude options come second here
     * and third there, and this method swaps them when passing them on.
     */
    public void updateCurrentSelectionFilters(ArrayList<FilterSelection> fSelectedEthnicity, ArrayList<FilterSelection> fSelectedExcludeOption, ArrayList<FilterSelection> fSelectedDiet, ArrayList<FilterSelection> fSelectedCourse){
        updateCurrentSelection(fSelectedEthnicity, fSelectedDiet, fSelectedExcludeOption, fSelectedCourse);
    }
    /**
     * The left join turns a missing recipe into 0 in the fourth column, while the fifth column
     * keeps the stored article recipe id, so callers can tell a link to a recipe that no longer
     * exists. Newlines in descriptions are doubled to leave a blank line between paragraphs.
     */
    public ArrayList getArticleDescriptions(int articleId) {
        ArrayList articlesDescriptionList = new ArrayList();
        String query = "select a.title, a.image, a.description, " + " case when b.recipe_id is null then 0 else b.recipe_id end recipe_id, a.recipe_id " + " from article_description a " + " left join recipe b on a.recipe_id=b.recipe_id " + " where a.article_id = " + articleId;
        query += " order by a.article_order";

        Cursor cursor = rawQuery(query);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArticleSummary description = new ArticleSummary();
            description.setTitle(cursor.getString(0));
            description.setImage(cursor.getString(1));
            String des = cursor.getString(2);
            des = des == null ? des : des.replaceAll("\n", "\n\n");


            description.setDescription(des);
            description.setRecipeId(cursor.getInt(3));
            description.setArticleRecipeId(cursor.getInt(4));
            articlesDescriptionList.add(description);
            cursor.moveToNext();
        }

        return articlesDescriptionList;
    }

    /**
     * Returns every recipe id, or whatever was read before an error. It never returns null.
     */
    public ArrayList getRecipeIds() {
        ArrayList<Integer> recipeIds = new ArrayList<Integer>();
        try {
            Cursor cursor = database.rawQuery("SELECT recipe_id from recipe", null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    recipeIds.add(cursor.getInt(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recipeIds;
    }

    /**
     * Optional is_veg and is_vegan limits are applied. When a favourite category is given, its
     * articles sort first (1 before 2, matched ignoring case), and newest time_stamp sorts next.
     * Dates are formatted through CommonUtils with the current context.
     */
    public ArrayList getArticleCategories(String favArticleCategory, boolean isVeg, boolean isVegan) {
        Cursor cursor = null;
        ArrayList<ArticleSummary> articleCategoryList = new ArrayList<ArticleSummary>();
        String query = "select title, image, description, sub_category, time_stamp, article_id, contain_recipes from article_category" + " where status = 1 ";
        if (isVeg) {
            query += " and is_veg = 1 ";
        }
        if (isVegan) {
            query += " and is_vegan = 1 ";
        }
        query += " ORDER BY ";
        if (favArticleCategory != null && favArticleCategory.trim().length() > 0) {
            // The category name is trimmed and its quotes doubled before it is placed in the
            // literal.
            query += " case when category = '" + favArticleCategory.trim().replaceAll("'", "''") + "' collate nocase then 1 else 2 end ,";
        }
        query += " time_stamp DESC";
        try {
            cursor = rawQuery(query);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ArticleSummary category = new ArticleSummary();
                category.setTitle(cursor.getString(0));
                category.setImage(cursor.getString(1));
                category.setDescription(cursor.getString(2));
                category.setDate(CommonUtils.formatDateString(cursor.getString(4),context));
                category.setArticleId(cursor.getInt(5));
                category.setContainRecipes(cursor.getInt(6));
                articleCategoryList.add(category);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return articleCategoryList;
    }

    /**
     * base_ing stores names with '|' on both sides, so '%|name|%' matches one whole entry. The
     * usual filter condition applies, and a maxRecords of 0 or less means no limit. A null name
     * gives an empty list.
     */
    public ArrayList getRecipeIdsByBaseIngredient(String baseIngredient, int maxRecords) {
        Cursor cursor = null;
        ArrayList<Integer> listRecipeIds = new ArrayList<Integer>();
        String query = null;
        try {
            if (baseIngredient != null) {
                query = "SELECT recipe_id FROM recipe ";
                query += " where base_ing like '%|" + baseIngredient.trim().replaceAll("'", "''") + "|%' ";
                String condition = buildFilterCondition(true);
                if(condition != null){
                    query += whereOrAnd(query)+ condition;
                }
                if(maxRecords > 0){
                    query += " limit " + maxRecords;
                }

            }

            if (query != null) {
                cursor = rawQuery(query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        listRecipeIds.add(cursor.getInt(0));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listRecipeIds;
    }

    /**
     * Expands the selections, refreshes keto counts if premium is cached, ranks every recipe into
     * current_selection, and then updates the allergy preferences, filter visibility and
     * ingredient statuses. The caller's course and ethnicity lists are changed in place by the
     * expansions below.
     */
    public void updateCurrentSelection(ArrayList<FilterSelection> fSelectedEthnicity, ArrayList<FilterSelection> fSelectedDiet,
                                       ArrayList<FilterSelection> fSelectedExcludeOptions, ArrayList<FilterSelection> fSelectedCourse_param) {
        System.out.println("Recipe current_selection update started");
        if(fSelectedCourse_param == null){
            System.out.println("Recipe current_selection course is null");
        }else if(fSelectedCourse_param.size() <= 0){
            System.out.println("Recipe current_selection course size zero");
        }
        if(fSelectedCourse_param != null && fSelectedCourse_param.size() > 0){
            boolean found = false;
            for(FilterSelection fItem : fSelectedCourse_param){
                // When course id 13 is chosen, course 16 is appended under the name
                // getCategoryName finds for it, so both courses take part in the ranking.
                if(13 == fItem.getId()){
                    found = true;
                    break;
                }
            }
            if(found){// course 13 also brings in course 16
                FilterSelection filterSelection = new FilterSelection();
                filterSelection.setId(16);
                filterSelection.setName(getCategoryName("course", 16));
                fSelectedCourse_param.add(filterSelection);
            }
        }
        if (fSelectedEthnicity != null && fSelectedEthnicity.size() > 0) {
            ArrayList<FilterSelection> fSelectedEthnicity_tmp = new ArrayList<>();
            for (FilterSelection fItem : fSelectedEthnicity) {

                // groupIds is a comma-separated list of ethnicity ids. Each name found for them is
                // added with the parent's id, so the group's members join both the "and" and the
                // "or" ethnicity chains.
                if (fItem.getGroupIds() != null && fItem.getGroupIds().trim().length() > 0) {
                    for(String groupName : (ArrayList<String>) getEthnicityNames(fItem.getGroupIds())){
                        FilterSelection filterSelection = new FilterSelection();
                        filterSelection.setId(fItem.getId());
                        filterSelection.setName(groupName);
                        fSelectedEthnicity_tmp.add(filterSelection);
                    }
                }
            }
            if(fSelectedEthnicity_tmp.size() > 0){
                // Additions are collected first and appended after the loop, since adding to the
                // list while iterating over it would throw.
                fSelectedEthnicity.addAll(fSelectedEthnicity_tmp);
            }
        }

        // Keto counts are refreshed before the ranking runs, so the category tables reflect the
        // current food preference.
        if(GlobalApplication.isPremiumCached(context)){
            updateKetoPhaseCounts();
            System.out.println("Keto phase count updated in category tables on pref change");
        }

        if((fSelectedEthnicity != null && fSelectedEthnicity.size() > 0) ||
                (fSelectedCourse_param != null && fSelectedCourse_param.size() > 0) ||
                (fSelectedDiet != null && fSelectedDiet.size() > 0) ||
                (fSelectedExcludeOptions != null && fSelectedExcludeOptions.size() > 0)){
            System.out.println("Recipe current_selection any filter available");
            applyCurrentSelectionQuery(fSelectedEthnicity, fSelectedDiet, fSelectedExcludeOptions, fSelectedCourse_param);
        }else{
            System.out.println("Recipe current_selection no filter available");
            // With no filters at all, every recipe gets the same non-zero value, which keeps all
            // of them visible under current_selection != 0.
            setCurrentSelection(99999, "");
        }
        // These three steps run whether or not any filter was chosen, so clearing the exclusions
        // also restores the allergy preferences and the hidden filters.
        updateAllergyPrefs(fSelectedExcludeOptions);
        applyAllergyFilters(fSelectedExcludeOptions);
        updateIngredientStatus(GlobalApplication.getFoodPref(preferences), fSelectedExcludeOptions);
    }

    /**
     * Resets every recipe to 0, then runs the buildOrderTypeQuery result grouped by orderType and
     * writes each group's number onto its recipes. Recipes removed by the exclusion clause keep 0,
     * which buildFilterCondition hides. For example, a group row (18, "3,7") becomes
     * current_selection = 18 where recipe_id in (3,7).
     */
    public void applyCurrentSelectionQuery(ArrayList<FilterSelection> fSelectedEthnicity, ArrayList<FilterSelection> fSelectedDiet,
                                           ArrayList<FilterSelection> fSelectedExcludeOption, ArrayList<FilterSelection> fSelectedCourse){
        // Reset before applying the new ordering
        setCurrentSelection(0, "");
        StringBuilder orderTypeQuery = buildOrderTypeQuery(fSelectedEthnicity, fSelectedDiet, fSelectedExcludeOption, fSelectedCourse);
        StringBuilder finalQuery = new StringBuilder();
        // group_concat joins each group's ids with commas, which is exactly the form the IN list
        // below needs.
        finalQuery.append("select orderType, group_concat(recipe_id) from ( ");
        finalQuery.append(orderTypeQuery);
        finalQuery.append(") group by orderType");
        System.out.println("Recipe current_selection update query:"+finalQuery);
        Cursor cursor = rawQuery(finalQuery.toString());
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String where = " recipe_id in ("+cursor.getString(1)+")";
                setCurrentSelection(cursor.getInt(0), where);
                cursor.moveToNext();
            }
        }
    }

    /**
     * Returns an open cursor that the caller must close, or null if building or running the query
     * throws. Column names here are matched against nutrition_unit names by getNutritionRows.
     */
    public Cursor getNutritionalCursor(int recipeId) {
        Cursor cursor = null;
        try {
            String query = "select calories,carbohydrate_g,sugars_g,starch_g,protein_g,fat_g,saturated_fat_g,monounsaturated_fat,polyunsaturated_fat,cholesterol_mg,ash_g,water_g,calcium_mg,iron_mg,magnesium_mg,phosphorus_mg,potassium_mg,sodium_mg,zinc_mg,copper_mg,manganese_mg,selenium_mcg,fluoride_mcg,vitamin_A_mcg,vitamin_c_mg,vitamin_D_iu,vitamin_E_mg,vitamin_K_mcg,alanine_g,vitamin_B1,riboflavin_mg,niacin_mg,vitamin_B6_mg,folate_mcg,vitamin_B12_mcg,vitamin_D2_D3_mcg,pantothenic_acid_mg,choline_mg,betaine_mg,carotene_alpha_mcg,carotene_beta_mcg,cryptoxanthin_beta_mcg,folic_acid_mcg,lutein_zeaxanthin_mcg,lycopene_mcg,retinol_mcg,tocopherol_beta_mg,tocopherol_delta_mg,tocopherol_gamma_mg,arginine_g,aspartic_acid_g,cystine_g,glutamic_acid_g,glycine_g,histidine_g,isoleucine_g,leucine_g,lysine_g,methionine_g,phenylalanine_g,proline_g,serine_g,threonine_g,tryptophan_g from article_recipe_nutritional where recipe_id = "+ recipeId;
            cursor = rawQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Turns a column-to-values map into LIKE tests on each column, with '|' turned into ',' so
     * both delimiters match the comma-wrapped pattern. Values within a column are joined by " and
     * " when buildForAll is set and by " or " otherwise, and columns are joined by " and ".
     * addInclude false turns each test into NOT LIKE. For example, {course: [A, B]} with
     * buildForAll false gives replace([course] ,'|',',') like '%,A,%' or ... '%,B,%'.
     */
    public String buildMapCondition(HashMap map, boolean buildForAll, boolean addInclude) {
        String query = "";
        if (map != null && map.size() > 0) {
            try {
                Iterator entries = map.entrySet().iterator();
                boolean entryAdded = false;
                while (entries.hasNext()) {
                    Map.Entry thisEntry = (Map.Entry) entries.next();
                    ArrayList<String> strList = (ArrayList<String>) thisEntry.getValue();
                    entryAdded = false;
                    for (int i = 0; i < strList.size(); i++) {
                        if (strList.get(i) != null && strList.get(i).trim().length() > 0) {
                            if (i > 0) {
                                query += buildForAll ? " and " : " or ";
                            }
                            query += " replace([" + thisEntry.getKey() + "] ,'|',',') " + (addInclude ? "" : " not ") + " like '%," + strList.get(i).replaceAll("'", "''") + ",%' ";
                            entryAdded = true;
                        }
                    }
                    // A joiner goes between columns only after a column that actually added a
                    // test, so an all-blank column adds nothing.
                    if (entries.hasNext() && entryAdded) {
                        query += " and ";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return query;
    }

    /**
     * Deletes favourites in the activity database whose recipe ids are no longer in the recipe
     * table, then refreshes the sync timestamp of every remaining favourite from getSyncTimestamp.
     * If the recipe table cannot be read, the list stays empty and every listed favourite counts
     * as missing.
     */
    public void syncFavoriteRecipes(String favUserId) {
        try {
            List<Integer> userRecipeids = GlobalApplication.getKetoDao().getFavoriteRecipeIds(favUserId);
            if (userRecipeids != null && userRecipeids.size() > 0) {
                List<Integer> ALLLOCALDBRecipelist = new ArrayList<>();
                try {
                    Cursor cursor = database.rawQuery("SELECT recipe_id from recipe ", null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            ALLLOCALDBRecipelist.add(cursor.getInt(0));
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After this call the list holds only ids that the recipe table lacks.
                userRecipeids.removeAll(ALLLOCALDBRecipelist);
                if (userRecipeids.size() > 0) {
                    for (int i = 0; i < userRecipeids.size(); i++) {
                        GlobalApplication.getKetoDao().deleteFavoriteRecipe(userRecipeids.get(i));
                    }
                }
            }

            List<Integer> favRecipeids  = GlobalApplication.getKetoDao().getFavoriteRecipeIds(favUserId);

            if (favRecipeids != null && favRecipeids.size() > 0 ){
                for (int i = 0; i < favRecipeids.size(); i++) {
                    GlobalApplication.getKetoDao().updateFavoriteSyncTimestamp(favRecipeids.get(i), GlobalApplication.getKetoDao().getSyncTimestamp(favRecipeids.get(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first row of the nutrition cursor and pairs each column with the nutrition_unit
     * entry of the same name, ignoring case. Only entries that have a UI name are returned. Null,
     * blank or "0" values become "0.0". When the recipe has no nutrition row the loop ends at once
     * and the list is empty.
     */
    public ArrayList getNutritionRows(int recipeId) {
        ArrayList<NutrientItem> nutritionValues = new ArrayList();
        Cursor cursor = getNutritionalCursor(recipeId);
        if (cursor != null) {
            cursor.moveToFirst();
            // A fresh list is loaded on each call, so values set on its items do not carry over
            // between calls.
            ArrayList nutritionUnits = getNutritionUnits();
            String columnName = null;
            String val;
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (cursor.getCount() <= 0) {
                    break;
                }
                columnName = cursor.getColumnName(i);
                NutrientItem nutritionValue = null;
                for (Iterator iterator = nutritionUnits.iterator(); iterator.hasNext(); ) {
                    NutrientItem value = (NutrientItem) iterator.next();
                    if (value.getNutritionName().equalsIgnoreCase(columnName)) {
                        nutritionValue = value;
                        break;
                    }
                }
                if (nutritionValue != null && nutritionValue.getUiName() != null) {
                    val = "0.0";
                    if (cursor.getString(i) != null && !cursor.getString(i).trim().equalsIgnoreCase("") && !cursor.getString(i).trim().equalsIgnoreCase("0")) {
                        try {
                            val = String.format(cursor.getString(i));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    nutritionValue.setValue(val);
                    nutritionValues.add(nutritionValue);
                }
            }
        }
        return nutritionValues;
    }

    /**
     * A null or empty list returns a query for every recipe. For example, [4, 9] gives "select *
     * from recipe  where  recipe_id in (4, 9)".
     */
    public String getRecipesByIds(ArrayList<Integer> favRecipeIds) {
        String query = "select * from recipe ";
        if (favRecipeIds != null && favRecipeIds.size() > 0) {
            query += whereOrAnd(query)+" recipe_id in (";
            for(int i = 0; i < favRecipeIds.size(); i++){
                if(i > 0){
                    query += ", ";
                }
                query += favRecipeIds.get(i);
            }
            query +=  ")";
        }
        return query;
    }

    /**
     * Each step has its own try so that one failure does not stop the rest. Both unlock steps set
     * is_paid before loadRecipesToRoom copies that flag, and the cleanup steps compare against the
     * recipe ids currently in this database. Favourites are synced only when the is_firebase_login
     * preference is set.
     */
    public void runStartupUpdates(boolean checkToShowPro, String baseIngInOtherLang) {
        try{
            unlockRecipesByPercentage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            unlockFavoriteRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            loadRecipesToRoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            removeMissingCookedRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(preferences.getBoolean("is_firebase_login", false)){
            try{
                syncFavoriteRecipes(UserSession.getCurrentUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try{
            removeMissingDownloadedRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // These two share one try, so an exception in the timestamp update skips the name
            // localization.
            updateDownloadedRecipeTimestamps();
            localizeShoppingIngredients();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            updateShoppingIngredientTypes(baseIngInOtherLang);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            updateFestivalNames();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The left join gives a null video URL for recipes without a video. An unknown id returns a
     * Recipe with none of these fields set.
     */
    public Recipe getRecipeIngredientsAndVideo(int recipeId) {
        Recipe recipe = new Recipe();
        String query = "select A.ingredients,A.method, B.youtube_url " +
                "from recipe A " +
                " left join recipe_preparation_video B on A.recipe_id = B.recipe_id " +
                " where A.recipe_id = "+recipeId;
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            recipe.setRecipeId(recipeId);
            recipe.setIngredients(cursor.getString(0));
            recipe.setMethod(cursor.getString(1));
            recipe.setVideoUrl(cursor.getString(2));
            cursor.moveToNext();
        }
        return recipe;
    }

    /**
     * Returns an empty string when no recipe has this id.
     */
    public String getRecipeName(int recipeId) {
        String recipeName = "";
        Cursor cursor = database.rawQuery("SELECT recipe_name from recipe where recipe_id="+recipeId, null);
        if(cursor != null && cursor.moveToFirst()){
            do {
                recipeName = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        return recipeName;
    }

    /**
     * index is a position in method_desc, turned into its _id by getMethodDescriptionId. A
     * position past the end gives id 0, and the update then targets _id = 0.
     */
    public void updateMethodDescription(int index, String st) {
        int id = getMethodDescriptionId(index);
        try {
            ContentValues cv = new ContentValues();
            cv.put("description", st);
            updateRows("method_desc", cv, "_id = " + id);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }

    /**
     * Matches the name ignoring case. It stops at the first row with a non-zero id; otherwise the
     * last row's values remain. A null name or no match returns an Ingredient with default values.
     */
    public Ingredient getBaseIngredient(String baseIngName) {
        Ingredient baseIngred = new Ingredient();

        if (baseIngName != null) {
            String query = "select id, ing_type, ing_sub_type, rich_value, youtube_url from base_ingredient where base_ing_name = '" + baseIngName.replaceAll("'", "''")+"' collate nocase";
            Cursor cursor = rawQuery(query);
            try {
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int baseIngId = cursor.getInt(0);
                        baseIngred.setBaseIngredientId(baseIngId);
                        baseIngred.setIngType(cursor.getString(1));
                        baseIngred.setIngSubType(cursor.getString(2));
                        baseIngred.setRichValue(cursor.getString(3));
                        baseIngred.setYoutubeUrl(cursor.getString(4));

                        if (baseIngId != 0) {
                            break;
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return baseIngred;
    }

    /**
     * Picks a random active word_of_day row, which gives a message, a recipe column name and a
     * separator, then picks one random recipe with a non-blank value in that column. Users without
     * the no-daily-limit premium see only recipes with is_paid = 1, and the usual filter condition
     * applies.
     */
    public RecipeOfTheDay getWordOfDayRecipe() {
        String wordOfDay = "";
        String column = "";
        String wordOfDayLang = "";
        try {
            String searchQuery = "select message,column_name,separator from word_of_day where status =1 order by random() limit 1";
            Cursor cursor = rawQuery(searchQuery);
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    wordOfDay = cursor.getString(0);
                    column = cursor.getString(1);
                    wordOfDayLang = cursor.getString(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The column name from word_of_day is placed into the SQL directly, so it must be a real
        // recipe column.
        String query = "SELECT recipe_id, recipe_name, image, "+column+" from recipe ";
        query += " where "+column+" is not null and trim("+column+") !='' ";
        if(!GlobalApplication.isNoDailyLimitPremium(preferences)){
            query+=" and is_paid = 1 ";
        }
        String condition = buildFilterCondition(true);
        if(condition != null){
            query += whereOrAnd(query)+ condition;
        }

        query += " ORDER BY RANDOM() LIMIT 1 ";

        Cursor cursor = null;
        RecipeOfTheDay listItem=null;
        try {
            cursor =  rawQuery(query);
            if (cursor != null){
                cursor.moveToFirst();
                listItem = new RecipeOfTheDay();
                listItem.setRecipeId(cursor.getInt(0));
                listItem.setRecipeName(cursor.getString(1));
                listItem.setImage(cursor.getString(2));
                listItem.setWordValue(cursor.getString(3));
                listItem.setColumnName(column);
                listItem.setWordOfDay(wordOfDay);
                listItem.setSeparator(wordOfDayLang);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return listItem;
    }

    /**
     * Updates the yoga row whose name matches ignoring case and surrounding spaces, and returns
     * the number of rows changed, or 0 on error.
     */
    public long updateYoga(Yoga yoga) {
        long output = 0;
        ContentValues cv = new ContentValues();
        cv.put("[description]",yoga.getDescription());
        cv.put("[youtube_url]",yoga.getYoutubeUrl());
        try {
            output = updateRows("yoga", cv, " name= '" + (yoga.getName().trim().replaceAll("'", "''"))+"' collate nocase ");
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Follows actual_xref_base_ingredient from an actual ingredient id to its base ingredient.
     * Type and sub type values that are null, blank or the text "null" are replaced with
     * baseIngInOtherLang. Id 0 returns an empty Ingredient, and with several rows the last one
     * wins.
     */
    public Ingredient getActualIngredient(int actualIngredientId, String baseIngInOtherLang) {
        Ingredient ing = new Ingredient();
        if(actualIngredientId != 0){
            Cursor cursor = null;
            try {
                String query = "select b.[id], b.ing_type, b.ing_sub_type, a.[actual_ing_id]  from actual_xref_base_ingredient a, base_ingredient b where a.[base_ing_id]=b.[id] and a.[actual_ing_id] = " + actualIngredientId;
                cursor = rawQuery( query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        ing.setBaseIngredientId(cursor.getInt(cursor.getColumnIndex("id")));
                        String craw = cursor.getString(cursor.getColumnIndex("ing_type"));

                        if (craw == null || craw.trim().equalsIgnoreCase("") || craw.trim().equalsIgnoreCase("null")) {
                            craw = baseIngInOtherLang;
                        }

                        ing.setIngType(craw);
                        craw = cursor.getString(cursor.getColumnIndex("ing_sub_type"));
                        if (craw == null || craw.trim().equalsIgnoreCase("") || craw.trim().equalsIgnoreCase("null")) {
                            craw = baseIngInOtherLang;
                        }

                        ing.setIngSubType(craw);
                        ing.setActualIngredientId(cursor.getInt(cursor.getColumnIndex("actual_ing_id")));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return ing;
    }

    /**
     * Same lookup as getActualIngredient but by ingredient name, matched ignoring case, and it
     * also returns the ingredient's own id. A null or empty name returns an empty Ingredient.
     */
    public Ingredient getIngredientByName(String actualIngredintName, String baseIngInOtherLang) {
        Ingredient ing = new Ingredient();
        if (actualIngredintName != null && !actualIngredintName.equalsIgnoreCase("")) {
            String query = "select b.[id],b.ing_type, b.ing_sub_type, c.ingredient_id " +
                    " from actual_xref_base_ingredient a, base_ingredient b, ingredient c " +
                    " where a.[base_ing_id]=b.[id] " +
                    " and a.[actual_ing_id]= c.ingredient_id " +
                    " and c.[ingredient_name] = '" + actualIngredintName.trim().replaceAll("'", "''") + "' collate nocase ";
            Cursor cursor = null;
            try {
                cursor = rawQuery( query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        ing.setBaseIngredientId(cursor.getInt(cursor.getColumnIndex("id")));
                        String craw = cursor.getString(cursor.getColumnIndex("ing_type"));
                        if (craw == null || craw.trim().equalsIgnoreCase("") || craw.trim().equalsIgnoreCase("null")) {
                            craw = baseIngInOtherLang;
                        }
                        ing.setIngType(craw);
                        craw = cursor.getString(cursor.getColumnIndex("ing_sub_type"));
                        if (craw == null || craw.trim().equalsIgnoreCase("") || craw.trim().equalsIgnoreCase("null")) {
                            craw = baseIngInOtherLang;
                        }
                        ing.setIngSubType(craw);
                        ing.setActualIngredientId(cursor.getInt(cursor.getColumnIndex("ingredient_id")));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return ing;
    }

    /**
     * Suggests active base ingredients whose name or alias text has a word starting with the
     * search text. The ':hindi' and ':french' markers are stripped from aliases before matching.
     * Items already selected and items blocked by the beef or pork settings are left out. Exact
     * names rank '000', name prefixes '001' and word hits '002'.
     */
    public ArrayList searchBaseIngredients(String searchText, ArrayList<CookWithItem> arrSelectedCookWithItems) {
        Cursor cursor = null;
        ArrayList<CookWithItem> suggestionList = new ArrayList();
        try {

            String searchQuery = "select base_ing_image, id, base_ing_name, also_known_as, language_id  from base_ingredient  where ( ' ' || base_ing_name like '% " + searchText.trim().replaceAll("'", "''") + "%' or ' ' || replace(replace(lower(also_known_as), ':hindi', ''), ':french', '') like '% " + searchText.trim().replaceAll("'", "''") + "%' ) and [item_status] = 1 ";
            for (CookWithItem itm : arrSelectedCookWithItems) {
                searchQuery += " and base_ingredient.id !=" + itm.getId();
            }

            searchQuery += getItemStatusCondition();

            searchQuery += " order by case " + "when base_ing_name like '" + searchText.trim().replaceAll("'", "''") + "' then '000'||base_ing_name " + "when base_ing_name like '" + searchText.trim().replaceAll("'", "''") + "%' then '001'||base_ing_name " + "when base_ing_name like '% " + searchText.trim().replaceAll("'", "''") + "%' then '002'||base_ing_name " + "else base_ing_name end ";
            cursor = rawQuery(searchQuery);

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String langOfWord = null;
                    if(cursor.getString(cursor.getColumnIndex("language_id")) != null){
                        // When a row has a language id, the meaning of that language is read from
                        // ld_word and attached to the suggestion.
                        Cursor langCursor = rawQuery("select meaning from ld_word where language_id = " + cursor.getString(cursor.getColumnIndex("language_id")));
                        if (langCursor != null) {
                            langCursor.moveToFirst();
                            langOfWord = langCursor.getString(0);
                        }
                    }

                    // The SQL match is by word start, but this Java check is a plain substring
                    // test ignoring case. A name hit is added without alias text, and duplicate
                    // title-cased names are skipped.
                    if (cursor.getString(cursor.getColumnIndex("base_ing_name")).toLowerCase().contains(searchText.toLowerCase()) && !containsIngredientName(suggestionList, CommonUtils.toTitleCaseTokens(cursor.getString(cursor.getColumnIndex("base_ing_name")), " ").trim())) {
                        suggestionList.add(new CookWithItem(cursor.getInt(cursor.getColumnIndex("id")), CommonUtils.toTitleCaseTokens(cursor.getString(cursor.getColumnIndex("base_ing_name")), " ").trim(), cursor.getString(cursor.getColumnIndex("base_ing_image")), langOfWord, null));
                    }
                    if (cursor.getString(cursor.getColumnIndex("also_known_as")) != null) {
                        String alsoTokens = cursor.getString(cursor.getColumnIndex("also_known_as"));
                        StringTokenizer st = new StringTokenizer(alsoTokens, ",");
                        while (st.hasMoreElements()) {
                            String alsoKnownItem = st.nextElement().toString();
                            // When the name did not qualify, an alias containing the text adds the
                            // item once, along with its whole alias list shown as "A / B".
                            if (alsoKnownItem.toLowerCase().contains(searchText.toLowerCase()) && !containsIngredientName(suggestionList, CommonUtils.toTitleCaseTokens(cursor.getString(cursor.getColumnIndex("base_ing_name")), " ").trim())) {
                                suggestionList.add(new CookWithItem(cursor.getInt(cursor.getColumnIndex("id")), CommonUtils.toTitleCaseTokens(cursor.getString(cursor.getColumnIndex("base_ing_name")), " ").trim(), cursor.getString(cursor.getColumnIndex("base_ing_image")), langOfWord, CommonUtils.toTitleCaseTokens(cursor.getString(cursor.getColumnIndex("also_known_as")).replaceAll(",", " / "), " ").trim().replaceAll("  ", " ")));
                            }
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return suggestionList;
    }

    /**
     * Same word-start match and ranking as searchBaseIngredients, returned as search results.
     * Aliases separated by commas are shown as "A / B" in title case, and rows with a null name
     * are skipped.
     */
    public ArrayList searchIngredientsList(String searchText) {
        ArrayList searchResults = new ArrayList();
        String searchQuery = "";
        searchQuery = "select id, base_ing_name, also_known_as ";
        searchQuery += " from base_ingredient";
        searchQuery += " where [item_status] = 1";
        searchQuery += " and ( ' ' || base_ing_name like " + "'% " + searchText.trim().replaceAll("'", "''") + "%'" + " or ' ' || replace(replace(lower(also_known_as), ':hindi', ''), ':french', '') like '% " + searchText.trim().replaceAll("'", "''") + "%' )";

        searchQuery += getItemStatusCondition();

        searchQuery += " order by case " + "when base_ing_name like '" + searchText.trim().replaceAll("'", "''") + "' then '000'||base_ing_name " + "when base_ing_name like '" + searchText.trim().replaceAll("'", "''") + "%' then '001'||base_ing_name " + "when base_ing_name like '% " + searchText.trim().replaceAll("'", "''") + "%' then '002'||base_ing_name " + "else base_ing_name end ";
        try {
            Cursor cursor = rawQuery(searchQuery);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                if (cursor.getString(1) != null) {
                    String searchResItStr = cursor.getString(2);
                    String alsoknown = "";
                    if (searchResItStr != null) {
                        alsoknown = searchResItStr.replaceAll(", ", ",");
                        alsoknown = alsoknown.replaceAll(" ,", ",");
                        alsoknown = alsoknown.replaceAll(",", " / ");
                        alsoknown = alsoknown.replaceAll("  ", " ");
                        alsoknown = CommonUtils.toTitleCaseTokens(alsoknown, " ");
                    }
                    SearchResultItem searchResItm = new SearchResultItem(cursor.getInt(0), CommonUtils.toTitleCaseTokens(cursor.getString(1), " "), alsoknown);
                    searchResults.add(searchResItm);
                }
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchResults;
    }

    /**
     * Reads active tips of one sub-category, matched ignoring case. With a base ingredient they
     * are limited to that ingredient. Without one, users lacking the no-daily-limit premium get 10
     * tips from a start position stored per sub-category, in place of the caller's start and
     * perpage. "limit start,perpage" is SQLite's offset-and-count form.
     */
    public TipsSection getTips(String subCategory, String baseIngredientName, String searchText, Integer start, Integer perpage) {
        String getTips = null;
        TipsSection tips = new TipsSection();
        Cursor cursor = null;
        try {
            getTips = "select tips_msg from tips where status=1 " + " and sub_cat = '" + subCategory.trim().replaceAll("'", "''") + "' collate nocase ";
            if (baseIngredientName != null && !baseIngredientName.trim().equalsIgnoreCase("")) {
                getTips += " and base_ingredient like '%," + baseIngredientName.replaceAll("'", "''") + ",%' ";
            }else if (!GlobalApplication.isNoDailyLimitPremium(preferences)) {
                int currentStartPosition = preferences.getInt("subcat_tips_current_start_position_" + subCategory, 0);
                start = currentStartPosition;
                perpage = 10;
            }
            if (searchText != null && searchText.trim().length() > 0) {
                getTips += " and ' '||tips_msg like '% " + searchText.replaceAll("'", "''") + "%' ";
            }
            getTips += " limit " + start + "," + perpage;
            cursor = rawQuery(getTips);
            tips.setSubCategory(subCategory);
            List<String> tipsList = new ArrayList<String>();
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String tipsMsg = cursor.getString(0);
                    String actual_first_char = "";
                    if (!searchText.equalsIgnoreCase("")) {
                        actual_first_char = searchText.toUpperCase().charAt(0) + searchText.substring(1);
                    }
                    // A tip starting with the search word and a space has its first characters
                    // wrapped in bold colored HTML, keeping their original case. Then each " word"
                    // and the capitalised "Word " are wrapped too. For example, "salt" in "Salt
                    // the water" highlights "Salt".
                    if (tipsMsg.toLowerCase().startsWith(searchText.toLowerCase() + " ")) {
                        // ContextCompat.getColor returns the color as an int, and that int is
                        // written into the font tag.
                        tipsMsg = tipsMsg.replaceFirst("" + tipsMsg.substring(0, searchText.length()), "<b><font color=" + ContextCompat.getColor(context, R.color.search_result_highlight_color) + ">" + tipsMsg.substring(0, searchText.length()) + " </font></b>");
                    }
                    if (!searchText.equalsIgnoreCase("")) {
                        tipsMsg = tipsMsg.replace(" " + searchText, "<b><font color=" + ContextCompat.getColor(context, R.color.search_result_highlight_color) + "> " + searchText + "</font></b>").replace(actual_first_char + " ", "<b><font color=" + ContextCompat.getColor(context, R.color.search_result_highlight_color) + ">" + actual_first_char + " </font></b>");
                    }
                    tipsList.add(tipsMsg);
                    cursor.moveToNext();
                }
                tips.setTips(tipsList);
            }
            tips.setCount(tips.getTips().size());
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tips;
    }

    /**
     * Returns a fragment that starts with " and ", so it can only be appended after an existing
     * WHERE. Veg and vegan preferences add nothing here.
     */
    public String getItemStatusCondition() {
        String foodPref = GlobalApplication.getFoodPref(preferences);
        String query= "";
        if(foodPref.equalsIgnoreCase("foodPrefNonVeg") || foodPref.equalsIgnoreCase("foodPrefAll")){
            if(GlobalApplication.isBeefExcluded(preferences)){
                query += " and beef_flag = 0 ";
            }
            if(GlobalApplication.isPorkExcluded(preferences)){
                query += " and pork_flag = 0 ";
            }
        }
        return query;
    }

    /**
     * Lists the sub-categories that have active tips, limited by tip text and base ingredient when
     * given. GROUP BY returns each sub-category once.
     */
    public ArrayList getTipSubCategories(String baseIngredientName, String searchText) {
        String getTipSubCategoryString = null;
        Cursor cursor = null;
        ArrayList<String> tipCategoryList = new ArrayList<String>();

        try {
            getTipSubCategoryString = "select sub_cat from tips  where status=1 ";
            if (searchText != null && searchText.trim().length() > 0) {
                // The search version replaces the whole base query, so it must be set before the
                // base-ingredient condition is appended.
                getTipSubCategoryString = "select sub_cat from tips  where status=1 " + " and ' '||tips_msg like '% " + searchText.replaceAll("'", "''") + "%' ";
            }
            if (baseIngredientName != null && baseIngredientName.trim().length() > 0) {
                getTipSubCategoryString += " and base_ingredient like'%," + baseIngredientName.replaceAll("'", "''") + ",%' ";
            }
            getTipSubCategoryString += " group by sub_cat ";
            cursor = rawQuery(getTipSubCategoryString);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    tipCategoryList.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tipCategoryList;
    }

    /**
     * Returns one Benefits per row for the base ingredient, with the benefit text's first letter
     * capitalised. Null columns leave that field unset.
     */
    public ArrayList getBenefits(int baseIngredientId) {
        ArrayList benefitList = new ArrayList();
        String sql = "select benefits,image from benefits_tips where base_ing_id = " + baseIngredientId;
        Cursor cursor = rawQuery(sql);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Benefits benefit = new Benefits();
                    if (cursor.getString(0) != null) {
                        benefit.setBenefit(CommonUtils.capitalizeFirst(cursor.getString(0)));
                    }
                    if (cursor.getString(1) != null) {
                        benefit.setImage(cursor.getString(1));
                    }
                    benefitList.add(benefit);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return benefitList;
    }

    /**
     * rank is a zero-based offset into the filtered recipes ordered by rank, highest first. For
     * example, 0 gives the top recipe and 2 the third. Returns 0 when the offset is past the end.
     */
    public int getRankedRecipeId(int rank) {
        int recipeId = 0;
        String query = "select recipe_id from recipe ";
        String condition = buildFilterCondition(true);
        if(condition != null){
            query += whereOrAnd(query)+ condition;
        }
        query += " order by rank desc limit " + rank + ", 1";
        Cursor cursor = null;
        try {
            cursor = rawQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    recipeId = cursor.getInt(0);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recipeId;
    }

    /**
     * Builds the list of home filter categories. When asked, a base-ingredient category comes
     * first with id 1. Each active category then gets its table's active items sorted by name.
     * Every item carries the uppercase first letter of its name as a section heading.
     */
    public ArrayList getHomeFilterCategories(boolean addBaseIngredientAtTop, String ingredientsTitle, ArrayList<String> excludeTags, boolean applyPref) {
        ArrayList<Category> categories = new ArrayList<>();
        if (addBaseIngredientAtTop) {
            int count = categories.size();
                ArrayList<IngredientInfo> baseIngredients = new ArrayList<>();
                String query = "select id, base_ing_name from " + "base_ingredient" + " where item_status=1 " + getItemStatusCondition();
                Cursor cursor = null;
                if(applyPref) {
                    // GLOB '*[^a-zA-Z]' matches names whose last character is not a letter. Those
                    // get the prefix 'a' and sort before names ending in a letter, which get 'b'.
                    // Within each group the order is by lowercased name.
                    query += " order by case when base_ing_name not GLOB '*[^a-zA-Z]' then 'b'||lower(base_ing_name) else 'a'||lower(base_ing_name) end ";
                }else {
                    query += " order by base_ing_name collate nocase ";
                }
                cursor = rawQuery(query);
                try {
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            String row = CommonUtils.toTitleCaseTokens(cursor.getString(1), " ");
                            String sectionText = row.trim().substring(0, 1).toUpperCase();
                            baseIngredients.add(new IngredientInfo(cursor.getInt(0), row, sectionText));
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                String ingredientsText = ingredientsTitle;
                Category category = new Category(++count, ingredientsText, baseIngredients, "", "base_ingredient");
                categories.add(category);
        }
        Cursor cursor = rawQuery("select cat_id, category_name, table_name from category where status=1 order by [order]");
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int catId = cursor.getInt(0);
                    String catName = cursor.getString(1);
                    String tableName = cursor.getString(2);
                    ArrayList<IngredientInfo> data = new ArrayList<>();
                    String query = "select " + tableName + "_id," + tableName + "_name from " + tableName + " where status = 1";
                    // Only the type_of_diet category removes items whose names contain any of the
                    // excluded tags.
                    if (tableName != null && tableName.equalsIgnoreCase("type_of_diet") && excludeTags != null && excludeTags.size() > 0) {
                        StringBuilder nameClause = new StringBuilder("");
                        Iterator<String> it = excludeTags.iterator();
                        while (it.hasNext()) {
                            nameClause.append(" and type_of_diet_name not like '%" + it.next().replaceAll("'", "''") + "%' ");
                        }
                        query += nameClause.toString();
                    }
                    Cursor cursor2 = rawQuery(query + " order by " + tableName + "_name");
                    if (cursor2 != null) {
                        cursor2.moveToFirst();
                        while (!cursor2.isAfterLast()) {
                            int itemId = cursor2.getInt(0);
                            String name = cursor2.getString(1);
                            String sectionText = name.trim().substring(0, 1).toUpperCase();
                            data.add(new IngredientInfo(itemId, name, sectionText));
                            cursor2.moveToNext();
                        }
                        cursor2.close();
                    }
                    categories.add(new Category(catId, catName, data, "", tableName));
                    cursor.moveToNext();

                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categories;
    }

    /**
     * Counts every recipe, or, with applyFilters, only those passing the food-preference, keto and
     * current_selection condition.
     */
    public int getRecipeCount(boolean applyFilters) {
        int recipeCount = 0;
        String query = "select count(*) from recipe ";
        if(applyFilters){
            String condition = buildFilterCondition(true);
            if(condition != null){
                query = "select count(*) from recipe " + whereOrAnd(query)+ condition;
            }
        }
        try {
            Cursor cursor = rawQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    recipeCount = cursor.getInt(0);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recipeCount;
    }

    /**
     * Returns the home categories that have both status and new_ui_status set, in their configured
     * order, with the localized and English names.
     */
    public ArrayList getHomeCategories() {
        ArrayList<HomeCategory> categories = new ArrayList<>();
        try {
            Cursor categoryCursor = rawQuery("select * from home_category where status = 1 and new_ui_status = 1 order by [order]");
            if (categoryCursor != null) {
                categoryCursor.moveToFirst();
                while (!categoryCursor.isAfterLast()) {
                    HomeCategory category = new HomeCategory();
                    category.setCatId(categoryCursor.getInt(categoryCursor.getColumnIndex("cat_id")));
                    category.setName(categoryCursor.getString(categoryCursor.getColumnIndex("home_category_name")));
                    category.setTableName(categoryCursor.getString(categoryCursor.getColumnIndex("table_name")));
                    category.setEnglishName(categoryCursor.getString(categoryCursor.getColumnIndex("home_category_name_english")));
                    categories.add(category);
                    categoryCursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * Lists active diets that have recipes under the current food preference, leaving out names
     * that contain any of removeTypeOfDiets. The filter screen uses the configured order, and
     * other callers get the largest count first.
     */
    public ArrayList getTypeOfDiets(ArrayList<String> removeTypeOfDiets, boolean isFilterCategory) {
        Cursor cursor = null;
        ArrayList<FilterItem> categoryDataList = new ArrayList<FilterItem>();
        String countColumn = getRecipeCountColumn();

        try {
            StringBuilder sbTypeOfDiet = new StringBuilder("");
            if (removeTypeOfDiets != null && removeTypeOfDiets.size() > 0) {
                for (String typeOfDiet : removeTypeOfDiets) {
                    sbTypeOfDiet.append(" and type_of_diet_name not like '%" + typeOfDiet.trim().replaceAll("'", "''") + "%' ");
                }
            }
            String query = "select type_of_diet_id, type_of_diet_name from type_of_diet where status = 1 " + sbTypeOfDiet.toString() + " and "+countColumn+" > 0 ";
            if(isFilterCategory){
                query += " order by [order] ";
            }else {
                query += " order by "+countColumn+" desc ";
            }

            System.out.println("getTypeOfDiets:"+query);
            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    categoryDataList.add(new FilterItem(cursor.getString(cursor.getColumnIndex("type_of_diet_name")), cursor.getInt(cursor.getColumnIndex("type_of_diet_id"))));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categoryDataList;
    }

    /**
     * Bound arguments wrapped in % make both tests substring matches. LIMIT 1 returns at most one
     * channel's name and description.
     */
    public ArrayList getChannelPosts(String language, String albumId) {
        Cursor cursor = null;
        ArrayList<ChannelInfo> channelPosts = new ArrayList<ChannelInfo>();

        String query = "select channel_name, channel_description from channel_post_localized " + " where channel_id like ? and language like ? limit 1";
        try {
            cursor = database.rawQuery(query, new String[]{"%" + albumId + "%", "%" + language + "%"});
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ChannelInfo channel = new ChannelInfo();
                    channel.setChannelName(cursor.getString(0));
                    channel.setDescription(cursor.getString(1));
                    channelPosts.add(channel);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelPosts;
    }

    /**
     * Each channel id that contains albumId gives one row, with its post count added as the recipe
     * count.
     */
    public ArrayList getChannelInfoForLanguage(String language, String albumId) {
        Cursor cursor = null;
        ArrayList<ChannelInfo> channelInfos = new ArrayList<ChannelInfo>();

        // One row per post of the channel in the language: the count is the channel's recipe count there
        String query = "select channel_name, channel_description, count(*) from channel_post_localized " + " where channel_id like ? and language like ? group by channel_id";
        try {
            cursor = database.rawQuery(query, new String[]{"%" + albumId + "%", "%" + language + "%"});
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ChannelInfo channel = new ChannelInfo();
                    channel.setChannelName(cursor.getString(0));
                    channel.setDescription(cursor.getString(1));
                    channel.addRecipeCount(cursor.getInt(2));
                    channelInfos.add(channel);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelInfos;
    }

    /**
     * DISTINCT with COLLATE NOCASE returns unit names once, ignoring case.
     */
    public List getUnits() {
        Cursor cursor = null;
        List unitsArr = new ArrayList();
        try {
            cursor = rawQuery("select distinct(units) collate nocase from tbl_units");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    unitsArr.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (NumberFormatException nf) {
            nf.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return unitsArr;
    }

    /**
     * Runs the count form of buildRecipeQuery with no name search and returns the count, or 0 if
     * no row comes back.
     */
    public int countRecipes(RecipeFrom aFrom) {
        Cursor cursor = rawQuery(buildRecipeQuery(aFrom, "", true));
        int id = 0;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                id = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        return id;
    }

    /**
     * Returns each unit with its translation, one per unit. A final "as per taste" entry with its
     * localized label is always appended.
     */
    public ArrayList getUnitsWithTranslation() {
        Cursor cursor = null;
        ArrayList<IngredientQuantity> unitsArr = new ArrayList<>();
        try {
            String query = "select units, translation from tbl_units group by units";
            cursor = rawQuery(query);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                unitsArr.add(new IngredientQuantity(cursor.getString(0),cursor.getString(1)));
                cursor.moveToNext();
            }
            unitsArr.add(new IngredientQuantity("as per taste",context.getResources().getString(R.string.as_per_taste_unit)));
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return unitsArr;
    }

    /**
     * For each include column with two or more values, builds a sum of CASE 1/0 terms, one per
     * value, ordered descending, so recipes that match more of the chosen values come first. For
     * example, values A, B and C give scores from 0 to 3. Columns with a single value add no
     * ordering.
     */
    public String buildOrderByClause(RecipeFrom mFrom) {
        StringBuilder sbOrderBy = new StringBuilder("");
        if (mFrom != null && mFrom.getIncludeItems() != null && mFrom.getIncludeItems().size() > 0){
            HashMap<String, ArrayList<String>> fItems = mFrom.getIncludeItems();
            try {
                Set set = fItems.entrySet();
                ArrayList<String> values = new ArrayList<>();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    values.clear();
                    int orderCount = 0;
                    Map.Entry current = (Map.Entry) iterator.next();
                    values.addAll((ArrayList<String>) current.getValue());
                    if(values.size() > 1){
                        for (int i = 0; i < values.size(); i++) {
                            if (values.get(i) != null && values.get(i).trim().length() > 0) {
                                if (orderCount > 0) {
                                    sbOrderBy.append(" + ");
                                }
                                try {
                                    sbOrderBy.append(" case  when replace([" + current.getKey() + "] ,'|',',') like '%," + values.get(i).replaceAll("'", "''") + ",%' then 1 else 0 end ");
                                    orderCount++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (sbOrderBy.length() > 0) {
                            sbOrderBy.append(" desc");
                        }

                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        return sbOrderBy.toString();
    }

    /**
     * Loads the units that have a non-zero gram equivalent, with their keywords and ingredient
     * links. The equivalent is parsed as a float, and a value that will not parse ends the loop,
     * keeping the rows read so far.
     */
    public ArrayList getUnitsWithGramEquivalent() {
        Cursor cursor = null;
        ArrayList<IngredientQuantity> unitsArr = new ArrayList<>();
        try {
            String query = "select distinct(units),gram_equivalent,sub_type,keywords, derived_ing, base_ing " +
                    " from tbl_units where gram_equivalent != 0";
            cursor = rawQuery(query);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    unitsArr.add(new IngredientQuantity(cursor.getString(0), Float.parseFloat(cursor.getString(1)), cursor.getString(2), cursor.getString(3),cursor.getString(4),cursor.getString(5)));
                } while (cursor.moveToNext());
            }
        } catch (NumberFormatException nf) {
            nf.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return unitsArr;
    }

    /**
     * Include values are OR'd within each column and wrapped in parentheses, optional recipe ids
     * limit the set, and where is a recipe-name word-start search. The usual filter condition
     * comes last. The countQuery flag chooses count(*) or all columns.
     */
    public String buildRecipeQuery(RecipeFrom recipeFrom, String where, boolean countQuery){
        String query = null;
        if (countQuery) {
            query = "select count(*) from recipe ";
        }else {
            query = "select * from recipe ";
        }

        String sqlCategoryTableComponent = buildMapCondition(recipeFrom.getIncludeItems(), false, true);
        if (sqlCategoryTableComponent.trim().length() > 0) {
            query += whereOrAnd(query)+" ("+sqlCategoryTableComponent+") ";
        }

        ArrayList<Integer> recipeIds = recipeFrom.getRecipeIds();
        if(recipeIds != null && recipeIds.size() > 0){
            query += whereOrAnd(query)+" recipe_id in (";
            for(int i = 0; i < recipeIds.size(); i++){
                if(i > 0){
                    query += ", ";
                }
                query += recipeIds.get(i);
            }
            query +=  ")";
        }

        if (where != null && !where.trim().equalsIgnoreCase("")) {
            query += whereOrAnd(query);
            query += " ' ' || recipe_name like '% " + where.replaceAll("'", "''") + "%' ";
        }

        String condition = buildFilterCondition(true);
        if(condition != null){
            query += whereOrAnd(query)+ condition;
        }

        return query;
    }

    /**
     * Looks up a yoga entry by trimmed name, ignoring case. Returns null when none exists, and
     * with duplicates the last row wins.
     */
    public Yoga getYogaByName(String name) {
        Yoga yoga = null;
        String query = "select id, name, description, youtube_url from yoga " + " where name = '" +name.trim().replaceAll("'", "''") + "' collate nocase";
        try {
            Cursor cursor = rawQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    yoga = new Yoga(cursor.getInt(0),cursor.getString(1),cursor.getString(2), cursor.getString(3));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yoga;
    }

    /**
     * Returns non-null country names, sorted ignoring case.
     */
    public ArrayList getCountryNames() {
        ArrayList<String> countryNamesArrL = new ArrayList<>();
        String query = "select country_name from country where country_name is not null order by country_name collate nocase";
        Cursor cursor = rawQuery(query);
        if(cursor != null){
            try {
                if(cursor.moveToFirst()){
                    do {
                        countryNamesArrL.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                cursor.close();
            }
        }
        return countryNamesArrL;
    }

    /**
     * With a type name, lists that type's yoga entries. Without one, lists up to three fixed ids,
     * one row per name. In both cases entries that have a video URL come first, then the rest by
     * name.
     */
    public ArrayList getYogaList(String typeName) {
        Cursor cursor = null;
        ArrayList<Yoga> yogaList = new ArrayList<Yoga>();
        String query="";
        String limit = "";
        if(typeName != null && typeName.trim().length() > 0){
            query = "select a.id,b.type_name,b.activity_id,b.activity_name, a.name,a.description,a.youtube_url from yoga a, yoga_type b " +
                    "where a.id= b.yoga_id  and b.type_name='"+typeName.trim().replaceAll("'", "''") +"' collate nocase ";
        }else {
            query = "select a.id,b.type_name,b.activity_id,b.activity_name, a.name,a.description,a.youtube_url from yoga a, yoga_type b " +
                    "where a.id= b.yoga_id ";
            query += " and a.id in (7,11,16) "+
                    " group by a.name ";
            limit = " limit 3 ";
        }

        query += " order by case when a.youtube_url is null then 2 else 1 end, a.name " + limit;
        try {
            cursor = rawQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    yogaList.add(new Yoga(cursor.getInt(0),cursor.getString(1),cursor.getInt(2),cursor.getString(3),cursor.getString(4),cursor.getString(5), cursor.getString(6)));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return yogaList;
    }

    /**
     * Reads <table>_name for the row with the given <table>_id. Returns null when no row matches
     * or the table has no such column.
     */
    public String getCategoryName(String table, int itemChecked) {
        String query = "select "+table+"_name, recipe_count, image " +
                "from " +table +
                " where "+table+"_id = " + itemChecked;
        String categoryName = null;
        Cursor cursor = null;
        try {
            cursor = rawQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    categoryName = cursor.getString(0);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categoryName;
    }

    /**
     * Returns one Yoga per distinct activity and type pair.
     */
    public ArrayList getYogaTypes() {
        ArrayList<Yoga> yogaTypesList = new ArrayList<Yoga>();
        try {
            String query = "select id,type_name,activity_id, activity_name from  yoga_type group by activity_name, type_name;";
            Cursor cursor = rawQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    yogaTypesList.add(new Yoga(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yogaTypesList;
    }

    /**
     * Ids are inserted as-is into the IN list, so they must be a comma-separated list of numbers.
     * Names come back in the table's configured order.
     */
    public ArrayList getEthnicityNames(String commaSeprateEthnicityIds) {
        Cursor cursor = null;
        ArrayList<String> ethnicityNames = new ArrayList<String>();
        String query = "select ethnicity_name from ethnicity where ethnicity_id in("+commaSeprateEthnicityIds+")";
        try {
            query += " order by [order] ";
            cursor = rawQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ethnicityNames.add(cursor.getString(0));

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ethnicityNames;
    }

    public String buildAllRecipesQuery() {
        String query = "select * from recipe ";
        String condition = buildFilterCondition(true);
        if(condition != null){
            query = "select * from recipe " + whereOrAnd(query)+ condition;
        }
        return query;
    }

    /**
     * Restricts to favorite = 1 and the filter condition. An optional name search follows with
     * commas and ampersands stripped, like searchRecipesByName, and results are sorted by name.
     */
    public String buildFavoriteRecipesQuery(String where, boolean countQuery) {
        String query = null;
        if (countQuery) {
            query = "select count(*) from recipe ";
        }else {
            query = "select * from recipe ";
        }

        query += " where favorite = 1 ";

        String condition = buildFilterCondition(true);
        if(condition != null){
            query += whereOrAnd(query)+ condition;
        }

        if (where != null && !where.equalsIgnoreCase("")) {
            // The joiner can be a literal " and " because " where favorite = 1 " always comes
            // before it.
            query += " and ' '|| replace(replace(recipe_name,',',''),'&','')  like '% " + where.replaceAll("'", "''").replaceAll(",", "").replaceAll("&", "") + "%' ";
        }
        query += " order by recipe_name";
        return query;
    }

    /**
     * Rebuilds the activity database's recipe list from this database. Each recipe's flags, tags,
     * rating and video URL are copied. Favourites come from both the attached user database and
     * the activity database, and unlocks come from the activity database's paid list plus those
     * user favourites. Every recipe is deleted there and the new list is inserted.
     */
    public void loadRecipesToRoom() {
        ArrayList<ListItem> recipeList = new ArrayList<>();

        String query ="SELECT recipe.recipe_id, recipe.is_paid, recipe.recipe_name, recipe.image, recipe.rating globalrate, " +
                "beef_flag, pork_flag, type_of_diet, rank, actual_time, " +
                "servings, course, food_type, taste_bud, base_ing, `action`, festival, appliance, eating_time, user_fav.recipeid isfav, " +
                "recipe.Liqueur, recipe.is_vegan, recipe.is_veg, recipe.is_nonveg, recipe.calories_value ";
        // keto_phases is selected only while premium is cached, so it is read below only when the
        // column is present in the cursor.
        if(GlobalApplication.isPremiumCached(context)){
            query += ", recipe.keto_phases ";
        }
        query += " from recipe " +
                " left join  user_db.user_favourite_recipes as user_fav on user_fav.recipeid=recipe.recipe_id";
        Cursor cursor =  rawQuery(query);

        List<Integer> userRecipeids = new ArrayList<Integer>();

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ListItem listItemInfo = new ListItem();

                // The left join leaves isfav null for non-favourites, and getInt reads that null
                // as 0.
                if (cursor.getInt(cursor.getColumnIndex("isfav")) > 0) {
                    listItemInfo.setFavourite(true);
                    userRecipeids.add(cursor.getInt(cursor.getColumnIndex("recipe_id")));
                }
                if (cursor.getInt(cursor.getColumnIndex("is_paid")) > 0) {
                    listItemInfo.setPaid(true);
                }
                listItemInfo.setRecipeId(cursor.getInt(cursor.getColumnIndex("recipe_id")));
                listItemInfo.setRecipeName(cursor.getString(cursor.getColumnIndex("recipe_name")));
                listItemInfo.setImage(cursor.getString(cursor.getColumnIndex("image")));
                listItemInfo.setRating(cursor.getString(cursor.getColumnIndex("globalrate")));

                if (cursor.getInt(cursor.getColumnIndex("Liqueur")) > 0) {
                    listItemInfo.setLiqueur(true);
                }

                listItemInfo.setBeefFlag(cursor.getInt(cursor.getColumnIndex("beef_flag")));
                listItemInfo.setPorkFlag(cursor.getInt(cursor.getColumnIndex("pork_flag")));
                listItemInfo.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
                listItemInfo.setTypeOfDiet(cursor.getString(cursor.getColumnIndex("type_of_diet")));
                listItemInfo.setServings(cursor.getInt(cursor.getColumnIndex("servings")));
                listItemInfo.setActualTime(cursor.getString(cursor.getColumnIndex("actual_time")));

                listItemInfo.setCourse(cursor.getString(cursor.getColumnIndex("course")));

                listItemInfo.setFoodType(cursor.getString(cursor.getColumnIndex("food_type")));
                listItemInfo.setTasteBud(cursor.getString(cursor.getColumnIndex("taste_bud")));
                listItemInfo.setBaseIngredient(cursor.getString(cursor.getColumnIndex("base_ing")));
                listItemInfo.setAction(cursor.getString(cursor.getColumnIndex("action")));

                listItemInfo.setVegan(cursor.getInt(cursor.getColumnIndex("is_vegan")));
                listItemInfo.setVeg(cursor.getInt(cursor.getColumnIndex("is_veg")));
                listItemInfo.setNonVeg(cursor.getInt(cursor.getColumnIndex("is_nonveg")));
                listItemInfo.setCalories(cursor.getFloat(cursor.getColumnIndex("calories_value")));

                listItemInfo.setFestival(cursor.getString(cursor.getColumnIndex("festival")));
                listItemInfo.setAppliance(cursor.getString(cursor.getColumnIndex("appliance")));
                listItemInfo.setEatingTime(cursor.getString(cursor.getColumnIndex("eating_time")));

                if(cursor.getColumnIndex("keto_phases") > 0){
                    listItemInfo.setKetoPhases(cursor.getString(cursor.getColumnIndex("keto_phases")));
                }
                // Looks up each recipe's video with its own query.
                RecipeVideo recipeVideo = getVideoForRecipe(listItemInfo.getRecipeId());
                if(recipeVideo != null){
                    listItemInfo.setVideoUrl(recipeVideo.getYoutubeUrl());
                }
                recipeList.add(listItemInfo);

                cursor.moveToNext();
            }
        }

        // Merge favourites from Room with the ones from the user database
        List<Integer> RoomDBfavLIst = GlobalApplication.getKetoDao().getAllFavoriteRecipeIds();
        // Removing the user ids and then adding them back gives one merged list without
        // duplicates.
        RoomDBfavLIst.removeAll(userRecipeids);

        RoomDBfavLIst.addAll(userRecipeids);
        if(RoomDBfavLIst.size() > 0){
            for (int i = 0; i < RoomDBfavLIst.size(); i ++){
                for (int j = 0; j < recipeList.size(); j ++){
                    if (RoomDBfavLIst.get(i).intValue() == recipeList.get(j).getRecipeId()){
                        recipeList.get(j).setFavourite(true);
                        break;
                    }
                }
            }
        }

        List<Integer> RoomDBpaid = GlobalApplication.getKetoDao().getPaidRecipeIds();
        // User favourites are also counted as unlocked.
        RoomDBpaid.removeAll(userRecipeids);
        RoomDBpaid.addAll(userRecipeids);
        if(RoomDBpaid.size() > 0){
            for (int i = 0; i < RoomDBpaid.size(); i ++){
                for (int j = 0; j < recipeList.size(); j ++){
                    if (RoomDBpaid.get(i).intValue() == recipeList.get(j).getRecipeId()){
                        recipeList.get(j).setUnlocked(true);
                        break;
                    }
                }
            }
        }
        try {
            GlobalApplication.getKetoDao().deleteAllRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(recipeList.size() > 0){
            try {
                System.out.println("Recipe insert to room size:"+recipeList.size());
                GlobalApplication.getKetoDao().insertRecipes(recipeList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets which ingredients and base ingredients are active for the food preference and the
     * dairy, nut and seafood exclusions. When any restriction applies, everything is first set to
     * 0, then one UPDATE per table sets 1 on the allowed rows. With foodPrefAll and no exclusions
     * nothing is reset and every row is set to 1.
     */
    public void updateIngredientStatus(String foodPreference, ArrayList<FilterSelection> arrofselectedExcludeOptions) {
        Boolean isNExclude = false, isDExclude = false, isSExclude = false;
        Boolean isVeg = false, isVegan = false;

        if (arrofselectedExcludeOptions != null && arrofselectedExcludeOptions.size() > 0) {
            for (FilterSelection fItem : arrofselectedExcludeOptions) {
                if (fItem.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_dairy))) {
                    isDExclude = true;
                }
                if (fItem.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_nuts))) {
                    isNExclude = true;
                }
                if (fItem.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_seafood))) {
                    isSExclude = true;
                }
            }
        }

        if (foodPreference.equalsIgnoreCase("foodPrefVeg") || foodPreference.equalsIgnoreCase("foodPrefVegan") || isNExclude || isDExclude || isSExclude) {
            // An UPDATE run through rawQuery only executes when the cursor is stepped, which is
            // why moveToFirst is called on it.
            Cursor cursor = rawQuery("UPDATE ingredient SET status='0'");
            try {
                if (cursor != null)
                    cursor.moveToFirst();
            } catch (Exception e) {
                System.out.println(e);
            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
            Cursor cursor1 = rawQuery("UPDATE base_ingredient SET item_status='0'");
            try {
                if (cursor1 != null)
                    cursor1.moveToFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(cursor1 != null){
                    cursor1.close();
                }
            }
        }

        if (foodPreference.equalsIgnoreCase("foodPrefVeg")) {
            isVeg = true;
            isVegan = false;
        }
        if (foodPreference.equalsIgnoreCase("foodPrefVegan")) {
            isVegan = true;
            isVeg = true;
        }

        // isVeg also marks that the sub-select has been opened and needs closing
        String query = "UPDATE ingredient SET status='1'";
        String baseIngQuery = "UPDATE base_ingredient SET item_status='1'";
        if (isVeg) {
            query += " WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c ";
            query += " WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND a.ing_type NOT LIKE 'Meat' AND a.ing_type NOT LIKE 'Poultry' AND a.ing_type NOT LIKE 'Seafood'";
            baseIngQuery += " WHERE ing_type NOT LIKE 'Meat' AND ing_type NOT LIKE 'Poultry'  AND ing_type NOT LIKE 'Seafood'";
            if (isVegan) {
                query += " AND a.ing_type NOT LIKE 'Dairy'";
                baseIngQuery += " AND ing_type NOT LIKE 'Dairy'";
            }


        }

        if (isVeg && isDExclude) {
            query += " AND a.ing_type NOT LIKE 'Dairy'";
            baseIngQuery += " AND ing_type NOT LIKE 'Dairy'";
        } else if (isDExclude) {
            query += " WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c ";
            query += " WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND a.ing_type NOT LIKE 'Dairy'";

            baseIngQuery += " WHERE ing_type NOT LIKE 'Dairy'";

            // Marks the sub-select as open so a later seafood or nut branch appends with AND and
            // the closing parenthesis is added.
            isVeg = true;

        }

        if (isVeg && isSExclude) {
            // SQLite's LIKE ignores case for ASCII letters, so 'seafood' also matches 'Seafood'.
            query += " AND a.ing_type NOT LIKE 'seafood'";
            baseIngQuery += " AND ing_type NOT LIKE 'seafood'";
        } else if (isSExclude) {
            query += " WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c ";
            query += " WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND a.ing_type NOT LIKE 'Seafood'";

            baseIngQuery += " WHERE ing_type NOT LIKE 'Seafood'";

            isVeg = true;

        }


        if (isVeg && isNExclude) {
            query += " AND a.ing_sub_type NOT LIKE 'nut'";
            baseIngQuery += " AND ing_sub_type NOT LIKE 'nut'";

        } else if (isNExclude) {
            query += " WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c ";
            query += " WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND a.ing_sub_type NOT LIKE 'nut'";

            baseIngQuery += " WHERE ing_sub_type NOT LIKE 'nut' ";


            isVeg = true;

        }
        // Closes the sub-select opened by whichever branch set isVeg.
        if (isVeg) {
            query += ")";
        }
        Cursor cursor1 = rawQuery(query);

        try {
            if (cursor1 != null)
                cursor1.moveToFirst();
        } catch (Exception e) {
            System.out.println(e);
        }finally {
            if(cursor1 != null){
                cursor1.close();
            }
        }

        Cursor cursor3 = rawQuery(baseIngQuery);

        try {
            if (cursor3 != null)
                cursor3.moveToFirst();
        } catch (Exception e) {
            System.out.println(e);
        }finally {
            if(cursor3 != null){
                cursor3.close();
            }
        }
    }

    /**
     * Lists festivals with at least the given number of recipes under the current food preference.
     * A positive time limits them to festivals whose start is before it and whose end is after it.
     * Global festivals come first, then the ones with more recipes.
     */
    public String buildFestivalQuery(int recipeCountFromPref, long festivalEventInWS) {
        String query = null;
        String countColumn = getRecipeCountColumn();

        query = "select Id, name, type, impact, image, [order], filterStatus, filter_image from festival where "+countColumn+" >= " + recipeCountFromPref;
        if(festivalEventInWS > 0){
            query += " and startTime < "+festivalEventInWS+" and endTime > "+festivalEventInWS;
        }
        query += " order by case when impact='global' collate nocase then 1 else 2 end,"+countColumn+" desc";
        return query;
    }

    /**
     * Returns the new row id, or 0 if the insert throws.
     */
    public long insertMethodDescription(String stepDesc) {
        long result = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("description", stepDesc);
            result = insertRow("method_desc", cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void unlockFavoriteRecipes() {
        Cursor cursor = null;
        // The unqualified table name is looked up across the main and attached databases, so it
        // reaches the user database's favourites table.
        String query = "UPDATE recipe SET is_paid='1' WHERE recipe_id IN (select recipeid from user_favourite_recipes)";
        try {
            cursor = rawQuery(query);
            if (cursor != null)
                cursor.moveToFirst();
        } catch (Exception e) {
            System.out.println(e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Runs the non-count filter query with a row limit and reads the first column of each row as
     * an integer id.
     */
    public ArrayList getFilteredRecipeIds(RecipeFrom mFrom, int recipesToBordFilterMax) {
        ArrayList<Integer> filteredRecipeIds = new ArrayList<>();
        String query = buildFilterQuery(mFrom, null, false) + " limit " + recipesToBordFilterMax;
        System.out.println("filter query: " + query);
        Cursor cursor = rawQuery(query);
        if(cursor != null){
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                filteredRecipeIds.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        return filteredRecipeIds;
    }

    /**
     * Returns the new row id, or 0 when a constraint error is caught.
     */
    public long insertRecipeVideo(RecipeVideo recipeVideo) {
        ContentValues cv = new ContentValues();
        cv.put("[recipe_id]", recipeVideo.getRecipeId());
        cv.put("[youtube_url]", recipeVideo.getYoutubeUrl());
        try {
            return insertRow("recipe_preparation_video", cv);
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Marks a share of recipes as paid, meaning unlocked, using a percentage from resources. At
     * 100 every recipe is unlocked. Otherwise the share is truncated to an integer and taken from
     * the highest rank down. For example, 250 recipes at 30 percent unlock the top 75. Recipes
     * outside the share are left as they are.
     */
    public void unlockRecipesByPercentage() {
        Cursor cursor;
        String query;
        int percent = context.getResources().getInteger(R.integer.recipe_unpaid_percentage);
        if (percent == 100) {
            query = "UPDATE recipe SET is_paid='1' ";
        } else {
            float totalRecipes = 0;
            try {
                cursor = rawQuery("select count(*) from recipe");
                if (cursor != null)
                    cursor.moveToFirst();
                totalRecipes = cursor.getFloat(0);
                cursor.close();
            } catch (Exception e) {
                System.out.println(e);
            }
            int recipeCount = (int) (totalRecipes * percent / 100);
            query = "UPDATE recipe SET is_paid='1' WHERE recipe_id IN ( select recipe_id from recipe order by rank desc limit 0 ," + recipeCount + " )";

            System.out.println("Updating DB with " + percent + "%, count(" + recipeCount + ") unlocked recipes");
        }

        Cursor cursor2 = null;
        try {
            cursor2 = rawQuery(query);
            if (cursor2 != null)
                cursor2.moveToFirst();
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
        }
    }

    /**
     * Reads status from the row whose <table>_id matches. Returns -1 when there is no row or the
     * query fails, and syncStatusPref relies on that value.
     */
    public int getStatusById(String table, int id) {
        String query = "select status from [" + table + "] where [" + table + "_id] = " + id;
        Cursor cursor = null;
        int status = -1;
        try {
            cursor = rawQuery(query);
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Inserts the yoga row, then looks it up again by name to get its id for a yoga_type row. The
     * lookup runs even if the first insert hit a constraint, so an existing yoga still gets the
     * new type. Returns the last row id obtained.
     */
    public long insertYoga(Yoga yoga) {
        long empId = 0;
        ContentValues cv = new ContentValues();
        cv.put("[name]", yoga.getName());
        cv.put("[description]", yoga.getDescription());
        cv.put("[youtube_url]", yoga.getYoutubeUrl());
        try {
            empId = insertRow("yoga", cv);
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
        Yoga fromDB = getYogaByName(yoga.getName());
        if(fromDB != null){
            ContentValues cv2 = new ContentValues();
            cv2.put("yoga_id", fromDB.getId());
            cv2.put("type_name", yoga.getTypeName());
            cv2.put("activity_id", yoga.getActivityId());
            cv2.put("activity_name", yoga.getActivityName());
            try {
                empId = insertRow("yoga_type", cv2);
            } catch (SQLiteConstraintException e) {
                e.printStackTrace();
            }
        }
        return empId;
    }

    /**
     * Returns up to five active items with at least the minimum recipe count, leaving out names
     * containing any of filteredNames. In topItems, an entry with a positive id has its name
     * compared to the id column and its id used as a sort weight. Entries with id 0 or less supply
     * names that are joined into a NOT IN list on the id column.
     */
    public ArrayList getTopCategoryItems(String table,
                                         ArrayList<FilterItem> topItems, ArrayList<String> filteredNames, int recipeCountFromPref) {
        Cursor cursor = null;
        ArrayList<FilterItem2> filterItemArrayList = new ArrayList<>();
        try {
            String countColumn = getRecipeCountColumn();
            String query = "select [" + table + "_id], " + table + "_name, " + countColumn + ", image" +
                    " from " + table + " where status = 1  and "+countColumn+" >= " + recipeCountFromPref;

            if(GlobalApplication.isPremiumCached(context)){
                String column = getKetoPhaseCountColumn();
                if(column != null){
                    query += " and "+column+" > 0 ";
                }
            }
            if (filteredNames != null && filteredNames.size() > 0) {
                StringBuilder sbFilterItem = new StringBuilder("");
                Iterator<String> it1 = filteredNames.iterator();
                while (it1.hasNext()) {
                    sbFilterItem.append(" and "+table + "_name not like '%" + it1.next().replaceAll("'", "''") + "%' ");
                }
                query += sbFilterItem.toString();
            }

            String condition = "";
            String orderPrefix = "";
            if (topItems != null && topItems.size() > 0) {
                StringBuilder sbFilterItem = new StringBuilder("");
                StringBuilder topNamesWithoutId = new StringBuilder("");
                for (FilterItem filterItem : topItems) {
                    if (filterItem.getId() <= 0) {
                        if (topNamesWithoutId.toString().length() > 0) {
                            topNamesWithoutId.append(", ");
                        }
                        topNamesWithoutId.append(filterItem.getName());
                        continue;
                    }
                    sbFilterItem.append(" when [" + table + "_id] = ");
                    sbFilterItem.append(filterItem.getName());
                    sbFilterItem.append(" then ");
                    sbFilterItem.append(filterItem.getId());
                }
                if (topNamesWithoutId.toString().length() > 0) {
                    condition = " and " + table + "_id not in (" + topNamesWithoutId.toString() + ") ";
                }
                if (sbFilterItem.toString().length() > 0) {
                    orderPrefix = " case " + sbFilterItem.toString() + " else 0 end desc" + ", ";
                }
            }
            query += condition;
            // Weighted items sort first by weight, then by count for the current food preference,
            // then by name.
            query+=" order by "+ orderPrefix +countColumn+" desc, "+table + "_name limit 5";
            cursor = rawQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    filterItemArrayList.add(new FilterItem2(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterItemArrayList;
    }

    /**
     * The table name is passed as a bound argument and compared ignoring case. The category counts
     * as active when any active row matches.
     */
    public boolean isCategoryActive(String tableName) {
        String queryStr = "select status from home_category  where status = 1 and table_name = ? collate nocase ";
        boolean isActive = false;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(queryStr, new String[]{String.valueOf(tableName)});
            if (cursor != null && cursor.getCount() > 0) {
                isActive = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isActive;
    }

    /**
     * True only when the recipe table has a keto_phases column and at least one recipe has a
     * non-blank value in it. Query errors leave it false.
     */
    public boolean hasKetoPhases(){
        boolean result = false;
        boolean isKetoEnabled = columnExists("recipe", "keto_phases");
        Cursor cursor;
        if(isKetoEnabled){
            System.out.println("keto_phases"+" column exists in table:"+"recipe");
            String countColumn = "keto_phases";
            String query = "select count(*) from recipe where "+countColumn+" is not null and trim("+countColumn+") !='' ";
            int matchingItem = 0;
            try {
                cursor = rawQuery(query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        matchingItem = cursor.getInt(0);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    if(matchingItem > 0){
                        result = true;
                    }
                }
            }catch (Exception e){

            }
        }
        return result;
    }

    /**
     * Lists diets enabled for the filter screen in their configured order. The beef and pork
     * preference entries are renamed to the home-filter labels, which are the names that
     * buildOrderTypeQuery skips.
     */
    public ArrayList getTypeOfDietFilters() {
        Cursor cursor = null;
        ArrayList<FilterItem2> filterItemArrayList = new ArrayList<>();
        String table = "type_of_diet";
        try {
            String query = "select [" + table + "_id], " + table + "_name, filter_image, filter_status, filter_image" +
                    " from " + table + " where filter_status = 1 ";

            query += " order by [order] ";
            try {
                cursor = rawQuery(query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String name = cursor.getString(1);
                        if (name != null) {
                            if (name.equalsIgnoreCase(context.getString(R.string.beef_preference_text))) {
                                name = context.getString(R.string.home_filter_diet_beef_text);
                            } else if (name.equalsIgnoreCase(context.getString(R.string.pork_preference_text))) {
                                name = context.getString(R.string.home_filter_diet_pork_text);
                            }
                        }
                        filterItemArrayList.add(new FilterItem2(cursor.getInt(0), name, cursor.getString(2), cursor.getInt(3), cursor.getString(4)));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterItemArrayList;
    }

    /**
     * Replaces each shopping-list ingredient's name with the name stored here for its id. Ids no
     * longer present are deleted from the shopping list, and id 0 is skipped. Each id is handled
     * in its own try.
     */
    public void localizeShoppingIngredients() {
        ShoppingListDao shoppingListDao = GlobalApplication.getFoodDao();
        ArrayList<Integer> actualIngredientIds = (ArrayList<Integer>) shoppingListDao.getShoppingIngredientIds();
        if(actualIngredientIds != null && actualIngredientIds.size() > 0){
            for(int ingredientId : actualIngredientIds){
                if(ingredientId == 0){
                    System.out.println("localizeShoppingIngredinetsName ingredientId 0");
                    continue;
                }
                try{
                    String ingName = getIngredientName(ingredientId);
                    if(ingName != null){
                        shoppingListDao.updateIngredientName(ingredientId,ingName);
                    }else {
                        shoppingListDao.deleteShoppingIngredient(ingredientId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Fills in base-ingredient id and types for shopping items, by ingredient id when it is
     * positive and otherwise by name. Afterwards setDefaultIngredientTypes is given
     * baseIngInOtherLang as both default values.
     */
    public void updateShoppingIngredientTypes(String baseIngInOtherLang) {
        ShoppingListDao shoppingListDao = GlobalApplication.getFoodDao();
        try {
            ArrayList<ShoppingItem> ingredientArr = (ArrayList<ShoppingItem>) shoppingListDao.getShoppingItems();
            if (ingredientArr != null && ingredientArr.size() > 0) {
                Ingredient ingredient;
                for (ShoppingItem shoppingItem : ingredientArr) {
                    if (shoppingItem.getIngredientId() > 0) {
                        try {
                            ingredient = getActualIngredient(shoppingItem.getIngredientId(), baseIngInOtherLang);
                            if(ingredient != null && ingredient.getBaseIngredientId() != 0){
                                shoppingListDao.updateIngredientType(shoppingItem.getIngredientId(),ingredient.getBaseIngredientId(),ingredient.getIngType(),ingredient.getIngSubType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (shoppingItem.getIngredientName() != null && !shoppingItem.getIngredientName().trim().equalsIgnoreCase("")) {
                        System.out.println("checkUpdateShoppingListIngType: ingID is zero for ing: " + shoppingItem.getIngredientName());
                        try {
                            ingredient = getIngredientByName(shoppingItem.getIngredientName(), baseIngInOtherLang);
                            if (ingredient != null && ingredient.getBaseIngredientId() != 0) {
                                shoppingListDao.updateIngredientTypeByName(shoppingItem.getIngredientName(), shoppingItem.getIngredientId(), ingredient.getBaseIngredientId(), ingredient.getIngType(), ingredient.getIngSubType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("baseIng null type on splash: error:" + e);
        }
        try {
            shoppingListDao.setDefaultIngredientTypes(baseIngInOtherLang, baseIngInOtherLang);
        } catch (Exception e) {
            System.out.println("baseIng null default type on splash: error:" + e);
        }
    }

    /**
     * Returns zip_size from the first row of the size table, or 0 on error.
     */
    public int getSizeZip() {
        Cursor cursor = null;
        int zipSize = 0;
        try {
            cursor = rawQuery("select zip_size from size ");
            if (cursor != null) {
                cursor.moveToFirst();
                zipSize = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zipSize;
    }

    /**
     * Copies each downloaded recipe's sync timestamp from the activity database into the
     * shopping-list database, one recipe at a time.
     */
    public void updateDownloadedRecipeTimestamps() {
        ShoppingListDao shoppingListDao = GlobalApplication.getFoodDao();
        ArrayList<Integer> cookedRecipeIds = (ArrayList<Integer>) shoppingListDao.getRecipeIds();
        if(cookedRecipeIds != null && cookedRecipeIds.size() > 0){
            ActivityDatabase activityDatabase = GlobalApplication.getKetoDao();
            for(int recipeId : cookedRecipeIds){
                try {
                    shoppingListDao.updateRecipeSyncTimestamp(recipeId, activityDatabase.getSyncTimestamp(recipeId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
    
    /**
     * Matches an item name ignoring case. Null items are skipped.
     */
    public boolean containsBaseIngredient(ArrayList<ApplianceItem> filterItemNames, String name) {
        for (ApplianceItem item : filterItemNames) {
            if (item != null && item.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the image of a top-ranked recipe tagged with title in the given column under the
     * filter condition. When at least two rows come back, the first image not in replaceImages is
     * preferred, so that repeated images can be avoided. Otherwise the first row's image is used.
     * For example, images x, y, z with x excluded give y.
     */
    public String getRecipeImage(String title, ArrayList<String> replaceImages, String table, int limit) {
        String recipeImage = null;
        String query = "select image from recipe where " + table.trim() + " like '%," + title.replaceAll("'", "''").trim() + ",%' ";

        String condition = buildFilterCondition(true);
        if(condition != null){
            query += whereOrAnd(query)+ condition;
        }
        query += " order by rank desc";
        query += " limit " + limit;
        Cursor cursor = rawQuery(query);
        if (cursor != null) {
            if (cursor.getCount() >= 2 && replaceImages != null && replaceImages.size() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (!replaceImages.contains(cursor.getString(0))) {
                        recipeImage = cursor.getString(0);
                        break;
                    }
                    cursor.moveToNext();
                }
            }
            if (recipeImage == null) {
                if (cursor.moveToFirst()) {
                    recipeImage = cursor.getString(0);
                }
            }
            cursor.close();
        }
        return recipeImage;
    }

    /**
     * Unlike containsBaseIngredient, this comparison is case-sensitive, so callers pass names
     * already title-cased.
     */
    public boolean containsIngredientName(ArrayList<CookWithItem> arrSelectedCookWithItems, String itemSelected) {
        for (CookWithItem item : arrSelectedCookWithItems) {
            if (item != null && item.getName().equals(itemSelected)) {
                return true;
            }
        }
        return false;
    }

    /**
     * LIKE without wildcards works as an equality test that ignores ASCII case. Only active
     * ingredients are considered, the last match wins, and 0 means none.
     */
    public int getIngredientId(String name) {
        int ingredientId = 0;
        try {
            String query = "select ingredient_id from ingredient where trim(ingredient_name) like '" + name.trim().replace("'", "''") + "' and status=1";
            Cursor cursor = rawQuery(query);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ingredientId = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ingredientId;
    }

    /**
     * For every type except "AllRecipes", it requires all include values, forbids all exclude
     * values (NOT LIKE joined by and), applies the same rules for diet includes and excludes,
     * limits to the given recipe ids, and adds the raw extra condition. Then come an optional name
     * search with commas and ampersands stripped and the usual filter condition.
     */
    public String buildFilterQuery(RecipeFrom mFrom, String where, boolean countQuery) {
        String query = null;
        if (countQuery) {
            query = "select count(*) from recipe ";
        }else {
            query = "select * from recipe ";
        }

        if (mFrom.getFromType() != null && !mFrom.getFromType().equalsIgnoreCase("AllRecipes")) {
            HashMap<String, ArrayList<String>> includeTabItems = mFrom.getIncludeItems();
            String sqlTableComponent = buildMapCondition(includeTabItems, true, true);
            if (sqlTableComponent.trim().length() > 0) {
                query += whereOrAnd(query)+ sqlTableComponent;
            }

            HashMap<String, ArrayList<String>> categoryTabItems = mFrom.getExcludeItems();
            sqlTableComponent = buildMapCondition(categoryTabItems, true, false);
            if (sqlTableComponent.trim().length() > 0) {
                query += whereOrAnd(query)+ sqlTableComponent;
            }

            HashMap<String, ArrayList<String>> includeTypeOfDietTabItems = mFrom.getIncludeTypeOfDietItems();
            String typeofdietrecipesajoin = buildMapCondition(includeTypeOfDietTabItems, true,true);
            if (typeofdietrecipesajoin.trim().length() > 0) {
                query += whereOrAnd(query)+ typeofdietrecipesajoin;
            }
            HashMap<String, ArrayList<String>> excludeTabItems = mFrom.getExcludeTypeOfDietItems();
            String typeofdietrecipesanot = buildMapCondition(excludeTabItems, true, false);
            if (typeofdietrecipesanot.trim().length() > 0) {
                query += whereOrAnd(query)+ typeofdietrecipesanot;
            }

            ArrayList<Integer> includeRecipeItems = mFrom.getRecipeIds();
            if (includeRecipeItems != null && includeRecipeItems.size() > 0) {
                query += whereOrAnd(query);
                query+=" recipe_id in (";
                for(int i = 0; i < includeRecipeItems.size(); i++){
                    if(i > 0){
                        query += ", ";
                    }
                    query += includeRecipeItems.get(i);
                }
                query +=  ")";
            }
            if (mFrom.getExtraCondition() != null && mFrom.getExtraCondition().trim().length() > 0) {
                query += whereOrAnd(query)+ mFrom.getExtraCondition();
            }

        }
        if (where != null && !where.trim().equalsIgnoreCase("")) {
            query += whereOrAnd(query);
            query += " ' ' || replace(replace(recipe_name,',',''),'&','') like '% " + where.replaceAll("'", "''").replaceAll(",", "").replaceAll("&", "") + "%' ";
        }

        String condition = buildFilterCondition(true);
        if(condition != null){
            query += whereOrAnd(query)+ condition;
        }

        return query;
    }

    /**
     * Compares names ignoring case and returns false if the check throws.
     */
    public boolean containsSearchResult(ArrayList<SearchResultItem> list, String name) {
        try{
            for (SearchResultItem item : list) {
                if (item != null && item.getName().equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The quoted id still matches a numeric column because SQLite converts the text to a number
     * for comparison. Returns null when there is no such ingredient.
     */
    public String getIngredientName(int ingredientId) {
        Cursor cursor;
        String ingredientName=null;
        cursor = rawQuery("select ingredient_name from ingredient where ingredient_id = '" + ingredientId +"'");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ingredientName = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        return ingredientName;
    }

    public void clearMethodDescriptions() {
        try {
            execSql("delete from method_desc");
        } catch (SQLException sqlE) {
            sqlE.printStackTrace();
        }
    }

    /**
     * The text holds comma-separated entries, each "name|type|base|sub type|quantity". Entries
     * with no quantity or with a blank or "null" base are dropped. A quantity of "null" becomes 0.
     * For example, "Onion|Veg|onion|bulb|2" gives an ingredient named Onion with base onion, sub
     * type bulb and quantity 2.0.
     */
    public ArrayList parseIngredients(int recipeId, String ingToParse) {
        ArrayList<Ingredient> ingredients = new ArrayList();
        StringTokenizer st = new StringTokenizer(ingToParse, ",");
        // The per-ingredient checked lookup runs only when the user has saved any ingredient of
        // this recipe, which avoids one query per ingredient otherwise.
        boolean isIngredientSavedByUser = GlobalApplication.getFoodDao().countCheckedIngredients(recipeId) > 0;
        while (st.hasMoreElements()) {
            String ingName = null, baseIng = null, actualQty = null, subType = null, ingType = null;
            // Each entry is name|type|base ingredient|sub type|quantity
            StringTokenizer str = new StringTokenizer(st.nextElement().toString(), "|");
            while (str.hasMoreElements()) {
                ingName = str.nextElement().toString();
                if (str.hasMoreElements()) {
                    ingType = str.nextElement().toString();
                }
                if (str.hasMoreElements()) {
                    baseIng = str.nextElement().toString().trim();
                }
                if (str.hasMoreElements()) {
                    subType = str.nextElement().toString().trim().toLowerCase();
                }
                if (str.hasMoreElements()) {
                    actualQty = str.nextElement().toString().trim();
                }
            }
            boolean isChecked = false;
            if(isIngredientSavedByUser){
                isChecked = GlobalApplication.getFoodDao().countCheckedIngredient(recipeId, getIngredientId(baseIng)) > 0 ? true : false;
            }
            ingName = ingName.replaceAll("\n", "");
            ingName = ingName.replaceAll("\r", "");
            ingName = ingName.trim();
            if (actualQty != null){
                if(baseIng != null && baseIng.trim().length() > 0 && !baseIng.equalsIgnoreCase("null")){
                    // Float.parseFloat throws NumberFormatException on a quantity that is not a
                    // number, and getRecipeDetail catches it.
                    Ingredient ingred = new Ingredient(0, baseIng, subType, ingName, ingType, null, 0, actualQty.equalsIgnoreCase("null") ? 0 : Float.parseFloat(actualQty));
                    ingred.setInShoppingList(isChecked);
                    ingredients.add(ingred);
                }
            }
        }
        return ingredients;
    }
    
    /**
     * Deletes cooked-recipe records in the activity database whose recipes are no longer in this
     * database. An empty recipe list deletes nothing, so an unreadable recipe table cannot wipe
     * the cooked history.
     */
    public void removeMissingCookedRecipes() {
        ArrayList<Integer> recipeIdsFromWS = getRecipeIds();
        if(recipeIdsFromWS == null){
            return;
        }
        try {
            if(recipeIdsFromWS.size() > 0){
                ActivityDatabase activityDatabase = GlobalApplication.getKetoDao();
                List<Integer> cookedRecipeIdsFromDb = activityDatabase.getCookedRecipeIds();
                if (cookedRecipeIdsFromDb != null){
                    cookedRecipeIdsFromDb.removeAll(recipeIdsFromWS);
                    if(cookedRecipeIdsFromDb.size() > 0){
                        for (int i = 0; i < cookedRecipeIdsFromDb.size(); i++){
                            activityDatabase.deleteCookedRecipe(cookedRecipeIdsFromDb.get(i));
                        }
                    }

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the trimmed names of active ingredients, sorted by name.
     */
    public List getIngredientNames() {
        List ingredArr = new ArrayList();
        Cursor cursor = null;
        try {
            String query = "select ingredient_name from ingredient where status = 1 order by ingredient_name ";
            cursor = rawQuery(query);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String ingredientName = cursor.getString(cursor.getColumnIndex("ingredient_name")).trim();
                    ingredArr.add(ingredientName);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return ingredArr;
    }

    /**
     * The sub-select picks the row with the lowest id, so running this query removes one oldest
     * recent-recipe entry.
     */
    public String buildRecentRecipesDeleteQuery() {
        return "delete from recent_recipes" + " where recent_recipes.[id] in (select id from recent_recipes order by id limit 1)";
    }
    
    /**
     * Turns the position into an _id with getMethodDescriptionId. A position past the end gives id
     * 0.
     */
    public void deleteMethodDescription(int descIndex) {
        int id = getMethodDescriptionId(descIndex);
        try {
            String deleteQuery = null;
            deleteQuery = "delete from method_desc where _id = " + id;
            System.out.println("Method delete deleteQuery:"+deleteQuery);
            execSql(deleteQuery);
        } catch (SQLException sqlE) {
            sqlE.printStackTrace();
        }
    }

    /**
     * Builds a query for up to ten recipes like the favourites: the favourites themselves are left
     * out, and a recipe must share a course or a taste with at least one of them. It ranks 10 when
     * it matches every favourite's course and taste, 20 for any taste, 30 for any course, 99
     * otherwise, and then by rank. An empty list returns "". Only food preference and keto phase
     * apply, not current_selection.
     */
    public String buildSimilarRecipesQuery(ArrayList<ListItem> favItems) {
        String finalQuery = "";
        if (favItems != null) {
            try {
                if (favItems.size() <= 0) {
                    return finalQuery;
                }
                finalQuery = "select * from recipe where ";
                StringBuilder notInConditionRecipeIds = new StringBuilder();
                StringBuilder courseAndTasteConditions = new StringBuilder();

                StringBuilder orderBYTasteAndCourseConditionAnd = new StringBuilder();
                StringBuilder orderBYCourseOrConditionOr = new StringBuilder();
                StringBuilder orderBYCourseOrConditionTaste = new StringBuilder();

                for (int i = 0; i < favItems.size(); i++) {
                    if (i > 0) {
                        notInConditionRecipeIds.append(",");
                        courseAndTasteConditions.append(" or ");

                        orderBYTasteAndCourseConditionAnd.append(" and ");
                        orderBYCourseOrConditionOr.append(" or ");
                        orderBYCourseOrConditionTaste.append(" or ");

                    }
                    notInConditionRecipeIds.append(favItems.get(i).getRecipeId());
                    // course and taste_bud are matched as substrings here, without the comma
                    // wrapping used elsewhere.
                    courseAndTasteConditions.append(" course like '%" + favItems.get(i).getCourse().replaceAll("'", "''") + "%' ");
                    courseAndTasteConditions.append(" or ");
                    courseAndTasteConditions.append(" taste_bud like '%" + favItems.get(i).getTasteBud().replaceAll("'", "''") + "%' ");
                    orderBYTasteAndCourseConditionAnd.append(" course like '%" + favItems.get(i).getCourse().replaceAll("'", "''") + "%' ");
                    orderBYTasteAndCourseConditionAnd.append(" and ");
                    orderBYTasteAndCourseConditionAnd.append(" taste_bud like '%" + favItems.get(i).getTasteBud().replaceAll("'", "''") + "%' ");
                    orderBYCourseOrConditionOr.append(" course like '%" + favItems.get(i).getCourse().replaceAll("'", "''") + "%' ");
                    orderBYCourseOrConditionTaste.append(" taste_bud like '%" + favItems.get(i).getTasteBud().replaceAll("'", "''") + "%' ");
                }

                finalQuery = "select * from recipe where " + " recipe_id not in (" + notInConditionRecipeIds + ")" + " and (" + courseAndTasteConditions + ")";
                String paidSqlTable = buildFoodPrefCondition("");
                if(paidSqlTable != null){
                    finalQuery += whereOrAnd(finalQuery)+ paidSqlTable;
                }
                String condition = buildKetoPhaseCondition();
                if(condition != null){
                    finalQuery += whereOrAnd(finalQuery)+ condition;
                }
                finalQuery += " order by " + "case " + " when " + orderBYTasteAndCourseConditionAnd + " then 10 " + "when " + orderBYCourseOrConditionTaste + " then 20 " + "when " + orderBYCourseOrConditionOr + " then 30 " + "else 99 end, rank desc limit 10";
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finalQuery = "";
        }
        return finalQuery;
    }

    /**
     * Removes downloaded recipes from the shopping-list database when their ids are gone from this
     * database. As with cooked recipes, an empty recipe list removes nothing.
     */
    public void removeMissingDownloadedRecipes() {
        ArrayList<Integer> recipeIdsFromWS = getRecipeIds();
        if(recipeIdsFromWS == null){
            return;
        }
        try {
            if(recipeIdsFromWS.size() > 0){
                ShoppingListDao shoppingListDao = GlobalApplication.getFoodDao();
                List<Integer> recipeIdsFromDownloadedZipDB = shoppingListDao.getRecipeIds();
                if(recipeIdsFromDownloadedZipDB != null){
                    recipeIdsFromDownloadedZipDB.removeAll(recipeIdsFromWS);
                    if(recipeIdsFromDownloadedZipDB.size() > 0){
                        for (int i = 0; i < recipeIdsFromDownloadedZipDB.size(); i++){
                            shoppingListDao.removeRecipe(recipeIdsFromDownloadedZipDB.get(i));
                        }
                    }

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the recipe table is accepted, and the id is passed as a bound argument.
     */
    public void deleteRecipe(String table, String recipeFromOldIdString) {
        if(table != null && table.equalsIgnoreCase("recipe")){
            String whereClause = "recipe_id = ?";
            deleteRowsWithArgs(table, whereClause, new String[]{String.valueOf(recipeFromOldIdString)});
        }
    }

    /**
     * Sums the flags at character positions 1, 3 and 5 of keto_phases, the three '|'-separated
     * phase flags, and also counts every matching recipe. An optional column filter matches the
     * value as a substring. Returns null when no row comes back or the query fails, for example
     * when the column is missing.
     */
    public PhaseCounts getKetoPhaseCounts(boolean applyPref, String field, String value) {
        PhaseCounts phaseCounts = null;
        String query = "select sum(cast(substr(keto_phases,1,1) as integer)) p1, " +
                "sum(cast(substr(keto_phases,3,1) as integer)) p1, " +
                "sum(cast(substr(keto_phases,5,1) as integer)) p3, count(*) from recipe ";
        if(field != null && !field.trim().equalsIgnoreCase("") && value!=null&& !value.trim().equalsIgnoreCase("")){
            query += whereOrAnd(query)+ field +" like '%" + value.trim().replaceAll("'", "''") + "%' ";
        }
        if(applyPref){
            String condition = buildFoodPrefCondition("");
            if(condition != null){
                query += whereOrAnd(query)+ condition;
            }
        }
        Cursor cursor = null;
        try {
            cursor = rawQuery(query);
            if(cursor != null){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    phaseCounts = new PhaseCounts(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }catch (Exception e){
            System.out.println("keto_phases column not exists in recipe table");
        }
        return phaseCounts;
    }

    /**
     * Only the recipe table gets a query, with the id bound as an argument. Returns null when
     * nothing is found or on error.
     */
    public String getImageById(String table, String id) {
        String image = null;
        String query = "";
        String[] args = null;
        if(table != null && table.equalsIgnoreCase("recipe")){
            query = "select image from "+table+" where recipe_id = ?";
            args = new String[]{String.valueOf(id)};
        }
        try {
            Cursor cursor = database.rawQuery(query, args);
            if(cursor != null && cursor.moveToFirst()){
                image = cursor.getString(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Returns every post id and caption whose channel id and language contain the given values,
     * using the same substring matching as getChannelPosts.
     */
    public ArrayList getChannelPostCaptions(String language, String albumId) {
        ArrayList<ChannelPost> channelPosts = new ArrayList<ChannelPost>();
        ChannelPost channelPost;
        String query = "select post_id, post_caption from channel_post_localized \n" + "where channel_id like ? and language like ?";

        try {
            Cursor cursor = database.rawQuery(query, new String[]{"%" + albumId + "%", "%" + language + "%"});
            if(cursor!= null){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    channelPost = new ChannelPost();

                    channelPost.setPostId(cursor.getString(0));
                    channelPost.setCaption(cursor.getString(1));
                    channelPosts.add(channelPost);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelPosts;
    }

    /**
     * Only updates the recipe table. The column name goes into ContentValues and the recipe id is
     * bound.
     */
    public void updateRecord(String table, String recipeId, String column, String value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(column, value);

            if(table != null && table.equalsIgnoreCase("recipe")){
                String whereClause = "recipe_id = ?";
                database.update(table, cv, whereClause, new String[]{String.valueOf(recipeId)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cursor already moved to its first row, and the caller must close it.
     */
    public Cursor getMethodDescriptionCursor() {
        Cursor cursor = null;
        try {
            cursor = rawQuery("select _id, description from method_desc");
            if(cursor != null){
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /** The actions a contributed step starts with (Boil, Fry, ...). */
    public ArrayList getQuantities() {
        return getActionNames();
    }

    /**
     * Returns every action name in table order.
     */
    public ArrayList getActionNames() {
        ArrayList recipeInfoList = new ArrayList();
        Cursor cursor = rawQuery("select action_name from [action] ");
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    recipeInfoList.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        return recipeInfoList;
    }

    /**
     * Walks method_desc in query order and returns the first column of the row at the given
     * zero-based position. Returns 0 when the position is past the end.
     */
    public int getMethodDescriptionId(int expIndex) {
        Cursor cursor = rawQuery("select * from method_desc");
        int id = 0;
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int index = 0;
                while (!cursor.isAfterLast()) {
                    if (index == expIndex) {
                        return cursor.getInt(0);
                    }
                    index++;
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * Same count, keto and minimum-count filtering as getFilterItems, ordered by the
     * food-preference count, but the count returned with each item is read from recipe_count.
     */
    public ArrayList getCategoryItemsWithCount(String table, int recipeCountFromPref) {
        Cursor cursor = null;
        ArrayList<FilterItem2> filterItemArrayList = new ArrayList<>();
        try {
            String countColumn = getRecipeCountColumn();
            String query = "select [" + table + "_id], " + table + "_name, recipe_count, image" +
                    " from " + table + " where status = 1  and "+countColumn+" >= " + recipeCountFromPref;

            if(GlobalApplication.isPremiumCached(context)){
                String column = getKetoPhaseCountColumn();
                if(column != null){
                    query += " and "+column+" > 0 ";
                }
            }
            query += " order by "+countColumn+" desc";
            try {
                cursor = rawQuery(query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        filterItemArrayList.add(new FilterItem2(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterItemArrayList;
    }

    /**
     * Returns the second column of the row at the given position, or "" when the position is past
     * the end.
     */
    public String getMethodDescriptionText(int expIndex) {
        Cursor cursor = rawQuery("select * from method_desc");
        String value = "";
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int index = 0;
                while (!cursor.isAfterLast()) {
                    if (index == expIndex) {
                        return cursor.getString(1);
                    }
                    index++;
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Inserts a video when the recipe has none. Otherwise it updates only when the new URL is
     * non-null and differs, ignoring case.
     */
    public void saveRecipeVideo(RecipeVideo video) {
        try{
            RecipeVideo vid  = getVideoForRecipe(video.getRecipeId());
            if(vid == null){
                insertRecipeVideo(video);
            }else {
                if(video.getYoutubeUrl() != null && !video.getYoutubeUrl().equalsIgnoreCase(vid.getYoutubeUrl())){
                    updateRecipeVideo(video);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the id and name of each active row with a count of 0 and no image.
     */
    public ArrayList getCategoryKeyVals(String table) {
        Cursor cursor = null;
        ArrayList<FilterItem2> filterItemArrayList = new ArrayList<>();
        try {
            String query = "select [" + table + "_id], " + table + "_name " +
                    " from " + table + " where status = 1 ";
            try {
                cursor = rawQuery(query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        filterItemArrayList.add(new FilterItem2(cursor.getInt(0), cursor.getString(1), 0, null));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterItemArrayList;
    }

    /**
     * Joins each nutrient unit with its daily value by nutrition name. A missing or blank daily
     * value is shown as "-".
     */
    public ArrayList getNutritionUnits() {
        ArrayList<NutrientItem> nutritionUnits = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                cursor = rawQuery("select a.id, a.nutrition_name, a.ui_name, a.unit, b.daily_values from nutrition_unit a, nutrition b where a.nutrition_name = b.nutrition_name");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setId(cursor.getInt(0));
                    nutrientItem.setNutritionName(cursor.getString(1));
                    nutrientItem.setUiName(cursor.getString(2));
                    nutrientItem.setUnit(cursor.getString(3));
                    String dailyValue = cursor.getString(4);
                    if (dailyValue == null || dailyValue.trim().length() == 0) {
                        dailyValue = "-";
                    }
                    nutrientItem.setDailyValue(dailyValue);
                    nutritionUnits.add(nutrientItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nutritionUnits;
    }

    /**
     * Decides insert or update by whether a yoga entry with this name, ignoring case, already
     * exists.
     */
    public void saveYoga(Yoga yoga) {
        if (getYogaByName(yoga.getName()) == null) {
            insertYoga(yoga);
        } else {
            updateYoga(yoga);
        }
    }

    /**
     * Lists the items that are both active and enabled for the filter screen, in their configured
     * order, each with a recipe count fixed at 0.
     */
    public ArrayList getFilterCategoryItems(String table) {
        Cursor cursor = null;
        ArrayList<FilterItem2> filterItemArrayList = new ArrayList<>();
        try {
            String query = "select [" + table + "_id], " + table + "_name, 0 as recipe_count, filter_image" +
                    " from " + table + " where status = 1 and filter_status = 1";
            query+=" order by [order]";
            try {
                cursor = rawQuery(query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        filterItemArrayList.add(new FilterItem2(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterItemArrayList;
    }

    /**
     * Like getNutritionRows but for a base ingredient. Values are formatted to two decimals with
     * Locale.ENGLISH so the decimal mark is always '.', and zero values are left out. A value that
     * will not parse keeps "0.00" and is therefore skipped.
     */
    public List getNutritionValues(int baseIngredientId) {
        List nutritionValues = new ArrayList();
        Cursor cursor = getNutritionSourceCursor(baseIngredientId);
        if (cursor != null) {
            cursor.moveToFirst();
            ArrayList nutritionUnits = getNutritionUnits();
            String columnName = null;
            String val;
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if(cursor.getCount() <= 0){
                    break;
                }
                columnName = cursor.getColumnName(i);
                NutrientItem nutritionValue = null;
                for (Iterator iterator2 = nutritionUnits.iterator(); iterator2.hasNext(); ) {
                    NutrientItem value = (NutrientItem) iterator2.next();
                    if (value.getNutritionName().equalsIgnoreCase(columnName)) {
                        nutritionValue = value;
                        break;
                    }
                }
                if (nutritionValue != null && nutritionValue.getUiName() != null) {
                    val = "0.00";
                    try {
                        if (cursor.getString(i) != null && !cursor.getString(i).equalsIgnoreCase("")) {
                            float fVal = Float.parseFloat(cursor.getString(i));
                            val = String.format(Locale.ENGLISH, "%.2f", fVal);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    nutritionValue.setValue(val);
                    if(val != null && !val.equalsIgnoreCase("0.00")){
                        nutritionValues.add(nutritionValue);
                    }
                }
            }
        }
        return nutritionValues;
    }

    /**
     * Stores three allergy flags, each set when an exclude option matches by id (8, 52 or 6) or by
     * its localized name. A null or empty list stores all three as false.
     */
    public void updateAllergyPrefs(ArrayList<FilterSelection> arrofselectedExcludeOptions) {
        Boolean isNExclude = false, isDExclude = false, isSExclude = false;

        if (arrofselectedExcludeOptions != null && arrofselectedExcludeOptions.size() > 0) {
            for (FilterSelection fItem : arrofselectedExcludeOptions) {
                System.out.println("updateAllergyPref- id:"+fItem.getId() +" :"+fItem.getName());
                if (fItem.getId() == 8 || fItem.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_dairy))) {
                    isDExclude = true;
                }
                if (fItem.getId() == 52 || fItem.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_nuts))) {
                    isNExclude = true;
                }
                if (fItem.getId() == 6 || fItem.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_seafood))) {
                    isSExclude = true;
                }
            }
        }
        preferences.edit()
                .putBoolean("user_allergy_dairy", isDExclude)
                .putBoolean("user_allergy_nut", isNExclude)
                .putBoolean("user_allergy_seafood", isSExclude)
                .apply();
    }

    /**
     * Returns id and name for every row of the table, including inactive ones.
     */
    public ArrayList getCategoryItems(String table) {
        Cursor cursor = null;
        ArrayList<FilterItem2> filterItemArrayList = new ArrayList<>();
        try {
            String query = "select [" + table + "_id], " + table + "_name " +
                    " from " + table;
            try {
                cursor = rawQuery(query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        filterItemArrayList.add(new FilterItem2(cursor.getInt(0), cursor.getString(1), 0, ""));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterItemArrayList;
    }

    /**
     * With isSkipCal only the calories column is read, and otherwise the full nutrient row. Each
     * non-zero value becomes a per-serving amount with two decimals. For example, 200 per 100, a
     * serving size of 250 and 2 servings give 200 × 250 / 200 = 250.00. Zero or blank values are
     * shown as "0.0".
     */
    public List getScaledNutritionValues(int recipeId, float servingSize, int servings, boolean isSkipCal) {
        String val;
        List nutritionValues = new ArrayList();
        Cursor cursor = null;
        if (isSkipCal) {
            cursor = getBaseIngredientCalories(recipeId);
        } else {
            cursor = getNutritionSourceCursor(recipeId);
        }
        if (cursor != null) {
            cursor.moveToFirst();
            ArrayList nutritionUnits = getNutritionUnits();
            String columnName = null;
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if(cursor.getCount() <= 0){
                    break;
                }
                columnName = cursor.getColumnName(i);
                NutrientItem nutritionValue = null;
                for (Iterator iterator2 = nutritionUnits.iterator(); iterator2.hasNext(); ) {
                    NutrientItem value = (NutrientItem) iterator2.next();
                    if (value.getNutritionName().equalsIgnoreCase(columnName)) {
                        nutritionValue = value;
                        break;
                    }
                }
                if (nutritionValue != null && nutritionValue.getUiName() != null) {

                    val = "0.0";
                    if (cursor.getString(i) != null && !cursor.getString(i).trim().equalsIgnoreCase("") && !cursor.getString(i).trim().equalsIgnoreCase("0")) {

                        try {
                            // Values are stored per 100 units; scale to the serving size per serving
                            float amount = Float.parseFloat(cursor.getString(i)) * servingSize / (servings * 100);
                            val = String.format(Locale.ENGLISH, "%.2f", amount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    nutritionValue.setValue(val);
                    nutritionValues.add(nutritionValue);
                }
            }
        }
        return nutritionValues;
    }

    /**
     * For each active item in every filter table, counts the recipes per keto phase whose column
     * contains the item's name under the current food preference, and stores the counts on the
     * item's row.
     */
    public void updateKetoPhaseCounts() {
        for(String table : FilterTables.TABLE_NAMES){
            ArrayList<FilterItem2> filterItems = getCategoryItemsWithImage(table);
            for (FilterItem2 item : filterItems){
                PhaseCounts phaseCount = getKetoPhaseCounts(true, table, item.getName());
                if (phaseCount != null) {
                    updateKetoCounts(table, item.getName(), phaseCount);
                }
            }
        }
    }

    /**
     * Returns active rows with their recipe_count and image.
     */
    public ArrayList getCategoryItemsWithImage(String table) {
        Cursor cursor = null;
        ArrayList<FilterItem2> filterItemArrayList = new ArrayList<>();
        try {
            String query = "select [" + table + "_id], " + table + "_name, recipe_count, image" +
                    " from " + table + " where status = 1 ";
            try {
                cursor = rawQuery(query);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        filterItemArrayList.add(new FilterItem2(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterItemArrayList;
    }

    /**
     * Returns an open cursor with only the calories column, which getScaledNutritionValues scales.
     * The caller must close it.
     */
    public Cursor getBaseIngredientCalories(int baseIngredientId) {
        Cursor cursor = null;
        try {
            String query = "select [calories] from base_ingredient_nutritional_value " +
                    " where base_ing_id='" + baseIngredientId + "'";
            cursor = rawQuery(query);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * First restores the saved original statuses of the dairy, cheese, nut and seafood food types
     * and the seafood diet. Then it hides the filters for each excluded allergy or for any filter
     * switched off in resources. Dairy and cheese are also hidden for vegan users. Because the
     * originals are restored on every call, clearing an exclusion shows those filters again.
     */
    public void applyAllergyFilters(ArrayList<FilterSelection> arrofselectedExcludeOptions) {
        Boolean isNExclude = false, isDExclude = false, isSExclude = false;
        if (arrofselectedExcludeOptions != null && arrofselectedExcludeOptions.size() > 0) {
            for (FilterSelection fItem : arrofselectedExcludeOptions) {
                System.out.println("updateAllergyPref- id:"+fItem.getId() +" :"+fItem.getName());
                if (fItem.getId() == 8 || fItem.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_dairy))) {
                    isDExclude = true;
                }
                if (fItem.getId() == 52 || fItem.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_nuts))) {
                    isNExclude = true;
                }
                if (fItem.getId() == 6 || fItem.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_seafood))) {
                    isSExclude = true;
                }
            }
        }

        // Restore the original statuses before hiding the excluded filters again
        syncStatusPref("food_type", 8, "sp_org_food_type_dairy");
        syncStatusPref("food_type", 42, "sp_org_food_type_cheese");
        syncStatusPref("food_type", 52, "sp_org_food_type_nuts");
        syncStatusPref("food_type", 6, "sp_org_food_type_seafood");
        syncStatusPref("type_of_diet", 21, "sp_org_type_of_diet_seafood");

        String foodPreference = GlobalApplication.getFoodPref(preferences);
        if(isDExclude || !context.getResources().getBoolean(R.bool.showDairyFilter) || foodPreference.equalsIgnoreCase("foodPrefVegan")){
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(8);
            ids.add(42);
            // true means hide: setFilterStatus writes status 0 for it.
            setFilterStatus("food_type",true, ids);
        }

        if(isNExclude || !context.getResources().getBoolean(R.bool.showNutFilter)){
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(52);
            setFilterStatus("food_type",true, ids);
        }
        if(isSExclude || !context.getResources().getBoolean(R.bool.showSeafoodFilter)){
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(6);
            setFilterStatus("food_type",true, ids);
            ArrayList<Integer> ids2 = new ArrayList<>();
            ids2.add(21);
            setFilterStatus("type_of_diet",true, ids2);
        }
    }

    /**
     * Returns the active, filter-enabled ethnicities in their configured order, each with its
     * group value, which updateCurrentSelection later expands into member names.
     */
    public ArrayList getEthnicityFilters() {
        Cursor cursor = null;
        ArrayList<FilterItem2> filterItemArrayList = new ArrayList<>();
        String table = "ethnicity";
        String query = "select [" + table + "_id], " + table + "_name, image, filter_status, "+table+"_group" +
                " from " + table + " where status = 1 and filter_status = 1 ";
        query+=" order by [order] ";
        try {
            cursor = rawQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    filterItemArrayList.add(new FilterItem2(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getString(4)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterItemArrayList;
    }

    /**
     * Returns an open cursor over a base ingredient's nutrient columns. The column names are
     * matched against nutrition_unit names, so a column missing from that table is simply not
     * shown. The caller must close the cursor.
     */
    public Cursor getNutritionSourceCursor(int baseIngredientId) {
        Cursor cursor = null;

        try {
            String query = "select  [calories], [carbohydrate_g], [fiber_g], [sugars_g], [starch_g], [saturated_fat_g], [fat_g], [monounsaturated_fat], [polyunsaturated_fat], [protein_g], [vitamin_A_mcg], [vitamin_C_mg], [vitamin_D_iu], [vitamin_E_mg], [vitamin_K_mcg], [alanine_g], [vitamin_B1], [riboflavin_mg], [niacin_mg], [vitamin_B6_mg], [folate_mcg], [vitamin_B12_mcg], [vitamin_D2_D3_mcg], [pantothenic_acid_mg], [choline_mg], [betaine_mg], [calcium_mg], [iron_mg], [magnesium_mg], [phosphorus_mg], [potassium_mg], [sodium_mg], [zinc_mg], [copper_mg], [manganese_mg], [selenium_mcg], [fluoride_mcg], [carotene_alpha_mcg], [carotene_beta_mcg], [cryptoxanthin_beta_mcg], [folic_acid_mcg], [lutein_zeaxanthin_mcg], [lycopene_mcg], [retinol_mcg], [tocopherol_beta_mg], [tocopherol_delta_mg], [tocopherol_gamma_mg], [arginine_g], [aspartic_acid_g], [cystine_g], [glutamic_acid_g], [glycine_g], [histidine_g], [isoleucine_g], [leucine_g], [lysine_g], [methionine_g], [phenylalanine_g], [proline_g], [serine_g], [threonine_g], [tryptophan_g], [tyrosine_g], [valine_g], [fructose_g], [galactose_g], [glucose_dextrose_g], [lactose_g], [maltose_g], [sucrose_g], [saturated_fatty_acids_g], [butanoic_acid_g], [decanoic_acid_g], [docosanoic_acid_g], [pentadecanoic_acid_g], [dodecanoic_acid_g], [eicosanoic_acid_g], [heptadecanoic_acid_g], [hexadecanoic_acid_g], [hexanoic_acid_g], [octadecanoic_acid_g], [octanoic_acid_g], [tetracosanoic_acid_g], [tetradecanoic_acid_g], [docosenoic_acid_g], [eicosenoic_acid_g], [heptadecenoic_acid_g], [hexadecenoic_acid_g], [octadecenoic_acid_g], [pentadecenoic_acid_g], [tetradecenoic_acid_g], [cisciseicosadienoicn6_acid_g], [docosahexaenoicn_acid_g], [docosapentaenoicn_acid_g], [eicosadienoic_acid_g], [eicosapentaenoicn_acid_g], [eicosatetraenoic_acid_g], [octadecadienoic_acid_g], [octadecatetraenoic_acid_g], [octadecatrienoic_acid_g], [cholesterol_mg], [caffeine_mg], [water_g], [phytosterols_mg], [alcoholethyl_g], [ash_g], [dihydrophylloquinone_mcg], [theobromine_mg] from base_ingredient_nutritional_value where base_ing_id = " + baseIngredientId;
            cursor = rawQuery(query);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * The flag is inverted: true writes status 0 and false writes 1. A null or empty id list
     * changes nothing.
     */
    public void setFilterStatus(String table, boolean status, ArrayList<Integer> itemIds) {
        ContentValues cv = new ContentValues();
        if(status){
            cv.put("status", 0);
        }else {
            cv.put("status", 1);
        }

        try {
            if(itemIds != null && itemIds.size() > 0){
                StringBuilder whereClause = new StringBuilder();
                for (int i = 0; i < itemIds.size(); i++){
                    if(i > 0){
                        whereClause.append(",");
                    }
                    whereClause.append(itemIds.get(i));
                }
                updateRows(table, cv, " ["+table+"_id] in ("+ whereClause.toString()+")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads all active festivals with their count for every food preference. Start and end times
     * are set to 0.
     */
    public ArrayList getFestivals() {
        Cursor cursor = null;
        ArrayList<Festival> festivals = new ArrayList<>();
        try {
            getRecipeCountColumn();
            String query = "select [festival_id], filter_status, [order], " +
                    " recipe_count, recipe_count_veg, recipe_count_vegan, recipe_count_non_veg,"+
                    "festival_name, festival_type, impact, " +
                    " image, filter_image " +
                    " from festival where status = 1 ";
            try {
                cursor = rawQuery(query);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Festival festival = new Festival(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
                                cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6),
                                cursor.getString(7), cursor.getString(8), cursor.getString(9),
                                cursor.getString(10), cursor.getString(11), 0L, 0L);
                        festivals.add(festival);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return festivals;
    }

    /**
     * Returns each nutrition unit once, with its translation.
     */
    public ArrayList getNutritionUnitList() {
        Cursor cursor = null;
        ArrayList<IngredientQuantity> unitsArrL = new ArrayList<>();
        try {
            cursor = rawQuery("select unit,translation from nutrition_unit group by unit");
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                unitsArrL.add(new IngredientQuantity(cursor.getString(0),cursor.getString(1)));
                cursor.moveToNext();
            }

        } catch (NumberFormatException nf) {
            nf.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return unitsArrL;
    }

    /**
     * Sets status on the row whose <table>_id matches. syncStatusPref uses it to put back saved
     * original values.
     */
    public void updateStatus(String table, int id, int status) {
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        String whereClause = " ["+table+"_id] = " + id;

        try {
            updateRows(table, cv, whereClause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one step per method_desc row, built from its second column.
     */
    public List getMethodDescriptions() {
        List methodSteps = new ArrayList();
        Cursor cursor = rawQuery("select * from method_desc");
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    methodSteps.add(new PreparationStep(cursor.getString(1), null));
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return methodSteps;
    }

    /**
     * Returns null when the recipe has no video. With several rows the last one wins.
     */
    public RecipeVideo getVideoForRecipe(int recipeId) {
        RecipeVideo video = null;
        String query = "select recipe_id, youtube_url from recipe_preparation_video where recipe_id = " + recipeId;
        Cursor cursor;
        try{
             cursor = rawQuery(query);
            if(cursor != null){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()){
                    video = new RecipeVideo(cursor.getInt(0), cursor.getString(1), "");
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return video;
    }
    /**
     * Stores the three phase counts on the row whose name matches. LIKE without wildcards works as
     * an equality test that ignores case.
     */
    public void updateKetoCounts(String table, String name, PhaseCounts phaseCounts) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("keto_phase_1_count", phaseCounts.getPhase1Count());
            cv.put("keto_phase_2_count", phaseCounts.getPhase2Count());
            cv.put("keto_phase_3_count", phaseCounts.getPhase3Count());
            updateRows(table, cv, table+"_name like '"+name.replaceAll("'", "''")+"'");
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
}
