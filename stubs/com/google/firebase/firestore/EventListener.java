// Stand-in for Cloud Firestore's snapshot callback (com.google.firebase.firestore), not served here.
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
