// Stand-in for xUtils3 (org.xutils), which no registry here serves.
package org.xutils;

import android.app.Activity;
import android.view.View;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Fills an activity from its annotations: {@link ContentView} sets the layout,
 * {@link ViewInject} fields get their views and {@link Event} methods become listeners. The
 * activity's own classes are read, up to the first framework class.
 */
public final class ViewInjector {

    ViewInjector() {
    }

    /**
     * Only the activity form of inject exists in this stub, and ViewInjector is a final class
     * here; in xUtils3 ViewInjector is an interface whose inject also fills views, fragments and
     * other holder objects.
     */
    public void inject(Activity activity) {
        Class<?> top = activity.getClass();
        for (Class<?> c = top; isAppClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        for (Class<?> c = top; isAppClass(c); c = c.getSuperclass()) {
            injectFields(activity, c);
            injectEvents(activity, c);
        }
    }

    private static boolean isAppClass(Class<?> c) {
        if (c == null || c == Object.class) {
            return false;
        }
        String name = c.getName();
        return !(name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java."));
    }

    private static void injectFields(Activity activity, Class<?> c) {
        for (Field field : c.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = activity.findViewById(inject.value());
            if (view == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(activity, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot inject " + field, e);
            }
        }
    }

    private static void injectEvents(Activity activity, Class<?> c) {
        for (Method method : c.getDeclaredMethods()) {
            Event event = method.getAnnotation(Event.class);
            if (event == null) {
                continue;
            }
            Class<?> type = event.type();
            if (!type.isInterface()) {
                throw new IllegalArgumentException("@Event type must be a listener interface: " + method);
            }
            method.setAccessible(true);
            Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, called, args) -> dispatch(activity, method, proxy, called, args));
            for (int id : event.value()) {
                View view = activity.findViewById(id);
                if (view == null) {
                    continue;
                }
                Method setter = findSetter(view.getClass(), type);
                try {
                    setter.invoke(view, listener);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("cannot set " + type.getSimpleName() + " for " + method, e);
                }
            }
        }
    }

    private static Method findSetter(Class<?> viewClass, Class<?> type) {
        String name = "set" + type.getSimpleName();
        for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) {
            try {
                return c.getMethod(name, type);
            } catch (NoSuchMethodException ignored) {
                // try the superclass
            }
        }
        throw new IllegalArgumentException(viewClass.getName() + " has no " + name);
    }

    /**
     * Calls the annotated method for the listener's callback: with the callback's arguments when
     * they fit its parameters, otherwise with none.
     */
    private static Object dispatch(Object target, Method handler, Object proxy, Method called, Object[] args)
            throws Throwable {
        if (called.getDeclaringClass() == Object.class) {
            switch (called.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return handler.toString();
            }
        }
        Object[] callArgs = args == null ? new Object[0] : args;
        if (handler.getParameterCount() != callArgs.length) {
            callArgs = new Object[0];
        }
        Object result;
        try {
            result = handler.invoke(target, callArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        Class<?> returnType = called.getReturnType();
        if (returnType == boolean.class) {
            return result instanceof Boolean ? result : Boolean.FALSE;
        }
        return returnType == void.class ? null : result;
    }
}
