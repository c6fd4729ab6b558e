/*
 * Lazily creates one shared instance by double-checked locking on a volatile field. initPluginCore
 * reads PluginController's holder INSTANCE, which makes the JVM initialize that holder class.
 */
package app.plugin4;

import org.velreren.android.plugin.core.PluginController;

public final class PluginSingletonB {
    public static volatile PluginSingletonB instance;

    public static PluginSingletonB getInstance() {
        if (instance == null) {
            synchronized (PluginSingletonB.class) {
                if (instance == null) instance = new PluginSingletonB();
            }
        }
        return instance;
    }

    public static void initPluginCore() {
        PluginController.InstanceHolder.INSTANCE.getClass();
    }
}
