/*
 * Failure callback for a like-list request. On a refresh it shows the empty view with flag true,
 * and it always hides mLoadingView and stops mRv.
 */
package app.like

import android.view.View
import com.iqiyi.evvolio.message.like.LikeView

/**
 * 点赞列表错误回调处理器.
 *
 * 处理请求失败后的空态展示及加载状态恢复.
 */
internal class LikeErrorHandler(private val view: LikeView, private val refresh: Boolean) :
    Function3<Boolean, String, String, Unit> {

    /**
     * The success flag, code and message are ignored.
     */
    override fun invoke(success: Boolean, code: String, msg: String) {
        val thisView = view
        if (refresh) {
            thisView.setEmptyView(true)
        }
        thisView.mLoadingView?.visibility = View.GONE
        thisView.mRv?.stop()
    }
}
