package app.share;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs account and share work off the main thread, at once or after a delay, and posts delayed
 * work to the main thread.
 */
public final class GroupTaskRequestUtils {
    private static final ScheduledExecutorService backgroundExecutor = Executors.newScheduledThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInBackground(Runnable task) {
        if (task != null) {
            backgroundExecutor.execute(task);
        }
    }

    public static void execute(Runnable task) {
        runInBackground(task);
    }

    public static void runInBackgroundDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            backgroundExecutor.schedule(task, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs task on the main thread after delayMillis.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            mainHandler.postDelayed(task, delayMillis);
        }
    }

    /**
     * The calendar day of date, as yyyy-MM-dd.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
