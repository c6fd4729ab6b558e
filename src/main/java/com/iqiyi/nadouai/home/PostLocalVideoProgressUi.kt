package com.iqiyi.nadouai.home

import android.content.Context
import kotlinx.coroutines.flow.collectLatest
import org.velreren.basecore.widget.ToastUtils

/**
 * Suspends until toastFlow completes or the calling coroutine is cancelled.
 */
private suspend fun collectToasts(
    viewModel: PostLocalVideoProgressViewModel,
    context: Context,
) {
    viewModel.toastFlow.collectLatest { message ->
        ToastUtils.defaultToast(context, message)
    }
}

private suspend fun collectPrepareEvents(
    viewModel: PostLocalVideoProgressViewModel,
    switchPage: () -> Unit,
) {
    viewModel.prepareEventFlow.collectLatest {
        // The emitted value is ignored; every event triggers one page switch.
        switchPage()
    }
}
