/*
 * Forwards a click to the handler only if at least 500 ms of elapsedRealtime have passed since the
 * last accepted click. The timestamp lives in a LongRef, so listeners that share one ref debounce
 * together.
 */
package com.iqiyi.evvolio.publish.util

import android.os.SystemClock
import android.view.View
import com.iqiyi.evvolio.publish.entrance.EntranceClickBlock
import kotlin.jvm.internal.Ref

/**
 * 简易防抖点击分发器。
 */
class DebouncedClickListener(
    val lastClickTime: Ref.LongRef,
    val clickHandler: EntranceClickBlock
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        val now = SystemClock.elapsedRealtime()
        // For example, if the last accepted click was at 1000, a click at 1300 is dropped and a
        // click at 1500 goes through. Dropped clicks do not move the timestamp.
        if (now - lastClickTime.element >= DEBOUNCE_INTERVAL) {
            lastClickTime.element = now
            clickHandler(clickedView)
        }
    }

    companion object {
        private const val DEBOUNCE_INTERVAL = 500L
    }
}
