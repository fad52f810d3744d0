// Stand-in for the Firebase Realtime Database client's DatabaseError. It appears only in the
// listeners' onCancelled, which the in-process database never calls, so it is never created.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {}
}
