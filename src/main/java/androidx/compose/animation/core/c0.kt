/*
 * Picks one of four handlers by the fixed tag a, casting the argument to that branch's type; any a
 * above 2 tests a picture url against a marker string.
 */
package androidx.compose.animation.core

import androidx.compose.ui.text.t

import com.iqiyi.interact.wechat.entity.GroupInfoEntity

class c0(@JvmField val a: Int) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (a) {
            0 -> h(p0 as AnimationScope<*, *>)
            1 -> androidx.compose.foundation.lazy.y.q(p0 as Int?)
            2 -> t(p0)
            else -> (p0 as GroupInfoEntity.Announcement.Picture).url == "I_AM_ADD_BTN"
        }
    }
}
