package com.pingan.pabrlib.event;

/**
 * Shows or hides the self-glare background.
 */
public class ChangeSelfGlareBackgroundEvent {
    /**
     * true hides the background, false shows it.
     */
    public final boolean isHide;

    public ChangeSelfGlareBackgroundEvent(boolean isHide) {
        this.isHide = isHide;
    }
}
