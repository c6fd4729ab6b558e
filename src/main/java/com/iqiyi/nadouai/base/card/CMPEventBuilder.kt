/*
 * Collects an event node, an optional key and extra data; eventType is always ClickEvent.
 */
package com.iqiyi.nadouai.base.card

class CMPEventBuilder(val eventNode:CMPEventNode) {
    //点击
    val eventType:CMPEventType = CMPEventType.ClickEvent
    //唯一key
    @JvmField
    var eventKey:String? = null
    //额外信息
    @JvmField
    var eventData:CMPEventData? = null
}
