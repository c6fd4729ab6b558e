/*
 * Reads a framed byte stream from the connection's input on a background task, reassembles packets
 * that span several reads, checks each body against a checksum in its header and hands valid
 * packets to per-type handlers and to a dispatch runnable. startup submits the reader loop, which
 * walks a byte-level state machine from start byte through header flag, header and body states and
 * back. A token shared between the loop and startup lets a newer reader make the older one stop.
 * shutdown notifies listeners, marks the reader closed and cancels and closes the stream, so the
 * reader's error path no longer closes the connection. Type-3 bodies are decoded as protobuf
 * envelopes and offered to the connection's matching queues.
 */
package im.nexus

import android.text.TextUtils
import android.util.Log
import com.google.protobuf.nano.MessageNano
import com.iqiyi.hcim.connector.PacketHeader
import com.iqiyi.hcim.connector.PayloadPacket
import com.iqiyi.hcim.connector.StreamParser.Event
import com.iqiyi.hcim.core.im.DispatchRunnable
import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.hcim.utils.encode.SensitiveUserChecker
import com.iqiyi.nexus.NexusConnection
import app.common.ImLogger
import app.common.MessageIdGenerator
import proto.Envelope
import java.io.BufferedInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.SocketException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

class NexusReader {
    /**
     * Must be set before startup runs or a packet arrives, since the reader's error path and
     * dispatchPacket dereference it with !!.
     */
    var connection: NexusConnection? = null
    /**
     * Stream the reader loop reads from; it has to be assigned before startup, and shutdown closes
     * it.
     */
    var input: BufferedInputStream? = null
    var executor: ExecutorService? = null
    /**
     * Written by shutdown and read from the reader task's error handler, hence volatile.
     */
    @Volatile
    var closed: Boolean = false

    /**
     * Holds a single shared reader that is built and logged the first time the holder is accessed.
     */
    object NexusReaderHolder {
        val INSTANCE: NexusReader = NexusReader().also { ImLogger.debug(TAG, "init") }
    }



    var readerThread: Future<*>? = null
    /**
     * Updated for every byte seen while waiting for a start byte, then copied into each packet's
     * sendTime.
     */
    var lastReceiveTime: Long = 0
    var readerToken: Int = 0

