/*
 * Schedules the next configuration refresh on a single-thread scheduled executor. The interval is
 * in minutes, loaded from stored preferences and later changed by ConfigResponseHandler.
 */
package app.net.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.db.PrefsStore;

import app.login5.PbTaskRunnable;

/**
 * CUPID配置数据更新定时任务
 */
public final class ConfigRefreshScheduler {
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1); // 线程池
    public final AtomicBoolean started = new AtomicBoolean(false);

    public int intervalMinutes = 53;

    public ConfigRefreshScheduler() {
        // A stored "csti" value replaces the default of 53 minutes, which is passed to
        // stringToInt2 as its first argument.
        final String intervalStr = PrefsStore.instance.getPrefString("csti", "cupid_private");
        if (!TextUtils.isEmpty(intervalStr)) {
            intervalMinutes = CupidUtils2.stringToInt2(intervalMinutes, intervalStr);
        }
    }

    public static volatile ConfigRefreshScheduler instance;

    public final void scheduleNext() {
        try {
            // An interval below 1 ends the refresh cycle, because nothing is scheduled.
            if (intervalMinutes < 1) { // 更新间隔
                return;
            }

            // The delay in seconds is the interval times 60, plus 0 to 59 taken from the elapsed
            // milliseconds, minus 25. For 53 minutes that gives 3155 to 3214 seconds.
            executor.schedule(new PbTaskRunnable(this, 1), (long) intervalMinutes * 60 + SystemClock.elapsedRealtime() % 60 - 25, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.logThrowable("next task", e);
        }
    }
}
