/*
 * Loads plugin code from dex or apk files through DexClassLoader. A static cache keeps one loader
 * per dex path, so repeated requests share the classes already loaded. getClassLoader is the
 * public Java entry point, and every other static method except createClassLoader is native. A
 * static initializer looks up PathClassLoader and compiles a pattern for characters allowed in
 * paths.
 */
package com.galtenor.kxqp.sdk.util;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 插件加載代碼
 */
public final class PluginLoader {

    private static final ClassLoader bootLoader = Object.class.getClassLoader();
    private static final ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
    /**
     * Null when the class cannot be found on this runtime.
     */
    private static Class pathClassLoaderClass;
    private static Map cache = new HashMap();
    private static boolean loaded = false;
    private static boolean enabled = true;
    private static final Pattern safeCharsPattern;

    static {
        try {
            pathClassLoaderClass = Class.forName("dalvik.system.PathClassLoader");
        } catch (Exception e) {
            pathClassLoaderClass = null;
        }
        // 允许出现在路径中的字符
        safeCharsPattern = Pattern.compile("[\\w%+,./=_-]+");
    }

    /**
     * The class loader of the plugin file, made once per dexPath.
     */
    public static ClassLoader getClassLoader(String dexPath, String optimizedDir, String libraryPath, ClassLoader parent) {
        // The cache lock is held across creation, so two threads asking for the same path build
        // only one loader.
        synchronized (cache) {
            // The key is dexPath alone, so a later call with the same path but a different
            // optimizedDir, libraryPath or parent gets the first loader.
            ClassLoader loader = (ClassLoader) cache.get(dexPath);
            if (loader == null) {
                loader = createClassLoader(dexPath, optimizedDir, libraryPath, parent);
                cache.put(dexPath, loader);
            }
            return loader;
        }
    }

    private static ClassLoader createClassLoader(String dexPath, String optimizedDir, String libraryPath, ClassLoader parent) {
        return new DexClassLoader(dexPath, optimizedDir, libraryPath, parent);
    }

    private static native boolean a(InputStream input, File output);

    private static native int a(String str, File file, String str2);

    private static native boolean a(String str, File file);

    private static native Field a(Class cls, String fieldName);

    private static native Object a(Object obj, String fieldName);

    private static native Object b(String className, String fieldName);

    private static native boolean c(String dexPath, String optimizedDir, String libraryPath, ClassLoader parent);

    private static native Object[] a(Class cls, Object[] first, Object[] second, boolean flag);

    private static native String[] a();

    private static native boolean d(String dexPath, String optimizedDir, String libraryPath, ClassLoader parent);

    private static native boolean e(String dexPath, String optimizedDir, String libraryPath, ClassLoader parent);

    private static native boolean a(String str1, String str2);

    private static native int a(String s);
}
