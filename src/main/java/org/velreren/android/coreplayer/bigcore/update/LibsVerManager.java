/*
 * Keeps track of the player's native kernel libraries in three configurations: the current one, an
 * updatable one and the last one used. Each is held in memory as a LibraryUpdateState in
 * kernelVectors and persisted as a delimited string through kernelStore. Construction first resets
 * stored configuration when the recorded SDK version or CPU ABI changed, then rebuilds the current
 * and updatable states from storage, verifying libraries into LibraryHolder objects kept in
 * libraryHolders under their library prefix. replaceUpdatableKernelConfig accepts a newer library
 * list, records it as the updatable configuration and can pass it to downloadUpdates, whose
 * callback marks holders valid and re-persists the updatable state as parts finish. Both maps are
 * shared by every method, so a holder verified for the current configuration is reused when the
 * updatable one names the same library.
 */
package org.velreren.android.coreplayer.bigcore.update;

import app.math.DataChecks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.cmp.message.shared.DownloadIpcHelper;
import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.CpuAbiUtils;
import com.velreren.share.helper.IdlLibVerifier;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.zaldaza.SharedPrefsHelper;
import app.config2.ClientConfig;
import app.fingerprint.PlayerSwitches;
import app.util.AppVersionUtils;
import debug.DebugLog;
import oaid.CallbackHolder;
import player.log.PlayerLog;
import player.params.PlayerParams;

import org.velreren.android.coreplayer.bigcore.BigCoreLoadLogUtil;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

/**
 * Instances load their state eagerly in the constructor. The public maps are read and replaced by
 * several methods, some synchronized on this and some not, and the download callbacks change them
 * after downloadUpdates has returned.
 */
public final class LibsVerManager {
    /*
    * 管理内核库的版本配置：
    * CURRENT_KERNEL_CONFIG_V2 当前使用的内核，UPDATABLE_KERNEL_CONFIG_V2 可升级的内核，
    * LAST_KERNEL_CONFIG_V2 上次使用的内核，均同时保存到SP中
    * LibraryHolder 是将library对象和校验信息结合在一起
    * */
    public final LibInstallHandler kernelStore;
    /**
     * Shared download manager from DLDownloadManager.getInstance(). downloadUpdates and
     * replaceUpdatableKernelConfig check isDownloading() on it, so a second request only attaches
     * a callback instead of starting another download.
     */
    public final DLDownloadManager downloadManager;

    /**
     * In-memory configurations keyed by "CURRENT_KERNEL_CONFIG_V2", "UPDATABLE_KERNEL_CONFIG_V2"
     * and "LAST_KERNEL_CONFIG_V2". saveKernelConfig accepts only these keys, and
     * getKernelConfigList consults this map before falling back to the persisted string.
     */
    @NonNull
    public final ConcurrentHashMap<String, LibraryUpdateState> kernelVectors = new
            ConcurrentHashMap<String, LibraryUpdateState>(3);

    /**
     * Holders keyed by LibPathUtils.getLibPrefix of their item. The ids in each
     * LibraryUpdateState.zipIds are looked up as keys here by collectLibraries, getUpdatableLibs
     * and onPartDownloaded, so a configuration resolves only to libraries whose holders are
     * registered in this map.
     */
    @NonNull
    public final ConcurrentHashMap<String, LibraryHolder> libraryHolders = new
            ConcurrentHashMap<String, LibraryHolder>(16);

    /**
     * Checks a library zip at a path against its LibraryItem; verifyLibrary uses it only when
     * async verification is off.
     */
    @NonNull
    public final IdlLibVerifier shareHelper = new IdlLibVerifier();
    /**
     * Read once per construction from the "big_core_verify_async" preference, where the default of
     * 1 means true. When true, verifyLibrary trusts the persisted needUpdate flag instead of
     * checking the zip, and the constructor skips its timing marks and failure pingback.
     */
    public final boolean mBigCoreVerifyAsync;

    /**
     * Passing true for faceUi skips the version and ABI compatibility check, so any stored
     * configuration is read as it is.
     */
    public LibsVerManager(@NonNull final Context context, final boolean faceUi) {
        downloadManager = DLDownloadManager.getInstance();
        //每次启动的时候都从sp里面读取配置
        mBigCoreVerifyAsync = SharedPrefsHelper.getInt(context, "big_core_verify_async", 1) == 1;
        // The client types listed below get a DownloadIpcHelper as kernelStore and every other
        // type gets a CallbackHolder. Either one backs every resolveLibPath and installLib call in
        // this class, used as a key-value store.
        boolean useSP;
        switch (ClientConfig.getInstance().clientType) {
            case CLIENT_TOUTIAO:
            case CLIENT_DONGHUAWU:
            case CLIENT_QIXIU:
            case CLIENT_A71_TVGUO:
            case GAMELIVE:
            case ANIME:
            case PAOPAO:
            case MOVIE_TICKET_APP:
            case CLIENT_QYKNOWLEDGE:
            case CLIENT_GPLAY:
            case CLIENT_GAMELIVE:
            case CLIENT_MALL:
            case CLIENT_COMICS:
            case CLIENT_CHARACTER:
            case CLIENT_EDUCATION:
            case CLIENT_CAR:
            case CLIENT_NERVI:
                useSP = true;
                break;
            default:
                useSP = false;
                break;
        }
        kernelStore = useSP ? new DownloadIpcHelper() : new CallbackHolder();
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " mBigCoreVerifyAsync = ", mBigCoreVerifyAsync," useSP() = ",useSP);
        // checkCompatibility has to run before the configuration is read below, because it may
        // empty the stored current and updatable configurations, ids and timestamps.
        if (!faceUi) {
            checkCompatibility(context);
        }

