/*
 * Indexes IMModule for greenrobot EventBus. Its only handler, OnPassportEvent, receives
 * PassportEvent, and the true flag lets EventBus also walk superclasses. The map is filled once
 * when the class loads.
 */
package app.eventbus.index;

import java.util.HashMap;

import app.im.IMModule;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import org.velreren.video.module.event.passport.PassportEvent;

public final class PassportSubscriberIndex implements SubscriberInfoIndex {
    public static final HashMap<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        Class<?> clazz = IMModule.class;
        SubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("OnPassportEvent", PassportEvent.class),
        });
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Looks up by exact class, so any other subscriber, including a subclass of IMModule, gets
        // null.
        SubscriberInfo subscriberInfo = subscriberInfoMap.get(subscriberClass);
        if (subscriberInfo != null) {
            return subscriberInfo;
        } else {
            return null;
        }
    }
}
