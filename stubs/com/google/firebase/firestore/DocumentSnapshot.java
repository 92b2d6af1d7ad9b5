// Stand-in for Cloud Firestore document snapshots (com.google.firebase.firestore), not served here:
// a copy of one stored document (or of its absence) taken when it was read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    // A fresh map on every call (null when the document does not exist).
    public Map<String, Object> getData() {
        return FirebaseFirestore.copyMap(data);
    }

    public boolean contains(String field) {
        return data != null && FirebaseFirestore.containsField(data, field.split("\\."));
    }

    public Object get(String field) {
        return data == null ? null : FirebaseFirestore.normalize(FirebaseFirestore.readField(data, field.split("\\.")));
    }

    public Long getLong(String field) {
        Object value = get(field);
        if (value != null && !(value instanceof Number)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
        }
        return value == null ? null : ((Number) value).longValue();
    }
}
