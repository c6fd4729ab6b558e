package lock;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The read-write lock shared by the IM session and message tasks.
 */
public final class LockHolder {
    public static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

    /** The same lock as LOCK. */
    public static final ReentrantReadWriteLock lock = LOCK;

    private LockHolder() {
    }
}
