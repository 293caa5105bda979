/*
 * Stores a target type, a cache, two hooks and an interceptor list at construction and hands each
 * proxied call, with these values plus the proxy, method and arguments, to ProxyDispatch.handle,
 * returning its result. The handler holds no logic of its own.
 */
package app.proxy;

import an.l_2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

class ProxyInvocationHandler implements InvocationHandler {

    private final Class targetType;

    private final Map cache;

    private final l_2 beforeHook;

    private final l_2 afterHook;

    private final List interceptors;

    public ProxyInvocationHandler(Class targetType, Map cache, l_2 beforeHook,
                                  l_2 afterHook, List interceptors) {
        this.targetType = targetType;
        this.cache = cache;
        this.beforeHook = beforeHook;
        this.afterHook = afterHook;
        this.interceptors = interceptors;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return ProxyDispatch.handle(targetType, cache, beforeHook, afterHook,
                interceptors, proxy, method, args);
    }

}
