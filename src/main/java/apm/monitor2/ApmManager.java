/*
 * Hub built eagerly in a static initializer with a fresh ApmLifecycleObserver. frozenFrameProvider
 * starts null, and ActivityLifecycleTracker checks it before logging.
 */
package apm.monitor2;

import com.qualafen.crashreporter.core.ApmLifecycleObserver;

/**
 * App 级监控管家：持有 ApmLifecycleObserver（Activity / Fragment 生命周期）
 */
public final class ApmManager {
    public static volatile ApmManager instance;

    public ActivityLifecycleTracker activityTracker;   // Application 回调

    public ApmLifecycleObserver lifecycleObserver;

    public FrozenFrameProvider frozenFrameProvider;

    static {
        ApmManager manager = new ApmManager();
        manager.lifecycleObserver = new ApmLifecycleObserver();
        instance = manager;
    }
}
