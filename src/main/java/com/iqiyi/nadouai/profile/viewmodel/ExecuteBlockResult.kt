/*
 * Sends a block or unblock request for userId through BlockApi and, on success, mirrors the result
 * into the view model's blocked value and blockedState. A toast is shown whether the request
 * succeeds or fails. The blocked codes move in pairs: blocking turns 2 into 3 and anything else
 * into 1, and unblocking turns 3 into 2 and anything else into 0.
 */
package com.iqiyi.nadouai.profile.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.iqiyi.nadouai.base.helper.BlockApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tips.TipToast

internal suspend fun executeBlockResult(isBlocked: Boolean, userId: Long, viewModel: ProfileViewModel, context: Context) {
    // When isBlocked is true, false is passed to performBlockAction; when it is false, true is
    // passed.
    if (isBlocked) {
        // Already blocked: request unblock
        val blockResult = BlockApi.performBlockAction(userId.toString(), false)

        if (blockResult.success) {
            // If mutableData.value is null, this comparison is false, so blockedState still
            // becomes 0 even though there is no data object to update.
            if (viewModel.mutableData.value?.blocked == 3) {
                viewModel.mutableData.value?.blocked = 2
                viewModel.blockedState.value = 2
            } else {
                viewModel.mutableData.value?.blocked = 0
                viewModel.blockedState.value = 0
            }

            // The toast is launched on Dispatchers.Main, so it reaches the UI thread whatever
            // dispatcher this suspend function runs on.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                TipToast.showToast(context, "")
            }
        } else {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                TipToast.showToast(context, "")
            }
        }
    } else {
        val blockResult = BlockApi.performBlockAction(userId.toString(), true)
        if (blockResult.success) {
            // Both blocking branches also clear followedState.
            if (viewModel.mutableData.value?.blocked == 2) {
                viewModel.mutableData.value?.blocked = 3
                viewModel.blockedState.value = 3
                viewModel.followedState.value = false
            } else {
                viewModel.mutableData.value?.blocked = 1
                viewModel.blockedState.value = 1
                viewModel.followedState.value = false
            }
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                TipToast.showToast(context, "")
            }
        } else {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                TipToast.showToast(context, "")
            }
        }
    }
}
