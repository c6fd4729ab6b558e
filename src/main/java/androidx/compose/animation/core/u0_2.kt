/*
 * Tag 0 passes two captured transition objects and a disposable-effect scope to e. Any other tag
 * inserts the argument as a material span into the captured activity, using the captured pair of
 * longs.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.DisposableEffectScope

import com.iqiyi.evvolio.publish.generate.GenerateVideoActivity
import com.iqiyi.evvolio.publish.generate.SelectedMaterialAdapter.SelectedItem

class u0_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : (Any?) -> Any? {


    override fun invoke(p0: Any?): Any? {
        return when (a) {
            0 -> e(
                b as Transition<*>,
                c as Transition<*>.TransitionAnimationState<*, *>,
                p0 as DisposableEffectScope
            )

            else -> {
                (b as GenerateVideoActivity).insertMaterialSpan(
                    p0 as SelectedItem,
                    c as Pair<Long, Long>
                )
                // Returns Unit explicitly so this branch yields a value whatever
                // insertMaterialSpan returns.
                Unit
            }
        }
    }
}
