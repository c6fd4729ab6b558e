/*
 * Picks one of three handlers by the fixed tag a; any a above 1 reads a DownloadObject's status,
 * and an argument of the wrong type throws ClassCastException.
 */
package androidx.compose.animation.core

import androidx.compose.ui.text.N

import org.velreren.video.module.download.exbean.DownloadObject

class d_2(@JvmField val a: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (a) {
            0 -> b(p1 as AnimationVector)
            1 -> N(p1)
            else -> (p1 as DownloadObject).status
        }
    }
}
