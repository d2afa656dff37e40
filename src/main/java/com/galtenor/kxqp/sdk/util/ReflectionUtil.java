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
        return b(fieldName, className);
    }

    public static Object getFieldValue(Object obj, String str){
        return b(obj, str);
    }

    public static boolean setStaticFieldValue(String fieldName, String className, Object fieldValue){
        return b(fieldName, className, fieldValue);
    }

    private static native Field a(Class cls, String name);

    private static native Field b(Class cls, String name);

    private static native Object b(String className, String fieldName);

    private static native Object b(Object obj, String fieldName);

    private static native boolean b(Object obj, String fieldName, Object fileValue);

    private static native boolean b(String fieldName, String className, Object fileValue);

    static{
        fieldCache = new HashMap();
        // Read once when the class loads. Callers such as the intent hook compare against it
        // instead of querying Build again.
        sdkVersion = Build.VERSION.SDK_INT;
    }
}
