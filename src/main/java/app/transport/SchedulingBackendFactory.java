/*
 * Injection factory that builds a new JobWorkScheduler from the context, the event store and the
 * scheduler config on every get call.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import javax.inject.Provider;

import config.SchedulerConfigFactory;
import jobs.JobWorkScheduler;
import store.EventStore;

public final class SchedulingBackendFactory implements com.google.android.datatransport.runtime.dagger.internal.Factory {
    public final Provider<Context> contextProvider;
    public final Provider<EventStore> stateStoreProvider;
    public final SchedulerConfigFactory configFactory;

    public SchedulingBackendFactory(
            Provider<Context> contextProvider,
            Provider<EventStore> stateStoreProvider,
            SchedulerConfigFactory configFactory) {
        this.contextProvider = contextProvider;
        this.stateStoreProvider = stateStoreProvider;
        this.configFactory = configFactory;
    }

    @Override
    public final Object get() {
        // The config factory returns Object, so it is cast to SchedulerConfig; each call builds a
        // new work scheduler, not a shared one.
        return new JobWorkScheduler(
                contextProvider.get(), stateStoreProvider.get(), (SchedulerConfig) configFactory.get());
    }
}
