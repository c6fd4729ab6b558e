package com.iqiyi.video.qyplayersdk.util;

import android.os.Handler;

/**
 * What the player hands over when it watches a plugin's state: the handler the plugin state
 * messages are posted to (PlayerPluginCenterUtils.registerObserverForPlugin).
 */
public class PlayerToPluginParams {

    private final Handler handler;

    public PlayerToPluginParams(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
