package org.velreren.video.module.v2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventMetroManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

import debug.DebugLog;

/**
 * Entry point of the v2 modules: looks modules up by name and posts events on the module bus.
 */
public final class ModuleManager {
    private static final String TAG = "ModuleManager";

    private ModuleManager() {
    }

    /**
     * The module registered under the name, as its api type; null when no module is registered
     * under the name or it does not implement the api.
     */
    public static <T> T getModule(String moduleName, Class<T> api) {
        Object module = ModuleCenter.getInstance().getModule(moduleName);
        if (module == null) {
            DebugLog.warn(TAG, "no module registered: " + moduleName);
            return null;
        }
        if (api != null && !api.isInstance(module)) {
            DebugLog.warn(TAG, "module " + moduleName + " is not a " + api.getName());
            return null;
        }
        @SuppressWarnings("unchecked")
        T result = (T) module;
        return result;
    }

    public static void postEvent(Object event) {
        EventMetroManager.getInstance().sendEvent(event);
    }

    public static void unregisterEventSubscriber(Object subscriber) {
        EventBus bus = EventMetroManager.getInstance().getEventMetro();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
