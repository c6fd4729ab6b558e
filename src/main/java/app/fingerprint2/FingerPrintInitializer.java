/*
 * Builds an FpConfigure from four app adapters, installs it on the FingerPrintDelegate with the
 * app context, and mirrors DebugLog.enabled into FingerPrintManager, doing all of this only on the
 * first successful init call.
 */
package app.fingerprint2;

import app.fingerprint.FingerPrintDebugLog;
import app.fingerprint.FingerPrintPoster;
import app.fingerprint.PlayerSwitches;
import app.util.ToastHelper;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.wrapper.FingerPrintDelegate;
import com.velreren.security.fingerprint.wrapper.FpConfigure;

import debug.DebugLog;

import org.velreren.context.QyContext;

public final class FingerPrintInitializer {
    /**
     * Evaluates to "com.velreren.video".
     */
    public static final String packagePrefix = "com|qiyi|video".replace('|', '.');

    public static boolean initialized = false;

    public static void init() {
        if (!initialized) {
            FpConfigure fpConfigure = new FpConfigure.Builder()
                    .asyncPost(new FingerPrintPoster())
                    .fingerPrintLog(new FingerPrintDebugLog())
                    .fingerPrintSp(new ToastHelper())
                    .fpDeviceInfo(new PlayerSwitches())
                    .build();
            FingerPrintDelegate.getInstance().setFpConfig(QyContext.getAppContext(), fpConfigure);
            FingerPrintManager.getInstance().setIsDebug(DebugLog.enabled);
            // The flag is set only after both setup calls return, so if either one throws, a later
            // init call runs the whole setup again.
            initialized = true;
        }
    }
}
