/*
 * Builds a ConsumerScheduler that accepts only a PriorityPoller and passes it, with the config,
 * the label "JobManager-Priority".
 */
package org.velreren.basecore.jobquequ;

/** The workers of JobManager's priority queue. */
public final class PriorityScheduler extends ConsumerScheduler {
    public interface PriorityPoller extends Poller {
    }

    public PriorityScheduler(JobConfig config, PriorityPoller poller) {
        super(config, poller, "JobManager-Priority");
    }
}
