// Stand-in, not the real library: replaces com.google.firebase.firestore.DocumentSnapshot from the
// Firebase SDK, which no registry here serves. One document's fields as read, and toObject(Class),
// which makes the class through its no-argument constructor and sets its declared fields by name
// (numbers converted to the field's number type; a Timestamp field takes a stored Timestamp, Date
// or epoch-millis number). Stored fields the class lacks are skipped.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.Map;

/**
 * Hands a stored document to the app either as single fields by name or as an object made by
 * reflection, filling the class's declared fields one by one.
 */
public class DocumentSnapshot {

    private final DocumentReference reference;
    private final Map<String, Object> data; // null when the document does not exist

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Class<?> c = valueType; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                            || !data.containsKey(field.getName())) {
                        continue;
                    }
                    // Private fields are also set here through setAccessible, whereas the real
                    // Firestore mapper fills only public fields and public setters, so a class
                    // that fills here may stay unfilled on the real SDK.
                    field.setAccessible(true);
                    field.set(object, convert(data.get(field.getName()), field));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + valueType.getName() + " from document " + getId(), e);
        }
    }

    private Object convert(Object value, Field field) {
        Class<?> type = field.getType();
        if (value == null) {
            return type.isPrimitive() ? defaultValue(type) : null;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == Timestamp.class) return new Timestamp(new Date(n.longValue()));
        }
        if (type == Timestamp.class && value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (type == Date.class && value instanceof Timestamp) {
            return ((Timestamp) value).toDate();
        }
        if (type == boolean.class && value instanceof Boolean) {
            return value;
        }
        if (type.isInstance(value)) {
            return value;
        }
        throw new IllegalArgumentException("document " + getId() + ": field " + field.getName() + " is "
                + value.getClass().getSimpleName() + ", not " + type.getSimpleName());
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        if (type == float.class) return 0f;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        return 0;
    }
}
