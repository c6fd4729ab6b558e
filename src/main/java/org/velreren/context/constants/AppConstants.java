package org.velreren.context.constants;

/**
 * App-wide values filled at start-up (PropertiesLoader, ThirdPartnerConfig, CommonClientPlayerInit)
 * and read through QyContext.
 */
public final class AppConstants {
    /** The channel key (mkey) of this build; set from the properties file or the partner config. */
    public static String param_mkey_phone = "";

    /** The grey-release (huidu) version; empty for a regular release. */
    public static String KEY_QIYI_CLIENT_VERSION_FOR_HUIDU = "";

    /** Same placeholder as ShareSdkInitTask sets until a real app id is configured. */
    public static final String WEIXIN_SHARE_APP_ID = "YOUR_WECHAT_APP_ID";

    private AppConstants() {
    }
}
