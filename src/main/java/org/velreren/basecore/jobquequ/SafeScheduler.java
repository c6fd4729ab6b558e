package org.velreren.basecore.jobquequ;

/** The workers of JobManager's safe queue. */
public final class SafeScheduler extends ConsumerScheduler {
    public interface SafePoller extends Poller {
    }

    public SafeScheduler(JobConfig config, SafePoller poller) {
        super(config, poller, "JobManager-Safe");
    }
}
