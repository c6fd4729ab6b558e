/*
 * Fetches at most ten recent process exit records for the calling app, across all of its
 * processes.
 */
package app.crash.sampler;

import android.app.ActivityManager;

import java.util.List;

public final class ExitReasonUtils {

    public static List getHistoricalExitReasons(ActivityManager manager) {
        return manager.getHistoricalProcessExitReasons(null, 0, 10);
    }
}
