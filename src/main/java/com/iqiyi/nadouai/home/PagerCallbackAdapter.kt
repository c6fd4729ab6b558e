/*
 * One function object serves two callers, chosen by kind. Kind 0 treats target as a
 * PagerSwipeListener and passes the delta and gesture-end flag to its swipeManager. Any other kind
 * treats target as a JoinChatActivity and ignores the first argument. Target and argument types
 * must match the kind, or the casts throw ClassCastException.
 */
package com.iqiyi.nadouai.home

import app.chat.ApplyJoinResponse
import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity
import debug.DebugLog
import org.velreren.basecore.widget.ToastUtils

/**
 * 两用回调：kind 为 0 时把 Pager 边界滚动转给 ISwipManager，否则处理入群申请成功。
 */
class PagerCallbackAdapter(
    private val target: Any,
    private val kind: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val listener = target as PagerSwipeListener
                val deltaX = first as Float
                val isGestureEnd = second as Boolean
                DebugLog.debugFormat(
                    "PagerStateToCapabilityAdapter",
                    "Boundary scroll: deltaX=$deltaX, isGestureEnd=$isGestureEnd"
                )
                listener.swipeManager.swipeTo(deltaX, isGestureEnd)
            }
            else -> {
                val activity = target as JoinChatActivity
                val res = second as ApplyJoinResponse
                // The status is set before setJoinBtnStatus runs, so the refreshed button reflects
                // the new value.
                activity.groupInfo.applyStatus = 3
                activity.setJoinBtnStatus()
                ToastUtils.defaultToast(activity, "\u7533\u8bf7\u6210\u529f")
            }
        }
    }
}
