/*
 * Buffers outgoing connector bytes. writePacket sends a packet's serialized bytes, and writeText
 * sends a UTF-8 string, framing it with a 12-byte PacketHeader when encrypted is true. Both
 * methods log the number of bytes sent, and they print and swallow any exception.
 */
package com.iqiyi.hcim.connector;

import android.util.Log;

import app.common.MessageIdGenerator;

import com.iqiyi.hcim.utils.encode.SensitiveUserChecker;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

public final class ConnectorOutputStream extends BufferedOutputStream {

    /**
     * Switches writeText between raw UTF-8 and header-framed output; writePacket does not read it.
     */
    public boolean encrypted;

    public ConnectorOutputStream(OutputStream out) {
        super(out);
    }

    public final void writePacket(Packet packet) {
        try {
            byte[] bytes = packet.getData();
            if (packet instanceof PayloadPacket) {
                PayloadPacket payload = (PayloadPacket) packet;
            }
            // Goes into the BufferedOutputStream buffer, and reaches the underlying stream only
            // when the buffer fills or the stream is flushed.
            write(bytes);
            Log.i("CONNECTOR", "Sent(" + bytes.length + "): " + packet.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("CharsetObjectCanBeUsed")
    public final void writeText(String text) {
        try {
            byte[] bytes = text.getBytes("UTF-8");

            if (encrypted) {
                PacketHeader header = new PacketHeader();
                header.sequence = 1;
                header.type = (byte) 0;
                header.flags = 2;
                header.bodyLength = text.length();  // it will be changed below
                header.status = 0;
                byte[] md5 = SensitiveUserChecker.computeMd5(text.getBytes());
                if (md5 != null) {
                    // The last three bytes of the digest, indices 13 to 15, become the header's
                    // extra field.
                    header.extra = Arrays.copyOfRange(md5, 13, 16);
                }
                // A byte count, not a character count: "héllo" has 5 characters but 6 UTF-8 bytes,
                // so the header carries 6.
                header.bodyLength = bytes.length;
                bytes = MessageIdGenerator.pack(header.getData(), bytes);
            }

            write(bytes);
            Log.i("CONNECTOR", "Sent(" + bytes.length + "): " + MessageIdGenerator.toHex(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
