// Stand-in for Cloud Firestore batched writes (com.google.firebase.firestore), not served here:
// the writes are collected and applied together (all or none) on commit().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference reference, Object data) {
        return add(reference, FirebaseFirestore.Write.SET, toMap(data), null);
    }

    public WriteBatch set(DocumentReference reference, Object data, SetOptions options) {
        return add(reference, FirebaseFirestore.Write.SET, toMap(data), options);
    }

    public WriteBatch update(DocumentReference reference, String field, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        return add(reference, FirebaseFirestore.Write.UPDATE, data, null);
    }

    public WriteBatch update(DocumentReference reference, Map<String, Object> data) {
        return add(reference, FirebaseFirestore.Write.UPDATE, new HashMap<>(data), null);
    }

    public WriteBatch delete(DocumentReference reference) {
        return add(reference, FirebaseFirestore.Write.DELETE, null, null);
    }

    public Task<Void> commit() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        committed = true;
        try {
            // The writes are applied at once, so the returned Task has already completed, unlike
            // Cloud Firestore, where commit() completes later.
            firestore.commit(writes);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    private WriteBatch add(DocumentReference reference, int kind, Map<String, Object> data, SetOptions options) {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        writes.add(new FirebaseFirestore.Write(reference.getPath(), kind, data, options));
        return this;
    }

    private static Map<String, Object> toMap(Object data) {
        // Cloud Firestore also maps plain Java objects to fields; this stub accepts only a Map and
        // throws for anything else.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Document data must be a Map, got " + data);
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return copy;
    }
}
