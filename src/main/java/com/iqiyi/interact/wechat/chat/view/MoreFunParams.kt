package com.iqiyi.interact.wechat.chat.view

import android.os.Bundle
import androidx.compose.foundation.layout.h2_2

/**
 * moreFunView and itemAction start null and are assigned after construction.
 */
class MoreFunParams(val params: Bundle, val groupId: String) {
    var moreFunView: MoreFunView? = null
    var itemAction: h2_2? = null
}
