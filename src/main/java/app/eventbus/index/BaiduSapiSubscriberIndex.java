package app.eventbus.index;

import java.util.HashMap;

import lifecycle.PostSplashActivityCreatedAsync;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import passport.module.PassportExtraModule2;

/**
 * EventBus index entry for PassportExtraModule2, whose initBaiduSapi receives
 * PostSplashActivityCreatedAsync (the post-splash create, group 3, async event). Renaming that
 * method or changing its parameter type must be mirrored here.
 */
public final class BaiduSapiSubscriberIndex implements SubscriberInfoIndex {
    public static final HashMap<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        Class<?> clazz = PassportExtraModule2.class;
        // The true flag asks EventBus to also check the subscriber's superclasses.
        SubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("initBaiduSapi", PostSplashActivityCreatedAsync.class),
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
