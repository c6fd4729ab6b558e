/*
 * Reads the "lcsw" switch from LocalStore and caches it in a static field; only the value "1"
 * means enabled.
 */
package app.net.check;

import android.text.TextUtils;

import app.log.util.AppState;
import app.store.LocalStore;

public final class SwitchConfig {
    public static String cachedValue;

    public static boolean isLcswEnabled() {
        // An empty or missing value is read again on each call, so a switch stored later is still
        // picked up.
        if (TextUtils.isEmpty(cachedValue)) {
            cachedValue = LocalStore.getInstance(AppState.appContext).getString("lcsw");
        }

        return "1".equals(cachedValue);
    }
}
