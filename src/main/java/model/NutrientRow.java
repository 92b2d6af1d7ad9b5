package model;

/** One line of a nutrient table: label, amount and unit. */
public class NutrientRow {

    /**
     * Values are fixed at construction; the amount stays text, exactly as passed in.
     */
    private final String label;
    private final String value;
    private final String unit;

    public NutrientRow(String label, String value, String unit) {
        this.label = label;
        this.value = value;
        this.unit = unit;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
