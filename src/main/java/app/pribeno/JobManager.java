package app.pribeno;

import app.trace.NetworkJobExecutor;

/**
 * The APM trace's job executors: PribeNoCollector creates the three together on first use and
 * submits per-request entries to pribeNoExecutor and summaries to summaryExecutor.
 */
public final class JobManager {
    public static NetworkJobExecutor commonExecutor;
    public static NetworkJobExecutor pribeNoExecutor;
    public static NetworkJobExecutor summaryExecutor;
}
