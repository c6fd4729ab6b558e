/*
 * Holds the events list and extras bytes as one value. equals and hashCode treat the list by its
 * own equals and the array by content, so two requests with matching bytes compare and hash equal.
 * The no-argument constructor always throws.
 */
package transport.backend;

import java.util.ArrayList;
import java.util.Arrays;

public final class BackendRequest {
    public final ArrayList events;
    public final byte[] extras;

    public BackendRequest(ArrayList events, byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BackendRequest) {
            BackendRequest other = (BackendRequest) o;
            return events.equals(other.events) && Arrays.equals(extras, other.extras);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (events.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(extras);
    }

    @Override
    public final String toString() {
        return "BackendRequest{events=" + events + ", extras=" + Arrays.toString(extras) + "}";
    }

    public BackendRequest() {
        throw null;
    }
}
