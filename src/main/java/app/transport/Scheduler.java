package app.transport;

import runtime.TransportContext;
import runtime.TransportEvent;

/**
 * DefaultScheduler returns before the event is stored.
 */
public interface Scheduler {
    /**
     * 调度一个事件
     *
     * @param transportContext 传输上下文
     * @param payload          要调度的事件
     */
    void schedule(final TransportContext transportContext, final TransportEvent payload);
}
