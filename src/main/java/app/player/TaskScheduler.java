package app.player;

/**
 * 调度器接口
 * 定义了在主线程队列和工作线程队列间投递与管理任务的行为。
 */
public interface TaskScheduler {

    /**
     * 将任务投递到主线程消息队列头部。
     */
    void postMainAtFront(Runnable runnable);

    /**
     * 从主线程消息队列中移除指定任务。
     * @param runnable 要移除的任务
     */
    void cancelMain(Runnable runnable);

    /**
     * 将任务投递到工作线程队列以立即执行。
     * @param runnable 要执行的任务
     */
    void postWork(Runnable runnable);

    /**
     * 将任务投递到主线程队列以立即执行。
     * @param runnable 要执行的任务
     */
    void postMain(Runnable runnable);

    /**
     * 清除主线程队列中等待执行的所有任务。
     */
    void clearMainQueue();

    /**
     * 从工作线程队列中移除指定任务。
     * @param runnable 要移除的任务
     */
    void cancelWork(Runnable runnable);

    /**
     * 清除工作线程队列中等待执行的所有任务。
     */
    void clearWorkQueue();

    /**
     * 将任务投递到主线程队列，延迟相应时间后执行。
     * @param runnable 要执行的任务
     * @param delayMillis 执行延迟时间（毫秒）
     */
    void postMainDelayed(Runnable runnable, long delayMillis);

    /**
     * 将任务投递到工作线程队列，延迟相应时间后执行。
     * @param runnable 要执行的任务
     * @param delayMillis 执行延迟时间（毫秒）
     */
    void postWorkDelayed(Runnable runnable, long delayMillis);
}
