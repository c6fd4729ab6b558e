/*
 * Runnable that runs a deferred step on a publish activity, chosen by mode. With mode 0 it casts
 * the target to GenerateVideoActivity and smooth-scrolls that activity's selected-material list to
 * the last item. With any other mode it casts the target to UploadLocalVideoActivity and opens the
 * gallery, so the caller must pass a target that matches the mode.
 */
package com.iqiyi.evvolio.publish.generate

import app.effects.FixedModeScroller
import app.publish.ui.BasePublishActivity
import com.iqiyi.evvolio.publish.upload.UploadLocalVideoActivity
import com.iqiyi.evvolio.publish.view.ScrollMode

/**
 * Activity 相关的延迟操作：
 *
 * 0. GenerateVideoActivity — 已选素材列表平滑滚动到最后一项。
 * 其他. UploadLocalVideoActivity — 打开相册。
 */
class DeferredActivityAction(
    private val target: BasePublishActivity,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val act = target as GenerateVideoActivity
                if (act.selectedMaterialAdapter != null && act.selectedMaterialView != null) {
                    val scroller = FixedModeScroller(act, ScrollMode.FIXED_DURATION, 2).apply {
                        // With three selected items the scroller aims at position 2; an empty list
                        // gives -1.
                        targetPosition = act.selectedMaterialAdapter!!.items.size - 1
                    }
                    act.selectedMaterialView?.layoutManager?.startSmoothScroll(scroller)
                }
            }
            else -> {
                target as UploadLocalVideoActivity
                target.openGallery()
            }
        }
    }
}
