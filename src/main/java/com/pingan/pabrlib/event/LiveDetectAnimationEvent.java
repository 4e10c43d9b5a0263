package com.pingan.pabrlib.event;

/**
 * The liveness action to animate (a motion code such as 1002, 1003 or 1004) among the actions of
 * the session. action is null when no action is asked for.
 */
public class LiveDetectAnimationEvent {
    public final Integer action;
    public final int[] actions;

    public LiveDetectAnimationEvent(Integer action, int[] actions) {
        this.action = action;
        this.actions = actions;
    }
}
