package app.network4;

import org.velreren.net.b_2;

/**
 * Pairs a ConfigItem with a b_2 value; neither is set here.
 */
public final class RequestConfig {
    public ConfigItem item;
    public b_2 netConfig;

    public static final class ConfigItem extends b_2.a_2 { }
}
