/*
 * Tests whether a transition segment runs from the given initial state to the given target state,
 * comparing both with equals; b simply delegates to a.
 */
package androidx.compose.animation.core

object n0_2 {

    @JvmStatic
    fun a(segment: Transition.Segment<*>, initial: Any?, target: Any?): Boolean {
        return initial == segment.initialState && target == segment.targetState
    }

    @JvmStatic
    fun b(segment: Transition.Segment<*>, initial: Any?, target: Any?): Boolean {
        return a(segment, initial, target)
    }
}
