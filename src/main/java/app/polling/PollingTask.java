package app.polling;

/**
 * 轮询任务接口
 * <p>
 * 功能: 轮询任务接口, 定义轮询任务的生命周期
 * <p>
 * 任务流程:
 * <ol>
 *     <li>获取目标并判断任务是否有效</li>
 *     <li>无效时, 按任务是否仍在运行回调停止或拒绝</li>
 *     <li>有效时判断任务是否已完成</li>
 *     <li>结束后, 按任务是否仍在运行回调完成或停止</li>
 * </ol>
 *
 * @param <T> 轮询任务的目标参数
 * @see DownloadPollingTask
 * @see SleepPollingTask
 */
public interface PollingTask<T> extends Runnable {
    void onCancelled(T target);

    void onPostExecute(T target);

    void onPreExecuteError(T target);

    boolean onRepeatExecute(T target);

    T getTarget();

    boolean onPreExecute(T target);

    /**
     * Pause between onRepeatExecute checks. SleepPollingTask waits it in whole 100 ms steps, so values
     * under 100 mean no wait.
     */
    long getPollIntervalMs();
}
