package app.task3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The Android side of the task executors: the bounds of the background pool (by CPU count) and
 * an executor that runs on the main thread.
 */
public final class PlatformExecutors {

    public static final PlatformExecutors INSTANCE = new PlatformExecutors();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int MIN_THREAD_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_THREAD_POOL_SIZE = CPU_COUNT * 2 + 1;

    public final PlatformExecutor platformExecutor = new PlatformExecutor();

    private PlatformExecutors() {
    }

    /** Runs each command on the main thread. */
    public static final class PlatformExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
