package app.polling;

public abstract class DownloadPollingTask<T> implements PollingTask<T> {
    /**
     * Never set in this class, so it starts false; unless a caller sets it before run(), every
     * target ends in onStopped.
     */
    public volatile boolean running;
    public long timeoutMs;

    @Override
    public final void run() {
        T target = this.getTarget();
        if (!this.isValid(target)) {
            if (!running) {
                onStopped(target);
            } else {
                onRejected(target);
            }
            return;
        }
        // 只检查一次是否已完成
        if (running && 0L <= timeoutMs) {
            isFinished(target);
        }
        if (running) {
            onCompleted(target);
        } else {
            onStopped(target);
        }
    }
}
