// Stand-in for Cloud Firestore (com.google.firebase.firestore), not served here:
// an in-process document store. Documents live in memory, keyed by their path
// ("collection/doc/subcollection/doc"); what is written is what is read back.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {

    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    // path -> fields of every stored document
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<DocumentListener> listeners = new CopyOnWriteArrayList<>();

    private FirebaseFirestore() {
    }

    /**
     * No initialized FirebaseApp is needed here, while Firestore's getInstance() throws
     * IllegalStateException when the default app has not been initialized.
     */
    public static FirebaseFirestore getInstance() {
        return instanceFor(FirebaseApp.DEFAULT_APP_NAME);
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return instanceFor(app.getName());
    }

    private static synchronized FirebaseFirestore instanceFor(String appName) {
        FirebaseFirestore firestore = INSTANCES.get(appName);
        if (firestore == null) {
            firestore = new FirebaseFirestore();
            INSTANCES.put(appName, firestore);
        }
        return firestore;
    }

    // The settings tune the real client's disk cache; an in-process store has none.
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, trimSlashes(collectionPath));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, trimSlashes(documentPath));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // ---- store ----

    static final class Write {
        static final int SET = 0;
        static final int UPDATE = 1;
        static final int DELETE = 2;

        final String path;
        final int kind;
        final Map<String, Object> data;
        final SetOptions options;

        Write(String path, int kind, Map<String, Object> data, SetOptions options) {
            this.path = path;
            this.kind = kind;
            this.data = data;
            this.options = options;
        }
    }

    // Applies all writes or none of them.
    void commit(List<Write> writes) throws FirebaseFirestoreException {
        Map<String, Map<String, Object>> staged = new HashMap<>();
        synchronized (this) {
            for (Write write : writes) {
                Map<String, Object> current = staged.containsKey(write.path)
                        ? staged.get(write.path)
                        : copyMap(documents.get(write.path));
                staged.put(write.path, applyWrite(write, current));
            }
            for (Map.Entry<String, Map<String, Object>> entry : staged.entrySet()) {
                if (entry.getValue() == null) {
                    documents.remove(entry.getKey());
                } else {
                    documents.put(entry.getKey(), entry.getValue());
                }
            }
        }
        for (DocumentListener listener : listeners) {
            if (staged.containsKey(listener.reference.getPath())) {
                listener.post();
            }
        }
    }

    private static Map<String, Object> applyWrite(Write write, Map<String, Object> current)
            throws FirebaseFirestoreException {
        switch (write.kind) {
            case Write.DELETE:
                return null;
            case Write.UPDATE: {
                if (current == null) {
                    throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + write.path);
                }
                for (Map.Entry<String, Object> entry : write.data.entrySet()) {
                    writeField(current, entry.getKey().split("\\."), entry.getValue());
                }
                return current;
            }
            default: {
                SetOptions options = write.options;
                if (options == null) {
                    Map<String, Object> fresh = new HashMap<>();
                    mergeInto(fresh, write.data);
                    return fresh;
                }
                Map<String, Object> target = current == null ? new HashMap<>() : current;
                if (options.fieldPaths == null) {
                    mergeInto(target, write.data);
                } else {
                    for (String fieldPath : options.fieldPaths) {
                        String[] segments = fieldPath.split("\\.");
                        // A field path that is missing from the data is skipped silently here,
                        // while Firestore throws IllegalArgumentException when a merge field is
                        // not in the input data.
                        if (containsField(write.data, segments)) {
                            writeField(target, segments, readField(write.data, segments));
                        }
                    }
                }
                return target;
            }
        }
    }

    // Writes every field of data into target, descending into nested maps.
    private static void mergeInto(Map<String, Object> target, Map<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            Object existing = target.get(entry.getKey());
            if (value instanceof Map && existing instanceof Map) {
                mergeInto(castMap(existing), castMap(value));
            } else {
                writeField(target, new String[]{entry.getKey()}, value);
            }
        }
    }

    /**
     * No size or depth limits are checked here, while Firestore rejects documents over 1 MiB and
     * fields nested more than 20 levels deep.
     */
    private static void writeField(Map<String, Object> target, String[] segments, Object value) {
        Map<String, Object> map = target;
        for (int i = 0; i < segments.length - 1; i++) {
            Object child = map.get(segments[i]);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                map.put(segments[i], child);
            }
            map = castMap(child);
        }
        String key = segments[segments.length - 1];
        if (value instanceof FieldValue) {
            ((FieldValue) value).applyTo(map, key);
        } else {
            map.put(key, normalize(value));
        }
    }

    static boolean containsField(Map<String, Object> data, String[] segments) {
        Map<String, Object> map = data;
        for (int i = 0; i < segments.length - 1; i++) {
            Object child = map.get(segments[i]);
            if (!(child instanceof Map)) {
                return false;
            }
            map = castMap(child);
        }
        return map.containsKey(segments[segments.length - 1]);
    }

    static Object readField(Map<String, Object> data, String[] segments) {
        Object value = data;
        for (String segment : segments) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(segment);
        }
        return value;
    }

    synchronized Map<String, Object> readDocument(String path) {
        return copyMap(documents.get(path));
    }

    QuerySnapshot runQuery(Query query) {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        String prefix = query.collectionPath + "/";
        synchronized (this) {
            for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
                String path = entry.getKey();
                if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0
                        && query.matches(entry.getValue())) {
                    found.add(new QueryDocumentSnapshot(new DocumentReference(this, path), copyMap(entry.getValue())));
                }
            }
        }
        return new QuerySnapshot(query.arrange(found));
    }

    ListenerRegistration listen(DocumentReference reference, EventListener<DocumentSnapshot> eventListener) {
        DocumentListener listener = new DocumentListener(reference, eventListener);
        listeners.add(listener);
        listener.post();
        return () -> listeners.remove(listener);
    }

    // Delivers the current state of one document on the main thread, as Firestore does.
    private final class DocumentListener {
        final DocumentReference reference;
        final EventListener<DocumentSnapshot> eventListener;

        DocumentListener(DocumentReference reference, EventListener<DocumentSnapshot> eventListener) {
            this.reference = reference;
            this.eventListener = eventListener;
        }

        void post() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listeners.contains(this)) {
                    eventListener.onEvent(new DocumentSnapshot(reference, readDocument(reference.getPath())), null);
                }
            });
        }
    }

    // ---- values ----

    // Stores values the way Firestore does: whole numbers as Long, decimals as Double,
    // dates as Timestamp, maps and lists as fresh HashMap / ArrayList.
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object item = entry.getValue();
                if (!(item instanceof FieldValue)) {
                    copy.put(String.valueOf(entry.getKey()), normalize(item));
                } else {
                    ((FieldValue) item).applyTo(copy, String.valueOf(entry.getKey()));
                }
            }
            return copy;
        }
        if (value instanceof Collection) {
            List<Object> copy = new ArrayList<>();
            // A list inside a list is accepted here, while Firestore rejects nested arrays with
            // IllegalArgumentException.
            for (Object item : (Collection<?>) value) {
                copy.add(normalize(item));
            }
            return copy;
        }
        // Java arrays are stored as lists here, while Firestore refuses to serialize arrays and
        // asks for a List.
        if (value instanceof Object[]) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (Object[]) value) {
                copy.add(normalize(item));
            }
            return copy;
        }
        // Any other object is stored as it is here, while Firestore converts a custom object to a
        // map of its public fields and getters.
        return value;
    }

    static Map<String, Object> copyMap(Map<String, Object> map) {
        return map == null ? null : castMap(normalize(map));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }

    @SuppressWarnings("unchecked")
    static List<Object> castList(Object list) {
        return (List<Object>) list;
    }

    static boolean valuesEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    // Firestore's order across types: null, booleans, numbers, timestamps, strings, others.
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Number) {
            // Double.compare sorts NaN after every number, while Firestore orders NaN before all
            // other numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Timestamp) {
            return ((Timestamp) a).compareTo((Timestamp) b);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        // All values past strings compare equal here, while Firestore goes on to order bytes,
        // references, geo points, arrays and maps.
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Timestamp) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    /**
     * Only leading and trailing slashes are stripped, so an inner "//" leaves an empty segment,
     * while Firestore throws IllegalArgumentException for any path that contains "//".
     */
    static String trimSlashes(String path) {
        String trimmed = path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }
}
