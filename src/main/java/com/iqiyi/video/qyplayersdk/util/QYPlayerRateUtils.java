/*
 * Stores and resolves the playback rate a user last chose. Each rate is kept in shared preferences
 * under its own key per player type: type 2 uses the feed key, type 3 the micro key, and any other
 * type the normal key. Readers fall back to network-dependent defaults when nothing is saved, and
 * remap some values by account level and PlayerSwitches policy. sLruCache links the two paths: the
 * four-argument saveCurrentRateType records strings there and getZqyhRate checks for them. The HDR
 * type is read and written only when the enable flag is 1 and the user is VIP.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.hcim.utils.encode.SensitiveUserChecker;
import com.iqiyi.video.qyplayersdk.player.data.utils.ZoomAIHelper;

import java.util.ArrayList;
import java.util.Iterator;

import app.fingerprint.PlayerSwitches;

import org.teldetix.video.mode.PlayerRate;
import android.util.LruCache;
import org.teldetix.video.util.NetworkUtils;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.context.QyContext;

import passport3.PassportHelper;
import player.log.PlayerLog;
import player2.PlayerTrafficHelper;

public class QYPlayerRateUtils
{
    private static final String TAG = "{QYPlayerRateUtils}";
    public static String MICRO_USER_DATA_CURRENT_RATE_TYPE = "MICRO_USER_DATA_CURRENT_DATA_RATE_TYPE";
    public static String FEED_USER_DATA_CURRENT_RATE_TYPE = "FEED_USER_DATA_CURRENT_DATA_RATE_TYPE";
    public static String FEED_USER_WIFI_CURRENT_RATE_TYPE = "FEED_USER_WIFI_CURRENT_RATE_TYPE";
    public static String USER_DATA_CURRENT_RATE_TYPE = "USER_DATA_CURRENT_DATA_RATE_TYPE";
    public static String USER_WIFI_CURRENT_RATE_TYPE = "USER_WIFI_CURRENT_RATE_TYPE";
    public static String ENABLE_PLAYER_HDR_TYPE = "enable_player_hdr_type";
    public static String PLAYER_RATE_HDR_TYPE = "qiyi_player_rate_hdr_type";
    public static final int PLAYER_1080_HIGH_FRAME = -4;
    public static final int PLAYER_RATE_HDR_MAX = -2;
    /**
     * Holds at most 20 entries, each using the same string as key and value; only presence
     * matters.
     */
    public static LruCache<String, String> sLruCache = new LruCache<>(20);
    /**
     * Returns the saved feed value, or else a default from the wifi or data key (both defaulting
     * to 8). A saved 4 becomes 8, and where ZoomAIHelper allows forced 480P any other value is
     * replaced by 8, e.g. a saved 16 returns 8.
     */
    private static int getFeedPlayerSavedRate(Context context) {
        boolean isMobileNetWork = NetworkUtils.isMobileNetWork(QyContext.getAppContext());
        boolean isMobileFlowUsable = isMobileNetWork ? PlayerTrafficHelper.isMobileFlowUsable() : false;
        int intValue = SharedPrefsHelper.getInt(context, FEED_USER_DATA_CURRENT_RATE_TYPE, -1);
        if (intValue == -1) {
            String str;
            // The wifi key is used off mobile networks and also on mobile when the flow is usable;
            // only mobile without usable flow reads the data key.
            if (!isMobileNetWork || isMobileFlowUsable) {
                str = "feed_definition_wifi";
                intValue = 8;
            } else {
                str = "feed_definition_data";
                intValue = 8;
            }
            intValue = SharedPrefsHelper.getInt(context, str, intValue);
        }
        if (intValue == 4) {
            intValue = 8;
        }
        if (intValue != 8 && ZoomAIHelper.canForcePlay480PForZoomAi()) {
            PlayerLog.logDebug("PLAY_SDK", TAG, "getFeedPlayerSavedRate select 480P for zoomai device");
            return 8;
        }
        return intValue;
    }
    /**
     * Nothing saved (-1) gives 512; any saved value, including 4, is returned as is.
     */
    private static int getMicroPlayerSavedRate(Context context) {
        int intValue = SharedPrefsHelper.getInt(context, MICRO_USER_DATA_CURRENT_RATE_TYPE, -1);
        if (intValue == -1) {
            return 512;
        }
        return intValue;
    }
    /**
     * Falls back to the wifi or data default in the qy_media_player_sp file, using the same
     * network choice as the feed reader and defaulting to 8; a result of 4 comes back as 8.
     */
    private static int getNormalPlayerSavedRate(Context context) {
        int intValue = SharedPrefsHelper.getInt(context, USER_DATA_CURRENT_RATE_TYPE, -1);
        if (intValue == -1) {
            boolean isMobileNetWork = NetworkUtils.isMobileNetWork(QyContext.getAppContext());
            boolean isMobileFlowUsable = isMobileNetWork ? PlayerTrafficHelper.isMobileFlowUsable() : false;
            if (!isMobileNetWork || isMobileFlowUsable) {
                intValue = SharedPrefsHelper.getIntFrom(context, "default_definition_wifi", 8, "qy_media_player_sp");
            } else {
                intValue = SharedPrefsHelper.getIntFrom(context, "default_definition_data", 8, "qy_media_player_sp");
            }
        }
        if (intValue == 4) {
            return 8;
        }
        return intValue == 4 ? 8 : intValue;
    }
    /**
     * Returns -1 unless the enable flag is exactly 1 and the user is VIP; otherwise returns the
     * saved type, itself -1 when never saved.
     */
    public static int getPlayerRateHDRType() {
        int i;
        if (SharedPrefsHelper.getInt(QyContext.getAppContext(), ENABLE_PLAYER_HDR_TYPE, 0) == 1) {
            i = 1;
        } else {
            i = 0;
        }
        boolean isVip = PassportHelper.isVip();
        if (i == 0 || !isVip) {
            return -1;
        }
        return SharedPrefsHelper.getInt(QyContext.getAppContext(), PLAYER_RATE_HDR_TYPE, -1);
    }
    public static int getSavedCodeRate(Context context, int i) {
        if (context == null) {
            return 8;
        }
        if (i == 2) {
            return getFeedPlayerSavedRate(context);
        }
        if (i == 3) {
            return getMicroPlayerSavedRate(context);
        }
        return getNormalPlayerSavedRate(context);
    }
    /**
     * Policy 1 always yields 512. Policy 2 yields 512 unless str is non-empty and recorded in
     * sLruCache. Any other policy returns i unchanged, e.g. policy 0 with i=-2 returns -2.
     */
    public static int getZqyhRate(int i, String str) {
        if (PlayerSwitches.getNewZqyhRatePolicy() == 1) {
            return 512;
        }
        if (PlayerSwitches.getNewZqyhRatePolicy() == 2 && (TextUtils.isEmpty(str) || TextUtils.isEmpty(sLruCache.get(str)))) {
            return 512;
        }
        return i;
    }
    private static void saveFeedPlayerRateType(Context context, org.teldetix.video.mode.PlayerRate playerRate) {
        if (playerRate == null) {
            return;
        }
        SharedPrefsHelper.putInt(context, FEED_USER_DATA_CURRENT_RATE_TYPE, playerRate.getRate(), true);
    }
    private static void saveMicroPlayerRateType(Context context, org.teldetix.video.mode.PlayerRate playerRate) {
        if (playerRate == null) {
            return;
        }
        SharedPrefsHelper.putInt(context, MICRO_USER_DATA_CURRENT_RATE_TYPE, playerRate.getRate(), true);
    }
    private static void saveNormalPlayerRateType(Context context, org.teldetix.video.mode.PlayerRate playerRate) {
        if (playerRate == null) {
            return;
        }
        SharedPrefsHelper.putInt(context, USER_DATA_CURRENT_RATE_TYPE, playerRate.getRate(), true);
    }
    public static void savePlayerRateHDRType(int i) {
        int i2;
        if (SharedPrefsHelper.getInt(QyContext.getAppContext(), ENABLE_PLAYER_HDR_TYPE, 0) == 1) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        boolean isVip = PassportHelper.isVip();
        if (i2 == 0 || !isVip) {
            return;
        }
        SharedPrefsHelper.putInt(QyContext.getAppContext(), PLAYER_RATE_HDR_TYPE, i, false);
    }
    /**
     * Returns i unchanged for -2 and -4 (PLAYER_RATE_HDR_MAX, PLAYER_1080_HIGH_FRAME) or when the
     * codec runtime lists no rates. Otherwise it returns i if listed, else the first listed rate,
     * e.g. i=16 with list [8, 512] gives 8.
     */
    private static int checkVCodecRateList(int i) {
        if (i != -2 && i != -4) {
            ArrayList<PlayerRate> list = new ArrayList<>();
            list.addAll(DLController.getInstance().getCodecRuntimeStatus().mRateList);
            if (list.size() > 0) {
                // Fall back to the first supported rate when the requested one is not in the list
                Iterator<PlayerRate> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getRate() == i) {
                        return i;
                    }
                }
                return list.get(0).getRate();
            }
        }
        return i;
    }
    public static void clearZqyhRecords() {
        if (sLruCache != null) {
            sLruCache.evictAll();
        }
    }
    /**
     * For the normal player, a saved -2 goes through getZqyhRate, then 512 and 2048 are capped by
     * account level. E.g. a saved -2 under policy 1 becomes 512, and then 16 for a user who is
     * neither gold-or-above nor lite VIP.
     */
    public static int getSavedCodeRate(Context context, int i, String str) {
        if (context == null) {
            return 8;
        }
        if (i == 2) {
            return getFeedPlayerSavedRate(context);
        }
        if (i == 3) {
            return getMicroPlayerSavedRate(context);
        }
        int normalPlayerSavedRate = getNormalPlayerSavedRate(context);
        boolean z = false;
        if (normalPlayerSavedRate == -2) {
            normalPlayerSavedRate = getZqyhRate(normalPlayerSavedRate, str);
        }
        // 512 survives for gold-or-above or lite VIP; a null PassportHelper.adapter counts as
        // neither, giving 16.
        if (normalPlayerSavedRate == 512) {
            if (PassportHelper.adapter != null ? PassportHelper.adapter.isEqualOrAboveGoldLevel() : false) {
                return normalPlayerSavedRate;
            }
            if (PassportHelper.adapter != null ? PassportHelper.adapter.isLiteVip() : z) {
                return normalPlayerSavedRate;
            }
            return 16;
        }
        else if (normalPlayerSavedRate == 2048) {
            if (PlayerSwitches.isNewStreamFeature()) {
                if (PassportHelper.adapter != null ? PassportHelper.adapter.isEqualOrAboveGoldLevel() : false) {
                    return normalPlayerSavedRate;
                }
                if (PassportHelper.adapter != null ? PassportHelper.adapter.isLiteVip() : z) {
                    return 512;
                }
            }
            return 16;
        }
        return normalPlayerSavedRate;
    }
    /**
     * When getZqyhFromType is 2, it neither persists the rate nor updates counters, whatever the
     * player type.
     */
    public static void saveCurrentRateType(Context context, int i, org.teldetix.video.mode.PlayerRate playerRate) {
        if (playerRate == null) {return;}
        if (playerRate.getZqyhFromType() != 2) {
            if (i == 2) {
                saveFeedPlayerRateType(context, playerRate);
            }
            else if (i == 3) {
                saveMicroPlayerRateType(context, playerRate);
            }
            else {
                saveNormalPlayerRateType(context, playerRate);
            }
            SensitiveUserChecker.updateRateCounters(playerRate);
        }
    }
    /**
     * The getZqyhFromType check applies only to a normal-player rate of 2048 here; feed and micro
     * rates are always saved.
     */
    public static void saveCurrentRateType(Context context, int i, org.teldetix.video.mode.PlayerRate playerRate, String str) {
        if (playerRate == null) {return;}
        if (i == 2) {
            saveFeedPlayerRateType(context, playerRate);
        }
        else if (i == 3) {
            saveMicroPlayerRateType(context, playerRate);
        }
        else {
            int rate = playerRate.getRate();
            // Policy 1 skips the preference write. Policy 2 with a non-empty str records str, so a
            // later getZqyhRate for it returns its input. The counter update still runs.
            if (rate == 2048) {
                if (playerRate.getZqyhFromType() == 2) {return;}
                if (PlayerSwitches.getNewZqyhRatePolicy() != 1) {
                    saveNormalPlayerRateType(context, playerRate);
                }
                if (PlayerSwitches.getNewZqyhRatePolicy() == 2 && !TextUtils.isEmpty(str))
                    sLruCache.put(str, str);
            }
            else {
                // Under policy 2, saving any other normal rate clears every recorded str, so
                // getZqyhRate yields 512 until a 2048 is saved again.
                saveNormalPlayerRateType(context, playerRate);
                if (PlayerSwitches.getNewZqyhRatePolicy() == 2) {
                    sLruCache.evictAll();
                }
            }
        }
        SensitiveUserChecker.updateRateCounters(playerRate);
    }
}
