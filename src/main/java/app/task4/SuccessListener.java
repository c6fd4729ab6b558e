package app.task4;

/**
 * 任务成功监听接口
 */
public interface SuccessListener<TResult> {
    /**
     * Called when a task succeeds
     *
     * @param result The task's result
     */
    void onSuccess(TResult result);
}
