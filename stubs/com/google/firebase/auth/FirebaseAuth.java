// Stand-in for Firebase Authentication: a plain sign-in service whose accounts (e-mail and
// password) are kept in this process. Results come as play-services Tasks; their listeners run
// on the main thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>(); // e-mail -> password
    private final Map<String, FirebaseUser> users = new HashMap<>(); // e-mail -> account
    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** Registers the account and signs it in; fails for an e-mail already registered. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = normalize(email);
        if (key.isEmpty() || password == null || password.isEmpty()) return failed("E-mail and password must not be empty.");
        if (users.containsKey(key)) return failed("An account with this e-mail already exists.");
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28));
        users.put(key, user);
        passwords.put(key, password);
        return signedIn(user);
    }

    /** Signs in when the password is the account's own. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = normalize(email);
        if (!users.containsKey(key)) return failed("No account has this e-mail.");
        if (!passwords.get(key).equals(password)) return failed("Wrong password.");
        return signedIn(users.get(key));
    }

    /** Succeeds for a registered e-mail (nothing is sent); fails for an unknown one. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (users.containsKey(normalize(email))) source.setResult(null);
        else source.setException(new Exception("No account has this e-mail."));
        return source.getTask();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** The signed-in account, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setResult(new AuthResult() {});
        return source.getTask();
    }

    private static Task<AuthResult> failed(String message) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setException(new Exception(message));
        return source.getTask();
    }

    private static String normalize(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }
}
