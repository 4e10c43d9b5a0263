package com.pingan.pabrlib.model;

/**
 * The service's answer: a code ("0" or "000000" for success), a message and the model.
 */
public class ModelWrapper<T> {
    public String code;
    public String msg;
    public T model;

    @Override
    public String toString() {
        return "ModelWrapper{code='" + code + "', msg='" + msg + "', model=" + model + '}';
    }
}
