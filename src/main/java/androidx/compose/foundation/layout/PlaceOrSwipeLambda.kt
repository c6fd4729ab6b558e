/*
 * Function1 with two captured values and a selector. Selector 0 places a placeable at the offset
 * held in a v2_2 state. Any other value passes both values and the argument to SwipeableState.b.
 */
package androidx.compose.foundation.layout

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.SwipeableState
import androidx.compose.ui.layout.Placeable

class PlaceOrSwipeLambda(
    val selector: Int,
    val p1: Any?,
    val p2: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p3: Any?): Any? {
        return when (selector) {
            0 -> {
                val state = p1 as v2_2
                val placeable = p2 as Placeable
                val placementScope = p3 as Placeable.PlacementScope
                // When state.e is true, placeRelative is used, which mirrors x in right-to-left
                // layouts. Otherwise place keeps x as given. Both offsets are rounded to whole
                // pixels.
                if (state.e) {
                    with(placementScope) {
                        placeable.placeRelative(x = state.a.roundToPx(), y = state.b.roundToPx())
                    }
                } else {
                    with(placementScope) {
                        placeable.place(x = state.a.roundToPx(), y = state.b.roundToPx())
                    }
                }
            }

            else -> SwipeableState.b(p1 as AnimationSpec<Float>, p2 as Function1<Any?, Boolean>, p3)
        }
    }
}
