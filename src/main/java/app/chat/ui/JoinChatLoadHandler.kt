/*
 * Puts the join screen into an error display after a failed load. The flag picks which error state
 * is shown; then the root is revealed, the loading view hidden and the content made invisible.
 */
package app.chat.ui

import android.view.View
import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity

internal class JoinChatLoadHandler(internal val activity: JoinChatActivity) :
    (Boolean, String, String) -> Unit {
    override fun invoke(isNetworkError: Boolean, errorCode: String, errorMsg: String) {
        if (isNetworkError) {
            activity.showErrorState(false)
            val emptyView = activity.emptyView
            if (emptyView != null) {
                var msg = errorMsg
                // An empty server message falls back to a fixed retry text, so the empty view
                // never shows a blank message.
                if (errorMsg.length == 0) {
                    msg = "出错了，请重试"
                }
                emptyView.showNoContentError(msg)
            }
        } else {
            activity.showErrorState(true)
        }
        var v = activity.rootView
        if (v != null) {
            v.setVisibility(View.VISIBLE)
        }
        v = activity.loadingView
        if (v != null) {
            v.setVisibility(View.GONE)
        }
        // INVISIBLE rather than GONE hides the content while keeping its layout space.
        v = activity.mContentView
        if (v != null) {
            v.setVisibility(View.INVISIBLE)
        }
    }
}
