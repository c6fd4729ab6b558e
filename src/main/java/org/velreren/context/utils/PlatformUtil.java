/*
 * Resolves the platform-dependent identifiers that the app reports: platform code, platform id,
 * app type, boss platform, pingback p1, agent type, player id, channel key and platform type. Each
 * getter first asks the static platformInfoProvider and returns its value if it is non-empty.
 * Otherwise it picks a built-in default from the package type that ApkInfoUtil reports, combined
 * with Taiwan mode in some getters. Each further registered provider is chained through
 * CompositePlatformInfoProvider, so the most recent one is asked first. The bizPlatform overloads
 * return fixed pad values when the client type is GPAD and the code is in the pad whitelist; that
 * whitelist is restored from shared preferences when the class initializes.
 */
package org.velreren.context.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.properties.PropertiesLoader;
import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

/**
 * Platform-dependent values (boss platform, platform id, pingback p1, player id, ...) chosen by package type.
 * A {@link PlatformInfoProvider} may override them.
 */
public class PlatformUtil {
    /**
     * Boss platform values returned by getBossPlatform; the _TW variants are chosen when
     * ModeContext reports Taiwan mode.
     */
    public static final String ALIPAY_PLATFORM_GHONE_VALUE = "bb136ff4276771f3";
    public static final String ALIPAY_PLATFORM_PAD_VALUE = "abaf99397476e27d";
    public static final String ALIPAY_PLATFORM_GHONE_VALUE_TW = "9079b6903e4172ae";
    public static final String ALIPAY_PLATFORM_PAD_VALUE_TW = "8a72258ea652d197";

    
    public static final String PARTNER_COMIC = "GPhone_comic";
    
    // 繁体
    public static final String PPS_PLATFORM_GPHONE_VALUE_TW = "aa2ecd28912042ae";

    // 简体
    public static final String PPS_PLATFORM_GPHONE_VALUE = "8ba4236a8d9dfb4e";
    
    /**
     * Boss value for comic packages; it has no Taiwan variant and is returned in either mode.
     */
    public static final String ALIPAY_PLATFORM_CARTOON_VALUE = "bf5c05e718124b02";

    /**
     * Platform codes returned by getPlatformCode; the TW_ variants are used in Taiwan mode, the
     * ZH_ ones otherwise.
     */
    public static final String ZH_PHONE_QIYI_MODE = "02022001010000000000";
    public static final String TW_PHONE_QIYI_MODE = "02022001010010000000";

    public static final String ZH_PHONE_PPS_MODE = "02022001020000000000";
    public static final String TW_PHONE_PPS_MODE = "02022001020010000000";

    public static final String ZH_PAD_QIYI_MODE = "03022001010000000000";
    public static final String TW_PAD_QIYI_MODE = "03022001010010000000";
    
    /**
     * Returned by getPlatformCode for comic packages before Taiwan mode is checked, so it applies
     * in both modes.
     */
    public static final String QIYI_CARTOON_MODE = "02023031010000000000";

    /**
     * Default player ids; PLAYER_ID_GPAD is used for HD packages, PLAYER_ID_PPS for PPS packages,
     * and PLAYER_ID_GPHONE for everything else.
     */
    public static final String PLAYER_ID_GPHONE = "qc_100001_100086";
    public static final String PLAYER_ID_GPAD = "qc_100001_100149";
    public static final String PLAYER_ID_PPS = "qc_105000_100299";

    /**
     * Optional provider whose non-empty values take precedence over the defaults below.
     */
    public static PlatformInfoProvider platformInfoProvider = null;

    /**
     * Supplies app-specific platform values; an empty result falls back to the defaults.
     */
    public interface PlatformInfoProvider {
        /**
         * platform code, see PlatformUtil.getPlatformCode
         */
        String getPlatformCode(Context context);

        /**
         * google channel key, see PlatformUtil.getGoogleChannelKey
         */
        String getGoogleChannelKey(Context context);

        /**
         * platform id, see PlatformUtil.getPlatformId
         */
        String getPlatformId(Context context);

