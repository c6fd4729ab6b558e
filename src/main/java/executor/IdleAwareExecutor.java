/*
 * Thread pool that lets a caller block until queued work drains. awaitIdle waits on mLock while
 * the pool is not marked idle and tasks remain queued. afterExecute marks the pool idle and wakes
 * all waiters when a task finishes with the queue empty. Both methods synchronize on mLock, so it
 * must be assigned before either runs.
 */
package executor;

import app.zaldaza.ExceptionUtils2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class IdleAwareExecutor extends ThreadPoolExecutor {
    public boolean idle;
    public Object mLock;

    public IdleAwareExecutor(int i6, int i7, long j6, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory) {
        super(i6, i7, j6, timeUnit, blockingQueue, threadFactory);
    }

    public final void awaitIdle() {
        synchronized (this.mLock) {
            if (!this.idle && getQueue().size() > 0) {
                try {
                    this.mLock.wait();
                } catch (InterruptedException e6) {
                    ExceptionUtils2.reportException(e6);
                    // The interrupt flag is set again after reporting, so code up the stack can
                    // still see the interruption.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public final void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        synchronized (this.mLock) {
            // The check runs under the same lock as awaitIdle's check-and-wait, so a waiter cannot
            // miss this notify between checking the queue and starting to wait.
            if (getQueue().size() == 0) {
                this.idle = true;
                this.mLock.notifyAll();
            }
        }
    }
}
