package model;

import java.util.Map;

/** Reads and writes the media map of a shared photo or video (same format as MediaRecord). */
public class MediaMapCodec {

    /**
     * Null gives an empty map, and a joined string yields only its last map.
     */
    public static Map parseMediaMap(String mediaString) {
        return MediaRecord.stringToMap(mediaString);
    }

    public static String encodeMediaMap(Map mediaMap, boolean isPhoto) {
        return MediaRecord.mapToString(mediaMap, isPhoto);
    }
}
