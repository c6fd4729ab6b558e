/*
 * Function1 that holds two captured values, p1 and p2, plus a selector that decides how they
 * combine with the argument p3. Branches 0 and 1 forward all three values to WindowInsetsHolder.a
 * and g. Branch 2 places a row of placeables. Any other value adds a lifecycle observer and
 * returns a PagStateDisposable built from the owner, the observer and the state.
 */
package androidx.compose.foundation.layout

import android.view.View
import androidx.compose.material.g
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.LifecycleOwner
import app.pag.PagLifecycleObserver
import app.pag.PagState
import app.pag.PagStateDisposable
import kotlin.jvm.internal.Ref

class MultiActionLambda2(
    val selector: Int,
    val p1: Any?,
    val p2: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p3: Any?): Any? {
        return when (selector) {
            0 -> {
                WindowInsetsHolder.a(p1 as WindowInsetsHolder, p2 as View, p3 as DisposableEffectScope)
            }

            1 -> {
                g(p1 as String, p2 as Function0<Unit>, p3 as SemanticsPropertyReceiver)
            }

            2 -> {
                val offSet = p1 as Ref.IntRef
                val placeableList = p2 as ArrayList<Placeable?>
                with(p3 as Placeable.PlacementScope) {
                    // Placeables are laid out left to right from the starting offset, all at y 0.
                    // For example, a start of 10 with widths 30 and 20 puts them at x 10 and 40.
                    // placeRelative mirrors these positions in right-to-left layouts.
                    var offset = offSet.element
                    for (placeable in placeableList) {
                        placeable!!.placeRelative(offset, 0)
                        offset += placeable.width
                    }
                }
            }

            else -> {
                val lifecycleOwner = p1 as LifecycleOwner
                val pagState = p2 as PagState
                val observer = PagLifecycleObserver(pagState)
                lifecycleOwner.lifecycle.addObserver(observer)
                PagStateDisposable(lifecycleOwner, observer, pagState)
            }
        }
    }
}
