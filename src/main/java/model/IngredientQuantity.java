/*
 * Holds a measuring unit in one of two shapes, chosen by the constructor: a unit with its
 * translation, or a unit with its gram weight and ingredient details. Fields the chosen
 * constructor does not set stay null, and grams stays 0.
 */
package model;

/** A measuring unit with its translation and, when known, its weight in grams. */
public class IngredientQuantity {

    private String unit;
    private String translation;
    private float grams;
    private String subType;
    private String keywords;
    private String derivedIngredient;
    private String baseIngredient;

    public IngredientQuantity() {
    }

    public IngredientQuantity(String unit, String translation) {
        this.unit = unit;
        this.translation = translation;
    }

    public IngredientQuantity(String unit, float grams, String subType, String keywords,
                              String derivedIngredient, String baseIngredient) {
        this.unit = unit;
        this.grams = grams;
        this.subType = subType;
        this.keywords = keywords;
        this.derivedIngredient = derivedIngredient;
        this.baseIngredient = baseIngredient;
    }

    /**
     * getUnit, getName, getUnitName and getFromUnit all return unit. getDisplayName, getLocalName
     * and getToUnit all return translation.
     */
    public String getUnit() {
        return unit;
    }

    public String getName() {
        return unit;
    }

    public String getUnitName() {
        return unit;
    }

    public String getFromUnit() {
        return unit;
    }

    public void setUnitName(String unitName) {
        this.unit = unitName;
    }

    /** The unit name in the app language. */
    public String getDisplayName() {
        return translation;
    }

    public String getLocalName() {
        return translation;
    }

    public String getToUnit() {
        return translation;
    }

    /**
     * Returns 0 for an object built with the unit-and-translation constructor, so a 0 here can
     * mean the weight is unknown.
     */
    public float getGrams() {
        return grams;
    }
}
