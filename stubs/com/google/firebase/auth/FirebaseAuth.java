// Stand-in for Firebase Authentication (com.google.firebase.auth), not served here:
// email/password and anonymous accounts kept in-process; results come back as completed Tasks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    // email (lower case) -> account
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // A null email gives a failed Task here, while the real client throws
        // IllegalArgumentException for a null or empty email.
        if (email == null || !email.contains("@")) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The email address is badly formatted."));
        }
        // A short password fails with a plain FirebaseException here, while the real client raises
        // FirebaseAuthWeakPasswordException.
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseException("The given password is invalid. "
                    + "[ Password should be at least 6 characters ]"));
        }
        String key = email.trim().toLowerCase();
        // An email that is already taken fails with a plain FirebaseException here, while the real
        // client raises FirebaseAuthUserCollisionException.
        if (accounts.containsKey(key)) {
            return Tasks.forException(new FirebaseException(
                    "The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(this, newUid(), email.trim(), password);
        accounts.put(key, user);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = email == null ? null : accounts.get(email.trim().toLowerCase());
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException(
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!user.hasPassword(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The password is invalid or the user does not have a password."));
        }
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser != null && currentUser.isAnonymous()) {
            return signedIn(currentUser);
        }
        return signedIn(new FirebaseUser(this, newUid(), null, null));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    synchronized void remove(FirebaseUser user) {
        if (user.getEmail() != null) {
            accounts.remove(user.getEmail().toLowerCase());
        }
        if (currentUser == user) {
            currentUser = null;
        }
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
