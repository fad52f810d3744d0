// Stand-in for the Firebase Realtime Database client's Query: a location plus an optional
// ordering by a child's value and a range on that value, evaluated over the in-process tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final String[] path;
    private final String[] orderBy; // child path whose value orders and filters; null: key order
    private final Object start;     // lowest value included (String or Double); null: no bound
    private final Object end;       // highest value included

    Query(FirebaseDatabase db, String[] path, String[] orderBy, Object start, Object end) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, Nodes.split(child), start, end);
    }

    public Query equalTo(String value) {
        return range(value, value);
    }

    public Query equalTo(double value) {
        return range(value, value);
    }

    public Query startAt(String value) {
        return range(value, end);
    }

    public Query endAt(String value) {
        return range(start, value);
    }

    private Query range(Object from, Object to) {
        if (orderBy == null) throw new IllegalStateException("Call orderByChild before filtering a query");
        return new Query(db, path, orderBy, from, to);
    }

    /** Fires now (posted to the main thread) and after every write that changes the result. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addValueListener(this, listener, true);
    }

    /** onChildAdded for each current child, then added / changed / removed children as they come. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.addChildListener(this, listener);
        return listener;
    }

    /** Stops the listener's calls for changes made from now on. */
    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.removeListener(listener);
    }

    /** The data this query sees in the given root: the node at its path, keeping only the children in range. */
    Object view(Object root) {
        Object node = Nodes.childAt(root, path);
        if (start == null && end == null) return node;
        if (!(node instanceof Map)) return null;
        TreeMap<String, Object> kept = new TreeMap<>(Nodes.KEY_ORDER);
        for (Map.Entry<String, Object> e : Nodes.entries(node, null)) {
            Object v = Nodes.childAt(e.getValue(), orderBy);
            if ((start == null || Nodes.compareValues(v, start) >= 0) && (end == null || Nodes.compareValues(v, end) <= 0)) {
                kept.put(e.getKey(), e.getValue());
            }
        }
        return kept.isEmpty() ? null : kept;
    }

    DataSnapshot snapshot(Object view) {
        return new DataSnapshot(path.length == 0 ? null : path[path.length - 1], view, order());
    }

    List<Map.Entry<String, Object>> children(Object view) {
        return view instanceof Map ? Nodes.entries(view, order()) : new ArrayList<Map.Entry<String, Object>>();
    }

    /** Children by the ordering child's value, then by key; null when the key order applies. */
    private Comparator<Map.Entry<String, Object>> order() {
        if (orderBy == null) return null;
        return new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int c = Nodes.compareValues(Nodes.childAt(a.getValue(), orderBy), Nodes.childAt(b.getValue(), orderBy));
                return c != 0 ? c : Nodes.KEY_ORDER.compare(a.getKey(), b.getKey());
            }
        };
    }
}
