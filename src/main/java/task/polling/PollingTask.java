/*
 * Runs a polling job on whatever thread executes it. prepare builds a value and needsWaiting
 * decides whether to poll; if so, isReady is checked about once a second until it passes or
 * running is cleared from another thread. Exactly one of onError, onComplete or onCancel ends each
 * run.
 */
package task.polling;

public abstract class PollingTask<T> implements Runnable {

    public volatile boolean running = true;

    @Override
    public final void run() {
        final T prepared = prepare();
        final boolean needsWaiting = needsWaiting(prepared);

        // When no polling is needed, a task that is still running reports onError and a cancelled
        // one reports onCancel.
        if (!needsWaiting) {
            if (running) {
                onError(prepared);
            } else {
                onCancel(prepared);
            }
            return;
        }

        while (running && !isReady(prepared)) {
            try {
                // 设置轮询间隔为1000ms，即1秒
                final long timeToWait = 1000L;
                // 分段睡眠，以便及时响应取消
                final long times = Math.max(timeToWait, 0L) / 100L;
                // 1000 / 100 gives 10 sleeps of 100 ms, so clearing running is noticed within
                // about 100 ms instead of a full second.
                for (int i = 0; running && i < times; i++) {
                    Thread.sleep(100L);
                }
            } catch (InterruptedException e) {
                // Re-sets the interrupt flag; only running and isReady end the loop.
                Thread.currentThread().interrupt();
            }
        }

        if (running) {
            onComplete(prepared);
        } else {
            onCancel(prepared);
        }
    }

    /**
     * 判断轮询是否准备就绪
     */
    public abstract boolean isReady(final T prepared);

    /**
     * 准备资源和条件
     */
    public abstract T prepare();

    /**
     * 是否需要等待（轮询）
     */
    public abstract boolean needsWaiting(final T prepared);

    /**
     * 轮询已经准备就绪
     */
    public abstract void onComplete(final T prepared);

    /**
     * 轮询被取消
     */
    public abstract void onCancel(final T prepared);

    /**
     * 无需轮询时调用
     */
    public abstract void onError(final T prepared);
}
