package apm.monitor2;

import java.util.ArrayList;

import app.events.KeyValueStore;

/**
 * Holds the listeners for slow main-thread messages. listeners must be non-null before any '<'
 * line arrives.
 */
public final class BlockMonitor extends KeyValueStore<MonitorConfig> {
    public interface BlockListener {
        void onBlock(long timeCost, long threadTimeCost);
    }
    public ArrayList<BlockListener> listeners;
    public StallMonitor sample;
    public BlockMonitor(MonitorConfig config) { super(config); }
}
