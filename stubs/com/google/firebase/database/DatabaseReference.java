// Stand-in for a Firebase Realtime Database reference: a path into one in-memory map shared by
// the whole process.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseReference {
    private static final Map<String, Object> DATA = new ConcurrentHashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** The reference to a child path; empty segments are dropped. */
    public DatabaseReference child(String child) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : child.split("/")) {
            if (!segment.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(segment);
            }
        }
        return new DatabaseReference(joined.toString());
    }

    /** Writes the value at this path, replacing what was there; null removes it. */
    public void setValue(Object value) {
        if (value == null) {
            DATA.remove(path);
        } else {
            DATA.put(path, toStored(value));
        }
    }

    /** What is stored at this path, or null. */
    public Object getValue() {
        return DATA.get(path);
    }

    private static Object toStored(Object value) {
        if (value instanceof Map) {
            return new LinkedHashMap<>((Map<?, ?>) value);
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Field field : value.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Exclude.class)) {
                continue;
            }
            try {
                fields.put(field.getName(), field.get(value));
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return fields;
    }
}
