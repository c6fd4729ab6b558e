/*
 * Wraps an optional container and takes its support fragment manager when the container's context
 * is a FragmentActivity; otherwise that manager is null.
 */
package com.iqiyi.interact.wechat.view

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

class ChatFloatViewManager(val container: ViewGroup?) {
    enum class BizType { BIZ_CHOOSE_JOIN_TYPE }

    companion object {
        val activeManagers = ArrayList<OverlayLayout>()
    }

    val fragmentManager = (container?.context as? FragmentActivity)
        ?.supportFragmentManager

}
