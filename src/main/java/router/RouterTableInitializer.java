/*
 * Runs the router table setup from the callback in DeviceUtils at most once per successful run.
 */
package router;

import com.velreren.qyui.utils.DeviceUtils;

import org.velreren.video.router.QYRouterInitializer;

/**
 * 通过双检锁只初始化一次路由表；初始化入口尚未就绪时下次调用会再次尝试。
 */
public final class RouterTableInitializer {
    /**
     * volatile lets the unlocked first check see a true written by another thread.
     */
    public static volatile boolean initialized = false;

    public static void initOnce() {
        if (!initialized) {
            synchronized (RouterTableInitializer.class) {
                if (!initialized) {
                    QYRouterInitializer.Callback delegate = DeviceUtils.routerInitializer;
                    if (delegate != null) {
                        // The flag is set only after initRouterTable returns, so if that call
                        // throws, the next call tries again.
                        delegate.owner.initRouterTable();
                        initialized = true;
                    }
                }
            }
        }
    }
}
