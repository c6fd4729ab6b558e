/*
 * A one-argument function selected by a: code 1 places the captured Placeable at the origin,
 * mirrored in right-to-left layouts. Other codes besides 0 ask the captured registry whether the
 * argument can be saved, and a null registry counts as true.
 */
package androidx.compose.foundation

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class f1(
    val b: Any?,
    val a: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any {
        return when (this.a) {
            0     -> ImageKt.a(this.b as String, p1 as SemanticsPropertyReceiver)
            1    -> {
                val placeable = this.b as Placeable
                with(p1 as Placeable.PlacementScope) {
                    placeable.placeRelative(x = 0, y = 0)
                }
                Unit
            }
            else -> (this.b as SaveableStateRegistry?)?.canBeSaved(p1!!) != false
        }
    }
}
