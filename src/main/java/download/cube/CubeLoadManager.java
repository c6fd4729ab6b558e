/*
 * Loads the native libraries the download engine needs and brings up its HCDN downloader creator,
 * publishing load results through DownloadCommon flags, QoS error codes and a running status log.
 * A caller obtains the singleton with getInstance, sets a path map on a CubeInitTask and runs it.
 * The task resolves library paths from that map, a settings API, shared preferences or the app's
 * native library directory. It then loads curl, qtp and cupid, picks a debug, remote or bundled
 * cube library, and calls initCreator. initCreator pushes cube parameters, initializes the
 * creator, hands it to the callback and starts the global task, whose receiver reports wifi, power
 * and screen state.
 */
package download.cube;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.UiThread;

import app.util.AppVersionUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.download.DownloadCallbacks.Callback;
import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.deliver.DownloadQosHelper;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.module.DownloadModulePlayer;
import com.iqiyi.video.download.monitor.DownloadInfoMonitor;
import com.iqiyi.video.download.utils.DLVException;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.Client;
import com.norvabex.cupid.constant.CupidClientType;
import com.norvabex.cupid.model.CupidInitParam;
import com.velreren.baselib.net.NetworkStatus;
import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import debug.DebugLog;

import app.download3.DownloadUtils;

import app.handler.MainHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network2.NetworkTypeUtils;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.download.exbean.DownloadConstance;
import org.velreren.video.module.download.exbean.DownloadExBean;

import logging.ErrorReporter;

import app.download.settings.DownloadBizApiImpl;

import net.milevio.NoOpStatsCallback;

import app.download.task.GlobalCubeTask;
import app.download.task.TaskHandler;

import app.display.ScreenUtils2;

/**
 * Process-wide holder for library paths, load flags and device state. Callers reach it only
 * through getInstance, and the nested CubeInitTask and StateReceiver read and write its public
 * fields directly.
 */
public final class CubeLoadManager
{
    /**
     * Lazily created singleton. It is assigned only inside the synchronized getInstance and is
     * never cleared.
     */
    public static CubeLoadManager instance = null;
    /**
     * Application context stored by getInstance. It is used for path lookups, preference access
     * and receiver registration.
     */
    public Context context;
    /**
     * Path given to System.load for curl. It is taken from the path map, or replaced by
     * libmctocurl.so in the native library directory when it or the cupid path is empty, and it is
     * later passed to InitCubeCreator.
     */
    public String curlPath;
    /**
     * Path of the cupid library. It is loaded before Cupid initialization and is also handed to
     * the cube as the "cupid_path" parameter.
     */
    public String cupidPath;
    /**
     * Background task created once by startGlobalTask. postGlobalTaskMessage and StateReceiver do
     * nothing with it while it is null.
     */
    public GlobalCubeTask globalTask;
    /**
     * True only after HCDNDownloaderCreator.SystemLoadCube succeeded for a local, debug or remote
     * cube library. initCreator refuses to build a creator while it is false.
     */
    public boolean libInitialized;
    /**
     * Accumulated trace that starts as "cubeLoadStepMsg:", with cube load status snapshots and
     * link error messages appended. initCreator sends it to DownloadInfoMonitor on its failure
     * paths.
     */
    public String loadStatusLog;
    /**
     * Set to true when the bundled or debug cube is attempted, and set to false before a remote
     * load. On a later init failure it selects status -1 (local) or -2 (remote).
     */
    public boolean localCubeMode;
    public boolean curlLoaded;
    public boolean cupidLoaded;
    /**
     * Creator built by initCreator. It is reset to null on every failure there, so a later call
     * with libInitialized true can try again.
     */
    public HCDNDownloaderCreator downloader;
    public String cubeDbPath;
    public String hcdnClientPath;
    public String cubeLibPath;
    public String qtpPath;
    public StateReceiver receiver;
    /**
     * Library paths keyed by PATH_LIBCURL, PATH_CUPID, PATH_LIBHCDNCLIENTNET,
     * PATH_LIBHCDNDOWNLOADER and PATH_MONALISA_V5. CubeInitTask fills it from its own map or from
     * fallbacks.
     */
    public Map<String, String> remoteSoPathMap;
    public String localCubePath;
    /**
     * Together with the next two fields, -1 set by getInstance means the value is not known yet.
     * Device state is reported only once all three differ from -1.
     */
    public int wifiState; //WIFI网络 0表示非WIFI，1表示WIFI
    public int powerState; //电源状态 0表示未插电，1表示插电
    public int lockScreenState; //屏幕锁屏状态 0表示解锁，1表示锁屏
    /**
     * Path of the monalisa v5 library, given to the cube as "monalisa_path". When the path map has
     * no entry, it falls back to libmonalisa-v5.so in the native library directory.
     */
    public String monalisaPath;

    /**
     * Creates the global task at most once. A null creator or an existing task only logs. The
     * current screen state is read first, because the receiver changes lockScreenState only when a
     * SCREEN_ON or SCREEN_OFF broadcast arrives later.
     */
    public final void startGlobalTask(final HCDNDownloaderCreator d)
    {
        // If registerStateReceiver throws SecurityException, the catch below skips task creation
        // and globalTask stays null, so a later call repeats the whole sequence.
        if (d != null && globalTask == null){
            try{
                DebugLog.info("createGlobalCubeTask", "{CubeLoadManager}");
                //解锁状态
                if (context != null) {
                    try {
                        // A screen that is off counts as locked (1). A missing PowerManager or a
                        // lit screen counts as unlocked (0). A RuntimeException leaves the earlier
                        // value, which is -1 on the first call.
                        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                        if (pm != null && !pm.isScreenOn()) {
                            lockScreenState = 1;
                        } else {
                            lockScreenState = 0;
                        }
                    } catch (RuntimeException e) {
                        ExceptionUtils2.printStackTrace(e);
                    }
                }
                // The receiver is registered before the task thread starts, so broadcasts received
                // meanwhile still update the state fields. They are reported only once globalTask
                // is non-null.
                registerStateReceiver();
                globalTask = new GlobalCubeTask("GlobalCubeTask");
                // The handler is left null here and is built lazily by postGlobalTaskMessage on
                // the task's own looper.
                globalTask.handler = null;
                globalTask.creator = d;
                globalTask.start();
            }catch(SecurityException e){
                ExceptionUtils2.printStackTrace(e);
            }
        }else{
            DebugLog.info("global cube task already created", "{CubeLoadManager}");
        }
    }

