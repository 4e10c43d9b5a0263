package com.fentevik.lggcb.jpush.event;

import java.io.Serializable;

/**
 * Carries a single flag, set at construction and readable via isGoManagerDeskTab.
 */
public class MainTabManagerDeskEvent implements Serializable {
    private boolean goManagerDeskTab;

    public MainTabManagerDeskEvent(boolean goManagerDeskTab) {
        this.goManagerDeskTab = goManagerDeskTab;
    }

    public boolean isGoManagerDeskTab() {
        return goManagerDeskTab;
    }

    public void setGoManagerDeskTab(boolean goManagerDeskTab) {
        this.goManagerDeskTab = goManagerDeskTab;
    }
}
