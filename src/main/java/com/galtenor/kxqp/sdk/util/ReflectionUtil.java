package com.galtenor.kxqp.sdk.util;

import android.os.Build;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ReflectionUtil {

    public static final int sdkVersion;
    private static final HashMap fieldCache;

    /**
     * The public entry points only forward to the private b overloads, and overload resolution
     * picks one by argument types.
     */
    public static boolean setFieldValue(Object obj, String fieldName, Object fieldvalue){
        return b(obj, fieldName, fieldvalue);
    }

    public static Object getStaticFieldValue(String fieldName, String className){
        return b(className, fieldName);
    }

    public static Object getFieldValue(Object obj, String str){
        return b(obj, str);
    }

    public static boolean setStaticFieldValue(String fieldName, String className, Object fieldValue){
        return b(fieldName, className, fieldValue);
    }

    /**
     * The field declared by cls or a superclass, made accessible; null if there is none.
     */
    private static Field a(Class cls, String name) {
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
     * a, through fieldCache.
     */
    private static Field b(Class cls, String name) {
        String key = cls.getName() + "#" + name;
        synchronized (fieldCache) {
            if (!fieldCache.containsKey(key)) {
                fieldCache.put(key, a(cls, name));
            }
            return (Field) fieldCache.get(key);
        }
    }

    private static Object b(String className, String fieldName) {
        try {
            return b(Class.forName(className), fieldName).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object b(Object obj, String fieldName) {
        try {
            return b(obj.getClass(), fieldName).get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean b(Object obj, String fieldName, Object fileValue) {
        try {
            b(obj.getClass(), fieldName).set(obj, fileValue);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean b(String fieldName, String className, Object fileValue) {
        try {
            b(Class.forName(className), fieldName).set(null, fileValue);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static{
        fieldCache = new HashMap();
        // Read once when the class loads. Callers such as the intent hook compare against it
        // instead of querying Build again.
        sdkVersion = Build.VERSION.SDK_INT;
    }
}
