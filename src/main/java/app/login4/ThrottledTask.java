package app.login4;

import android.os.SystemClock;

public abstract class ThrottledTask<UI> {
    public long delay;
    public int taskId;

    /**
     * The int argument is not passed on; this always builds a task with no delay.
     */
    public ThrottledTask(int i) {
        this(0L);
    }

    public void onStart2(){}

    /**
     * A non-positive value leaves delay at 0 and startTime unset, so run always executes.
     */
    public ThrottledTask(long j) {
        this.taskId = -1;
        if (j > 0) {
            this.delay = j;
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public long startTime;

    /**
     * Set to 1 when the action waits for the login page to close: the login success then only
     * moves it to 2, and the page runs onLoginSuccess when it finishes.
     */
    public int togetherState;

    /** The login this task waited for succeeded: its action runs now. */
    public void onLoginSuccess() {
        run();
    }

    // Without a delay the task always runs; with one it runs only while the delay since creation has not passed.
    public final void run() {
        long j = this.delay;
        if (j > 0) {
            if (SystemClock.elapsedRealtime() - this.startTime < j) {
                execute();
                return;
            }
            return;
        }
        execute();
    }

    public abstract void execute();
}
