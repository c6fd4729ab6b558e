package org.velreren.basecore.jobquequ;

/**
 * A job as a queue holds it: the id the queue gave it (null until inserted), its priority and run
 * group, how often it was polled, when it was created and when it may run (System.nanoTime;
 * Long.MIN_VALUE when it was not delayed).
 */
public final class JobEntry {
    public Long id;
    public int priority;
    public String groupId;
    public int runCount;
    public long createdNs;
    public long delayUntilNs;
    public BaseJob job;

    @Override
    public String toString() {
        return "JobEntry[" + id + " " + job + "]";
    }
}
