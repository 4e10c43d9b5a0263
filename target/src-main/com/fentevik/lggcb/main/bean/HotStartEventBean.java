package com.fentevik.lggcb.main.bean;

/**
 * Holds no fields; only its type identifies the event.
 */
public class HotStartEventBean {
}