        final boolean useAsyncVerify = mBigCoreVerifyAsync;

        // Clearing both maps makes getKernelConfigList below read the persisted strings rather
        // than any state that checkCompatibility left in kernelVectors through saveKernelConfig.
        kernelVectors.clear();
        libraryHolders.clear();
        // kernelVectors has no entry for this key yet, so the list comes from the persisted
        // string, or is null when nothing usable is stored.
        ArrayList<LibraryItem> curKernelConfig = getKernelConfigList(context, "CURRENT_KERNEL_CONFIG_V2");
        final LibraryUpdateState currUpdateState = new LibraryUpdateState();
        boolean isMainProcess = QyContext.isMainProcess(context);
        if (!DataChecks.isCollectionEmpty(curKernelConfig)) {
            // The timing marks bracket the synchronous verification loop and are taken only in the
            // main process; with async verification the loop only copies stored flags.
            if (!useAsyncVerify && isMainProcess) {
                BigCoreLoadLogUtil.markTiming("diy_verify");
            }

            boolean allNativeLibsReady = true;
            // A holder that failed its MD5 check is still non-null and does not stop this loop;
            // only missing metadata or an empty zip path does. Example: with three items where the
            // second has no md5Value, the first holder stays in libraryHolders, the third is never
            // verified, and zipIds is cleared below.
            for (LibraryItem kernelItem : curKernelConfig) {
                String zipPrefix = LibPathUtils.getLibPrefix(kernelItem);
                LibraryHolder holder = verifyLibrary(context, kernelItem);
                if (holder != null) {
                    libraryHolders.put(zipPrefix, holder);
                    currUpdateState.addLibraryState(holder);
                } else {
                    allNativeLibsReady = false;
                    // The failure pingback carries the zip path and is sent only in synchronous
                    // mode, and only when PlayerParams.params has been set.
                    if (!useAsyncVerify) {
                        final String zipPath = LibPathUtils.getZipPath(context, kernelItem);
                        final ICommonParameter params = PlayerParams.params;
                        if (params != null) {
                            params.sendPlayerSoVerifyFailedPingback(zipPath, false);
                        }
                    }
                    break;
                }

            }

            if (!useAsyncVerify && isMainProcess) {
                BigCoreLoadLogUtil.markTiming("diy_verify");
            }

            // Clearing zipIds leaves the current state without libraries, so collectLibraries
            // returns an empty list for it even though some holders were added.
            if (!allNativeLibsReady) {
                currUpdateState.zipIds.clear();
            }
        }


        // The ready kernel id and its timestamp are read even when the list was empty or cleared.
        // A missing or unparsable timestamp becomes 0 through the default passed to
        // NumberUtils.parseLong.
        String readyKernelMd5 = kernelStore.resolveLibPath(context, "CURRENT_READY_KERNELID_V2");
        currUpdateState.appVersion = readyKernelMd5;
        currUpdateState.timestamp = NumberUtils.parseLong(0L, kernelStore.resolveLibPath(context, "CURRENT_READY_KERNEL_TIMESTAMP_V2"));



        // LibraryUpdateState.isReady() on the state just built decides whether the current
        // configuration is used; a ready state marks the full ffmpeg core as in use on the shared
        // DLController status.
        if (currUpdateState.isReady()) {
            DLController dlController = DLController.getInstance();
            dlController.getPlayCoreStatus().mIsUsingFullFfmpeg = true;
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " use full kernel ffmpeg lib , mIsUsingFullFfmpeg = ", true);

            // Saving the full library paths and cleaning up the last configuration happen only in
            // the main process, and only when ClientConfig is not type one.
            if (QyContext.isMainProcess(context)) {
                if (!ClientConfig.getInstance().isTypeOne()) {
                    //将全量的路径保存到SP中
                    ArrayList<LibraryItem> fullLibs = getKernelConfigList(context, "CURRENT_KERNEL_CONFIG_V2");
                    if (fullLibs != null && !fullLibs.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        for (LibraryItem item : fullLibs) {
                            builder.append(LibFileUtils.getDirPath(LibPathUtils.getZipPath(context, item), true));
                            builder.append(",");
                        }
                        // Each item adds its directory path followed by a comma, and the trailing
                        // comma is removed here, so two items give "dirA,dirB". The non-empty
                        // check above keeps deleteCharAt from running on an empty builder.
                        builder.deleteCharAt(builder.length() - 1);
                        String LibFullPath = builder.toString();
                        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " saveCurrentLibPathToSP value = ", LibFullPath);
                        SharedPrefsHelper.putString(context, "player_full_so_filepath", LibFullPath, false);
                    }
                }

