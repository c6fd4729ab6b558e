/*
 * Wraps the block dialog request as a no-argument callback, so it can be passed around and run
 * later.
 */
package com.iqiyi.nadouai.profile.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 屏蔽动作入口，在主线程执行。
 */
class BlockMoreItemAction(
    private val viewModel: ProfileViewModel,
    private val hasBlock: Boolean,
    private val uid: Long,
) : () -> Unit {
    override fun invoke() {
        // The launch on the main dispatcher is bound to the view model's scope, so nothing is
        // shown once that scope is cancelled.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.showBlockDialog(
                viewModel.context,
                uid,
                hasBlock,
            )
        }
    }
}
