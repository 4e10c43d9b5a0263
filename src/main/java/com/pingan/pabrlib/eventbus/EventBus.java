/*
 * Subscribers are kept in an insertion-ordered map, from each object to its subscriber methods,
 * guarded by locking on the map. post copies the entries under that lock and calls the methods
 * outside it, so a subscriber may register or unregister during delivery. POSTING methods run
 * inline. MAIN methods run inline when posted from the main thread, and otherwise are queued to
 * the main looper and rechecked there. A subscriber's exception reaches the poster, or the main
 * looper for queued calls.
 */
package com.pingan.pabrlib.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.pingan.pabrlib.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's own event bus. register finds the @Subscribe methods of an object (of its class
 * and superclasses, each with one parameter); post hands an event to every registered method whose
 * parameter type accepts it.
 */
public class EventBus {

    private static final String TAG = "PabrEventBus";

    private static volatile EventBus defaultInstance;

    /**
     * Keys use the subscriber's equals and hashCode; the LinkedHashMap keeps delivery in
     * registration order.
     */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Registers the object's subscriber methods. Registering an object again, or one without
     * subscriber methods, changes nothing.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        // The reflective scan runs on every register call, before the lock is taken.
        List<Method> methods = findSubscriberMethods(subscriber.getClass());
        if (methods.isEmpty()) {
            return;
        }
        synchronized (subscribers) {
            // An object already registered keeps the methods found first, so registering twice
            // does not double delivery.
            if (!subscribers.containsKey(subscriber)) {
                subscribers.put(subscriber, methods);
            }
        }
    }

    /**
     * After this the object gets no more events, also none already queued for the main thread.
     */
    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (subscribers) {
            targets = new ArrayList<>(subscribers.entrySet());
        }
        // Computed once per post. Looper.myLooper is null on a thread without a looper, which
        // counts as off the main thread.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Map.Entry<Object, List<Method>> entry : targets) {
            final Object subscriber = entry.getKey();
            for (final Method method : entry.getValue()) {
                // Matching uses isInstance, so a method taking a supertype also receives subtypes;
                // a method with an Object parameter receives every event.
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                ThreadMode mode = method.getAnnotation(Subscribe.class).threadMode();
                if (mode == ThreadMode.MAIN && !onMain) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Registration is checked again when the queued call runs, which is
                            // how unregister also stops events already waiting in the main queue.
                            if (isRegistered(subscriber)) {
                                invoke(subscriber, method, event);
                            }
                        }
                    });
                } else {
                    // An exception here stops delivery to the remaining subscribers of this post.
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    private boolean isRegistered(Object subscriber) {
        synchronized (subscribers) {
            return subscribers.containsKey(subscriber);
        }
    }

    private static List<Method> findSubscriberMethods(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        // Walks from the concrete class upward, so subclass methods are found before the
        // superclass methods they override.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            // The walk stops at the first java., android. or androidx. class, so annotated methods
            // declared above such a superclass are not found.
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(Subscribe.class)) {
                    continue;
                }
                int modifiers = method.getModifiers();
                // Static methods and methods without exactly one parameter are logged and skipped
                // instead of failing registration.
                if (Modifier.isStatic(modifiers) || method.getParameterTypes().length != 1) {
                    Log.w(TAG, "not a subscriber method: " + method);
                    continue;
                }
                if (!overridden(methods, method)) {
                    // setAccessible lets private subscriber methods be invoked.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    /**
     * A superclass method that a subclass already overrides is not added twice.
     */
    private static boolean overridden(List<Method> found, Method method) {
        for (Method m : found) {
            // Name and parameter type are enough because every kept method has one parameter; a
            // same-named superclass method with a different parameter type is still added.
            if (m.getName().equals(method.getName())
                    && m.getParameterTypes()[0] == method.getParameterTypes()[0]) {
                return true;
            }
        }
        return false;
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // The reflective wrapper is unwrapped so the poster sees the subscriber's own
            // RuntimeException or Error; a checked exception is wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException("subscriber failed: " + method, cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot call " + method, e);
        }
    }
}
