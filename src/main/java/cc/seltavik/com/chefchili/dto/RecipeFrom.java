/*
 * Carries the description of a recipe list, as a Parcelable, from the screen that opens the list
 * to the list screen. Instances are made only through RecipeFromBuilder or its subclass Builder,
 * because the field-based constructor is private. build() copies the builder's fields by
 * reference, so later changes to a map passed in also show in the built object. The diet include
 * and exclude maps and extraCondition have no builder setter and come back null from build(); only
 * the parcel constructor assigns them. The maps and the id list travel through the parcel with
 * writeSerializable and come back through unchecked casts.
 */
package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describes where a recipe list comes from (favourites, Cook-With, a course/tag filter, a menu plan, ...)
 * and the filters the list query applies. Passed to the recipe list screen as "recipe_from_parcelable".
 */
public class RecipeFrom implements Parcelable {

    private String fromType;
    private HashMap<String, ArrayList<String>> includeItems;
    private HashMap<String, ArrayList<String>> excludeItems;
    private HashMap<String, ArrayList<String>> includeTypeOfDietItems;
    private HashMap<String, ArrayList<String>> excludeTypeOfDietItems;
    private ArrayList<Integer> recipeIds;
    private String extraCondition;
    private int sourceId;
    private String sourceName;
    private String recipeType;

    /**
     * fromType is final in the builder, so every instance carries the source type given when its
     * builder was made. If their setters are not called, sourceId defaults to 0 and the other
     * fields to null.
     */
    private RecipeFrom(RecipeFromBuilder builder) {
        this.fromType = builder.fromType;
        this.includeItems = builder.includeItems;
        this.excludeItems = builder.excludeItems;
        this.recipeIds = builder.recipeIds;
        this.sourceId = builder.sourceId;
        this.sourceName = builder.sourceName;
        this.recipeType = builder.recipeType;
    }

    @SuppressWarnings("unchecked")
    protected RecipeFrom(Parcel in) {
        fromType = in.readString();
        // readSerializable rebuilds each map through Java serialization, so an instance restored
        // from a parcel holds its own HashMap and ArrayList copies. A map written as null comes
        // back as null.
        includeItems = (HashMap<String, ArrayList<String>>) in.readSerializable();
        excludeItems = (HashMap<String, ArrayList<String>>) in.readSerializable();
        includeTypeOfDietItems = (HashMap<String, ArrayList<String>>) in.readSerializable();
        excludeTypeOfDietItems = (HashMap<String, ArrayList<String>>) in.readSerializable();
        recipeIds = (ArrayList<Integer>) in.readSerializable();
        extraCondition = in.readString();
        sourceId = in.readInt();
        sourceName = in.readString();
        recipeType = in.readString();
    }

    public static final Creator<RecipeFrom> CREATOR = new Creator<RecipeFrom>() {
        @Override
        public RecipeFrom createFromParcel(Parcel in) {
            return new RecipeFrom(in);
        }

        @Override
        public RecipeFrom[] newArray(int size) {
            return new RecipeFrom[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromType);
        dest.writeSerializable(includeItems);
        dest.writeSerializable(excludeItems);
        dest.writeSerializable(includeTypeOfDietItems);
        dest.writeSerializable(excludeTypeOfDietItems);
        dest.writeSerializable(recipeIds);
        dest.writeString(extraCondition);
        dest.writeInt(sourceId);
        dest.writeString(sourceName);
        dest.writeString(recipeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFromType() {
        return fromType;
    }

    public HashMap<String, ArrayList<String>> getIncludeItems() {
        return includeItems;
    }

    public HashMap<String, ArrayList<String>> getExcludeItems() {
        return excludeItems;
    }

    public HashMap<String, ArrayList<String>> getIncludeTypeOfDietItems() {
        return includeTypeOfDietItems;
    }

    public HashMap<String, ArrayList<String>> getExcludeTypeOfDietItems() {
        return excludeTypeOfDietItems;
    }

    public ArrayList<Integer> getRecipeIds() {
        return recipeIds;
    }

    public String getExtraCondition() {
        return extraCondition;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getRecipeType() {
        return recipeType;
    }

    /** Builds a RecipeFrom; the constructor argument is the source type (e.g. "bkFromCourseList", "Cook With", "EduBank"). */
    public static class RecipeFromBuilder {
        private final String fromType;
        private HashMap<String, ArrayList<String>> includeItems;
        private HashMap<String, ArrayList<String>> excludeItems;
        private ArrayList<Integer> recipeIds;
        private int sourceId;
        private String sourceName;
        private String recipeType;

        public RecipeFromBuilder(String fromType) {
            this.fromType = fromType;
        }

        /** Filters the recipes must match: column name -> accepted values. */
        public RecipeFromBuilder setFilters(HashMap<String, ArrayList<String>> filters) {
            this.includeItems = filters;
            return this;
        }

        /** Adds filters the recipes must match to those already set. */
        public RecipeFromBuilder addFilters(HashMap<String, ArrayList<String>> filters) {
            if (filters != null) {
                if (this.includeItems == null) {
                    this.includeItems = new HashMap<>();
                }
                this.includeItems.putAll(filters);
            }
            return this;
        }

        /** Filters built from the tags of a recipe (tag column -> ids). */
        public RecipeFromBuilder setTagFilters(HashMap<String, ArrayList<String>> tagFilters) {
            return setFilters(tagFilters);
        }

        /** Filters the recipes must not match: column name -> excluded values. */
        public RecipeFromBuilder setExcludeFilters(HashMap<String, ArrayList<String>> filters) {
            this.excludeItems = filters;
            return this;
        }

        public RecipeFromBuilder recipeIds(ArrayList<Integer> recipeIds) {
            this.recipeIds = recipeIds;
            return this;
        }

        public RecipeFromBuilder setSourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public RecipeFromBuilder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public RecipeFromBuilder setRecipeType(String recipeType) {
            this.recipeType = recipeType;
            return this;
        }

        /**
         * Each call makes a new RecipeFrom that shares the builder's current maps and list.
         */
        public RecipeFrom build() {
            return new RecipeFrom(this);
        }
    }

    /** Second name of the same builder, used by RecipeDetailActivity. */
    public static class Builder extends RecipeFromBuilder {
        public Builder(String fromType) {
            super(fromType);
        }
    }
}
