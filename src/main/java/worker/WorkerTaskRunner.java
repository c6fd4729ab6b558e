/*
 * Runs a Task that returns a value and hands back its result. It is meant for worker threads only.
 */
package worker;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface WorkerTaskRunner {

    public interface Task<T> {
        public T execute();
    }

    public <T> T runTask(Task<T> task);
}
