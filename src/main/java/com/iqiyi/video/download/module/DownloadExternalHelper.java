/*
 * Answers download-side questions (network permission, account and membership state, paths,
 * switches) by first asking CallbackActionUtils for a live value and, when that returns null,
 * falling back to shared preferences (often the "AutoDownloadConfig" file) or a fixed default.
 * Several getters also write a differing live value back to preferences, so a later fallback sees
 * the most recent answer instead of a stale or default one. The remaining switches read integer
 * preference flags directly, with no live source. synPlayRc combines getRC with the controller's
 * pending task list and pushes only the playRc values that changed.
 */
package com.iqiyi.video.download.module;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.download.ipc.CallbackActionUtils;

import app.download3.DownloadUtils3;

import logging.ErrorReporter;

import debug.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadObject;

import app.download.controller.VideoDownloadController;

import autodownload.PassportConfigSync;

public class DownloadExternalHelper {

    private final static String SP_KEY_ALLOW_DOWNLOAD_IN_MOBILE = "SP_KEY_ALLOW_DOWNLOAD_IN_MOBILE";
    private final static String SP_KEY_SETTING_BACK_ALLOW = "SP_KEY_SETTING_BACK_ALLOW";
    public static final String SP_KEY_DOWNLOAD_FINGER_PRINT = "SP_KEY_DOWNLOAD_FINGER_PRINT";
    private final static String TAG = "DownloadExternalHelper";

