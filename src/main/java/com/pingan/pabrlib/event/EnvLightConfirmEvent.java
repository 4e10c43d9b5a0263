package com.pingan.pabrlib.event;

/**
 * The environment light is unsuitable; msg is the tip to confirm (null or empty for the default).
 */
public class EnvLightConfirmEvent {
    public final String msg;

    public EnvLightConfirmEvent(String msg) {
        this.msg = msg;
    }
}
