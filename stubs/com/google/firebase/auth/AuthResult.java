// Stand-in, not the real library: replaces com.google.firebase.auth.AuthResult from the Firebase
// Auth SDK, which no registry here serves. The result of a successful sign-in.
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
