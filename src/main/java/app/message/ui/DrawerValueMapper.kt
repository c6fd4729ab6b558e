package app.message.ui

import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import app.message4.BlacklistResponse
import app.skin.ui.CallbackHolder

internal class DrawerValueMapper(
    val valueCallback: (Any?) -> Any?,
    private val type: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // Type 0 installs a type-0 CallbackInvoker, which passes false to valueCallback; other
        // types cast p1 to DrawerValue for DrawerState.Companion.a.
        when (type) {
            0 -> {
                (p1 as CallbackHolder<BlacklistResponse>).valueCallback = CallbackInvoker(valueCallback, 0)
            }

            else -> {
                return DrawerState.Companion.a(p1 as DrawerValue, valueCallback)
            }
        }
        return Unit
    }
}
