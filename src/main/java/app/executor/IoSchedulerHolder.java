/*
 * Holds one shared IoScheduler, built when this class is first initialized.
 */
package app.executor;

public final class IoSchedulerHolder {
    public static final IoScheduler ioScheduler = new IoScheduler();
}
