/*
 * Callback for a received PayloadPacket, whose implementations may throw any exception back to the
 * caller.
 */
package com.iqiyi.hcim.connector;

public interface PacketListener {
    void onArcaneReceive(PayloadPacket packet) throws Exception;
}
