/*
 * Adds an event name, a value, a memory-monitor body and a monitor type to the ExtendedInfo report
 * fields.
 */
package report.stats;

import diagnostics.MemoryMonitor;
import ralsavan.lib.monitor.Monitor;

public final class MonitorEvent extends ExtendedInfo {
    public String eventName;
    public String eventValue;
    public MemoryMonitor eventBody;
    public Monitor.Type monitorType;

    public MonitorEvent() {
    }
}
