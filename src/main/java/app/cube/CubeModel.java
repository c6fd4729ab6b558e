/*
 * Loads the native libraries behind the download core and hands the resulting
 * HCDNDownloaderCreator to DownloadCoreManager. init reads the switch_cube_download config and,
 * when it allows downloading, queues a CubeInitTask that fetches library paths off the main thread
 * and posts a LibPathLoader back to it. LibPathLoader resolves the curl, cupid, hcdn client and
 * cube paths, loads curl, qtp and cupid, and then calls initCupid and loadCube. loadCube prefers
 * the remote cube library and falls back to the bundled libCube.so; both routes end in
 * initCubeInterface. Progress is shared through this object's fields and CubeLoadManager's
 * statics.
 */
package app.cube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.UiThread;

import ads.AdTrackingUtils;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.pexui.editinfo.SaveResultCallback;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.Client;
import com.norvabex.cupid.constant.CupidClientType;
import com.norvabex.cupid.model.CupidInitParam;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import app.download.service.DownloadCoreManager;
import debug.DebugLog;
import download3.DownloadTaskManager;
import network2.NetworkTypeUtils;
import app.zaldaza.SharedPrefsHelper;
import app.download8.FileDownloadAgent;
import app.display.ScreenUtils2;
import app.util.AppVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.download.exbean.DownloadConstance;
import org.velreren.video.module.v2.ModuleManager;

public final class CubeModel {
    public static CubeModel instance;
    public Context context;
    /**
     * Set when SystemLoadCube succeeds for either the remote or the bundled library. Without
     * force, initCubeInterface creates a downloader only while this is true.
     */
    public boolean cubeLibLoaded = false;
    /**
     * Set once loadLocalCube is entered and cleared before a remote load. It decides whether
     * initCubeInterface reports a failure as status -1 (bundled) or -2 (remote).
     */
    public boolean usingLocalCube = false;
    /**
     * Created only in initCubeInterface and reset to null whenever creator init fails, a link
     * error occurs, or a forced reload is not kept. updateLibHcdnClientPath does nothing while it
     * is null.
     */
    public HCDNDownloaderCreator downloader;
    /**
     * curlLoaded and cupidLoaded must both be true for initCupid to do anything.
     */
    public boolean curlLoaded = false;
    public boolean cupidLoaded = false;
    /**
     * Not null after LibPathLoader.run, because a missing entry becomes an empty string. An empty
     * value is what lets updateLibHcdnClientPath fill the path in later.
     */
    public String libHcdnClientPath;
    public String libCurlPath;
    /**
     * Remote cube library path taken from PATH_LIBHCDNDOWNLOADER; it may be empty, in which case
     * loadCube uses the bundled library.
     */
    public String libCubePath;
    public String libCupidPath;
    /**
     * Always nativeLibraryDir plus /libqtpclient.so; it is later passed to the cube as qtp_path.
     */
    public String qtpPath;
    /**
     * Keyed by the four PATH_ names. It is replaced wholesale in LibPathLoader.run and updated in
     * place by updateLibHcdnClientPath.
     */
    public HashMap libPathMap;
    /**
     * Set by loadCube before any cube library is loaded, so that InitCubeCreator receives it on
     * both the remote and the bundled route.
     */
    public String cubeDbPath;

