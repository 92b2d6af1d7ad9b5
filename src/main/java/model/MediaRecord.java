package model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One photo or video a user shared for a recipe, and the codec of the "media string": each media
 * map is written as a JSON object, several are joined with {@link #SEPARATOR}.
 */
public class MediaRecord {

    /**
     * split takes a regex. This separator has no metacharacters, so it splits on the literal text.
     * A map whose JSON contains this sequence would be split apart.
     */
    private static final String SEPARATOR = "#@@#";

    private final int id;
    private final String url;
    private final int upVote;
    private final int downVote;
    private final int approveStatus;
    private final long mediaTimestamp;
    private final String appLang;
    private final String appLangLocale;

    public MediaRecord(int id, String url, int upVote, int downVote, int approveStatus, long mediaTimestamp) {
        // This uses empty language strings, which recordToMap writes for videos.
        this(id, url, upVote, downVote, approveStatus, mediaTimestamp, "", "");
    }

    public MediaRecord(int id, String url, int upVote, int downVote, int approveStatus, long mediaTimestamp,
                       String appLang, String appLangLocale) {
        this.id = id;
        this.url = url;
        this.upVote = upVote;
        this.downVote = downVote;
        this.approveStatus = approveStatus;
        this.mediaTimestamp = mediaTimestamp;
        this.appLang = appLang;
        this.appLangLocale = appLangLocale;
    }

    /** The media map of a record; videos also carry the language they were recorded in. */
    public static Map<String, Object> recordToMap(MediaRecord record, boolean isPhoto) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", record.id);
        map.put("url", record.url);
        map.put("upVote", record.upVote);
        map.put("downVote", record.downVote);
        map.put("approveStatus", record.approveStatus);
        map.put("mediaTimestamp", record.mediaTimestamp);
        // Photo maps have no language keys at all. Video maps always have both, with null turned
        // into "".
        if (!isPhoto) {
            map.put("appLang", record.appLang == null ? "" : record.appLang);
            map.put("appLangLocale", record.appLangLocale == null ? "" : record.appLangLocale);
        }
        return map;
    }

    public static String recordToString(MediaRecord record, boolean isPhoto) {
        return mapToString(recordToMap(record, isPhoto), isPhoto);
    }

    /** Writes one media map as a JSON object. */
    public static String mapToString(Map map, boolean isPhoto) {
        JSONObject json = new JSONObject();
        try {
            for (Object key : map.keySet()) {
                Object value = map.get(key);
                // JSONObject.put with a null value removes the key, so null is written as
                // JSONObject.NULL to keep the key.
                json.put(String.valueOf(key), value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            System.out.println("MediaRecord: cannot encode media map: " + e);
        }
        return json.toString();
    }

    /** Reads one media map; of a joined media string, the last (newest) one. */
    public static Map stringToMap(String mediaString) {
        Map<String, Object> map = new HashMap<>();
        if (mediaString == null) {
            return map;
        }
        String[] parts = mediaString.split(SEPARATOR);
        // The loop scans from the end and skips blank parts. For example, "{a}#@@#{b}" returns the
        // map of {b}.
        for (int i = parts.length - 1; i >= 0; i--) {
            if (parts[i].trim().length() > 0) {
                return parseObject(parts[i]);
            }
        }
        return map;
    }

    /** Joins the media maps of a Firestore media list into one media string. */
    public static String toUrlString(ArrayList mediaList, boolean isPhoto) {
        StringBuilder builder = new StringBuilder();
        if (mediaList != null) {
            for (Object item : mediaList) {
                if (item instanceof Map) {
                    // Separators go only between items, never at the start or end. Items that are
                    // not maps are skipped and add no separator.
                    if (builder.length() > 0) {
                        builder.append(SEPARATOR);
                    }
                    builder.append(mapToString((Map) item, isPhoto));
                }
            }
        }
        return builder.toString();
    }

    /** Splits a media string into its media maps (the Firestore media list). */
    public static ArrayList parseList(String mediaString) {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        if (mediaString != null) {
            for (String part : mediaString.split(SEPARATOR)) {
                if (part.trim().length() > 0) {
                    list.add(parseObject(part));
                }
            }
        }
        return list;
    }

    private static Map<String, Object> parseObject(String text) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                // JSON null is turned back into a Java null, mirroring mapToString.
                map.put(key, value == JSONObject.NULL ? null : value);
            }
        } catch (JSONException e) {
            System.out.println("MediaRecord: cannot read media string: " + e);
        }
        return map;
    }
}
