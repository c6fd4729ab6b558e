/*
 * Fills in a like-list callback holder: onValue gets LikeSuccessHandler and onStatus gets
 * LikeErrorHandler, and both share the same view and refresh flag.
 */
package app.like

import app.message4.LikeEventResponse
import app.publish.ui.CallbackHolder
import com.iqiyi.evvolio.message.like.LikeView

/**
 * 点赞列表请求配置.
 *
 * 设置成功及失败回调处理器.
 */
internal class LikeRequestConfigurator(private val view: LikeView, private val refresh: Boolean) :
    Function1<CallbackHolder<LikeEventResponse>, Unit> {

    override fun invoke(callback: CallbackHolder<LikeEventResponse>) {
        callback.onValue = LikeSuccessHandler(view, refresh)
        callback.onStatus = LikeErrorHandler(view, refresh)
    }
}