    /**
     * Pushes a newly available HCDN client path into an existing downloader. It returns at once if
     * there is no downloader or a path is already recorded. Otherwise it queries the player module
     * for PATH_LIBHCDNCLIENTNET and, when the answer is non-empty and differs, applies it via
     * SetParam and records it in both the field and libPathMap.
     */
    public static void updateLibHcdnClientPath(CubeModel cube) {
        if (cube.downloader == null) {
            DebugLog.debug("CubeModel", "updateLibHcdnClientPath: mHcdnDownloader is null, do nothing.");
            return;
        }
        if (!TextUtils.isEmpty(cube.libHcdnClientPath)) {
            DebugLog.debug("CubeModel", "updateLibHcdnClientPath: libHcdnClientPath is loaded, do nothing.");
            return;
        }
        // Because of the early return above, tempPath is null or empty here, so any non-empty
        // answer counts as a change.
        String tempPath = cube.libHcdnClientPath;
        DebugLog.debug("CubeModel", "checking hcdn update");
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("PATH_LIBHCDNCLIENTNET");
        Map effectiveLibPath = null;
        try {
            effectiveLibPath = ModuleManager.getModule("player", IPlayerApi.class).getEffectiveLibPath(arrayList);
        } catch (Throwable e) {
            // the path map stays null when the player module cannot be reached
        }
        String hcdnClientPath = (String) effectiveLibPath.get("PATH_LIBHCDNCLIENTNET");
        if (!TextUtils.isEmpty(hcdnClientPath) && !TextUtils.equals(tempPath, hcdnClientPath)) {
            DebugLog.debugFormat("CubeModel", "current libHcdnClientPath: ", tempPath);
            DebugLog.debugFormat("CubeModel", "SetParam: hcdn_path=", hcdnClientPath);
            cube.downloader.SetParam("hcdn_path", hcdnClientPath);
            cube.libHcdnClientPath = hcdnClientPath;
            // In the flow through LibPathLoader.run, libPathMap is set before any downloader is
            // created, so it is non-null by the time this line runs.
            cube.libPathMap.put("PATH_LIBHCDNCLIENTNET", hcdnClientPath);
        }
    }

