/*
 * Collects player, device and ad-policy values into small JSON objects and passes each one to
 * Cupid.setSdkStatus. Most setters send only the few keys they own, while setCupidSdkStatus sends
 * the large combined set. Network type, pingback mode, dfp and os type are kept in static fields.
 * When PlayerSwitches.isPlayerSdkOptimize() is on they are filled once and reused; otherwise they
 * are re-read on each call, and setNetWorkAndGPSStatus refreshes the network value that both paths
 * share. Every send goes through setSdkStatusInternal, which hands calls made on the main thread
 * to a job queue.
 */
package org.velreren.android.coreplayer.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2;
import com.norvabex.cupid.Cupid;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import app.util.AppVersionUtils;
import debug.DebugLog;
import app.executor.SdkUtils;
import player.params.PlayerParams;
import player.log.PlayerLog;
import app.privacy.DeviceIdentity;
import app.display.ScreenUtils2;
import app.fingerprint.PlayerSwitches;

import java.io.File;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.util.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.PlatformUtil;

public class CupidAdTool {
    private static final String TAG = "{CupidAdTool}";

    /**
     * Set by setCupidAbTest and re-sent as tc_user_info by each later setCupidSdkStatus call.
     */
    public static String sAdTest = "";
    /**
     * Becomes true once a non-empty iqid has been sent and is never reset, so the iqid goes out at
     * most once per process.
     */
    private static boolean setIqidDone;
    /**
     * Built on first use inside setCupidSdkStatus; while no service matches it stays empty and so
     * is rebuilt on every call.
     */
    private static String sServiceFilterStr = "";

    /**
     * Cached inputs of setCupidSdkStatus; null means not yet read.
     */
    private static String networkStatus;
    private static String localMod;
    private static String dfp;
    private static String os_type;

    public static void setJsonSdkStatus(String jsonSdkStatus, boolean debug) {
        // debug only controls the remote log; the string is forwarded unchanged either way.
        if (debug){
            PlayerLog.logRemote(TAG, "setJsonSdkStatus. jsonSdkStatus:", jsonSdkStatus);
        }
        setSdkStatusInternal(jsonSdkStatus);
    }

