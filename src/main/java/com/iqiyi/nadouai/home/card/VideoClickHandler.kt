/*
 * Handles a tap on a short-video item. It shows something through visibleState for one specific
 * case and otherwise sends a block interaction event with code 100.
 */
package com.iqiyi.nadouai.home.card

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CMPEvent
import com.iqiyi.nadouai.base.card.CMPEventBuilder
import com.iqiyi.nadouai.base.card.CMPEventData
import com.iqiyi.nadouai.base.card.CMPEventNode
import com.iqiyi.nadouai.home.bean.ShortVideo

class VideoClickHandler(
    val context: Context,
    val visibleState: MutableState<Boolean>,
    val eventHandler: CardEventBinder,
    val itemDataModel: ItemCard,
    val video: ShortVideo,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // A missing attribute falls back to the Int 0, which never equals "1", so cards without
        // the attribute always take the event path.
        val isHomeProfile = itemDataModel.attributes["isHomeProfile"] ?: 0
        // Example: a video with videoStatus 2 on a card whose isHomeProfile is "1" sets
        // visibleState to true and sends no event, while status 2 elsewhere or any other status
        // dispatches the event.
        if (video.videoStatus == 2 && isHomeProfile == "1") {
            // The state is only ever set to true here, so hiding it again is left to whoever reads
            // visibleState.
            visibleState.value = true
            return
        } else {
            eventHandler.dispatchInteraction(
                CMPEvent(
                    CMPEventBuilder(CMPEventNode.Block).apply {
                        eventData = CMPEventData(100, null, context)
                    }
                )
            )
        }
    }
}
