// Stand-in for the Firebase Realtime Database client's GenericTypeIndicator: subclass it
// anonymously (new GenericTypeIndicator<List<Rating>>() {}) so DataSnapshot.getValue can read
// the wanted generic type from the subclass's declaration.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
