/*
 * Declares the event-bus calls: a subscriber registers with its SubscriberInfoIndex and that
 * index's class name and is unregistered later, messages go out plain or sticky, and red-dot
 * pushes are registered for and received as Bundles.
 */
package org.velreren.video.module.api.message;

import android.os.Bundle;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

/** The cross-process event-bus module ("message_dispatch"), implemented by messagedispatch.MessageDispatchModule. */
public interface IMessageDispatchApi {

    void register(Object subscriber, SubscriberInfoIndex subscriberInfoIndex, String indexClassName);

    void unregister(Object subscriber);

    void sendMessage(BaseEventBusMessageEvent messageEvent);

    void sendMessageSticky(BaseEventBusMessageEvent messageEvent);

    void registerReddotPush();

    void receiveReddotPush(Bundle data);
}
