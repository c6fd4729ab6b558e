/*
 * Holds one shared TrackingScheduler, built when this class is first initialized.
 */
package app.executor;

public final class TrackingSchedulerHolder {
    public static final TrackingScheduler trackingScheduler = new TrackingScheduler();
}
