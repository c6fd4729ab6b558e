/*
 * Maps DownloadModuleImpl to its five EventBus handler methods in a static table, filled once when
 * the class loads, and returns that entry on lookup.
 */
package app.eventbus.index;

import java.util.HashMap;

import download.biz.DownloadModuleImpl;

import lifecycle.PostSplashActivityCreatedAsync;
import lifecycle.PostSplashActivityCreatedUiDelay5s;
import lifecycle.PostSplashActivityResumed;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import org.velreren.video.module.event.passport.PassportEvent;
import org.velreren.video.module.events.Lifecycle_Launch_initWithoutPermission;

/**
 * EventBus index for DownloadModuleImpl, which receives five events: passport changes, the async
 * post-splash group 3 step, app init without permission, post-splash resume, and the event fired
 * five seconds after creation.
 */
public final class LaunchSubscriberIndex implements SubscriberInfoIndex {
    public static final HashMap<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        Class<?> clazz = DownloadModuleImpl.class;
        // Each string must equal a method on DownloadModuleImpl that takes the paired event type.
        // OnPassportEvent and OnCreateAfterFiveSecondsEvent start with a capital letter, and that
        // spelling must be kept. The true flag makes EventBus check superclasses as well.
        SubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("OnPassportEvent", PassportEvent.class),
                new SubscriberMethodInfo("onLifecycle_PostSplash_OnCreateGroup3_Async", PostSplashActivityCreatedAsync.class),
                new SubscriberMethodInfo("onAppInited", Lifecycle_Launch_initWithoutPermission.class),
                new SubscriberMethodInfo("onLifecycle_PostSplash_OnResume", PostSplashActivityResumed.class),
                new SubscriberMethodInfo("OnCreateAfterFiveSecondsEvent", PostSplashActivityCreatedUiDelay5s.class),
        });
        // The key comes from getSubscriberClass(), which is the DownloadModuleImpl class passed
        // above.
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A plain map lookup: classes other than DownloadModuleImpl get null, which EventBus
        // treats as not indexed.
        SubscriberInfo subscriberInfo = subscriberInfoMap.get(subscriberClass);
        if (subscriberInfo != null) {
            return subscriberInfo;
        } else {
            return null;
        }
    }
}
