package com.fentevik.lggcb.frgvehicle.bean;

/**
 * Has no fields; an instance carries nothing but its type.
 */
public class SearchDriverEvent {
}
