/*
 * Holds one card model with a handler, so callers can dispatch interactions without passing the
 * model each time.
 */
package com.iqiyi.nadouai.base.card

class CardEventBinder(
    val cardViewDataModel: CardViewDataModel,
    val eventHandler: CardEventHandler,
) {

    fun dispatchInteraction(interactiveInfo: CMPEvent) {
        eventHandler.handleAction(cardViewDataModel, interactiveInfo, null)
    }

}