        /**
         * boss platform, see PlatformUtil.getBossPlatform
         */
        String getBossPlatform(Context context);

        /**
         * app type, see PlatformUtil.getAppT
         */
        String getAppT(Context context);

        /**
         * platform type, like GPad, GPhone
         */
        String getPlatformType(Context context);

        /**
         * agent type, see PlatformUtil.getAgentType
         */
        String getAgentType(Context context);

        /**
         * pingback platform, see PlatformUtil.getPingbackPlatform
         */
        String getPingbackPlatform(Context context);

        /**
         * player id, see PlatformUtil.getPlayerId
         */
        String getPlayerId(Context context);

        /**
         * pingback p1, see PlatformUtil.getPingbackP1
         */
        String getPingbackP1(Context context);
    }

    /**
     * 整合多个{@link PlatformInfoProvider}
     */
    public static final class CompositePlatformInfoProvider implements PlatformInfoProvider {
        public final PlatformInfoProvider primaryProvider;// 高优先级
        public final PlatformInfoProvider fallbackProvider;//低优先级

        /**
         * Stores both providers as given, with no null check, and every getter dereferences both.
         */
        public CompositePlatformInfoProvider(@NonNull PlatformInfoProvider primary, @NonNull PlatformInfoProvider fallback) {
            primaryProvider = primary;
            fallbackProvider = fallback;
        }

        /**
         * Every getter here follows one rule: the primary's value wins unless TextUtils.isEmpty
         * treats it as empty (null or ""). In that case the fallback's value is returned
         * unchecked, even if empty, and the outer PlatformUtil getter then applies its own
         * defaults.
         */
        @Override
        public final String getPlatformCode(Context context) {
            String resultA = primaryProvider.getPlatformCode(context);
            if (!TextUtils.isEmpty(resultA)) {
                return resultA;
            }
            return fallbackProvider.getPlatformCode(context);
        }

        @Override
        public final String getGoogleChannelKey(Context context) {
            String resultB = primaryProvider.getGoogleChannelKey(context);
            if (!TextUtils.isEmpty(resultB)) {
                return resultB;
            }
            return fallbackProvider.getGoogleChannelKey(context);
        }

        @Override
        public final String getPlatformId(Context context) {
            String resultC = primaryProvider.getPlatformId(context);
            if (!TextUtils.isEmpty(resultC)) {
                return resultC;
            }
            return fallbackProvider.getPlatformId(context);
        }

        @Override
        public final String getBossPlatform(Context context) {
            String resultD = primaryProvider.getBossPlatform(context);
            if (!TextUtils.isEmpty(resultD)) {
                return resultD;
            }
            return fallbackProvider.getBossPlatform(context);
        }

        @Override
        public final String getAppT(Context context) {
            String resultE = primaryProvider.getAppT(context);
            if (!TextUtils.isEmpty(resultE)) {
                return resultE;
            }
            return fallbackProvider.getAppT(context);
        }

        @Override
        public final String getPlatformType(Context context) {
            String resultF = primaryProvider.getPlatformType(context);
            if (!TextUtils.isEmpty(resultF)) {
                return resultF;
            }
            return fallbackProvider.getPlatformType(context);
        }

        @Override
        public final String getAgentType(Context context) {
            String resultG = primaryProvider.getAgentType(context);
            if (!TextUtils.isEmpty(resultG)) {
                return resultG;
            }
            return fallbackProvider.getAgentType(context);
        }

        @Override
        public final String getPingbackPlatform(Context context) {
            String resultH = primaryProvider.getPingbackPlatform(context);
            if (!TextUtils.isEmpty(resultH)) {
                return resultH;
            }
            return fallbackProvider.getPingbackPlatform(context);
        }

        @Override
        public final String getPlayerId(Context context) {
            String resultI = primaryProvider.getPlayerId(context);
            if (!TextUtils.isEmpty(resultI)) {
                return resultI;
            }
            return fallbackProvider.getPlayerId(context);
        }

