/*
 * Holds a partner platform, two security codes and a version in static fields, filled by one of
 * two initThirdPartnerConfiguration overloads: one reads them from the app's manifest metadata,
 * the other picks fixed values by PartnerIdentity. Both write AppConstants.param_mkey_phone (the
 * second only for its two identities), hand platform and codes to PlatformUtil, and set the
 * QyContext client version when a version is known. The fields are shared global state, so the
 * last init call wins and the getters return null before any init.
 */
package org.velreren.android.corejar.strategy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import debug.LogRingBuffer;

import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.utils.PlatformUtil;

import player.log.PlayerLog;

public class ThirdPartnerConfig {
    public static String thirdPartnerPlatform;
    public static String thirdPartnerSecurityCodeOne;
    public static String thirdPartnerSecurityCodeTwo;
    public static String thirdPartnerVersion;

    public static String getThirdPartnerPlatform() {
        return thirdPartnerPlatform;
    }

    public static String getThirdPartnerSecurityCodeOne() {
        return thirdPartnerSecurityCodeOne;
    }

    public static String getThirdPartnerSecurityCodeTwo() {
        return thirdPartnerSecurityCodeTwo;
    }

    public static void initThirdPartnerConfiguration(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            // Reads the four values from the application's meta-data bundle; a missing entry
            // yields null, which then flows into the static fields unchanged.
            String key = appInfo.metaData.getString("qiyiKey");
            String securityCodeOne = appInfo.metaData.getString("qiyiSecurityOne");
            String securityCodeTwo = appInfo.metaData.getString("qiyiSecurityTwo");
            String platform = appInfo.metaData.getString("qiyiPlatform");

            // Strips a leading qiyi_ prefix: the first underscore is then at index 4, so
            // "qiyi_abc" becomes "abc" and "qiyi_a_b" becomes "a_b"; values without the prefix are
            // kept as they are.
            if (!TextUtils.isEmpty(securityCodeOne) && securityCodeOne.startsWith("qiyi_")) {
                int indexOne = securityCodeOne.indexOf("_");
                securityCodeOne = securityCodeOne.substring(indexOne + 1);
            }

            if (!TextUtils.isEmpty(securityCodeTwo) && securityCodeTwo.startsWith("qiyi_")) {
                int indexTwo = securityCodeTwo.indexOf("_");
                securityCodeTwo = securityCodeTwo.substring(indexTwo + 1);
            }

            AppConstants.param_mkey_phone = key;
            thirdPartnerPlatform = platform;
            thirdPartnerSecurityCodeOne = securityCodeOne;
            thirdPartnerSecurityCodeTwo = securityCodeTwo;

            // Only these five platforms get a version; for any other platform thirdPartnerVersion
            // keeps whatever an earlier call left, null on first use, and in that null case the
            // client version is not changed.
            if ("GPhone_sdk_oppo".equals(platform)) {
                thirdPartnerVersion = "6.2";
            } else if ("GPhone_trd_kaixun".equals(thirdPartnerPlatform)) {
                thirdPartnerVersion = "4.9.3";
            } else if ("GPhone_trd_botaivehi".equals(thirdPartnerPlatform)) {
                thirdPartnerVersion = "4.9.1";
            } else if ("GPhone_comic".equals(thirdPartnerPlatform)) {
                thirdPartnerVersion = "1.0";
            } else if ("GPhone_player_apk_yingshi".equals(thirdPartnerPlatform)) {
                thirdPartnerVersion = "5.0";
            }

            // Key and security codes are logged as *** so their values never reach the log; only
            // platform and version are written as they are.
            PlayerLog.logVerbose("qiyippsplay", "thirdPartner", "key = ", "***");
            PlayerLog.logVerbose("qiyippsplay", "thirdPartner", "securityCodeOne = ", "***");
            PlayerLog.logVerbose("qiyippsplay", "thirdPartner", "securityCodeTwo = ", "***");
            PlayerLog.logVerbose("qiyippsplay", "thirdPartner", "platform = ", platform);
            PlayerLog.logVerbose("qiyippsplay", "thirdPartner", "thirdPartnerVersion = ", thirdPartnerVersion);

            // Here platform info is passed on before the client version is set; the other overload
            // does the reverse.
            PlatformUtil.setThirdPartnerPlatformInfo(thirdPartnerPlatform,
                    thirdPartnerSecurityCodeOne, thirdPartnerSecurityCodeTwo);
            // 设置版本号
            if (!StringUtils.isEmpty(thirdPartnerVersion)) {
                QyContext.setClientVersion(thirdPartnerVersion);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogRingBuffer logBuffer = PlayerLog.sdkLog;
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets a fixed key, platform, security codes and version for two identities; for any other
     * identity, including null, nothing is assigned, yet the current static values are still
     * passed to QyContext and PlatformUtil.
     */
    public static void initThirdPartnerConfiguration(PartnerIdentity thirdPartnerIdentity) {
        if (PartnerIdentity.XiaoMi_PLugin_SDK == thirdPartnerIdentity) {
            AppConstants.param_mkey_phone = "MKEY_PLACEHOLDER_1";
            thirdPartnerPlatform = "GPhone_player_apk_xiaomi";

            thirdPartnerSecurityCodeOne = "SECURITY_CODE_ONE_PLACEHOLDER_1";
            thirdPartnerSecurityCodeTwo = "SECURITY_CODE_TWO_PLACEHOLDER_1";
            thirdPartnerVersion = "5.1";

        } else if (PartnerIdentity.SJ_BAIDU_PLAYER_APK == thirdPartnerIdentity) {
            AppConstants.param_mkey_phone = "MKEY_PLACEHOLDER_2";
            thirdPartnerPlatform = "GPhone_player_apk_baidu";

            thirdPartnerSecurityCodeOne = "SECURITY_CODE_ONE_PLACEHOLDER_2";
            thirdPartnerSecurityCodeTwo = "SECURITY_CODE_TWO_PLACEHOLDER_2";
            thirdPartnerVersion = "5.0";
        }

        // 设置版本号
        if (!StringUtils.isEmpty(thirdPartnerVersion)) {
            QyContext.setClientVersion(thirdPartnerVersion);
        }

        PlatformUtil.setThirdPartnerPlatformInfo(thirdPartnerPlatform,
                thirdPartnerSecurityCodeOne, thirdPartnerSecurityCodeTwo);
    }
}
