/*
 * Process-wide entry point, created lazily with double-checked locking on a volatile field, that
 * turns init arguments into a ShootConfig and hands it to a new ShootApi.
 */
package com.zenvovex.shoot;

import android.content.Context;

public class Shoot {

    ShootApi api;

    private static volatile Shoot instance;

    private Shoot() {
    }

    public static Shoot getInstance() {
        if (instance == null) {
            synchronized (Shoot.class) {
                if (instance == null) {
                    instance = new Shoot();
                }
            }
        }
        return instance;
    }

    /**
     * Copies flavor, aid, signKey and lgId into the builder; each call replaces api with a freshly
     * initialised ShootApi.
     */
    public void init(Context context, String flavor, String channel, String aid, String signKey, String lgId) {
        ShootConfig.Builder builder = new ShootConfig.Builder();
        builder.setAid(aid);
        builder.setLgId(lgId);
        builder.setFlavor(flavor);
        builder.setSignKey(signKey);
        api = new ShootApi();
        api.init(context, builder.build());
    }

}
