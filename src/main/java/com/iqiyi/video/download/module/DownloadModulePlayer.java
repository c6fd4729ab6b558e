/*
 * Static helpers through which the download code asks the "player" and "mymain" modules, platform
 * utilities and shared preferences about codecs, frame rate, bitrate and media format support.
 * Most methods look up the module through ModuleManager on every call, pass the question on and
 * sometimes log the answer. A few add local rules: basic VIP users never get multi-bitrate or a
 * high-frame-rate preference, and an empty player core falls back to "4" after an error code is
 * delivered. The only shared state is mSupportH265RateLists, which getSupportH265RateLists fills
 * and isRateSupportH265 reads lazily.
 */
package com.iqiyi.video.download.module;

import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.download.deliver.DownloadQosHelper;

import debug.DebugLog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.api.mymain.IMyMainApi;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.player.exbean.PlayerExBean;
import org.velreren.video.module.v2.ModuleManager;

public class DownloadModulePlayer {
    private static final String TAG = "DownloadModulePlayer";
    /**
     * Cache of the H.265 rate ids reported by the player module; it is null until
     * getSupportH265RateLists runs and is replaced on every call to it.
     */
    public static int[] mSupportH265RateLists = null;
    /**
     * The four codes getVrsNpParams returns, one for each pairing of frame-rate preference (low or
     * high) and bitrate preference (single or multi).
     */
    public static final int LOW_FPS_SINGLE_BIT = 0xF;
    public static final int LOW_FPS_MULTI_BIT = 0x10;
    public static final int HIGH_FPS_SINGLE_BIT = 0x11;
    public static final int HIGH_FPS_MULTI_BIT = 0x2;

    public static boolean checkVCodecAbility(String abilityName) {
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        boolean result = iPlayerApi.checkVCodecAbility(abilityName);
        DebugLog.debugFormat(TAG, "checkVCodecAbility, abilityName:", abilityName, ", result:" + result);
        return result;
    }

    public static void downloadBigCoreIfNeed() {
        DebugLog.debug(TAG, "initCube downloadBigCoreIfNeed");
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        iPlayerApi.downloadBigCoreIfNeed(QyContext.getAppContext());
    }

    public static boolean downloadHighBitFirst() {
        IMyMainApi api = ModuleManager.getModule("mymain", IMyMainApi.class);
        return api.downloadHighBitFirst();
    }

    public static Map<String, String> getEffectiveLibPath(List<String> libs) {
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        return iPlayerApi.getEffectiveLibPath(libs);
    }
    public static String getPlayerCore() {
        // Action 204 goes through the icommunication ModuleManager, not the v2 getModule lookup
        // the other methods use, and the answer is cast to String.
        PlayerExBean bean = PlayerExBean.obtain(204);
        String corePlayer = (String) org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .getPlayerModule().getDataFromModule(bean);
        // An empty or null core is reported as QoS error "5003-1" and replaced by "4", so callers
        // never receive an empty value.
        if (TextUtils.isEmpty(corePlayer)) {
            DownloadQosHelper.deliverErrorCode(QyContext.getAppContext(), "5003-1");
            corePlayer = "4";
        }
        return corePlayer;
    }

    public static Object getSecurityHeaderInfo() {
        return PlatformUtil.getSecurityHeaderInfo(QyContext.getAppContext());
    }
    public static Object getIsThirdPartner() {
        return PlatformUtil.isThirdPartnerPlatform();
    }
    public static String getServerApiVersion() {
        // Action 506 is also a player module query, but here there is no fallback, so the result
        // can be null.
        PlayerExBean bean = PlayerExBean.obtain(506);
        return (String) org.velreren.video.module.icommunication.ModuleManager.getInstance().getPlayerModule()
                .getDataFromModule(bean);
    }
    public static int[] getSupportH265RateLists() {
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        // The static cache is overwritten even when the player returns null or an empty array.
        mSupportH265RateLists = iPlayerApi.getSupportH265RateLists();
        DebugLog.debug(TAG, "getSupportH265RateLists:" + Arrays.toString(mSupportH265RateLists));
        return mSupportH265RateLists;
    }
    public static String getVCodecAbility(String abilityName) {
        // For basic VIP users the "supt_multi_bitrate" ability is answered with "0" without asking
        // the player. Every other ability, and every other user, goes to the player module.
        if ("supt_multi_bitrate".equals(abilityName)) {
            if (DownloadModulePassport.isBasicVip()) {
                return "0";
            }
        }
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        String result = iPlayerApi.getVCodecAbility(abilityName);
        DebugLog.debugFormat(TAG, "getVCodecAbility, abilityName:", abilityName, ", result:" + result);
        // A null answer from the player becomes "", so callers can compare the result without a
        // null check.
        return result != null ? result : "";
    }

