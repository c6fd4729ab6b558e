package app.message.ui

import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import app.message4.BlacklistResponse
import app.publish.ui.CallbackHolder

internal class DrawerValueMapper(
    val valueCallback: (Any?) -> Any?,
    private val type: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // Type 0 installs a type-0 CallbackInvoker, which passes false to valueCallback; other
        // types build a DrawerState from p1 (a DrawerValue) with valueCallback as its
        // confirmStateChange.
        when (type) {
            0 -> {
                (p1 as CallbackHolder<BlacklistResponse>).onValue = CallbackInvoker(valueCallback, 0)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                return DrawerState(p1 as DrawerValue, valueCallback as (DrawerValue) -> Boolean)
            }
        }
        return Unit
    }
}
