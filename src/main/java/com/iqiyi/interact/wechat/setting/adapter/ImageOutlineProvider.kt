package com.iqiyi.interact.wechat.setting.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds an announcement picture's corners (6dp, as the announcement editor's pictures); the view
 * clips to it when clipToOutline is set.
 */
class ImageOutlineProvider(
    private val imageView: View
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, 6F * imageView.resources.displayMetrics.density)
    }
}
