/*
 * Holds one ingredient and moves it between screens as a Parcelable. Each of the three
 * constructors fills a different subset of the fields. The rest keep Java defaults (null, 0,
 * false), except richValue, which starts as "". The recipe-row constructor works out the shown
 * quantity and unit from the gram amount, while the other constructors take them as given. The
 * parcel constructor and writeToParcel must list the 21 fields in the same order and with the same
 * types, because a Parcel stores values by position.
 */
package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * An ingredient of a recipe: as parsed from chefchili.db (recipe.ingredients), as typed in by the user
 * on the contribute screen, or as a scaled copy on the recipe detail screen.
 */
public class Ingredient implements Parcelable {

    private int key;
    private String name;
    private String displayName;
    private String quantity;
    private String unit;
    private int baseIngredientId;
    private String baseUnit;
    private String type;
    private String category;
    private String nutrients;
    private String note;
    /**
     * This is the numeric amount. The recipe-row constructor treats anything above 0 as grams and
     * 0 or below as no quantity.
     */
    private float mainQuantity;
    private String mainUnit;
    private boolean inShoppingList;
    private String baseIngredientName;
    private String ingType;
    private String ingSubType;
    // "" until the base ingredient gives one: the scaled copies of the detail keep no richness (no colour shown)
    private String richValue = "";
    private String youtubeUrl;
    private int actualIngredientId;
    private String imageName;

    public Ingredient() {
    }

    /** An ingredient typed in by the user: name, quantity and unit as entered. */
    public Ingredient(int key, String name, String displayName, String quantity, String unit, String note,
            int baseIngredientId, int mainQuantity) {
        // mainQuantity arrives as an int and widens to float, so this constructor cannot carry a
        // fraction. Type, category, baseUnit and the other fields it does not set stay null.
        this.key = key;
        this.name = name;
        this.displayName = displayName;
        this.quantity = quantity;
        this.unit = unit;
        this.note = note;
        this.baseIngredientId = baseIngredientId;
        this.mainQuantity = mainQuantity;
    }

    /**
     * An ingredient parsed from a recipe row: "name|type|base ingredient|sub type|quantity", the quantity in grams
     * (unit "g" of tbl_units); a line without one ("null") is "as per taste".
     */
    public Ingredient(int baseIngredientId, String baseIngredientName, String category, String name, String type,
            String imageName, int key, float mainQuantity) {
        this.baseIngredientId = baseIngredientId;
        this.baseIngredientName = baseIngredientName;
        this.category = category;
        this.name = name;
        this.type = type;
        this.imageName = imageName;
        this.key = key;
        this.mainQuantity = mainQuantity;
        // Locale.ENGLISH keeps the decimal separator a '.' whatever the device locale. "#.##"
        // drops trailing zeros and keeps at most two decimals, so 250f gives "250", 12.5f gives
        // "12.5" and 0.333f gives "0.33".
        this.quantity = mainQuantity > 0 ? new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(mainQuantity) : "";
        // This works together with the line above. A positive amount shows as grams, while 0 or a
        // negative amount leaves quantity empty and sets the unit to "as per taste".
        this.unit = mainQuantity > 0 ? "g" : "as per taste";
    }

    /**
     * Fills every field except baseIngredientName, ingType, ingSubType, richValue (which stays
     * ""), youtubeUrl, actualIngredientId and imageName. Callers set those afterwards through
     * setters, where one exists.
     */
    public Ingredient(int key, String name, String displayName, String quantity, String unit, int baseIngredientId,
            String baseUnit, String type, String category, String nutrients, String note, float mainQuantity,
            String mainUnit, boolean inShoppingList) {
        this.key = key;
        this.name = name;
        this.displayName = displayName;
        this.quantity = quantity;
        this.unit = unit;
        this.baseIngredientId = baseIngredientId;
        this.baseUnit = baseUnit;
        this.type = type;
        this.category = category;
        this.nutrients = nutrients;
        this.note = note;
        this.mainQuantity = mainQuantity;
        this.mainUnit = mainUnit;
        this.inShoppingList = inShoppingList;
    }