    /**
     * Forwards the bean's iValue as the message code to the global task. The message is dropped,
     * not queued, when there is no task or the task has no looper yet.
     */
    public final void postGlobalTaskMessage(final DownloadExBean downloadExBean)
    {
        final int msg = downloadExBean.iValue;
        if (globalTask == null) {
            return;
        }
        // 获取任务线程的 handler，线程还没有 looper 时不发送
        Handler handler;
        // A task without a looper yields a null handler, which is also written back to the task.
        if (globalTask.getLooper() == null) {
            DebugLog.info("getHandler()>>>there is no looper in this thread", "GlobalCubeTask");
            handler = null;
        } else {
            if (globalTask.handler == null) {
                // The TaskHandler is created on the first post after the looper exists and reused
                // for every later message.
                globalTask.handler = new TaskHandler(globalTask, globalTask.getLooper());
            }
            handler = globalTask.handler;
        }
        globalTask.handler = handler;
        if (handler != null) {
            handler.sendEmptyMessage(msg);
        }
    }

    /**
     * Loads a cube library bundled with the app, or the debug one, from an absolute path. An empty
     * path returns before localCubeMode is set, so nothing changes apart from the status log.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public final void loadLocalCube(final String path)
    {
        final Context context = this.context;
        // The current status is appended even when the path turns out to be empty.
        loadStatusLog += DownloadCommon.getCubeLoadStatus();
        DebugLog.infoArgs("{CubeLoadManager}", "loadLocalCube path:", path);
        if (TextUtils.isEmpty(path)){
            return;
        }
        DebugLog.info("加载包自带的精简cube库", "{CubeLoadManager}");
        // This is set before loading so that an initCreator failure after a local attempt maps to
        // status -1 rather than -2.
        this.localCubeMode = true;
        try{
            // On success the local status becomes 3 and the overall status 1. libInitialized then
            // lets initCreator proceed.
            HCDNDownloaderCreator.SystemLoadCube(path);
            DownloadCommon.setLocalCubeLoadStatus(3);
            this.libInitialized = true;
            DownloadCommon.setCubeLoadStatus(0x1);
            DebugLog.info("本地库加载成功", "{CubeLoadManager}");
            loadStatusLog += DownloadCommon.getCubeLoadStatus();
        }
        catch (UnsatisfiedLinkError unsatisfiedLinkError){
            DebugLog.infoArgs("{CubeLoadManager}", "本地库加载失败:" + DownloadCommon.getLocalCubeLoadStatus(), unsatisfiedLinkError.getMessage());
            this.libInitialized = false;
            DownloadQosHelper.deliverErrorCode(context, "5000");
            DownloadCommon.setCubeLoadStatus(-1);
            loadStatusLog += DownloadCommon.getCubeLoadStatus();
            loadStatusLog += unsatisfiedLinkError.getMessage();
        }
        // Runs on both the success and the failure path. It sends "5000&" followed by the local
        // load status, so the outcome travels with the code.
        String str = "5000";
        final StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append("&");
        sb.append(DownloadCommon.getLocalCubeLoadStatus());
        str = sb.toString();
        DownloadQosHelper.deliverErrorCode(context, str);
    }

    /**
     * Registers a new StateReceiver for connectivity, USB, power, screen and user-present
     * broadcasts. The field is overwritten on each call, and with a null context the receiver is
     * created but never registered.
     */
    public final void registerStateReceiver()
    {
        this.receiver = new StateReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.hardware.usb.action.USB_STATE");
        intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        if (context != null)
        {
            // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED. Older
            // versions use the overload without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }
    }

    /**
     * Points the cube at the download directory. The creator argument is only null-checked,
     * because SetCubeParam is static.
     */
    public final void setHcdnBasePath(final HCDNDownloaderCreator hcdnDownloaderCreator)
    {
        if (hcdnDownloaderCreator == null){
            return;
        }
        String downloadDir = DownloadUtils.getDownloadDir(context, "iqiyi_p2p");
        if (!TextUtils.isEmpty(downloadDir)){
            // The file name is appended directly, so downloadDir is expected to end with a
            // separator. For example, "/x/iqiyi_p2p/" gives "/x/iqiyi_p2p/cube_feedback.txt".
            String s = downloadDir + "cube_feedback.txt";
            HCDNDownloaderCreator.SetCubeParam("HCDN_Basepath", downloadDir);
            HCDNDownloaderCreator.SetCubeParam("cube_feedback_dir", s);
            DebugLog.infoArgs("{CubeLoadManager}", "cube feedbackPath:", s);
            DebugLog.infoArgs("{CubeLoadManager}", "cube hcdnBasePath:", downloadDir);
            return;
        }
        DebugLog.info("hcdnBasePath is null", "{CubeLoadManager}");
    }

    /**
     * Sets the monalisa path on the cube if neither initCreator nor an earlier call has done so.
     * The done flag in DownloadCommon is what stops repeated work.
     */
    public final void setMonalisaV5PathIfNeed() {
        if (DownloadCommon.isMonalisaV5SoPathDone()) {
            return;
        }
        ErrorReporter.report("ADD_DOWNLOAD", "{CubeLoadManager}", " setMonalisaV5PathIfNeed. path not set before. try to set again.");
        // A path already resolved by CubeInitTask is reused. Only an empty one triggers a fresh
        // lookup of the single PATH_MONALISA_V5 key, with the bundled library as the last
        // fallback.
        if (StringUtils.isEmpty(monalisaPath)) {
            ArrayList<String> list = new ArrayList<>();
            list.add("PATH_MONALISA_V5");
            Map<String, String> effectivePaths = DownloadModulePlayer.getEffectiveLibPath(list);
            String path = (String) effectivePaths.get("PATH_MONALISA_V5");
            monalisaPath = path;
            if (StringUtils.isEmpty(path)) {
                ErrorReporter.report("ADD_DOWNLOAD", "{CubeLoadManager}", " libMonalisaV5Path get path empty. use local path");
                monalisaPath = context.getApplicationInfo().nativeLibraryDir + "/libmonalisa-v5.so";
            }
        }

        // The flag is set only after a non-empty path has actually been passed to the cube.
        if (StringUtils.isNotEmpty(monalisaPath)) {
            ErrorReporter.report("ADD_DOWNLOAD", "{CubeLoadManager}", " setMonalisaV5PathIfNeed. set path:", monalisaPath);
            HCDNDownloaderCreator.SetCubeParam("monalisa_path", monalisaPath);
            DownloadCommon.setMonalisaV5SoPathDone(true);
        }
    }

    /**
     * Builds and initializes the HCDN creator for the given manager. It proceeds only when no
     * creator exists yet and a cube library has loaded; otherwise it falls through to the "cube
     * load fail" logging at the end. On success it notifies the callback, starts the global task
     * and persists version data.
     */
    public static void initCreator(CubeLoadManager cubeLoadManager, Callback callback) {
        HCDNDownloaderCreator creator;
        Context context = cubeLoadManager.context;
        if (cubeLoadManager.downloader == null && cubeLoadManager.libInitialized) {
            cubeLoadManager.downloader = new HCDNDownloaderCreator();
            try {
                String platformCode = PlatformUtil.getPlatformCode(context);
                // 获取网络状态
                String networkTypeCode = NetworkTypeUtils.getNetworkTypeCode(context);
                String locale = DownloadExternalHelper.getLocale(context);

                File externalStorageDir;
                String adDir;
                // The cache directory is resolved under internal storage. If that lookup returns
                // null, the data download directory for the same name is used instead.
                if (!TextUtils.isEmpty("puma/cube_cache")) {
                    externalStorageDir = StorageCheckor.getInternalStorageFilesDir(context, "app/player/" + "puma/cube_cache" + "/");
                } else {
                    externalStorageDir = StorageCheckor.getInternalStorageFilesDir(context, "app/player/");
                }

                if (externalStorageDir != null) {
                    // The trailing separator is added here. For example, "/data/.../cube_cache"
                    // becomes "/data/.../cube_cache/".
                    adDir = String.format("%s" + File.separator, externalStorageDir.getAbsolutePath());
                } else {
                    adDir = DownloadUtils.getDataDownloadDir(context, "puma/cube_cache");
                }

                String cubeAdDbDir = DownloadUtils.getDownloadDir(context, "cube_ad_db_dir");

                final String cubeParamKeyCupidPath = "cupid_path";
                final String cubeParamKeyQtpPath = "qtp_path";
                final String cubeParamKeyRs = "rs";
                final String cubeParamKeyNetworkStatus = "net_status";
                final String cubeParamKeyLocale = "locale";
                final String cubeParamKeyUUID = "cube_uuid";
                final String cubeParamKeyQyid = "qyid";
                final String cubeParamKeyConnectType = "conntype";
                final String cubeParamKeyAppVersion = "app_v";
                final String cubeParamKeyIsUseP2PElec = "videoP2PSpeedup";
                String cupidPath = cubeLoadManager.cupidPath;
                HCDNDownloaderCreator.SetCubeParam("platform", platformCode);
                HCDNDownloaderCreator.SetCubeParam("International", String.valueOf(PlatformUtil.isGplayPlatform()));
                HCDNDownloaderCreator.SetCubeParam("ad_dir", adDir);
                HCDNDownloaderCreator.SetCubeParam("cube_ad_db_dir", cubeAdDbDir);
                HCDNDownloaderCreator.SetCubeParam(cubeParamKeyCupidPath, cupidPath);
                HCDNDownloaderCreator.SetCubeParam(cubeParamKeyQtpPath, cubeLoadManager.qtpPath);
                HCDNDownloaderCreator.SetCubeParam(cubeParamKeyRs, "1");
                HCDNDownloaderCreator.SetCubeParam(cubeParamKeyNetworkStatus, networkTypeCode);
                HCDNDownloaderCreator.SetCubeParam(cubeParamKeyLocale, locale);
                String qiyiId = QyContext.getQiyiId(context);
                // cube_uuid gets a ten-zero placeholder when the id is empty, while qyid on the
                // next line receives the raw value, empty or not.
                HCDNDownloaderCreator.SetCubeParam(cubeParamKeyUUID, TextUtils.isEmpty(qiyiId) ? "0000000000" : qiyiId);
                HCDNDownloaderCreator.SetCubeParam(cubeParamKeyQyid, QyContext.getQiyiId(context));
                HCDNDownloaderCreator.SetCubeParam(cubeParamKeyConnectType, NetworkTypeUtils.getNetworkTypeName(context));
                HCDNDownloaderCreator.SetCubeParam(cubeParamKeyAppVersion, QyContext.getClientVersion(context));
                // The preference defaults to true and is sent as the text "true" or "false".
                HCDNDownloaderCreator.SetCubeParam(cubeParamKeyIsUseP2PElec, "" + SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "download_p2p_enable", true));

                DebugLog.infoArgs("{CubeLoadManager}", "platform:", platformCode);
                DebugLog.infoArgs("{CubeLoadManager}", cubeParamKeyRs + ":", "1");
                DebugLog.infoArgs("{CubeLoadManager}", "ad_dir:", adDir);
                DebugLog.infoArgs("{CubeLoadManager}", "cube_ad_db_dir:", cubeAdDbDir);
                DebugLog.infoArgs("{CubeLoadManager}", cubeParamKeyCupidPath + ":", cupidPath);
                DebugLog.infoArgs("{CubeLoadManager}", cubeParamKeyNetworkStatus + ":", networkTypeCode);
                DebugLog.infoArgs("{CubeLoadManager}", cubeParamKeyLocale + ":", locale);
                // Pushes the base and feedback directories through the same static parameter call,
                // before InitCubeCreator runs.
                cubeLoadManager.setHcdnBasePath(cubeLoadManager.downloader);
                String platformP1 = PlatformUtil.getPingbackP1(context);

                // The defaults are kept unless the p1 string splits into at least three
                // underscore-separated parts. For example, "3_21_220" gives lt 3, age 21 and
                // gender 220, and each part is parsed with its own default as the fallback.
                int lt = 2;
                int age = 22;
                int gender = 222;
                String[] arr = platformP1.split("_");
                if (arr.length >= 3) {
                    lt = NumberUtils.parseIntOrDefault(lt, arr[0]);
                    age = NumberUtils.parseIntOrDefault(age, arr[1]);
                    gender = NumberUtils.parseIntOrDefault(gender, arr[2]);
                }
                final String KEY_MONALISA_PATH = "monalisa_path";
                String cubeParamMonalisaCertPath = DownloadUtils.getDataDownloadDir(context, "monalisa_cert");
                ErrorReporter.report("ADD_DOWNLOAD", "{CubeLoadManager}", " SetCubeParam "+ "monalisa_cert_path" + ":", cubeParamMonalisaCertPath);
                HCDNDownloaderCreator.SetCubeParam("monalisa_cert_path", cubeParamMonalisaCertPath);

                ErrorReporter.report("ADD_DOWNLOAD", "{CubeLoadManager}", " try to SetCubeParam "+ KEY_MONALISA_PATH + ":", cubeLoadManager.monalisaPath);
                // An empty monalisaPath is skipped here. The done flag then stays unset, so
                // setMonalisaV5PathIfNeed can try again later.
                if (StringUtils.isNotEmpty(cubeLoadManager.monalisaPath)) {
                    HCDNDownloaderCreator.SetCubeParam(KEY_MONALISA_PATH, cubeLoadManager.monalisaPath);
                    /**
                     * 记录下，已经设置好了 monalisa 的 path
                     */
                    DownloadCommon.setMonalisaV5SoPathDone(true);
                }

                // The three nulls are passed unchanged. The hcdn client, cube database and curl
                // paths resolved in CubeInitTask are handed to the native side here.
                final boolean initCubeCreator = cubeLoadManager.downloader.InitCubeCreator(
                        lt,
                        age,
                        gender,
                        null,
                        null,
                        null,
                        cubeLoadManager.hcdnClientPath,
                        cubeLoadManager.cubeDbPath,
                        cubeLoadManager.curlPath
                );
                ErrorReporter.report("ADD_DOWNLOAD", "{CubeLoadManager}", "InitCubeCreator:", initCubeCreator);
                creator = cubeLoadManager.downloader;
                if (creator != null) {
                    // The combined "HCDN&Curl Error" marker is recorded whether or not
                    // InitCubeCreator returned true.
                    final String param2 = creator.GetParam("cube_errorinfo");
                    if (!TextUtils.isEmpty(param2) && param2.equals("HCDN&Curl Error")) {
                        DownloadCommon.setCurlAndHCDNLoadFailed(true);
                        DebugLog.info("curl&hcdn both load failed", "{CubeLoadManager}");
                    }
                }
                // The version is read and stored before the result is checked, so on failure it is
                // overwritten with "initCubeCreator fail".
                final String version = HCDNDownloaderCreator.GetVersion();
                DownloadCommon.setCubeVersion(version);
                ErrorReporter.report("ADD_DOWNLOAD", "{CubeLoadManager}", "cube version:", DownloadCommon.getCubeVersion());

                // On failure, status -2 marks a remote cube and -1 a local one, code "5015" is
                // sent, and the creator is dropped so a later call can rebuild it.
                if (!initCubeCreator){
                    DownloadCommon.setCubeVersion("initCubeCreator fail");
                    if (!cubeLoadManager.localCubeMode) {
                        DownloadCommon.setCubeLoadStatus(-2);
                    }else{
                        DownloadCommon.setCubeLoadStatus(-1);
                    }
                    DownloadQosHelper.deliverErrorCode(context, "5015");
                    cubeLoadManager.downloader = null;
                    return;
                }

                String appDevType = "unknown";
                if (PlatformUtil.isGphonePlatform()) {
                    appDevType = "gphone";
                } else if (PlatformUtil.isGpadPlatform()) {
                    appDevType = "gpad";
                }
                DebugLog.infoArgs("{CubeLoadManager}", "getAppDevType(): type = ", appDevType);
                HCDNDownloaderCreator.SetCubeParam("appdev_type", appDevType);

                // The callback receives the creator before the global task is started with it.
                callback.onCubeCreatorReady(cubeLoadManager.downloader);

                cubeLoadManager.startGlobalTask(cubeLoadManager.downloader);

                // The last loaded remote path and version are stored only when both are non-empty.
                // A remote path can be set only by a successful remote load in CubeInitTask.
                final String remoteCubePath = DownloadCommon.getRemoteCubePath();
                if (!TextUtils.isEmpty(remoteCubePath) && !TextUtils.isEmpty(version)) {
                    SharedPrefsHelper.putStringTo(context, "last_loaded_cube_path", remoteCubePath, "song_download", false);
                    SharedPrefsHelper.putStringTo(context, "last_loaded_cube_version", version, "song_download", false);
                }
                final String cubeVersion3 = DownloadCommon.getCubeVersion();
                // An empty version is stored as "no version info" so the key always holds text.
                if (!TextUtils.isEmpty(cubeVersion3)){
                    SharedPrefsHelper.putStringTo(context, "cubeVersion", cubeVersion3, "song_download", true);
                }else{
                    SharedPrefsHelper.putStringTo(context, "cubeVersion", "no version info", "song_download", true);
                }
                return;

            } catch (UnsatisfiedLinkError unsatisfiedError) {
                cubeLoadManager.downloader = null;
                DownloadCommon.setCubeVersion("cube init creator fail unsatisfiedlinkerror");
                ErrorReporter.report("ADD_DOWNLOAD", "{CubeLoadManager}", "cube initialize failed:", unsatisfiedError.getMessage());
                if ( !cubeLoadManager.localCubeMode){
                    DownloadCommon.setCubeLoadStatus(-2);
                } else {
                    DownloadCommon.setCubeLoadStatus(-1);
                }
                DownloadQosHelper.deliverErrorCode(context, "5020");
                DownloadInfoMonitor.logMessage(cubeLoadManager.loadStatusLog += DownloadCommon.getCubeLoadStatus());
                return;
            }
        }
        // Reached when a creator already exists or no cube library has loaded. In both cases the
        // stored version is set to "cube load fail".
        DownloadCommon.setCubeVersion("cube load fail");
        ErrorReporter.report("ADD_DOWNLOAD", "{CubeLoadManager}", "mHCDNDownloader is null or mInitLib is false");
        DownloadInfoMonitor.logMessage(cubeLoadManager.loadStatusLog += DownloadCommon.getCubeLoadStatus());
    }

