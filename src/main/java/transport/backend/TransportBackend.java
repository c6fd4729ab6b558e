/*
 * Backend contract: send a BackendRequest, and decorate an Event.
 */
package transport.backend;

import event.Event;

public interface TransportBackend {
    com.google.android.datatransport.runtime.backends.a_2 send(BackendRequest backendRequest);

    Event decorate(Event event);
}
