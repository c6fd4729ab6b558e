package com.iqiyi.interact.wechat.related.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds a row's action button to a pill (corner radius half its height); the button clips its
 * solid background to it when clipToOutline is set.
 */
class ButtonOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
    }
}
