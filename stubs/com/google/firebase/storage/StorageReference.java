// Stand-in for Firebase Cloud Storage's StorageReference: the path of a file in the storage
// folder of the stand-in FirebaseStorage.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // "a/b/c", "" for the root

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** A location below this one; the path may contain slashes. */
    public StorageReference child(String pathString) {
        StringBuilder full = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            full.append(full.length() == 0 ? "" : "/").append(part);
        }
        return new StorageReference(storage, full.toString());
    }

    /** Writes the bytes to this location's file; the task fails for null bytes or a write error. */
    public UploadTask putBytes(byte[] bytes) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            if (bytes == null) throw new IllegalArgumentException("bytes cannot be null");
            File file = new File(storage.folder(), path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            source.setResult(new UploadTask.TaskSnapshot());
        } catch (IOException | RuntimeException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    /** The stored file's file:// Uri; fails when nothing was uploaded here. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        try {
            File file = new File(storage.folder(), path);
            if (!file.isFile()) throw new IOException("Nothing was uploaded at " + path);
            source.setResult(Uri.fromFile(file));
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
