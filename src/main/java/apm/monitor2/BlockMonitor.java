/*
 * Couples a monitor config with the listeners that LooperPrinter notifies on a slow message, and
 * with the StallMonitor whose sampler it starts and stops.
 */
package apm.monitor2;

import java.util.ArrayList;

public final class BlockMonitor {
    public interface BlockListener {
        void onBlock(long timeCost, long threadTimeCost);
    }
    public ArrayList<BlockListener> listeners;
    public StallMonitor sample;
    public final MonitorConfig value;
    public BlockMonitor(MonitorConfig config) { this.value = config; }
}
