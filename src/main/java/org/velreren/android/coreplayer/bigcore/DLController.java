/*
 * Picks which native player core the process runs on, resolves and checks the paths of that core's
 * native libraries, and drives background downloads of updated library bundles. init builds the
 * LibsVerManager. It then runs initKernelConfig, which chooses a kernel id and fills
 * mCurrentLoadLib from verified downloaded zips or from the APK's native library directory.
 * Finally it posts any tasks that were queued before init. loadLib loads the chosen core or falls
 * back through switchToSystemCore, then asks the server for kernel info, which
 * updateKernelInfoFromServer hands to the manager. Most queries read the shared
 * PlayerCoreRuntimeStatus, and mLoadlibReentrantLock with its two conditions lets callers wait for
 * library loading that runs on another thread.
 */
package org.velreren.android.coreplayer.bigcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.util.AppVersionUtils;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.norvabex.cupid.Cupid;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.CpuAbiUtils;
import com.velreren.share.helper.IdlLibVerifier;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import core.event.TaldaTor;
import debug.DebugLog;
import app.download.events.DownloadSuccessEvent;
import player.log.PlayerLog;
import player.params.PlayerParams;
import app.config2.ClientConfig;
import app.fingerprint.PlayerSwitches;
import app.ui.util.AppUtils;
import player.adapter.FeatureSwitches;
import player2.PlayerTrafficHelper;
import app.math.DataChecks;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.DownloadRequestCallback;
import org.velreren.android.coreplayer.bigcore.update.KernelInfoResponseAdapter;
import org.velreren.android.coreplayer.bigcore.update.KernelUrlRequest;
import org.velreren.android.coreplayer.bigcore.update.LibFileUtils;
import org.velreren.android.coreplayer.bigcore.update.LibGroupConfig;
import org.velreren.android.coreplayer.bigcore.update.LibPathUtils;
import org.velreren.android.coreplayer.bigcore.update.LibVerifyTask;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;
import org.velreren.android.coreplayer.bigcore.update.LibraryUpdateState;
import org.velreren.android.coreplayer.bigcore.update.LibsVerManager;
import org.velreren.android.coreplayer.bigcore.update.UpdateStep;
import org.velreren.android.coreplayer.update.CodecRuntimeStatus;
import org.velreren.basecore.io.multiprocess.ConsistencyDataUtils;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

public class DLController {

    /**
     * Wait limit in seconds: getEffectiveLibPath and doPlayConditionWait wait at most 5 s, and
     * setFastDnsLibPath waits up to 5 * 3 = 15 s for the init lock.
     */
    private static final int GET_EFFECTIVE_LIB_PATH_WAIT_TIME = 5;
    public static final String TAG = " DLController";
    public static final String TAG_FAST_DNS_LIB_PATH = "_fastDnsLibPath_";

    // tryReloadCupid results
    public static final int SUCCESS = 0;
    /**
     * Besides SUCCESS, these are the other values tryReloadCupid returns; FAILED always comes with
     * a switch to the system core.
     */
    public static final int FAILED = 1;
    public static final int ALREADY_EXISTS = 2;
    public static final int UNNECESSARY = 3;

    /**
     * Compared with the abiFilter of a parsed KernelConfig in updateKernelInfoFromServer; the
     * local flag is ABI_64 only when the CPU is 64-bit and ClientConfig allows 64-bit ABIs,
     * otherwise ABI_ARMV7.
     */
    public static final int ABI_64 = 1;
    public static final int ABI_ARMV7 = 2;


    /**
     * These keys do two jobs: getSoPathByKey maps them to .so file names, and setDownloadSoPath
     * uses the same strings as SharedPreferences keys for the resolved paths.
     */
    public static final String PATH_LIBHCDNCLIENTNET = "PATH_LIBHCDNCLIENTNET";
    public static final String PATH_LIBCURL = "PATH_LIBCURL";
    public static final String PATH_LIBHCDNDOWNLOADER = "PATH_LIBHCDNDOWNLOADER";
    public static final String PATH_CUPID = "PATH_CUPID";
    public static final String PATH_PROTECT = "PATH_PROTECT";
    public static final String PATH_PROTECT_APPVERSION = "PATH_PROTECT_APPVERSION";
    /**
     * Key under which savePlayKernelAndHCDNSoVersion stores the combined version string through
     * ConsistencyDataUtils.
     */
    public static final String KERNEL_AND_HCDNVERSION = "com.velreren.video.KERNEL_AND_HCDNVERSION";
    /**
     * A stored value of exactly "1" under KEY_MOBILE_NETWORK_DOWNLOAD, in the "qy_media_player_sp"
     * preferences, lets the kernel download run on mobile data.
     */
    public static final String MOBILE_NETWORK_DOWNLOAD_OPEN = "1";
    public static final String KEY_MOBILE_NETWORK_DOWNLOAD = "com.velreren.video.MOBILE_NETWORK_DOWNLOAD";
    /**
     * Job group name used for the serial jobs posted by PlayerCoreDownloadCallback and
     * setFastDnsLibPath.
     */
    public static final String GROUPLOAD_BIG_CORE_LIB = "LoadBigCoreLib";

    public static final String PATH_QTP = "PATH_QTP";
    public static final String PATH_GNUSTL = "PATH_GNUSTL";
    /**
     * The constant's value is spelled PATH_MONALISA_V5 while its name is PATH_MONILISA_V5;
     * getSoPathByKey compares against the value, so callers pass the constant instead of retyping
     * either spelling.
     */
    public static final String PATH_MONILISA_V5 = "PATH_MONALISA_V5";

    /**
     * Group and tag under which handlePendingTask posts deferred runnables.
     */
    private static final String GROUP_ID_DL_CONTROLLER = "GROUP_ID_DL_CONTROLLER";

    private Context mContext;
    /**
     * Set only by initKernelConfig; loadLib loads the big core only when it is true and otherwise
     * switches to the system core.
     */
    private boolean isInitKernelConfigSuccess = false;

    /**
     * Written by external setters and read from other threads, hence volatile; nothing in this
     * class derives them.
     */
    private volatile String mSimpleCoreUseMonalisaPath;
    private volatile String mSimpleCoreUseMonalisaV5Path;

    private volatile boolean mHasDownloadFinished;
    /**
     * Cleared at the start of loadLib and set at its end or by signalAllDoPlayCondition;
     * applyPlayCore only broadcasts a core change once it is true.
     */
    private volatile boolean mHasloadLibExecuted;

    /**
     * Set inside init; until then tryToDownloadDLUpdate and updateKernelInfoFromServer queue their
     * work, and getEffectiveLibPath first tries to wait for loading.
     */
    private volatile boolean mHasInit = false;

    /**
     * Computed only in the main process when ClientConfig.isTypeOne() holds; tryReloadCupid does
     * nothing unless this is true.
     */
    private volatile boolean mIsLazyLoadCupidOnColdStartPlay;
    /**
     * Written only under mLazyLoadCupidLock; once true, tryReloadCupid answers ALREADY_EXISTS
     * without reloading.
     */
    private volatile boolean mLazyLoadCupidSuccess;


    /**
     * Number of native players currently open, raised by onEnterPlayer and lowered by
     * onQuitPlayer; applyPlayCore skips the broadcast while it is above zero.
     */
    private final AtomicInteger mNativePlayerCount = new AtomicInteger();

    /**
     * When true, checkAndUpdateLibs reports onAllFailed at once and server kernel info is dropped
     * in updateKernelInfoFromServer.
     */
    private boolean onlyUseSimpleCore;
    private final PlayerCoreRuntimeStatus mPlayerCoreRuntimeStatus = new PlayerCoreRuntimeStatus();
    private final CodecRuntimeStatus mCodecRuntimeStatus = new CodecRuntimeStatus();
    /**
     * Null until init runs; several getters check for null, while getLastHcdnVersion and
     * removeDownloadCallback use it directly and so require init first.
     */
    private LibsVerManager mDLLibVersionManager;
    /**
     * Only reported by getPlayerCoreInfo, and only when the current core is the system core.
     */
    private String mLoadBigCoreFailReason;

