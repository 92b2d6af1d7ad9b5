// Stand-in for Firebase Authentication's user (com.google.firebase.auth), not served here:
// an in-process account; anonymous accounts have no email.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    private final String password;
    private String displayName;

    FirebaseUser(FirebaseAuth auth, String uid, String email, String password) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    // No phone sign-in here.
    public String getPhoneNumber() {
        return null;
    }

    // No identity provider supplies a photo here.
    public Uri getPhotoUrl() {
        return null;
    }

    public boolean isAnonymous() {
        return email == null;
    }

    boolean hasPassword(String candidate) {
        return password != null && password.equals(candidate);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (this) {
            // A null name keeps the old one; in the real SDK, setting null clears it.
            if (request.getDisplayName() != null) {
                displayName = request.getDisplayName();
            }
        }
        return Tasks.forResult(null);
    }

    // Deletes the account and signs it out.
    public Task<Void> delete() {
        auth.remove(this);
        return Tasks.forResult(null);
    }
}
