// Stand-in for Cloud Firestore collections (com.google.firebase.firestore), not served here.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
        if (path.isEmpty() || path.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference: " + path);
        }
    }

    /**
     * Firestore also has a no-argument document() that makes a random ID, which this stub lacks.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath + "/" + FirebaseFirestore.trimSlashes(documentPath));
    }
}
