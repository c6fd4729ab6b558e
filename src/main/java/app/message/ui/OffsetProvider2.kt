/*
 * Chooses its role by type: type 0 installs an ErrorCallback wrapping the supplier on a
 * GenericAckResponse holder and returns Unit, and any other type ignores its argument and returns
 * the supplier's Offset.
 */
package app.message.ui

import androidx.compose.ui.geometry.Offset
import app.message4.GenericAckResponse
import app.publish.ui.CallbackHolder

class OffsetProvider2(val offsetSupplier: () -> Any?, private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                (p1 as CallbackHolder<GenericAckResponse>).onValue = ErrorCallback(offsetSupplier)
            }

            else -> {
                return offsetSupplier() as Offset
            }
        }
        return Unit
    }
}
