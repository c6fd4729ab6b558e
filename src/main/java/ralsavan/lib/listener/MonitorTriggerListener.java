/*
 * Callback that receives a monitor's type, its text report and that monitor's memory status.
 */
package ralsavan.lib.listener;

import diagnostics.MemoryMonitor;

import ralsavan.lib.monitor.Monitor;

public interface MonitorTriggerListener {
    enum Type {
        DEFAULT, USER
    }
    void onTrigger(Monitor.Type type, String report, MemoryMonitor status);
}
