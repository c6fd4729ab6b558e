package app.card

import com.iqiyi.nadouai.base.card.CardEventHandler

/**
 * 卡片事件处理器持有者
 *
 * @param eventHandler 卡片事件处理器
 */
class CardEventHolder(
    val eventHandler: CardEventHandler
)
