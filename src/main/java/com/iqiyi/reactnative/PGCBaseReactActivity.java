/*
 * Passes native event-bus notifications into the React Native page. The router reaches the
 * activity through a base route and a list of registry keys. MainThreadEvent posts arrive on the
 * main thread. For two event codes, the event's two payload slots are repacked into a WritableMap
 * and handed to the inherited sendEvent under a fixed event name.
 */
package com.iqiyi.reactnative;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.iqiyi.paopao.middlecommon.entity.eventbus.MainThreadEvent;
import com.velreren.video.reactext.container.ReactBusinessActivity;

import java.util.HashMap;

import login.BaseLoginFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.video.router.annotation.RouterMap;

/**
 *  React页面的基础类
 */
@RouterMap(
        value = "iqiyi://router/mp/rn_base",
        registry = {"113_7", "113_8", "113_19", "113_20", "114_2",
                "114_6", "114_7", "114_8", "114_11", "114_13",
                "112_7", "112_11", "112_13", "120_1", "122_2"}
)
public class PGCBaseReactActivity extends ReactBusinessActivity {

    public PGCBaseReactActivity() {
        new HashMap<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainThreadEvent event) {
        if (event == null) return;

        if (event.getWhat() == 200111) {
            // Defaults apply when a slot is null, so a post with only obj1 set to 1 sends wallId
            // "-1" and isJoin 1.
            long wallId = -1;
            int isJoin = 0;
            if (event.getObj() != null) {
                wallId = ((long)event.getObj());
            }
            if (event.getObj1() != null) {
                isJoin = ((int)event.getObj1());
            }
            WritableMap observerMap = Arguments.createMap();
            // wallId goes out as a string built by concatenation, so 12345 becomes "12345", while
            // the flag stays an int.
            observerMap.putString("wallId", "" + wallId);
            observerMap.putInt("isJoin", isJoin);
            sendEvent("observer_QYPPJoinOrBackCircleByEnterCirclePage",observerMap);
        } else if (event.getWhat() == 200112) {
            long wallId = -1;
            int isJoin = 0;
            if (event.getObj() != null) {
                wallId = ((long)event.getObj());
            }
            if (event.getObj1() != null) {
                isJoin = ((int)event.getObj1());
            }
            WritableMap observerMap = Arguments.createMap();
            observerMap.putString("wallId", "" + wallId);
            // This is the same payload as the branch above, but the flag is sent under the key
            // "statu" with a different event name, so listeners must read that key.
            observerMap.putInt("statu", isJoin);
            sendEvent("observer_CircleHitRefreshNotification_Key",observerMap);
        }
    }

    // The body is empty, so receiving this post has no effect.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseLoginFragment event) {
    }
}
