package app.task4;

/**
 * 任务异常监听接口
 */
public interface FailureListener {
    /**
     * Called when a task fails
     *
     * @param e The exception raised while executing the task
     */
    void onFailure(Exception e);
}
