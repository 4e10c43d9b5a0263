/*
 * Keeps a presenter's loading flag and error as observable state. Listeners register per property
 * name, and each change calls firePropertyChanged, which copies that name's listener list under a
 * lock and runs the listeners on the main thread. A subclass calls load, which turns loading on,
 * and ends it with setLoading(false) or setError. setError clears loading before it announces the
 * error, so a binder sees the loading change first.
 */
package com.pingan.pabrlib.presenter.base;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A presenter whose state binders watch by property name ("loading", "error", and what subclasses
 * add). Listeners are told on the main thread.
 */
public class LoadingPresenter {

    public static final String LOADING = "loading";
    public static final String ERROR = "error";

    /**
     * Guarded by its own monitor; each property's list holds a given listener at most once.
     */
    private final Map<String, List<PropertyChangeListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean loading;
    private volatile String errorCode;
    private volatile String errorMsg;

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        synchronized (listeners) {
            List<PropertyChangeListener> list = listeners.get(property);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(property, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        synchronized (listeners) {
            List<PropertyChangeListener> list = listeners.get(property);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /**
     * Tells the property's listeners, at once on the main thread, otherwise posted to it.
     */
    protected void firePropertyChanged(String property) {
        final List<PropertyChangeListener> list;
        synchronized (listeners) {
            List<PropertyChangeListener> current = listeners.get(property);
            if (current == null || current.isEmpty()) {
                return;
            }
            // The list is copied under the lock so that listeners can add or remove listeners
            // while they run, and the posted Runnable works on a fixed list.
            list = new ArrayList<>(current);
        }
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (PropertyChangeListener listener : list) {
                    listener.propertyChanged();
                }
            }
        };
        // On the main thread the listeners run before this call returns; from another thread they
        // run later, after the caller has moved on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            mainHandler.post(notify);
        }
    }

    /**
     * Starts loading; subclasses fetch their data here and end with setLoading(false) or setError.
     */
    public void load() {
        setLoading(true);
    }

    public boolean isLoading() {
        return loading;
    }

    protected void setLoading(boolean loading) {
        // Fires only on a real change, so setLoading(false) after setError, or a second load()
        // call while loading, stays silent.
        if (this.loading != loading) {
            this.loading = loading;
            firePropertyChanged(LOADING);
        }
    }

    /**
     * Ends loading with an error.
     */
    public void setError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        setLoading(false);
        firePropertyChanged(ERROR);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
