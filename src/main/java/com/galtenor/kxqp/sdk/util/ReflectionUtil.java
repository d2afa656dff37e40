/*
 * Reads and writes fields by name through reflection, including private and inherited ones, and
 * exposes the platform SDK level. The four public methods delegate to private helpers. These
 * resolve the field through cachedField, which walks up the class chain once per class and name
 * and stores the result, even a miss, in a shared map. Every helper swallows exceptions: reads
 * return null and writes return false when the class, the field or the access fails.
 */
package com.galtenor.kxqp.sdk.util;

import android.os.Build;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ReflectionUtil {

    /**
     * Build.VERSION.SDK_INT, captured at class load; IntentHookHandler picks its mode from it.
     */
    public static final int sdkVersion;
    private static final HashMap fieldCache;

    public static boolean setFieldValue(Object obj, String fieldName, Object fieldvalue){
        return writeField(obj, fieldName, fieldvalue);
    }

    public static Object getStaticFieldValue(String fieldName, String className){
        return readStaticField(className, fieldName);
    }

    public static Object getFieldValue(Object obj, String fieldName){
        return readField(obj, fieldName);
    }

    public static boolean setStaticFieldValue(String fieldName, String className, Object fieldValue){
        return writeStaticField(fieldName, className, fieldValue);
    }

    /**
     * The field declared by cls or a superclass, made accessible; null if there is none.
     */
    private static Field findField(Class cls, String name) {
        // Starts at the given class, so a field declared in both a subclass and a superclass
        // resolves to the subclass's field.
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Looked for in the superclass next.
            }
        }
        return null;
    }

    /**
     * findField, through fieldCache.
     */
    private static Field cachedField(Class cls, String name) {
        // The key is the class name plus the field name, for example android.app.Activity#mBase; a
        // field found in a superclass is stored under the subclass key.
        String key = cls.getName() + "#" + name;
        synchronized (fieldCache) {
            // Uses containsKey rather than a null check, so a missing field is cached as null and
            // not searched for again. Using that null then throws NullPointerException, which the
            // callers catch.
            if (!fieldCache.containsKey(key)) {
                fieldCache.put(key, findField(cls, name));
            }
            return (Field) fieldCache.get(key);
        }
    }

    private static Object readStaticField(String className, String fieldName) {
        try {
            return cachedField(Class.forName(className), fieldName).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object readField(Object obj, String fieldName) {
        try {
            // Looks the field up from the runtime class of obj, not from a declared type.
            return cachedField(obj.getClass(), fieldName).get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean writeField(Object obj, String fieldName, Object fieldValue) {
        try {
            cachedField(obj.getClass(), fieldName).set(obj, fieldValue);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean writeStaticField(String fieldName, String className, Object fieldValue) {
        try {
            cachedField(Class.forName(className), fieldName).set(null, fieldValue);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static{
        fieldCache = new HashMap();
        sdkVersion = Build.VERSION.SDK_INT;
    }
}
