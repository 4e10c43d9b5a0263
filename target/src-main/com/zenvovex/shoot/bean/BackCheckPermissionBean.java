package com.zenvovex.shoot.bean;

import java.io.Serializable;

/**
 * Carries a single statue string. The no-argument constructor leaves it null.
 */
public class BackCheckPermissionBean implements Serializable {
    private String statue;

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    public BackCheckPermissionBean() {
    }
    public BackCheckPermissionBean(String statue) {
        this.statue = statue;
    }
}
