/*
 * Shows a recipe opened from an article: the intent extras fill the header at once, and the full
 * recipe is loaded afterwards. onCreate checks the session and reads the extras, inflates the
 * binding and sets fonts, then starts a BackgroundTask. Its doInBackground reads the recipe, its
 * nutrition rows and, for non-English users, unit tables into fields. onPostExecute then reads
 * those fields on the UI side, either rendering everything or closing the screen. Rendering covers
 * an optional YouTube video, the formatted ingredient list, the method text, fixed nutrient rows
 * and three nutrient lists grouped by key, with units passed through an optional mapping table.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.OtherNutritionAdapter;
import app.adapters.RecipeCardAdapter;
import app.adapters.SubRecipeAdapter;
import app.binding.RecipeDetailBinding;
import app.torlenia.BackgroundTask;
import model.IngredientQuantity;
import model.NutrientItem;
import model.NutrientRow;
import model.Recipe;
import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.MeasureFormatter;

import com.seltavik.cc.northIndia.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen state lives in fields because the background load writes them and the later rendering
 * steps read them.
 */
public class ArticleRecipesDetailActivity extends BaseNavigationActivity {

    /**
     * Assigned only in initViews, so every binding access must come after that call.
     */
    private RecipeDetailBinding binding;
    /**
     * Key for every database lookup in loadRecipeData; it is 0 when the intent carries no
     * "recipe_id".
     */
    private int recipeId;
    /**
     * Taken directly from the intent extras and shown before the database load finishes, so the
     * header never waits on it.
     */
    private String recipeName, recipeDate, recipeImage, recipeDescription;
    /**
     * Stays null until the background query returns; a null result after the load makes the screen
     * close.
     */
    private Recipe recipe;
    /**
     * Set only once the player view reports ready, so it can still be null when onPause runs.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Raw lists: nutritionList holds NutrientItem and unitMappings holds IngredientQuantity, as
     * the casts show. unitList goes to MeasureFormatter. Both unit lists stay null for English
     * users because they are only loaded otherwise.
     */
    private ArrayList unitList, nutritionList, unitMappings;
    /**
     * Read in readIntentExtras so that showIngredients can later read the measurement-system flag
     * and locale from it.
     */
    private SharedPreferences preferences;

    /**
     * Inflates the layout and keeps the binding, then applies two font resources to the headings
     * and body texts.
     */
    private void initViews() {
        binding = DataBindingUtil.setContentView(
                ArticleRecipesDetailActivity.this, R.layout.activity_article_recipe_detail);

        Typeface headingtypeface = AppUtils.getTypefaceFromResource(ArticleRecipesDetailActivity.this,R.string.font_playfair_display_semibold);

        Typeface paragraphtypeface = AppUtils.getTypefaceFromResource(ArticleRecipesDetailActivity.this,R.string.font_montserrat_regular);

        Typeface semiBoldTypeface = AppUtils.getTypefaceFromResource(ArticleRecipesDetailActivity.this,R.string.font_montserrat_regular);

        Typeface mediumTypeface = AppUtils.getTypefaceFromResource(ArticleRecipesDetailActivity.this,R.string.font_playfair_display_semibold);

        binding.recipeName.setTypeface(headingtypeface);
        binding.recipeDate.setTypeface(paragraphtypeface);
        binding.subTitle.setTypeface(paragraphtypeface);
        binding.recipeDescription.setTypeface(semiBoldTypeface);
        binding.txtYoutube.setTypeface(mediumTypeface);
        binding.recipeIngredient.setTypeface(semiBoldTypeface);
        binding.txtMethod.setTypeface(mediumTypeface);
        binding.txtIngredient.setTypeface(mediumTypeface);
        binding.recipeMethod.setTypeface(semiBoldTypeface);
        binding.nutritionFact.setTypeface(mediumTypeface);
    }

    /**
     * The view is registered as a lifecycle observer so the player library can follow the
     * activity's lifecycle, and the video is only queued once the player reports ready.
     */
    private void initYouTubePlayer(final String videoPath) {
        YouTubePlayerView youTubePlayerView=findViewById(R.id.youtube_player_view);
        youTubePlayerView.setVisibility(View.VISIBLE);
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer initializedYouTubePlayer) {
                // Keeps the ready player in the field so cueVideo and onPause can reach it.
                youTubePlayer = initializedYouTubePlayer;
                hideAds();
                // Queues the video on a short 20 ms delay after readiness rather than calling it
                // inside the callback.
                new Handler().postDelayed(() -> cueVideo(videoPath), 20);
            }

