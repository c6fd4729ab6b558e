package app.fingerprint.monitor;

import android.app.Activity;

import com.velreren.baselib.utils.FileLogUtils;

import app.fingerprint3.FingerprintApplication;
import app.fingerprint3.FingerprintUtils;
import fingerprint.collection.BoundedList;

/**
 * Static sample state shared by ActivityMonitor and WindowCallbackWrapper.
 */
public final class LifecycleTracker {

    public static boolean activityEnabled;
    public static boolean lifecycleEnabled;
    public static boolean touchEnabled;
    public static long lastActivityTime;
    public static long lastLifecycleTime;
    public static long lastTouchTime;
    public static int touchSampleCountdown;
    public static final BoundedList<String> activityPaths;
    public static final BoundedList<String> lifecycleRecords;
    public static final BoundedList<String> touchLocations;
    public static final BoundedList<Float> touchSizes;
    public static final BoundedList<String> touchTimes;

    static {
        // Capacities are five touches, ten lifecycle switches and twenty activity paths. Once a
        // list reports full, its tracking is turned off.
        touchSizes = new BoundedList(5);
        touchLocations = new BoundedList(5);
        touchTimes = new BoundedList(5);
        lifecycleRecords = new BoundedList(10);
        activityPaths = new BoundedList(20);
        touchEnabled = true;
        lifecycleEnabled = true;
        activityEnabled = true;
        // Number of touch-up events to count down before sampling starts.
        touchSampleCountdown = 20;
        lastLifecycleTime = 0;
        lastTouchTime = 0;
        lastActivityTime = 0;
    }

    /**
     * Records a foreground/background switch with the time since the previous one
     * and stores the collected records every fifth entry.
     */
    public static void recordLifecycle(Activity activity, boolean stopped) {
        if (lifecycleEnabled) {
            String state = stopped ? "0" : "1";
            long duration = System.currentTimeMillis();
            // The first record has no predecessor, so its duration is the raw epoch time in
            // milliseconds.
            if (lastLifecycleTime != 0) {
                duration -= lastLifecycleTime;
            }
            lastLifecycleTime = System.currentTimeMillis();
            String myAct = activity.getLocalClassName() + "," + state + "," + duration;
            lifecycleRecords.add(myAct);
            // Writes happen at every fifth record, and each write stores the whole list. The write
            // made when the list is full is the last one.
            if (lifecycleRecords.size() % 5 == 0) {
                if (lifecycleRecords.isFull()) {
                    lifecycleEnabled = false;
                }
                String lifecycleDetail = FingerprintUtils.join(lifecycleRecords, ";");
                FileLogUtils.write(FingerprintApplication.appContext, "lifecycle_detail", lifecycleDetail);
            }
        }
    }
}
