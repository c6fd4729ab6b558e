/*
 * Injection factory that builds a new DefaultScheduler from its providers on each get call. The
 * WorkScheduler comes from a SchedulingBackendFactory, so every scheduler it builds gets its own
 * newly built work scheduler.
 */
package app.transport;

import jobs.WorkScheduler;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import transport.backend.BackendRegistry;
import store.EventStore;

import worker.WorkerTaskRunner;

public final class DefaultSchedulerFactory implements com.google.android.datatransport.runtime.dagger.internal.Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<BackendRegistry> uploaderProvider;
    /**
     * Kept as the concrete factory rather than a Provider; its get returns Object, which is why
     * the result is cast.
     */
    public final SchedulingBackendFactory backendFactory;
    public final Provider<EventStore> stateStoreProvider;
    public final Provider<WorkerTaskRunner> guardProvider;

    public DefaultSchedulerFactory(
            Provider<Executor> executor,
            Provider<BackendRegistry> uploaderProvider,
            SchedulingBackendFactory backendFactory,
            Provider<EventStore> stateStoreProvider,
            Provider<WorkerTaskRunner> guardProvider) {
        this.executorProvider = executor;
        this.uploaderProvider = uploaderProvider;
        this.backendFactory = backendFactory;
        this.stateStoreProvider = stateStoreProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public final Object get() {
        // Each call asks every provider again, so instances are shared only when those providers
        // reuse them.
        return new DefaultScheduler(
                executorProvider.get(),
                uploaderProvider.get(),
                (WorkScheduler) backendFactory.get(),
                stateStoreProvider.get(),
                guardProvider.get());
    }
}
