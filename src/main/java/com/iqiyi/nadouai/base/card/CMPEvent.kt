/*
 * Holds one click event's node, key and extra data, read once from a CMPEventBuilder; toString
 * leaves out the data.
 */
package com.iqiyi.nadouai.base.card

class CMPEvent(builder: CMPEventBuilder) {
    val eventType = builder.eventType
    val eventNode = builder.eventNode
    val eventKey = builder.eventKey

    //额外信息
    val eventData  = builder.eventData

    override fun toString(): String {
        return "{ eventType = $eventType; eventNode = $eventNode; eventKey = $eventKey }"
    }
}