            private void cueVideo(String videoPath) {
                // Starts playback of the given video path from 0 seconds.
                youTubePlayer.loadVideo(videoPath, 0f);
            }
        });
    }

    /**
     * Passes the recipe's video URL field straight to the player as the video to load.
     */
    private void loadVideo() {
        initYouTubePlayer(recipe.getVideoUrl());
    }

    /**
     * Fills the header from the intent extras, then loads the rest off the main flow; the result
     * decides between rendering and closing.
     */
    private void loadRecipeData() {
        setActionBarTitle(getString(R.string.home_article_text));

        setupAdBanner();

        binding.recipeName.setText(recipeName);
        binding.recipeDate.setText(recipeDate);
        binding.recipeDescription.setText(recipeDescription);
        // A failing image load is caught and printed, so a bad image name does not stop the rest
        // of the screen from loading.
        try {
            AppUtils.loadImageFromCacheOrUrl(ArticleRecipesDetailActivity.this,"https://storage.googleapis.com/sample-bucket/article/", recipeImage, binding.recipeImageName,
                    false);
        } catch (Exception e) {
            System.out.println("Image name :- "+e);
        }
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                // A null result means the id has no recipe; onPostExecute then shows a toast and
                // finishes.
                recipe = RecipeDatabase.getInstance(ArticleRecipesDetailActivity.this).getRecipeIngredientsAndVideo(recipeId);
                if (recipe != null) {
                    // Nutrition is only queried for a recipe that exists, so nutritionList stays
                    // null otherwise.
                    nutritionList = RecipeDatabase.getInstance(ArticleRecipesDetailActivity.this).getNutritionRows(recipeId);
                    // Unit translation tables are loaded only for a non-English language, so
                    // formatting and convertUnit see null lists for English and leave units as
                    // stored.
                    if (!AppUtils.isEnglishLanguage(getPrefs(ArticleRecipesDetailActivity.this))) {
                        unitList = RecipeDatabase.getInstance(ArticleRecipesDetailActivity.this).getUnitsWithTranslation();
                        unitMappings = RecipeDatabase.getInstance(ArticleRecipesDetailActivity.this).getNutritionUnitList();
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                if(recipe != null) {
                    // Runs only after the background step, so recipe, nutritionList and the unit
                    // lists are already set here.
                    showRecipeDetails();
                } else {
                    AppUtils.showToastRes(ArticleRecipesDetailActivity.this, R.string.recipe_not_on_our_kitty_msg);
                    finish();
                }
            }

            @Override
            protected void onPreExecute() {

            }
        }.execute();
    }

    /**
     * Rendering order: video section, ingredients, method text, then the nutrition panel.
     */
    private void showRecipeDetails() {
        // A URL that is blank after trimming, e.g. "   ", counts as absent and hides the video
        // block.
        if (recipe.getVideoUrl() != null && recipe.getVideoUrl().trim().length() > 0) {
            binding.llYoutube.setVisibility(View.VISIBLE);
            // The player is created 10 ms after the block is shown, and the video is loaded only
            // after the player becomes ready.
            new Handler().postDelayed(() -> loadVideo(), 10);
        } else {
            binding.llYoutube.setVisibility(View.GONE);
        }

        hookUpListeners();

        showIngredients();
        String method = recipe.getMethodText();
        // A null method becomes an empty string, so the text view is always given a non-null
        // value.
        if (method != null) // Remove the "@#@" markers from the method text.
            method = method.replaceAll("@#@", "");
        else
            method = "";
        binding.recipeMethod.setText(method);
        //nutrition Part
        updateNutritionVisibility();
    }

    /**
     * Hides the whole nutrition panel when there are no rows. Otherwise it shows the panel and
     * fills it 20 ms later through populateNutritionViews.
     */
    private void updateNutritionVisibility() {
        if (nutritionList == null || nutritionList.size() == 0) {
            binding.nutritionLl.setVisibility(View.GONE);
            System.out.println("Recipe:" + recipeId + " Nutrition not available");
        } else {
            binding.nutritionLl.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> populateNutritionViews(), 20);
        }
    }

    /**
     * Returns true when the session is invalid and the activity is already finishing, which tells
     * onCreate to stop before touching any views.
     */
    private boolean readIntentExtras() {
        AppSession.checkSession();
        if (AppSession.sessionState == 0) {
            AppSession.handleInvalidSession(this);
            finish();
            return true;
        }
        Intent intent = getIntent();
        // A missing id defaults to 0, which the database lookup then treats like any other id.
        recipeId = intent.getIntExtra("recipe_id", 0);
        recipeName = intent.getStringExtra("recipe_name");
        recipeDate = intent.getStringExtra("recipe_date");
        recipeImage = intent.getStringExtra("recipe_image");
        recipeDescription = intent.getStringExtra("recipe_description");
        // Must be set here because showIngredients reads this field without a null check.
        preferences = getPrefs(this);

        AnalyticsTracker
                .getInstance(ArticleRecipesDetailActivity.this)
                .trackScreen("Article Recipe Detail Page");
        return false;
    }

    /**
     * Ingredients are one comma-separated string of pipe-separated entries, and each entry needs
     * at least three fields. For "2|cup|rice", "2" and "cup" go to MeasureFormatter along with the
     * measurement-system flag, unit list and locale. "rice" is capitalized, giving a line like
     * "Rice  :  " plus the formatted quantity.
     */
    private void showIngredients() {
        final String[] viewData = recipe.getIngredients().split(",");
        final StringBuilder builder = new StringBuilder("");
        // Defaults to false when the preference was never saved.
        boolean mksEnabled = preferences.getBoolean("mks_system_enabled", false);
        MeasureFormatter formatter = new MeasureFormatter();
        final Locale locale = AppUtils.getLocaleOrEnglish(preferences, true);
        for (String data : viewData) {
            final String[] ingrRow = data.split("\\|");
            final String formattedIngrQuantity = formatter.format(mksEnabled, ingrRow[0].trim(),
                    ingrRow[1].trim(), unitList, locale);
            builder.append(AppUtils.capitalizeFirst(ingrRow[2].trim()) + "  :  " + formattedIngrQuantity);
            builder.append("\n");
        }
        // The final trim drops the newline left after the last ingredient.
        binding.recipeIngredient.setText(builder.toString().trim());
    }

    private void hookUpListeners() {
    }

    /**
     * Each nutrient whose key matches one of the fixed rows, case-insensitively, gets its value
     * with unit and its label. When the value fails isValidValue, the row is hidden and, for most
     * rows, its separator too. Rows whose keys never appear in the list keep their layout
     * defaults.
     */
    private void populateNutritionViews() {
        for (NutrientItem nutrient : (ArrayList<NutrientItem>) nutritionList) {
            if (nutrient.getKey().equalsIgnoreCase("calories"))
                if (isValidValue(nutrient.getValue())) {
                    binding.caloriesValue.setText(formatNutrientValue(nutrient));
                    binding.calories.setText(nutrient.getLabel());
                } else {

                    // Hiding the separator along with the row keeps the panel from showing empty
                    // dividers.
                    binding.calorieSeparator.setVisibility(View.GONE);
                    binding.rlCalories.setVisibility(View.GONE);

                }
            if (nutrient.getKey().equalsIgnoreCase("Carbohydrate_g"))
                if (isValidValue(nutrient.getValue())) {
                    binding.carbohydrateValue.setText(formatNutrientValue(nutrient));
                    binding.carbohydrate.setText(nutrient.getLabel());
                } else
                    binding.rlCarbohydrate.setVisibility(View.GONE);
            if (nutrient.getKey().equalsIgnoreCase("Sugars_g"))
                if (isValidValue(nutrient.getValue())) {
                    binding.sugarValue.setText(formatNutrientValue(nutrient));
                    binding.sugar.setText(nutrient.getLabel());
                } else {

                    binding.sugarSeparator.setVisibility(View.GONE);
                    binding.rlSugar.setVisibility(View.GONE);

                }
            if (nutrient.getKey().equalsIgnoreCase("Starch_g"))
                if (isValidValue(nutrient.getValue())) {
                    binding.starchValue.setText(formatNutrientValue(nutrient));
                    binding.starch.setText(nutrient.getLabel());
                } else {

                    binding.starchSeparator.setVisibility(View.GONE);
                    binding.rlStarch.setVisibility(View.GONE);

                }
            if (nutrient.getKey().equalsIgnoreCase("Protein_g"))
                if (isValidValue(nutrient.getValue())) {
                    binding.proteinValue.setText(formatNutrientValue(nutrient));
                    binding.protein.setText(nutrient.getLabel());
                } else {

                    binding.proteinSeparator.setVisibility(View.GONE);
                    binding.rlProtein.setVisibility(View.GONE);

                }
            if (nutrient.getKey().equalsIgnoreCase("Fat_g"))
                if (isValidValue(nutrient.getValue())) {
                    binding.fatValue.setText(formatNutrientValue(nutrient));
                    binding.fat.setText(nutrient.getLabel());
                } else
                    binding.rlFat.setVisibility(View.GONE);
            if (nutrient.getKey().equalsIgnoreCase("Saturated_fat_g"))
                if (isValidValue(nutrient.getValue())) {
                    binding.saturatedValue.setText(formatNutrientValue(nutrient));
                    binding.saturated.setText(nutrient.getLabel());
                } else {
                    binding.saturatedSeparator.setVisibility(View.GONE);
                    binding.rlSaturated.setVisibility(View.GONE);
                }
            if (nutrient.getKey().equalsIgnoreCase("Monounsaturated_fat"))
                if (isValidValue(nutrient.getValue())) {
                    binding.monounsaturatedValue.setText(formatNutrientValue(nutrient));
                    binding.monounsaturated.setText(nutrient.getLabel());
                } else {
                    binding.monosaturatedSeparator.setVisibility(View.GONE);
                    binding.rlMonounsaturated.setVisibility(View.GONE);
                }
            if (nutrient.getKey().equalsIgnoreCase("Polyunsaturated_fat"))
                if (isValidValue(nutrient.getValue())) {
                    binding.polyunsaturatedValue.setText(formatNutrientValue(nutrient));
                    binding.polyunsaturated.setText(nutrient.getLabel());
                } else {
                    binding.polyunsaturatedSeparator.setVisibility(View.GONE);
                    binding.rlPolyunsaturated.setVisibility(View.GONE);
                }
            if (nutrient.getKey().equalsIgnoreCase("Cholesterol_mg"))
                if (isValidValue(nutrient.getValue())) {
                    binding.cholesterolValue.setText(formatNutrientValue(nutrient));
                    binding.cholesterol.setText(nutrient.getLabel());
                } else {
                    binding.cholesterolSeparator.setVisibility(View.GONE);
                    binding.rlCholesterol.setVisibility(View.GONE);
                }
            if (nutrient.getKey().equalsIgnoreCase("Ash_g"))
                if (isValidValue(nutrient.getValue())) {
                    binding.ashValue.setText(formatNutrientValue(nutrient));
                    binding.ash.setText(nutrient.getLabel());
                } else {

                    binding.ashSeparator.setVisibility(View.GONE);
                    binding.rlAsh.setVisibility(View.GONE);
                }
            if (nutrient.getKey().equalsIgnoreCase("Water_g"))
                if (isValidValue(nutrient.getValue())) {
                    binding.waterValue.setText(formatNutrientValue(nutrient));
                    binding.water.setText(nutrient.getLabel());
                } else {

                    binding.waterSeparator.setVisibility(View.GONE);
                    binding.rlWater.setVisibility(View.GONE);
                }
        }

        // Minerals and vitamins are shown in one column, and the other nutrients in two columns,
        // each list scrolled to its start.
        GridLayoutManager horizontalGridManager1 = new GridLayoutManager(this, 1);
        RecipeCardAdapter adapter = new RecipeCardAdapter(R.layout.sub_recipe_cardview, this, getMineralRows());
        binding.mineralsList.setLayoutManager(horizontalGridManager1);
        binding.mineralsList.setAdapter(adapter);
        binding.mineralsList.scrollToPosition(0);

        SubRecipeAdapter ListofSubRecipe = new SubRecipeAdapter(R.layout.sub_recipe_cardview, this, getVitaminRows());
        GridLayoutManager horizontalGridManager = new GridLayoutManager(this, 1);

        binding.vitaminsList.setLayoutManager(horizontalGridManager);
        binding.vitaminsList.setAdapter(ListofSubRecipe);
        binding.vitaminsList.scrollToPosition(0);

        OtherNutritionAdapter otherNutritionAdapter = new OtherNutritionAdapter(R.layout.other_nutrition_cardview, this, getOtherNutritionRows());
        GridLayoutManager horizontalGridManager2 = new GridLayoutManager(this, 2);
        binding.otherList.setLayoutManager(horizontalGridManager2);
        binding.otherList.setAdapter(otherNutritionAdapter);
        binding.otherList.scrollToPosition(0);

    }

    /**
     * Keeps only mineral keys with valid values, in list order, and builds display rows with a
     * capitalized label, the raw value and the mapped unit.
     */
    private ArrayList getMineralRows() {
        ArrayList rows = new ArrayList();
        for (NutrientItem nutrient : (ArrayList<NutrientItem>) nutritionList) {
            if (nutrient.getKey().equalsIgnoreCase("Calcium_mg") || nutrient.getKey().equalsIgnoreCase("Iron_mg") || nutrient.getKey().equalsIgnoreCase("Magnesium_mg") ||
                    nutrient.getKey().equalsIgnoreCase("Phosphorus_mg") || nutrient.getKey().equalsIgnoreCase("Potassium_mg") || nutrient.getKey().equalsIgnoreCase("Sodium_mg")
                    || nutrient.getKey().equalsIgnoreCase("Zinc_mg") || nutrient.getKey().equalsIgnoreCase("Copper_mg") || nutrient.getKey().equalsIgnoreCase("Manganese_mg") ||
                    nutrient.getKey().equalsIgnoreCase("Selenium_mcg") || nutrient.getKey().equalsIgnoreCase("Fluoride_mcg")) {
                if (isValidValue(nutrient.getValue()))
                    rows.add(new NutrientRow(AppUtils.capitalizeFirst(nutrient.getLabel()), nutrient.getValue(), convertUnit(nutrient.getUnit())));
            }
        }
        return rows;
    }

    /**
     * Same filtering as getMineralRows, but over the vitamin key set.
     */
    private ArrayList getVitaminRows() {
        ArrayList rows = new ArrayList();
        for (NutrientItem nutrient : (ArrayList<NutrientItem>) nutritionList) {
            if (nutrient.getKey().equalsIgnoreCase("Vitamin_A_mcg") || nutrient.getKey().equalsIgnoreCase("Vitamin_c_mg") || nutrient.getKey().equalsIgnoreCase("Vitamin_D_iu") ||
                    nutrient.getKey().equalsIgnoreCase("Vitamin_E_mg") || nutrient.getKey().equalsIgnoreCase("Vitamin_K_mcg") || nutrient.getKey().equalsIgnoreCase("Alanine_g") ||
                    nutrient.getKey().equalsIgnoreCase("Vitamin_B1") || nutrient.getKey().equalsIgnoreCase("Riboflavin_mg") || nutrient.getKey().equalsIgnoreCase("Niacin_mg") ||
                    nutrient.getKey().equalsIgnoreCase("Vitamin_B6_mg") || nutrient.getKey().equalsIgnoreCase("Folate_mcg") || nutrient.getKey().equalsIgnoreCase("Vitamin_B12_mcg") ||
                    nutrient.getKey().equalsIgnoreCase("Vitamin_D2_D3_mcg_mcg") || nutrient.getKey().equalsIgnoreCase("Pantothenic_acid_it_mg") || nutrient.getKey().equalsIgnoreCase("Choline_mg") ||
                    nutrient.getKey().equalsIgnoreCase("Betaine_mg")) {
                if (isValidValue(nutrient.getValue()))
                    rows.add(new NutrientRow(AppUtils.capitalizeFirst(nutrient.getLabel()), nutrient.getValue(), convertUnit(nutrient.getUnit())));
            }
        }
        return rows;
    }

    /**
     * Same filtering again, over the carotene, tocopherol and amino-acid keys that fall outside
     * the other two groups.
     */
    private ArrayList getOtherNutritionRows() {
        ArrayList rows = new ArrayList();
        for (NutrientItem nutrient : (ArrayList<NutrientItem>) nutritionList) {
            if (nutrient.getKey().equalsIgnoreCase("Carotene_alpha_mcg") || nutrient.getKey().equalsIgnoreCase("Carotene_beta_mcg") || nutrient.getKey().equalsIgnoreCase("Cryptoxanthin_beta_mcg") ||
                    nutrient.getKey().equalsIgnoreCase("Folic_acid_mcg") || nutrient.getKey().equalsIgnoreCase("Lutein_zeaxanthin_mcg") || nutrient.getKey().equalsIgnoreCase("Lycopene_mcg") ||
                    nutrient.getKey().equalsIgnoreCase("Retinol_mcg") || nutrient.getKey().equalsIgnoreCase("Tocopherol_beta_mg") || nutrient.getKey().equalsIgnoreCase("Tocopherol_delta_mg") ||
                    nutrient.getKey().equalsIgnoreCase("Tocopherol_gamma_mg") || nutrient.getKey().equalsIgnoreCase("Arginine_g") || nutrient.getKey().equalsIgnoreCase("Aspartic_acid_g") ||
                    nutrient.getKey().equalsIgnoreCase("Cystine_g") || nutrient.getKey().equalsIgnoreCase("Glutamic_acid_g") || nutrient.getKey().equalsIgnoreCase("Glycine_g") ||
                    nutrient.getKey().equalsIgnoreCase("Histidine_g") || nutrient.getKey().equalsIgnoreCase("Isoleucine_g") || nutrient.getKey().equalsIgnoreCase("Leucine_g") ||
                    nutrient.getKey().equalsIgnoreCase("Lysine_g") || nutrient.getKey().equalsIgnoreCase("Methionine_g") || nutrient.getKey().equalsIgnoreCase("Phenylalanine_g") ||
                    nutrient.getKey().equalsIgnoreCase("Proline_g") || nutrient.getKey().equalsIgnoreCase("Serine_g") || nutrient.getKey().equalsIgnoreCase("Threonine_g") ||
                    nutrient.getKey().equalsIgnoreCase("Tryptophan_g")) {
                if (isValidValue(nutrient.getValue()))
                    rows.add(new NutrientRow(AppUtils.capitalizeFirst(nutrient.getLabel()), nutrient.getValue(), convertUnit(nutrient.getUnit())));
            }
        }
        return rows;
    }

    /**
     * Joins the value and the mapped unit with a space. For example, value "12.5" with unit "g"
     * and no mapping gives "12.5 g".
     */
    private String formatNutrientValue(NutrientItem nutrition) {
        return nutrition.getValue() + " " + convertUnit(nutrition.getUnit());
    }

    /**
     * Rejects null, blank text and the exact strings "0", "0.0" and "null", ignoring case. Other
     * zero forms such as "0.00" pass, because the check compares strings rather than numbers.
     */
    private boolean isValidValue(String value) {
        if(value == null) return false;
        if(value.trim().isEmpty()) return false;
        if(value.equalsIgnoreCase("0")) return false;
        if(value.equalsIgnoreCase("0.0")) return false;
        if(value.equalsIgnoreCase("null")) return false;
        return true;
    }

    /**
     * Returns the target unit of the first mapping whose source unit matches, ignoring case.
     * Without a match, or when the mappings are null (English), the unit comes back unchanged. The
     * unit must be non-null whenever mappings are loaded.
     */
    private String convertUnit(String unit) {
        String expectedUnitTo = unit;
        if (unitMappings != null)
            for (IngredientQuantity mapping : (ArrayList<IngredientQuantity>) unitMappings)
                if (unit.equalsIgnoreCase(mapping.getFromUnit())) {
                    expectedUnitTo = mapping.getToUnit();
                    break;
                }
        return expectedUnitTo;
    }


    /**
     * The session and extras check must run first. initViews must come before loadRecipeData,
     * which writes to the binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (readIntentExtras())
            return;
        initViews();
        loadRecipeData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause the video player when the screen leaves the foreground.
        try {
            // The player is null until onReady has fired, for example when the screen is left
            // before the video view is ready.
            if(youTubePlayer != null) {
                youTubePlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
