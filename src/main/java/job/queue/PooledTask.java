/*
 * Reusable wrapper that runs a Runnable under SafeRunnable's error handling and then returns
 * itself to a shared static pool, from which RunnableScheduler.enqueue takes tasks.
 */
package job.queue;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.LinkedList;

import org.velreren.basecore.jobquequ.AsyncJob;

public final class PooledTask extends SafeRunnable {

    /**
     * Shared free list; every access in these files locks on it, and the same lock also guards
     * jobMap updates in RunnableScheduler.
     */
    public static final LinkedList<PooledTask> pool = new LinkedList<>();

    public Runnable runnable;

    public AsyncJob job;

    public SparseArray<AsyncJob> jobMap;

    public String description;

    @Override
    public final void execute() {
        // The finally block recycles the task even when runnable throws; the exception still
        // reaches SafeRunnable.run, which logs it.
        try {
            runnable.run();
        } finally {
            recycle();
        }
    }

    public final void recycle() {
        synchronized (pool) {
            // Recycle task.
            if (runnable != null && jobMap != null) {
                // Removes this task's job under the same hash key bindJob used; description is
                // left as is and overwritten on the next enqueue.
                jobMap.remove(runnable.hashCode());
            }
            jobMap = null;
            runnable = null;
            job = null;
            pool.add(this);
        }
    }

    @NonNull
    @Override
    public final String toString() {
        return TextUtils.isEmpty(description) ? super.toString() : description;
    }

}
