/*
 * Holds one shared SingleScheduler, built when this class is first initialized.
 */
package app.executor;

public final class SingleSchedulerHolder {
    public static final SingleScheduler singleScheduler = new SingleScheduler();
}
