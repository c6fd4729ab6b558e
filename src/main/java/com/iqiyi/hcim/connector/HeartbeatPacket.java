/*
 * Heartbeat packet whose bytes are a fixed three-byte array; getData returns that array itself and
 * toString shows it as hex.
 */
package com.iqiyi.hcim.connector;

import app.common.MessageIdGenerator;

/**
 * 心跳
 *
 */
public final class HeartbeatPacket extends Packet {
    public static final byte[] HEARTBEAT_BYTES = new byte[]{0x7, 0x0, 0x0};

    @Override
    public byte[] getData() {
        return HEARTBEAT_BYTES;
    }

    @Override
    public String getKey() {
        try {
            // The fixed bytes decoded as UTF-8 form the key; if decoding fails the empty string is
            // returned.
            return new String(HEARTBEAT_BYTES, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String toString() {
        return MessageIdGenerator.toHex(HEARTBEAT_BYTES);
    }
}
