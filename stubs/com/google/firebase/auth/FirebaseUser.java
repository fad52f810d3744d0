// Stand-in for Firebase Authentication's FirebaseUser: an account of the in-process sign-in service.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    /** Stays the same for the account across sign-ins. */
    public String getUid() {
        return uid;
    }
}
