package com.fentevik.lggcb.internalmessage;

/**
 * Posted when a new in-app message is ready; the top activity shows it from InternalMessageUtils.
 */
public class ShowInternalMessageEvent {
}
