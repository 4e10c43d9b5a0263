/*
 * Records property and listener pairs and attaches them to the presenter only between bind and
 * unbind. A view can detach without losing its registrations and attach again later. Subclasses
 * declare their pairs with add or initializeAndAdd, and pairs added while bound are attached at
 * once.
 */
package com.pingan.pabrlib.binder;

import com.pingan.pabrlib.presenter.base.LoadingPresenter;
import com.pingan.pabrlib.presenter.base.PropertyChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to properties of a presenter while bound.
 */
public class PresenterBinder<T extends LoadingPresenter> implements Binder {

    protected final T presenter;

    /**
     * Three parallel lists: entry i of each describes one registration. They are only ever
     * appended to.
     */
    private final List<String> properties = new ArrayList<>();
    private final List<PropertyChangeListener> listeners = new ArrayList<>();
    private final List<Boolean> initialize = new ArrayList<>();
    private boolean bound;

    public PresenterBinder(T presenter) {
        this.presenter = presenter;
    }

    /**
     * Listens to the property from bind on.
     */
    protected void add(String property, PropertyChangeListener listener) {
        add(property, listener, false);
    }

    /**
     * Like add, and the listener is also called once at bind, so the view starts from the
     * presenter's current state.
     */
    protected void initializeAndAdd(String property, PropertyChangeListener listener) {
        add(property, listener, true);
    }

    private void add(String property, PropertyChangeListener listener, boolean init) {
        properties.add(property);
        listeners.add(listener);
        initialize.add(init);
        if (bound) {
            presenter.addPropertyChangeListener(property, listener);
            if (init) {
                listener.propertyChanged();
            }
        }
    }

    @Override
    public void bind() {
        if (bound) {
            return;
        }
        bound = true;
        // All listeners are attached before any initial call, so a listener whose initial run
        // changes another property already reaches the others.
        for (int i = 0; i < properties.size(); i++) {
            presenter.addPropertyChangeListener(properties.get(i), listeners.get(i));
        }
        for (int i = 0; i < properties.size(); i++) {
            if (initialize.get(i)) {
                listeners.get(i).propertyChanged();
            }
        }
    }

    @Override
    public void unbind() {
        if (!bound) {
            return;
        }
        bound = false;
        // The pairs stay recorded, so a later bind attaches the same listeners again and repeats
        // the initial calls.
        for (int i = 0; i < properties.size(); i++) {
            presenter.removePropertyChangeListener(properties.get(i), listeners.get(i));
        }
    }
}
