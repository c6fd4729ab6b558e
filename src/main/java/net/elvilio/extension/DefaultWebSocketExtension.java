/*
 * A WebSocket extension that changes nothing and rejects any frame with a reserved bit set. All
 * instances are interchangeable, because equality, hash and name depend only on the class.
 */
package net.elvilio.extension;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.InvalidFrameException;

import net.elvilio.framing.FrameData;

public final class DefaultWebSocketExtension implements WebSocketExtension {

    @Override
    public final DefaultWebSocketExtension copyInstance() {
        return new DefaultWebSocketExtension();
    }

    @Override
    public final void validateFrame(FrameData ele) throws InvalidDataException {
        // Any one of RSV1 to RSV3 being set fails the frame, and the message lists all three bits.
        if(ele.rsv1 || ele.rsv2 || ele.rsv3) throw new InvalidFrameException("bad rsv " + "RSV1: " + ele.rsv1 + " RSV2: " + ele.rsv2 + " RSV3: " + ele.rsv3);
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || o != null && DefaultWebSocketExtension.class == o.getClass();
    }

    @Override
    public final int hashCode() {
        return DefaultWebSocketExtension.class.hashCode();
    }

    @Override
    public final String toString() {
        return DefaultWebSocketExtension.class.getSimpleName();
    }
}
