/*
 * Adapts a zero-argument callback into a (String, GenericAckResponse) listener that ignores both
 * of its arguments.
 */
package app.message.ui

import app.message4.GenericAckResponse

internal class ErrorCallback(private val onError: () -> Any?) : (String, GenericAckResponse) -> Unit {
    override fun invoke(p1: String, p2: GenericAckResponse) {
        onError()
    }
}
