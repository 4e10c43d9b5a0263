package com.fentevik.lggcb.internalmessage;

/**
 * Posted when the in-app message is closed; every activity showing it hides it.
 */
public class CloseInternalMessageEvent {
}
