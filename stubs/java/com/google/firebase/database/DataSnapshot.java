// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), not the real one.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A node's value as the library gives it: a Map of children, a List, a String, Long, Double or Boolean,
 * or null. The typed reads map it onto the class as the library does: a child goes to the setter or
 * the field of its name, where a member's name is its own or the value() of the annotation naming it
 * (the library's PropertyName; the app's models carry a naming annotation of their own).
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(convert(value, valueType));
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        Class<?> type = typeIndicator.getClass();
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) type.getGenericSuperclass()).getRawType() != GenericTypeIndicator.class) {
            type = type.getSuperclass();
        }
        return (T) convert(value, ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    static Object plain(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> child : ((JsonObject) json).entrySet()) {
                map.put(child.getKey(), plain(child.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) json) {
                list.add(plain(item));
            }
            return list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            // Whole-valued numbers written without a point become Long, others Double: "3" gives
            // 3L, while "3.0" gives 3.0 and "2.5" gives 2.5.
            return number == Math.rint(number) && !primitive.getAsString().contains(".") ? (Object) primitive.getAsLong() : number;
        }
        return primitive.getAsString();
    }

    private static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[]{Object.class, Object.class};
        if (raw == Object.class) {
            return value;
        }
        if (List.class.isAssignableFrom(raw) || raw == java.util.Collection.class) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(convert(item, args[0]));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                map.put((String) child.getKey(), convert(child.getValue(), args[1]));
            }
            return map;
        }
        if (raw == String.class) {
            return (String) value;
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return (Boolean) value;
        }
        if (raw == Long.class || raw == long.class) {
            return ((Number) value).longValue();
        }
        if (raw == Integer.class || raw == int.class) {
            return ((Number) value).intValue();
        }
        if (raw == Double.class || raw == double.class) {
            return ((Number) value).doubleValue();
        }
        if (raw == Float.class || raw == float.class) {
            return ((Number) value).floatValue();
        }
        if (raw.isEnum()) {
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
            throw new DatabaseException("No enum constant " + raw.getName() + "." + value);
        }
        // A value that is not a Map fails here with a ClassCastException, while the library
        // reports a type it can't convert as a DatabaseException.
        return bean((Map<?, ?>) value, raw);
    }

    private static Object bean(Map<?, ?> children, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> child : children.entrySet()) {
                String name = (String) child.getKey();
                Method setter = setter(type, name);
                if (setter != null) {
                    setter.invoke(bean, convert(child.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = field(type, name);
                Object converted = field == null ? null : convert(child.getValue(), field.getGenericType());
                if (field != null && !(converted == null && field.getType().isPrimitive())) {
                    field.setAccessible(true);
                    field.set(bean, converted);
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't map the value onto " + type.getName() + ": " + e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getParameterCount() == 1 && method.getName().startsWith("set")
                    && name.equals(propertyName(method, Character.toLowerCase(method.getName().charAt(3)) + method.getName().substring(4)))) {
                return method;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                        && name.equals(propertyName(field, field.getName()))) {
                    return field;
                }
            }
        }
        return null;
    }

    /** The member's own name, or the value() of the annotation that names it. */
    private static String propertyName(AnnotatedElement member, String own) {
        for (Annotation annotation : member.getAnnotations()) {
            try {
                // Any annotation whose value() returns a String renames the member here, where the
                // library reads only its PropertyName annotation.
                Method value = annotation.annotationType().getDeclaredMethod("value");
                if (value.getReturnType() == String.class) {
                    return (String) value.invoke(annotation);
                }
            } catch (ReflectiveOperationException ignored) {
                // not a naming annotation
            }
        }
        return own;
    }
}
