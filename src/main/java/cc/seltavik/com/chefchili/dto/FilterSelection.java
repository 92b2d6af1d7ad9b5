/*
 * Carries one filter choice between screens as a Parcelable and, separately, builds the key-value
 * map for the saved home filter. The parcel constructor reads id, name and groupIds in exactly the
 * order writeToParcel writes them, so a new field must go in at the same place in both.
 * buildFilterMap uses none of the object's own fields and only places the four given id lists
 * under fixed keys.
 */
package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A home-filter choice (cuisine, allergy, course or diet): its id, name and, for cuisines, the ethnicity group ids. */
public class FilterSelection implements Parcelable {

    private int id;
    private String name;
    private String groupIds;

    public FilterSelection() {
    }

    /**
     * Reads the three fields back in writeToParcel's order. A name or groupIds written as null
     * comes back as null.
     */
    protected FilterSelection(Parcel in) {
        id = in.readInt();
        name = in.readString();
        groupIds = in.readString();
    }

    public static final Creator<FilterSelection> CREATOR = new Creator<FilterSelection>() {
        @Override
        public FilterSelection createFromParcel(Parcel in) {
            return new FilterSelection(in);
        }

        @Override
        public FilterSelection[] newArray(int size) {
            return new FilterSelection[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(groupIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    /** The home-filter document (home_filter_collection/927): the selected ids of each group. */
    public Map<String, Object> buildFilterMap(ArrayList allergyIds, ArrayList cuisineIds, ArrayList courseIds,
            ArrayList dietIds) {
        // The lists go into the map by reference, not as copies, and a null list is kept as a null
        // value under its key.
        Map<String, Object> map = new HashMap<>();
        map.put("filter_allergy", allergyIds);
        map.put("filter_cuisine", cuisineIds);
        map.put("filter_course", courseIds);
        map.put("filter_diet", dietIds);
        return map;
    }
}
