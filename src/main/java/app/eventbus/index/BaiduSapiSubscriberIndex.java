package app.eventbus.index;

import java.util.HashMap;

import lifecycle.PostSplashCreateGroup3AsyncEvent;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import passport.module.PassportExtraModule;

/**
 * EventBus index entry for PassportExtraModule, whose initBaiduSapi receives
 * PostSplashCreateGroup3AsyncEvent. Renaming that method or changing its parameter type must be
 * mirrored here.
 */
public final class BaiduSapiSubscriberIndex implements SubscriberInfoIndex {
    public static final HashMap<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        Class<?> clazz = PassportExtraModule.class;
        // The true flag asks EventBus to also check the subscriber's superclasses.
        SubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("initBaiduSapi", PostSplashCreateGroup3AsyncEvent.class),
        });
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo subscriberInfo = subscriberInfoMap.get(subscriberClass);
        if (subscriberInfo != null) {
            return subscriberInfo;
        } else {
            return null;
        }
    }
}
