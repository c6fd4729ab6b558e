/*
 * Pairs one PublishData item with the kind of publish event it reports.
 */
package com.iqiyi.evvolio.publish.api.event

import com.iqiyi.evvolio.publish.api.entity.PublishData

object PublishEvent {

    data class PublishStatusData(
        val eventType: EventType,
        val eventData: PublishData
    ) {
        enum class EventType {
            /**
             * Declaration order fixes each constant's ordinal, so reordering them changes ordinal
             * values.
             */
            PREPARE, REQUEST, PROGRESS, SUCCESS, FAIL, CANCEL
        }
    }
}
