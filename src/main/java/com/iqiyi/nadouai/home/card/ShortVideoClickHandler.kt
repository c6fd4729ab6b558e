/*
 * Tap callback for a short-video card. A video with status 2 on a home-profile card only sets
 * playState to true and returns. Every other tap dispatches a block-level event with code 100 and
 * no extra data.
 */
package com.iqiyi.nadouai.home.card

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.iqiyi.nadouai.base.card.CMPEvent
import com.iqiyi.nadouai.base.card.CMPEventBuilder
import com.iqiyi.nadouai.base.card.CMPEventData
import com.iqiyi.nadouai.base.card.CMPEventNode
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.home.bean.ShortVideo

class ShortVideoClickHandler(private val context: Context, private val playState: MutableState<Boolean>, private val eventDispatcher: CardEventBinder, private val extras: CardViewDataModel.ItemCard, private val video: ShortVideo) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // A missing attribute falls back to the Int 0, which never equals the string "1", so such
        // cards always take the dispatch path.
        val inProfile = extras.attributes["isHomeProfile"] ?: 0
        //主页资料中状态为 2 的视频：只更新 playState，不分发点击事件
        if (video.videoStatus == 2
           && inProfile == "1") {
            playState.value = true
            return
        }
        val builder = CMPEventBuilder(CMPEventNode.Block)
        builder.eventData = CMPEventData(100, null, context)
        eventDispatcher.dispatchInteraction(CMPEvent(builder))
    }
}
