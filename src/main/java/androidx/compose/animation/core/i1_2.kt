/*
 * Picks one of three handlers by the fixed tag a and casts the argument to that branch's type; any
 * a above 2 ignores the argument and returns Unit with no side effect.
 */
package androidx.compose.animation.core

import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BackdropValue
import androidx.compose.material3.h
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class i1_2(@JvmField val a: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (a) {
            0 -> b(arg as Offset)
            1 -> BackdropScaffoldState.a(arg as BackdropValue)
            2 -> h(arg as SemanticsPropertyReceiver)
            else -> Unit
        }
    }
}
