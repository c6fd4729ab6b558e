/*
 * Adapts the fingerprint SDK's debug-log interface to the app's DebugLog, so the SDK reads,
 * changes and writes through the app-wide debug flag.
 */
package app.fingerprint;

import com.iqiyi.video.qyplayersdk.adapter.IRouterAdapter;
import com.velreren.security.fingerprint.wrapper.log.IFingerPrintDebugLog;

import debug.DebugLog;

public final class FingerPrintDebugLog implements IFingerPrintDebugLog {
    public static IRouterAdapter routerAdapter;

    @Override
    public boolean isDebug() {
        return DebugLog.enabled;
    }

    @Override
    public void log(String format, Object... args) {
        DebugLog.infoArgs(format, args);
    }

    @Override
    public void setDebug(boolean enabled) {
        // This changes the flag for the whole app, not only for the SDK.
        DebugLog.setEnabled(enabled);
    }
}
