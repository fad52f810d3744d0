// Stand-in for Firebase Authentication's AuthResult: the result of a successful sign-in or
// registration with the in-process sign-in service (the account is then FirebaseAuth.getCurrentUser()).
package com.google.firebase.auth;

public interface AuthResult {
}
