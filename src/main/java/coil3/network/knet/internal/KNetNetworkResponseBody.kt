/*
 * Wraps a fully downloaded byte array as a network response body. Writing sends the whole array to
 * an okio sink or file. Nothing stays open, so closing does nothing.
 */
package coil3.network.knet.internal

import coil3.network.NetworkResponseBody
import okio.BufferedSink
import okio.FileSystem
import okio.Path

@JvmInline
value class KNetNetworkResponseBody(val input:ByteArray):NetworkResponseBody{
    override suspend fun writeTo(sink: BufferedSink) {
        sink.write(input)
    }

    override suspend fun writeTo(fileSystem: FileSystem, path: Path) {
        fileSystem.write(path) { write(input) }
    }

    /**
     * Every byte is printed, so a large body gives a very long string.
     */
    override fun toString(): String {
        return "KNetNetworkResponseBody(input=${input.contentToString()})"
    }

    override fun close() {
        // Nothing to release: the body is held in memory.
    }
}
