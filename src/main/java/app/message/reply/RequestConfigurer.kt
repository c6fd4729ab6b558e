/*
 * Configures a request's CallbackHolder, installing a ResponseHandler as its value callback and an
 * ErrorHandler as its status callback, both bound to the same view and refresh flag.
 */
package app.message.reply

import app.message4.CommentEventResponse
import app.publish.ui.CallbackHolder
import com.iqiyi.evvolio.message.atandreply.AtAndReplyView

/**
 * @Description 网络请求
 */
class RequestConfigurer(
    private val view: AtAndReplyView,
    private val refresh: Boolean
) :
    (CallbackHolder<CommentEventResponse>) -> Unit {
    override fun invoke(it: CallbackHolder<CommentEventResponse>) {
        with(view) {
            //注册评论回调
            it.onValue = ResponseHandler(view, refresh)
            //注册错误回调
            it.onStatus = ErrorHandler(view, refresh)
        }
    }
}
