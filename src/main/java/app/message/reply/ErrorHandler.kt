/*
 * Error callback for the reply list request: on a refresh it shows the empty view, and in every
 * case it hides loading and stops the list; isSuccess, code and msg are ignored.
 */
package app.message.reply

import android.view.View
import com.iqiyi.evvolio.message.atandreply.AtAndReplyView

class ErrorHandler(
    private val view: AtAndReplyView,
    private val refresh: Boolean
) : (Boolean, String, String) -> Unit {
    override fun invoke(isSuccess: Boolean, code: String, msg: String) {
        //请求错误回调
        with(view) {
            if(refresh){
                setEmptyView(true)
            }
            mLoadingView?.visibility = View.GONE
            mRv?.stop()
        }
    }
}
