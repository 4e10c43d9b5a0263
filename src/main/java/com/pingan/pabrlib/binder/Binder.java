package com.pingan.pabrlib.binder;

/**
 * Ties views to their data while bound.
 */
public interface Binder {

    void bind();

    void unbind();
}
