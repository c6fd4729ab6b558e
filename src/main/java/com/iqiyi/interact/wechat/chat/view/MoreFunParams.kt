package com.iqiyi.interact.wechat.chat.view

import android.os.Bundle

/**
 * moreFunView and callback start null and are assigned after construction.
 */
class MoreFunParams(val params: Bundle, val groupId: String) {
    var moreFunView: MoreFunView? = null
    var callback: ((MoreFunView.Item) -> Any?)? = null
}
