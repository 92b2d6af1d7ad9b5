package model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A nutrient (nutrition_unit row: column name, display name, unit, daily value) with the amount a
 * recipe or ingredient has of it.
 */
public class NutrientItem {

    private int id;
    private String nutritionName;
    private String uiName;
    private String unit;
    private String dailyValue;
    private String value;

    public NutrientItem() {
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The nutrient's column name, e.g. "calories" or "Carbohydrate_g". */
    public String getNutritionName() {
        return nutritionName;
    }

    /**
     * Same field as getNutritionName. Likewise getLabel and getName match getUiName, and getAmount
     * matches getValue.
     */
    public String getKey() {
        return nutritionName;
    }

    public void setNutritionName(String nutritionName) {
        this.nutritionName = nutritionName;
    }

    public String getUiName() {
        return uiName;
    }

    public String getLabel() {
        return uiName;
    }

    public String getName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /** The recommended daily value, "-" when unknown. */
    public String getDri() {
        return dailyValue;
    }

    public void setDailyValue(String dailyValue) {
        this.dailyValue = dailyValue;
    }

    public String getValue() {
        return value;
    }

    public String getAmount() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Adds up two nutrient lists (e.g. of two ingredients): amounts of the same nutrient are summed,
     * nutrients found in one list only are kept as they are.
     */
    public static List merge(List first, List second) {
        // Items of both lists are copied, so neither input list nor its items are changed.
        List<NutrientItem> merged = new ArrayList<>();
        for (Object item : first) {
            merged.add(copy((NutrientItem) item));
        }
        for (Object item : second) {
            NutrientItem other = (NutrientItem) item;
            NutrientItem same = null;
            // A later duplicate in the second list adds into the copy appended earlier. Within the
            // first list, only the earliest match takes the sum.
            for (NutrientItem candidate : merged) {
                // Names match ignoring case. A null name never matches, so such items are always
                // appended on their own.
                if (candidate.nutritionName != null && candidate.nutritionName.equalsIgnoreCase(other.nutritionName)) {
                    same = candidate;
                    break;
                }
            }
            if (same == null) {
                merged.add(copy(other));
            } else {
                // Only summed amounts are reformatted: "1.5" plus "2" gives "3.50". Locale.ENGLISH
                // keeps '.' as the decimal mark, and empty or non-numeric amounts count as 0.
                same.value = String.format(Locale.ENGLISH, "%.2f", parse(same.value) + parse(other.value));
            }
        }
        return merged;
    }

    private static NutrientItem copy(NutrientItem item) {
        NutrientItem copy = new NutrientItem();
        copy.id = item.id;
        copy.nutritionName = item.nutritionName;
        copy.uiName = item.uiName;
        copy.unit = item.unit;
        copy.dailyValue = item.dailyValue;
        copy.value = item.value;
        return copy;
    }

    private static float parse(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return 0f;
        }
        try {
            return Float.parseFloat(amount.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