    /**
     * Lazily creates the singleton with every state at -1 (unknown) and both load flags false. The
     * context is used only on the first call, and later calls ignore their argument.
     */
    public static synchronized CubeLoadManager getInstance(final Context context)
    {
        if (CubeLoadManager.instance == null) {
            final CubeLoadManager instance = new CubeLoadManager();
            instance.libInitialized = false;
            instance.localCubeMode = false;
            instance.curlLoaded = false;
            instance.cupidLoaded = false;
            instance.wifiState = -1;
            instance.powerState = -1;
            instance.lockScreenState = -1;
            instance.loadStatusLog = "cubeLoadStepMsg:";
            instance.context = context.getApplicationContext();
            CubeLoadManager.instance = instance;
        }
        return CubeLoadManager.instance;
    }



    /**
     * Reads the five library paths last saved in the "song_download" preferences. The map always
     * holds five keys, each with "" when nothing was saved, so it never looks empty to the isEmpty
     * check in CubeInitTask.
     */
    public static HashMap getRemoteSoPathMap()
    {
        HashMap<String, String> remoteSoPathMap = new HashMap<>();
        remoteSoPathMap.put("PATH_LIBCURL", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "PATH_LIBCURL", "", "song_download"));
        remoteSoPathMap.put("PATH_CUPID", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "PATH_CUPID", "", "song_download"));
        remoteSoPathMap.put("PATH_LIBHCDNCLIENTNET", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "PATH_LIBHCDNCLIENTNET", "", "song_download"));
        remoteSoPathMap.put("PATH_LIBHCDNDOWNLOADER", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "PATH_LIBHCDNDOWNLOADER", "", "song_download"));
        remoteSoPathMap.put("PATH_MONALISA_V5", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "PATH_MONALISA_V5", "", "song_download"));
        return remoteSoPathMap;
    }

    /**
     * Runnable that performs the whole native load sequence and ends in initCreator. pathMap is
     * not set by the constructor, so the caller assigns it before run; a null or empty map
     * triggers the fallbacks.
     */
    public final class CubeInitTask implements Runnable {
        public final Callback callback;
        public Map<String, String> pathMap;

        public CubeInitTask(Callback callback) {
            this.callback = callback;
        }

        @Override
        @UiThread
        public final void run() {

            CubeLoadManager params = CubeLoadManager.this;
            Context context = params.context;

            // 根据成功标志位，判断是否初始化cube成功, 如果已经成功，则不需要重新初始化
            if (DownloadCommon.isCubeLoadSuccess()) {
                DebugLog.debug("{CubeLoadManager}", "initCube already UiThread");
                return;
            }
            boolean z2 = false;
            params.remoteSoPathMap = pathMap;

            /**
             * 判断APP是否在升级的过程中
             */
            boolean isAppUpgrading = false;
            // A version differing from the one saved earlier, including the "" default on a first
            // run, counts as an upgrade. The new version is saved at once, so only the first run
            // after a change sees true.
            String currVersion = AppVersionUtils.getAppVersion(context);
            String prevVersion = SharedPrefsHelper.getStringFrom(context, "download.sp.key.app.version_name", "", "song_download");
            if (!TextUtils.equals(currVersion, prevVersion)) {
                DebugLog.infoFormat("{CubeLoadManager}", "Current version: ", currVersion, ", previous version: ", prevVersion);
                isAppUpgrading = true;
                SharedPrefsHelper.putStringTo(context, "download.sp.key.app.version_name", currVersion, "song_download", false);
            }

            /**
             * 没有拿到库路径时：升级中使用空路径，
             * 否则依次使用业务接口返回的路径和本地 sp 存储的路径
             */
            if (params.remoteSoPathMap == null || params.remoteSoPathMap.isEmpty()) {
                if (isAppUpgrading) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("PATH_LIBCURL", "");
                    hashMap.put("PATH_CUPID", "");
                    hashMap.put("PATH_LIBHCDNCLIENTNET", "");
                    hashMap.put("PATH_LIBHCDNDOWNLOADER", "");
                    hashMap.put("PATH_MONALISA_V5", "");
                    params.remoteSoPathMap = hashMap;
                    DebugLog.warn("{CubeLoadManager}", "getEffectiveLibPath err, ignore local sp when app is upgrading.");
                } else {
                    params.remoteSoPathMap = DownloadBizApiImpl.getInstance().getPribeNo();
                    DebugLog.warn("{CubeLoadManager}", "getEffectiveLibPath err");
                    FileLogUtils.logError("getEffectiveLibPath err", new DLVException("getEffectiveLibPath err"));
                    if (params.remoteSoPathMap == null || params.remoteSoPathMap.isEmpty()) {
                        params.remoteSoPathMap = getRemoteSoPathMap();
                        DebugLog.warn("{CubeLoadManager}", "getRemoteSoPathMap mainProcess err");
                        FileLogUtils.logError("getRemoteSoPathMap mainProcess err", new DLVException("getRemoteSoPathMap mainProcess err"));
                    }
                }
            }

            // 获取动态库相对应的路径
            params.cupidPath = (String) params.remoteSoPathMap.get("PATH_CUPID");
            params.curlPath = (String) params.remoteSoPathMap.get("PATH_LIBCURL");
            // Both paths are replaced if either is empty. For example, a remote cupid path with an
            // empty curl path still ends with both libraries loaded from the native library
            // directory.
            if (TextUtils.isEmpty(params.cupidPath) || TextUtils.isEmpty(params.curlPath)) {
                DebugLog.info(" libCupidPath or libCurlPath get path empty. use local path", "{CubeLoadManager}");
                params.curlPath = context.getApplicationInfo().nativeLibraryDir + "/libmctocurl.so";
                params.cupidPath = context.getApplicationInfo().nativeLibraryDir + "/libcupid.so";
            }
            params.hcdnClientPath = (String) params.remoteSoPathMap.get("PATH_LIBHCDNCLIENTNET");
            // A null client path becomes "" so InitCubeCreator never receives null for it.
            if (params.hcdnClientPath == null) {
                params.hcdnClientPath = "";
            }
            params.monalisaPath = (String) params.remoteSoPathMap.get("PATH_MONALISA_V5");
            if (StringUtils.isEmpty(params.monalisaPath)) {
                DebugLog.info(" libMonalisaV5Path get path empty. use local path", "{CubeLoadManager}");
                params.monalisaPath = context.getApplicationInfo().nativeLibraryDir + "/libmonalisa-v5.so";
            }
            params.cubeLibPath = (String) params.remoteSoPathMap.get("PATH_LIBHCDNDOWNLOADER");
            // The bundled cube path is always filled in. It is used by loadLocalCube when no debug
            // name is set and the remote files are not usable.
            params.localCubePath = context.getApplicationInfo().nativeLibraryDir + "/libCube.so";
            if (TextUtils.isEmpty(params.cubeLibPath) && params.localCubePath == null) {
                params.localCubePath = "";
                z2 = true;
            }
            DebugLog.debugFormat("{CubeLoadManager}", "initRemoteSoPathMap:", String.valueOf(params.remoteSoPathMap));
            // 判断cube库路径是否为空
            if (z2) {
                DebugLog.debug("{CubeLoadManager}", "initCube path empty");
                return;
            }
            // 加载Curl
            try {
                // A failure here only clears curlLoaded. Loading continues, but Cupid
                // initialization below requires both curl and cupid to be loaded.
                System.load(params.curlPath);
                params.curlLoaded = true;
            } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                ExceptionUtils2.handleError(unsatisfiedLinkError);
                params.curlLoaded = false;
                DownloadQosHelper.deliverErrorCode(context, "5001--1");
            } catch (SecurityException e2) {
                ExceptionUtils2.printStackTrace(e2);
                params.curlLoaded = false;
            }

            String str = "libqtpclient.so";
            StringBuilder sb = new StringBuilder();
            sb.append(context.getApplicationInfo().nativeLibraryDir);
            sb.append("/");
            sb.append(str);
            // qtp is always taken from the native library directory. Its path is passed to the
            // cube as "qtp_path", and success sets the remote status to 2 before any remote cube
            // load raises it to 3.
            params.qtpPath = sb.toString();
            try {
                System.load(params.qtpPath);
                DownloadCommon.setRemoteCubeLoadStatus(2);
                DebugLog.info("qtp加载成功", "{CubeLoadManager}");
            } catch (UnsatisfiedLinkError unsatisfiedError) {
                DebugLog.infoArgs("{CubeLoadManager}", "qtp加载失败 = " + DownloadCommon.getRemoteCubeLoadStatus(), unsatisfiedError.getMessage());
                DownloadQosHelper.deliverErrorCode(context, "5001--2");
            }

            // 加载Cupid
            try {
                System.load(params.cupidPath);
                params.cupidLoaded = true;
            } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                ExceptionUtils2.handleError(unsatisfiedLinkError);
                params.cupidLoaded = false;
                DownloadQosHelper.deliverErrorCode(context, "5001--3");
            } catch (SecurityException e2) {
                ExceptionUtils2.printStackTrace(e2);
                params.cupidLoaded = false;
            }

            DebugLog.infoArgs("{CubeLoadManager}", "libCurlPath:", params.curlPath, " status:", params.curlLoaded);
            DebugLog.infoArgs("{CubeLoadManager}", "libCupidPath:", params.cupidPath, " status:", params.cupidLoaded);
            // 初始化cupid
            try {
                // Cupid is set up only when both curl and cupid loaded. A link or security error
                // during setup records it as not initialized.
                if (params.curlLoaded && params.cupidLoaded) {
                    Cupid.initialise(context);
                    int client = CupidClientType.CLIENT_TYPE_GPHONE.value();
                    // The device id falls back from IMEI to Android ID to MAC address, taking the
                    // first non-empty value.
                    String cupidDeviceId = QyContext.getIMEI(context);
                    if (TextUtils.isEmpty(cupidDeviceId)) {
                        cupidDeviceId = QyContext.getAndroidId(context);
                        if (TextUtils.isEmpty(cupidDeviceId)) {
                            cupidDeviceId = QyContext.getMacAddress(context);
                        }
                    }
                    String uuid = QyContext.getQiyiId(context);
                    // The client code is chosen by package: the cartoon variant first, then the
                    // main package, and any other package gets CLIENT_PPS.
                    int client2 = ApkInfoUtil.isComicPackage(context) ? Client.CLIENT_A71_CARTOON.value() : ApkInfoUtil.isQiyiPackage(context) ? Client.CLIENT_A71.value() : Client.CLIENT_PPS.value();
                    if (PlatformUtil.isGpadPlatform()) {
                        client = CupidClientType.CLIENT_TYPE_GPAD.value();
                    }
                    int i = client;
                    String cupidAppVersion = AppVersionUtils.getAppVersion(context);
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    int screenWidth = metrics.widthPixels;
                    int screenHeight = metrics.heightPixels;
                    int densityDpi = ScreenUtils2.getDensityDpi(context);
                    String cupidSystemVersion = Build.VERSION.RELEASE;
                    String appChannelKey = QyContext.getAppChannelKey();
                    String cupidUserAgent = StringUtils.valueOrDefault(DeviceUtil.getUserAgentInfo(), "");
                    File dataDir = context.getFilesDir();
                    // The database directory is a sibling of the files directory. For example,
                    // "/data/data/pkg/files" gives "/data/data/pkg/databases/", which is created
                    // when missing.
                    String db_path = dataDir != null ? dataDir.getParent() + "/databases/" : "";
                    if (!TextUtils.isEmpty(db_path)) {
                        DebugLog.infoArgs("{CubeLoadManager}", "cupiddb:", db_path);
                        File f = new File(db_path);
                        if (!f.exists()) {
                            try {
                                StorageCheckor.getInternalStorageFilesDir(context, null);
                                f.mkdirs();
                            } catch (SecurityException e) {
                                ExceptionUtils2.printStackTrace(e);
                            }
                        }
                    }
                    DebugLog.infoArgs("{CubeLoadManager}", "client:", Integer.valueOf(client2), "\nclientType:", Integer.valueOf(i), "\ncupidUserId:", cupidDeviceId, "\nuaaUserId:", uuid, "\ndbPath:", db_path, "\nappVersion:", cupidAppVersion, "\nscreenWidth:", Integer.valueOf(screenWidth), "\nscreenHeight:", Integer.valueOf(screenHeight), "\ndpi:", Integer.valueOf(densityDpi), "\nosVersion:", cupidSystemVersion, "\nmobileKey:", appChannelKey, "\nuserAgent:", cupidUserAgent, "\ntvDomainSuffix:", "");
                    CupidInitParam cupidInitParam = new CupidInitParam(client2, i, cupidDeviceId, uuid, db_path, cupidAppVersion, screenWidth, screenHeight, densityDpi, cupidSystemVersion, appChannelKey, cupidUserAgent, "", null);
                    // The SDK status JSON is set before createCupid uses the init parameters.
                    Cupid.setSdkStatus(NoOpStatsCallback.getCupidLogJson());
                    Cupid.createCupid(cupidInitParam);
                    DownloadCommon.setCupidInited(true);
                }
            } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                ExceptionUtils2.handleError(unsatisfiedLinkError);
                DownloadCommon.setCupidInited(false);
            } catch (SecurityException e2) {
                ExceptionUtils2.printStackTrace(e2);
                DownloadCommon.setCupidInited(false);
            }
            DebugLog.infoArgs("{CubeLoadManager}", "cupid initialize:", DownloadCommon.isCupidInited());
            params.loadStatusLog = params.loadStatusLog + DownloadCommon.getCubeLoadStatus();
            params.cubeDbPath = DownloadUtils.getDownloadDir(context, "cubeDB");
            // Both the cube path and the curl path must be non-empty and exist on disk. curlPath
            // may already hold the local fallback at this point, so a remote cube with a bundled
            // curl still passes.
            boolean isRemotePathValid = !TextUtils.isEmpty(params.cubeLibPath) && !TextUtils.isEmpty(params.curlPath);
            DebugLog.infoArgs("{CubeLoadManager}", "isRemotePathValid:", isRemotePathValid);
            boolean isRemoteFileValid = false;
            if (isRemotePathValid) {
                DebugLog.info("远程库路径存在，check远程库本地文件是否存在", "{CubeLoadManager}");
                DebugLog.infoArgs("{CubeLoadManager}", "libCubePath:", params.cubeLibPath);
                DebugLog.infoArgs("{CubeLoadManager}", "libCurlPath:", params.curlPath);
                if (new File(params.cubeLibPath).exists() && new File(params.curlPath).exists()) {
                    DebugLog.info("远程库本地文件存在", "{CubeLoadManager}");
                    isRemoteFileValid = true;
                } else {
                    DebugLog.info("远程库本地文件不存在", "{CubeLoadManager}");
                }
            } else {
                DebugLog.info("cube或curl远程路径为空", "{CubeLoadManager}");
            }
            DebugLog.infoArgs("{CubeLoadManager}", "isRemoteFileValid:", isRemoteFileValid);

            // 优先加载调试cube库，其次远程库，否则加载本地库
            if (!TextUtils.isEmpty(DownloadConstance.sDebugCubeName)) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(context.getApplicationInfo().nativeLibraryDir);
                sb2.append("/");
                sb2.append(DownloadConstance.sDebugCubeName);
                params.loadLocalCube(sb2.toString());
            } else if (isRemoteFileValid) {
                params.loadStatusLog = params.loadStatusLog + DownloadCommon.getCubeLoadStatus();
                // Cleared before loading so that an initCreator failure after a remote attempt
                // maps to status -2.
                params.localCubeMode = false;
                try {
                    HCDNDownloaderCreator.SystemLoadCube(params.cubeLibPath);
                    DownloadCommon.setRemoteCubeLoadStatus(3);
                    params.libInitialized = true;
                    DownloadCommon.setCubeLoadStatus(0x2);
                    DownloadCommon.setRemoteCubePath(params.cubeLibPath);
                    params.loadStatusLog = params.loadStatusLog + DownloadCommon.getCubeLoadStatus();
                    DebugLog.info("远程库加载成功", "{CubeLoadManager}");
                } catch (UnsatisfiedLinkError unsatisfiedError) {
                    DebugLog.infoArgs("{CubeLoadManager}", "远程库加载失败 = " + DownloadCommon.getRemoteCubeLoadStatus(), unsatisfiedError.getMessage());
                    params.libInitialized = false;
                    DownloadCommon.setCubeLoadStatus(-2);
                    DownloadQosHelper.deliverErrorCode(context, "5001");
                    params.loadStatusLog = params.loadStatusLog + DownloadCommon.getCubeLoadStatus();
                    params.loadStatusLog = params.loadStatusLog + unsatisfiedError.getMessage();
                    // After a remote failure, the bundled library is tried only when
                    // "dl_load_cube" is 0 (the default) or 2. Any other value leaves
                    // libInitialized false, and initCreator then logs the failure.
                    int cubeLoadModeValue = SharedPrefsHelper.getInt(context, "dl_load_cube", 0);
                    if (cubeLoadModeValue == 0 || cubeLoadModeValue == 2) {
                        DebugLog.info("远程库加载失败，切换成本地cube库", "{CubeLoadManager}");
                        params.loadLocalCube(params.localCubePath);
                    }
                }
                // Sent whether the remote load succeeded or failed: "5001&" followed by the remote
                // load status.
                final StringBuilder sb3 = new StringBuilder();
                sb3.append("5001");
                sb3.append("&");
                sb3.append(DownloadCommon.getRemoteCubeLoadStatus());
                String s3 = sb3.toString();
                DownloadQosHelper.deliverErrorCode(context, s3);
            } else {
                params.loadLocalCube(params.localCubePath);
            }

            DebugLog.infoArgs("{CubeLoadManager}", "hcdn path:", params.hcdnClientPath);
            DebugLog.infoArgs("{CubeLoadManager}", "curl path:", params.curlPath);
            DebugLog.infoArgs("{CubeLoadManager}", "cube path:", params.cubeLibPath);
            DebugLog.infoArgs("{CubeLoadManager}", "mInitLib:", params.libInitialized);
            DebugLog.infoArgs("{CubeLoadManager}", " monalisav5path:", params.monalisaPath);

            // Always called. initCreator itself checks libInitialized and logs instead of building
            // when no cube library loaded.
            CubeLoadManager.initCreator(params, callback);
            DownloadCommon.setQiyiCom(SharedPrefsHelper.getBooleanFrom(context, "QIYICOM", false, "song_download"));
            DebugLog.infoArgs("{CubeLoadManager}", "QIYICOM:", DownloadCommon.isQiyiCom());
        }
    }

    /**
     * Updates the device state fields from system broadcasts and forwards them to the global task.
     * When a broadcast is handled off the main looper, it is posted to the main handler as a
     * ReceiverTask instead of being processed in place.
     */
    public final class StateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    // Every connectivity change also refreshes the cube's "conntype" parameter.
                    // Only WIFI gives wifiState 1; no network and any other network type both give
                    // 0.
                    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        HCDNDownloaderCreator.SetCubeParam("conntype", NetworkTypeUtils.getNetworkTypeName(CubeLoadManager.this.context));
                        NetworkStatus i = NetworkTypeUtils.getNetworkStatus(context);
                        if (NetworkStatus.WIFI == i) {
                            CubeLoadManager.this.wifiState = 1;
                        } else if (NetworkStatus.OFF == i) {
                            CubeLoadManager.this.wifiState = 0;
                        } else {
                            CubeLoadManager.this.wifiState = 0;
                        }
                    } else if ("android.hardware.usb.action.USB_STATE".equals(action)) {
                        // Power state follows the "connected" extra of USB_STATE. Power connect
                        // and disconnect and user-present actions match no branch and change no
                        // field, but still reach the report below.
                        if (intent.getExtras().getBoolean("connected")) {
                            DebugLog.info("usb connect", "{CubeLoadManager}");
                            CubeLoadManager.this.powerState = 1;
                        } else {
                            DebugLog.info("usb disconnect", "{CubeLoadManager}");
                            CubeLoadManager.this.powerState = 0;
                        }
                    } else if ("android.intent.action.SCREEN_ON".equals(action)) {
                        CubeLoadManager.this.lockScreenState = 0;
                        DebugLog.info("screen on", "{CubeLoadManager}");
                    } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                        CubeLoadManager.this.lockScreenState = 1;
                        DebugLog.info("screen off", "{CubeLoadManager}");
                    }
                    int wifiState = CubeLoadManager.this.wifiState;
                    int powerState = CubeLoadManager.this.powerState;
                    int lockScreenState = CubeLoadManager.this.lockScreenState;
                    if (CubeLoadManager.this.globalTask != null) {
                        DebugLog.infoArgs("{CubeLoadManager}", "wifi = ", wifiState);
                        DebugLog.infoArgs("{CubeLoadManager}", "power = ", powerState);
                        DebugLog.infoArgs("{CubeLoadManager}", "battery = ", 5);
                        DebugLog.infoArgs("{CubeLoadManager}", "lockScreen = ", lockScreenState);
                        // Reported only once all three states are known. For example, with wifi 1
                        // and screen 0 but power still -1 because no USB broadcast has arrived,
                        // the values are logged but not sent.
                        if (wifiState != -1 && powerState != -1 && lockScreenState != -1) {
                            CubeLoadManager.this.globalTask.reportDeviceState(wifiState, powerState, 5, lockScreenState);
                        }
                    }
                }
                return;
            }
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }
}
