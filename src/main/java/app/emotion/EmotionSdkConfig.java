/*
 * Holds a lazily created singleton that names the key-value store and saves the feed emotion
 * version string into it.
 */
package app.emotion;

import android.text.TextUtils;

import app.storage2.MmkvFactory;

import debug.DebugLog;

/**
 * 三方表情相关配置。
 */
public final class EmotionSdkConfig {
    public static EmotionSdkConfig instance = null;
    public String sdkName;

    /**
     * Synchronized, so concurrent first calls share one instance; sdkName is set here, not in a
     * constructor.
     */
    public static synchronized EmotionSdkConfig getInstance() {
        if (instance == null) {
            instance = new EmotionSdkConfig();
            instance.sdkName = "emotion_sdk";
        }
        return instance;
    }


    public void saveFeedVersion(String value) {

        String key = "FEED_EMOSITION_VERSION";
        // Null is stored as an empty string, and the 256-character limit is checked only while
        // debug logging is enabled.
        if (null == value) {
            value = "";
        }
        if (DebugLog.enabled && !TextUtils.isEmpty(value)) {
            int lenValue = value.length();
            if (lenValue > 256) {
                throw new IllegalArgumentException("the length of value exceed max limit: 256");
            }
        }

        MmkvFactory.getInstance(this.sdkName).edit().putString(key, value).apply();
    }
}
