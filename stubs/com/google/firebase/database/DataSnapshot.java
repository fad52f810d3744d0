// Stand-in for the Firebase Realtime Database client's DataSnapshot: an unchanging view of the
// data at a location of the in-process database (or of a query's result) at one moment.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;
    private final Comparator<Map.Entry<String, Object>> order; // null: key order

    DataSnapshot(String key, Object node, Comparator<Map.Entry<String, Object>> order) {
        this.key = key;
        this.node = node;
        this.order = order;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return key;
    }

    /** String, Long, Double, Boolean, a List (when the keys are 0..n-1), a Map, or null. */
    public Object getValue() {
        return Nodes.toPlain(node, order);
    }

    /** The data mapped onto the class: a bean (no-argument constructor, setters), String, number or Boolean. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Nodes.convert(node, valueType);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        ParameterizedType type = (ParameterizedType) typeIndicator.getClass().getGenericSuperclass();
        return (T) Nodes.convert(node, type.getActualTypeArguments()[0]);
    }

    /** The children in key order, or in the query's order for a query's result. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> e : Nodes.entries(node, order)) children.add(new DataSnapshot(e.getKey(), e.getValue(), null));
        return children;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    /** The snapshot of a location below this one; the path may contain slashes. */
    public DataSnapshot child(String path) {
        String[] parts = Nodes.split(path);
        return new DataSnapshot(parts.length == 0 ? key : parts[parts.length - 1], Nodes.childAt(node, parts), null);
    }
}
