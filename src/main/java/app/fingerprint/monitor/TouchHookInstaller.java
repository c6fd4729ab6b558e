package app.fingerprint.monitor;

import android.app.Activity;
import android.view.Window;

import androidx.annotation.Nullable;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

public final class TouchHookInstaller {
    public static int startedCount;
    public static boolean inBackground;
    public static boolean firstLaunch = true;
    public ActivityMonitor lifecycleCallbacks;

    // how many more created activities get the touch-recording window callback
    public static int pendingTouchHooks = 8;

    public static final class SingletonHolder {
        /**
         * Created on first access to the holder class.
         */
        public static final TouchHookInstaller instance = new TouchHookInstaller();
    }

    /**
     * Wraps the window's current callback so that touches pass through WindowCallbackWrapper
     * first. A null activity is ignored.
     */
    public static void registerTouchCallback(@Nullable Activity activity) {
        if (activity != null) {
            FpDebugLog.log("registerActivityTouchCallback:" + activity.getPackageName());
            Window window = activity.getWindow();
            Window.Callback originalCallback = window.getCallback();
            WindowCallbackWrapper callbackWrapper = new WindowCallbackWrapper();
            callbackWrapper.delegate = originalCallback;
            window.setCallback(callbackWrapper);
        }

    }

}
