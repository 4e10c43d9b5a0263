package com.fentevik.lggcb.request.event;

/**
 * Sticky signal, posted after login, that the task notice dialog may be checked.
 */
public class TaskDialogNotiEvent {
}
