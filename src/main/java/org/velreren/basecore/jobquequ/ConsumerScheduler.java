package org.velreren.basecore.jobquequ;

import android.os.Process;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The workers of one JobManager queue. A worker takes jobs through the poller, runs each with the
 * job's thread priority, then has JobManager remove it (which frees its run group). A worker that
 * waits keepAliveSeconds without a job ends unless fewer than minConsumerCount would be left.
 */
public abstract class ConsumerScheduler {
    /** A queue's poll: the next job, waiting at most secondsLimit seconds; null when none came. */
    public interface Poller {
        JobEntry poll(int secondsLimit);
    }

    /** Running jobs by "<id>_t" (persistent) or "<id>_f". */
    public final ConcurrentHashMap<String, JobEntry> runningJobs = new ConcurrentHashMap<>();
    private final JobConfig config;
    private final Poller poller;
    private final String name;
    private int activeConsumers;
    private int idleConsumers;

    protected ConsumerScheduler(JobConfig config, Poller poller, String name) {
        this.config = config;
        this.poller = poller;
        this.name = name;
    }

    /**
     * Whether another worker is needed: below the minimum, or (asked from outside a worker) no
     * worker waits for a job and the maximum is not reached. A worker asking counts itself out and
     * ends when none is needed. With addIfNeeded a needed worker is started.
     */
    public synchronized boolean wakeUp(boolean inConsumerThread, boolean addIfNeeded) {
        int consumers = activeConsumers - (inConsumerThread ? 1 : 0);
        boolean needed = consumers < config.minConsumerCount
                || (!inConsumerThread && idleConsumers == 0 && consumers < config.maxConsumerCount);
        if (needed && addIfNeeded) {
            activeConsumers++;
            new Thread(this::consume, name + "-" + activeConsumers).start();
        } else if (!needed && inConsumerThread) {
            activeConsumers--;
        }
        return needed;
    }

    private synchronized void setIdle(boolean idle) {
        idleConsumers += idle ? 1 : -1;
    }

    private void consume() {
        while (true) {
            setIdle(true);
            JobEntry entry = poller.poll(config.keepAliveSeconds);
            setIdle(false);
            if (entry == null) {
                if (!wakeUp(true, false)) {
                    return;
                }
                continue;
            }
            // More jobs may be waiting: let another worker take them while this one runs.
            wakeUp(false, true);
            String key = entry.id + (entry.job.isPersistent() ? "_t" : "_f");
            runningJobs.put(key, entry);
            try {
                Process.setThreadPriority(entry.job.getThreadPriority());
                entry.job.run();
            } catch (RuntimeException e) {
                JobLog.logException(e, "job %s failed", entry.id);
            } finally {
                runningJobs.remove(key);
                JobManager.JobManagerHolder.INSTANCE.removeJob(entry);
            }
        }
    }
}
