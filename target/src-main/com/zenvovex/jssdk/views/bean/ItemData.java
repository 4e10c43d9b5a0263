package com.zenvovex.jssdk.views.bean;

import java.io.Serializable;

/**
 * Serializable so it can travel in a Bundle or Intent extra. The dialog shows only name and never
 * reads position.
 */
public class ItemData implements Serializable {

    private String name;
    private int position;//位置

    public ItemData() {
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ItemData(String name, int position) {
        this.name = name;
        this.position = position;
    }
}
