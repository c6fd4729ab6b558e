/*
 * Builds a TransportBackend from the given CreationContext.
 */
package transport.backend;

public interface BackendFactory {
    TransportBackend create(CreationContext creationContext);
}
