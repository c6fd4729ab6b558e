package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView

/**
 * Rounds a message image's corners (8dp, as its loading and failed layouts); the view clips to it
 * when clipToOutline is set.
 */
class RoundOutlineProvider(private val holder: RecyclerView.ViewHolder) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, 8F * holder.itemView.resources.displayMetrics.density)
    }
}
