/*
 * Holds a static enabled flag, false by default, plus an EventBus subscriber.
 */
package web.bridge;

import org.greenrobot.eventbus.Subscribe;

public final class BridgeFlags {

    public static boolean enabled = false;

    @Subscribe
    public void onEventMainThread(Object event) {
    }

}
