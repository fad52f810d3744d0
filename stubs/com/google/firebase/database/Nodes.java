// Part of the stand-in for the Firebase Realtime Database client: converts Java objects to the
// stored JSON-like tree and back, and defines the key and value orderings.
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A stored node is null (absent), a String, Long, Double, Boolean or a non-empty
 * TreeMap<String, Object> in {@link #KEY_ORDER}. Nodes are never changed once built; a write
 * copies the maps along its path, so snapshots can keep references to old nodes.
 */
final class Nodes {
    private Nodes() {}

    /** Keys that are 32-bit integers come first, in numeric order; the others follow as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = intKey(a), y = intKey(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) return null;
        long v = Long.parseLong(key);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }

    /** Order of values for orderByChild: null, false, true, numbers, strings, then objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    static Object childAt(Object node, String[] path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) if (!p.isEmpty()) parts.add(p);
        return parts.toArray(new String[0]);
    }

    // ---- Java object -> node ----

    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte) return n.longValue();
            double d = n.doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 0x1p63 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Character) return value.toString();
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            // Keys are turned into strings with String.valueOf in this stub, whereas the real
            // client rejects maps whose keys are not strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) put(map, String.valueOf(e.getKey()), e.getValue());
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object o : (Collection<?>) value) put(map, String.valueOf(i++), o);
        } else if (value.getClass().isArray()) {
            // Arrays are stored in this stub as maps keyed by index, whereas the real client
            // refuses to serialize arrays and asks for a List instead.
            for (int i = 0; i < Array.getLength(value); i++) put(map, String.valueOf(i), Array.get(value, i));
        } else {
            // Only getters are read in this stub; the real client also writes an object's public
            // fields, which are left out here.
            for (Method m : value.getClass().getMethods()) {
                String name = propertyOfGetter(m);
                if (name != null) put(map, name, invoke(m, value));
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(TreeMap<String, Object> map, String key, Object value) {
        Object node = toNode(value);
        if (node != null) map.put(key, node);
    }

    private static String propertyOfGetter(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length > 0
                || m.getReturnType() == void.class || m.getName().equals("getClass")) return null;
        String n = m.getName();
        String rest = n.startsWith("get") ? n.substring(3)
                : n.startsWith("is") && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class) ? n.substring(2) : "";
        return rest.isEmpty() ? null : Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static Object invoke(Method m, Object target, Object... args) {
        try {
            m.setAccessible(true);
        } catch (RuntimeException ignored) {
            // public method of a class in a closed module: call it as it is
        }
        try {
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not call " + m, e);
        }
    }

    // ---- node -> Java object ----

    /** Plain value: String, Long, Double, Boolean, List (keys 0..n-1, in order) or Map (a HashMap, as the real client gives). */
    static Object toPlain(Object node, Comparator<Map.Entry<String, Object>> order) {
        if (!(node instanceof Map)) return node;
        List<Map.Entry<String, Object>> entries = entries(node, order);
        boolean isList = true;
        // Only keys 0 to n-1, in that order, give a List in this stub; the real client also turns
        // sparse integer keys into a List padded with nulls when more than half of the slots are
        // filled.
        for (int i = 0; i < entries.size() && isList; i++) isList = entries.get(i).getKey().equals(String.valueOf(i));
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> e : entries) list.add(toPlain(e.getValue(), null));
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : entries) map.put(e.getKey(), toPlain(e.getValue(), null));
        return map;
    }

    @SuppressWarnings("unchecked")
    static List<Map.Entry<String, Object>> entries(Object node, Comparator<Map.Entry<String, Object>> order) {
        List<Map.Entry<String, Object>> list = new ArrayList<>();
        if (node instanceof Map) list.addAll(((Map<String, Object>) node).entrySet());
        if (order != null) list.sort(order);
        return list;
    }

    /** Converts a node to the given type: a bean, a List/Map of such, a boxed or primitive number, String or Boolean. */
    static Object convert(Object node, Type type) {
        if (node == null) return null;
        if (type instanceof WildcardType) return convert(node, ((WildcardType) type).getUpperBounds()[0]);
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (raw == Object.class) return toPlain(node, null);
        if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
            expect(node, Map.class, type);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> e : entries(node, null)) list.add(convert(e.getValue(), args != null ? args[0] : Object.class));
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            expect(node, Map.class, type);
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : entries(node, null)) map.put(e.getKey(), convert(e.getValue(), args != null ? args[1] : Object.class));
            return map;
        }
        if (raw == String.class) return expect(node, String.class, type);
        if (raw == Boolean.class || raw == boolean.class) return expect(node, Boolean.class, type);
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            Number n = (Number) expect(node, Number.class, type);
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Long.class || raw == long.class) return n.longValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == Byte.class || raw == byte.class) return n.byteValue();
            return n;
        }
        return toBean(expect(node, Map.class, type), raw);
    }

    private static Object expect(Object node, Class<?> kind, Type target) {
        if (!kind.isInstance(node)) {
            throw new IllegalArgumentException("Cannot convert " + node.getClass().getSimpleName() + " to " + target.getTypeName());
        }
        return node;
    }

    private static Object toBean(Object node, Class<?> type) {
        Object bean;
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            bean = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
        for (Map.Entry<String, Object> e : entries(node, null)) {
            String name = e.getKey();
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            Method found = null;
            for (Method m : type.getMethods()) {
                if (m.getName().equals(setter) && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())) found = m;
            }
            if (found != null) {
                invoke(found, bean, convert(e.getValue(), found.getGenericParameterTypes()[0]));
                continue;
            }
            try {
                Field f = type.getField(name);
                if (!Modifier.isStatic(f.getModifiers())) f.set(bean, convert(e.getValue(), f.getGenericType()));
            } catch (NoSuchFieldException ignored) {
                // no such property in the class: the stored value is skipped
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }
        return bean;
    }
}
