/*
 * Tap callback for a card that acts only when the card's "isHomeProfile" attribute is "1". It then
 * builds a block-level event with code 107 and an "isLong" entry set to "1", and dispatches it.
 * Other cards ignore the tap, and the offset is never used.
 */
package com.iqiyi.nadouai.home.card

import android.content.Context
import androidx.compose.ui.geometry.Offset
import com.iqiyi.nadouai.base.card.CMPEvent
import com.iqiyi.nadouai.base.card.CMPEventBuilder
import com.iqiyi.nadouai.base.card.CMPEventData
import com.iqiyi.nadouai.base.card.CMPEventNode
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardViewDataModel

class HomeProfileClickHandler(private val extras: CardViewDataModel.ItemCard, private val eventDispatcher: CardEventBinder, private val context: Context) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (extras.attributes["isHomeProfile"] == "1") {
            val builder = CMPEventBuilder(CMPEventNode.Block)
            builder.eventData = CMPEventData(107, mutableMapOf("isLong" to "1"), context)
            eventDispatcher.dispatchInteraction(CMPEvent(builder))
        }
    }
}
