/*
 * A no-argument factory where kind picks the value: 0 gives an empty string state, 1 a UIColor
 * built from white and black, and any other kind gives a rounded corner treatment.
 */
package wechat.debug

import androidx.compose.runtime.mutableStateOf
import com.google.android.material.shape.RoundedCornerTreatment
import ui.style.UIColor

class DefaultValueFactory(val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when(kind) {
            0 -> mutableStateOf<String>("")
            1 -> UIColor(android.graphics.Color.WHITE, android.graphics.Color.BLACK)
            else -> RoundedCornerTreatment()
        }
    }
}