    /**
     * A non-null live value wins and is cached. A null means no live answer, so the cached
     * preference is returned, which is false if never stored. Example: live true and cached false
     * stores true and returns true. The write happens only when the two differ, which avoids a
     * redundant preference write on every call.
     */
    public static boolean allowBackgroundDownloadInMobile() {
        Boolean fromSetting = CallbackActionUtils.allowDownloadFromSetting("KEY_SETTING_BACK_ALLOW");
        boolean fromSp = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), SP_KEY_SETTING_BACK_ALLOW, false);
        if (fromSetting != null) {
            boolean allow = fromSetting;
            if (allow != fromSp) {
                SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), SP_KEY_SETTING_BACK_ALLOW, allow, false);
            }
            return allow;
        }
        return fromSp;
    }

    /**
     * Same live-then-cache pattern as allowBackgroundDownloadInMobile. ErrorReporter is called
     * both when the cache is overwritten and when the cached value is used, so reports show which
     * source decided the answer.
     */
    public static boolean allowDownloadInMobile() {
        Boolean fromMemory = CallbackActionUtils.allowDownloadInMobile();
        boolean fromSp = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), SP_KEY_ALLOW_DOWNLOAD_IN_MOBILE, false);
        if (fromMemory != null) {
            boolean allow = fromMemory;
            DebugLog.infoArgs(TAG, "allowDownloadInMobile status from memory:", fromMemory);
            if (allow != fromSp) {
                ErrorReporter.report("ADD_DOWNLOAD", TAG, "allowDownloadInMobile status set sp:", fromMemory);
                SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), SP_KEY_ALLOW_DOWNLOAD_IN_MOBILE, allow, false);
            }
            return allow;
        } else {
            ErrorReporter.report("ADD_DOWNLOAD", TAG, "allowDownloadInMobile status from sp:", fromSp);
            return fromSp;
        }
    }

    /**
     * The rule depends on the channel check. On the flagged channel, restart needs the stored int
     * to be exactly 100. Elsewhere, any value except -1 allows it. With nothing stored (default
     * 0), the result is false on the flagged channel and true otherwise.
     */
    public static boolean allowServiceRestart(Context context) {
        int result = SharedPrefsHelper.getInt(context, "download_service_restart_switch", 0);
        if (QyContext.isBaiduChannel()) {
            return result == 100;
        } else {
            return result != -1;
        }

    }

    /**
     * Returns -1 when the key has never been stored.
     */
    public static int getCubeExit(Context context) {
        return SharedPrefsHelper.getInt(context, "SP_CUBE_EXIT", -1);
    }

    /**
     * Fallback when no live path is available. If an SD root is stored, the path sits under its
     * Android/data/<package>/files/app/download/video/ tree; otherwise it sits under the internal
     * files dir. The SD root is concatenated directly, so it must already end with a separator.
     * Example: "/mnt/sd/" with filePath "abc" gives
     * "/mnt/sd/Android/data/<package>/files/app/download/video/abc/". Every result ends with "/".
     */
    private static String getCurrentDownloadPath(String filePath) {
        String sdPath = SharedPrefsHelper.getStringFromFile(QyContext.getAppContext(), "KEY_SET_SD_PATH", "", "AutoDownloadConfig");
        String path;
        if (!TextUtils.isEmpty(sdPath)) {
            if (!TextUtils.isEmpty(filePath))
                path = sdPath + "Android/data/" + QyContext.getAppContext().getPackageName() + "/files/app/download/video/" + filePath + "/";
            else
                path = sdPath + "Android/data/" + QyContext.getAppContext().getPackageName() + "/files/app/download/video/";
        } else {
            File folder = StorageCheckor.getInternalStorageFilesDir(QyContext.getAppContext(), null);
            if (!TextUtils.isEmpty(filePath))
                path = folder.getAbsolutePath() + "/app/download/video/" + filePath + "/";
            else
                path = folder.getAbsolutePath() + "/app/download/video/";
        }
        DebugLog.infoArgs(TAG, "getCurrentDownloadPath:", path);
        return path;
    }

    /**
     * The default is 1, so an unset switch counts as on.
     */
    public static boolean getDownloadWaterMarkSwitch(Context context) {
        return (SharedPrefsHelper.getInt(context, "download_water_mark_switch", 1) == 1);
    }

    /**
     * The live fingerprint is the bean's sValue1. TextUtils.equals treats two nulls as equal, so
     * the cache is rewritten only on a real change. With no live bean, the cached string is
     * returned, or "" if none is stored.
     */
    public static String getFingerPrintInDownloader() {
        DownloadExBean fingerPrint = CallbackActionUtils.getFingerPrint();
        String spValue = SharedPrefsHelper.getString(QyContext.getAppContext(), SP_KEY_DOWNLOAD_FINGER_PRINT, "");
        if (fingerPrint != null) {
            String fromMemory = fingerPrint.sValue1;
            DebugLog.infoArgs(TAG, "get finger print from memory:", fromMemory);
            if (!TextUtils.equals(fromMemory, spValue)) {
                DebugLog.infoArgs(TAG, "get finger print set sp:", fromMemory);
                SharedPrefsHelper.putString(QyContext.getAppContext(), SP_KEY_DOWNLOAD_FINGER_PRINT, fromMemory, false);
            }
            return fromMemory;
        } else {
            DebugLog.infoArgs(TAG, "get finger print from sp:", spValue);
            return spValue;
        }
    }

    /**
     * The default is 0, so the switch is off unless explicitly set to 1.
     */
    public static boolean getKillProcessSwitch(Context context) {
        return (SharedPrefsHelper.getInt(context, "download_kill_process_switch", 0) == 1);
    }

    public static String getLocale(Context context) {
        return ModeContext.getPingbackMode();
    }

    /**
     * Always returns a two-element array: index 0 is the cookie and index 1 is the user ID. Live
     * values are used as-is. Preference values default to "", so an empty string there means
     * nothing was stored.
     */
    public static String[] getLoginResponse() {
        DownloadExBean loginResponse = CallbackActionUtils.getLoginResponse();
        String[] strings = new String[2];
        if (loginResponse != null) {
            DebugLog.infoObject("getLoginResponse>>get cookie from memory", TAG);
            strings[0] = loginResponse.sValue1;
            strings[1] = loginResponse.sValue2;
            return strings;
        } else {
            DebugLog.infoObject("getLoginResponse>>get cookie from sp", TAG);
            strings[0] = SharedPrefsHelper.getStringFromFile(QyContext.getAppContext(), "KEY_SET_USER_COOKIE", "", "AutoDownloadConfig");
            strings[1] = SharedPrefsHelper.getStringFromFile(QyContext.getAppContext(), "KEY_SET_USER_ID", "", "AutoDownloadConfig");
            return strings;
        }
    }

    /**
     * A non-null live value is returned. Otherwise the answer comes from
     * DownloadUtils3.getAdControl in this process, with no caching.
     */
    public static String getNewUserType() {
        String str = CallbackActionUtils.getNewUserTypeFromSP();
        if (str != null) {
            DebugLog.infoObject("getNewUserType>>get data from main process", TAG);
            return str;
        } else {
            DebugLog.infoObject("getNewUserType>>get data from download process", TAG);
            return DownloadUtils3.getAdControl();
        }
    }

    /**
     * The live value is written to KEY_PLAY_CORE only when both it and the value from
     * PassportConfigSync are non-null and differ. A live null is still returned as null.
     */
    public static String getPlayCore() {
        DownloadExBean playerCore = CallbackActionUtils.getPlayerCore();
        String spValue = PassportConfigSync.getPlayCoreConfig();
        if (playerCore != null) {
            String fromMemory = playerCore.sValue1;
            DebugLog.infoArgs(TAG, "playCore from memory:", fromMemory);
            if (spValue != null && fromMemory != null && !spValue.equals(fromMemory)) {
                DebugLog.infoArgs(TAG, "playCore set sp:", fromMemory);
                SharedPrefsHelper.putStringToFile(QyContext.getAppContext(), "KEY_PLAY_CORE", fromMemory, "AutoDownloadConfig", false);
            }
            return fromMemory;
        } else {
            DebugLog.infoArgs(TAG, "playCore from sp:", spValue);
            return spValue;
        }
    }

    /**
     * Returns "" when no live value exists. Nothing is cached.
     */
    public static String getPpsNetIp() {
        DownloadExBean ppsNetIp = CallbackActionUtils.getPPSNetIP();
        if (ppsNetIp != null) {
            DebugLog.infoArgs(TAG, "getPpsNetIp:", ppsNetIp.sValue1);
            return ppsNetIp.sValue1;
        }
        return "";
    }

    /**
     * Both a missing bean and an empty or null sValue1 fall back to QyContext.getQiyiId.
     */
    public static String getQiyiId() {
        DownloadExBean qiyiId = CallbackActionUtils.getQiyiId();
        if (qiyiId != null) {
            DebugLog.infoArgs(TAG, "getQiyiId:", qiyiId.sValue1);
            String id = qiyiId.sValue1;
            return TextUtils.isEmpty(id) ? QyContext.getQiyiId(QyContext.getAppContext()) : id;
        } else {
            return QyContext.getQiyiId(QyContext.getAppContext());
        }
    }

    /**
     * Returns the bean's mVideoList as is, so the result can be null when the bean exists without
     * a list. A new empty list is returned only when the bean itself is missing.
     */
    public static List<DownloadObject> getRC() {
        DownloadExBean playerRc = CallbackActionUtils.getPlayerRc();
        if (playerRc != null) {
            return playerRc.mVideoList;
        }
        return new ArrayList<>();
    }

    public static boolean getServiceDestroySwitch(Context context) {
        return (SharedPrefsHelper.getInt(context, "download_service_destroy_switch", 1) == 1);
    }

    /**
     * A non-empty live path is returned. It is also stored as the SD root only when no root is
     * saved yet, so an existing root is never overwritten. An empty or null live path falls
     * through to getCurrentDownloadPath.
     */
    public static String getVideoDownloadPath(String filePath) {
        String str = CallbackActionUtils.getVideoDownloadPath(filePath);
        DebugLog.infoArgs(TAG, "getVideoDownloadPath:", String.valueOf(str));
        if (!TextUtils.isEmpty(str)) {
            String sdPath = SharedPrefsHelper.getStringFromFile(QyContext.getAppContext(), "KEY_SET_SD_PATH", "", "AutoDownloadConfig");
            if (TextUtils.isEmpty(sdPath)) {
                SharedPrefsHelper.putStringToFile(QyContext.getAppContext(), "KEY_SET_SD_PATH", str, "AutoDownloadConfig", true);
            }
            return str;
        }
        return getCurrentDownloadPath(filePath);
    }

    /**
     * Only iValue 1 means true. With no live answer the default is false, and no preference is
     * consulted.
     */
    public static boolean isContinueDownloadOnNoTraffic() {
        DownloadExBean continueDownload = CallbackActionUtils.isContinueDownloadOnNoTraffic();
        if (continueDownload != null) {
            DebugLog.infoObject("isContinueDownloadOnNoTraffic>>get data from main process:" +
                    continueDownload.iValue, TAG);
            return continueDownload.iValue == 1 ? true : false;
        } else {
            DebugLog.infoObject("isContinueDownloadOnNoTraffic>>get data from default", TAG);
            return false;
        }
    }

    /**
     * Live iValue 1 means true. Otherwise the stored flag in AutoDownloadConfig is used,
     * defaulting to false. isSportsVip and isTennisUser follow the same shape with their own keys.
     */
    public static boolean isFunVip() {
        DownloadExBean funVip = CallbackActionUtils.isFunVip();
        boolean result;
        if (funVip != null) {
            result = funVip.iValue == 1;
            DebugLog.infoArgs(TAG, "isFunVip status from memory:", result);
            return result;
        } else {
            result = SharedPrefsHelper.getBooleanFromFile(QyContext.getAppContext(), "KEY_SET_FUNVIP", false, "AutoDownloadConfig");
            DebugLog.infoArgs(TAG, "isFunVip status from sp:", result);
            return result;
        }
    }

    /**
     * Without a live answer, the user counts as logged in when a non-empty user ID is stored.
     */
    public static boolean isLogin() {
        DownloadExBean login = CallbackActionUtils.isLogin();
        if (login != null) {
            return login.iValue == 1;
        } else {
            return !TextUtils.isEmpty(SharedPrefsHelper.getStringFromFile
                    (QyContext.getAppContext(), "KEY_SET_USER_ID", "", "AutoDownloadConfig"));
        }
    }

    public static boolean isSportsVip() {
        DownloadExBean sportVip = CallbackActionUtils.isSportVip();
        boolean result;
        if (sportVip != null) {
            result = sportVip.iValue == 1;
            DebugLog.infoArgs(TAG, "isSportsVip status from memory:", result);
            return result;
        } else {
            result = SharedPrefsHelper.getBooleanFromFile(QyContext.getAppContext(), "KEY_SET_SPORTSVIP", false, "AutoDownloadConfig");
            DebugLog.infoArgs(TAG, "isSportsVip status from sp:", result);
            return result;
        }
    }

    public static boolean isTaiWanMode() {
        return ModeContext.isTaiwanMode();
    }

    public static boolean isTennisUser() {
        DownloadExBean tennisUser = CallbackActionUtils.isTennisUser();
        boolean result;
        if (tennisUser != null) {
            result = tennisUser.iValue == 1;
            DebugLog.infoArgs(TAG, "isTennisUser status from memory:", result);
            return result;
        } else {
            result = SharedPrefsHelper.getBooleanFromFile(QyContext.getAppContext(), "KEY_SET_TENNIS", false, "AutoDownloadConfig");
            DebugLog.infoArgs(TAG, "isTennisUser status from sp:", result);
            return result;
        }
    }

    /**
     * The bean comes from isVipUser(true), which builds it from passport membership checks, so
     * iValue is 1 when any of those checks passes.
     */
    public static boolean isVip() {
        DownloadExBean vipUser = isVipUser(true);
        boolean result;
        if (vipUser != null) {
            result = vipUser.iValue == 1;
            DebugLog.infoArgs(TAG, "isVip status from memory:", result);
            return result;
        } else {
            result = SharedPrefsHelper.getBooleanFromFile(QyContext.getAppContext(), "KEY_SET_SLIVER_VIP", false, "AutoDownloadConfig");
            DebugLog.infoArgs(TAG, "isVip status from sp:", result);
            return result;
        }
    }

    /**
     * Returns a fresh bean whose iValue is 1 or 0. With containSliverVip true, the set of
     * qualifying checks widens from two to six, including the "56" type check.
     */
    public static DownloadExBean isVipUser(boolean containSliverVip) {
        DownloadExBean bean = new DownloadExBean();
        if (containSliverVip){
            DebugLog.infoObject("containSilverVip", TAG);
            bean.iValue = (DownloadModulePassport.isHuangjinVip() || DownloadModulePassport.isBaiyinVip() ||
                    DownloadModulePassport.isBaijinVip() || DownloadModulePassport.isPlatinumVip() ||
                    DownloadModulePassport.isVipVaildByType("56") || DownloadModulePassport.isStudentVip()) ? 1 : 0;
        }else {
            DebugLog.infoObject("not containSilverVip", TAG);
            bean.iValue = (DownloadModulePassport.isHuangjinVip() || DownloadModulePassport.isBaijinVip()) ? 1 : 0;
        }
        return bean;

    }

    /**
     * Does nothing when the controller is null. Each RC entry is compared against each pending
     * task; matching album and TV ids with a differing playRc add "albumId_tvId" mapped to the RC
     * entry's playRc. Example: "a1_t2" maps to the RC's value. If several pairs share a key, the
     * last one wins.
     */
    public static void synPlayRc(VideoDownloadController videoDownloadController) {
        if (videoDownloadController != null) {
            HashMap<String, Long> hashMap = new HashMap<>();
            List<org.velreren.video.module.download.exbean.DownloadObject> list = getRC();
            List<DownloadObject> pendingList = videoDownloadController.pendingTasks;
            if (list != null && null != pendingList) {
                for (org.velreren.video.module.download.exbean.DownloadObject object : list) {
                    for (DownloadObject object1 : pendingList) {
                        if (object.getAlbumId().equals(object1.getAlbumId())
                                && object.getTVId().equals(object1.getTVId())
                                && object.playRc != object1.playRc) {
                            hashMap.put(object.albumId + "_" + object.tvId, object.playRc);
                        }
                    }
                }
            }
            // Skips the dispatch when nothing changed, so the controller is not notified with an
            // empty map.
            if (hashMap.size() != 0) {
                videoDownloadController.dispatchMapUpdate(hashMap);
            }
        }
    }
}
