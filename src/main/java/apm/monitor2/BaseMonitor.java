/*
 * Shared state for a repeating sampler: the task, its config, the repeat interval and a running
 * flag.
 */
package apm.monitor2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseMonitor {
    /** 采样任务 */
    public Sampler sampler;

    public MonitorConfig config;
    public long delayMillis;    //循环采样的间隔
    public AtomicBoolean running;
}
