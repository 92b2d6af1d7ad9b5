package cc.seltavik.com.chefchili.utils;

import model.IngredientQuantity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Formats an ingredient quantity with its unit for display. With the metric system on (pref mks_system_enabled),
 * US/imperial units (cup, tablespoon, ounce, pound, inch, ...) are converted to ml/litre, gram/kg and cm; with it off,
 * metric units are converted to cups/spoons, ounces/pounds and inches. Other units are kept as they are.
 * Unit names are shown in the app language when the unit list (tbl_units with translations) is given.
 */
public class MeasureFormatter {

    private static final class Conversion {
        final double factor;
        final String unit;

        Conversion(double factor, String unit) {
            this.factor = factor;
            this.unit = unit;
        }
    }

    private static final String ML = "ml";
    private static final String LITRE = "litre";
    private static final String GRAM = "gram";
    private static final String KG = "kg";
    private static final String CM = "cm";
    private static final String CUP = "cup";
    private static final String TABLESPOON = "tablespoon";
    private static final String TEASPOON = "teaspoon";
    private static final String OUNCE = "ounce";
    private static final String POUND = "pound";
    private static final String INCH = "inch";

    /** Imperial unit -> factor to a metric base unit (ml, gram, cm). */
    private static final Map<String, Conversion> TO_METRIC = new HashMap<>();
    /** Metric unit -> factor to an imperial base unit (ml, ounce, inch); ml is then shown as cups or spoons. */
    private static final Map<String, Conversion> TO_IMPERIAL = new HashMap<>();

    static {
        putAll(TO_METRIC, new Conversion(240.0, ML), "cup", "cups");
        putAll(TO_METRIC, new Conversion(15.0, ML), "tablespoon", "tablespoons", "tbsp", "tbs");
        putAll(TO_METRIC, new Conversion(5.0, ML), "teaspoon", "teaspoons", "tsp");
        putAll(TO_METRIC, new Conversion(29.5735, ML), "fluid ounce", "fluid ounces", "fl oz");
        putAll(TO_METRIC, new Conversion(473.176, ML), "pint", "pints");
        putAll(TO_METRIC, new Conversion(946.353, ML), "quart", "quarts");
        putAll(TO_METRIC, new Conversion(3785.41, ML), "gallon", "gallons");
        putAll(TO_METRIC, new Conversion(28.3495, GRAM), "ounce", "ounces", "oz");
        putAll(TO_METRIC, new Conversion(453.592, GRAM), "pound", "pounds", "lb", "lbs");
        putAll(TO_METRIC, new Conversion(2.54, CM), "inch", "inches");

        putAll(TO_IMPERIAL, new Conversion(1.0 / 28.3495, OUNCE), "gram", "grams", "gm", "g");
        putAll(TO_IMPERIAL, new Conversion(1000.0 / 28.3495, OUNCE), "kg", "kilogram", "kilograms");
        putAll(TO_IMPERIAL, new Conversion(1.0, ML), "ml", "millilitre", "millilitres", "milliliter", "milliliters");
        putAll(TO_IMPERIAL, new Conversion(1000.0, ML), "litre", "litres", "liter", "liters", "l");
        putAll(TO_IMPERIAL, new Conversion(1.0 / 2.54, INCH), "cm", "centimetre", "centimetres", "centimeter", "centimeters");
    }

    private static void putAll(Map<String, Conversion> map, Conversion conversion, String... names) {
        for (String name : names) {
            map.put(name, conversion);
        }
    }

    /**
     * The quantity with its unit as shown to the user, e.g. "240 ml" for ("1", "cup") with the metric system on.
     *
     * @param metricSystem the metric system is on
     * @param quantity     the quantity as written in the recipe ("1", "1/2", "1 1/2", "2-3", "0.5", or text)
     * @param unit         the unit as written in the recipe
     * @param units        the unit list with translations (IngredientQuantity), or null to show the units as they are
     * @param locale       locale of the numbers
     */
    public String format(boolean metricSystem, String quantity, String unit, ArrayList units, Locale locale) {
        String qty = quantity == null ? "" : quantity.trim();
        String unitName = unit == null ? "" : unit.trim();
        if (isBlank(qty)) {
            return isBlank(unitName) ? "" : getUnitName(units, unitName);
        }
        if (isBlank(unitName)) {
            return qty;
        }
        Conversion conversion = (metricSystem ? TO_METRIC : TO_IMPERIAL).get(unitName.toLowerCase(Locale.ENGLISH));
        if (conversion != null) {
            String[] parts = qty.split("\\s*-\\s*");
            double[] values = new double[parts.length];
            boolean parsed = parts.length <= 2;
            for (int i = 0; i < parts.length && parsed; i++) {
                values[i] = parseAmount(parts[i]);
                parsed = !Double.isNaN(values[i]);
            }
            if (parsed) {
                return formatConverted(values, conversion, metricSystem, units, locale);
            }
        }
        return qty + " " + getUnitName(units, unitName);
    }

