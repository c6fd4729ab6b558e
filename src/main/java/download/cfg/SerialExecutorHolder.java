package download.cfg;

import java.util.concurrent.Executor;

/**
 * Holds the single-thread executor that DownloadContextHolder.initCube creates lazily, under a
 * lock on this class, so that cube load tasks run one at a time.
 */
public final class SerialExecutorHolder {
    public static Executor executor;
}
