// Stand-in for Firebase Authentication's sign-in error (com.google.firebase.auth), not served here:
// raised for no account for the email.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Not a FirebaseAuthException here.
 */
public class FirebaseAuthInvalidUserException extends FirebaseException {

    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