    public String formatQuantity(boolean metricSystem, String quantity, String unit, ArrayList units, Locale locale) {
        return format(metricSystem, quantity, unit, units, locale);
    }

    public String formatMeasure(boolean metricSystem, String quantity, String unit, ArrayList units, Locale locale) {
        return format(metricSystem, quantity, unit, units, locale);
    }

    /** One unit of the conversion page in the system chosen: e.g. ("1", "cup") -> "240 ml" with the metric system on. */
    public String formatConversion(boolean metricSystem, String quantity, String unit, ArrayList units, Locale locale) {
        return format(metricSystem, quantity, unit, units, locale);
    }

    private String formatConverted(double[] values, Conversion conversion, boolean metricSystem, ArrayList units, Locale locale) {
        double largest = 0;
        for (double value : values) {
            largest = Math.max(largest, value * conversion.factor);
        }
        String targetUnit = conversion.unit;
        double divisor = 1.0;
        if (metricSystem) {
            if (ML.equals(targetUnit) && largest >= 1000) {
                targetUnit = LITRE;
                divisor = 1000.0;
            } else if (GRAM.equals(targetUnit) && largest >= 1000) {
                targetUnit = KG;
                divisor = 1000.0;
            }
        } else if (ML.equals(targetUnit)) {
            if (largest >= 60) {
                targetUnit = CUP;
                divisor = 240.0;
            } else if (largest >= 15) {
                targetUnit = TABLESPOON;
                divisor = 15.0;
            } else {
                targetUnit = TEASPOON;
                divisor = 5.0;
            }
        } else if (OUNCE.equals(targetUnit) && largest >= 16) {
            targetUnit = POUND;
            divisor = 16.0;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append("-");
            }
            builder.append(formatNumber(values[i] * conversion.factor / divisor, locale));
        }
        return builder.append(" ").append(getUnitName(units, targetUnit)).toString();
    }

    /** Parses "2", "0.5", "1/2", "1 1/2" and the common fraction characters; NaN when it is not a number. */
    private double parseAmount(String text) {
        String value = text.trim()
                .replace("\u00bd", " 1/2").replace("\u00bc", " 1/4").replace("\u00be", " 3/4")
                .replace("\u2153", " 1/3").replace("\u2154", " 2/3").trim();
        if (value.isEmpty()) {
            return Double.NaN;
        }
        try {
            double total = 0;
            for (String part : value.split("\\s+")) {
                int slash = part.indexOf('/');
                if (slash > 0) {
                    double denominator = Double.parseDouble(part.substring(slash + 1));
                    if (denominator == 0) {
                        return Double.NaN;
                    }
                    total += Double.parseDouble(part.substring(0, slash)) / denominator;
                } else {
                    total += Double.parseDouble(part.replace(',', '.'));
                }
            }
            return total;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private String formatNumber(double value, Locale locale) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(locale == null ? Locale.ENGLISH : locale);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(value >= 10 ? 0 : (value >= 1 ? 1 : 2));
        return numberFormat.format(value);
    }

    /** The unit's name in the app language from the unit list, else the unit itself. */
    private String getUnitName(ArrayList units, String unit) {
        if (units != null) {
            for (Object item : units) {
                if (item instanceof IngredientQuantity) {
                    IngredientQuantity quantity = (IngredientQuantity) item;
                    if (unit.equalsIgnoreCase(quantity.getUnit()) && !isBlank(quantity.getDisplayName())) {
                        return quantity.getDisplayName();
                    }
                }
            }
        }
        return unit;
    }

    public boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The suffix of a weight in grams (" gram", in the app language when the unit list is given). */
    public String getUnitSuffix(ArrayList units) {
        return " " + getUnitName(units, GRAM);
    }

    /** The units converted with the metric system on (listed on the unit conversion page in that mode). */
    public ArrayList<String> getMetricUnits() {
        return new ArrayList<>(Arrays.asList(CUP, TABLESPOON, TEASPOON, OUNCE, POUND, INCH));
    }

    /** The units converted with the metric system off (listed on the unit conversion page in that mode). */
    public ArrayList<String> getImperialUnits() {
        return new ArrayList<>(Arrays.asList(GRAM, KG, ML, LITRE, CM));
    }
}
