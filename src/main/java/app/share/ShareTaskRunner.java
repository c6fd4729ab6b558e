/*
 * Posts share jobs to the shared job queue with priority 1, no delay and group "share", and holds
 * a main-looper Handler.
 */
package app.share;

import android.os.Handler;
import android.os.Looper;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class ShareTaskRunner
{
    public static final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    public static void postJob(final Runnable job)
    {
        int priority = 1;
        JobManagerUtils.postRunnable(job, priority, 0L, "", "share");
    }
}
