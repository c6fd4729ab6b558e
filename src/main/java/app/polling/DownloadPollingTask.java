package app.polling;

public abstract class DownloadPollingTask<T> implements PollingTask<T> {
    /**
     * Never set in this class, so it starts false; unless a caller sets it before run(), every
     * target ends in onCancelled.
     */
    public volatile boolean running;
    /** How often onRepeatExecute may be retried; the subclass sets it before run(). */
    public long maxRetryCount;

    @Override
    public final void run() {
        T target = this.getTarget();
        if (!this.onPreExecute(target)) {
            if (!running) {
                onCancelled(target);
            } else {
                onPreExecuteError(target);
            }
            return;
        }
        // 只检查一次是否已完成
        if (running && 0L <= maxRetryCount) {
            onRepeatExecute(target);
        }
        if (running) {
            onPostExecute(target);
        } else {
            onCancelled(target);
        }
    }
}
