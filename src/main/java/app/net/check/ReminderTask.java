package app.net.check;

/**
 * An abstract class of reminder which needs to be scheduled.
 */
public abstract class ReminderTask {

    public final String appName;
    public final String packageName;
    public final int priority;

    /**
     * Counts the runs where execute returned true. The scheduler re-queues a task while priority
     * minus index stays above zero, so priority caps the number of runs.
     */
    public int index = 0;
    /**
     * ReminderScheduler.addTask overwrites this value, and it is overwritten again after each run.
     */
    public int delayMillis = 60_000;
    public String deeplink;

    public ReminderTask(String appName, String packageName, int priority) {
        this.appName = appName;
        this.packageName = packageName;
        this.priority = priority;
    }

    /**
     * @return true if the task did its work and counts as one run
     */
    public abstract boolean execute();

    @Override
    public final String toString() {
        return "ReminderTask{" +
                "mIndex=" + index +
                ", mAppName='" + appName + '\'' +
                ", mPackageName='" + packageName + '\'' +
                '}';
    }
}
