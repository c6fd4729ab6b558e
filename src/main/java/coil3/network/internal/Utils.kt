/*
 * Drains a KNet response body into a new in-memory okio Buffer and closes the body once it has
 * been written.
 */
package coil3.network.internal

import coil3.network.knet.internal.KNetNetworkResponseBody
import okio.Buffer

internal suspend fun readBuffer(body: KNetNetworkResponseBody): Buffer {
    val buffer = Buffer()
    body.use {
        // Load the body.
        it.writeTo(buffer)
    }
    return buffer
}
