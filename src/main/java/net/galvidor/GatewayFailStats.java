/*
 * Gateway stats that report fail rates under 0.3 as zero: 0.25 reads as 0, while 0.4 stays 0.4.
 */
package net.galvidor;

public final class GatewayFailStats extends FailRateStats {
    public GatewayFailStats(int priority, String name) {
        super(priority, name);
    }

    @Override
    public final float getFailRate() {
        if (failRate < 0.3f) {
            return 0;
        }
        return failRate;
    }
}
