/*
 * Disposal result of a Compose effect. When disposed, it dispatches a MANUAL_NEXT load-more to the
 * view model if scrolling had stopped and the config's builder enables the empty view. A
 * ScrollIdle ping-back is triggered on every disposal, whatever that condition.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import com.iqiyi.nadouai.base.pinback.PingBackTriggerSource
import debug.DebugLog

class ScrollStopLoadMoreEffect(
    private val scrollStopped: State<Boolean>,
    private val stateHolder: PageConfig,
    private val viewModel: AbsPageViewModel<*, *>
) : DisposableEffectResult {
    override fun dispose() {
        DebugLog.debug(
            "ComposeWaterfallScreen",
            "auto start load more when scroll stop: ${scrollStopped.value}, ${stateHolder.builder.enableEmptyView}"
        )
        if (scrollStopped.value && stateHolder.builder.enableEmptyView) {
            viewModel.dispatch(AbsPageViewModel.PageAction.LoadMoreAction(CMPLoadType.MANUAL_NEXT))
        }
        // 通知 ViewModel 进行 PingBack 上报
        viewModel.triggerPingBack(PingBackTriggerSource.ScrollIdle)
    }
}
