/*
 * A complete packet made of a PacketHeader and body bytes. getData joins the header's 12 bytes
 * with the body through MessageIdGenerator.pack and returns an empty array if that fails. getKey
 * and toString are both derived from those same bytes.
 */
package com.iqiyi.hcim.connector;

import app.common.MessageIdGenerator;

/**
 * 协议数据包
 *
 */
public final class PayloadPacket extends Packet {
    /**
     * 数据头，数据包长度固定为12 bytes，包括
     * Magic Number 1byte
     * PacketSequence 2bytes
     * PacketType 1byte
     * Flags 1byte
     * BodyLength 3bytes
     * Status 1byte
     * Extra 3bytes
     */
    public final PacketHeader header;

    /**
     * Kept exactly as passed in, with no check against header.bodyLength.
     */
    public final byte[] body;

    /**
     * The constructor leaves both timing fields at zero.
     */
    public long sendTime;
    public long receiveTime;

    public PayloadPacket(PacketHeader header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public byte[] getData() {
        try {
            return MessageIdGenerator.pack(header.getData(), body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    @Override
    public String getKey() {
        // Decoded with the platform default charset, unlike the UTF-8 keys of PacketHeader and
        // HeartbeatPacket.
        return new String(getData());
    }

    @Override
    public String toString() {
        return MessageIdGenerator.toHex(getData());
    }
}
