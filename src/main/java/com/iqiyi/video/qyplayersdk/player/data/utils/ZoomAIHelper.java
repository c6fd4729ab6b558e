/*
 * Decides whether AI super-resolution ("zoom AI") can run and is switched on, loads its native
 * libraries, unpacks model zips into internal storage, hands the engine its settings, and reports
 * QoS pingbacks. Availability combines persisted preferences in "qy_media_player_sp", a cached
 * platform code, a cached GPU-only flag and native engine checks. State is held in static fields
 * and shared by all callers: platform, status, GPU-only mode, the library-load result and the
 * engine version parsed from the library path. loadPlatformLibs runs isInvalidEngineVersion before
 * its loads, because the loads read the versionField it sets. checkSupportZoomAi and
 * isSupportFeedPlayerZoomAi return false as shown, so both enable getters report false.
 */
package com.iqiyi.video.qyplayersdk.player.data.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.zoomai.ZoomImageEngine;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.norvabex.player.nativemediaplayer.CpuInfos;
import com.norvabex.player.nativemediaplayer.NativeMediaPlayer;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import player.params.PlayerParams;
import player.log.PlayerLog;

import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayerRate;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.update.LibPathUtils;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.cloudres.CloudResPatchManager;

public class ZoomAIHelper {
    private static final String TAG = "ZoomAIHelper";
    /**
     * Preference keys and folder names follow; the preference keys are read from or written to
     * shared preferences, mostly in the "qy_media_player_sp" file.
     */
    private static final String ZOOM_AI_SWITCH = "zoom_ai_switch";
    private static final String ZOOM_AI_FUSION_SWITCH = "support_super_resolution_";
    private static final String FUSION_ZOOM_AI = "player_zoom_ai";
    private static final String ZOOM_AI_DISABLE_PLATFORMS = "zoom_ai_disable_platforms";
    private static final String MTK_ZOOM_AI_SKIP_SWITCH = "mtk_zoom_ai_skip_switch";
    private static final String SUPER_RESOLUTION_SKIP_PROCESS_STATUS = "super_resolution_skip_process_status";
    private static final String ZOOM_AI_OPEN_VCAP_IN_OTHERPLT = "zoom_ai_open_vcap_in_otherplt";
    private static final String ZOOM_AI_MTK_NEW_SOLUTION = "zoom_ai_mtk_new_solution";
    private static final String ZOOM_AI_OPEN_TIMEOUT = "zoom_ai_open_timeout";
    private static final String ZOOM_AI_DEBUG_LOG = "zoom_ai_debug_log";
    private static final String HUAWEI_ZOOM_AI_FUSION_SWITCH = "support_super_resolution";
    private static final String MTK_ZOOM_AI_FUSION_SWITCH = "support_mtk_zoom_ai";
    private static final String SUPPORT_MTK_SR_DEFAULT_STATUS = "support_mtk_sr_default_status";
    private static final String SUPPORT_SUPER_RESOLUTION_DEFAULT_STATUS = "support_super_resolution_default_status";
    private static final String ZOOM_AI_MTK_FREE = "zoom_ai_mtk_free";
    private static final String ZOOM_AI_ENABLED = "enabled_super_resolution";

    private static final String ZOOM_AI_SUPPORT_ONLY_GPU = "zoom_ai_support_only_gpu";

    private static final String FEED_PLAYER_ZOOM_AI_ENABLED = "feed_player_zoom_ai_enabled";
    private static final String FEED_PLAYER_ZOOM_AI_IS_USER_CLICKED = "feed_player_zoom_ai_is_user_clicked";

    private static final String ZOOM_AI_IS_USER_CLICKED = "zoom_ai_is_user_clicked";
    private static final String ZOOM_AI_SUPPORT_720P = "zoom_ai_support_720p";
    /**
     * One-shot guard for setZoomSDKSwitch; it becomes true only after the parameter string has
     * reached the engine.
     */
    private static boolean setZoomSdkSwitchDone = false;
    /**
     * Subfolder of internal files storage that holds the unpacked model folders, the engine config
     * path and the log file.
     */
    public static final String SUB_FOLDER = "resolution";
    public static final String ZOOM_LAST_FOLDER_PREFIX = "assets_";
    public static final String ZOOM_AI_LOG_FILE_NAME = "zoomai.log";
    public static final String HUAWEI_LAST_FOLDER = "assets";
    public static final String MTK_LAST_FOLDER = "mtkmodel";
    /**
     * Version folder taken from the engine library path by isInvalidEngineVersion and read by
     * loadPlatformLibs; it keeps its last value between calls.
     */
    private static String versionField = "";
    public static final String ONLY_GPU_LAST_FOLDER = "mtkmodel";
    public static final String ZOOM_AI_SUPPORT_DEGRADE_GPU = "zoom_ai_support_degrade_gpu";

