/*
 * Posts Runnables to a job queue under a fixed tag, wrapping each in a pooled PooledTask, and
 * keeps a map from each runnable's hash code to its AsyncJob while the task is pending. enqueue
 * takes a task from the pool or makes one, posts it, then bindJob records the job; the task
 * removes its entry when it recycles.
 */
package job.queue;

import android.util.SparseArray;

import java.util.LinkedList;

import app.card.context.CardContext;
import dispatch.TaskDispatcher;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.basecore.jobquequ.JobManagerUtils;

public class RunnableScheduler implements TaskDispatcher {

    public final String tag;
    /**
     * Keyed by Runnable.hashCode(), so two runnables with equal hashes share one slot and the
     * later job replaces the earlier.
     */
    public final SparseArray<AsyncJob> jobMap = new SparseArray<>();

    public RunnableScheduler(String tag) {
        this.tag = tag;
    }

    public final void enqueue(Runnable runnable) {
        ResourceIdCache config = CardContext.config;
        LinkedList<PooledTask> pool = PooledTask.pool;
        PooledTask runnable2;
        synchronized (pool) {
            if (pool.size() > 0) {
                runnable2 = pool.poll();
            } else {
                runnable2 = new PooledTask();
            }
        }
        runnable2.runnable = runnable;
        // description feeds PooledTask.toString, so the queued task shows the wrapped runnable's
        // text.
        runnable2.description = runnable.toString();
        bindJob(runnable2, JobManagerUtils.postRunnable(runnable2, tag));
    }

    /**
     * Any exception while binding is caught, so enqueue returns normally even if the job is not
     * recorded.
     */
    public final void bindJob(PooledTask task, AsyncJob job) {
        try {
            task.job = job;
            SparseArray<AsyncJob> jobMap = this.jobMap;
            synchronized (PooledTask.pool) {
                Runnable runnable = task.runnable;
                // Jobs are keyed by the runnable's hash so the task can drop its entry when recycled.
                if (runnable != null && task.job != null) {
                    task.jobMap = jobMap;
                    jobMap.put(runnable.hashCode(), task.job);
                }
            }
        } catch (Exception e) {
            ResourceIdCache config = CardContext.config;
        }
    }
}
