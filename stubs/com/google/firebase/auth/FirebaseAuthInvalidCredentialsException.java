// Stand-in for Firebase Authentication's sign-in error (com.google.firebase.auth), not served here:
// raised for a wrong password or a badly formatted email.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Not a FirebaseAuthException here.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
