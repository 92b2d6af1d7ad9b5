package config;

/**
 * The filter tables of chefchili.db that keep recipe counts per keto phase
 * (keto_phase_1_count .. keto_phase_3_count); each is also a tag column of the recipe table.
 */
public class FilterTables {

    /**
     * Each entry must name both a table and a recipe column, so renaming one breaks both uses.
     */
    public static final String[] TABLE_NAMES = {
            "course", "eating_time", "ethnicity", "type_of_diet", "food_type", "appliance", "festival"
    };
}
