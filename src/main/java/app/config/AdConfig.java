package app.config;

import com.norvabex.sspsdk.QyCustomMade;

import java.util.HashMap;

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

    /** Ads may be requested at all. */
    public static boolean adEnabled;

    /** The ad SDK's set-up is done (its ids and keys are in place). */
    public static boolean ready;

    /** The ad SDK runs as an SDK inside a host app rather than as the app's own ad module. */
    public static boolean sdkMode;

    /** Request bodies are sent encrypted. */
    public static boolean encryptEnabled;

    /** Sends the "tt" flag with requests. */
    public static boolean ttEnabled;

    /** The id the ad server hands out for this device ("qyid"); kept once received. */
    public static String qyId;

    /** The app key the host registered the ad SDK with ("d"/"apid" request parameters). */
    public static String configKey;

    /** The SDK id the host set; when blank the device id is derived from the Android ID. */
    public static String sdkId;

    /** WeChat SDK and open-SDK versions ("wxav", "wxov") as the host reported them. */
    public static final HashMap<String, String> wxCache = new HashMap<>();

    private AdConfig() {
    }

    public static boolean isTestMode() {
        return switchExampleEnabled;
    }

    public static boolean isYMode() {
        return switchExample2Enabled;
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isSdkMode() {
        return sdkMode;
    }

    public static String getSdkId() {
        return sdkId;
    }
}
