/*
 * Forwards every proxied call to the wrapped target unchanged; subclasses override invoke to
 * intercept some calls.
 */
package com.galtenor.kxqp.sdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ProxyHandler implements InvocationHandler {

    public final Object target;

    public ProxyHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        //default handler is to directly invoke call
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception, so callers see what a direct call would throw
            // rather than the reflection wrapper.
            throw e.getTargetException();
        }
    }
}
