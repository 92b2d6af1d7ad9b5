// Stand-in for Cloud Firestore queries (com.google.firebase.firestore), not served here:
// filters, ordering and limits evaluated over the in-process store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Predicate<Map<String, Object>>> filters;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Predicate<Map<String, Object>>> filters,
            List<String> orderFields, List<Direction> orderDirections, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        Object expected = FirebaseFirestore.normalize(value);
        // In this stub a null field value never equals anything, so filtering on null matches no
        // document, unlike Cloud Firestore, where whereEqualTo(field, null) matches documents
        // whose field holds null.
        return where(field, actual -> actual != null && FirebaseFirestore.valuesEqual(actual, expected));
    }

    public Query whereGreaterThan(String field, Object value) {
        Object bound = FirebaseFirestore.normalize(value);
        return where(field, actual -> sameKind(actual, bound) && FirebaseFirestore.compareValues(actual, bound) > 0);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        // documents lacking an ordered field are left out, as in Firestore
        List<Predicate<Map<String, Object>>> conditions = new ArrayList<>(filters);
        conditions.add(data -> FirebaseFirestore.containsField(data, field.split("\\.")));
        return new Query(firestore, collectionPath, conditions, fields, directions, limit);
    }

    public Query limit(long count) {
        // Cloud Firestore rejects a limit that is not positive with IllegalArgumentException; this
        // stub takes any count: 0 gives an empty result and a negative count means no limit.
        return new Query(firestore, collectionPath, filters, orderFields, orderDirections, count);
    }

    public Task<QuerySnapshot> get() {
        // The query runs at once, so the returned Task has already completed, unlike Cloud
        // Firestore, whose get() completes later.
        return Tasks.forResult(firestore.runQuery(this));
    }

    private Query where(String field, Predicate<Object> test) {
        String[] segments = field.split("\\.");
        List<Predicate<Map<String, Object>>> conditions = new ArrayList<>(filters);
        conditions.add(data -> test.test(FirebaseFirestore.readField(data, segments)));
        return new Query(firestore, collectionPath, conditions, orderFields, orderDirections, limit);
    }

    // Range filters only match values of the bound's own type.
    private static boolean sameKind(Object actual, Object bound) {
        if (actual == null || bound == null) {
            return false;
        }
        return (actual instanceof Number && bound instanceof Number) || actual.getClass() == bound.getClass();
    }

    boolean matches(Map<String, Object> data) {
        for (Predicate<Map<String, Object>> filter : filters) {
            if (!filter.test(data)) {
                return false;
            }
        }
        return true;
    }

    // Sorts by the orderBy fields (then by document path, the store's order) and applies the limit.
    List<QueryDocumentSnapshot> arrange(List<QueryDocumentSnapshot> documents) {
        List<QueryDocumentSnapshot> sorted = new ArrayList<>(documents);
        Comparator<QueryDocumentSnapshot> order = (a, b) -> 0;
        for (int i = 0; i < orderFields.size(); i++) {
            String field = orderFields.get(i);
            Comparator<QueryDocumentSnapshot> byField =
                    (a, b) -> FirebaseFirestore.compareValues(a.get(field), b.get(field));
            order = order.thenComparing(orderDirections.get(i) == Direction.DESCENDING ? byField.reversed() : byField);
        }
        sorted.sort(order);
        if (limit >= 0 && sorted.size() > limit) {
            return new ArrayList<>(sorted.subList(0, (int) limit));
        }
        return sorted;
    }
}
