/*
 * Tells apart click and long-press events raised on card elements.
 */
package com.iqiyi.nadouai.base.card

enum class CMPEventType {
    ClickEvent,
    LongPressedEvent
}
