/*
 * Contract for a WebSocket extension: produce a fresh copy, validate each frame, and describe
 * itself.
 */
package net.elvilio.extension;

import org.java_websocket.exceptions.InvalidDataException;

import net.elvilio.framing.FrameData;

public interface WebSocketExtension {
    DefaultWebSocketExtension copyInstance();

    void validateFrame(FrameData ele) throws InvalidDataException;

    String toString();
}
