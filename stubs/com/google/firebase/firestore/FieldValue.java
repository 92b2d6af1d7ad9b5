// Stand-in for Cloud Firestore's field transforms (com.google.firebase.firestore), not served here:
// each sentinel is applied to the stored field when the write is committed.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class FieldValue {

    private FieldValue() {
    }

    // Writes the transformed value of map[key] back into map.
    abstract void applyTo(Map<String, Object> map, String key);

    public static FieldValue delete() {
        return new FieldValue() {
            @Override
            void applyTo(Map<String, Object> map, String key) {
                // The key is removed wherever this is applied, while Firestore throws
                // IllegalArgumentException when delete() appears in a set() that has no merge
                // options.
                map.remove(key);
            }
        };
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue() {
            @Override
            void applyTo(Map<String, Object> map, String key) {
                // The device clock is read at commit here, while Firestore fills in this field
                // with the server's time.
                map.put(key, new Timestamp(new Date()));
            }
        };
    }

    public static FieldValue increment(long delta) {
        return new FieldValue() {
            @Override
            void applyTo(Map<String, Object> map, String key) {
                Object current = map.get(key);
                if (current instanceof Double) {
                    map.put(key, (Double) current + delta);
                } else if (current instanceof Number) {
                    map.put(key, ((Number) current).longValue() + delta);
                } else {
                    map.put(key, delta);
                }
            }
        };
    }

    public static FieldValue increment(double delta) {
        return new FieldValue() {
            @Override
            void applyTo(Map<String, Object> map, String key) {
                Object current = map.get(key);
                double base = current instanceof Number ? ((Number) current).doubleValue() : 0.0;
                map.put(key, base + delta);
            }
        };
    }

    public static FieldValue arrayUnion(Object... elements) {
        List<Object> added = FirebaseFirestore.castList(FirebaseFirestore.normalize(Arrays.asList(elements)));
        return new FieldValue() {
            @Override
            void applyTo(Map<String, Object> map, String key) {
                List<Object> list = currentList(map, key);
                for (Object element : added) {
                    if (!containsValue(list, element)) {
                        list.add(element);
                    }
                }
                map.put(key, list);
            }
        };
    }

    public static FieldValue arrayRemove(Object... elements) {
        List<Object> removed = FirebaseFirestore.castList(FirebaseFirestore.normalize(Arrays.asList(elements)));
        return new FieldValue() {
            @Override
            void applyTo(Map<String, Object> map, String key) {
                List<Object> list = currentList(map, key);
                List<Object> kept = new ArrayList<>();
                for (Object element : list) {
                    if (!containsValue(removed, element)) {
                        kept.add(element);
                    }
                }
                map.put(key, kept);
            }
        };
    }

    private static List<Object> currentList(Map<String, Object> map, String key) {
        Object current = map.get(key);
        return current instanceof List
                ? new ArrayList<>(FirebaseFirestore.castList(current))
                : new ArrayList<>();
    }

    private static boolean containsValue(List<Object> list, Object value) {
        for (Object item : list) {
            if (FirebaseFirestore.valuesEqual(item, value)) {
                return true;
            }
        }
        return false;
    }
}
