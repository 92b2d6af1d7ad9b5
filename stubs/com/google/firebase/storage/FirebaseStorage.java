// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage), not served here:
// objects are kept as files under the app's own files dir, at <filesDir>/firebase_storage/<path>.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    // Looked up on each use, so it always is the running application's files dir.
    File root() {
        return new File(applicationContext().getFilesDir(), "firebase_storage");
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    // The default FirebaseApp's context; without one (no google-services config, as under tests)
    // the running Application.
    static Context applicationContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException noDefaultApp) {
            try {
                return (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application context for FirebaseStorage", e);
            }
        }
    }
}
