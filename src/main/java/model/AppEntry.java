/*
 * Holds the four values that identify an app, fixed when the entry is built, and turns them into a
 * map keyed by snake_case names for writing as a document.
 */
package model;

import java.util.HashMap;
import java.util.Map;

/** The app a user signed in from, written under the user's app_collection. */
public class AppEntry {

    private final String appId;
    private final String appName;
    private final String packageName;
    private final String appVersion;

    public AppEntry(String appId, String appName, String packageName, String appVersion) {
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    /**
     * Builds a new HashMap on each call, so changes to the returned map never touch this entry; a
     * null field is stored as a null value, not left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_name", appName);
        map.put("package_name", packageName);
        map.put("app_version", appVersion);
        return map;
    }
}
