package app.network4;

import org.velreren.net.HttpManager;

/**
 * Pairs a ConfigItem with an HttpManager; neither is set here.
 */
public final class RequestConfig {
    public ConfigItem item;
    public HttpManager netConfig;

    public static final class ConfigItem extends HttpManager.Builder { }
}
