/*
 * Reacts to application configuration changes: when the new configuration differs from the last
 * one seen, it stamps the change time on the ScreenCompatDefault, clears its initialized flag and
 * calls init so that width, height and density are read again.
 */
package com.velreren.qyui.screen;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.SystemClock;

/**
 * 配置变更时重新初始化ScreenCompatDefault的屏幕参数
 */
public final class ConfigChangeListener implements ComponentCallbacks{

        public Configuration lastConfiguration;

        public ConfigChangeListener(ScreenCompatDefault screen, Application application) {
            this.screen = screen;
            this.application = application;
        }

        public final ScreenCompatDefault screen;
        public final Application application;

        @Override
        public final void onConfigurationChanged(Configuration newConfig) {
            if (lastConfiguration == null || !lastConfiguration.equals(newConfig)) {
                screen.lastConfigChangeTime = SystemClock.uptimeMillis();
                // init does nothing while initialized is true, so clearing it first is what makes
                // the re-read happen; callbacks is already set, so no second listener is
                // registered.
                screen.initialized = false;
                screen.init(application);
                if (lastConfiguration == null) {
                    // Stores a copy rather than the passed object, so the next comparison is
                    // against the values seen at this call.
                    lastConfiguration = new Configuration(newConfig);
                } else {
                    lastConfiguration.setTo(newConfig);
                }

            }
        }

        @Override
        public final void onLowMemory() {

        }
}
