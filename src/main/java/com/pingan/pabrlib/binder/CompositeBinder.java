package com.pingan.pabrlib.binder;

import com.pingan.pabrlib.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds its children in the order they were added and unbinds them in reverse. While bound, each
 * child (and this binder) with @Subscribe methods is registered with the library's event bus.
 */
public class CompositeBinder implements Binder {

    private final List<Binder> binders = new ArrayList<>();
    private boolean bound;

    /**
     * A child added while bound is bound at once.
     */
    public void add(Binder binder) {
        binders.add(binder);
        if (bound) {
            bindChild(binder);
        }
    }

    @Override
    public void bind() {
        if (bound) {
            return;
        }
        bound = true;
        for (Binder binder : new ArrayList<>(binders)) {
            bindChild(binder);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void unbind() {
        if (!bound) {
            return;
        }
        bound = false;
        EventBus.getDefault().unregister(this);
        List<Binder> children = new ArrayList<>(binders);
        for (int i = children.size() - 1; i >= 0; i--) {
            Binder binder = children.get(i);
            EventBus.getDefault().unregister(binder);
            binder.unbind();
        }
    }

    private static void bindChild(Binder binder) {
        binder.bind();
        EventBus.getDefault().register(binder);
    }
}
