package app.config;

import com.norvabex.sspsdk.QyCustomMade;

/**
 * Settings of the ad SDK: the host's customization and channel, and the two switches of its
 * debug panel (test mode and Y mode).
 */
public final class AdConfig {

    /** Customization the host app hands to the ad SDK; null when the host customizes nothing. */
    public static QyCustomMade customMade;

    public static String channel;

    /** Debug panel switch of the test mode. */
    public static boolean switchExampleEnabled;

    /** Debug panel switch of the Y mode (channel sent as "y" with the customization's channel id). */
    public static boolean switchExample2Enabled;

    private AdConfig() {
    }

    public static boolean isTestMode() {
        return switchExampleEnabled;
    }

    public static boolean isYMode() {
        return switchExample2Enabled;
    }
}