    public static void setAdxAdSwitch(int switchState) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adx_ad_switch", switchState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlayerLog.logRemote(TAG, " setAdxAdSwitch:", jsonObject.toString());
        setSdkStatusInternal(jsonObject.toString());
    }

    public static void setAdSwitch(String adSwitch) {
        JSONObject jsonObject = new JSONObject();
        // Unlike the sibling setters, the send sits inside the try, so a JSON failure here skips
        // the send entirely.
        try {
            jsonObject.put("use_partner_data", adSwitch);
            String content = jsonObject.toString();
            PlayerLog.logDebug(TAG, "setAdSwitch:", content);
            setSdkStatusInternal(content);
        } catch (JSONException e) {
            ExceptionUtils2.reportNamedException(TAG, e);
        }
    }

    public static void setOaId() {
        // A null OAID leaves the object without an oaid key, so "{}" is sent.
        String oaId = QyContext.getOAID(QyContext.getAppContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oaid", oaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlayerLog.logRemote(TAG, " setOaId:", jsonObject.toString());
        setSdkStatusInternal(jsonObject.toString());
    }

    public static void setSdkStaus(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null key makes put throw; the exception is only printed and "{}" is still sent.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlayerLog.logRemote(TAG, " setSdkStaus:", jsonObject.toString());
        setSdkStatusInternal(jsonObject.toString());
    }

    public static void setSdkStaus(String key, Object value) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Any value JSONObject accepts can be passed; a Double that is NaN or infinite makes
            // put throw, and "{}" is sent.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlayerLog.logRemote(TAG, " setSdkStaus:", jsonObject.toString());
        setSdkStatusInternal(jsonObject.toString());
    }

    public static void setCupidAbTest(String abtest) {
        // Null or empty input is ignored and leaves the previous sAdTest in place.
        if (TextUtils.isEmpty(abtest)) {
            return;
        }
        // Stored before the JSON is built, so later full status calls carry it even if this send
        // fails.
        sAdTest = abtest;
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("tc_user_info", sAdTest);
        } catch (JSONException e) {
            ExceptionUtils2.reportNamedException(TAG, e);
        }
        String content = jobject.toString();
        PlayerLog.logRemote(TAG, "setCupidAbTest() ### ", content);
        setSdkStatusInternal(content);

    }

    public static void setCupidSdkStatus(int orientation) {
        // The global player context is used below for the network type, the platform code and the
        // package check.
        Context context = PlayerGlobalStatus.playerGlobalContext;
        // With the optimize switch each value is fetched once and then reused until the process
        // ends, except networkStatus, which setNetWorkAndGPSStatus can refresh; without the switch
        // all three are re-read on every call.
        if (PlayerSwitches.isPlayerSdkOptimize()) {
            if (networkStatus == null) {
                networkStatus = NetworkUtils.getNetWorkType(context);
            }
            if (localMod == null) {
                localMod = ModeContext.getPingbackMode();
            }
            if (dfp == null) {
                dfp = PlayerParams.getDfp();
            }
        } else {
            networkStatus = NetworkUtils.getNetWorkType(context);
            localMod = ModeContext.getPingbackMode();
            dfp = PlayerParams.getDfp();
        }
        // 广告投放：业务过滤器
        if (TextUtils.isEmpty(sServiceFilterStr)) {
            // A service is added only when KEY_SETTING_CUSTOM_SERVICE is "1" and its own boolean
            // key is true; with 1016 and 8003 on, the result is biz_qishow,biz_appstore once the
            // trailing comma is cut.
            StringBuilder servicesBuilder = new StringBuilder();
            if (SharedPrefsHelper.getString(PlayerGlobalStatus.playerGlobalContext, "KEY_SETTING_CUSTOM_SERVICE", "-1")
                    .equals("1")
                    && SharedPrefsHelper.getBoolean(PlayerGlobalStatus.playerGlobalContext, "1016", false)) {
                servicesBuilder.append("biz_qishow,");
            }
            if (SharedPrefsHelper.getString(PlayerGlobalStatus.playerGlobalContext, "KEY_SETTING_CUSTOM_SERVICE", "-1")
                    .equals("1")
                    && SharedPrefsHelper.getBoolean(PlayerGlobalStatus.playerGlobalContext, "8005", false)) {
                servicesBuilder.append("biz_gamecenter,");
            }
            if (SharedPrefsHelper.getString(PlayerGlobalStatus.playerGlobalContext, "KEY_SETTING_CUSTOM_SERVICE", "-1")
                    .equals("1")
                    && SharedPrefsHelper.getBoolean(PlayerGlobalStatus.playerGlobalContext, "8003", false)) {
                servicesBuilder.append("biz_appstore,");
            }
            if (servicesBuilder.length() > 0) {
                sServiceFilterStr = servicesBuilder.substring(0, servicesBuilder.length() - 1);
            } else {
                sServiceFilterStr = "";
            }
        }
        // Both gps fields end up as empty strings: when locationProvider is set, providedGps is
        // itself two empty strings, and otherwise the defaults stay.
        String[] gpsResult = new String[]{"", ""};
        String[] providedGps = null;
        if (NumberUtils.locationProvider != null) {
            providedGps = new String[]{"", ""};
        }
        if (providedGps != null && providedGps.length == 2) {
            gpsResult = providedGps;
        }
        String ad_switch_in_privacy_setting = SharedPrefsHelper.getString(QyContext.getAppContext(),
                                                                          "ad_switch_in_privacy_setting",
                                                                          "0");
        JSONObject jobject = new JSONObject();
        try {
            // networkStatus is turned into an int by NumberUtils.toInt with 0 as its first
            // argument, and a negative result is sent as 0.
            jobject.put("network", NumberUtils.toInt(0, networkStatus) < 0 ? 0 : NumberUtils.toInt(0, networkStatus));

            jobject.put("service_filter", sServiceFilterStr);

            jobject.put("locale", localMod);

            // The system language is lower-cased, and a null or empty one gives an empty string.
            jobject.put("lang",
                        TextUtils.isEmpty(ModeContext.getSysLangString()) ? "" : ModeContext.getSysLangString().toLowerCase());

            jobject.put("platform_code", PlatformUtil.getPlatformCode(context));

            // Only landscape maps to horizontal; portrait and undefined both give vertical_full,
            // unlike setScreenOrientation, which sends vertical.
            jobject.put("screen_status", orientation == Configuration.ORIENTATION_LANDSCAPE ? "horizontal" : "vertical_full");
            jobject.put("gps_longitude", gpsResult[0]);
            jobject.put("gps_latitude", gpsResult[1]);
            jobject.put("open_cupid_log_out", DebugLog.enabled ? "1" : "0");
            jobject.put("open_cupid_log_to_console", DebugLog.enabled ? "1" : "0");
            jobject.put("use_partner_data", ad_switch_in_privacy_setting);
            // dfp and tc_user_info are left out rather than sent empty.
            if (!TextUtils.isEmpty(dfp))
                jobject.put("dfp", dfp);
            if (!TextUtils.isEmpty(sAdTest)) {
                jobject.put("tc_user_info", sAdTest);
            }
            // The first match wins: teen mode gives 2, the sign-in no-ad window 4, adCtrl equal to
            // 1 gives 1, the silent-user flag 5, then a positive noAdUserType as its own number,
            // else 0. A user in teen mode who also has adCtrl 1 is therefore reported as 2.
            String adCtrlnew = "0";
            if (isTeenModeFromSp()) {
                adCtrlnew = "2";
            } else if (isReCallFromSp()) {
                adCtrlnew = "4";
            } else if (PlayerGlobalStatus.adCtrl == 1) {
                adCtrlnew = "1";
            } else if (isReCallNewFromSp()) {
                adCtrlnew = "5";
            } else if (PlayerGlobalStatus.noAdUserType > 0) {
                adCtrlnew = String.valueOf(PlayerGlobalStatus.noAdUserType);
            }
            jobject.put("new_user_type",
                        adCtrlnew);
            // These ad keys are copied as stored, and are empty strings when missing.
            jobject.put("ad_free_type",
                        SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_AD_CTRL", ""));
            jobject.put("free_time", SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_AD_FIRSTDATE", "")); // 首次免广时间
            jobject.put("low_user_type",
                     SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_AD_USERTYPE", ""));
            jobject.put("ab_test_info",
                        SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_AD_TESTGROUP", ""));

            jobject.put("resolution",
                        ScreenUtils2.getResolution(QyContext.getAppContext(), ","));
            jobject.put("phone_manufacturer",Build.BRAND);
            jobject.put("gray_app_version",QyContext.getHuiduVersion());

            // When reporting is off, os_type is left out of the object and the cached value is not
            // touched.
            if (DeviceIdentity.isOsTypeReportEnabled()) {
                if (PlayerSwitches.isPlayerSdkOptimize()) {
                    // Detection runs once, and later calls reuse the cached 5 or 2 until the
                    // process ends.
                    if (os_type == null) {
                        // 鸿蒙系统检测
                        boolean harmonyOs = DeviceUtil.isHarmonyOs();
                        // Falls back first to an installed-package check, cached process-wide in
                        // DeviceUtil.hasHarmonyFaManager, and then to loading a HarmonyOS class.
                        // Any positive check yields 5, otherwise 2.
                        if (!harmonyOs) {
                            if (DeviceUtil.hasHarmonyFaManager == null) {
                                try {
                                    DeviceUtil.hasHarmonyFaManager = AppVersionUtils.isAppInstalled(context, "com.huawei.ohos.famanager");
                                } catch (Throwable ignored) {
                                }
                            }
                            if (DeviceUtil.hasHarmonyFaManager) {
                                harmonyOs = true;
                            } else {
                                try {
                                    Class.forName("ohos.utils.system.SystemCapability");
                                    harmonyOs = true;
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        os_type = harmonyOs ? "5" : "2";
                    }
                } else {
                    // 鸿蒙系统检测
                    boolean harmonyOs = DeviceUtil.isHarmonyOs();
                    // Same detection as the optimized branch but repeated on every call, although
                    // the package check result stays cached in DeviceUtil.
                    if (!harmonyOs) {
                        if (DeviceUtil.hasHarmonyFaManager == null) {
                            try {
                                DeviceUtil.hasHarmonyFaManager = AppVersionUtils.isAppInstalled(context, "com.huawei.ohos.famanager");
                            } catch (Throwable ignored) {
                            }
                        }
                        if (DeviceUtil.hasHarmonyFaManager) {
                            harmonyOs = true;
                        } else {
                            try {
                                Class.forName("ohos.utils.system.SystemCapability");
                                harmonyOs = true;
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    os_type = harmonyOs ? "5" : "2";
                }
                jobject.put("os_type", os_type);
            }

            jobject.put("s_user_agent",
                        SharedPrefsHelper.getString(QyContext.getAppContext(), "user_agent", "undefined"));

            // Mini mode gives 1, otherwise 0, and a true oj_2.f() overrides both with 2.
            String appMode = DeviceIdentity.isMiniMode(QyContext.getAppContext()) ? "1" : "0";
            if (oj_2.f()) appMode = "2";
            jobject.put("appMode", appMode);

            // A stored value of 1, which is also the default, sends the string 0; any other stored
            // value sends the integer 1.
            jobject.put("personalized_ad_switch_close", TextUtils.equals("1",
                      SharedPrefsHelper.getString(QyContext.getAppContext(), "personalizedAdSwitch", "1"))
                  ? "0"
                  : 1);
        } catch (JSONException e) {
            // A failure part-way still sends the keys that were put before it.
            ExceptionUtils2.reportNamedException(TAG, e);
        }
        String content = jobject.toString();
        PlayerLog.logDebug("PLAY_SDK_API", TAG, "setCupidSdkStatus() ### ", content);
        setSdkStatusInternal(content);
    }

    public static void setCupidSdkStatusFreeAd(JSONObject jsonObject) {
        // Forwards the caller's object as is, without adding keys.
        String content = jsonObject.toString();
        PlayerLog.logDebug("PLAY_SDK_AD_CORE", TAG, "setSdkStatusOther() ### ", content);
        setSdkStatusInternal(content);
    }

    private static void setSdkStatusInternal(String content) {
        // On the main thread the Cupid call is passed to JobManagerUtils.postRunnable instead of
        // running inline. On any other thread it runs directly on the caller's thread.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            JobManagerUtils.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Cupid.setSdkStatus(content);
                }
            }, 1, 0, "", TAG);
        } else {
            Cupid.setSdkStatus(content);
        }
    }

    public static void setCupidSdkStatusForMac() {
        // A null MAC leaves the object empty, so "{}" is sent.
        String mac = QyContext.getMacAddress(PlayerGlobalStatus.playerGlobalContext);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac_address", mac);
        } catch (JSONException e) {
            ExceptionUtils2.reportNamedException(TAG, e);
        }
        setSdkStatusInternal(jsonObject.toString());
    }

    public static void setCupidSdkStatusAdCtrl() {
        JSONObject jobject = new JSONObject();
        try {
            // Same order as in setCupidSdkStatus but with only its first three cases, so a user
            // who would get 5 or a noAdUserType there is sent 0 here.
            String adCtrlnew = "0";
            if (isTeenModeFromSp()) {
                adCtrlnew = "2";
            } else if (isReCallFromSp()) {
                adCtrlnew = "4";
            } else if (PlayerGlobalStatus.adCtrl == 1) {
                adCtrlnew = "1";
            }
            jobject.put("new_user_type", adCtrlnew);
        } catch (JSONException e) {
            ExceptionUtils2.reportNamedException(TAG, e);
        }
        String content = jobject.toString();
        PlayerLog.logDebug(TAG, "setSdkStatus() ### ", content);
        setSdkStatusInternal(content);
    }

    public static void setNetWorkAndGPSStatus(Context context) {
        // Also refreshes the cached networkStatus that setCupidSdkStatus reuses under the optimize
        // switch.
        networkStatus = NetworkUtils.getNetWorkType(context);
        String[] gpsResult = new String[]{"", ""};
        String[] providedGps = null;
        if (NumberUtils.locationProvider != null) {
            providedGps = new String[]{"", ""};
        }
        if (providedGps != null && providedGps.length == 2) {
            gpsResult = providedGps;
        }
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("network", NumberUtils.toInt(0, networkStatus) < 0 ? 0 : NumberUtils.toInt(0, networkStatus));
            jobject.put("gps_longitude", gpsResult[0]);
            jobject.put("gps_latitude", gpsResult[1]);
        } catch (JSONException e) {
            ExceptionUtils2.reportNamedException(TAG, e);
        }
        String content = jobject.toString();
        PlayerLog.logDebug(TAG, "setSdkStatus() ### ", content);
        setSdkStatusInternal(content);
    }

    /**
     * Throws if the device info adapter is not set yet. Only a non-empty iqid marks the flag done, so
     * an empty result is retried on the next call.
     */
    public static void setIqidIfNeed() {
        if (setIqidDone) {
            return;
        }
        if (SdkUtils.deviceInfoAdapter == null) {
            throw new RuntimeException("DeviceInfoHelper hasn't been init");
        }
        String iqid = SdkUtils.deviceInfoAdapter.getIqid(QyContext.getAppContext());
        if (!StringUtils.isEmpty(iqid)) {
            setSdkStaus("iqid", iqid);
            setIqidDone = true;
        }
    }

    public static void setScreenOrientation(int configuration) {
        JSONObject jobject = new JSONObject();
        try {
            // Anything other than landscape sends vertical here, whereas setCupidSdkStatus sends
            // vertical_full.
            jobject.put("screen_status", configuration == Configuration.ORIENTATION_LANDSCAPE ? "horizontal" : "vertical");
        } catch (JSONException e) {
            ExceptionUtils2.reportNamedException(TAG, e);
        }
        String content = jobject.toString();
        PlayerLog.logDebug(TAG, "setSdkStatus() ### ", content);
        setSdkStatusInternal(content);
    }

    public static void setAdPath(String pumaPath, String cupidCacheMapPath, String cubePath) {
        JSONObject jobject = new JSONObject();
        try {
            // Free bytes divided by 1024 twice, so 5368709120 bytes gives 5120; a path with no
            // existing ancestor gives 0.
            long availableBlockKB = CupidAdTool.getSdAvailableBlock(cupidCacheMapPath) / 1024 / 1024;
            jobject.put("cube_cache_path", cubePath);
            jobject.put("puma_cache_path", pumaPath);
            jobject.put("cupid_cache_path", cupidCacheMapPath);
            jobject.put("free_disk_space", availableBlockKB);
        } catch (JSONException e) {
            ExceptionUtils2.reportNamedException(TAG, e);
        }
        String content = jobject.toString();
        PlayerLog.logDebug(TAG, "setSdkStatus() ### ", content);
        setSdkStatusInternal(content);
    }

    /**
     * Walks up from path to the nearest existing directory and measures that one; for a/b/c where
     * only a exists, a is measured. A relative path with no existing part runs out of parents, is
     * logged and returns 0.
     */
    public static long getSdAvailableBlock(String path) {
        File pathFile = new File(path);
        while (pathFile != null && (!pathFile.exists() || !pathFile.isDirectory())) {
            pathFile = pathFile.getParentFile();
        }
        if (pathFile != null && pathFile.exists()) {
            path = pathFile.getAbsolutePath();
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both values are longs here, so the product does not overflow on large volumes.
            return availableBlocks * blockSize;
        } else {
            PlayerLog.logRemote(TAG, "path:", path, " not exist");
            return 0;
        }
    }

    public static boolean isReCallFromSp() {
        // With nothing stored both values are -1, so the window runs from -1 to -2 and the result
        // is false. Otherwise it is true only strictly between beginTime and beginTime plus
        // timeLength.
        long beginTime = SharedPrefsHelper.getLong(QyContext.getAppContext(), "sign_in_no_ad_begin_time", -1);
        long timeLength = SharedPrefsHelper.getLong(QyContext.getAppContext(), "sign_in_no_ad_time_length", -1);
        long mNowTime = System.currentTimeMillis();
        return (mNowTime > beginTime) && (mNowTime < (beginTime + timeLength));
    }

    public static boolean isReCallNewFromSp() {
        // Only a stored 1 counts, and a missing value defaults to 0.
        int newNoAdCtrlState = SharedPrefsHelper.getInt(QyContext.getAppContext(), "key_silent_user_ad_free", 0);
        return newNoAdCtrlState == 1;
    }

    public static boolean isTeenModeFromSp() {
        return SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "KEY_YOUTH_MODEL_IS_OPEN",
                                            false);
    }
}
