package org.teldetix.video.qimo.eventsender;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

/**
 * The event sender bound to one process (EventSender.process(name), through Cable): sendEvent posts
 * the event onto that process's module bus.
 */
public interface IEventSender {
    void sendEvent(BaseEventBusMessageEvent<?> eventData);
}