    /**
     * Holds the fast DNS library path when setFastDnsLibPath runs before the native player is
     * initialized.
     */
    private String mFastDnsLibPath;
    /**
     * Work submitted before init; handlePendingTask drains it into the job manager once init
     * finishes.
     */
    private final ConcurrentLinkedQueue<Runnable> mPendingTask = new ConcurrentLinkedQueue<>();
    /**
     * Taken inside the synchronized init so that the manager is built and the kernel config is
     * read as one step.
     */
    private final Object mInitLock = new Object();
    private final Object mLazyLoadCupidLock = new Object();

    /**
     * Shared with outside loaders through lockInit, tryLockInit and unLockInit; both conditions
     * below can only be awaited or signalled while this lock is held.
     */
    private final ReentrantLock mLoadlibReentrantLock = new ReentrantLock();
    /**
     * Awaited by getEffectiveLibPath before init and released by
     * signalGetEffectiveLibPathCondition.
     */
    private final Condition mGetEffectiveLibPathCondition = mLoadlibReentrantLock.newCondition();
    /**
     * Awaited through doPlayConditionWait and released by signalAllDoPlayCondition.
     */
    private final Condition mDoPlayCondition = mLoadlibReentrantLock.newCondition();


    public void setReason(String reason) {
        this.mLoadBigCoreFailReason = reason;
    }

    public @NonNull
    PlayerCoreRuntimeStatus getPlayCoreStatus() {
        return mPlayerCoreRuntimeStatus;
    }

    public @NonNull
    CodecRuntimeStatus getCodecRuntimeStatus() {
        return mCodecRuntimeStatus;
    }

    public boolean isExcludeChinaDrm() {
        return mPlayerCoreRuntimeStatus.isExcludeChinaDrm();
    }

    public boolean hasloadLibExecuted() {
        return mHasloadLibExecuted;
    }

    /**
     * The only instance is InstanceHolder.INSTANCE, reached through getInstance.
     */
    private DLController() {

    }

    public void setSimpleCoreUseMonalisaV5Path(String monalisaPath) {
        this.mSimpleCoreUseMonalisaV5Path = monalisaPath;
    }

    public String getSimpleCoreUseMonalisaV5Path() {
        return mSimpleCoreUseMonalisaV5Path;
    }

    public void setSimpleCoreUseMonalisaPath(String monalisaPath) {
        this.mSimpleCoreUseMonalisaPath = monalisaPath;
    }

    public String getSimpleCoreUseMonalisaPath() {
        return mSimpleCoreUseMonalisaPath;
    }

    public String getFastDnsLibPath() {
        return mFastDnsLibPath;
    }

    public boolean hasInit() {
        return this.mHasInit;
    }

    /**
     * Holds both this object's monitor and mInitLock. The manager is built only on the first call,
     * or again when isQuickQyPlayerView is true, but initKernelConfig runs on every call and
     * re-reads the stored config. Queued tasks are posted after mInitLock is released.
     */
    @WorkerThread
    public synchronized void init(@NonNull Context context, boolean isQuickQyPlayerView, boolean trackTiming) {
        synchronized (mInitLock) {
            boolean isMainProcess = QyContext.isMainProcess(context);
            if (!hasInit() || isQuickQyPlayerView) {
                mContext = context.getApplicationContext();
                // init LibsVerManager
                {
                    // The two markTiming calls with the same tag bracket the LibsVerManager
                    // construction, so the timing covers only that constructor.
                    if (isMainProcess && trackTiming) {
                        BigCoreLoadLogUtil.markTiming("diy_init_lvm");
                    }
                    mDLLibVersionManager = new LibsVerManager(mContext, isQuickQyPlayerView);
                    if (isMainProcess && trackTiming) {
                        BigCoreLoadLogUtil.markTiming("diy_init_lvm");
                    }
                }
                // Set before initKernelConfig runs, so work submitted from other threads from here
                // on runs directly instead of being queued.
                mHasInit = true;
                // 冷启播放首播懒加载cupid
                if (isMainProcess && ClientConfig.getInstance().isTypeOne()) {
                    // Lazy loading needs PlayerSwitches.switchConfig to be present; the feature
                    // switch itself defaults to true when unset.
                    mIsLazyLoadCupidOnColdStartPlay = PlayerSwitches.switchConfig != null && FeatureSwitches.SwitchValues.getBoolean("player_lazy_load_cupid_when_cold_start_play", true);
                }
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", "PLAY_SDK_LOADLIB_COLD_START_PLAY mIsLazyLoadCupidOnColdStartPlay = ", mIsLazyLoadCupidOnColdStartPlay);
            }
            // Always verifies against the APK's native library directory on this path
            // (isVerifyLibsOfApk = true).
            initKernelConfig(context, true);
        }
        // Posts the queued runnables as jobs rather than running them inline, so init returns
        // without waiting for them.
        handlePendingTask();
    }

    public boolean hasDownloadFinish() {
        return mHasDownloadFinished;
    }

