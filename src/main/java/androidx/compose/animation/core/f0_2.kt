/*
 * Combines a captured object b with the call argument in the branch chosen by tag a; for a above 1
 * the argument is ignored and a new PageViewModel is built from b on every call.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.lazy.LazyListState

import com.iqiyi.nadouai.base.page.PageState
import com.iqiyi.nadouai.base.page.PageViewModel

class f0_2(@JvmField val b: Any?, @JvmField val a: Int) :
    (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (a) {
            0 -> (b as (Any?) -> Any).g(p0 as Long?)
            1 -> LazyListState.d(b as LazyListState, p0 as Float?)
            else -> PageViewModel(b as PageState)
        }
    }
}
