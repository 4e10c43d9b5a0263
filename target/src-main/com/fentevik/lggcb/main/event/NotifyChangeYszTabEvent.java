package com.fentevik.lggcb.main.event;

import java.util.List;

/**
 * Carries a list of names; the list is stored as given, not copied, and stays null with the no-arg
 * constructor.
 */
public class NotifyChangeYszTabEvent {
    public NotifyChangeYszTabEvent() {
    }

    public NotifyChangeYszTabEvent(List<String> buBnames) {
        this.buBnames = buBnames;
    }

    private List<String> buBnames;

    public List<String> getBuBnames() {
        return buBnames;
    }

    public void setBuBnames(List<String> buBnames) {
        this.buBnames = buBnames;
    }
}
