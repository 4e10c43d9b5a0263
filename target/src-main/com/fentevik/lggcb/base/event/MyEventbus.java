package com.fentevik.lggcb.base.event;

/**
 * Has no fields or methods, so it holds no state and no behaviour.
 */
public class MyEventbus {

}
