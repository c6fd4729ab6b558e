/*
 * Worker task that saves one event for its transport context, then asks the work scheduler to
 * schedule upload work for that context. Saving comes first, so the scheduled work can find the
 * stored event.
 */
package app.transport;

import runtime.BaseEvent;
import runtime.TransportContext;

import store.EventStore;

import worker.WorkerTaskRunner;

public final class PersistEventTask implements WorkerTaskRunner.Task {
    public final TransportContext transportContext;
    public final BaseEvent event;
    public final DefaultScheduler scheduler;

    public PersistEventTask(DefaultScheduler scheduler, TransportContext transportContext, BaseEvent event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final Object execute() {
        BaseEvent payload = event;
        DefaultScheduler scheduler = this.scheduler;
        EventStore stateStore = scheduler.stateStore;
        TransportContext originalContext = transportContext;
        stateStore.persist(originalContext, payload);
        // 保存后为该上下文调度任务
        scheduler.storage.schedule(transportContext, 1);
        // There is no result to report, so the guard runner gets null.
        return null;
    }
}
