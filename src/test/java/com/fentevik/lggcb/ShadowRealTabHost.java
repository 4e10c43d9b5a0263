package com.fentevik.lggcb;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own and puts their indicators on
 * the host instead of its TabWidget, so the main screen's FragmentTabHost finds no tab views. This
 * shadow (and its tab spec) takes its place and implements nothing: the framework's TabHost runs as on a device.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    /** Robolectric's fake of the tab spec goes with its fake host; this one implements nothing either. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
