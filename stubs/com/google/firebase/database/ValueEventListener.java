// Stand-in for the Firebase Realtime Database client's ValueEventListener. The in-process
// database never refuses a read, so onCancelled is never called.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
