/*
 * Wires a style-list request: values go to a StyleResourceCallback that carries the style to
 * preselect, and any status report shows the empty state.
 */
package com.iqiyi.evvolio.publish.style

import app.publish.ui.CallbackHolder
import publish.api.StyleResourceResponseData

/**
 * 配置风格列表请求的回调
 */
class SendRequestCallback(val activity: ChangeStyleActivity, val style: String?) :
  Function1<CallbackHolder<StyleResourceResponseData>, Unit> {
  override fun invoke(callbackHolder: CallbackHolder<StyleResourceResponseData>) {
    callbackHolder.onValue = StyleResourceCallback(activity, style)
    callbackHolder.onStatus = { _, _, _ -> activity.showEmptyState(true) }
  }

}
