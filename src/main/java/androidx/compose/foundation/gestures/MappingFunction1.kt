/*
 * Transforms one input by index: index 0 passes a pointer change to a Draggable2DElement helper,
 * index 1 forwards the raw input, index 2 calls J on a media type string, and any other index
 * returns a new dispose logger.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.z
import com.iqiyi.nadouai.profile.ProfilePageDisposeLogger
import kotlin.text.J

internal class MappingFunction1(val index: Int) :
    (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (index) {
            0 -> Draggable2DElement.a(input as PointerInputChange)
            1 -> z(input)
            2 -> {
                val mediaType = input as String
                val mime = mediaType.J("image/", "")
                mime
            }
            else -> ProfilePageDisposeLogger()
        }
    }
}