    protected Ingredient(Parcel in) {
        key = in.readInt();
        name = in.readString();
        displayName = in.readString();
        quantity = in.readString();
        unit = in.readString();
        baseIngredientId = in.readInt();
        baseUnit = in.readString();
        type = in.readString();
        category = in.readString();
        nutrients = in.readString();
        note = in.readString();
        mainQuantity = in.readFloat();
        mainUnit = in.readString();
        // The boolean travels as an int. writeToParcel writes 1 for true and 0 for false, and any
        // value other than 1 reads back as false.
        inShoppingList = in.readInt() == 1;
        baseIngredientName = in.readString();
        ingType = in.readString();
        ingSubType = in.readString();
        // A richValue written as null reads back as null, so the "" default holds only for objects
        // built by a constructor.
        richValue = in.readString();
        youtubeUrl = in.readString();
        actualIngredientId = in.readInt();
        imageName = in.readString();
    }

    /**
     * Android looks up this field by the exact name CREATOR to rebuild single instances and arrays
     * from a parcel.
     */
    public static final Creator<Ingredient> CREATOR = new Creator<Ingredient>() {
        @Override
        public Ingredient createFromParcel(Parcel in) {
            return new Ingredient(in);
        }

        @Override
        public Ingredient[] newArray(int size) {
            return new Ingredient[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(quantity);
        dest.writeString(unit);
        dest.writeInt(baseIngredientId);
        dest.writeString(baseUnit);
        dest.writeString(type);
        dest.writeString(category);
        dest.writeString(nutrients);
        dest.writeString(note);
        dest.writeFloat(mainQuantity);
        dest.writeString(mainUnit);
        dest.writeInt(inShoppingList ? 1 : 0);
        dest.writeString(baseIngredientName);
        dest.writeString(ingType);
        dest.writeString(ingSubType);
        dest.writeString(richValue);
        dest.writeString(youtubeUrl);
        dest.writeInt(actualIngredientId);
        dest.writeString(imageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /** The quantity as text (same value as getQuantity()). */
    public String getAmount() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    /** The id of the base ingredient (same value as getBaseIngredientId()). */
    public int getId() {
        return baseIngredientId;
    }

    public int getBaseIngredientId() {
        return baseIngredientId;
    }

    /**
     * getId() reads the same field, so this changes both values.
     */
    public void setBaseIngredientId(int baseIngredientId) {
        this.baseIngredientId = baseIngredientId;
    }

    public String getBaseUnit() {
        return baseUnit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNutrients() {
        return nutrients;
    }

    public String getNote() {
        return note;
    }

    public float getMainQuantity() {
        return mainQuantity;
    }

    /**
     * Changes only the number; the quantity and unit text are not recomputed. A scaled copy must
     * also call setQuantity to keep the shown text in step with it.
     */
    public void setMainQuantity(float mainQuantity) {
        this.mainQuantity = mainQuantity;
    }

    public String getMainUnit() {
        return mainUnit;
    }

    public boolean isInShoppingList() {
        return inShoppingList;
    }

    public void setInShoppingList(boolean inShoppingList) {
        this.inShoppingList = inShoppingList;
    }

    /** The name of the base ingredient. */
    public String getBaseName() {
        return baseIngredientName;
    }

    public void setBaseIngredientName(String baseIngredientName) {
        this.baseIngredientName = baseIngredientName;
    }

    public String getIngType() {
        return ingType;
    }

    public void setIngType(String ingType) {
        this.ingType = ingType;
    }

    public String getIngSubType() {
        return ingSubType;
    }

    public void setIngSubType(String ingSubType) {
        this.ingSubType = ingSubType;
    }

    public String getRichValue() {
        return richValue;
    }

    /**
     * Passing null replaces the "" default, so readers of getRichValue must then cope with null.
     */
    public void setRichValue(String richValue) {
        this.richValue = richValue;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    /**
     * getMediaUrls reads this same field.
     */
    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    /** The comma separated video links of the base ingredient (same value as getYoutubeUrl()). */
    public String getMediaUrls() {
        return youtubeUrl;
    }

    public void setActualIngredientId(int actualIngredientId) {
        this.actualIngredientId = actualIngredientId;
    }

    public String getImageName() {
        return imageName;
    }
}
