/*
 * When a is 0, passes the argument to b. Otherwise it returns a new LaunchedEffectDisposable for a
 * DisposableEffect scope.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.DisposableEffectScope
import com.iqiyi.nadouai.home.LaunchedEffectDisposable

internal class c_2(val a: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> {
                return b(p1)
            }
            else -> {
                p1 as DisposableEffectScope
                return LaunchedEffectDisposable()
            }
        }
    }
}