    /**
     * Platform codes are compared with mCurrentPlatform and also form the model folder name, as in
     * "assets_100", and the fusion-switch key suffix.
     */
    public static final int ZOOM_AI_SUPPORT_PLATFORM_HUAWEI = 100;
    public static final int ZOOM_AI_SUPPORT_PLATFORM_MTK = 200;
    public static final int ZOOM_AI_SUPPORT_PLATFORM_VIVO = 300;

    private static int mCurrentPlatform = -1; //-1:未初始化,100:HUAWEI,200:MTK
    /**
     * A value of 1 makes isZoomAiEnabled return false; loadPlatformLibs sets 2 when the engine
     * version is too old.
     */
    private static int mCurrentZoomAiStatus = 0;
    /**
     * Set only after every library load and the native plugin registration succeed, so a failed
     * attempt is retried on the next call.
     */
    private static boolean mLoadLibsSuccess = false;
    /**
     * Cached fusion-switch preference for the current platform; -1 means it has not been read yet.
     */
    private static int mCurrentPlatformFusionSwitchValue = -1;

    /**
     * While true, canForcePlay480PForZoomAi skips the feed-player checks.
     */
    public static boolean sClickedFeedPlayerOtherStream = false;
    /**
     * 是否支持仅GPU模式:
     * -1:初始化状态
     * 0:未支持
     * 1:支持
     */
    private static int sOnlyGpuType = -1;

    public static String SUPPORT_MTK_FEED_PLAYER_ZOOM_AI = "support_mtk_feed_player_zoom_ai";
    public static String SUPPORT_FEED_PLAYER_ZOOM_AI = "support_feed_player_zoom_ai";

    /**
     * Returns false on every path; the guarded call is kept only for its side effect, since
     * isFeedPlayerZoomAiEnabled may store the default "enabled" value.
     */
    public static boolean canForcePlay480PForZoomAi() {
        if (!sClickedFeedPlayerOtherStream && isSupportFeedPlayerZoomAi() && isZoomAiModelExist() && isUserClickedFeedPlayerSwitch()) {
            isFeedPlayerZoomAiEnabled();
        }
        return false;
    }

