package dispatch;

/**
 * Takes runnables to run off the caller's thread (job.queue.RunnableScheduler posts them under
 * its tag).
 */
public interface TaskDispatcher {
    void enqueue(Runnable runnable);
}
