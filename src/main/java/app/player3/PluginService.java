/*
 * Services stored in ComponentRegistry implement this; their name getter is deprecated.
 */
package app.player3;

public interface PluginService {
    @Deprecated
    String getServiceName();
}
