/*
 * Picks one of four handlers by the fixed tag a and casts the argument to that branch's type; any
 * a above 2 returns a DownloadObject's text.
 */
package androidx.compose.animation.core

import android.content.Context

import androidx.compose.foundation.gestures.e
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl
import androidx.compose.ui.geometry.Offset

import org.velreren.video.module.download.exbean.DownloadObject

class e_2(@JvmField val a: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (a) {
            0 -> a(arg as AnimationVector)
            1 -> e(arg as Offset)
            2 -> ProcessTextApi23Impl.a(arg as Context)
            else -> (arg as DownloadObject).text
        }
    }
}
