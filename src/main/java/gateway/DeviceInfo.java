package gateway;

/**
 * The device description the gateway debug page fills when it loads the forwarder's switches: the
 * client id and version, system version, channel, market model name and extra info.
 */
public final class DeviceInfo {
    public static String clientId;
    public static String clientVersion;
    public static String systemVersion;
    public static String channel;
    public static String deviceModel;
    public static String extraInfo;

    private DeviceInfo() {
    }
}