        @Override
        public final String getPingbackP1(Context context) {
            String resultJ = primaryProvider.getPingbackP1(context);
            if (!TextUtils.isEmpty(resultJ)) {
                return resultJ;
            }
            return fallbackProvider.getPingbackP1(context);
        }
    }

    /**
     * Third-party partner platform info
     */
    public static String thirdPartnerPlatform = null;
    public static String thirdPartnerKey = null;
    public static String thirdPartnerSecret = null;

    /**
     * A non-empty platform switches getPlatFormType and getSecurityHeaderInfo to the partner path;
     * passing null or "" as platform turns that path off again. The key and secret are read only
     * by getSecurityHeaderInfo.
     */
    public static void setThirdPartnerPlatformInfo(String platform, String key, String secret) {
        thirdPartnerPlatform = platform;
        thirdPartnerKey = key;
        thirdPartnerSecret = secret;
    }

    public static boolean isThirdPartnerPlatform() {
        return !TextUtils.isEmpty(thirdPartnerPlatform);
    }

    /**
     * platform type, such as GPhone/GPad, or the third partner's platform
     *
     * @param context
     * @return
     */
    public static String getPlatFormType(@NonNull Context context) {
        // The partner platform takes precedence even over a registered provider.
        if (isThirdPartnerPlatform()) {
            return thirdPartnerPlatform;
        }
        if (platformInfoProvider != null) {
            String result = platformInfoProvider.getPlatformType(context);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        // This fallback depends on the configured client type, not on package checks, so an HD
        // package with a non-GPAD client type still reports "GPhone".
        if (isGpadPlatform()) {
            return "GPad";
        }

        return "GPhone";
    }

    public static String getLowerPlatformType(@NonNull Context context) {
        // For example "GPad" becomes "gpad"; a partner platform name is lower-cased the same way.
        return getPlatFormType(context).toLowerCase();
    }

    /**
     * Nothing is cached, so package and Taiwan-mode checks run on every call.
     */
    public static String getPlatformCode(Context context) {
        if (platformInfoProvider != null) {
            String result = platformInfoProvider.getPlatformCode(context);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        // Comic is checked before Taiwan mode, so a comic package gets the cartoon code in both
        // modes.
        if (ApkInfoUtil.isComicPackage(context)) {
            return QIYI_CARTOON_MODE;
        }
        if (ModeContext.isTaiwanMode()) {
            // PPS is tested before HD, so a package reporting both gets the PPS code. Example:
            // Taiwan mode with an HD, non-PPS package yields TW_PAD_QIYI_MODE.
            return ApkInfoUtil.isPpsPackage(context) ? TW_PHONE_PPS_MODE : ApkInfoUtil.isQiyiHdPackage(context) ? TW_PAD_QIYI_MODE : TW_PHONE_QIYI_MODE;
        }

        return ApkInfoUtil.isPpsPackage(context) ? ZH_PHONE_PPS_MODE : ApkInfoUtil.isQiyiHdPackage(context) ? ZH_PAD_QIYI_MODE : ZH_PHONE_QIYI_MODE;
    }

    /**
     * Holds only the built-in default; it is set on the first fallback and never cleared here, and
     * provider values are never stored in it.
     */
    public static String platformIdCache;

    public static String getPlatformId(@NonNull Context context) {
        if (platformInfoProvider != null) {
            String resultId = platformInfoProvider.getPlatformId(context);
            if (!TextUtils.isEmpty(resultId)) {
                return resultId;
            }
        }
        // The provider is still asked on every call before this cache, so a provider registered
        // later still overrides a cached default.
        if (!TextUtils.isEmpty(platformIdCache)) {
            return platformIdCache;
        }
        // The order decides ties: HD first, then PPS, then Glay, otherwise "10". A package that is
        // none of these gets "10".
        if (ApkInfoUtil.isQiyiHdPackage(context)) {
            platformIdCache = "11";
        } else if (ApkInfoUtil.isPpsPackage(context)) {
            platformIdCache = "5";
        } else if (ApkInfoUtil.isGlayPackage(context)) {
            platformIdCache = "1070";
        } else {
            platformIdCache = "10";
        }
        return platformIdCache;
    }
    
    /**
     * Same caching rule as platformIdCache: the default is computed once and kept for the life of
     * the process.
     */
    public static String appTypeCache;

    public static String getAppT(@NonNull Context context) {
        if (platformInfoProvider != null) {
            String resultAppT = platformInfoProvider.getAppT(context);
            if (!TextUtils.isEmpty(resultAppT)) {
                return resultAppT;
            }
        }
        if (!TextUtils.isEmpty(appTypeCache)) {
            return appTypeCache;
        }
        // HD packages have no branch of their own and end up with "0", like phone packages.
        if (ApkInfoUtil.isPpsPackage(context)) {
            appTypeCache = "1";
        } else if (ApkInfoUtil.isGlayPackage(context)) {
            appTypeCache = "i18nvideo";
        } else {
            appTypeCache = "0";
        }
        return appTypeCache;
    }

    /**
     * Alipay channel key for shopping channel under GPlatform packages
     *
     * @param context
     * @return
     */
    public static String getGoogleChannelKey(@NonNull Context context) {
        // Not cached. PPS is tested first, then Glay, then HD, and the last key covers all other
        // packages.
        if (platformInfoProvider != null) {
            String key = platformInfoProvider.getGoogleChannelKey(context);
            if (!TextUtils.isEmpty(key)) {
                return key;
            }
        }
        return ApkInfoUtil.isPpsPackage(context) ? "200852026c791ac910651df45b27da50" : ApkInfoUtil.isGlayPackage(context) ? "20004006dfed1f15372c19fac9cadce1" : ApkInfoUtil.isQiyiHdPackage (context) ? "20485102b09bfb5842bf370463bed900" : "59e36a5e70e4c4efc6fcbc4db7ea59c1"; // gper google mall channel key
    }

    /**
     * boss platform value
     *
     * @param context
     * @return
     */
    public static String getBossPlatform(Context context) {
        // The order of checks matters: HD comes before comic and before the Qiyi test. A package
        // that is none of HD, comic or Qiyi falls through to the PPS values.
        if (platformInfoProvider != null) {
            String platform = platformInfoProvider.getBossPlatform(context);
            if (!TextUtils.isEmpty(platform)) {
                return platform;
            }
        }
        if (ApkInfoUtil.isQiyiHdPackage(context)) {
            return ModeContext.isTaiwanMode() ? ALIPAY_PLATFORM_PAD_VALUE_TW : ALIPAY_PLATFORM_PAD_VALUE;
        }
        if (ApkInfoUtil.isComicPackage(context)) {
            return ALIPAY_PLATFORM_CARTOON_VALUE;
        }
        if (ApkInfoUtil.isQiyiPackage(context)) {
            return ModeContext.isTaiwanMode() ? ALIPAY_PLATFORM_GHONE_VALUE_TW : ALIPAY_PLATFORM_GHONE_VALUE;
        } else {
            // PPS
            return ModeContext.isTaiwanMode() ? PPS_PLATFORM_GPHONE_VALUE_TW : PPS_PLATFORM_GPHONE_VALUE;
        }
    }
    
    /**
     * Ignores the provider, Taiwan mode and HD packages, so it can only return the two non-Taiwan
     * phone values.
     */
    @Deprecated
    public static String getBossPlatformPhone(Context context) {
        if (ApkInfoUtil.isQiyiPackage(context)) {
            return ALIPAY_PLATFORM_GHONE_VALUE;
        } else {
            // PPS
            return PPS_PLATFORM_GPHONE_VALUE;
        }
    }

    /**
     * 获取客户端pingback p1的各段
     *
     * @param context
     * @return
     */
    public static String[] getPingbackP1s(@NonNull Context context) {
        // The p1 value splits on "_", for example "2_22_222" becomes ["2","22","222"]. A provider
        // value with fewer than three parts, such as "2_22", is replaced by the three default
        // segments, while one with more parts is returned unchanged.
        String p1 = getPingbackP1(context);
        String[] p1s = p1.split("_");
        if (p1s.length < 3) {
            String legacyP1 = "2_22_222";
            p1s = legacyP1.split("_");
        }
        return p1s;
    }

    /**
     * HD wins over PPS and Glay; any other package gets "2_22_222".
     */
    public static String getPingbackP1(@NonNull Context context) {
        if (platformInfoProvider != null) {
            String p1 = platformInfoProvider.getPingbackP1(context);
            if (!TextUtils.isEmpty(p1)) {
                return p1;
            }
        }
        if (ApkInfoUtil.isQiyiHdPackage(context)) {
            return "2_21_212";
        } else if (ApkInfoUtil.isPpsPackage(context)) {
            return "202_22_222";
        } else if (ApkInfoUtil.isGlayPackage(context)) {
            return "2_22_334";
        } else {
            return "2_22_222";
        }
    }

    /**
     * Only two defaults are possible: "2033" for PPS packages and "33" for every other package.
     */
    @Deprecated
    public static String getPingbackPlatform(@NonNull Context context) {
        if (platformInfoProvider != null) {
            String platform = platformInfoProvider.getPingbackPlatform(context);
            if (!TextUtils.isEmpty(platform)) {
                return platform;
            }
        }
        return ApkInfoUtil.isPpsPackage(context) ? "2033" : "33";
    }

    /**
     * HD is checked before PPS; packages that are neither get "21".
     */
    public static String getAgentType(Context context) {
        if (platformInfoProvider != null) {
            String agentType = platformInfoProvider.getAgentType(context);
            if (!TextUtils.isEmpty(agentType)) {
                return agentType;
            }
        }
        if (ApkInfoUtil.isQiyiHdPackage(context)) {
            return "24"; // android pad
        } else if (ApkInfoUtil.isPpsPackage(context)) {
            return "35";
        }
        return "21"; // G_PHONE
    }

    /**
     * 播放器唯一标识
     *
     * @param context
     * @return
     */
    public static String getPlayerId(@NonNull Context context) {
        // PPS is checked before HD, so a package reporting both gets PLAYER_ID_PPS.
        if (platformInfoProvider != null) {
            String palyerId = platformInfoProvider.getPlayerId(context);
            if (!TextUtils.isEmpty(palyerId)) {
                return palyerId;
            }
        }
        if (ApkInfoUtil.isPpsPackage(context)) {
            return PLAYER_ID_PPS;
        }
        return ApkInfoUtil.isQiyiHdPackage(context) ? PLAYER_ID_GPAD : PLAYER_ID_GPHONE;
    }

    /**
     * Security signature headers.
     *
     * @param context
     * @return keys t/sign, empty if not available
     */
    public static Map<String, String> getSecurityHeaderInfo(@NonNull Context context) {

        // A fresh map is built on each call; it stays empty when signing throws, returns an empty
        // string, or does not split into exactly two parts.
        Map<String, String> headersMap = new HashMap<String, String>(4);
        String rets = null;
        try {
            if (isThirdPartnerPlatform()) {
                rets = ProtectWrapper.getContent2(context, thirdPartnerKey, thirdPartnerSecret, QyContext.getAppChannelKey(),
                        QyContext.getClientVersion(context));
            } else {
                rets = ProtectWrapper.getContent(context, (ApkInfoUtil.isSpeakerPackage(context)) ? 2 : 0, QyContext.getAppChannelKey(), QyContext.getClientVersion(context));
            }
        } catch (Throwable e) {
            ExceptionUtils2.reportThrowable(e);
            rets = null;
        }

        if (!StringUtils.isEmpty(rets)) {
            // The result is read as "t=...&sign=...". For example, "t=ABC&sign=DEF" gives t "abc"
            // and sign "def", because each prefix is removed and the rest is lower-cased.
            String[] sign = rets.split("&");
            if(DebugLog.enabled){
                DebugLog.infoArgs("D", "rets:",Arrays.toString(sign));
            }
            // Any other part count, for example three pieces from an extra "&", leaves the map
            // empty.
            if (sign.length == 2) {
                headersMap.put("t", (sign[0] != null) ? sign[0].replace("t=", "").toLowerCase() : "");
                headersMap.put("sign", (sign[1] != null) ? sign[1].replace("sign=", "").toLowerCase() : "");
            }
        }
        return headersMap;
    }


    public enum CLIENT_TYPE {
        GPHONE, GPAD, GPLAY, PPS, OTHER
    }


    /**
     * Stays GPHONE until setClientType is called; reads go through getClientType, which first runs
     * PropertiesLoader.ensureInit.
     */
    public static CLIENT_TYPE clientType = CLIENT_TYPE.GPHONE;


    /**
     * A whitelisted pad code gets the fixed segments ["2","21","212"], bypassing the provider; any
     * other code uses the regular p1 split.
     */
    public static String[] getPingbackP1s(@NonNull Context context, int bizPlatform) {
        if (isPadWhitelisted(bizPlatform)) {
            String[] ret = "2_21_212".split("_");
            if (ret.length < 3) {
                return "2_21_212".split("_");
            }
            return ret;
        }
        return getPingbackP1s(context);
    }

    /**
     * A business code that only counts as pad when it appears in the loaded whitelist and the
     * client type is GPAD.
     */
    public final static int GPAD_PLATFORM_BIZ_PLAYER = 1001;

    /**
     * The reference is final; load replaces its contents in place, so readers always see the same
     * instance.
     */
    public static final PadWhitelist padWhitelist = new PadWhitelist();

    /**
     * The business codes that count as pad. The stored payload is read as codes separated by
     * commas; text that is not a number is skipped. Each load replaces the previous codes.
     */
    public static final class PadWhitelist {
        /**
         * Only the keys matter, because every value stored is Boolean.TRUE.
         */
        public final Map<Integer, Boolean> bizCodes = new java.util.concurrent.ConcurrentHashMap<>();

        /**
         * Parses into a local map first and swaps it in afterwards. For example, "1001, x,1002"
         * yields {1001, 1002} and logs a warning for " x", while null or empty data clears the
         * whitelist completely.
         */
        public static void load(String data) {
            Map<Integer, Boolean> codes = new HashMap<>();
            if (!TextUtils.isEmpty(data)) {
                for (String part : data.split(",")) {
                    try {
                        codes.put(Integer.parseInt(part.trim()), Boolean.TRUE);
                    } catch (NumberFormatException e) {
                        DebugLog.warn("PlatformUtil", "pad whitelist: skipped " + part);
                    }
                }
            }
            padWhitelist.bizCodes.clear();
            padWhitelist.bizCodes.putAll(codes);
        }
    }

    static {
        // restore the persisted whitelist of business codes treated as pad
        PadWhitelist.load(SharedPrefsHelper.getString(QyContext.getAppContext(), "pad_platform_whitelist", ""));
    }

    /**
     * Returns false on any non-GPAD client type, whatever codes are loaded.
     */
    public static boolean isPadWhitelisted(int bizPlatform) {
        return isGpadPlatform() && padWhitelist.bizCodes.containsKey(bizPlatform);
    }

    /**
     * Null or empty data leaves both the in-memory and the stored whitelist unchanged. Otherwise
     * the data is loaded into memory before it is persisted, under the same key the static
     * initializer reads.
     */
    public static void updatePadWhitelist(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        PadWhitelist.load(data);
        SharedPrefsHelper.putString(QyContext.getAppContext(), "pad_platform_whitelist", data, false);
    }

    /**
     * Like the other bizPlatform overloads, a whitelisted code returns a fixed pad value before
     * the partner platform or the provider is consulted.
     */
    public static String getPlatFormType(@NonNull Context context, int bizPlatform) {
        if (isPadWhitelisted(bizPlatform)) {
            return "GPad";
        }
        return getPlatFormType(context);
    }

    public static String getAgentType(Context context, int bizPlatform) {
        if (isPadWhitelisted(bizPlatform)) {
            return "24";
        }
        return getAgentType(context);
    }

    /**
     * The fixed id equals PLAYER_ID_GPAD.
     */
    public static String getPlayerId(@NonNull Context context, int bizPlatform) {
        if (isPadWhitelisted(bizPlatform)) {
            return "qc_100001_100149";
        }
        return getPlayerId(context);
    }

    public static String getPingbackP1(@NonNull Context context, int bizPlatform) {
        if (isPadWhitelisted(bizPlatform)) {
            return "2_21_212";
        }
        return getPingbackP1(context);
    }

    public static String getAppT(@NonNull Context context, int bizPlatform) {
        if (isPadWhitelisted(bizPlatform)) {
            return "0";
        }
        return getAppT(context);
    }

    /**
     * The fixed value equals the non-Taiwan pad boss value, so Taiwan mode is not applied on this
     * path.
     */
    public static String getBossPlatform(Context context, int bizPlatform) {
        if (isPadWhitelisted(bizPlatform)) {
            return "abaf99397476e27d";
        }
        return getBossPlatform(context);
    }

    /**
     * Matches the default that getPlatformId computes for HD packages, but it bypasses
     * platformIdCache.
     */
    public static String getPlatformId(@NonNull Context context, int bizPlatform) {
        if (isPadWhitelisted(bizPlatform)) {
            return "11";
        }
        return getPlatformId(context);
    }

    /**
     * The fixed code equals ZH_PAD_QIYI_MODE, the non-Taiwan pad code.
     */
    public static String getPlatformCode(Context context, int bizPlatform) {
        if (isPadWhitelisted(bizPlatform)) {
            return "03022001010000000000";
        }
        return getPlatformCode(context);
    }

    /**
     * The first call stores the provider directly; each later call makes the new provider the
     * primary and the existing chain the fallback. For example, registering A, then B, then C
     * yields Composite(C, Composite(B, A)), which asks C, then B, then A.
     */
    public static void setPlatformInfoProvider(@NonNull PlatformInfoProvider provider) {
        if (platformInfoProvider == null) {
            platformInfoProvider = provider;
        } else {
            platformInfoProvider = new CompositePlatformInfoProvider(provider, platformInfoProvider);
        }
    }

    /**
     * A null type makes every is*Platform check return false, and getPlatFormType then falls back
     * to "GPhone".
     */
    public static void setClientType(CLIENT_TYPE type) {
        clientType = type;
    }

    public static boolean isGphonePlatform() {
        return getClientType() == CLIENT_TYPE.GPHONE;
    }

    public static boolean isGpadPlatform() {
        return getClientType() == CLIENT_TYPE.GPAD;
    }

    public static boolean isPpsPlatform() {
        return getClientType() == CLIENT_TYPE.PPS;
    }

    public static boolean isGplayPlatform() {
        return getClientType() == CLIENT_TYPE.GPLAY;
    }

    /**
     * Every is*Platform check goes through this method, so PropertiesLoader.ensureInit runs before
     * clientType is read.
     */
    public static CLIENT_TYPE getClientType() {
        PropertiesLoader.ensureInit();
        return clientType;
    }

    public static final String hdDeviceKey = "ANDROID_HD_DEVICE";
    // preset to -1, 0 means false, 1 means true
    public static int hdDeviceFlag = -1;
    /**
     * Updates the in-memory flag and the stored value together, so later isHDDevice calls see the
     * new value without reading preferences.
     */
    public static void setHDDevice(@NonNull Context context, boolean hd) {
        hdDeviceFlag = hd ? 1 : 0;
        SharedPrefsHelper.putInt(context, hdDeviceKey, (hd ? 1 : 0), true);
    }
    /**
     * The stored value is read only while the flag is still -1, and a missing entry reads as 0,
     * meaning false. After that first read the cached flag is used, so changes written to
     * preferences by other code are not seen.
     */
    public static boolean isHDDevice(@NonNull Context context) {
        if (hdDeviceFlag < 0) {
            hdDeviceFlag = SharedPrefsHelper.getInt(context, hdDeviceKey, 0);
        }
        return (hdDeviceFlag == 1);
    }
}
