// Stand-in for Cloud Firestore's client settings (com.google.firebase.firestore), not served here:
// the in-process store has no disk cache, so there is nothing to configure.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {

    private FirebaseFirestoreSettings() {
    }

    public static final class Builder {

        // Persistence (the real client's offline disk cache) does not apply to an in-process store.
        public Builder setPersistenceEnabled(boolean enabled) {
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
