// Stand-in for Firebase Cloud Storage: stores uploaded files in a folder of its own under the
// machine's temporary directory (java.io.tmpdir) instead of a bucket.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private File folder;

    private FirebaseStorage() {}

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The folder holding this storage's files, made on first use. */
    synchronized File folder() throws IOException {
        if (folder == null) folder = Files.createTempDirectory("firebase-storage-").toFile();
        return folder;
    }
}
