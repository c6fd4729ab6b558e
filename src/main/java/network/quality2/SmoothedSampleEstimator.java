/*
 * Keeps a log-space, geometric weighted average of positive samples. The average reads -1 until
 * the first sample arrives.
 */
package network.quality2;

public final class SmoothedSampleEstimator {
    public final double smoothingFactor;
    public double smoothedValue = -1.0d;
    public int sampleCount = 0;
    public final int window;

    public SmoothedSampleEstimator(double d) {
        this.smoothingFactor = d;
        this.window = d == 0.0d ? Integer.MAX_VALUE : (int) Math.ceil(1.0d / d);
    }

    public final void addSample(double d) {
        double d2 = this.smoothingFactor;
        double d3 = 1.0d - d2;
        int i = this.sampleCount;
        if (i > this.window) {
            this.smoothedValue = Math.exp((Math.log(d) * d2) + (d3 * Math.log(this.smoothedValue)));
        } else if (i > 0) {
            // Up to window samples, a new sample gets weight 1 − (1 − a)·i/(i + 1), after which it
            // gets weight a. With a = 0.05, window is 20 and the second sample gets weight 0.525.
            double d4 = (d3 * i) / (i + 1.0d);
            this.smoothedValue = Math.exp((Math.log(d) * (1.0d - d4)) + (Math.log(this.smoothedValue) * d4));
        } else {
            this.smoothedValue = d;
        }
        this.sampleCount++;
    }
}
