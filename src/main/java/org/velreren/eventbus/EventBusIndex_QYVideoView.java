/*
 * Supplies EventBus with precomputed subscriber metadata so registration need not scan methods
 * reflectively. The static block fills a map keyed by class name once at class load, registering
 * one subscriber whose single handler runs on the main thread, and getSubscriberInfo reads it back
 * by the same key.
 */
package org.velreren.eventbus;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex_QYVideoView implements SubscriberInfoIndex {
    private static final Map<String, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<String, SubscriberInfo>(3);

        putIndex(new SimpleSubscriberInfo(com.iqiyi.videoview.module.audiomode.AudioModeNotificationService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleBroadCastEvent", org.velreren.video.module.player.exbean.PlayerExBeanMarker.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass().getName(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class whose name is not in the map gives null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass.getName());
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
