/*
 * Relays FollowHelper results to a FollowButtonBinder: errors become a toast, and successes update
 * the binder's video item and its follow display.
 */
package video.cover

import android.text.TextUtils
import app.util.ToastHelper
import com.iqiyi.nadouai.base.helper.FollowHelper

internal class FollowCallback(private val binder: FollowButtonBinder) : FollowHelper.FollowCallback {
    override fun onError(targetUserId: String, errorCode: String, errorMsg: String) {
        // Skips the toast when the button is gone or the message is empty.
        if (binder.button != null && !TextUtils.isEmpty(errorMsg)) {
            ToastHelper.showToast(binder.button!!.context, errorMsg)
        }
    }

    override fun onSuccess(targetUserId: String, hasFollowed: Boolean) {
        if (binder.videoItem != null) {
            binder.videoItem!!.hasFollowed = hasFollowed
            binder.updateFollowState()
        }
    }
}
