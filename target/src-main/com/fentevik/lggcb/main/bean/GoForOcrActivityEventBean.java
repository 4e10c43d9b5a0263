package com.fentevik.lggcb.main.bean;

/**
 * Carries no data; the type alone is the event.
 */
public class GoForOcrActivityEventBean {
}
