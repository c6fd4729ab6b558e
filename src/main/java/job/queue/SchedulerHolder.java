/*
 * Two shared scheduler slots, volatile so writes are seen across threads.
 */
package job.queue;

public final class SchedulerHolder {

    public static volatile RunnableScheduler cardBroadcastHandler;

    public static volatile RunnableScheduler networkWatcherHandler;

}
