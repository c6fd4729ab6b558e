/*
 * Wraps a block or unblock request for one user as a no-argument callback. Invoking it runs
 * executeBlockResult on the network dispatcher inside the view model's scope.
 */
package com.iqiyi.nadouai.profile.viewmodel

import androidx.lifecycle.viewModelScope
import com.iqiyi.nadouai.base.helper.NetworkDispatchers
import kotlinx.coroutines.launch

/**
 * 屏蔽/取消屏蔽执行动作。
 */
class ExecuteBlockAction(
    private val viewModel: ProfileViewModel,
    private val hasBlock: Boolean,
    private val uid: Long,
    private val context: android.content.Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch(NetworkDispatchers.networkDispatcher()) {
            // hasBlock is forwarded unchanged as isBlocked, together with the captured uid and
            // context.
            executeBlockResult(
                isBlocked = hasBlock,
                userId = uid,
                viewModel = viewModel,
                context = context,
            )
        }
    }
}
