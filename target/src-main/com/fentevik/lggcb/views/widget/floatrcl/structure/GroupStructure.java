package com.fentevik.lggcb.views.widget.floatrcl.structure;

public class GroupStructure {

    private boolean hasHeader;
    private boolean hasFooter;
    private int childrenCount;
    private boolean expanded;

    public GroupStructure(boolean hasHeader, boolean hasFooter, int childrenCount, boolean expanded) {
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.childrenCount = childrenCount;
        this.expanded = expanded;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