    /**
     * Chooses the current kernel id and fills mCurrentLoadLib. The steps are: promote a ready
     * updatable config, collect paths from its verified zips, fall back to kernel id "5" when none
     * qualify, and add the names of libraries still missing. With isVerifyLibsOfApk those missing
     * libraries must also exist in the APK. On success isInitKernelConfigSuccess becomes true; on
     * any early return it becomes false and loadLib falls back to the system core.
     */
    @WorkerThread
    public void initKernelConfig(@NonNull Context context, boolean isVerifyLibsOfApk) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " initKernelConfig start");

        // Keys are zip ids mapped to arrays of library paths, plus the marker keys "_KERNEL_ID"
        // and "_NATIVE_LIBS". LinkedHashMap keeps insertion order, so mCurrentLoadLib receives zip
        // paths before native names.
        Map<String, String[]> kernelMap = new LinkedHashMap<>(8);
        LibsVerManager manager = mDLLibVersionManager;
        Pair<String, LibraryUpdateState> pair;
        // Locks the manager's monitor because checkAndUpdateLibs reads kernelVectors under the same
        // monitor. Promoting the updatable config takes several writes and must not be seen half
        // done.
        synchronized (manager) {
            // 可更新的配置已就绪时，将其切换为当前配置
            LibraryUpdateState state = (LibraryUpdateState) manager.kernelVectors.get("UPDATABLE_KERNEL_CONFIG_V2");
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " tryToSwitchLib get ", "UPDATABLE_KERNEL_CONFIG_V2", " = ", state);
            // Promotion: the ready updatable state is replaced by an empty one in memory and on
            // disk, and the updatable id and timestamp are reset to "" and 0. The promoted state's
            // appVersion and timestamp become the current ready id and timestamp, and the state is
            // saved as CURRENT_KERNEL_CONFIG_V2.
            if (state != null && state.isReady()) {
                manager.kernelVectors.remove("UPDATABLE_KERNEL_CONFIG_V2");
                manager.kernelVectors.put("UPDATABLE_KERNEL_CONFIG_V2", new LibraryUpdateState());
                manager.saveKernelConfig(context, "UPDATABLE_KERNEL_CONFIG_V2", new LibraryUpdateState(), false);
                manager.kernelStore.installLib(context, "UPDATABLE_KERNELID_V2", "", false);
                manager.kernelStore.installLib(context, "UPDATABLE_KERNEL_TIMESTAMP_V2", String.valueOf(0L), false);
                manager.kernelStore.installLib(context, "CURRENT_READY_KERNELID_V2", state.appVersion, false);
                manager.kernelStore.installLib(context, "CURRENT_READY_KERNEL_TIMESTAMP_V2", String.valueOf(state.timestamp), false);
                manager.saveKernelConfig(context, "CURRENT_KERNEL_CONFIG_V2", state, false);
            } else {
                state = (LibraryUpdateState) manager.kernelVectors.get("CURRENT_KERNEL_CONFIG_V2");
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " tryToSwitchLib get ", "CURRENT_KERNEL_CONFIG_V2", " = ", state);
            }
            // A verification job is posted, at priority 1, only when the state lists libraries and
            // the manager is set to verify asynchronously.
            ArrayList libsToVerify = manager.collectLibraries(state);
            if (!DataChecks.isCollectionEmpty(libsToVerify) && manager.mBigCoreVerifyAsync) {
                JobManagerUtils.postPriority(new LibVerifyTask(manager, libsToVerify, context), 1, 0L, "", "job_verify_library");
            }
            // When no ready updatable state exists, kernelVectors must hold
            // CURRENT_KERNEL_CONFIG_V2, because kernelId is read here without a null check.
            pair = new Pair<>(state.appVersion, state);
        }
        String kernelId = pair.first;
        LibraryUpdateState kernelConfig = pair.second;
        List<LibraryItem> zipItems;
        {
            ArrayList<LibraryItem> mutableLibCfgs = new ArrayList<>(8);
            // Only a ready config contributes zip paths; otherwise kernelMap stays empty and the
            // fallback below picks kernel id "5".
            if (kernelConfig != null && kernelConfig.isReady()) {
                List<LibsVerManager.LibraryHolder> holders;
                // A config without zip ids yields no holders, which also leads to the fallback.
                if (DataChecks.isCollectionEmpty(kernelConfig.zipIds)) {
                    holders = new ArrayList<>(2);
                } else {
                    ArrayList<LibsVerManager.LibraryHolder> validHolders = new ArrayList<>(8);
                    // Ids that are empty, or have no registered holder or library, are skipped
                    // silently rather than failing the whole config.
                    for (String libId : (HashSet<String>) kernelConfig.zipIds) {
                        if (TextUtils.isEmpty(libId)) {
                            continue;
                        }
                        LibsVerManager.LibraryHolder holder = (LibsVerManager.LibraryHolder) mDLLibVersionManager.libraryHolders.get(libId);
                        if (holder != null && holder.library != null) {
                            validHolders.add(holder);
                        }
                    }
                    holders = validHolders;
                }
                for (LibsVerManager.LibraryHolder holder : holders) {
                    // Each holder's directory is combined with its zip id by prefixZipPaths into
                    // the path list stored under that zip id.
                    String excDirPath = LibFileUtils.getDirPath(holder.path, true);
                    String zipId = holder.library.zipId;
                    kernelMap.put(zipId, LibPathUtils.prefixZipPaths(zipId, excDirPath));
                    mutableLibCfgs.add(holder.library);
                }
            }
            zipItems = mutableLibCfgs;
        }

        // 没有校验通过的可用库，使用内置的大核或者去系统内核
        if (kernelMap.size() == 0) {
            // The "_KERNEL_ID" placeholder is removed again before paths are copied, so it never
            // reaches mCurrentLoadLib.
            kernelId = "5";
            kernelMap.put("_KERNEL_ID", new String[]{"5"});
        }
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " [initKernelConfig]",
                "当前DL库验证通过的部分lastKernelId: ", kernelId, ",", " ", zipItems);
        mPlayerCoreRuntimeStatus.mCurrentKernelType = kernelId;

        // Kernel id "1" looks up the same library id list as "5".
        String[] neededLibsLocal = LibGroupConfig.getKernelLibIds(TextUtils.equals(kernelId, "1") ? "5" : kernelId);
        // 收集当前内核缺少的库
        String[] neededLibs;
        // Result rules: null when the kernel has no library list, or when a missing library id has
        // no file names; otherwise the stripped names of every library id not already present in
        // kernelMap. Example: the kernel needs ids A and B and kernelMap holds A, so the result is
        // B's stripped names. When every id is present the result is an empty array.
        collectMissing:
        {
            if (DataChecks.isArrayTooShort(neededLibsLocal, 1)) {
                neededLibs = null;
            } else {
                ArrayList<String> fullLibs = new ArrayList<>();
                for (String lib : neededLibsLocal) {
                    if (!kernelMap.containsKey(lib)) {
                        String[] libNames = LibGroupConfig.getLibNames(lib);
                        if (DataChecks.isArrayTooShort(libNames, 1)) {
                            neededLibs = null;
                            break collectMissing;
                        }
                        for (String str : libNames) {
                            fullLibs.add(LibFileUtils.stripLibName(str));
                        }
                    }
                }
                neededLibs = fullLibs.toArray(new String[fullLibs.size()]);
            }
        }
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " [initKernelConfig]", "当前DL库的缺少的部分: ", Arrays.toString(neededLibs));
        // With nothing to add, the fallback kernel "5" counts as failure because it has neither
        // zips nor native names; any other kernel continues using only its zip paths.
        if (DataChecks.isArrayTooShort(neededLibs, 1)) {
            if (TextUtils.equals(kernelId, "5")) {
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " [initKernelConfig]", "系统内核，且拿不到配置信息！");
                isInitKernelConfigSuccess = false;
                return;
            }
        } else {
            if (isVerifyLibsOfApk) {
                // Exclusions are removed only from this copy used for the APK check; neededLibs,
                // exclusions included, is still stored under "_NATIVE_LIBS" below.
                ArrayList<String> libs = new ArrayList<>(Arrays.asList(neededLibs));
                if (mPlayerCoreRuntimeStatus.isExcludeLiveLib()) {
                    libs.remove("rtmp");
                    libs.remove("livenet6");
                }
                if (mPlayerCoreRuntimeStatus.isExcludeChinaDrm()) {
                    libs.remove("monalisa");
                }
                if (mPlayerCoreRuntimeStatus.isExcludeIQAE()) {
                    libs.remove("IQAE");
                }
                // Libraries that the status maps to custom simple-core paths are not required in
                // the APK; their keys are stripped the same way as the needed names before
                // removal.
                Map<String, String> customSimpleCorePaths = mPlayerCoreRuntimeStatus.getCustomSimpleCorePath();
                if (!DataChecks.isMapEmpty(customSimpleCorePaths)) {
                    for (Map.Entry<String, String> customSimpleCorePath : customSimpleCorePaths.entrySet()) {
                        libs.remove(LibFileUtils.stripLibName(customSimpleCorePath.getKey()));
                    }
                }
                String[] neededLibsCopy = libs.toArray(new String[libs.size()]);
                // 检查APK的native库目录中是否存在需要的库
                String soDir = context.getApplicationInfo().nativeLibraryDir + File.separator;
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " load lib", "so path = ", soDir);
                String[] soFiles = new File(soDir).list();
                boolean existNativeLibsOfAPK;
                // Every remaining name must appear in the directory listing as "lib" + name +
                // ".so"; for example "cupid" needs "libcupid.so". "Cube" is exempt when autoPlay
                // is on, and an empty or unreadable directory fails the check.
                checkApk:
                {
                    if (DataChecks.isArrayTooShort(soFiles, 1)) {
                        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " load lib", soDir, " no so files ");
                        existNativeLibsOfAPK = false;
                    } else {
                        HashMap<String, String> soFileMap = new HashMap<>();
                        for (String soFile : soFiles) {
                            soFileMap.put(soFile, "1");
                            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " load lib", " so = ", soFile);
                        }
                        for (String lib : neededLibsCopy) {
                            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " load lib", "need so = ", lib);
                            if ((!ClientConfig.getInstance().autoPlay || !"Cube".equals(lib)) && !soFileMap.containsKey("lib" + lib + ".so")) {
                                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " checkExistNativeLibsOfAPK fail  ", lib, " not found ");
                                existNativeLibsOfAPK = false;
                                break checkApk;
                            }
                        }
                        existNativeLibsOfAPK = true;
                    }
                }
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " [initKernelConfig]", "Tools.checkExistNativeLibsOfAPK:", existNativeLibsOfAPK);
                if (!existNativeLibsOfAPK) {
                    // Clearing the map and returning leaves isInitKernelConfigSuccess false, so
                    // loadLib switches to the system core.
                    kernelMap.clear();
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " [initKernelConfig]", "部分库在APK中，但是验证不通过：", Arrays.toString(neededLibs));
                    isInitKernelConfigSuccess = false;
                    return;
                }
            }
            // This entry holds bare library names, not paths, unlike the zip entries.
            kernelMap.put("_NATIVE_LIBS", neededLibs);
        }
        kernelMap.remove("_KERNEL_ID");
        // Copies every entry into mCurrentLoadLib. For kernel "1", a native name is dropped when
        // an existing file in the "200" zip's path list contains name + ".so". Example: native
        // names HCDNClientNet and cupid, with an existing ".../libHCDNClientNet.so" under "200",
        // leave only cupid.
        for (Map.Entry<String, String[]> entry : kernelMap.entrySet()) {
            String[] value = entry.getValue();
            if (TextUtils.equals(kernelId, "1") && TextUtils.equals("_NATIVE_LIBS", entry.getKey())) {
                List<String> needLibList = Arrays.asList(value);
                List<String> noHCDNLibList = new ArrayList<>(needLibList);
                String[] hcdnLibList = kernelMap.get("200");
                //检测HCDN的so是否存在，如果存在，则从列表中删除对应的库
                if (hcdnLibList != null && hcdnLibList.length > 0) {
                    ArrayList<String> libList = new ArrayList<>(Arrays.asList(hcdnLibList));
                    Iterator<String> libIterator = noHCDNLibList.iterator();
                    while (libIterator.hasNext()) {
                        String tempLib = libIterator.next();
                        for (String hcdnLib : libList) {
                            if (hcdnLib.contains(tempLib + ".so")) {
                                File tempFile = new File(hcdnLib);
                                if (tempFile.exists()) {
                                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", hcdnLib, " exists delete ", tempLib);
                                    libIterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
                Collections.addAll(mPlayerCoreRuntimeStatus.mCurrentLoadLib, noHCDNLibList.toArray(new String[0]));
            } else {
                Collections.addAll(mPlayerCoreRuntimeStatus.mCurrentLoadLib, value);
            }
        }
        // For kernel "1", entries that look like file paths (they contain ".so") are removed when
        // the file is missing; bare names contain no ".so" and stay.
        if (TextUtils.equals(kernelId, "1")) {
            for (String str : mPlayerCoreRuntimeStatus.mCurrentLoadLib) {
                if (str.contains(".so") && !new File(str).exists()) {
                    mPlayerCoreRuntimeStatus.mCurrentLoadLib.remove(str);
                }
            }
        }
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " [initKernelConfig]", "完成所有需要库的检查，并检查通过", "，更新kernel type和各个库的path,lastKernelId: ", kernelId, " mCurrentLoadLib: ", mPlayerCoreRuntimeStatus.mCurrentLoadLib);

        isInitKernelConfigSuccess = true;
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " initKernelConfig end");
    }

    /**
     * Loads native libraries only for kernel types "1" and "5". A VerifyError, thrown directly or
     * as the cause, switches to the system core. Any other Error is rethrown before
     * mHasloadLibExecuted is set back to true and before the kernel request is sent.
     */
    public void loadLib(UpdateStep updateStep) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " loadLib start");
        // Cleared first so that applyPlayCore and other readers treat the load as still in
        // progress until the end of this method.
        mHasloadLibExecuted = false;
        if (isInitKernelConfigSuccess && mPlayerCoreRuntimeStatus.mCurrentLoadLib != null) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " loadLib begin");
            if ("1".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType) || "5".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType)) {
                try {
                    BigCoreLibLoader.loadBigCoreSo(mContext, mPlayerCoreRuntimeStatus, updateStep);
                } catch (Error e) {
                    if (e instanceof VerifyError || e.getCause() instanceof VerifyError) {
                        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " loadLib catch VerifyError use system_core");
                        switchToSystemCore();
                    } else {
                        throw e;
                    }
                }
            }
        } else {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " loadLib fail use system_core");
            // load system core
            switchToSystemCore();
        }

        mHasloadLibExecuted = true;
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " loadLib end");

        // 请求全功能内核
        requestFullKernel();
    }

    /**
     * The success response is parsed as a JSON string and handed to updateKernelInfoFromServer
     * together with the network and storage flags. Failure responses and JSON errors leave the
     * stored config untouched.
     */
    private void requestFullKernel() {
        KernelUrlRequest request = new KernelUrlRequest();
        PlayerRequestManager.sendRequest(mContext, request, new IPlayerRequestCallBack() {
            @Override
            public void onSuccess(int what, Object obj) {
                String resObj = (String) obj;
                try {
                    JSONObject jsonObject = new JSONObject(resObj);
                    boolean onlyWifiAllow;
                    final IPlayerTraffic trafficEventCallback = PlayerTrafficHelper.adapter;
                    boolean trafficHandleSwitch = trafficEventCallback == null ? false : trafficEventCallback.isTrafficSensitive();

                    //获取用户是否打开了流量下载的开关
                    if (ClientConfig.getInstance().debugMode || MOBILE_NETWORK_DOWNLOAD_OPEN.equals(SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), KEY_MOBILE_NETWORK_DOWNLOAD, "", "qy_media_player_sp"))) {
                        onlyWifiAllow = false;
                    } else {
                        onlyWifiAllow = !LibFileUtils.isMobileDownloadAllowed(QyContext.getAppContext());
                        //流量敏感时只允许WiFi下载
                        if (!onlyWifiAllow && trafficHandleSwitch) {
                            onlyWifiAllow = true;
                        }
                    }
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " tryToDownloadDLUpdate onlyWifiAllow = ", onlyWifiAllow, " trafficSensitive = ", trafficHandleSwitch);

                    // Passed on as storageStatus, which updateKernelInfoFromServer only writes to
                    // its log.
                    int type = ClientConfig.getInstance().getStorageStat(PlayerGlobalStatus.playerGlobalContext);

                    updateKernelInfoFromServer(jsonObject, true, onlyWifiAllow, type);
                } catch (JSONException e) {
                    ExceptionUtils2.handleException(e);
                }
            }

            @Override
            public void onFail(int what, Object obj) {

            }
        });
    }

    /**
     * Stores null when the current core is neither the big nor the simplified big core, or when
     * the native version calls fail.
     */
    private void savePlayKernelAndHCDNSoVersion() {
        ConsistencyDataUtils.setValue(mContext, KERNEL_AND_HCDNVERSION, getPlayKernelAndHCDNSoVersion());
    }

    /**
     * Joins the player version and the Cupid SDK version with a single space; link or member
     * errors from the native side are logged and give null.
     */
    public String getPlayKernelAndHCDNSoVersion() {
        if (checkIsBigCore() || checkIsSimplifiedBigCore()) {
            try {
                return PumaPlayer.GetMctoPlayerVersion() + " " + Cupid.getSdkVersion();
            } catch (UnsatisfiedLinkError e) {
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " getPlayKernelAndHCDNSoVersion", e.getMessage());
            } catch (NoSuchFieldError | NoSuchMethodError e) {
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " getPlayKernelAndHCDNSoVersion", e.getMessage());
            }
        }
        return null;
    }
    /**
     * Sets the kernel type that checkIsSystemCore tests for and marks Cupid as not loaded, which
     * also blocks the broadcast in applyPlayCore. The reason code goes on the codec status.
     */
    public void switchToSystemCore() {
        mPlayerCoreRuntimeStatus.mCurrentKernelType = "4";
        mPlayerCoreRuntimeStatus.mLoadCupidLibSuccess = false;
        getInstance().getCodecRuntimeStatus().mSystemCoreReason = 5;
    }

    public void onQuitPlayer() {
        mNativePlayerCount.getAndDecrement();
    }

    public void onEnterPlayer() {
        mNativePlayerCount.getAndIncrement();
    }

    public boolean isPlayerRunning() {
        return mNativePlayerCount.get() > 0;
    }

    public boolean isLazyLoadCupidSuccess() {
        return mLazyLoadCupidSuccess;
    }

    public boolean isLazyLoadCupidOnColdStartPlay() {
        return mIsLazyLoadCupidOnColdStartPlay;
    }

    /**
     * Returns UNNECESSARY unless this is a cold-start play with lazy loading enabled and the core
     * is not the system core. Under the lock it reloads Cupid, tells the native player load_cupid
     * = 1 and queries GET_CUPID_VALID, and only an answer of exactly "1" counts as SUCCESS. Every
     * failure switches to the system core, so a later call returns UNNECESSARY instead of
     * retrying.
     */
    @WorkerThread
    public int tryReloadCupid(@NonNull Context context) {
        boolean coldStartPlay = ClientConfig.getInstance().isTypeOne();
        boolean isSystemCore = checkIsSystemCore();
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " DLController tryReloadCupid coldStartPlay = ", coldStartPlay, " isSystemCore = ", isSystemCore, " mIsLazyLoadCupidOnColdStartPlay = ", mIsLazyLoadCupidOnColdStartPlay, " mLazyLoadCupidSuccess = ", mLazyLoadCupidSuccess);
        if (!coldStartPlay || !mIsLazyLoadCupidOnColdStartPlay || isSystemCore) {
            return UNNECESSARY;
        }
        // The lock makes concurrent callers reload at most once; a caller arriving after a success
        // gets ALREADY_EXISTS.
        synchronized (mLazyLoadCupidLock) {
            if (mLazyLoadCupidSuccess) {
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " DLController tryReloadCupid mLazyLoadCupidSuccess return ");
                return ALREADY_EXISTS;
            }
            boolean loadSuccess = BigCoreLibLoader.tryReloadCupid(context, mPlayerCoreRuntimeStatus);
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " tryReloadCupid loadSuccess = ", loadSuccess);
            if (loadSuccess) {
                JSONObject loadCupidObject = new JSONObject();
                try {
                    loadCupidObject.put("load_cupid", 1);
                    PumaPlayer.SetMctoPlayerState(loadCupidObject.toString());
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " DLController tryReloadCupid SetMctoPlayerState load_cupid 1 ");
                    JSONObject cmdObject = new JSONObject();
                    cmdObject.put("cmd", "GET_CUPID_VALID");
                    String cupidValid = PumaPlayer.GetMctoPlayerInfo(cmdObject.toString());
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " tryReloadCupid GET_CUPID_VALID = ", cupidValid);
                    if (DebugLog.enabled) {
                        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " DLController tryReloadCupid GetMctoPlayerVersion = ", PumaPlayer.GetMctoPlayerVersion());
                    }
                    if (!TextUtils.equals(cupidValid, "1")) {
                        mLazyLoadCupidSuccess = false;
                        switchToSystemCore();
                        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " DLController tryReloadCupid failed switchToSystemCore ");
                        return FAILED;
                    }
                    mLazyLoadCupidSuccess = true;
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " DLController tryReloadCupid success return true ");
                    ClientConfig.getInstance().lazyLoadCupidState = -1;
                    return SUCCESS;
                } catch (Throwable e) {
                    e.printStackTrace();
                    mLazyLoadCupidSuccess = false;
                    switchToSystemCore();
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " DLController tryReloadCupid failed switchToSystemCore ");
                    return FAILED;
                }
            }
            mLazyLoadCupidSuccess = false;
            switchToSystemCore();
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " DLController tryReloadCupid failed switchToSystemCore ");
            return FAILED;
        }
    }

    /**
     * Requires a non-system core and the status flag set by native initialization.
     */
    public boolean isSupportHardwareCodec() {
        return !checkIsSystemCore() && mPlayerCoreRuntimeStatus.isSupportHWDecodeUseNative;
    }

    public boolean isHardwareCodec() {
        return isHardwareCodec(mPlayerCoreRuntimeStatus.mCodecType);
    }

    /**
     * Codec types 3, 4 and 5 are the ones treated as hardware codecs.
     */
    public boolean isHardwareCodec(int codecType) {
        return codecType == 4 || codecType == 3 || codecType == 5;
    }

    /**
     * Returns false before init, when there is no manager yet.
     */
    public boolean isBigCoreDownloading() {
        if (mDLLibVersionManager != null) {
            return mDLLibVersionManager.downloadManager.isDownloading();
        }
        return false;
    }

    /**
     * Returns hcdnVersion of the first non-null item in LAST_KERNEL_CONFIG_V2, even when that
     * value is null, and null when the list is empty. Needs init first.
     */
    public String getLastHcdnVersion(Context context) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " getLastHcdnVersion lastKernelConfigKey = ", "LAST_KERNEL_CONFIG_V2");
        ArrayList<LibraryItem> items = mDLLibVersionManager.getKernelConfigList(context, "LAST_KERNEL_CONFIG_V2");
        if (items != null && !items.isEmpty()) {
            for (LibraryItem item : items) {
                if (item != null) {
                    String hcdnVersion = item.hcdnVersion;
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " getLastHcdnVersion = ", hcdnVersion);
                    return hcdnVersion;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at items whose zipId is "200" and returns the first existing libHCDNClientNet.so
     * inside its zip directory; returns "" when there is no manager or no such file.
     */
    public String getLastHcdnPath(Context context) {
        if (mDLLibVersionManager != null) {
            ArrayList<LibraryItem> items = mDLLibVersionManager.getKernelConfigList(context, "LAST_KERNEL_CONFIG_V2");
            if (items != null && !items.isEmpty()) {
                for (LibraryItem item : items) {
                    if (item != null && "200".equals(item.zipId)) {
                        String libraryPath = LibPathUtils.getZipPath(context, item);
                        File dir = new File(LibFileUtils.getDirPath(libraryPath, true));
                        if (dir.exists()) {
                            String hcdnPath = dir.getAbsolutePath() + "/libHCDNClientNet.so";
                            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " getLastHcdnPath = ", hcdnPath);
                            if (new File(hcdnPath).exists()) {
                                return hcdnPath;
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    public void saveHcdnVersion(Context context, String hcdnVersion) {
        LibsVerManager manager = mDLLibVersionManager;
        if (manager != null && !TextUtils.isEmpty(hcdnVersion) && !"0.0.0.0".equals(hcdnVersion)) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " saveHcdnVersion ");
            ArrayList<LibraryItem> items = manager.getKernelConfigList(context, "CURRENT_KERNEL_CONFIG_V2");
            if (!DataChecks.isCollectionEmpty(items)) {
                for (LibraryItem item : items) {
                    if (item != null) {
                        item.hcdnVersion = hcdnVersion;
                    }
                }
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " saveHcdnVersion value = ",
                        manager.saveConfigList(context, "CURRENT_KERNEL_CONFIG_V2", items, false));
            }
        }
    }

    /**
     * Native errors are logged and give "", the same as when neither big core is active.
     */
    public String getLog() {
        if (checkIsBigCore() || checkIsSimplifiedBigCore()) {
            try {
                return PumaPlayer.GetMctoPlayerLog();
            } catch (UnsatisfiedLinkError e) {
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " getLog", e.getMessage());
            } catch (NoSuchFieldError | NoSuchMethodError e) {
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " getLog", e.getMessage());
            }
        }
        return "";
    }

    /**
     * An empty name gives "" here, while getLibPathBySoName would return the big-core JSON; a name
     * with no match gives null.
     */
    public String getSoPathFromBigCoreJson(String soName) {
        if (TextUtils.isEmpty(soName)) {
            return "";
        }
        String path = getLibPathBySoName(soName);
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " getSoPathFromBigCoreJson soName = ", soName, " result = ", path, " currentKernelType = ", mPlayerCoreRuntimeStatus.mCurrentKernelType);
        return path;
    }

    /**
     * Maps each PATH_ key to its .so file name; any other key is treated as a .so name itself.
     * Only the HCDN client falls back to the last downloaded path, and only when dlLoadOldCube
     * holds and BigCoreLibLoader accepts that path's version.
     */
    private String getSoPathByKey(String key) {
        String path = "";
        if (PATH_LIBHCDNCLIENTNET.equals(key)) {
            path = getSoPathFromBigCoreJson("libHCDNClientNet.so");
            if (TextUtils.isEmpty(path) && dlLoadOldCube()) {
                String hcdnLastPath = getInstance().getLastHcdnPath(mContext);
                if (!TextUtils.isEmpty(hcdnLastPath) && BigCoreLibLoader.isHcdnVersionSupported(mContext, hcdnLastPath)) {
                    path = hcdnLastPath;
                }
            }
        } else if (PATH_LIBCURL.equals(key)) {
            path = getSoPathFromBigCoreJson("libmctocurl.so");
        } else if (PATH_LIBHCDNDOWNLOADER.equals(key)) {
            path = getSoPathFromBigCoreJson("libCube.so");
        } else if (PATH_CUPID.equals(key)) {
            path = getSoPathFromBigCoreJson("libcupid.so");
        } else if (PATH_PROTECT.equals(key)) {
            path = getSoPathFromBigCoreJson("libprotect.so");
        } else if (PATH_QTP.equals(key)) {
            path = getSoPathFromBigCoreJson("libqtpclient.so");
        } else if (PATH_GNUSTL.equals(key)) {
            path = getSoPathFromBigCoreJson("libgnustl_shared.so");
        } else if (PATH_MONILISA_V5.equals(key)) {
            path = getSoPathFromBigCoreJson("libmonalisa-v5.so");
        } else {
            path = getSoPathFromBigCoreJson(key);
        }
        return path;
    }

    /**
     * An unset "dl_load_cube" preference reads as 0, so the fallback is on by default.
     */
    private boolean dlLoadOldCube() {
        // cube_mode为 0 或者 1 时返回true
        int mCubeMode = SharedPrefsHelper.getInt(mContext, "dl_load_cube", 0);
        return mCubeMode == 0 || mCubeMode == 1;
    }

    /**
     * Before init, it waits up to 5 s for signalGetEffectiveLibPathCondition, but only if the lock
     * is free right away; if another thread holds it, there is no wait. Outside debug .so builds
     * each path must then pass five checks: the file exists, its directory holds md5.cfg and
     * md5.cfg.sig, the signature verifies, the properties are non-empty, and the file's MD5
     * matches. Any failed check maps the key to "".
     */
    @WorkerThread
    public HashMap getEffectiveLibPath(@NonNull List<String> key) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " getEffectiveLibPath mHasInit = ", mHasInit);
        if (!mHasInit) {
            boolean lockAcquired = false;
            try {
                lockAcquired = mLoadlibReentrantLock.tryLock();
                if (lockAcquired) {
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " getEffectiveLibPath lockAcquired ");
                    // await releases the lock while waiting and takes it back before returning,
                    // whether it was signalled or timed out.
                    mGetEffectiveLibPathCondition.await(GET_EFFECTIVE_LIB_PATH_WAIT_TIME, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                ExceptionUtils2.handleException(e);
                Thread.currentThread().interrupt();
            } finally {
                if (lockAcquired) {
                    try {
                        mLoadlibReentrantLock.unlock();
                        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " getEffectiveLibPath unlock ");
                    } catch (IllegalMonitorStateException e) {
                        ExceptionUtils2.handleException(e);
                    }
                }
            }
        }

        // Keyed by the requested key, not by the path, so duplicate keys collapse into one entry.
        HashMap paths = new HashMap(key.size());
        for (String str : key) {
            String path;
            path = getSoPathByKey(str);
            if (TextUtils.isEmpty(path)) {
                paths.put(str, "");
                continue;
            }
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " verifySo path = ", path);
            // Debug .so builds return resolved paths without any file or signature checks.
            if (!IdlLibVerifier.isDebugSo()) {
                // 通过签名后的md5.cfg校验so文件
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " verifySo path = ", path);
                File soFile = new File(path);
                if (!soFile.exists()) {
                    path = "";
                } else {
                    File parentFile = soFile.getParentFile();
                    if (parentFile == null) {
                        path = "";
                    } else {
                        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " verifySo dir = ", parentFile.getAbsolutePath());
                        String md5CfgPath = parentFile.getAbsolutePath() + File.separator + "md5.cfg";
                        File md5CfgFile = new File(md5CfgPath);
                        if (!md5CfgFile.exists()) {
                            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " verifySo the md5.cfg file doesn't exist");
                            path = "";
                        } else {
                            String sigPath = parentFile.getAbsolutePath() + File.separator + "md5.cfg.sig";
                            if (!new File(sigPath).exists()) {
                                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " verifySo the md5.cfg.sig file doesn't exist");
                                path = "";
                            } else if (!AppUtils.verifySignature(md5CfgPath, sigPath)) {
                                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " verifySo the md5.cfg file md5cfgFileUnmodified");
                                path = "";
                            } else {
                                Properties properties = LibFileUtils.loadProperties(md5CfgFile);
                                if (properties == null || properties.isEmpty()) {
                                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " verifySo the md5.cfg file Properties is null");
                                    path = "";
                                } else if (!LibFileUtils.verifyFileMd5(properties, soFile)) {
                                    path = "";
                                }
                            }
                        }
                    }
                }
            }
            paths.put(str, path);
        }
        return paths;
    }

    /**
     * An empty name returns the big-core JSON as a string, or null. Otherwise it returns the first
     * entry containing the name as a substring. Example: "libcupid.so" matches ".../libcupid.so"
     * but not the bare native name "cupid", so only path entries can match.
     */
    public String getLibPathBySoName(String soName) {
        if (TextUtils.isEmpty(soName)) {
            return mPlayerCoreRuntimeStatus.mBigCoreJson != null ? mPlayerCoreRuntimeStatus.mBigCoreJson.toString() : null;
        }
        for (String str : mPlayerCoreRuntimeStatus.mCurrentLoadLib) {
            if (!TextUtils.isEmpty(str) && str.contains(soName)) {
                return str;
            }
        }
        return null;
    }

    /**
     * Unlocking from a thread that does not hold the lock throws IllegalMonitorStateException,
     * which is reported here instead of propagated.
     */
    public void unLockInit() {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " unLockInit ");
        try {
            mLoadlibReentrantLock.unlock();
        } catch (IllegalMonitorStateException e) {
            ExceptionUtils2.handleException(e);
        }
    }

    /**
     * Blocks until the lock is free; each call must be paired with unLockInit on the same thread.
     */
    public void lockInit() {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " lockInit ");
        mLoadlibReentrantLock.lock();
    }

    public boolean tryLockInit(long timeout, TimeUnit unit) throws InterruptedException {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " tryLockInit timeout = ", String.valueOf(timeout));
        boolean lockAcquired = mLoadlibReentrantLock.tryLock(timeout, unit);
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " tryLockInit timeout = ", String.valueOf(timeout), " lockAcquired = ", lockAcquired);
        return lockAcquired;
    }

    /**
     * The caller must already hold the lock through lockInit or tryLockInit. It returns on a
     * signal, after 5 s, or on a spurious wakeup, so hasloadLibExecuted is what tells the caller
     * whether loading finished.
     */
    public void doPlayConditionWait() throws InterruptedException {
        mDoPlayCondition.await(GET_EFFECTIVE_LIB_PATH_WAIT_TIME, TimeUnit.SECONDS);
    }

    /**
     * Signalling without holding the lock throws IllegalMonitorStateException, which is caught and
     * reported.
     */
    public void signalGetEffectiveLibPathCondition() {
        try {
            mGetEffectiveLibPathCondition.signalAll();
        } catch (IllegalMonitorStateException e) {
            ExceptionUtils2.handleException(e);
        }
    }

    /**
     * The flag is set before signalling, so woken waiters already see it true; here signalAll is
     * not guarded, so the caller must hold the lock.
     */
    public void signalAllDoPlayCondition() {
        mHasloadLibExecuted = true;
        mDoPlayCondition.signalAll();
    }

    /**
     * Reports 0 before init, when there is no manager yet.
     */
    public float getDownloadProgress() {
        if (null != mDLLibVersionManager) {
            return mDLLibVersionManager.downloadManager.getDownloadProgress();
        }
        return 0.0F;
    }

    /**
     * With onlyUseSimpleCore or autoPlay it only reports onAllFailed. Otherwise, if the stored
     * updatable config already lists zip ids, the download starts at once; if not, the server is
     * asked for kernel info and DownloadRequestCallback continues from there. The config is read
     * under the manager's monitor, as initKernelConfig writes it.
     */
    public void checkAndUpdateLibs(IPlayerRequestCallBack callBack, DLDownloadManager.PlayCoreDownloadCallback downloadCallback, boolean showToast) {
        if (!onlyUseSimpleCore && !ClientConfig.getInstance().autoPlay) {
            LibsVerManager manager = mDLLibVersionManager;
            Context context = mContext;
            LibraryUpdateState updatableConfig;
            synchronized (manager) {
                updatableConfig = (LibraryUpdateState) manager.kernelVectors.get("UPDATABLE_KERNEL_CONFIG_V2");
            }
            ArrayList updatableLibs = manager.getUpdatableLibs();
            // 已有可更新的配置时直接下载，否则先向服务端请求内核信息
            if (updatableConfig != null && !DataChecks.isCollectionEmpty(updatableConfig.zipIds)) {
                manager.downloadUpdates(context, updatableLibs, showToast, downloadCallback);
                return;
            }
            PlayerRequestManager.sendRequest(context, new KernelUrlRequest(),
                    new DownloadRequestCallback(manager, context, downloadCallback, showToast, callBack, updatableConfig, updatableLibs),
                    new KernelInfoResponseAdapter(), new Object[0]);
            return;
        }
        if (downloadCallback != null) {
            downloadCallback.onAllFailed();
        }
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " onlyUseSimpleCore = true");
    }

    /**
     * Runs at once after init; before init the runnable is queued and later posted by
     * handlePendingTask, so the download starts only after init.
     */
    public void tryToDownloadDLUpdate(final boolean showToast) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mDLLibVersionManager != null) {
                    mDLLibVersionManager.downloadUpdates(mContext, mDLLibVersionManager.getUpdatableLibs(), showToast, new PlayerCoreDownloadCallback(mContext));
                }
            }
        };
        if (hasInit()) {
            runnable.run();
        } else {
            mPendingTask.offer(runnable);
        }
    }

    /**
     * Uses the manager directly, so init must have run.
     */
    public void removeDownloadCallback(@NonNull DLDownloadManager.PlayCoreDownloadCallback callback) {
        mDLLibVersionManager.downloadManager.removePlayerCoreDownloadCallback(callback);
    }

    public boolean checkIsSystemCore() {
        return "4".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType);
    }

    /**
     * In autoPlay mode any core other than the system core counts as big; otherwise only kernel
     * type "1" does.
     */
    public boolean checkIsBigCore() {
        boolean isBig = false;
        if (ClientConfig.getInstance().autoPlay) {
            isBig = !checkIsSystemCore();
        } else {
            isBig = "1".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType);
        }
        return isBig;
    }

    /**
     * Never true in autoPlay mode; otherwise true only for kernel type "5".
     */
    public boolean checkIsSimplifiedBigCore() {
        return !ClientConfig.getInstance().autoPlay && "5".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType);
    }

    public LibsVerManager getLibVerManager() {
        return mDLLibVersionManager;
    }

    /**
     * Always false on the system core; otherwise reflects the flag stored in the runtime status.
     */
    public boolean checkIsFullFfmpegExist() {
        if (checkIsSystemCore()) {
            return false;
        }

        boolean isFullFfmpegExist = mPlayerCoreRuntimeStatus.mIsUsingFullFfmpeg;
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " DLController", " checkIsFullFfmpegExist result = ", isFullFfmpegExist);
        return isFullFfmpegExist;
    }

    public void setDownloadFinish(boolean finish) {
        this.mHasDownloadFinished = finish;
    }

    public static DLController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class creates the instance on first use of getInstance, and class initialization
     * makes that creation thread-safe.
     */
    public static final class InstanceHolder {

        @SuppressLint("StaticFieldLeak")
        public static final DLController INSTANCE = new DLController();
    }

    /**
     * Acts only when a big or simplified big core is active and Cupid loaded. It writes the four
     * download-related paths, possibly null, into "song_download", and the protect path with the
     * app version name into "launch_sharePreference".
     */
    public void setDownloadSoPath() {
        boolean canSetPath = (getInstance().checkIsSimplifiedBigCore() || getInstance().checkIsBigCore()) && getInstance().getPlayCoreStatus().mLoadCupidLibSuccess;
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " setDownloadSoPath() = ", canSetPath);
        if (canSetPath) {
            String pathHcdnClientNet = getSoPathFromBigCoreJson("libHCDNClientNet.so");
            String pathMctocurl = getSoPathFromBigCoreJson("libmctocurl.so");
            String pathLibCude = getSoPathFromBigCoreJson("libCube.so");
            String pathCupid = getSoPathFromBigCoreJson("libcupid.so");
            String pathLibProtect = getSoPathFromBigCoreJson("libprotect.so");
            SharedPrefsHelper.putStringTo(mContext, PATH_LIBHCDNCLIENTNET, pathHcdnClientNet, "song_download", true);
            SharedPrefsHelper.putStringTo(mContext, PATH_LIBCURL, pathMctocurl, "song_download", true);
            SharedPrefsHelper.putStringTo(mContext, PATH_LIBHCDNDOWNLOADER, pathLibCude, "song_download", true);
            SharedPrefsHelper.putStringTo(mContext, PATH_CUPID, pathCupid, "song_download", true);
            SharedPrefsHelper.putStringTo(mContext, PATH_PROTECT, pathLibProtect, "launch_sharePreference", true);
            SharedPrefsHelper.putStringTo(mContext, PATH_PROTECT_APPVERSION, AppVersionUtils.getVersionName(mContext), "launch_sharePreference", true);
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " HCDNClient = ", pathHcdnClientNet);
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " curl = ", pathMctocurl);
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " libCube = ", pathLibCude);
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " libcupid = ", pathCupid);
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " libprotect = ", pathLibProtect);
        }
    }

    /**
     * Broadcasts only after loadLib finished with Cupid loaded, a kernel type set and no native
     * player running; the version string is saved in every case.
     */
    public void applyPlayCore() {
        if (mHasloadLibExecuted && !isPlayerRunning() && mPlayerCoreRuntimeStatus.mLoadCupidLibSuccess && mPlayerCoreRuntimeStatus.mCurrentKernelType != null) {
            sendCoreChangeBroadcast(mContext);
        }
        savePlayKernelAndHCDNSoVersion();
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " applyPlayCore", " mCurrentKernelType = ", mPlayerCoreRuntimeStatus.mCurrentKernelType);
    }

    /**
     * A null response is ignored. Otherwise the parse runs now if init is done, or later from the
     * queue. It is dropped in simple-core or autoPlay mode, when the config is invalid or lacks an
     * id or items, and when the config's abiFilter differs from the local flag. Example: a 64-bit
     * device that allows 64-bit ABIs has flag 1, so a config with abiFilter 2 is ignored.
     */
    public void updateKernelInfoFromServer(final JSONObject resObj, final boolean fromOnResponse, final boolean onlyWifiAllow, final int storageStatus) {
        if (resObj == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (onlyUseSimpleCore || ClientConfig.getInstance().autoPlay) {
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " onlyUseSimpleCore = true");
                    return;
                }
                KernelConfig kernelConfig = new KernelConfig();
                kernelConfig.parse(resObj);
                if (!kernelConfig.invalid && !android.text.TextUtils.isEmpty(kernelConfig.kernelId) && !DataChecks.isCollectionEmpty(kernelConfig.libItems)) {
                    // local abi
                    int localAbiFlag = CpuAbiUtils.isCpu64Bit() && ClientConfig.getInstance().allow64BitAbi ? ABI_64 : ABI_ARMV7;
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " updateKernelInfoFromServer resObj = ", resObj.toString(), " abiFilter =  ", storageStatus, " localAbiFilter = ", localAbiFlag);

                    if (localAbiFlag == kernelConfig.abiFilter) {
                        mDLLibVersionManager.replaceUpdatableKernelConfig(mContext, kernelConfig.kernelId, kernelConfig.libItems, fromOnResponse, new PlayerCoreDownloadCallback(mContext), onlyWifiAllow, kernelConfig.timeStamp);
                    }
                } else {
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " updateKernelInfoFromServer with invalidate params[kernel_id: ", kernelConfig.kernelId, ", ", "libSoList: ", kernelConfig.libItems, "]");
                }
            }
        };
        if (hasInit()) {
            runnable.run();
        } else {
            mPendingTask.offer(runnable);
        }
    }

    /**
     * Each runnable is posted with priority 500 under GROUP_ID_DL_CONTROLLER; a null from poll,
     * after another thread emptied the queue, is skipped.
     */
    private void handlePendingTask() {
        while (!mPendingTask.isEmpty()) {
            Runnable runnable = mPendingTask.poll();
            if (runnable != null) {
                JobManagerUtils.postPriority(runnable, 500, 0L, GROUP_ID_DL_CONTROLLER, GROUP_ID_DL_CONTROLLER);
            }
        }
    }

    /**
     * Receivers get the kernel type in the "mCurrentPlayCore" extra of a "qy.player.core.type"
     * broadcast.
     */
    public void sendCoreChangeBroadcast(@NonNull Context context) {
        Intent intent = new Intent();
        intent.putExtra("mCurrentPlayCore", mPlayerCoreRuntimeStatus.mCurrentKernelType);
        intent.setAction("qy.player.core.type");
        context.sendBroadcast(intent);
    }

    public String getSupportedRates() {
        return mCodecRuntimeStatus.mDownloadRate;
    }

    /**
     * Keeps only the application context. onAllSucceeded is the only callback that does anything;
     * progress, partial and failure callbacks are empty.
     */
    public static final class PlayerCoreDownloadCallback implements DLDownloadManager.PlayCoreDownloadCallback {

        public Context appContext;

        public PlayerCoreDownloadCallback(Context context) {
            if (context != null) {
                this.appContext = context.getApplicationContext();
            }
        }

        @Override
        public void onAllSucceeded() {
            // Runs on the serial GROUPLOAD_BIG_CORE_LIB queue. The main process sends
            // DownloadSuccessEvent. On the simplified big core it re-runs initKernelConfig first,
            // so the status reflects the new zips before the loaders and P2P setup run; it then
            // saves paths, notifies the download module and broadcasts the core change.
            JobManagerUtils.postSerial(new Runnable() {
                @Override
                public void run() {
                    Context pagecontext = appContext;
                    final boolean mainProcess = QyContext.isMainProcess(pagecontext);
                    if (mainProcess) {
                        new DownloadSuccessEvent().send();
                    }
                    //判断是不是简单大核
                    DLController controller = getInstance();
                    if (controller.checkIsSimplifiedBigCore()) {
                        getInstance().initKernelConfig(pagecontext, true);
                        PumaPlayerInitializer.partialLoadBigCore(pagecontext);
                        PumaPlayerInitializer.initHcdnP2pModule(pagecontext);
                        PumaPlayerInitializer.initLiveP2pModule(pagecontext);
                        PumaPlayerInitializer.setP2pParams(pagecontext);
                        controller.setDownloadSoPath();
                        ICommonParameter commonParameter = PlayerParams.params;
                        if (commonParameter != null) {
                            commonParameter.noticeDownloadModule();
                        }
                        controller.sendCoreChangeBroadcast(pagecontext);
                        if (mainProcess) {
                            new TaldaTor(DLController.getInstance().getPlayCoreStatus().mCurrentKernelType).send();
                        }
                    }
                }
            }, GROUPLOAD_BIG_CORE_LIB);

        }

        @Override
        public void onProgressChange(float progress) {

        }

        @Override
        public void onPartDownloaded(LibraryItem update) {

        }

        @Override
        public void onAllFailed() {

        }
    }

    /**
     * Empty paths are ignored. On the serial queue it waits up to 15 s for the init lock and gives
     * up silently if the lock is not free. An initialized native player receives
     * {"module_path_json": {"libfastdns.so": path}}; otherwise the path is kept in mFastDnsLibPath
     * for later.
     */
    public void setFastDnsLibPath(String fastDnsPath) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG_FAST_DNS_LIB_PATH, " setFastDnsLibPath  fastDnsLibPath = ", fastDnsPath);
        if (StringUtils.isEmpty(fastDnsPath)) {
            return;
        }
        JobManagerUtils.postSerial(new Runnable() {

            @Override
            public void run() {
                boolean lockAcquired = false;
                try {
                    lockAcquired = tryLockInit(GET_EFFECTIVE_LIB_PATH_WAIT_TIME * 3, TimeUnit.SECONDS);
                    if (!lockAcquired) {
                        return;
                    }
                    boolean isInitialize = mPlayerCoreRuntimeStatus.isInitializeIQiyiPlayer;
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG_FAST_DNS_LIB_PATH, " setFastDnsLibPath  isInitializeIQiyiPlayer = ", isInitialize, " Thread = ", Thread.currentThread().getId());
                    if (isInitialize) {
                        try {
                            JSONObject jObject = new JSONObject();
                            JSONObject tempObject = new JSONObject();
                            tempObject.put("libfastdns.so", fastDnsPath);
                            jObject.put("module_path_json", tempObject);
                            String jStr = jObject.toString();
                            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG_FAST_DNS_LIB_PATH, " setFastDnsLibPath  jStr = ", jStr);
                            PumaPlayer.SetMctoPlayerState(jStr);
                        } catch (JSONException
                                | UnsatisfiedLinkError
                                | NoSuchFieldError
                                | NoSuchMethodError e) {
                            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG_FAST_DNS_LIB_PATH, " setFastDnsLibPath  error = ", e);
                        }
                    } else {
                        mFastDnsLibPath = fastDnsPath;
                    }
                } catch (InterruptedException e) {
                    ExceptionUtils2.handleException(e);
                    Thread.currentThread().interrupt();
                } finally {
                    if (lockAcquired) {
                        getInstance().unLockInit();
                    }
                }
            }
        }, GROUPLOAD_BIG_CORE_LIB);
    }

    public void setOnlyUseSimpleCore(boolean onlyUseSimpleCore) {
        this.onlyUseSimpleCore = onlyUseSimpleCore;
    }

    /**
     * Produces for example "core:4,reason:<reason>" on the system core, or "core:1,kernel:<player
     * version>" otherwise; the native version call is not guarded here.
     */
    public String getPlayerCoreInfo() {
        /* 增加内核ID */
        String core = "core:" + mPlayerCoreRuntimeStatus.mCurrentKernelType;
        if (checkIsSystemCore()) {
            return core + ",reason:" + mLoadBigCoreFailReason;
        } else {
            core += ",kernel:" + PumaPlayer.GetMctoPlayerVersion();
        }

        return core;
    }

    /**
     * Acts only on a non-system core after init with the native player initialized. Each support
     * flag is 0 when no PlayerParams are registered, and the H.265 flag is always sent as 1.
     */
    public void setIVGSupportFuctionForPumaPlayer(Context context) {
        if (!checkIsSystemCore() && hasInit() && mPlayerCoreRuntimeStatus.isInitializeIQiyiPlayer) {
            JSONObject jsonObject = new JSONObject();
            ICommonParameter commonParameter = PlayerParams.params;
            final int mSupportMultiView = commonParameter == null ? 0 : commonParameter.getSupportMultiView(context);
            ICommonParameter commonParameter1 = PlayerParams.params;
            final int mSupportMultiPicture = commonParameter1 == null ? 0 : commonParameter1.getSupportMultiScreen(context);
            ICommonParameter commonParameter2 = PlayerParams.params;
            final int mSupportBulletTime = commonParameter2 == null ? 0 : commonParameter2.getSupportBulletTime(context);
            try {
                jsonObject.put("set_support_multi_view", mSupportMultiView);
                jsonObject.put("set_support_multi_picture", mSupportMultiPicture);
                jsonObject.put("set_support_bullet_time", mSupportBulletTime);
                jsonObject.put("set_support_ivg_with_h265", 1);
                String jStr = jsonObject.toString();
                PumaPlayer.SetMctoPlayerState(jStr);
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " setIVGSupportFuctionForPumaPlayer ", jStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
