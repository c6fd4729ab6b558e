/*
 * Handles follow and unfollow results. On success it toasts the new state, stores it in the view
 * model's current data and refreshes the page state. On failure it shows a generic service-error
 * toast.
 */
package com.iqiyi.nadouai.profile.viewmodel

import com.iqiyi.nadouai.base.helper.FollowHelper
import org.velreren.basecore.widget.ToastUtils

/**
 * 关注/取消关注结果回调。
 */
class ProfileFollowStateListener(
    private val viewModel: ProfileViewModel,
) : FollowHelper.FollowCallback {
    override fun onSuccess(targetUserId: String, followed: Boolean) {
        ToastUtils.defaultToast(
            viewModel.context,
            if (followed) "已关注" else "已取消关注",
        )
        // If mutableData holds no value, the flag is not stored, but updatePageState still runs.
        viewModel.mutableData.value?.apply {
            this.followed = followed
        }
        viewModel.updatePageState()
    }

    override fun onError(targetUserId: String, errorCode: String, errorMsg: String) {
        ToastUtils.defaultToast(viewModel.context, "服务异常")
    }
}
