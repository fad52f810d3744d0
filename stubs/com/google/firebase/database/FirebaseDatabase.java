// Stand-in for the Firebase Realtime Database client: a small in-process database. The data is a
// JSON-like tree held in memory; writes, queries and listeners work on it directly, nothing is
// sent anywhere. Listener callbacks are posted to the main thread, as with the real client.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private long pushCount;

    private FirebaseDatabase() {}

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    /** A listener that stays attached, with the last value (query view) it was told about. */
    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object last;
        boolean removed; // set by removeEventListener; drops the calls already posted

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener, Object last) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.last = last;
        }
    }

    synchronized void write(String[] path, Object node) {
        root = replace(root, path, 0, node);
        for (Registration r : registrations) {
            if (!related(r.query.path, path)) continue;
            Object now = r.query.view(root);
            if (Objects.equals(now, r.last)) continue;
            Object before = r.last;
            r.last = now;
            if (r.valueListener != null) postValue(r, r.query, r.valueListener, now);
            else postChildEvents(r, r.query, r.childListener, before, now);
        }
    }

    synchronized void addValueListener(Query query, ValueEventListener listener, boolean once) {
        Object view = query.view(root);
        Registration r = once ? null : new Registration(query, listener, null, view);
        if (r != null) registrations.add(r);
        postValue(r, query, listener, view);
    }

    synchronized void addChildListener(Query query, ChildEventListener listener) {
        Object view = query.view(root);
        Registration r = new Registration(query, null, listener, view);
        registrations.add(r);
        postChildEvents(r, query, listener, null, view);
    }

    /**
     * Removes the listener from every query it was added to. The real client's removeEventListener
     * removes it only from the query it is called on.
     */
    synchronized void removeListener(Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.valueListener == listener || r.childListener == listener) registrations.remove(i).removed = true;
        }
    }

    /**
     * Real push keys end in twelve random characters. This stub encodes a running counter there
     * instead, so its keys are predictable.
     */
    synchronized String pushKey() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        return encode(lastPushTime, 8) + encode(++pushCount, 12);
    }

    private static String encode(long value, int digits) {
        char[] out = new char[digits];
        for (int i = digits - 1; i >= 0; i--, value >>>= 6) out[i] = PUSH_CHARS.charAt((int) (value & 63));
        return new String(out);
    }

    /** Copies the maps along the path, putting the node at its end; maps left empty disappear. */
    private static Object replace(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        Map<String, Object> copy = new TreeMap<>(Nodes.KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) copy.put((String) e.getKey(), e.getValue());
        }
        Object child = replace(copy.get(path[i]), path, i + 1, value);
        if (child == null) copy.remove(path[i]);
        else copy.put(path[i], child);
        return copy.isEmpty() ? null : copy;
    }

    private static boolean related(String[] a, String[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) if (!a[i].equals(b[i])) return false;
        return true;
    }

    private void postValue(final Registration r, final Query query, final ValueEventListener listener, final Object view) {
        post(r, new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(query.snapshot(view));
            }
        });
    }

    /** Posts onChildRemoved, then onChildAdded / onChildChanged in the query's order. */
    private void postChildEvents(Registration r, Query query, final ChildEventListener listener, Object before, Object now) {
        Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : Collections.emptyMap();
        Map<?, ?> current = now instanceof Map ? (Map<?, ?>) now : Collections.emptyMap();
        for (Map.Entry<?, ?> e : old.entrySet()) {
            if (current.containsKey(e.getKey())) continue;
            final DataSnapshot removed = new DataSnapshot((String) e.getKey(), e.getValue(), null);
            post(r, new Runnable() {
                @Override
                public void run() {
                    listener.onChildRemoved(removed);
                }
            });
        }
        String previous = null;
        for (Map.Entry<String, Object> e : query.children(now)) {
            final DataSnapshot child = new DataSnapshot(e.getKey(), e.getValue(), null);
            final String previousKey = previous;
            final boolean added = !old.containsKey(e.getKey());
            if (added || !old.get(e.getKey()).equals(e.getValue())) {
                post(r, new Runnable() {
                    @Override
                    public void run() {
                        if (added) listener.onChildAdded(child, previousKey);
                        else listener.onChildChanged(child, previousKey);
                    }
                });
            }
            previous = e.getKey();
        }
    }

    /** Posts the call to the main thread; it is dropped if the registration is removed first. */
    private static void post(final Registration registration, final Runnable call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registration == null || !registration.removed) call.run();
            }
        });
    }
}
