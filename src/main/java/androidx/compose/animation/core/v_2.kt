/*
 * Combines the captured b with the argument in the branch chosen by tag a. The branches are a
 * SeekableTransitionState call taking a Long, a semantics call taking a string, callback wiring on
 * a holder, or binding sticker shop data to a view.
 */
package androidx.compose.animation.core

import androidx.compose.material3.c
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.iqiyi.evvolio.publish.style.ChangeStyleTemplateActivity
import com.iqiyi.evvolio.publish.style.LoadErrorCallback
import com.iqiyi.evvolio.publish.style.TemplateInfoCallback
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopEntity
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView

import app.publish.ui.CallbackHolder

class v_2(@JvmField val b: Any?, @JvmField val a: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (a) {
            // The cast to the non-null Long throws if the argument is null.
            0 -> SeekableTransitionState.c(b as SeekableTransitionState<*>, p1 as Long)
            1 -> c(b as String, p1 as SemanticsPropertyReceiver)
            // Gives the holder two callbacks that are both bound to the same activity, replacing
            // any it already had, and then returns Unit.
            2 -> {
                val p0 = b as ChangeStyleTemplateActivity
                val holder = p1 as CallbackHolder
                holder.onValue = TemplateInfoCallback(p0)
                holder.onStatus = LoadErrorCallback(p0)
                Unit
            }

            else -> StickerShopView.bindShopData(b as StickerShopView, p1 as StickerShopEntity.Data)
        }
    }
}
