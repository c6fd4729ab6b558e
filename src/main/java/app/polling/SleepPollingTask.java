package app.polling;

public abstract class SleepPollingTask<T> implements PollingTask<T> {
    public volatile boolean running;

    /**
     * Starts true, so run() polls until onRepeatExecute is true or something else clears running.
     */
    public SleepPollingTask() {
        this.running = true;
    }

    @Override
    public final void run() {
        T target = this.getTarget();
        if (!this.onPreExecute(target)) {
            if (!this.running) {
                this.onCancelled(target);
            } else {
                this.onPreExecuteError(target);
            }
            return;
        }
        while (this.running && !this.onRepeatExecute(target)) {
            if (!this.running) {
                break;
            }
            this.sleepMillis0(this.getPollIntervalMs());
        }
        // Decided by running, not by onRepeatExecute, so a stop during polling reports onCancelled even
        // if the target had finished.
        if (this.running) {
            this.onPostExecute(target);
        } else {
            this.onCancelled(target);
        }
    }

    private void sleepMillis0(long remainingMs /*milliseconds*/) {
        long stepMs = 100L /*milliseconds*/;
        // Only whole steps are slept: 250 ms gives 2 steps (200 ms), and 99 ms or a negative value
        // gives none.
        long stepCount = Math.max(remainingMs, 0L) / stepMs;
        try {
            // Checking running before each step lets a stop cut the wait short within about one
            // step.
            for (int workIndex = 0; this.running && workIndex < stepCount; workIndex++) {
                Thread.sleep(stepMs);
            }
        } catch (InterruptedException interruption) {
            // Sleep 操作可以被打断
            Thread.currentThread().interrupt();
        }
    }
}
