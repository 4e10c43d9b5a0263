/*
 * Holds the application context and configuration for the SDK, and registers itself with the
 * HttpHelper singleton during init.
 */
package com.zenvovex.shoot;

import android.content.Context;

import com.zenvovex.shoot.helper.HttpHelper;

public class ShootApi {

    private Context context;

    private ShootConfig config;

    public ShootConfig getConfig() {
        return config;
    }

    /**
     * 生命周期和Application同步
     */
    public Context getContext() {
        return context.getApplicationContext();
    }

    /**
     * Stores the config before the null check, so a null config still replaces the previous one
     * before the exception is thrown; getContext needs init to have run first.
     */
    public void init(Context context, final ShootConfig config) {
        this.config = config;
        this.context = context.getApplicationContext();
        if (config == null) {
            throw new RuntimeException("device id sdk config == null");
        }

        HttpHelper.getInstance().setApi(this);
    }

}
