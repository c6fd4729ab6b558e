package app.message.reply

import app.skin.ui.CallbackHolder
import com.iqiyi.evvolio.message.atandreply.AtAndReplyView

/**
 * @Description 网络请求
 */
class RequestConfigurer(
    private val view: AtAndReplyView,
    private val refresh: Boolean
) :
    (CallbackHolder) -> Unit {
    override fun invoke(it: CallbackHolder) {
        with(view) {
            //注册评论回调
            it.valueCallback = ResponseHandler(view, refresh)
            //注册错误回调
            it.statusCallback = ErrorHandler(view, refresh)
        }
    }
}
