/*
 * Wires one star search's callback holder so results reach StarSearchResultHandler and failures
 * reach StarErrorHandler, both given the same activity and refresh flag.
 */
package app.calbetra

import app.chat.CallbackHolder
import app.chat.CalbeTraSearchResponse
import com.iqiyi.interact.wechat.related.activity.CalbeTraActivity

/**
 * 明星搜索请求处理类
 */
class StarSearchRequest(
    private val activity: CalbeTraActivity,
    private val refresh: Boolean
) : (CallbackHolder<CalbeTraSearchResponse>) -> Unit {

    override fun invoke(callback: CallbackHolder<CalbeTraSearchResponse>) {
        callback.resultCallback = StarSearchResultHandler(activity, refresh)
        callback.statusCallback = StarErrorHandler(activity, refresh)
    }
}
