/*
 * Serves as an (Offset) -> Unit tap callback for a card. When the card's attributes mark
 * isHomeProfile as "1", it dispatches a Block event with action 107 and the param isLong set to
 * "1" through the card's binder. For any other card the tap does nothing, and the offset is never
 * read.
 */
package com.iqiyi.nadouai.home.card

import android.content.Context
import androidx.compose.ui.geometry.Offset
import com.iqiyi.nadouai.base.card.CMPEvent
import com.iqiyi.nadouai.base.card.CMPEventBuilder
import com.iqiyi.nadouai.base.card.CMPEventData
import com.iqiyi.nadouai.base.card.CMPEventNode
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard

class HomeProfileClickHandler2(
    private val itemDataModel: ItemCard,
    private val cardClickListener: CardEventBinder,
    private val context: Context,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // The fallback 0 is an Int and can never equal the String "1", so a missing key means no
        // event is sent.
        val isHomeProfile = itemDataModel.attributes["isHomeProfile"] ?: 0
        if (isHomeProfile == "1") {
            val eventBuilder = CMPEventBuilder(
                CMPEventNode.Block
            )
            // The caller's context rides along in the event data so whatever handles action 107
            // can use it.
            eventBuilder.eventData = CMPEventData(
                action = 107,
                params = mutableMapOf<String, String>().apply {
                    put("isLong", "1")
                },
                context = context,
            )
            cardClickListener.dispatchInteraction(
                CMPEvent(eventBuilder)
            )
            return
        }
    }
}
