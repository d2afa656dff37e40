/*
 * An invocation handler for a proxied object whose native invoke works with two native handlers,
 * startActivity and broadcastIntent. The constructor looks up both as methods declared by this
 * class, makes them accessible and caches them by name. It also picks a mode from the platform SDK
 * level for the native code to use.
 */
package com.galtenor.kxqp.sdk;

import android.os.Build;

import com.galtenor.kxqp.sdk.util.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 挂钩 startActivity 与 broadcastIntent 调用
 */
final class IntentHookHandler extends ProxyHandler {

    // 按系统版本选择的调用方式
    private final int hookMode;
    private final HashMap methodCache;

    public IntentHookHandler(Object target) {
        super(target);
        methodCache = new HashMap();
        //根据sdk版本选择方式
        if (ReflectionUtil.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Mode 1 applies on API 18 (Jelly Bean MR2) and above, and mode 0 below that.
            hookMode = 1;
        } else {
            hookMode = 0;
        }
        String cacheName[] = {"startActivity", "broadcastIntent"};
        for (int i = 0; i < 2; i++) {
            String cacheMethodName = cacheName[i];
            try {
                // The lookup matches the exact parameter list (Object, Method, Object[]); a method
                // not found is left out of the cache.
                Method cache = getClass().getDeclaredMethod(cacheMethodName, Object.class, Method.class, Object[].class);
                cache.setAccessible(true);
                methodCache.put(cacheMethodName, cache);
            } catch (Exception ignore) {
            }
        }
    }

    private native Object broadcastIntent(Object originObj, Method method, Object[] argsObj);

    private native Object startActivity(Object originObj, Method method, Object[] argsObj);

    @Override
    public final native Object invoke(Object proxy, Method method, Object[] args);
}
