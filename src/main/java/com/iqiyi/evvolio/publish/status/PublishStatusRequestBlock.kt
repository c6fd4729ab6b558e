/*
 * For kind 0, it routes a status request's CallbackHolder. Responses go to
 * PublishStatusResponseHandler and failures to PublishStatusErrorHandler. Any other kind instead
 * checks whether the target array contains p1.
 */
package com.iqiyi.evvolio.publish.status

import app.publish.ui.CallbackHolder

class PublishStatusRequestBlock(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val activity = target as PublishStatusActivity
            val holder = p1 as CallbackHolder<Any?>
            val defaultIndex = PublishStatusActivity.DEFAULT_INDEX
            // The cast lets the handler fill the holder's Function2<String, Any?, Unit> slot.
            holder.onValue = PublishStatusResponseHandler(activity) as Function2<String, Any?, Unit>
            holder.onStatus = PublishStatusErrorHandler(activity)
            Unit
        }
        else -> (target as Array<Any?>).contains(p1)
    }
}
