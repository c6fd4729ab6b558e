/*
 * Holds process-wide state shared by the logging utilities: the application context, cached
 * process names, the hash codes of started activities and listeners for foreground/background
 * changes. ForegroundTracker updates inBackground and startedActivities, then calls
 * dispatchBackgroundChange, which passes the new state to every registered listener. appContext
 * must be assigned before getProcessName is called.
 */
package app.log.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import app.messenger.BooleanCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppState  {

    public static final Object lock = new Object();

    public static boolean enabled = false;

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static String processName; // The process name declared in the application info

    public static String currentProcessName; // The name of the process this code runs in

    /**
     * A copy-on-write set lets dispatchBackgroundChange iterate a snapshot, so a listener may
     * register or unregister during dispatch without a ConcurrentModificationException.
     */
    public static final CopyOnWriteArraySet<BooleanCallback<Boolean>> listeners =
            new CopyOnWriteArraySet<BooleanCallback<Boolean>>();

    /**
     * Starts true, so the app counts as background until the first activity starts.
     */
    public static boolean inBackground = true;

    /**
     * Stores activity hash codes rather than activities, so no activity instance is held here.
     */
    public static final HashSet startedActivities = new HashSet();

    public static void dispatchBackgroundChange(boolean iniBackground) {
        SspLog.debugObjects("ssp_ctx", "app background:" + iniBackground);
        for (BooleanCallback<Boolean> l : listeners) {
            l.onValueChanged(iniBackground);
        }
    }

    public static String getCurrentProcessName() {
        // Only a non-empty name is cached; the empty fallback below makes the next call try again.
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        String result = null;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                result = Application.getProcessName();
            } else {
                // Before API 28 there is no public getter, so ActivityThread.currentProcessName is
                // reached by reflection; any failure is logged and leaves result null.
                result = (String) Class.forName("android.app.ActivityThread")
                        .getDeclaredMethod("currentProcessName").invoke(null);
            }
        } catch (Exception e) {
            SspLog.debugObjects("ssp_ctx", e.toString());
        }
        if (result == null) {
            result = ""; // NOTE: try to avoid null
        }
        currentProcessName = result;
        return result;
    }

    @NonNull
    public static String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            // Throws if appContext is still null; the catch turns that, like a missing package,
            // into an empty result that is retried on the next call.
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(appContext.getPackageName(), 0);
            processName = ai.processName;
        } catch (Exception e) {
            processName = null;
            SspLog.debugObjects("ssp_ctx", e.toString());
        }
        return processName == null ? "" : processName;
    }
}