    public static boolean isFeedPlayerZoomAiEnabled() {
        // Needs both a non-empty model folder and feed-player support before the preferences are
        // read at all.
        if (!isZoomAiModelExist() || !isSupportFeedPlayerZoomAi()) return false;
        boolean isEnabled = SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), FEED_PLAYER_ZOOM_AI_ENABLED, false, "qy_media_player_sp");
        boolean isUserClicked = SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), FEED_PLAYER_ZOOM_AI_IS_USER_CLICKED, false, "qy_media_player_sp");
        // With no stored choice and no user click, the feature defaults to on and that default is
        // persisted. A user who turned it off has the click flag set, so their false is kept.
        if (!isEnabled && !isUserClicked) {
            isEnabled = true;
            SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), FEED_PLAYER_ZOOM_AI_ENABLED, isEnabled, "qy_media_player_sp", false);
        }
        return isEnabled;
    }

    /**
     * Writes only when the feed player supports zoom AI. The click flag is only ever written as
     * true here, so once set it keeps later defaults from overriding the user's choice.
     */
    public static void setFeedPlayerZoomAiState(boolean isEnabled, boolean isUserClicked) {
        if (isSupportFeedPlayerZoomAi()) {
            SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), FEED_PLAYER_ZOOM_AI_ENABLED, isEnabled, "qy_media_player_sp", false);
            if (isUserClicked) {
                SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), FEED_PLAYER_ZOOM_AI_IS_USER_CLICKED, true, "qy_media_player_sp", false);
                sendUserClickZoomAiQosPingback(true);
            }
        }
    }

    public static boolean isUserClickedFeedPlayerSwitch() {
        return SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), FEED_PLAYER_ZOOM_AI_IS_USER_CLICKED, false, "qy_media_player_sp");
    }

    /**
     * 是否已经开启了智能超分开关,如果没开启 马上去开启
     *
     * @return
     */
    public static boolean isZoomAiEnabled() {
        // GPU-only mode or status 1 reports disabled before any preference is read.
        if (sOnlyGpuType == 1 || mCurrentZoomAiStatus == 1) {
            return false;
        }
        if (isZoomAiModelExist() && isSupportZoomAi()) {
            boolean isEnabled = SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), ZOOM_AI_ENABLED, false, "qy_media_player_sp");
            boolean isUserClicked = SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), ZOOM_AI_IS_USER_CLICKED, false, "qy_media_player_sp");
            // Same lazy default as the feed player: with no stored value and no user click, the
            // setting is persisted as true and returned.
            if (!isEnabled && !isUserClicked) {
                isEnabled = true;
                SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), ZOOM_AI_ENABLED, isEnabled, "qy_media_player_sp", false);
            }
            if (!isEnabled && !isUserClicked) {
                // Fallback to the server-provided default status; on devices whose NPU check
                // passes, that default is forced to 0.
                int defaultStatus = SharedPrefsHelper.getInt(QyContext.getAppContext(), SUPPORT_SUPER_RESOLUTION_DEFAULT_STATUS, 0);
                if (ZoomImageEngine.isMTKNPUValid()) {
                    defaultStatus = 0;
                }
                if (defaultStatus == 1) {
                    return true;
                }
            }
            return isEnabled;
        }
        return false;
    }

    /**
     * Stores the main-player setting only when zoom AI is supported; a user click also sends
     * pingback type 5 with code 1.
     */
    public static void setZoomAiState(boolean isEnabled, boolean isUserClicked) {
        if (isSupportZoomAi()) {
            SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), ZOOM_AI_ENABLED, isEnabled, "qy_media_player_sp", false);
            if (isUserClicked) {
                SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), ZOOM_AI_IS_USER_CLICKED, true, "qy_media_player_sp", false);
                sendUserClickZoomAiQosPingback(false);
            }
        }
    }


    /**
     * @return true if current platform is included in fusion switch.
     */
    private static boolean currentPlatformOpenInFusionSwitch() {
        // Without a known platform (-1 or 0) nothing is read or cached.
        if (mCurrentPlatform <= 0) {
            return false;
        }
        // The preference is read once and cached; later changes to it are not seen until the
        // process restarts. For platform 200 the key read is "support_super_resolution_200", and
        // only a stored 1 counts as on.
        if (mCurrentPlatformFusionSwitchValue == -1) {
            String key = ZOOM_AI_FUSION_SWITCH + mCurrentPlatform;
            mCurrentPlatformFusionSwitchValue = SharedPrefsHelper.getInt(QyContext.getAppContext(),
                    key, 0);
        }
        return mCurrentPlatformFusionSwitchValue == 1;
    }

    public static void onPlayerActivityRelease() {
    }

    /**
     * Same as the two-argument form with the timeout check applied.
     */
    public static boolean isRateSupportSR(PlayerRate rate) {
        return checkRateSupportSR(rate, false);
    }

    public static boolean isRateSupportSR(PlayerRate rate, boolean ignoreTimeout) {
        return checkRateSupportSR(rate, ignoreTimeout);
    }

    private static boolean checkRateSupportSR(PlayerRate rate, boolean ignoreTimeout) {
        // A null rate is never supported.
        if (rate == null) {
            return false;
        }
        if (!checkSupportZoomAi(ignoreTimeout)) {
            return false;
        }
        // In GPU-only mode only the rate whose getRate() is 8 is accepted. Otherwise the engine
        // decides from the platform code and the rate.
        if (supportOnlyGPUModeForNonNPUDevice()) {
            return rate.getRate() == 8;
        }
        return ZoomImageEngine.isNPUValid(mCurrentPlatform, rate.getRate());
    }

    public static boolean isSupportZoomAi() {
        return checkSupportZoomAi(false);
    }

    public static boolean isSupportZoomAiIgnoreTimeout() {
        return checkSupportZoomAi(true);
    }

    /**
     * Returns false for both arguments, so every public support check built on it reports
     * unsupported.
     */
    private static boolean checkSupportZoomAi(boolean ignoreTimeout) {
        return false;
    }

    public static boolean isSupportFeedPlayerZoomAi() {
        return false;
    }

    /**
     * GPU-only mode excludes the NPU platform path. A known platform is compared with code 100,
     * and an unknown one (-1) falls back to a check that returns false.
     */
    public static boolean isSupportHuaweiZoomAi() {
        if (supportOnlyGPUModeForNonNPUDevice()) {
            return false;
        }
        if (mCurrentPlatform > 0) {
            return mCurrentPlatform == ZOOM_AI_SUPPORT_PLATFORM_HUAWEI;
        }
        return internalCheckSupportHuaweiZoomAi();
    }

    public static boolean isSupportMTKZoomAi() {
        return false;
    }

    private static boolean internalCheckSupportHuaweiZoomAi() {
        return false;
    }

    private static boolean internalCheckSupportMTKZoomAi() {
        return false;
    }

    /**
     * Tri-state cache of sOnlyGpuType. The fallback check returns false and leaves the field at
     * -1, so the result is false and the check repeats on each call.
     */
    public static boolean supportOnlyGPUModeForNonNPUDevice() {
        if (sOnlyGpuType == 1) {
            return true;
        }
        if (sOnlyGpuType == 0) {
            return false;
        }
        if (sOnlyGpuType == -1) {
            internalCheckSupportOnlyGPU();
        }
        return sOnlyGpuType == 1;
    }

    private static boolean internalCheckSupportOnlyGPU() {
        return false;
    }

    /**
     * Debug-only override, active when debug logging is on and the "SP_USE_LOCAL_ZOOMAI" int
     * preference is 1. It copies the first file in the local folder whose name contains the engine
     * library name into the shared-object directory and returns the destination, or "" when there
     * is no match or the folder cannot be listed.
     */
    private static String getLocalPathOnDebugDoctorMode() {
        if (DebugLog.enabled) {
            if (SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_USE_LOCAL_ZOOMAI", 0) == 1) {
                String libPath = LibPathUtils.getFullSoDir(QyContext.getAppContext());
                String sourcePath = "/storage/emulated/0/Android/data/com.velreren.video/files/zoomai";
                String destinationPath = "";
                File file = new File(sourcePath);
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().contains("libzoom_image_engine")) {
                            destinationPath = libPath + f.getName();
                            boolean result = copyFile(f.getAbsolutePath(), destinationPath);
                            PlayerLog.logRemote(TAG, "copy soFile " + f.getName() + " result:", result, "; destinationPath:", destinationPath);
                            break;
                        }
                    }
                }
                // The destination is returned even when the copy failed; the copy result is only
                // logged.
                return destinationPath;
            }
        }
        return "";
    }

    /**
     * Returns the debug copy when the override is on, otherwise the installed engine library path,
     * or "" when none is installed.
     */
    private static String getZoomImageEnginePath() {
        if (DebugLog.enabled && SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_USE_LOCAL_ZOOMAI", 0) == 1) {
            return getLocalPathOnDebugDoctorMode();
        }
        String libPath = PlayerParams.getLibPath(QyContext.getAppContext(), "com.velreren.zoomai.engine", "libzoom_image_engine.so");
        if (!TextUtils.isEmpty(libPath)) {
            return libPath;
        }
        return "";
    }

    /**
     * Streams the source in 1 KB chunks over the destination, replacing its contents. It returns
     * true only when the whole copy finished without an IOException, and closes both streams in
     * every case.
     */
    private static boolean copyFile(String sourcePath, String destinationPath) {
        boolean result = false;
        FileOutputStream out = null;
        FileInputStream inputStream = null;
        try {
            out = new FileOutputStream(destinationPath);
            inputStream = new FileInputStream(new File(sourcePath));
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            close(out);
            close(inputStream);
        }
        return result;
    }

    /**
     * so库边界版本控制
     */
    private static boolean isInvalidEngineVersion(String libPath) {
        //1.解析版本
        if (TextUtils.isEmpty(libPath)) {
            // A missing path counts as an invalid engine, which turns zoom AI off in
            // loadPlatformLibs.
            return true;
        }

        int index = -1;
        // The path is split into folder segments so the segment after the engine package folder
        // can be taken as the version.
        String fileNames[] = libPath.split("/");
        if (null != fileNames && fileNames.length > 0) {
            for (int i = 0; i < fileNames.length; i++) {
                if (TextUtils.equals(fileNames[i], "com.velreren.zoomai.engine")) {
                    index = i;
                }
            }
        }

        // The folder right after "com.velreren.zoomai.engine" in the path is taken as the version, and
        // the last such segment wins. If the path has none, versionField keeps the value from an
        // earlier call. The result is true only for a version that starts with 1-9 and sorts below
        // "2.0.6" as a string. So "1.9.3" and "2.0.5" are invalid, while "2.0.6" and "2.1.0" are
        // not. An empty version, or one starting with '0' or a non-digit, is also not invalid.
        if (index != -1 && fileNames.length > index + 1) {
            versionField = fileNames[index + 1];
        }
        //2.比较版本
        return !(TextUtils.isEmpty(versionField) || versionField.charAt(0) <= '0'
                || versionField.charAt(0) > '9' || versionField.compareTo("2.0.6") >= 0);

    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private static void loadPlatformLibs() {
        // Once loading has succeeded, later calls do nothing; after a failure the whole sequence
        // runs again.
        if (mLoadLibsSuccess) return;
        String libPath = getZoomImageEnginePath();
        // The engine path goes through PlayerParams.params and is read back from it, so without
        // params the path is "" and the version check below fails.
        if (null != PlayerParams.params) {
            PlayerParams.params.setZoomImageEnginePath(libPath);
        }

        libPath = null != PlayerParams.params ? PlayerParams.params.getZoomImageEnginePath() : "";
        // A too-old engine sets status 2 and posts pingback type 4 with the path as "key8" on a
        // job thread. Loading still continues after this.
        if (isInvalidEngineVersion(libPath)) {
            DebugLog.infoFormat(TAG, "isInvalidEngineVersion close zoomai. libPath:", libPath);
            mCurrentZoomAiStatus = 2;
            //发送pingback
            Map<String, String> map = new HashMap<>();
            map.put("key8", libPath);
            JobManagerUtils.postRunnable(new Runnable() {
                @Override
                public void run() {
                    ZoomAIHelper.sendQosPingback(4, 0, map);
                }
            }, 1, 0L, "", "SendZoomTooLowQos");
        }
        String vcapImagePath = PlayerParams.getLibPath(QyContext.getAppContext(), "com.velreren.zoomai", "libvcap_core.so");
        String vcapNpuLibPath = PlayerParams.getLibPath(QyContext.getAppContext(), "com.velreren.zoomai", "libvcap_npu.so");
        String hiaiIrLibPath = PlayerParams.getLibPath(QyContext.getAppContext(), "com.velreren.zoomai", "libhiai_ir.so");
        String hiaiHclLibPath = PlayerParams.getLibPath(QyContext.getAppContext(), "com.velreren.zoomai", "libhiai_hcl_model_runtime.so");
        String hiaiLibPath = PlayerParams.getLibPath(QyContext.getAppContext(), "com.velreren.zoomai", "libhiai.so");
        String enhanceLibPath = PlayerParams.getLibPath(QyContext.getAppContext(), "com.velreren.zoomai", "libhiai_enhance.so");

        // Nothing is loaded, and the success flag stays false, when the core support library is
        // not installed.
        if (TextUtils.isEmpty(vcapImagePath)) {
            return;
        }
        try {
            // The core and NPU support libraries are loaded only for an engine version below 2,
            // for example "1.9.3"; "2.0.6" skips them. An empty version skips them too.
            if (!TextUtils.isEmpty(versionField) && versionField.charAt(0) < '2') {
                System.load(vcapImagePath);
                System.load(vcapNpuLibPath);
            }
            System.load(hiaiIrLibPath);
            System.load(hiaiHclLibPath);
            System.load(hiaiLibPath);
            System.load(enhanceLibPath);
            // Registers the engine with the native player as a one-element JSON array of type 2.
            // getZoomImageEnginePath is called again here, so in debug-override mode the local
            // file is copied a second time.
            String pluginInfo = "[{\"zoomai_path\":\"" + getZoomImageEnginePath() + "\", \"type\":2}]";
            NativeMediaPlayer.MctoMediaPlayer3rdDllLoad(pluginInfo);
            mLoadLibsSuccess = true;
        } catch (UnsatisfiedLinkError ex) {
            ExceptionUtils2.reportThrowable(ex);
            mLoadLibsSuccess = false;
        } catch (SecurityException ex) {
            ExceptionUtils2.reportThrowable(ex);
            mLoadLibsSuccess = false;
        }
    }

    /**
     * Builds a one-line debug summary of the switches. Calling isZoomAiEnabled and
     * isFeedPlayerZoomAiEnabled here can persist their default values, and several fields are
     * fixed at 0.
     */
    public static String getZoomSwitchInfo() {
        StringBuilder builder = new StringBuilder()
                .append("ZoomAiSwitch:")
                .append("isZoomAiEnabled=")
                .append(isZoomAiEnabled())
                .append("isFeedPlayerZoomAiEnabled=")
                .append(isFeedPlayerZoomAiEnabled())
                .append("&supportHuawei=")
                .append(isSupportHuaweiZoomAi())
                .append("&supportMTK=")
                .append(isSupportMTKZoomAi())
                .append("&supportVivo=")
                .append(isSupportZoomAiInPlatform(ZOOM_AI_SUPPORT_PLATFORM_VIVO))
                .append("&isUserClicked=")
                .append(SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), ZOOM_AI_IS_USER_CLICKED, false, "qy_media_player_sp"))
                .append("&defaultStatus=")
                .append(SharedPrefsHelper.getInt(QyContext.getAppContext(), SUPPORT_SUPER_RESOLUTION_DEFAULT_STATUS, 0))
                .append("&mtkDefaultStatus=")
                .append(0)
                .append("&debugLog=")
                .append(0)
                .append("&supportFeedPlayerZoomAi=")
                .append(0)
                .append("&timeoutCloseEnabled=")
                .append(0)
                .append("\n");
        return builder.toString();
    }

    /**
     * The log file sits in the same internal "resolution" folder as the models.
     */
    public static String getZoomAiLogPath() {
        File dir = StorageCheckor.getInternalStorageFilesDir(QyContext.getAppContext(), SUB_FOLDER);
        return dir.getPath() + "/" + ZOOM_AI_LOG_FILE_NAME;
    }

    /**
     * Sends the engine one "&"-joined key=value string, at most once per process. Example:
     * "configPath=<files>/resolution/config&skip_switch=close&...&zoom_ai_support_only_gpu=-1";
     * the last pair has no trailing "&".
     */
    private static void setZoomSDKSwitch() {
        if (setZoomSdkSwitchDone) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("configPath=");
        File configPath = StorageCheckor.getInternalStorageFilesDir(QyContext.getAppContext(), SUB_FOLDER);
        builder.append(configPath.getPath()).append("/config").append("&");

        //disablePlatform
        String platform = SharedPrefsHelper.getString(QyContext.getAppContext(), ZOOM_AI_DISABLE_PLATFORMS, "");
        // The disable list is added only when the preference holds a non-empty value.
        if (!StringUtils.isEmpty(platform)) {
            builder.append("disable_platform=").append(platform).append("&");
        }

        //SkipSwitch
        int skipStatus = ZoomImageEngine.isMTKNPUValid() ? SharedPrefsHelper.getInt(QyContext.getAppContext(), MTK_ZOOM_AI_SKIP_SWITCH, 0) :
                SharedPrefsHelper.getInt(QyContext.getAppContext(), SUPER_RESOLUTION_SKIP_PROCESS_STATUS, 0);
        String skipStatusInfo = skipStatus == 0 ? "close" : "open";
        builder.append("skip_switch=").append(skipStatusInfo).append("&");

        //newUse
        builder.append("zoom_ai_mtk_new_solution=").append(0).append("&");

        //openTimeout
        builder.append("zoom_ai_open_timeout=").append(0).append("&");

        //debugLog
        builder.append("debug_log=").append(0).append("&");

        //writeLogFile
        builder.append("write_log_file=").append(0).append("&");

        builder.append("zoom_ai_open_vcap_in_otherplt=").append(0).append("&");

        int support720P = 0;
        builder.append("zoom_ai_support_720p=").append(support720P).append("&");

        builder.append("zoom_ai_glfinish_option=").append(0).append("&");

        builder.append("support_vertical_size_video=").append(0).append("&");

        // The raw tri-state value is sent, so -1 reaches the engine while the GPU-only check has
        // not settled.
        builder.append("zoom_ai_support_only_gpu=").append(sOnlyGpuType);

        DebugLog.infoFormat(TAG, "setZoomSDKParams:", builder.toString());
        ZoomImageEngine.setZoomSDKParams(builder.toString(), QyContext.getAppContext());
        // The done flag is set only after the engine call returns, so an exception from it allows
        // a retry.
        setZoomSdkSwitchDone = true;
    }

    /**
     * Checks three candidate model folders in order: "assets", "mtkmodel", then "assets_" plus the
     * platform code ("assets_-1" while the platform is unset). A folder counts when it exists and
     * lists at least one entry.
     */
    public static boolean isZoomAiModelExist() {
        File dir = StorageCheckor.getInternalStorageFilesDir(QyContext.getAppContext(), SUB_FOLDER);
        String assetsPath = dir.getPath() + "/" + HUAWEI_LAST_FOLDER;
        File file = new File(assetsPath);
        boolean exist = file != null && file.exists() && file.list() != null && file.list().length > 0;
        if (exist) return true;
        String mtkPath = dir.getPath() + "/" + MTK_LAST_FOLDER;
        File mtkFile = new File(mtkPath);
        exist = mtkFile != null && mtkFile.exists() && mtkFile.list() != null && mtkFile.list().length > 0;
        if (exist) return true;
        String path = dir.getPath() + "/" + ZOOM_LAST_FOLDER_PREFIX + mCurrentPlatform;
        file = new File(path);
        exist = file != null && file.exists() && file.list() != null && file.list().length > 0;
        if (exist) return true;
        return false;
    }

    /**
     * Unlike the no-argument check, this one needs more than one entry: a folder holding a single
     * file returns false, and an empty or missing path returns false.
     */
    public static boolean isZoomAiModelExist(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.list() != null && file.list().length > 1;
    }

    /**
     * The zip base name comes from the platform code, so platform 100 loads "assets_100.zip".
     */
    public static void loadZoomAiModel() {
        String implZipFileName = getAssetFolder();
        loadZoomAiModel(implZipFileName);
    }

    public static String getAssetFolder() {
        return ZOOM_LAST_FOLDER_PREFIX + mCurrentPlatform;
    }

    /**
     * Strips the library file name to get its directory, so "/a/b/libvcap_core.so" becomes
     * "/a/b/". It returns "" when the library is not installed.
     */
    public static String getLibPath() {
        String libPath = PlayerParams.getLibPath(QyContext.getAppContext(), "com.velreren.zoomai", "libvcap_core.so");
        if (!TextUtils.isEmpty(libPath)) {
            return libPath.replace("libvcap_core.so", "");
        }
        return "";
    }

    public static void loadZoomAiModel(String zipFileAndLastFolderName) {
        DebugLog.debugFormat(TAG, "loadZoomAiModel. zipFileAndLastFolderName:", zipFileAndLastFolderName);
        String zipFileFullName = zipFileAndLastFolderName + ".zip";
        String cloudResPath = CloudResPatchManager.getInstance().getResFilePath(zipFileFullName);
        DebugLog.debugFormat(TAG, "loadZoomAiModel. cloudResPath:", cloudResPath);
        // Unpacking starts only when the resolved cloud resource path contains ".zip"; otherwise
        // the call does nothing.
        if (cloudResPath.lastIndexOf(".zip") >= 0) {
            File jniPath = StorageCheckor.getInternalStorageFilesDir(QyContext.getAppContext(), SUB_FOLDER);
            ZipInputStream zipInputStream = null;
            FileOutputStream out = null;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(cloudResPath);
                zipInputStream = new ZipInputStream(inputStream);
                ZipEntry ze = null;
                byte[] buffer = new byte[1024];
                while ((ze = zipInputStream.getNextEntry()) != null) {
                    String fileName = ze.getName();
                    File outFile = null;
                    String filePath = null;
                    if (ze.isDirectory()) {
                        // Directory entries are assumed to end with one separator character, which
                        // is dropped before the folder is created.
                        String dirs = fileName.substring(0, fileName.length() - 1);
                        File outDirFile = new File(jniPath.getPath() + File.separator + dirs);
                        // Entries whose canonical path falls outside the resolution folder, for
                        // example names containing "..", are skipped rather than written.
                        if (!isInsideFolder(jniPath, outDirFile)) {
                            continue;
                        }
                        outDirFile.mkdirs();
                    } else {
                        outFile = new File(jniPath + File.separator + fileName);
                        if (!isInsideFolder(jniPath, outFile)) {
                            continue;
                        }
                        // Parent folders are created for nested entries, and an existing file is
                        // deleted so each entry is written fresh.
                        int p = fileName.lastIndexOf('/');
                        if (p > 0) {
                            File file1 = new File(jniPath + File.separator + fileName.substring(0, p));
                            file1.mkdirs();
                        }
                        if (outFile.exists()) {
                            FileUtils.deleteFile(outFile);
                        }
                        if (outFile.createNewFile()) {
                            out = new FileOutputStream(outFile);
                            int num = 0;
                            while ((num = zipInputStream.read(buffer)) != -1) { //read时其实是把内容读到了buffer这个数组里！
                                out.write(buffer, 0, num); //再把buffer里的内容“搬到”输出流里就实现了文件从压缩包里解压出来！
                                out.flush();
                            }
                            // Each entry's stream is closed right after it is written; the finally
                            // block closes the last one again, which is harmless.
                            close(out);
                            filePath = outFile.getAbsolutePath();
                            DebugLog.debugFormat(TAG, "loadZoomAiModel. put file:", filePath);
                        }
                    }
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // The native player receives the unpacked folder and the support-library
                    // directory joined by "|", for example "<files>/resolution/assets_100/|/a/b/".
                    jsonObject.put("zoomai_asset_folder", jniPath.getPath() + "/" + zipFileAndLastFolderName + "/" + "|" + getLibPath());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PumaPlayer.SetMctoPlayerState(jsonObject.toString());
                PlayerLog.logDebug(TAG, " SetMctoPlayerState ", "zoomai_asset_folder=", jniPath.getPath() + "/" + zipFileAndLastFolderName + "/");
            } catch (Exception e) {
                FileUtils.deleteFile(jniPath);
                DebugLog.errorFormat(TAG, "unzip file failed: ", e.getMessage());
            } finally {
                close(out);
                close(zipInputStream);
                close(inputStream);
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The separator suffix
     * stops a sibling such as "/x/resolution2" from passing as inside "/x/resolution".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Null-tolerant close that reports an IOException instead of throwing it, so one failed close
     * does not skip the others in a finally block.
     */
    private static void close(Closeable stream) {
        if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }

    public static boolean isZoomAiProcessError(PlayerErrorV2 error) {
        // Only the virtual error code "9-0-31" counts as a zoom AI processing error; a null error
        // returns false.
        if (null != error && TextUtils.equals(error.getVirtualErrorCode(), "9-0-31")) {
            return true;
        }
        return false;
    }

    public static int getCurrentPlatform() {
        return mCurrentPlatform;
    }

    public static int getCurrentZoomAiStatus() {
        return mCurrentZoomAiStatus;
    }

    /**
     * Setting 1 makes isZoomAiEnabled report false; the value is not checked against a range.
     */
    public static void updateCurrentZoomAiStatus(int status) {
        mCurrentZoomAiStatus = status;
    }

    /**
     * Same shape as the platform-100 check, for any platform code: GPU-only mode excludes it, a
     * known platform must equal the key, and an unknown one falls back to false.
     */
    public static boolean isSupportZoomAiInPlatform(int key) {
        if (supportOnlyGPUModeForNonNPUDevice()) {
            return false;
        }
        if (mCurrentPlatform > 0) {
            return mCurrentPlatform == key;
        }
        return internalCheckSupportZoomAiInPlatform(key);
    }

    private static boolean internalCheckSupportZoomAiInPlatform(int key) {
        return false;
    }

    public static boolean isCurrentZoomAIOpen(Context context) {
        // All three must hold; because isSupportZoomAi returns false, the result is false whatever
        // the two preferences hold.
        return SharedPrefsHelper.getBooleanFrom(context, ZOOM_AI_SWITCH, false, "qy_media_player_sp") && isFusionSwichZoomAIOpen(context) && isSupportZoomAi();
    }

    public static boolean isFusionSwichZoomAIOpen(Context context) {
        return SharedPrefsHelper.getBooleanFrom(context, FUSION_ZOOM_AI, false, "qy_media_player_sp");
    }


    /**
     * Posts pingback type 5 on a job thread, with code 1 for the main player and 0 for the feed
     * player. With null params, only biztype and the first two keys are sent.
     */
    private static void sendUserClickZoomAiQosPingback(boolean isFeedPlayer) {
        //发送pingback
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                int appTarget = !isFeedPlayer ? 1 : 0;
                ZoomAIHelper.sendQosPingback(5, appTarget, null);
            }
        }, 1, 0L, "", "sendUserClickZoomAiQosPingback");
    }

    @Deprecated
    public static void sendQosPingback(int type, String code, int extra) {
        Map<String, String> map = new HashMap<>();
        map.put("biztype", "120");
        map.put("key1", "" + type);
        map.put("key2", code);
        map.put("key3", DeviceUtil.getDeviceInfo());
        map.put("key4", getCpuPlatform());
        map.put("key5", Build.VERSION.SDK_INT + "");
        map.put("key6", Build.DEVICE);
        map.put("key7", extra + "");
        PingbackMaker.qos("plycomm", map, 0L).setGuaranteed(true).send();
        DebugLog.infoFormat(TAG, "sendQosPingback. map:", map.toString());
    }

    public static void sendQosPingback(int type, int code, Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        map.put("biztype", "120");
        map.put("key1", "" + type);
        map.put("key2", "" + code);
        // Default device fields are added only when a params map is passed and lacks the key, so a
        // null map sends just three keys. Example: loadPlatformLibs passes {"key8": path} and gets
        // keys 1 to 6 plus key8.
        if (null != params) {
            if (!params.containsKey("key3")) {
                map.put("key3", DeviceUtil.getDeviceInfo());
            }
            if (!params.containsKey("key4")) {
                map.put("key4", getCpuPlatform());
            }
            if (!params.containsKey("key5")) {
                map.put("key5", Build.VERSION.SDK_INT + "");
            }
            if (!params.containsKey("key6")) {
                map.put("key6", Build.DEVICE);
            }
            // "key7" defaults to "2" only in GPU-only mode; otherwise it is absent unless the
            // caller supplies it.
            if (!params.containsKey("key7")) {
                if (sOnlyGpuType == 1) {
                    map.put("key7", "2");
                }
            }
            // Caller entries are copied last, so they override any default or even "biztype".
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                map.put(entry.getKey(), entry.getValue());
            }
        }


        PingbackMaker.qos("plycomm", map, 0L).setGuaranteed(true).send();
        DebugLog.infoFormat(TAG, "sendQosPingback. map:", map.toString());
    }

    /**
     * Queries the native CPU platform only when a big core is present. It returns "" otherwise,
     * and also when the native symbol is missing.
     */
    private static String getCpuPlatform() {
        String platform = "";
        if (DLController.getInstance().checkIsSimplifiedBigCore()
                || DLController.getInstance().checkIsBigCore()) {
            try {
                platform = CpuInfos.GetPlatform();
            } catch (UnsatisfiedLinkError e) {
                ExceptionUtils2.getStackTraceText(e);
            }
        }
        return platform;
    }

}