                if (!ClientConfig.getInstance().isTypeOne()) {
                    // LAST comes straight from the stored string. CURRENT is also read from
                    // storage, because kernelVectors gets the current entry only further below.
                    ArrayList<LibraryItem> lastKernelConfig = getConfigListFromSp(context, "LAST_KERNEL_CONFIG_V2");
                    ArrayList<LibraryItem> currentKernelConfig = getKernelConfigList(context, "CURRENT_KERNEL_CONFIG_V2");
                    // When both lists exist and differ, a LibraryTask posted to JobManagerUtils
                    // deletes the old libraries. LAST is then overwritten with an empty state, so
                    // the next start reads null for it and schedules no deletion. List equality
                    // compares LibraryItem elements in order.
                    if (currentKernelConfig != null && lastKernelConfig != null && !lastKernelConfig.equals(currentKernelConfig)) {
                        // 删除上次使用的内核
                        if (!lastKernelConfig.isEmpty()) {
                            JobManagerUtils.postRunnable(new LibraryTask(context, lastKernelConfig), 1, 0, "", "deleteLastKernel");
                        }
                        LibraryUpdateState librrUS = new LibraryUpdateState();
                        kernelVectors.put("LAST_KERNEL_CONFIG_V2", librrUS);
                        saveKernelConfig(context, "LAST_KERNEL_CONFIG_V2", librrUS, false);
                    }
                }
            }

            // The current state is registered only after the steps above, which is why those steps
            // read the current list from storage.
            kernelVectors.put("CURRENT_KERNEL_CONFIG_V2", currUpdateState);
        } else {
            //当前内核不可用，清理 CURRENT_KERNEL_CONFIG_V2 的数据
            LibraryUpdateState librrUS = new LibraryUpdateState();
            // An unready current configuration is replaced by an empty state in memory and in
            // storage, and the ready id and timestamp are reset to "" and 0.
            kernelVectors.put("CURRENT_KERNEL_CONFIG_V2", librrUS);
            saveKernelConfig(context, "CURRENT_KERNEL_CONFIG_V2", librrUS, false);
            kernelStore.installLib(context, "CURRENT_READY_KERNELID_V2", "", false);
            kernelStore.installLib(context, "CURRENT_READY_KERNEL_TIMESTAMP_V2", String.valueOf(0l), false);
        }

        // The updatable list is read from storage for the same reason as the current one. Its id
        // and timestamp are loaded before the loop, so the state carries them even when the list
        // is empty.
        ArrayList<LibraryItem> updateKernelConfig = getKernelConfigList(context, "UPDATABLE_KERNEL_CONFIG_V2");
        LibraryUpdateState upUpdateState = new LibraryUpdateState();
        upUpdateState.appVersion = kernelStore.resolveLibPath(context, "UPDATABLE_KERNELID_V2");
        upUpdateState.timestamp = NumberUtils.parseLong(0L, kernelStore.resolveLibPath(context, "UPDATABLE_KERNEL_TIMESTAMP_V2"));
        if (!DataChecks.isCollectionEmpty(updateKernelConfig)) {
            for (LibraryItem item : updateKernelConfig) {
                String key = LibPathUtils.getLibPrefix(item);
                // A library shared by the current and updatable configurations keeps the holder
                // built above, so it is verified only once. Only unknown prefixes are verified
                // here, and a null result from verifyLibrary leaves nothing in the map.
                LibraryHolder holder = libraryHolders.get(key);
                if (holder == null) {
                    holder = verifyLibrary(context, item);
                    if (holder != null) {
                        libraryHolders.put(key, holder);
                    }
                }
                // Unlike the current loop, this loop does not stop on a null holder; every item's
                // holder is passed to addLibraryState.
                upUpdateState.addLibraryState(holder);
            }
        }
        kernelVectors.put("UPDATABLE_KERNEL_CONFIG_V2", upUpdateState);
    }

    /**
     * Blanks five stored library path entries: four in the "song_download" preferences file and
     * one in "launch_sharePreference". Only the last write passes true as the commit flag.
     * resetKernelConfig calls this when the configuration is reset.
     */
    public static void clearSongDownloadPaths(final Context context) {
        SharedPrefsHelper.putStringTo(context, "PATH_LIBHCDNCLIENTNET", "", "song_download", false);
        SharedPrefsHelper.putStringTo(context, "PATH_LIBCURL", "", "song_download", false);
        SharedPrefsHelper.putStringTo(context, "PATH_LIBHCDNDOWNLOADER", "", "song_download", false);
        SharedPrefsHelper.putStringTo(context, "PATH_PROTECT", "", "launch_sharePreference", false);
        SharedPrefsHelper.putStringTo(context, "PATH_CUPID", "", "song_download", true);
    }

    /**
     * Compares the stored SDK version with the version string hard-coded in this method, and the
     * stored ABI code with the running one. On any mismatch it resets the kernel configuration and
     * records the new values, so the same reset does not repeat on the next start.
     */
    private void checkCompatibility(@NonNull final Context context) {
        String key = "PREVIOUS_SDK_VERSION_V2";
        String lastVersionString = kernelStore.resolveLibPath(context, key);
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " getPreviousConfigByKeyNew key = ", key, " value = ", lastVersionString);

        key = "PREVIOUS_ABI_V2";
        String abiString = kernelStore.resolveLibPath(context, key);
        // A missing or non-numeric stored ABI stays -1, which never equals the runtime code of 1
        // or 2, so a first launch counts as an ABI change.
        int previousAbi = -1;
        try {
            previousAbi = Integer.parseInt(abiString);
        } catch (NumberFormatException ignore) {
        }
        // 1 stands for a 32-bit runtime and 2 for any other; these are the only values written
        // back under "PREVIOUS_ABI_V2".
        int runTimeAbi = CpuAbiUtils.is32Bit() ? 1 : 2;
        boolean abiOK = previousAbi == runTimeAbi;
        // Any stored value other than the hard-coded version string counts as an SDK update,
        // including an empty or missing one.
        boolean sdkUpdate = !TextUtils.equals(lastVersionString, "13.10.5.119");

        boolean hasAppUpdate = sdkUpdate;

        String versionName = AppVersionUtils.getVersionName(QyContext.getAppContext());

        // The app version name is written to "sp_kernel_info" whenever it differs from the stored
        // one; it plays no part in the reset decision.
        String preAppVersion = SharedPrefsHelper.getStringFrom(context, "lite_app_version", "", "sp_kernel_info");
        if (StringUtils.isEmpty(preAppVersion) || !preAppVersion.equals(versionName)) {
            SharedPrefsHelper.putStringTo(context, "lite_app_version", versionName, "sp_kernel_info", true);
        }

        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " checkCompatibility lastSdkVersion = ", lastVersionString,
                " previousAbi = ", previousAbi, " runTimeAbi = ", runTimeAbi, " BigCoreVersionConstant.PLAYER_FULL_VERSION = ", "13.10.5.119",
                " isAbiValid = ", abiOK,
                " appUpdate = ", hasAppUpdate, " preAppVersion = ", preAppVersion, " versionName = ", versionName);
            /*在版本更新或者ABI发生变化的时候需要清理旧的配置*/
        if (sdkUpdate || !abiOK) {
            /*版本更新且ABI未变时，把当前内核配置保存为上次的配置*/
            boolean saveFile = sdkUpdate && abiOK;
            /*是否需要单独管理莫奈SO信息*/
            boolean manageMonalisaSeparately = PlayerSwitches.isManageMonalisaVersionsSeparately() && sdkUpdate && abiOK;
            // Both saveFile and the separate handling of Monalisa libraries require an SDK update
            // with an unchanged ABI. Example: stored ABI 1, runtime ABI 2 and the same SDK version
            // give saveFile false, so the reset discards the current list without copying it to
            // LAST.
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", "start clearCoreInfoV2 manageMonalisaSeparately = ", manageMonalisaSeparately);
            if (manageMonalisaSeparately) {
                String LibFolderPath = LibPathUtils.getFullSoDir(context);
                if (!StringUtils.isEmpty(LibFolderPath)) {
                    File LibFile = new File(LibFolderPath);
                    if (LibFile.exists()) {
                        File[] files = LibFile.listFiles();
                        if (files != null && files.length > 0) {
                            // Each existing entry directly under the full library directory is
                            // passed to LibFileUtils.moveMonalisaLibs before the reset below
                            // schedules cleanup of old files.
                            for (File singleDir : files) {
                                if (singleDir != null && singleDir.exists()) {
                                    LibFileUtils.moveMonalisaLibs(context, singleDir);
                                }
                            }
                        }
                    }
                }
            }
            // The new version and ABI are stored only after the reset, so a process that stops
            // mid-reset sees the mismatch again on the next start.
            resetKernelConfig(context, saveFile);
            //将本次内核改动和ABI改动保存。
            kernelStore.installLib(context, "PREVIOUS_SDK_VERSION_V2", "13.10.5.119", false);
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " checkCompatibility save PREVIOUS_SDK_VERSION_V2 ", "13.10.5.119");
            String ABIs = String.valueOf(runTimeAbi);
            kernelStore.installLib(context, "PREVIOUS_ABI_V2", ABIs, false);
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " checkCompatibility save PREVIOUS_ABI_V2 ", ABIs);
        }
    }

    /**
     * Schedules an OldVersionLibCleanJob and, when saveFile is set, copies the stored current list
     * to LAST. It then empties the current and updatable configurations in memory and storage, and
     * blanks the ids, timestamps and related path entries.
     */
    public final void resetKernelConfig(@NonNull final Context context, final boolean saveFile) {
        JobManagerUtils.addJob(new OldVersionLibCleanJob(500, context));

        if (saveFile) {
            // The snapshot is read from storage, not from kernelVectors, so it captures the
            // configuration saved by the previous run. An empty or missing one leaves LAST
            // untouched.
            ArrayList<LibraryItem> currentKernelConfig = getConfigListFromSp(context, "CURRENT_KERNEL_CONFIG_V2");
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " getAndSaveLastKernelConfigNew currentKernelConfig = ", currentKernelConfig);
            if (!DataChecks.isCollectionEmpty(currentKernelConfig)) {
                saveConfigList(context, "LAST_KERNEL_CONFIG_V2", currentKernelConfig, true);
            }
        }

        clearSongDownloadPaths(context);
        //清空sp中内核的配置信息
        saveKernelConfig(context, "CURRENT_KERNEL_CONFIG_V2", new LibraryUpdateState(), true);
        // These two saves pass true for commit, while the id and timestamp writes below pass
        // false.
        saveKernelConfig(context, "UPDATABLE_KERNEL_CONFIG_V2", new LibraryUpdateState(), true);

        // The timestamps are reset to "0". The next construction therefore parses them as 0, and
        // replaceUpdatableKernelConfig then accepts a later timestamp of, for example, 5.
        kernelStore.installLib(context, "UPDATABLE_KERNELID_V2", "", false);
        kernelStore.installLib(context, "UPDATABLE_KERNEL_TIMESTAMP_V2", String.valueOf(0l), false);
        kernelStore.installLib(context, "CURRENT_READY_KERNELID_V2", "", false);
        kernelStore.installLib(context, "CURRENT_READY_KERNEL_TIMESTAMP_V2", String.valueOf(0l), false);
        kernelStore.installLib(context, "com.velreren.video.KERNEL_AND_HCDNVERSION", "", false);
    }

    /**
     * Downloads those of the given items that are not yet valid. It does so only from the main
     * process, only when ClientConfig is not marked initialized, and only when no download is
     * running; during a running download it attaches callback to that download and returns.
     */
    public final synchronized void downloadUpdates(@NonNull final Context context,
                                                final @NonNull List<LibraryItem> itemList,
                                                final boolean forceDownload,
                                                final DLDownloadManager.PlayCoreDownloadCallback callback) {
        boolean isMainProcess = QyContext.isMainProcess(context);
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " downloadDLUpdate mainProcess is ", isMainProcess, " Thread is ", Thread.currentThread().getName());
        if (!isMainProcess) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " updatelib from pluginProcess, should ignore !");
            return;
        }

        // A ClientConfig that reports itself initialized ends the request here, before any
        // callback is attached.
        if (ClientConfig.getInstance().initialized) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " updatelib from other process, should ignore !");
            return;
        }

        // While a download runs, the caller's callback joins it and the new item list is dropped,
        // even if it differs from the list being downloaded.
        if (downloadManager.isDownloading()) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " isRunningUpdateLibs true");
            if (callback != null) {
                downloadManager.addPlayerCoreDownloadCallback(callback);
            }
            return;
        }

        final List<LibraryItem> items = new ArrayList<>(8);
        if (itemList != null) {
            for (final LibraryItem item : itemList) {
                if (item == null) {
                    continue;
                }
                // Items missing a zip id or MD5, or with a size below 1, are skipped;
                // verifyLibrary rejects the same items.
                boolean dataErrorFlag = false;
                if (TextUtils.isEmpty(item.zipId) || TextUtils.isEmpty(item.md5Value) ||
                        item.fileSize < 1l) {
                    dataErrorFlag = true;
                }
                if (dataErrorFlag) {
                    continue;
                }

                // Libraries whose holder is already valid are skipped, so a list in which every
                // library is valid starts no download at all.
                final LibraryHolder holder = libraryHolders.get(LibPathUtils.getLibPrefix(item));
                if (holder != null && holder.valid) {
                    continue;
                }

                items.add(item);
            }
        }

        // One remaining item without a download URL cancels the whole request and leaves the
        // caller's callback uncalled. Example: if the third of three items to fetch has an empty
        // downloadUrl, none of the three is downloaded.
        for (LibraryItem item : items) {
            if (item != null && TextUtils.isEmpty(item.downloadUrl)) {
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " downloadDLUpdate item.downloadUrl is Empty, item: " + item);
                return;
            }
        }

        if (!DataChecks.isCollectionEmpty(items)) {
            // The wrapper forwards each event to the caller and also updates shared state. It
            // reads kernelVectors and libraryHolders when invoked, not when the download starts,
            // so a later replaceUpdatableKernelConfig changes what it sees.
            downloadManager.downloadLib(context, items, forceDownload,
                    new DLDownloadManager.PlayCoreDownloadCallback() {
                        @Override
                        public void onProgressChange(float progress) {
                            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " [operationUpdateLibs]", "onDownloadProgressChange: " + progress);
                            if (callback != null) {
                                callback.onProgressChange(progress);
                            }
                        }

                        @Override
                        public void onAllSucceeded() {
                            // setDownloadFinish on DLController runs before the caller is told.
                            // The broadcast afterwards carries the updatable kernel id under
                            // "mCurrentPlayCore" and is skipped when no updatable state exists.
                            DLController.getInstance().setDownloadFinish(true);
                            if (callback != null) {
                                callback.onAllSucceeded();
                            }
                            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " [operationUpdateLibs]",
                                    "save Ready Kconfig and Kid SP: done.");
                            LibraryUpdateState libraryUpdateState = kernelVectors
                                    .get("UPDATABLE_KERNEL_CONFIG_V2");
                            if (libraryUpdateState == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("mCurrentPlayCore", libraryUpdateState.appVersion);
                            intent.setAction("qy.player.core.dwonload.finish");
                            context.sendBroadcast(intent);
                        }

                        @Override
                        public void onAllFailed() {
                            if (callback != null) {
                                callback.onAllFailed();
                            }
                        }

                        @Override
                        public void onPartDownloaded(LibraryItem item) {
                            ConcurrentHashMap<String, LibraryUpdateState> kernelVectorsConfig = kernelVectors;
                            ConcurrentHashMap<String, LibraryHolder> allLibraryHoldersMap = libraryHolders;
                            // A finished part marks its holder valid and sets needUpdate, which
                            // saveConfigList persists as the verification flag that verifyLibrary
                            // trusts in async mode.
                            if (item != null) {
                                String keyHolder = LibPathUtils.getLibPrefix(item);
                                LibraryHolder holder = allLibraryHoldersMap.get(keyHolder);
                                if (holder != null) {
                                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " changeLibObjToValidate: " + keyHolder);
                                    holder.library.needUpdate = true;
                                    holder.valid = true;
                                    // 下载完成之后，更新updatable_kernel_config中的need_update
                                    LibraryUpdateState libraryUpdateState = kernelVectorsConfig
                                            .get("UPDATABLE_KERNEL_CONFIG_V2");
                                    // allReady is recomputed only while the state is not ready,
                                    // and it becomes true only if every non-empty id in zipIds has
                                    // a registered, valid holder. Example: with ids {a, b}, a
                                    // valid and b still downloading, allReady stays false; once b
                                    // finishes, it becomes true.
                                    if (libraryUpdateState != null && !libraryUpdateState.isReady()) {
                                        //遍历zipId，如果有holder不存在或者未校验通过，说明还没有全部ready
                                        boolean flag = true;
                                        for (String key2 : libraryUpdateState.zipIds) {
                                            if (TextUtils.isEmpty(key2)) {
                                                continue;
                                            }
                                            LibraryHolder tempHolder = allLibraryHoldersMap.get(key2);
                                            if (tempHolder == null || !tempHolder.valid) {
                                                flag = false;
                                                break;
                                            }
                                        }
                                        libraryUpdateState.allReady = flag;
                                    }
                                } else {
                                    // With debug logging enabled, a finished part that has no
                                    // registered holder throws instead of being ignored.
                                    if (DebugLog.enabled) {
                                        throw new NullPointerException(
                                                "changeLibObjToValidate shouldn't change a NULL's status, key = " + keyHolder + " LibraryObjectHolder = " + holder);
                                    }
                                }
                            }

                            // The updatable configuration is persisted after every part, including
                            // parts without a holder, so the stored flags follow each download
                            // step.
                            LibraryUpdateState libraryUpdateState = kernelVectorsConfig
                                    .get("UPDATABLE_KERNEL_CONFIG_V2");
                            if (libraryUpdateState != null) {
                                saveKernelConfig(context, "UPDATABLE_KERNEL_CONFIG_V2", libraryUpdateState, false);
                            }
                            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " [operationUpdateLibs]", "onPartCoreDownloadSuccess: " + item);

                        }
                    });
        }
    }

    //先从内存中读取，没有再从sp中读取configKey对应的值
    @Nullable
    public final ArrayList<LibraryItem> getKernelConfigList(final Context context, final String configKey) {
        // Returns an empty list for a null context or an empty key, and null when nothing is
        // stored. Otherwise it parses the stored entries, and a single entry for which
        // parseLibEntry returns null makes the whole result an empty list.
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " getKernelConfig key = ", configKey);
        if (context == null || TextUtils.isEmpty(configKey)) {
            return new ArrayList<>(2);
        }

        // An in-memory state wins even when it is empty; collectLibraries then returns an empty
        // list rather than the stored one.
        LibraryUpdateState libraryVector = kernelVectors.get(configKey);
        String libStr;
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " libraryVector = ", libraryVector);

        if (libraryVector != null) {
            return collectLibraries(libraryVector);
        }
        //从SharedPreferences 中取出kernel保存在sp中的组成信息。
        libStr = kernelStore.resolveLibPath(context, configKey);
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " libStr = ", libStr);

        if (StringUtils.isEmpty(libStr)) {
            return null;
        }
        // Entries are separated by "@@", as saveConfigList writes them, and
        // LibFileUtils.parseLibEntry turns each one back into a LibraryItem.
        String[] libs = libStr.split("@@");
        if (DataChecks.isArrayShort(libs, 1)) {
            return null;
        }

        ArrayList<LibraryItem> list = new ArrayList<>();
        for (String item : libs) {
            LibraryItem libObj = LibFileUtils.parseLibEntry(item);
            if(libObj == null){
                return new ArrayList<>(2);
            }
            list.add(libObj);
        }
        return list;
    }

    public final ArrayList<LibraryItem> getConfigListFromSp(@NonNull final Context context, final String configKey) {
        String libStr = kernelStore.resolveLibPath(context, configKey);
        if (StringUtils.isEmpty(libStr)) {
            return null;
        }
        String[] libs = libStr.split("@@");
        if (DataChecks.isArrayShort(libs, 1)) {
            return null;
        }

        ArrayList<LibraryItem> list = new ArrayList<>();
        for (String item : libs) {
            LibraryItem libObj = LibFileUtils.parseLibEntry(item);
            if(libObj != null){
                list.add(libObj);
            }
        }
        return list;
    }

    /**
     * Resolves a state's zipIds to LibraryItems through libraryHolders, skipping empty ids,
     * unknown ids and holders without a library. The order follows iteration over zipIds, and a
     * null state or empty zipIds gives a new empty list rather than null.
     */
    @NonNull
    public final ArrayList<LibraryItem> collectLibraries(final LibraryUpdateState libraryVector) {
        if (libraryVector != null && !DataChecks.isCollectionEmpty(libraryVector.zipIds)) {
            ArrayList<LibraryItem> libLst = new ArrayList<>(8);
            for (final String item : libraryVector.zipIds) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                LibraryHolder holder = libraryHolders.get(item);
                if (holder == null || holder.library == null) {
                    continue;
                }
                libLst.add(holder.library);
            }
            return libLst;
        }
        return new ArrayList<>(2);
    }

    /**
     * Lists the libraries of the updatable configuration whose holders exist and are not yet
     * valid, that is, the ones still to be downloaded. It expects an updatable state in
     * kernelVectors, which the constructor always puts.
     */
    public final synchronized ArrayList<LibraryItem> getUpdatableLibs() {
        LibraryUpdateState libraryVector = kernelVectors
                .get("UPDATABLE_KERNEL_CONFIG_V2");
        ArrayList<LibraryItem> result = new ArrayList<>(8);
        for (String key : libraryVector.zipIds) {
            LibraryHolder holder = libraryHolders.get(key);
            if (holder == null || holder.valid) {
                continue;
            }
            result.add(holder.library);
        }
        return result;
    }

    /**
     * For each requested zip id found in the current configuration, returns the paths that
     * LibPathUtils.prefixZipPaths builds from the id and the library's directory. Only the map
     * read is synchronized, and the result is null when the current configuration resolves to no
     * libraries or no ids are requested.
     */
    public final ArrayList<String> getPartialLibPath(Context context, String[] zipId) {
        LibraryUpdateState currentLibsVector;
        synchronized (this) {
            currentLibsVector = kernelVectors.get("CURRENT_KERNEL_CONFIG_V2");
        }
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " getPartialLibPath currentLibsVector = ", currentLibsVector);
        ArrayList<LibraryItem> list = collectLibraries(currentLibsVector);
        if (list.size() == 0) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " getPartialLibPath list is empty ");
            return null;
        }
        if (zipId == null || zipId.length == 0) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " getPartialLibPath zipId is empty ");
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        // An id requested twice adds its paths twice, and ids not in the current configuration add
        // nothing, so the result can be empty.
        for (LibraryItem item : list) {
            for (String str:zipId) {
                if(item.zipId.equals(str)){
                    String libPath = LibFileUtils.getDirPath(LibPathUtils.getZipPath(context, item), true);
                    String[] libs = LibPathUtils.prefixZipPaths(str, libPath);
                    if (null != libs) {
                        result.addAll(Arrays.asList(libs));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Replaces the updatable configuration with items, tagged with kernelId and timeStamp, when
     * the timestamp is not older than either stored state and at least one item is new. Otherwise
     * it only refreshes download URLs. Either path can then download the items.
     */
    public final synchronized void replaceUpdatableKernelConfig(@NonNull final Context context,
                                                          @NonNull final String kernelId,
                                                          @NonNull final List<LibraryItem> items,
                                                          final boolean operationUpdateLibs,
                                                          @Nullable final DLDownloadManager.PlayCoreDownloadCallback callback,
                                                          final boolean isForce,
                                                          final long timeStamp) {
        if (DataChecks.isListEmpty(items) || TextUtils.isEmpty(kernelId)) {
            return;
        }

        /*
         * 时间戳小于可升级内核或当前内核的时间戳时，丢弃此次配置；
         * 有新的内核库时，把内核列表保存到可升级的kernel vector中并持久化。
         */

        LibraryUpdateState preUpdatableVector = kernelVectors
                .get("UPDATABLE_KERNEL_CONFIG_V2");
        // Equal timestamps are accepted: with an updatable timestamp of 100, a call with 100
        // proceeds and one with 99 is discarded. The current state's timestamp is checked the same
        // way below, and both states are expected in kernelVectors.
        if (timeStamp < preUpdatableVector.timestamp) {
            //过滤此次的schedule
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " do not replaceUpdatableKernelConfig timeStamp = ", timeStamp, " preUpdatableVector.timeStamp = ", preUpdatableVector.timestamp);
            return;
        }

        LibraryUpdateState currentKernelVector = kernelVectors
                .get("CURRENT_KERNEL_CONFIG_V2");
        if (timeStamp < currentKernelVector.timestamp) {
            //过滤此次schedule的配置
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " do not replaceUpdatableKernelConfig timeStamp = ", timeStamp, " currentKernelVector.timeStamp = ", currentKernelVector.timestamp);
            return;
        }

        // A single item whose prefix has no holder is enough to rebuild the updatable
        // configuration from all the items. The loop body returns, so at most one rebuild happens
        // per call.
        for (LibraryItem libraryItem : items) {
            if (!libraryHolders.containsKey(LibPathUtils.getLibPrefix(libraryItem))) {
                ArrayList<LibraryHolder> list = new ArrayList<>(8);
                for (LibraryItem item : items) {
                    // Fresh holders start invalid with their expected zip path; they enter
                    // libraryHolders below only where no equal holder is registered yet.
                    LibraryHolder holder = new LibraryHolder(item);
                    holder.path = LibPathUtils.getZipPath(context, item);
                    list.add(holder);
                }
                LibraryUpdateState libraryUpdateState = new LibraryUpdateState(0);
                libraryUpdateState.zipIds = new HashSet<>(8);
                libraryUpdateState.appVersion = "5";
                libraryUpdateState.allReady = true;
                if (!DataChecks.isCollectionEmpty(list)) {
                    for (LibraryHolder holder : list) {
                        libraryUpdateState.addLibraryState(holder);
                    }
                }
                libraryUpdateState.appVersion = kernelId;
                libraryUpdateState.timestamp = timeStamp;


                kernelVectors.put("UPDATABLE_KERNEL_CONFIG_V2", libraryUpdateState);
                for (LibraryHolder holder : list) {
                    // containsValue compares holders through LibraryHolder.equals, that is by
                    // LibraryItem equality. For an equal registered holder only the download URL
                    // is copied, so its verification result is kept; a new holder whose prefix
                    // exists but whose item differs replaces the registered one under that prefix.
                    if (libraryHolders.containsValue(holder)) {
                        LibraryHolder tempHolder = libraryHolders.get
                                (LibPathUtils.getLibPrefix(holder.library));
                        tempHolder.library.downloadUrl = holder.library.downloadUrl;
                    } else if (holder == null || holder.valid || holder.library == null) {
                        continue;
                    } else {
                        libraryHolders.put(LibPathUtils.getLibPrefix(holder.library), holder);
                    }
                }

                // The id and timestamp are persisted together with the config, so the next
                // construction rebuilds the updatable state with them.
                kernelStore.installLib(context, "UPDATABLE_KERNELID_V2", kernelId, false);
                kernelStore.installLib(context, "UPDATABLE_KERNEL_TIMESTAMP_V2", String.valueOf(timeStamp), false);
                saveKernelConfig(context, "UPDATABLE_KERNEL_CONFIG_V2", kernelVectors.get
                        ("UPDATABLE_KERNEL_CONFIG_V2"), false);

                // downloadUpdates is synchronized on the same object, and Java locks are
                // reentrant, so calling it while holding this lock does not block.
                if (operationUpdateLibs) {
                    downloadUpdates(context, items, isForce, callback);
                }
                return;
            }
        }

        // Reaching this point means every item's prefix already has a holder. Only the download
        // URLs of equal holders are refreshed; the stored configuration, id and timestamp stay as
        // they were.
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " isSameConfig ");
        //代码执行到这里，说明新的item的支持库的所有版本和已有的完全相同
        updateExistingLibs(items);
        if (operationUpdateLibs) {
            if (downloadManager.isDownloading()) {
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " isRunningUpdateLibs add callback");
                if (callback != null) {
                    downloadManager.addPlayerCoreDownloadCallback(callback);
                }
            } else {
                downloadUpdates(context, items, isForce, callback);
            }
        }
    }

    @NonNull
    public final String saveConfigList(@NonNull final Context context,
                                  @NonNull final String keyTag,
                                  final ArrayList<LibraryItem> libraryList,
                                  final boolean commit) {
        final StringBuilder content = new StringBuilder();
        for (LibraryItem item : libraryList) {
            content.append(StringUtils.toStr(item == null ? null
                    : new StringBuffer().append(StringUtils.toStr(item.kernelId, "")).append(
                    "~~").append(StringUtils.toStr(item.zipId, "")).append(
                    "~~").append(StringUtils.toStr(item.version, "")).append(
                    "~~").append(StringUtils.toStr(item.md5Value, "")).append(
                    "~~").append(StringUtils.toStr(item.fileSize, ""))
                    .append("~~").append(StringUtils.toStr(item.extra, "")).append(
                            "~~").append(StringUtils.toStr(item.needUpdate, ""))
                    .toString(), ""));
            content.append("@@");
        }
        // Every item is followed by "@@", so the last two characters are cut off; an empty list
        // stores "" instead.
        final String newContent = libraryList.size() > 0 ? content.substring(0,
                content.length() - 2) : "";
        kernelStore.installLib(context, keyTag, newContent, commit);
        return newContent;
    }

    /**
     * Accepts only the three known configuration keys and silently ignores any other. It replaces
     * the in-memory state first and then persists the libraries that state resolves to, so ids
     * without registered holders are not written.
     */
    public final void saveKernelConfig(@NonNull final Context context,
                                  @NonNull final String type,
                                  final @NonNull LibraryUpdateState libsVectorInfo, final boolean commit) {
        if (!TextUtils.equals(type, "CURRENT_KERNEL_CONFIG_V2")
                && !TextUtils.equals(type, "UPDATABLE_KERNEL_CONFIG_V2")
                && !TextUtils.equals(type, "LAST_KERNEL_CONFIG_V2")) {
            return;
        }
        kernelVectors.put(type, libsVectorInfo);
        saveConfigList(context, type, collectLibraries(libsVectorInfo), commit);
    }

    /**
     * For each item equal to a registered holder's library, copies its download URL onto the
     * registered item. Other items are ignored, and nothing is persisted.
     */
    public final void updateExistingLibs(List<LibraryItem> items) {
        //只更新已有内核库的下载地址
        for (LibraryItem item : items) {
            LibraryHolder itemHolder = new LibraryHolder(item);
            // The temporary holder serves only the containsValue check; the registered holder is
            // then fetched by prefix, which assumes that equal items share a prefix.
            if (libraryHolders.containsValue(itemHolder)) {
                itemHolder = libraryHolders.get(LibPathUtils.getLibPrefix(itemHolder.library));
                itemHolder.library.downloadUrl = item.downloadUrl;
            }
        }
    }

    /**
     * Builds a holder for item, or returns null when its zip id, MD5 or size is missing or no zip
     * path can be formed. The holder's valid flag comes from the stored needUpdate flag in async
     * mode and from shareHelper.verify otherwise.
     */
    @Nullable
    public final LibraryHolder verifyLibrary(@NonNull final Context context, LibraryItem item) {
        if (TextUtils.isEmpty(item.zipId) || TextUtils.isEmpty(item.md5Value) || item.fileSize < 1l) {
            return null;
        }
        String zipPath = LibPathUtils.getZipPath(context, item);
        if (TextUtils.isEmpty(zipPath)) {
            return null;
        }

        LibraryHolder holder = new LibraryHolder();
        holder.library = item;
        holder.path = zipPath;
        if (mBigCoreVerifyAsync) {
            /*
            开启异步之后不在这里校验MD5，直接使用保存的校验结果
             */
            holder.valid = item.needUpdate;
        } else {
            holder.valid = shareHelper.verify(zipPath, item);
        }
        // The result is written back into the item's needUpdate, which saveConfigList persists, so
        // a synchronous check done now is what async mode trusts on a later start.
        holder.library.needUpdate = holder.valid;
        return holder;
    }

    /**
     * Pairs a LibraryItem with its expected zip path and a flag that is set once the zip is
     * verified or downloaded.
     */
    public static final class LibraryHolder {
        public LibraryItem library;
        public String path;
        public boolean valid;

        public LibraryHolder() {
            valid = false;
        }

        public LibraryHolder(final LibraryItem libItem) {
            this.library = libItem;
            valid = false;
        }

        /**
         * Two holders are equal when their items are equal. A holder without an item, or an
         * argument that is not a holder, falls back to identity, and hashCode follows the same
         * rule.
         */
        @Override
        public final boolean equals(final Object another) {
            if (another == null || library == null || !(another instanceof LibraryHolder)) {
                return super.equals(another);
            }

            return this.library.equals(((LibraryHolder) another).library);
        }

        @Override
        public final int hashCode() {
            return library == null ? super.hashCode() : library.hashCode();
        }
    }
}
