/*
 * Runnable that handles one scheduled event: it looks up the context's backend by name, lets the
 * backend decorate the event, then runs a PersistEventTask through the guard runner. Each failure
 * is logged and not rethrown, so the executor thread goes on running.
 */
package app.transport;

import transport.backend.TransportBackend;

import java.util.logging.Logger;

import runtime.TransportContext;
import runtime.TransportEvent;

public final class DispatchTask implements Runnable {
    public final TransportContext transportContext;
    public final DefaultScheduler scheduler;
    public final TransportEvent event;

    public DispatchTask(DefaultScheduler scheduler, TransportContext transportContext, TransportEvent event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final void run() {
        DefaultScheduler scheduler = this.scheduler;
        TransportContext transportContext = this.transportContext;
        String backendName = transportContext.backendName;
        TransportEvent payload = this.event;

        Logger logger = DefaultScheduler.logger;
        try {
            // When no backend is registered under the name, the event is logged and dropped before
            // anything is persisted.
            TransportBackend backend = scheduler.uploader.get(backendName);
            if (backend == null) {
                String message = "Transport backend '" + backendName + "' is not registered";
                logger.warning(message);
                new IllegalArgumentException(message);
                return;
            }
            // The decorated event, not the original, is what gets stored.
            payload = backend.decorate(payload);
            TransportEvent finalPayload = payload;
            scheduler.guard.runTask(new PersistEventTask(scheduler, transportContext, finalPayload));
        } catch (Exception e) {
            logger.warning(
                    "Error scheduling event " + e.getMessage());
        }
    }
}
