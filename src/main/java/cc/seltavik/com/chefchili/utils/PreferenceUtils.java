package cc.seltavik.com.chefchili.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Lists kept in the shared preferences: now as a JSON array, formerly as comma-separated text
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    // Throws when the stored value is not a JSON array, so the caller can try the older format
    public static ArrayList readList(SharedPreferences preferences, String key) {
        String value = preferences.getString(key, null);
        // Missing, empty or blank text gives a new empty list.
        if (value == null || value.trim().isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<String> list = new Gson().fromJson(value, new TypeToken<ArrayList<String>>() { }.getType());
        // Gson returns null for the JSON text null.
        return list == null ? new ArrayList<>() : list;
    }

    public static ArrayList readLegacyList(SharedPreferences preferences, String key) {
        ArrayList<String> list = new ArrayList<>();
        String value = preferences.getString(key, null);
        if (value == null) {
            return list;
        }
        // Items are trimmed and blank ones dropped, so " a, ,b," gives [a, b]. An item holding a
        // comma cannot round-trip.
        for (String item : value.split(",")) {
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