    /**
     * Synchronized so two startup calls cannot both submit a reader before either stores its
     * future.
     */
    @Synchronized
    fun startup() {
        ImLogger.debug(TAG, "startup")
        if (readerThread != null) {
            ImLogger.debug(TAG, "startup, readerFuture cancel")
            // Cancelling with interruption stops the previous future; the token change below also
            // ends its loop at its next pass.
            readerThread!!.cancel(true)
        }
        if (executor == null) {
            executor = HCSDK.executor
        }
        readerThread = executor!!.submit(object : Runnable {
            override fun run() {
                // Each submitted reader gets its own token; an older reader stops once the token changes.
                readerToken = hashCode()
                ImLogger.debug(TAG, "startup, submit runCode: $readerToken")
                // Local copy of this reader's token; the loop keeps running only while the shared
                // field still equals it.
                val readerToken = this@NexusReader.readerToken
                try {
                    var state = Event.VOID_BYTE
                    // Each read fills at most 102400 bytes; only the first readLength bytes are
                    // copied out and parsed.
                    var buf = ByteArray(102400)
                    var readLength = 0

                    var headerFlag: ByteArray? = null
                    var headerBuf: ByteArray? = null
                    var headerIndex = 0
                    var header: PacketHeader? = null

                    var bodyBufRemain: ByteArray? = null
                    var bodyRemainLength = 0

                    while (readerToken == this@NexusReader.readerToken) {
                        readLength = input!!.read(buf)

                        if (readLength == -1) {
                            // End of stream leaves readLength at -1, which the check after the
                            // loop turns into a SocketException.
                            break
                        }

                        val currentBuf = buf.copyOfRange(0, readLength)

                        var index = -1

                        // The index is pre-incremented, so body states set it to the last byte
                        // they consumed and the next pass starts just after it.
                        while (++index < readLength) {
                            val byteIndex = currentBuf[index]
                            when (state) {
                                Event.VOID_BYTE -> {
                                    lastReceiveTime = System.currentTimeMillis()
                                    // A byte of value 7 marks a frame start; any other byte is
                                    // skipped in this state.
                                    if (byteIndex.toInt() == 7) {
                                        state = Event.BUSINESS
                                    }
                                }
                                Event.BUSINESS -> {
                                    // The two bytes after the start byte are stored in the low
                                    // half of a 4-byte array, so reading it as a big-endian int
                                    // gives them as a 16-bit value.
                                    if (headerFlag == null) {
                                        headerFlag = ByteArray(4)
                                        headerFlag[2] = byteIndex
                                        continue
                                    }
                                    headerFlag[3] = byteIndex
                                    // If both flag bytes are zero, the frame ends here and parsing
                                    // goes back to looking for a start byte.
                                    if (ByteBuffer.wrap(headerFlag).int == 0) {
                                        state = Event.VOID_BYTE
                                        headerFlag = null
                                    } else {
                                        state = Event.HEADER
                                    }
                                }
                                Event.HEADER -> {
                                    // On the first header byte the 12-byte header is rebuilt from
                                    // the start byte and the two flag bytes, so nine more bytes
                                    // complete it.
                                    if (headerBuf == null) {
                                        headerBuf = ByteArray(12)
                                        headerBuf[0] = 7
                                        headerBuf[1] = headerFlag!![2]
                                        headerBuf[2] = headerFlag[3]

                                        headerIndex = 3

                                        headerFlag = null
                                    }

                                    if (headerIndex < 12) {
                                        headerBuf[headerIndex] = byteIndex
                                        headerIndex++
                                    }

                                    if (headerIndex == 12) {
                                        header = PacketHeader.parse(headerBuf)
                                        val sequence = header.sequence
                                        // Only sequences 1, 2, 3 and 8 with a non-negative body
                                        // length are accepted; anything else drops the header and
                                        // resyncs on the next start byte.
                                        if ((sequence != 1
                                            && sequence != 2
                                            && sequence != 3
                                            && sequence != 8)
                                            || header.bodyLength < 0) {
                                            state = Event.VOID_BYTE
                                            header = null

                                            headerBuf = null
                                        } else {
                                            state = Event.BODY_START

                                            headerBuf = null
                                        }
                                        headerIndex = 0
                                    }

                                }
                                Event.BODY_START -> {
                                    val bodyLength = header!!.bodyLength
                                    // The current byte is the first body byte, so readLength -
                                    // index bytes are left in this chunk; for example index 40 of
                                    // 100 leaves 60, so a 20-byte body fits.
                                    if (bodyLength <= readLength - index) {
                                        val bodyEndIndex = index + bodyLength
                                        val bodyBuf = currentBuf.copyOfRange(index, bodyEndIndex)
                                        val packet = PayloadPacket(header, bodyBuf)
                                        packet.receiveTime = System.currentTimeMillis()
                                        packet.sendTime = lastReceiveTime
                                        dispatchPacket(packet)

                                        // With the example above, bytes 40 to 59 form the body and
                                        // index becomes 59; a zero-length body moves index back
                                        // one, so the current byte is parsed again as a possible
                                        // start byte.
                                        index += bodyLength - 1

                                        state = Event.VOID_BYTE
                                        header = null
                                    } else {
                                        // The body is longer than what is left, so the tail of
                                        // this chunk is kept and parsing resumes with the next
                                        // read.
                                        bodyRemainLength = readLength - index
                                        bodyBufRemain = currentBuf.copyOfRange(index, readLength)
                                        index = readLength - 1
                                        state = Event.BODY_REMAIN
                                    }
                                }
                                Event.BODY_REMAIN -> {
                                    // This state is only entered at a chunk's end, so index is 0
                                    // here; for example a 150-byte body with 60 bytes saved needs
                                    // 90 more.
                                    val bodyLengthTemp = header!!.bodyLength - bodyRemainLength
                                    if (bodyLengthTemp <= readLength) {
                                        val bodyBuf = currentBuf.copyOfRange(index, index + bodyLengthTemp)

                                        if (bodyBufRemain != null) {
                                            val bodyBufFull =
                                                MessageIdGenerator.concat(bodyBufRemain, bodyBuf)
                                            val packet = PayloadPacket(header, bodyBufFull)
                                            packet.receiveTime = System.currentTimeMillis()
                                            packet.sendTime = lastReceiveTime
                                            dispatchPacket(packet)

                                            bodyBufRemain = null
                                        }

                                        // With that example, bytes 0 to 89 complete the body and
                                        // index becomes 89.
                                        index += bodyLengthTemp - 1

                                        state = Event.VOID_BYTE
                                        header = null

                                        bodyRemainLength = 0
                                    } else {
                                        val tempLength = readLength - index
                                        // The body still does not fit, so the count of received
                                        // body bytes grows and the chunk is appended to the saved
                                        // part.
                                        bodyRemainLength += tempLength
                                        val bodyBuf = currentBuf.copyOfRange(index, tempLength)

                                        if (bodyBufRemain != null) {
                                            bodyBufRemain = MessageIdGenerator.concat(bodyBufRemain, bodyBuf)
                                        }
                                        index = readLength - 1
                                        state = Event.BODY_REMAIN
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    }

                    if (readLength == -1) {
                        ImLogger.debug(TAG, "Parser: Socket closed, readLength is -1")
                        throw SocketException("Socket closed, readLength is -1")
                    }
                    ImLogger.debug(TAG, "Parser: Over")

                } catch (throwable: Throwable) {
                    // Any failure, including the end-of-stream exception, ends this reader; the
                    // connection is closed with the error only if neither this reader nor the
                    // connection is already closed.
                    HcimLog.warn(TAG, "parseConnectorPackets", throwable)
                    if (!closed && !connection!!.closed) {
                        connection!!.closeOnError(throwable)
                    }
                }
            }
        })
    }

    fun shutdown() {
        ImLogger.debug(TAG, "shutdown")

        // Listeners are notified only on the first shutdown; each listener's failure is logged so
        // the rest are still notified.
        if (!closed) {
            val iterator = connection!!.listeners.iterator()

            while(iterator.hasNext()) {
                val listener = iterator.next()

                try {
                    (listener as ConnectionListener).connectionClosed()
                } catch (e: Exception) {
                    ImLogger.warn(TAG, "Error notifying listener of connection closing", e)
                }
            }
        }
        // Setting closed before cancelling and closing the stream keeps the reader's error handler
        // from calling closeOnError for this shutdown.
        this.closed = true

        if (this.readerThread != null) {
            ImLogger.debug(TAG, "shutdown, readerFuture cancel")
            this.readerThread!!.cancel(true)
        }

        if (this.input != null) {
            try {
                input!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        ImLogger.debug(TAG, "shutdown, closeStream done")
    }

    /**
     * Verifies a packet, runs the handler for its sequence and then queues a DispatchRunnable for
     * it on the executor.
     */
    fun dispatchPacket(packet: PayloadPacket) {
        val header = packet.header
        val body = packet.body

        // The digest of the body has to end with the checksum carried in the header.
        val checksum = header.extra
        // The header's checksum is compared with the trailing bytes of the body's MD5; for a
        // 4-byte checksum these are digest bytes 12 to 15, and any mismatch drops the packet
        // without dispatching it.
        val digest = SensitiveUserChecker.computeMd5(body)
        for (i in checksum.indices) {
            if (checksum[i] != digest[digest.size - checksum.size + i]) {
                HcimLog.warn(TAG, "processArcane isBodyVerify: false, header: $header", null)
                return
            }
        }

        // Sequence 8 has no handler here but is still dispatched below.
        when (header.sequence) {
            1 -> processXmppArcane(body)
            2 -> processPushArcane(body)
            3 -> processQimArcane(body)
        }

        val connector = connection!!.connector
        if (executor == null) {
            executor = HCSDK.executor
        }
        executor!!.execute(DispatchRunnable(1, connector, packet))
    }

    /**
     * Decodes the body as UTF-8 and logs it; an empty result just ends the method.
     */
    private fun processXmppArcane(body: ByteArray?) {
        if (body == null) {
            ImLogger.debug(TAG, "processXmppArcane bodyString: conn msg is null or body is null")
            return
        }
        var bodyString: String? = null
        try {
            bodyString = String(body, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            ImLogger.errorWithThrowable(
                TAG,
                "processXmppArcane",
                e
            )
        }

        ImLogger.debug(TAG, "processXmppArcane bodyString: $bodyString")

        if (TextUtils.isEmpty(bodyString)) {
            ImLogger.debug(TAG, "processXmppArcane bodyString is null or empty")
            return
        }
    }

    private fun processPushArcane(body: ByteArray?) {
        if (body == null) {
            HcimLog.warn(TAG, "processPushArcane: conn msg is null or body is null.", null)
            return
        }

    }

    private fun processQimArcane(body: ByteArray?) {
        if (body == null) {
            ImLogger.debug(TAG, "processQimArcane: conn msg is null or body is null.")
            return
        }

        try {
            // Throws on a malformed body, which the catch below logs so the packet is still
            // dispatched.
            val message = MessageNano.mergeFrom(Envelope(), body)


            // Bodies of 2000 bytes or more are logged by length only instead of being printed in
            // full.
            if (body.size < 2000) {
                ImLogger.printProto("Recv", message)
            } else {
                Log.d("PROTO", "[Recv] Receive body length: " + body.size)
            }

            val iterator = connection!!.queue.iterator()
            while (iterator.hasNext()) {
                val queue = iterator.next() as QueueEntry?
                val queuePacket = queue!!.pending

                if (message == null) {
                    continue
                }

                val owner = queue.owner
                // An entry with no owner receives every message; otherwise the owner decides
                // whether it matches.
                if (owner == null || owner.matches(message)) {
                    // When the pending queue rejects the message, its head is removed and the
                    // offer retried, so the message is always added.
                    while (!queuePacket.offer(message)) {
                        queuePacket.poll()
                    }
                }

            }
        } catch (e: Exception) {
            ImLogger.errorWithThrowable(
                TAG,
                "processQimArcane",
                e
            )
        }

    }

    internal companion object {
        private const val TAG = "NexusReader"
    }
}
