/*
 * Indexes PlayRecordModule for greenrobot EventBus: onPassportEvent receives PassportEvent and
 * onCreateEvent receives CreateEvent. These strings must match the module's method names and
 * parameter types.
 */
package app.eventbus.index;

import java.util.HashMap;

import lifecycle.CreateEvent;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import org.velreren.video.module.event.passport.PassportEvent;

import app.viewhistory.PlayRecordModule;

public final class AccountSubscriberIndex implements SubscriberInfoIndex {
    public static final HashMap<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        Class<?> clazz = PlayRecordModule.class;
        // The true flag lets EventBus also check superclasses. Each two-argument
        // SubscriberMethodInfo uses the posting thread, priority 0 and no stickiness.
        SubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onPassportEvent", PassportEvent.class),
                new SubscriberMethodInfo("onCreateEvent", CreateEvent.class),
        });
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for every class except PlayRecordModule, the only key in the map.
        SubscriberInfo subscriberInfo = subscriberInfoMap.get(subscriberClass);
        if (subscriberInfo != null) {
            return subscriberInfo;
        } else {
            return null;
        }
    }
}
