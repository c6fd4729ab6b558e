/*
 * Per-policy failure statistics: a 10-slot byte ring buffer of recent outcomes, a cursor, a sample
 * count and a cached fail rate that starts at 1. updateFailRate averages the recorded samples.
 * compareTo orders stats by getFailRate, so subclasses can change the ordering by overriding that
 * method.
 */
package net.galvidor;

import org.velreren.net.NetLog;

public class FailRateStats implements Comparable<FailRateStats> {
    public final String name;
    public final int priority;
    public float failRate;

    public final byte[] history;
    public int cursor = 0;
    public int sampleCount = 0;

    public FailRateStats(int priority, String name) {
        this.failRate = 1;
        this.name = name;
        this.priority = priority;
        this.history = new byte[10];
    }

    @Override
    public final int compareTo(FailRateStats another) {
        if (this.getFailRate() < another.getFailRate()) {
            return -1;
        } else if (this.getFailRate() > another.getFailRate()) {
            return 1;
        } else {
            // Equal rates fall back to priority, so the lower priority value sorts first.
            return this.priority - another.priority;
        }
    }

    public float getFailRate() {
        return failRate;
    }

    // Fail rate over the most recent samples in the ring buffer
    public final void updateFailRate() {
        // Below 4 samples the previous rate is kept, so a fresh stats object stays at 1.
        if (sampleCount < 4) {
            return;
        }
        float sum = 0f;
        for (int i = 1; i <= sampleCount; i++) {
            // Walks backwards from the slot before cursor; e.g. cursor 2, length 10 and i 3 give
            // index 9.
            int index = (cursor - i + history.length) % history.length;
            sum += history[index];
        }
        this.failRate = sum * 1f / sampleCount;
        NetLog.e("%s fail rate : %f, sum : %f, total : %d", name, failRate, sum, sampleCount);
    }

    @Override
    public final String toString() {
        return new StringBuffer().append("failRate = ")
                .append(this.getFailRate()).append(";").append("priority = ").append(this.priority).toString();
    }
}
