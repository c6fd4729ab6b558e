package app.like

import app.skin.ui.CallbackHolder
import com.iqiyi.evvolio.message.like.LikeView

/**
 * 点赞列表请求配置.
 *
 * 设置成功及失败回调处理器.
 */
internal class LikeRequestConfigurator(private val view: LikeView, private val refresh: Boolean) :
    Function1<CallbackHolder, Unit> {

    /**
     * Both handlers share the refresh flag, so they agree on whether this request replaces or
     * appends the list.
     */
    override fun invoke(callback: CallbackHolder) {
        callback.onValueCall(LikeSuccessHandler(view, refresh))
        callback.onStatusCall(LikeErrorHandler(view, refresh))
    }
}
