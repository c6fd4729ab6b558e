/*
 * Picks a result by index: index 0 reads the input as an Offset, index 1 passes it on untouched,
 * and any other index ignores it and creates a dispose effect.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import com.iqiyi.nadouai.home.MainPageDisposeEffect

internal class ElementFunction1(val index: Int) :
    (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (index) {
            0 -> q(input as Offset)
            1 -> androidx.compose.material.AnchoredDraggableState.e(input)
            else -> MainPageDisposeEffect()
        }
    }
}
