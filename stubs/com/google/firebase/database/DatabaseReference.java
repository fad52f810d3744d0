// Stand-in for the Firebase Realtime Database client's DatabaseReference: a location in the
// in-process tree that can be written to.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String[] path) {
        super(db, path, null, null, null);
    }

    /** A location below this one; the path may contain slashes ("a/b/c"). */
    public DatabaseReference child(String pathString) {
        String[] more = Nodes.split(pathString);
        String[] full = new String[path.length + more.length];
        System.arraycopy(path, 0, full, 0, path.length);
        System.arraycopy(more, 0, full, path.length, more.length);
        return new DatabaseReference(db, full);
    }

    /** A new child whose key sorts after the keys of all earlier pushes. */
    public DatabaseReference push() {
        return child(db.pushKey());
    }

    /** The last part of the path; null for the root. */
    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /** Replaces the data here with the value (a bean, Map, List, String, number or Boolean); null deletes it. */
    public Task<Void> setValue(Object value) {
        db.write(path, Nodes.toNode(value));
        return Tasks.forResult(null);
    }
}
