package coil3.network.knet.internal

import okio.Buffer

@JvmInline
value class KNetNetworkResponseBody(val input:ByteArray):AutoCloseable{
    suspend fun writeTo(sink: Buffer) {
        sink.write(input)
    }

    override fun toString(): String {
        // Prints every byte, so the string grows with the body size.
        return "KNetNetworkResponseBody(input=${input.contentToString()})"
    }

    override fun close() {
        // Nothing to release: the body is held in memory.
    }
}