    /**
     * Initialises Cupid only when both curl and cupid loaded, building a CupidInitParam from app,
     * device and screen data. Success sets the cube flag true and any Throwable sets it false.
     * When either load flag is false, no Cupid call is made and the flag is left as it was. The
     * flag is then read under the CubeLoadManager class lock for logging.
     */
    public static void initCupid(CubeModel cube) {
        try {
            if (cube.curlLoaded && cube.cupidLoaded) {
                Cupid.initialise(cube.context);
                int clientType = CupidClientType.CLIENT_TYPE_GPHONE.value();
                // The same id value is passed for both the id and the ad-device-id arguments of
                // CupidInitParam.
                String cupidQiyiId = QyContext.getQiyiId(cube.context);
                String cupidAdDeviceId = QyContext.getQiyiId(cube.context);
                // The SDK client value depends only on the package check; the client type defaults
                // to phone and becomes pad on a pad platform.
                int sdkClient = ApkInfoUtil.isQiyiPackage(cube.context) ? Client.CLIENT_A71.value() : Client.CLIENT_PPS.value();
                int clientType2 = PlatformUtil.isGpadPlatform() ? CupidClientType.CLIENT_TYPE_GPAD.value() : clientType;
                String cupidVersion = AppVersionUtils.getVersionName(cube.context);
                DisplayMetrics displayMetrics = cube.context.getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                int cupidDensityDpi = ScreenUtils2.getDensityDpi(cube.context);
                String osVersion = Build.VERSION.RELEASE;
                String cupidQyPid = QyContext.getAppChannelKey();
                String deviceInfo = StringUtils.valueOrDefault(DeviceUtil.getDeviceInfo(), "");
                File filesDir = cube.context.getFilesDir();
                // The database directory is the parent of filesDir plus /databases/; for example,
                // /data/data/pkg/files gives /data/data/pkg/databases/. An empty string is passed
                // when filesDir is null.
                CupidInitParam cupidInitParam = new CupidInitParam(sdkClient, clientType2, cupidQiyiId, cupidAdDeviceId, filesDir != null ? filesDir.getParent() + "/databases/" : "", cupidVersion, screenWidth, screenHeight, cupidDensityDpi, osVersion, cupidQyPid, deviceInfo, "", null);
                // SDK status is set from CubeLoadManager's log JSON before createCupid is called.
                Cupid.setSdkStatus(CubeLoadManager.getCupidLogJson());
                Cupid.createCupid(cupidInitParam);
                CubeLoadManager.setCubeFlag(true);
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            CubeLoadManager.setCubeFlag(false);
        } catch (Throwable e) {
            e.printStackTrace();
            CubeLoadManager.setCubeFlag(false);
        }
        boolean cupidInitialized;
        synchronized (CubeLoadManager.class) {
            cupidInitialized = CubeLoadManager.cubeFlag;
        }
        DebugLog.infoArgs("CubeModel", "cupid initialize:", Boolean.valueOf(cupidInitialized));
    }

    /**
     * Chooses which cube library to load. The remote path counts only when libCubePath and
     * libCurlPath are both non-empty and both files exist. A non-empty debug cube name forces the
     * bundled library. Otherwise a valid remote path is loaded, and a link error there, or an
     * invalid remote path, falls back to loadLocalCube.
     */
    public static void loadCube(CubeModel cube, SaveResultCallback downloadCallBack) {
        // Set first because initCubeInterface, reached from every branch below, passes it to
        // InitCubeCreator.
        cube.cubeDbPath = CubeLoadManager.getCubeDownloadDir(cube.context, "cubeDB");
        boolean isRemotePathValid = !TextUtils.isEmpty(cube.libCubePath) && !TextUtils.isEmpty(cube.libCurlPath);
        DebugLog.infoArgs("CubeModel", "isRemotePathValid:", Boolean.valueOf(isRemotePathValid));
        if (isRemotePathValid) {
            DebugLog.infoObject("远程库路径存在，check远程库本地文件是否存在", "CubeModel");
            DebugLog.infoArgs("CubeModel", "libCubePath:", cube.libCubePath);
            DebugLog.infoArgs("CubeModel", "libCurlPath:", cube.libCurlPath);
            File file = new File(cube.libCubePath);
            File file2 = new File(cube.libCurlPath);
            // For example, if both paths are non-empty but the curl file has been deleted, the
            // flag becomes false and the bundled library is used.
            if (file.exists() && file2.exists()) {
                DebugLog.infoObject("远程库本地文件存在", "CubeModel");
                isRemotePathValid = true;
            } else {
                DebugLog.infoObject("远程库本地文件不存在", "CubeModel");
                isRemotePathValid = false;
            }
        } else {
            DebugLog.infoObject("cube或curl远程路径为空", "CubeModel");
        }
        DebugLog.infoArgs("CubeModel", "isRemoteFileValid:", Boolean.valueOf(isRemotePathValid));
        // The debug name takes precedence over a valid remote path.
        if (!TextUtils.isEmpty(DownloadConstance.sDebugCubeName)) {
            cube.loadLocalCube(downloadCallBack);
        } else if (isRemotePathValid) {
            cube.usingLocalCube = false;
            try {
                HCDNDownloaderCreator.SystemLoadCube(cube.libCubePath);
                // Once SystemLoadCube returns, error code 3 and load status 2 mark the remote
                // load. The path is published under the class lock so that initCubeInterface can
                // save it after the creator initialises.
                CubeLoadManager.setCubeErrorCode(3);
                cube.cubeLibLoaded = true;
                CubeLoadManager.setCubeLoadStatus(2);
                String cubePath = cube.libCubePath;
                synchronized (CubeLoadManager.class) {
                    CubeLoadManager.loadedCubePath = cubePath;
                }
                cube.initCubeInterface(downloadCallBack, false);
                DebugLog.infoObject("远程库加载成功", "CubeModel");
            } catch (UnsatisfiedLinkError e) {
                DebugLog.infoArgs("CubeModel", "远程库加载失败 = ", e.getMessage());
                FileDownloadAgent.deliverException("7001", e.getMessage());
                cube.cubeLibLoaded = false;
                CubeLoadManager.setCubeLoadStatus(-2);
                String nativeLibraryDir = cube.context.getApplicationInfo().nativeLibraryDir;
                cube.loadLocalCube(downloadCallBack);
            }
        } else {
            cube.loadLocalCube(downloadCallBack);
        }
        DebugLog.infoArgs("CubeModel", "hcdn path:", cube.libHcdnClientPath);
        DebugLog.infoArgs("CubeModel", "curl path:", cube.libCurlPath);
        DebugLog.infoArgs("CubeModel", "cube path:", cube.libCubePath);
        DebugLog.infoArgs("CubeModel", "mInitLib:", Boolean.valueOf(cube.cubeLibLoaded));
    }

    /**
     * Entry point. It stores the application context, marks cubeReady, and derives the download
     * switch from config. It queues CubeInitTask only when that switch allows downloading;
     * otherwise it just logs.
     */
    public final void init(Context context, SaveResultCallback downloadCallBack) {
        this.context = context.getApplicationContext();
        if (!CubeLoadManager.cubeReady) {
            CubeLoadManager.cubeReady = true;
        }
        String switchCubeDownload = "";
        if (DownloadTaskManager.getDownloadListener() != null) {
            switchCubeDownload = DownloadTaskManager.getDownloadListener().getConfig("switch_cube_download");
        }
        // A missing listener and an empty config value both yield "all", so downloading is enabled
        // by default.
        if (TextUtils.isEmpty(switchCubeDownload)) {
            CubeLoadManager.cubeDownloadSwitch = "all";
            DebugLog.infoObject("switch_cube_download,default value:all", "CubeModel");
        } else {
            CubeLoadManager.cubeDownloadSwitch = switchCubeDownload;
            DebugLog.infoArgs("CubeModel", "switch_cube_download,online config:", CubeLoadManager.cubeDownloadSwitch);
        }
        // Only "off" or an empty string disables downloading; any other value, such as "all",
        // enables it.
        if ("".equals(CubeLoadManager.cubeDownloadSwitch) || "off".equals(CubeLoadManager.cubeDownloadSwitch)) {
            CubeLoadManager.setCubeDownload(false);
        } else {
            CubeLoadManager.setCubeDownload(true);
        }
        if (CubeLoadManager.isCubeDownload()) {
            // LibPathLoader is an inner class of this instance, so the loader posted later by
            // CubeInitTask writes its paths into this CubeModel.
            CubeInitTask initTask = new CubeInitTask(this, new LibPathLoader(downloadCallBack));
            Executor threadPool;
            // lazily created single-thread executor shared for cube initialisation
            synchronized (AdTrackingUtils.class) {
                if (AdTrackingUtils.executor == null) {
                    AdTrackingUtils.executor = Executors.newSingleThreadExecutor();
                }
                threadPool = AdTrackingUtils.executor;
            }
            threadPool.execute(initTask);
            DebugLog.infoObject("online config enable cube download", "CubeModel");
            return;
        }
        DebugLog.infoObject("online config not allow cube download", "CubeModel");
    }

    /**
     * Main-thread half of the cube setup. CubeInitTask fills pathMap before posting it. run turns
     * the map into concrete library paths, loads curl, qtp and cupid in that order, and then runs
     * initCupid and loadCube with the stored listener.
     */
    public final class LibPathLoader implements Runnable {
        public HashMap pathMap;
        public final SaveResultCallback listener;

        public LibPathLoader(SaveResultCallback downloadCallback) {
            this.listener = downloadCallback;
        }

        @Override
        @UiThread
        public final void run() {
            // Checked again here because load success can change between the background check and
            // this posted run.
            if (CubeLoadManager.isCubeLoadSuccess()) {
                DebugLog.debug("CubeModel", "initCube already UiThread");
                return;
            }
            CubeModel.this.libPathMap = this.pathMap;
            String appVersionName = AppVersionUtils.getVersionName(CubeModel.this.context);
            // The version saved under song_download is compared with the running version. A
            // difference is saved at once and marks the app as upgraded.
            String stringFrom = SharedPrefsHelper.getStringFrom(CubeModel.this.context, "download.sp.key.app.version_name", "", "song_download");
            boolean appUpgraded = false;
            if (!TextUtils.equals(appVersionName, stringFrom)) {
                DebugLog.infoFormat("CubeModel", "Current version: ", appVersionName, ", previous version: ", stringFrom);
                SharedPrefsHelper.putStringTo(CubeModel.this.context, "download.sp.key.app.version_name", appVersionName, "song_download", false);
                appUpgraded = true;
            }
            // With no paths from the player module, an upgraded app uses empty paths and ignores
            // the saved ones. An unchanged app instead reads the four paths saved under the same
            // keys in song_download. In both cases libPathMap is non-null afterwards.
            if (CubeModel.this.libPathMap == null || CubeModel.this.libPathMap.isEmpty()) {
                if (appUpgraded) {
                    CubeModel.this.libPathMap = new HashMap();
                    CubeModel.this.libPathMap.put("PATH_LIBCURL", "");
                    CubeModel.this.libPathMap.put("PATH_CUPID", "");
                    CubeModel.this.libPathMap.put("PATH_LIBHCDNCLIENTNET", "");
                    CubeModel.this.libPathMap.put("PATH_LIBHCDNDOWNLOADER", "");
                    DebugLog.warn("CubeModel", "getEffectiveLibPath err, ignore local sp when app is upgrading.");
                } else {
                    DebugLog.warn("CubeModel", "getEffectiveLibPath err");
                    if (CubeModel.this.libPathMap == null || CubeModel.this.libPathMap.isEmpty()) {
                        CubeModel.this.libPathMap = new HashMap();
                        CubeModel.this.libPathMap.put("PATH_LIBCURL", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "PATH_LIBCURL", "", "song_download"));
                        CubeModel.this.libPathMap.put("PATH_CUPID", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "PATH_CUPID", "", "song_download"));
                        CubeModel.this.libPathMap.put("PATH_LIBHCDNCLIENTNET", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "PATH_LIBHCDNCLIENTNET", "", "song_download"));
                        CubeModel.this.libPathMap.put("PATH_LIBHCDNDOWNLOADER", SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "PATH_LIBHCDNDOWNLOADER", "", "song_download"));
                        DebugLog.warn("CubeModel", "getRemoteSoPathMap mainProcess err");
                    }
                }
            }
            CubeModel.this.libCupidPath = (String) CubeModel.this.libPathMap.get("PATH_CUPID");
            CubeModel.this.libCurlPath = (String) CubeModel.this.libPathMap.get("PATH_LIBCURL");
            // If either the cupid or the curl path is empty, both are replaced by the bundled
            // copies, so the two always come from the same source. For example, an upgraded app
            // with all-empty paths loads nativeLibraryDir/libmctocurl.so and
            // nativeLibraryDir/libcupid.so.
            if (TextUtils.isEmpty(CubeModel.this.libCupidPath) || TextUtils.isEmpty(CubeModel.this.libCurlPath)) {
                CubeModel.this.libCurlPath = CubeModel.this.context.getApplicationInfo().nativeLibraryDir + "/libmctocurl.so";
                CubeModel.this.libCupidPath = CubeModel.this.context.getApplicationInfo().nativeLibraryDir + "/libcupid.so";
            }
            CubeModel.this.libHcdnClientPath = (String) CubeModel.this.libPathMap.get("PATH_LIBHCDNCLIENTNET");
            // A null entry becomes an empty string so that InitCubeCreator receives a string and
            // updateLibHcdnClientPath can fill it in later.
            if (CubeModel.this.libHcdnClientPath == null) {
                CubeModel.this.libHcdnClientPath = "";
            }
            // An empty value here leads loadCube to treat the remote path as invalid and load the
            // bundled libCube.so.
            CubeModel.this.libCubePath = (String) CubeModel.this.libPathMap.get("PATH_LIBHCDNDOWNLOADER");
            boolean pathEmpty = TextUtils.isEmpty(CubeModel.this.libCubePath) && CubeModel.this.context.getApplicationInfo().nativeLibraryDir + "/libCube.so" == null;
            DebugLog.debugFormat("CubeModel", "initRemoteSoPathMap:", String.valueOf(CubeModel.this.libPathMap));
            if (pathEmpty) {
                DebugLog.debug("CubeModel", "initCube path empty");
                return;
            }
            // A curl load failure is recorded rather than thrown; curlLoaded only gates initCupid,
            // and loading continues.
            try {
                System.load(CubeModel.this.libCurlPath);
                CubeModel.this.curlLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                CubeModel.this.curlLoaded = false;
            } catch (SecurityException e) {
                CubeModel.this.curlLoaded = false;
            }
            CubeModel.this.qtpPath = CubeModel.this.context.getApplicationInfo().nativeLibraryDir + "/libqtpclient.so";
            // qtp is always loaded from nativeLibraryDir. Success sets cube error code 2; a
            // failure is only logged together with the current error code.
            try {
                System.load(CubeModel.this.qtpPath);
                CubeLoadManager.setCubeErrorCode(2);
                DebugLog.infoObject("qtp加载成功", "CubeModel");
            } catch (UnsatisfiedLinkError e2) {
                int errorCode;
                synchronized (CubeLoadManager.class) {
                    errorCode = CubeLoadManager.cubeErrorCode;
                }
                DebugLog.infoArgs("CubeModel", "qtp加载失败 = " + errorCode, e2.getMessage());
            }
            try {
                // The cupid load result is recorded the same way as curl's and gates initCupid in
                // the same way.
                System.load(CubeModel.this.libCupidPath);
                CubeModel.this.cupidLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                CubeModel.this.cupidLoaded = false;
            } catch (SecurityException e) {
                CubeModel.this.cupidLoaded = false;
            }
            DebugLog.infoArgs("CubeModel", "libCurlPath:", CubeModel.this.libCurlPath, " status:", Boolean.valueOf(CubeModel.this.curlLoaded));
            DebugLog.infoArgs("CubeModel", "libCupidPath:", CubeModel.this.libCupidPath, " status:", Boolean.valueOf(CubeModel.this.cupidLoaded));
            // initCupid has to follow both loads because it checks curlLoaded and cupidLoaded.
            // loadCube then passes the listener on to initCubeInterface.
            CubeModel.initCupid(CubeModel.this);
            CubeModel.loadCube(CubeModel.this, this.listener);
        }
    }

    /**
     * Creates and configures the downloader, but only when none exists and either the cube library
     * loaded or force is set; otherwise it records "cube load fail". Static cube parameters are
     * set before InitCubeCreator. On success the creator goes to the callback's
     * DownloadCoreManager and the loaded path and version are saved. On failure the downloader is
     * cleared and the status is set to -1 or -2 according to usingLocalCube.
     */
    public final void initCubeInterface(SaveResultCallback downloadCallback, boolean force) {
        DebugLog.infoArgs("CubeModel", "initCubeInterface force:", Boolean.valueOf(force));
        if (this.downloader == null && (force || this.cubeLibLoaded)) {
            this.downloader = new HCDNDownloaderCreator();
            try {
                String platformCode = PlatformUtil.getPlatformCode(this.context);
                String networkTypeName = NetworkTypeUtils.getNetworkTypeName(this.context);
                String pingbackMode = ModeContext.getPingbackMode();
                // The literal passed to isEmpty is not empty, so the app/player/puma/cube_cache/
                // directory is requested.
                File internalStorageFilesDir = StorageCheckor.getInternalStorageFilesDir(this.context, TextUtils.isEmpty("puma/cube_cache") ? "app/player/" : "app/player/puma/cube_cache/");
                // When the internal storage directory is null, the download directory helper is
                // used instead; the storage path gets a trailing separator.
                String absolutePath = internalStorageFilesDir != null ? internalStorageFilesDir.getAbsolutePath() + File.separator : UrlParamHelper.getDownloadDirPath(this.context, "puma/cube_cache");
                String cubeDownloadDir = CubeLoadManager.getCubeDownloadDir(this.context, "cube_ad_db_dir");
                String cupidPath = this.libCupidPath;
                HCDNDownloaderCreator.SetCubeParam("platform", platformCode);
                HCDNDownloaderCreator.SetCubeParam("International", String.valueOf(PlatformUtil.isGplayPlatform()));
                HCDNDownloaderCreator.SetCubeParam("ad_dir", absolutePath);
                HCDNDownloaderCreator.SetCubeParam("cube_ad_db_dir", cubeDownloadDir);
                HCDNDownloaderCreator.SetCubeParam("cupid_path", cupidPath);
                HCDNDownloaderCreator.SetCubeParam("qtp_path", this.qtpPath);
                HCDNDownloaderCreator.SetCubeParam("rs", "1");
                HCDNDownloaderCreator.SetCubeParam("net_status", NetworkTypeUtils.getNetworkTypeCode(this.context));
                HCDNDownloaderCreator.SetCubeParam("locale", pingbackMode);
                String qiyiId = QyContext.getQiyiId(this.context);
                // An empty id is replaced by ten zeros for cube_uuid only; qyid below is passed
                // exactly as returned.
                if (TextUtils.isEmpty(qiyiId)) {
                    qiyiId = "0000000000";
                }
                HCDNDownloaderCreator.SetCubeParam("cube_uuid", qiyiId);
                HCDNDownloaderCreator.SetCubeParam("qyid", QyContext.getQiyiId(this.context));
                HCDNDownloaderCreator.SetCubeParam("conntype", networkTypeName);
                // The pingback P1 string is split on underscores. With at least three parts, the
                // first three are parsed with 2, 22 and 222 as the fallbacks; with fewer parts,
                // for example "5_33", those three values are used directly.
                String[] split = PlatformUtil.getPingbackP1(this.context).split("_");
                boolean initCubeCreator = this.downloader.InitCubeCreator(split.length >= 3 ? NumberUtils.parseInt(2, split[0]) : 2, split.length >= 3 ? NumberUtils.parseInt(22, split[1]) : 22, split.length >= 3 ? NumberUtils.parseInt(222, split[2]) : 222, null, null, null, this.libHcdnClientPath, this.cubeDbPath, this.libCurlPath);
                DebugLog.infoArgs("CubeModel", "InitCubeCreator:", Boolean.valueOf(initCubeCreator));
                // The version is read whatever the init result and stored as the status message; a
                // failure below overwrites that message.
                String cubeVersion = HCDNDownloaderCreator.GetVersion();
                CubeLoadManager.setCubeStatusMessage(cubeVersion);
                DebugLog.infoArgs("CubeModel", "cube version:", CubeLoadManager.getCubeStatus());
                if (!initCubeCreator) {
                    CubeLoadManager.setCubeStatusMessage("initCubeCreator fail");
                    if (!this.usingLocalCube) {
                        CubeLoadManager.setCubeLoadStatus(-2);
                    } else {
                        CubeLoadManager.setCubeLoadStatus(-1);
                    }
                    this.downloader = null;
                    DownloadCoreManager.getInstance(this.context).setCreator(this.downloader);
                } else {
                    String appDevType = "unknown";
                    if (PlatformUtil.isGphonePlatform()) {
                        appDevType = "gphone";
                    } else if (PlatformUtil.isGpadPlatform()) {
                        appDevType = "gpad";
                    }
                    DebugLog.infoArgs("CubeModel", "getAppDevType(): type = ", appDevType);
                    HCDNDownloaderCreator.SetCubeParam("appdev_type", appDevType);
                    // Precondition: downloadCallback.target must be a DownloadCoreManager. The
                    // creator is assigned to its field directly here, whereas the failure paths go
                    // through setCreator.
                    DownloadCoreManager downloadCoreManager = (DownloadCoreManager) downloadCallback.target;
                    HCDNDownloaderCreator creator = this.downloader;
                    downloadCoreManager.creator = creator;
                    if (creator != null) {
                        DebugLog.error("CubeModel", "load success mcreator");
                    }
                    String loadedCubePath;
                    synchronized (CubeLoadManager.class) {
                        loadedCubePath = CubeLoadManager.loadedCubePath;
                    }
                    // Saved only when both values are non-empty. loadCube sets loadedCubePath only
                    // after a remote library loads, and loadLocalCube does not set it.
                    if (!TextUtils.isEmpty(loadedCubePath) && !TextUtils.isEmpty(cubeVersion)) {
                        SharedPrefsHelper.putStringTo(this.context, "last_loaded_cube_path", loadedCubePath, "song_download", false);
                        SharedPrefsHelper.putStringTo(this.context, "last_loaded_cube_version", cubeVersion, "song_download", false);
                    }
                }
                // Force is passed from loadLocalCube after the bundled library failed to load. The
                // downloader is kept only when reload_cube is "1"; any other value, or no
                // listener, clears it again.
                if (force) {
                    String reloadCube = "";
                    if (DownloadTaskManager.getDownloadListener() != null) {
                        String configValue = DownloadTaskManager.getDownloadListener().getConfig("reload_cube");
                        reloadCube = configValue;
                        DebugLog.infoArgs("CubeModel", "online config for reload_cube:", configValue);
                    }
                    if (reloadCube.equals("1")) {
                        DebugLog.infoObject("enable reload_cube", "CubeModel");
                        return;
                    }
                    DebugLog.infoObject("force reload cube,reset hcdndownloader", "CubeModel");
                    this.downloader = null;
                    DownloadCoreManager.getInstance(this.context).setCreator(this.downloader);
                }
            } catch (UnsatisfiedLinkError e) {
                this.downloader = null;
                DownloadCoreManager.getInstance(this.context).setCreator(this.downloader);
                CubeLoadManager.setCubeStatusMessage("cube initialize failed:" + e.getMessage());
                DebugLog.infoArgs("CubeModel", "cube initialize failed:", e.getMessage());
                FileDownloadAgent.deliverException("7002", e.getMessage());
                if (!this.usingLocalCube) {
                    CubeLoadManager.setCubeLoadStatus(-2);
                } else {
                    CubeLoadManager.setCubeLoadStatus(-1);
                }
            }
        } else {
            CubeLoadManager.setCubeStatusMessage("cube load fail");
            DebugLog.infoObject("mHCDNDownloader is null or mInitLib is false", "CubeModel");
        }
    }

    @SuppressLint({"UnsafeDynamicallyLoadedCode"})
    public final void loadLocalCube(SaveResultCallback downloadCallback) {
        String localDownloaderSoPath = this.context.getApplicationInfo().nativeLibraryDir + "/libCube.so";
        DebugLog.infoArgs("CubeModel", "loadLocalCube path:", localDownloaderSoPath);
        DebugLog.infoObject("加载包自带的精简cube库", "CubeModel");
        this.usingLocalCube = true;
        try {
            HCDNDownloaderCreator.SystemLoadCube(localDownloaderSoPath);
            synchronized (CubeLoadManager.class) {
            }
            this.cubeLibLoaded = true;
            CubeLoadManager.setCubeLoadStatus(1);
            initCubeInterface(downloadCallback, false);
            DebugLog.infoObject("本地库加载成功", "CubeModel");
        } catch (UnsatisfiedLinkError e) {
            DebugLog.infoArgs("CubeModel", "本地库加载失败:", e.getMessage());
            this.cubeLibLoaded = false;
            CubeLoadManager.setCubeLoadStatus(-1);
            FileDownloadAgent.deliverException("7001", e.getMessage());
            initCubeInterface(downloadCallback, true);
        }
    }
}
