package com.zenvovex.jssdk.util;

import java.lang.reflect.Method;

/**
 * Calls methods on objects whose class is not known at compile time, such as the hosting WebView.
 */
public class ReflectionUtils {

    /**
     * Invokes the public method name(parameterTypes) on target with args and returns its result.
     * A null target, a missing method or a failing call gives null; the failure is printed.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, parameterTypes);
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
