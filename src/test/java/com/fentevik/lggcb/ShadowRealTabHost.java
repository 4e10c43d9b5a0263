package com.fentevik.lggcb;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own and puts their indicators on the
 * TabHost instead of its TabWidget, so a screen that reads its tab views back (the main screen's tab
 * bar) finds none. This shadow and {@link Spec} implement nothing: TabHost and TabSpec run their own code.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    /** TabSpec with its own code (the indicator and content it is given). */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
