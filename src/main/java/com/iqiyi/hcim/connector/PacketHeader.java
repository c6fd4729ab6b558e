/*
 * Serializes and parses the fixed 12-byte packet header: a magic byte, a 16-bit sequence, type,
 * flags, a 24-bit body length, status and three extra bytes. getData and parse mirror each other,
 * except that parse does not read the magic byte.
 */
package com.iqiyi.hcim.connector;

import app.common.ImLogger;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 数据头
 */
public final class PacketHeader extends Packet {
    static final byte MAGIC_NUMBER = 7;

    public int sequence;

    public byte type;

    public byte flags;

    public int bodyLength;

    public byte status;

    public byte[] extra;

    public static PacketHeader parse(byte[] data) {
        // Any other length, including an empty array, gives null instead of a header.
        if (data.length != 12) {
            return null;
        }

        ByteBuffer buffer = ByteBuffer.allocate(4);
        PacketHeader header = new PacketHeader();
        // Absolute puts leave the position at 0, so getInt reads 0, 0, data[1], data[2]
        // big-endian: 0x01 and 0x02 give sequence 258.
        buffer.put(2, data[1]);
        buffer.put(3, data[2]);
        header.sequence = buffer.getInt();
        buffer.clear();
        header.type = data[3];
        header.flags = data[4];
        // compute length from bytes 5, 6 and 7
        int length = ((data[5] << 16) & 0x00ff0000) |
                ((data[6] << 8) & 0x0000ff00) |
                ((data[7]) & 0x000000ff);
        buffer.clear();
        ImLogger.debug("Spell, bodyLength:" + length);
        header.bodyLength = length;
        header.status = data[8];
        header.extra = new byte[]{data[9], data[10], data[11]};

        return header;
    }

    @Override
    public byte[] getData() {
        byte[] data = new byte[12];

        try {
            // 最多发送16M主体数据
            byte[] clipped = ByteBuffer.allocate(4).putInt(sequence).array();
            data[0] = MAGIC_NUMBER;
            data[1] = clipped[2];
            data[2] = clipped[3];
            data[3] = type;
            data[4] = flags;

            clipped = ByteBuffer.allocate(4).putInt(bodyLength).array();
            data[5] = clipped[1];
            data[6] = clipped[2];
            data[7] = clipped[3];
            data[8] = status;
            // extra must hold at least three bytes; otherwise the exception is caught, and bytes 9
            // to 11 stay zero in the returned array.
            data[9] = extra[0];
            data[10] = extra[1];
            data[11] = extra[2];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public String getKey() {
        byte[] data = getData();
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String toString() {
        return Arrays.toString(getData());
    }

}
