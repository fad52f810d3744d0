/*
 * Gives callers the root reference of the default Firebase Realtime Database instance.
 */
package com.jalnedor.johnhaste.rodadavida;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseConfig {

  public static DatabaseReference getReference() {
    return FirebaseDatabase.getInstance().getReference();
  }
}
