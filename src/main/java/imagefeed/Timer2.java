/*
 * Millisecond stopwatch: stop adds the span since startTime to totalTime, e.g. 5,000 for 1,000 to
 * 6,000, and clears startTime.
 */
package imagefeed;

public final class Timer2 {

    public long startTime;

    public long totalTime;

    public final void stop() {
        if (this.startTime > 0L) {
            final long calc = System.currentTimeMillis() - this.startTime;
            if (calc > 0L && calc < 3600000L) {
                // 只累加大于 0 且不超过一小时的时长
                this.totalTime += calc;
            }
        }

        // 重置开始时间
        this.startTime = 0L;
    }
}
