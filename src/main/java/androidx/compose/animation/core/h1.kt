/*
 * Picks one of three handlers by the fixed tag a; any a above 2 ignores the argument and returns
 * Unit.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.text.a
import androidx.compose.material.p
import androidx.compose.ui.text.TextLayoutResult

class h1(@JvmField val a: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (a) {
            0 -> j(arg as AnimationVector2D)
            1 -> a(arg as TextLayoutResult)
            2 -> p(arg as KeyframesSpec.KeyframesSpecConfig<Any?>)
            else -> Unit
        }
    }
}
