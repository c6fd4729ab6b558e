/*
 * Implements Scheduler by passing every event to an executor as a DispatchTask, which picks a
 * backend, decorates the event, then persists it through the guard runner and schedules upload
 * work for its context. The fields are the shared state those tasks read.
 */
package app.transport;

import runtime.TransportContext;
import runtime.TransportEvent;
import runtime.TransportRuntime;

import jobs.WorkScheduler;

import worker.WorkerTaskRunner;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import transport.backend.BackendRegistry;
import store.EventStore;

public final class DefaultScheduler implements Scheduler {
    /**
     * Logger named after TransportRuntime; DispatchTask writes its warnings through this shared
     * field.
     */
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    // 按后端名称查找 TransportBackend
    public final BackendRegistry uploader;
    public final Executor executor;
    public final EventStore stateStore;
    public final WorkScheduler storage;
    public final WorkerTaskRunner guard;

    public DefaultScheduler(
            Executor executor,
            BackendRegistry uploader,
            WorkScheduler storage,
            EventStore stateStore,
            WorkerTaskRunner guard) {
        this.executor = executor;
        this.uploader = uploader;
        this.storage = storage;
        this.stateStore = stateStore;
        this.guard = guard;
    }

    @Override
    public final void schedule(
            final TransportContext transportContext,
            final TransportEvent event) {
        // Returns at once; backend lookup, persistence and scheduling all happen later on the
        // executor thread.
        executor.execute(new DispatchTask(this, transportContext, event));
    }
}
