/*
 * Looks up a TransportBackend by name; get is marked nullable.
 */
package transport.backend;

import androidx.annotation.Nullable;

public interface BackendRegistry {
    @Nullable
    TransportBackend get(String str);
}
