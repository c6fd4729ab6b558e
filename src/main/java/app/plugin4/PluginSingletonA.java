/*
 * Lazily creates one shared instance by double-checked locking; the volatile field makes the built
 * instance visible across threads.
 */
package app.plugin4;

public final class PluginSingletonA {
    public static volatile PluginSingletonA instance;
    public static PluginSingletonA getInstance() {
        if (instance == null) {
            synchronized (PluginSingletonA.class) {
                if (instance == null) instance = new PluginSingletonA();
            }
        }
        return instance;
    }
}
