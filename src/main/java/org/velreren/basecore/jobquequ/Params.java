package org.velreren.basecore.jobquequ;

/**
 * Settings a job is created with: its priority (higher runs first), a delay before it runs and an
 * optional tag that groups jobs.
 */
public class Params {
    public int priority;
    public long delayMs;
    public String jobTag;

    public Params(int priority) {
        this.priority = priority;
    }

    public Params delayInMs(long delayMs) {
        this.delayMs = delayMs;
        return this;
    }

    public Params setJobTag(String jobTag) {
        this.jobTag = jobTag;
        return this;
    }
}
