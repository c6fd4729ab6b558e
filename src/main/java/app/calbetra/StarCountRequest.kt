/*
 * Fills the callback holder for a star request: results go to CalbeTraDataCallback with this
 * position, and errors go to CalbeTraErrorCallback on the same activity.
 */
package app.calbetra

import app.chat.CallbackHolder
import app.chat.CalbeTraResponse
import com.iqiyi.interact.wechat.related.activity.CalbeTraActivity

/**
 * 设置明星请求的回调
 */
class StarCountRequest(
    private val activity: CalbeTraActivity,
    private val position: Int
) : (CallbackHolder<CalbeTraResponse>) -> Unit {

    override fun invoke(callback: CallbackHolder<CalbeTraResponse>) {
        callback.resultCallback = CalbeTraDataCallback(activity, position)
        callback.statusCallback = CalbeTraErrorCallback(activity)
    }
}
