/*
 * Follow callback that toasts the outcome. On success it also writes the followed flag into the
 * view model's data and triggers updatePageState. On any error it ignores the code and message and
 * shows one fixed toast.
 */
package com.iqiyi.nadouai.profile.viewmodel

import com.iqiyi.nadouai.base.helper.FollowHelper
import org.velreren.basecore.widget.ToastUtils

/**
 * 关注/取消关注结果回调。
 */
class ProfileFollowToastListener(
    private val viewModel: ProfileViewModel,
) : FollowHelper.FollowCallback {
    override fun onSuccess(targetUserId: String, followed: Boolean) {
        ToastUtils.defaultToast(
            viewModel.context,
            if (followed) "已关注" else "已取消关注",
        )
        // With a null current value this step is skipped, but the page state is still updated.
        viewModel.mutableData.value?.apply {
            this.followed = followed
        }
        viewModel.updatePageState()
    }

    override fun onError(targetUserId: String, errorCode: String, errorMsg: String) {
        ToastUtils.defaultToast(viewModel.context, "服务异常")
    }
}
