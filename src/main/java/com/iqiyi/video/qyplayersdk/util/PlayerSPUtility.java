/*
 * Stores player settings, mostly booleans or ints kept in shared preferences through
 * SharedPrefsHelper and read back with false or 0 defaults. The per-album scale type instead goes
 * into the cache of the CacheHolder singleton. The two saveCurrentScaleType overloads therefore
 * write to different places: the album form to that cache, the global form to preferences. The
 * download-path getters read a path stored under a package name or key.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import java.io.File;

import player.CacheHolder;

import app.fingerprint.PlayerSwitches;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.context.QyContext;

public class PlayerSPUtility {
    private static final String SAVE_AUTO_RATE_MODE_STATE = "SAVE_AUTO_RATE_MODE_STATE";
    private static final String SAVE_OPEN_IQHIMERO_STATE = "SAVE_OPEN_IO_HIMERO_STATE";
    private static final String SAVE_CHANGING_IQHIMERO_STATE = "SAVE_CHANGEING_IO_HIMERO_STATE";
    private static final String KEY_DEFAULT_SHAREPREFRENCE = "default_sharePreference";
    private static final String USER_DECODE_TYPE = "USER_DECODE_TYPE";
    private static final String KEY_VIDEO_SCALE_TYPE = "KEY_VIDEO_SCALE_TYPE";
    private static final String KEY_PLAYER_MUTE = "KEY_PLAYER_MUTE";
    private static final String KEY_PLAYER_ADS_SILENCE = "KEY_PLAYER_ADS_SILENCE";

    public static boolean isIQHimeroMode() {
        return SharedPrefsHelper.getBoolean(QyContext.getAppContext(), SAVE_OPEN_IQHIMERO_STATE, false);
    }

    public static void saveIQHimeroMode(boolean enable) {
        SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), SAVE_OPEN_IQHIMERO_STATE, enable, true);
    }

    public static boolean isChangingIQHimeroMode() {
        return SharedPrefsHelper.getBoolean(QyContext.getAppContext(), SAVE_CHANGING_IQHIMERO_STATE, false);
    }

    public static void saveChangingIQHimeroMode(boolean enable) {
        SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), SAVE_CHANGING_IQHIMERO_STATE, enable, true);
    }

    public static boolean getAutoRateMode() {
        return SharedPrefsHelper.getBoolean(QyContext.getAppContext(), SAVE_AUTO_RATE_MODE_STATE, false);
    }

    public static void saveAutoRateMode(boolean enable) {
        SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), SAVE_AUTO_RATE_MODE_STATE, enable, false);
    }

    public static boolean isHardwareDedoceSwitch() {
        // Hardware decoding is off whenever the core controller lacks a hardware codec, and on
        // when there is no switch config. Otherwise only an explicit user choice of 0 turns it
        // off, so an unset value (-1) counts as on.
        if (DLController.getInstance().isHardwareCodec()) {
            if (null == PlayerSwitches.switchConfig) {
                return true;
            }
            // Read through getIntFrom from the preference file named by
            // KEY_DEFAULT_SHAREPREFRENCE, unlike the other reads here.
            return SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), USER_DECODE_TYPE, -1, KEY_DEFAULT_SHAREPREFRENCE) != 0;
        }
        return false;
    }

    public static void setPlayerMuteStatus(Context context, boolean isMute) {
        SharedPrefsHelper.putBooleanAsString(context, KEY_PLAYER_MUTE, isMute, false);
    }

    public static boolean isPlayerMuteStatus(Context context) {
        return SharedPrefsHelper.getBoolean(context, KEY_PLAYER_MUTE, false);
    }

    public static void saveCurrentScaleType(String albumId, int scaleType) {
        CacheHolder holder = CacheHolder.InstanceHolder.INSTANCE;
        // An empty or null album id is ignored, so nothing is cached for it and
        // getCurrentScaleType(albumId) returns 0 for it.
        if (!TextUtils.isEmpty(albumId)) {
            holder.cache.put(albumId, scaleType);
        }
    }

    public static int getCurrentScaleType(String albumId) {
        CacheHolder holder = CacheHolder.InstanceHolder.INSTANCE;
        if (!TextUtils.isEmpty(albumId)) {
            // An album id with no cached entry gives 0, the same default the global
            // getCurrentScaleType uses.
            Integer scaleType = (Integer) holder.cache.get(albumId);
            if (scaleType != null) {
                return scaleType;
            }
        }
        return 0;
    }

    public static void saveCurrentScaleType(int scaleType) {
        SharedPrefsHelper.putInt(QyContext.getAppContext(), KEY_VIDEO_SCALE_TYPE, scaleType, true);
    }

    public static int getCurrentScaleType() {
        return SharedPrefsHelper.getInt(QyContext.getAppContext(), KEY_VIDEO_SCALE_TYPE, 0);
    }

    public static void setAdsSilenceStatus(Context context, boolean isAdsSilence) {
        SharedPrefsHelper.putBooleanAsString(context, KEY_PLAYER_ADS_SILENCE, isAdsSilence, false);
    }

    public static boolean isAdsSilenceStatus(Context context) {
        return SharedPrefsHelper.getBoolean(context, KEY_PLAYER_ADS_SILENCE, false);
    }

    /**
     * Get saved app download path
     */
    public static String getDownLoadAppPath(Context context, String packageName){
        String path = "";
        if(TextUtils.isEmpty(packageName))
            return path;

        // Any exception from the preference read is printed and turned into an empty path.
        try {
            path = SharedPrefsHelper.getString(context, packageName, "");
        }catch(Exception e) {
            e.printStackTrace();
            path = "";
        }

        // A stored path whose file no longer exists is reported as empty, so callers only see
        // paths that exist at call time.
        if(!TextUtils.isEmpty(path) && !new File(path).exists()) {
            path = "";
        }
        return path;
    }

    public static String getPreDownLoadAppPath(Context context, String key) {
        String result = "";
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            // Same read as getDownLoadAppPath, but the value is returned without checking that a
            // file exists.
            result = SharedPrefsHelper.getString(context, key, "");
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static boolean isAutoSkipTitleAndTrailer() {
        // The default 1 makes an unset setting mean skipping is on; this read uses
        // PlayerGlobalStatus.playerGlobalContext instead of the app context used above.
        return "1".equals(SharedPrefsHelper.getString(PlayerGlobalStatus.playerGlobalContext, "KEY_SETTING_VIDEO_SKIP", "1"));
    }
}
