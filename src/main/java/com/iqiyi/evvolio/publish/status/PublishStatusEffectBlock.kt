/*
 * Runs one of four actions chosen by kind, casting target and p1 to whatever that branch needs.
 * Kind 0 wires delete callbacks for PublishStatusActivity into a CallbackHolder. Kind 1 turns on
 * edge-to-edge drawing. Kind 2 tests collection membership. Any other kind wires callbacks for
 * StoryPublishFragment. A kind paired with the wrong target type fails with ClassCastException at
 * the first cast.
 */
package com.iqiyi.evvolio.publish.status

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.res.ResourcesCompat
import com.iqiyi.interact.wechat.chat.view.DeletePublishResultCallback
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.home.NoOpDisposable
import com.iqiyi.nadouai.notification.NotificationActionHandler
import com.iqiyi.nadouai.push.guide.GuideLambda
import app.publish.ui.CallbackHolder
import app.publish.story.StoryPublishFragment

class PublishStatusEffectBlock(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val activity = target as PublishStatusActivity
            val holder = p1 as CallbackHolder<Any?>
            val defaultIndex = PublishStatusActivity.DEFAULT_INDEX
            holder.onValue = DeleteSuccessCallback(activity) as Function2<String, Any?, Unit>
            holder.onStatus = DeletePublishResultCallback(activity, 1)
            Unit
        }
        1 -> {
            val context = target as Context
            if (context is ComponentActivity) {
                val componentActivity = context
                // Both scrim colours are 0, so the status bar is transparent and its icon style
                // follows the system light or dark mode.
                val systemBarStyleAuto = SystemBarStyle.auto(0, 0)
                val color = ResourcesCompat.getColor(
                    componentActivity.resources,
                    R.color.nd_common_page_nav_bg_color_dark,
                    null
                )
                // The navigation bar is always dark, using the page's dark nav colour. The status
                // bar keeps the auto style.
                componentActivity.enableEdgeToEdge(
                    systemBarStyleAuto,
                    SystemBarStyle.dark(color)
                )
            }
            // The disposable is returned even when the context is not a ComponentActivity and
            // nothing was changed.
            NoOpDisposable()
        }
        // This branch returns a Boolean rather than Unit.
        2 -> (target as Collection<Any?>).contains(p1)
        else -> {
            val story = target as StoryPublishFragment
            val holder = p1 as CallbackHolder<Any?>
            holder.onValue = NotificationActionHandler(story, 1) as Function2<String, Any?, Unit>
            holder.onStatus = GuideLambda(story, 1)
            Unit
        }
    }
}
