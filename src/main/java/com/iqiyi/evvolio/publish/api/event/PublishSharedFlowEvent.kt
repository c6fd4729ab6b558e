/*
 * Pairs a publish data item with a stage that marks the publish as requested, succeeded or failed,
 * giving one event payload type.
 */
package com.iqiyi.evvolio.publish.api.event

import com.iqiyi.evvolio.publish.api.entity.PublishData

/**
 * The outer class holds no state or members of its own and only groups the nested event type.
 */
class PublishSharedFlowEvent {
    /**
     * 发布事件数据。
     *
     * @property eventType 事件类型（请求/成功/失败）
     * @property eventData 发布事件关联的数据
     */
    data class PublishEventData(
        val eventType: EventType,
        val eventData: PublishData
    ) {
        enum class EventType {
            /**
             * 已提交发布请求
             */
            REQUEST,

            /**
             * 发布已成功执行
             */
            SUCCESS,

            /**
             * 发布时发生错误
             */
            FAIL
        }
    }

}
