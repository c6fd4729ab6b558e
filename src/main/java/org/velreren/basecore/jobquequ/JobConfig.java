package org.velreren.basecore.jobquequ;

/**
 * Worker settings of JobManager's schedulers: how many workers each queue keeps at least and at
 * most, and how long an idle worker waits for a job before it ends.
 */
public final class JobConfig {
    public final int minConsumerCount = 0;
    public final int maxConsumerCount = Math.max(2, Runtime.getRuntime().availableProcessors());
    public final int keepAliveSeconds = 30;
}
