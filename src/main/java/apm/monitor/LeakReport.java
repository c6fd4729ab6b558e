/*
 * Immutable record pairing a trigger type with its message text and memory snapshot, queued by
 * LeakTriggerListener.
 */
package apm.monitor;

import ralsavan.lib.monitor.Monitor;

import diagnostics.MemoryMonitor;

public final class LeakReport {

    public final String message;
    public final Monitor.Type type;
    public final MemoryMonitor data;

    public LeakReport(Monitor.Type type, String message, MemoryMonitor data) {
        this.message = message;
        this.type = type;
        this.data = data;
    }

}
