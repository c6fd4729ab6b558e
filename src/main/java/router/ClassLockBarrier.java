/*
 * Returns only once the class lock can be taken, so callers wait for any thread holding it.
 */
package router;

/**
 * 获取并立即释放本类的类锁。
 */
public final class ClassLockBarrier {
    public static void barrier() {
        synchronized (ClassLockBarrier.class) {
            return;
        }
    }
}
