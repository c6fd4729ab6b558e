/*
 * Reads the cloud-configured last-click switch from preferences on every call; only the exact
 * string "1" turns it on, so an unset value means off.
 */
package com.norvabex.ads.internal.common;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.db.PrefsStore;

public final class LastClickSwitch {

    public static volatile AtomicBoolean checked = new AtomicBoolean(false);

    public static boolean isLastClickSwitchOn() {
        String getLastClickSwitch = PrefsStore.instance.getPrefString("lcsw", "scan_config_info");
        Logger.logLongDebug("lastClickSWitch cloud config value: " + getLastClickSwitch);
        return "1".equals(getLastClickSwitch);
    }
}
