// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served
// here): a path into the process's one in-memory tree. Writes change the tree at once and then
// tell every listener whose data they touch.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private static long lastPushKey;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    /** A new child with a unique key; keys made later sort later. */
    public DatabaseReference push() {
        // Keys are "-" plus 16 hex digits of a time-based counter, unlike Firebase's 20-character
        // push IDs.
        lastPushKey = Math.max(lastPushKey + 1, System.currentTimeMillis() * 1000);
        return child(String.format("-%016x", lastPushKey));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The write and the listener calls finish before this returns and no Task comes back, unlike
     * Firebase, whose setValue is asynchronous and returns a Task.
     */
    public void setValue(Object value) {
        put(value);
        notifyListeners();
    }

    public void updateChildren(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            child(entry.getKey()).put(entry.getValue());
        }
        notifyListeners();
    }

    public void removeValue() {
        setValue(null);
    }

    /** Everything is held in memory already. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.add(new Registration(this, listener));
        // The first snapshot is delivered inside this call, whereas Firebase delivers it later, on
        // the main thread.
        listener.onDataChange(snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.removeIf(registration -> registration.listener == listener);
    }

    DataSnapshot snapshot() {
        Object node = database.root;
        for (String key : keys()) {
            node = node instanceof TreeMap ? ((TreeMap<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(this, node instanceof Map && ((Map<?, ?>) node).isEmpty() ? null : node);
    }

    private String[] keys() {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    @SuppressWarnings("unchecked")
    private void put(Object value) {
        Object tree = toTree(value);
        String[] keys = keys();
        if (keys.length == 0) {
            database.root.clear();
            if (tree instanceof Map) database.root.putAll((Map<String, Object>) tree);
            return;
        }
        TreeMap<String, Object>[] parents = new TreeMap[keys.length];
        TreeMap<String, Object> node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            parents[i] = node;
            Object next = node.get(keys[i]);
            if (!(next instanceof TreeMap)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (TreeMap<String, Object>) next;
        }
        if (tree == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], tree);
        // The database keeps no empty nodes.
        for (int i = keys.length - 2; i >= 0 && node.isEmpty(); i--) {
            parents[i].remove(keys[i]);
            node = parents[i];
        }
    }

    /** A model object is stored under its field names; maps become nodes; null removes. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Object child = toTree(entry.getValue());
                    if (child != null) node.put(String.valueOf(entry.getKey()), child);
                }
            } else {
                for (Field field : value.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    Object child = toTree(field.get(value));
                    if (child != null) node.put(field.getName(), child);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return node.isEmpty() ? null : node;
    }

    private void notifyListeners() {
        for (Registration registration : new ArrayList<>(database.listeners)) {
            String other = registration.reference.path;
            if (other.isEmpty() || path.isEmpty() || other.equals(path)
                    || path.startsWith(other + "/") || other.startsWith(path + "/")) {
                registration.listener.onDataChange(registration.reference.snapshot());
            }
        }
    }

    static class Registration {
        final DatabaseReference reference;
        final ValueEventListener listener;

        Registration(DatabaseReference reference, ValueEventListener listener) {
            this.reference = reference;
            this.listener = listener;
        }
    }
}