    public static int getVrsNpParams() {
        // Example: high frame rate preferred and high bitrate not preferred gives
        // HIGH_FPS_SINGLE_BIT. Basic VIP users always get false here, so they only ever receive
        // one of the LOW_FPS codes.
        boolean priorHighFps = isPreferHighFps();
        boolean priorHighBit = downloadHighBitFirst();
        int params = LOW_FPS_SINGLE_BIT;
        if (priorHighFps && priorHighBit) {
            params = HIGH_FPS_MULTI_BIT;
        } else if (priorHighFps) {
            params = HIGH_FPS_SINGLE_BIT;
        } else if (priorHighBit) {
            params = LOW_FPS_MULTI_BIT;
        }
        return params;
    }

    public static boolean isPreferHighFps() {
        // Basic VIP users are denied the high-frame-rate preference before the mymain module is
        // asked.
        if (DownloadModulePassport.isBasicVip()) {
            return false;
        }
        IMyMainApi api = ModuleManager.getModule("mymain", IMyMainApi.class);
        return api.downloadHighFrameFirst();
    }

    public static boolean isRateSupportH265(int bid) {
        // The cache is refetched when it is null or empty, so a player that reports an empty list
        // causes a module call on every lookup.
        if (DownloadModulePlayer.mSupportH265RateLists == null || DownloadModulePlayer.mSupportH265RateLists.length == 0) {
            DownloadModulePlayer.mSupportH265RateLists = DownloadModulePlayer.getSupportH265RateLists();
        }
        if (DownloadModulePlayer.mSupportH265RateLists != null) {
            // Linear scan: a bid of 600, for example, is supported only if 600 appears in the
            // cached list.
            for (int i : DownloadModulePlayer.mSupportH265RateLists) {
                if (bid == i) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSupportCuvaEDR() {
        // Only a stored value of exactly 1 means support; a missing key reads as 0, which gives
        // false.
        return SharedPrefsHelper.getInt(QyContext.getAppContext(), "player_support_cuva_edr", 0) == 1;
    }

    public static boolean isSupportDolbyVision() {
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        boolean supportDolbyVision = iPlayerApi.isSupportDownloadDolbyVision() ;
        DebugLog.debug(TAG, "supportDownloadDolbyVision:" + supportDolbyVision);
        // Support needs both the player's answer and "download_forbid_dolby" being 0 or absent.
        // The player is still queried and logged when the preference forbids Dolby Vision.
        return SharedPrefsHelper.getInt(QyContext.getAppContext(), "download_forbid_dolby", 0) == 0 && supportDolbyVision;
    }

    public static boolean isSupportEDR() {
        // The sense is inverted compared with isSupportCuvaEDR: 0 or a missing key counts as
        // supported, and any other value turns EDR off.
        return SharedPrefsHelper.getInt(QyContext.getAppContext(), "set_support_edr", 0) == 0;
    }

    public static boolean isSupportH265() {
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        // The player returns an int, and only exactly 1 counts as support.
        boolean result = iPlayerApi.isSupportH265() == 1;
        DebugLog.infoObject("isSupportH265: result: " + result, TAG);
        return result;
    }
    public static boolean isSupportHDR() {
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        // Same query as checkVCodecAbility("hdr"), logged under a different message.
        boolean result = iPlayerApi.checkVCodecAbility("hdr");

        DebugLog.debug(TAG, "isSupportHDR:" + result);
        return result;
    }

    public static boolean supportAudioVividDownload() {
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        boolean result = iPlayerApi.supportAudioVividDownload();
        DebugLog.infoFormat(TAG, " supportAudioVividDownload " , result);
        return result;
    }
    public static boolean supportChinaDrmV5() {
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        return iPlayerApi.supportChinaDrmV5();
    }

    public static boolean supportDashAudioDownload() {
        IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
        boolean result = iPlayerApi.supportDashAudioDownload();
        DebugLog.infoFormat(TAG, " supportDashAudioDownload " , result);
        return result;
    }
}
