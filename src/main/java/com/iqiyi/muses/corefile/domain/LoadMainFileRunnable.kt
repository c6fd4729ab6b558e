/*
 * When run, this registers the given callbacks on the shared LoadMainFileUseCase, reports LOADING,
 * then asks the server for a diff between the locally recorded library files and the main resource
 * types (analysis models and the .so set for the expected ABI). It downloads and copies what is
 * needed and saves the merged file index as JSON. The main phase and the extra-resource phase are
 * each gated by a next-fetch timestamp in MusesBasePreferences. A success moves that timestamp
 * forward by the server's interval, and a failure resets it to 0. Advance callbacks hear the main
 * phase's outcome; regular callbacks hear a main-phase failure, or otherwise the extra phase's
 * outcome. Both callback lists are emptied at the end of every run.
 */
package com.iqiyi.muses.corefile.domain

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.corefile.LibState
import com.iqiyi.muses.corefile.LoadCallback
import com.iqiyi.muses.corefile.LoadData
import com.iqiyi.muses.corefile.LoadError
import com.iqiyi.muses.corefile.utils.copyAnalysisLicence
import com.iqiyi.muses.corefile.utils.copyMusesEffect
import com.iqiyi.muses.corefile.utils.copyNleModel
import com.iqiyi.muses.corefile.utils.copySoFiles
import com.iqiyi.muses.data.local.MusesBaseNote
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.local.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.getBaselineBasicSoFilesDir
import com.iqiyi.muses.utils.debug
import com.iqiyi.muses.utils.warn
import java.util.Timer

private const val TAG = "LoadMainFileUseCase"

/**
 * loadCallback joins the use case's regular callbacks and altLoadCallback joins its advance
 * callbacks; either may be null and is then skipped. With justFetchDiff set, a diff that offers
 * any model files ends the main phase with error 10005 before anything is downloaded.
 */
class LoadMainFileRunnable(
    private val loadCallback: LoadCallback?,
    private val altLoadCallback: LoadCallback?,
    private val loadMainFileUseCase: LoadMainFileUseCase,
    private val context: Context,
    private val justFetchDiff: Boolean,
) : Runnable {

    override fun run() {
        val loadCallback = loadCallback
        val altLoadCallback = altLoadCallback
        // Everything below runs with the use case as receiver, so callbacks, config and the
        // fetch/download helpers are its shared members; the lists filled here are read by the
        // notify calls and cleared at the end.
        loadMainFileUseCase.apply {
            if (loadCallback != null) {
                this.callbacks.add(loadCallback)
            }
            if (altLoadCallback != null) {
                this.advanceCallbacks.add(altLoadCallback)
            }
            // Both listener groups hear LOADING first, with an empty data list and no error.
            notifyStateChanged(LibState.LOADING, LoadData(emptyList()))
            notifyAdvanceStateChanged(LibState.LOADING, LoadData(emptyList()))

            debug(TAG, "doAction start, justFetchDiff: $justFetchDiff")
            
            // 记录一些关键的配置信息用于调试
            val config = this.config
            debug(TAG, "config: useAppJniLibs=${config.useAppJniLibs}, forceUseArm64Libs=${config.forceUseArm64Libs}, allowDownloadSoFiles=${config.allowDownloadSoFiles}, allowDownloadModelFiles=${config.allowDownloadModelFiles}")
            // The ABI rule logged here matches the one used for the request below: the arm64
            // preference or forceUseArm64Libs selects SO_64, otherwise SO_32.
            debug(TAG, "expectSoArch: ${if (MusesBasePreferences.use_arm_64_so || config.forceUseArm64Libs) "SO_64" else "SO_32"}, extraResourceCount: ${config.extraResource.size}")
            
            // 检查网络状态和存储情况
            debug(TAG, "network available: ${try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                networkInfo?.isConnectedOrConnecting == true
            } catch (e: Exception) {
                warn(TAG, "check network status failed", e)
                false 
            }}")
            
            // Storage probing is wrapped so that a failing directory lookup only logs a warning
            // and never stops the load; for example 1572864000 free bytes print as 1500MB after
            // the two integer divisions.
            runCatching {
                val soStorageFree = getBaselineBasicSoFilesDir(context).freeSpace
                val modelStorageFree = getBaselineArModelFilesDir(context).freeSpace
                debug(TAG, "storage info, so dir: ${soStorageFree / 1024 / 1024}MB free, model dir: ${modelStorageFree / 1024 / 1024}MB free")
            }.onFailure { 
                warn(TAG, "failed to get storage info", it) 
            }
            
            // Check request interval
            val nextAllowedTime = MusesBasePreferences.basic_model_next_fetch_time
            val currentTime = System.currentTimeMillis()
            // This result only feeds the log; the decision that gates the request is made again
            // inside the guarded block.
            val canRequest = currentTime >= nextAllowedTime
            debug(TAG, "request interval check, current: $currentTime, nextAllowed: $nextAllowedTime, canRequest: $canRequest")
            // timeUsed is filled only from the success branch, and resourcesTypes collects the
            // types the server answered with, so both failure logs and stats can report them.
            var timeUsed = 0L
            val resourcesTypes = mutableListOf<String>()
            runCatching {
                val startTimestamp = System.currentTimeMillis()

                // Reads the stored index JSON while holding the use case's monitor.
                val allLibInfoJson = synchronized(this) {
                    MusesBaseNote.all_lib_info_json
                }

                // If the stored JSON fails to parse or yields null, an empty bundle is used, so
                // the request then describes no local files.
                val allLibInfoBundle =
                    runCatching {
                        Gson().fromJson<LoadMainFileUseCase.LibInfoBundle>(
                            allLibInfoJson,
                            object : TypeToken<LoadMainFileUseCase.LibInfoBundle>() {}.type
                        )
                    }.onFailure {
                        warn(TAG, "fromJsonSafely", it)
                    }.getOrNull()
                        ?: LoadMainFileUseCase.LibInfoBundle()

                val checkedLocalFiles = checkLocalFile(context, allLibInfoBundle)

                val baselineLoadFileStatus = MusesBasePreferences
                val nextAllowedTime2 = baselineLoadFileStatus.basic_model_next_fetch_time
                
                // Main fetch only when the stored next-fetch time has passed; for example with
                // next time 5000 and current time 4999 nothing is requested and the block just
                // logs the interval limit.
                if (System.currentTimeMillis() >= nextAllowedTime2) {
                    val resourceTypesToRequest = mutableListOf<String>()
                    if (this.config.allowDownloadModelFiles) {
                        // The requested types follow the download switches in config; with both
                        // switches off the list is empty but the diff request is still made.
                        resourceTypesToRequest.add("ANALYSIS_MODE")
                    }
                    if (this.config.allowDownloadSoFiles) {
                        resourceTypesToRequest.add(if (baselineLoadFileStatus.use_arm_64_so || this.config.forceUseArm64Libs) "SO_64" else "SO_32")
                    }
                    debug(TAG, "resource types to request: $resourceTypesToRequest")
                    
                    val json = with(LoadDiffFileUseCase) { checkedLocalFiles.toJson() }
                    val parseDiffResult = fetchDiffInfo(json, resourceTypesToRequest)
                    // A response without a resource list aborts the whole main phase as a
                    // non-LoadException failure, so callers get code 10006.
                    val diffInfo = parseDiffResult.resourceList ?: throw IllegalStateException("diffInfo is null")
                    copyAnalysisLicence(context)
                    if (this.config.useAppJniLibs) {
                        copySoFiles(context, this.config.forceUseArm64Libs)
                    }
                    // In diff-only mode any resource carrying a non-empty model list raises 10005
                    // here, after the licence and .so copies but before downloads and before the
                    // index or fetch time is updated.
                    if (justFetchDiff && diffInfo.any { 
                            it.modelList?.isNotEmpty() == true 
                        }
                    ) {
                        throwLoadException(10005)
                    }

                    // Resource entries with a null type are left out of the reported list.
                    resourcesTypes.addAll(diffInfo.mapNotNull { it.resourceType })

                    batchDownload(context, diffInfo)

                    copyNleModel(context)

                    copyMusesEffect(context)

                    // Entries built from this diff are merged into the loaded bundle and the whole
                    // bundle is written back, so files recorded earlier stay in the index.
                    val newLibInfoFiles = buildLibFileBundle(diffInfo)

                    allLibInfoBundle.mergeFrom(newLibInfoFiles)

                    // After saving, the next allowed fetch becomes now plus the server's
                    // nextInterval; a null interval gives 0, so the next run may fetch at once,
                    // while 3600000 would block main fetches for an hour.
                    setAllLibInfoJson(Gson().toJson(allLibInfoBundle))

                    // Update next allowed request time
                    MusesBasePreferences.basic_model_next_fetch_time =
                        System.currentTimeMillis() + (parseDiffResult.nextInterval ?: 0L)
                } else {
                    debug(TAG, "loadMainFile, interval limited")
                }

                // The block's result is its elapsed milliseconds, which the success branch copies
                // into timeUsed.
                System.currentTimeMillis() - startTimestamp
            }.also {
                it.onSuccess { t ->
                    debug(TAG, "doAction, $t ms escaped advance")
                    timeUsed = t
                }
            }.onFailure { e ->
                warn(
                    TAG,
                    "doAction, failure, resourceTypes: $resourcesTypes, timeUsed: ${timeUsed}ms",
                    e
                )
                
                // Clear cache on failure to allow retry
                MusesBasePreferences.apply {
                    // Marking the cache invalid and zeroing the fetch time makes the next run
                    // request again instead of waiting out the interval.
                    lib_all_file_cached = false
                    basic_model_next_fetch_time = 0L // Allow immediate retry
                }
                debug(TAG, "cleared basic_model_next_fetch_time due to failure, allow immediate retry")
                
                val isLoadException = e is LoadDiffFileUseCase.LoadException
                // A LoadException keeps its own code; any other exception is reported as 10006. In
                // both cases the message lists the resource types gathered before the failure.
                val loadError = if (e is LoadDiffFileUseCase.LoadException) LoadError(
                    e.code,
                    "详细错误: ${e.message}, 资源类型: ${resourcesTypes.joinToString()}"
                ) else LoadError(10006, "未知错误: ${e.message}, 资源类型: ${resourcesTypes.joinToString()}")
                
                // On a main-phase failure both listener groups get FAILURE and the extra-resource
                // phase is skipped.
                notifyStateChanged(LibState.FAILURE, LoadData(emptyList(), loadError))
                notifyAdvanceStateChanged(LibState.FAILURE, LoadData(emptyList(), loadError))
                // Stats record for this failure: the LoadException code as text, or "-1" for other
                // exceptions.
                appendDiyJson(
                    false,
                    timeUsed,
                    resourcesTypes,
                    if (isLoadException) (e as LoadDiffFileUseCase.LoadException).code.toString() else "-1",
                    e.message
                )
                // The stats upload is scheduled ten seconds later on a new Timer, on both the
                // failure and the success path.
                Timer().schedule(SendLoadFileStatsTask(context, loadMainFileUseCase),  10000L)
            }.onSuccess {
                // Only advance listeners learn of main-phase success here; regular listeners wait
                // for the extra-resource phase below.
                notifyAdvanceStateChanged(LibState.SUCCESS, LoadData(emptyList()))
                appendDiyJson(
                    true,
                    timeUsed,
                    resourcesTypes,
                    "0",
                    ""
                )
                Timer().schedule(SendLoadFileStatsTask(context, loadMainFileUseCase),  10000L)
                val extraResource = config.extraResource
                runCatching {
                    val startTimestamp = System.currentTimeMillis()

                    // With no extra resources configured, the phase succeeds without a request, so
                    // regular listeners still get SUCCESS.
                    if (extraResource.isEmpty()) {
                        debug(TAG, "downloadExtraFiles, no extra resource")
                    } else {
                        // 检查间隔
                        if (System.currentTimeMillis() >= MusesBasePreferences.extra_file_next_fetch_time) {
                            // 检查本地文件
                            val allLibInfoJson = getAllLibInfoJson()
                            // The index is read again here because the main phase may have just
                            // rewritten it.
                            val allLibInfoBundle =
                                runCatching {
                                    Gson().fromJson<LoadMainFileUseCase.LibInfoBundle>(
                                        allLibInfoJson,
                                        object : TypeToken<LoadMainFileUseCase.LibInfoBundle>() {}.type
                                    )
                                }.onFailure {
                                    warn(TAG, "fromJsonSafely", it)
                                }.getOrNull()
                                    ?: LoadMainFileUseCase.LibInfoBundle()
                            // The extra request goes through the same path as the main one, asking
                            // only for the configured extra types; its separate
                            // extra_file_next_fetch_time gate means a phase skipped for its
                            // interval still counts as success.
                            val checkedLocalFiles = checkLocalFile(
                                context,
                                allLibInfoBundle
                            )

                            // 构建请求并解析
                            val json = with(LoadDiffFileUseCase) { checkedLocalFiles.toJson() }
                            val resourceTypes = extraResource.toList().map { co -> co.type }
                            val parseDiffResult = fetchDiffInfo(json, resourceTypes)
                            val diffInfo = parseDiffResult.resourceList
                                ?: throw IllegalStateException("diffInfo is null")
                            // Unlike the main phase, no licence, .so, model or effect copies
                            // follow this download.
                            batchDownload(context, diffInfo)

                            val newLibInfoFiles =
                                buildLibFileBundle(diffInfo)
                            allLibInfoBundle.mergeFrom(newLibInfoFiles)
                            setAllLibInfoJson(Gson().toJson(allLibInfoBundle))

                            // Only a completed extra phase sets lib_all_file_cached to true; the
                            // main phase never sets it.
                            MusesBasePreferences.apply {
                                extra_file_next_fetch_time = System.currentTimeMillis() + (parseDiffResult.nextInterval ?: 0L)
                                lib_all_file_cached = true
                            }
                        }
                    }
                    System.currentTimeMillis() - startTimestamp
                }.also {
                    it.onSuccess { t ->
                        debug(TAG, "downloadExtraFiles, $t ms escaped all")
                    }
                }.onFailure { e ->
                    warn(TAG, "downloadExtraFiles, failure", e)
                    // An extra-phase failure invalidates the cache and allows an immediate retry,
                    // like the main phase does.
                    MusesBasePreferences.apply {
                        lib_all_file_cached = false
                        extra_file_next_fetch_time = 0L // Allow immediate retry on failure
                    }
                    debug(TAG, "cleared extra_file_next_fetch_time due to failure, allow immediate retry")
                    // Here a non-LoadException is reported as -1, not 10006 as in the main phase.
                    val errorCode = if (e is LoadDiffFileUseCase.LoadException) {
                        e.code
                    } else -1
                    // Advance listeners already got SUCCESS, so only regular listeners see this
                    // failure.
                    notifyStateChanged(
                        LibState.FAILURE,
                        LoadData(emptyList(), LoadError(errorCode, e.message))
                    )
                }.onSuccess {
                    notifyStateChanged(LibState.SUCCESS, LoadData(emptyList()))
                }

            }
            // Listeners are dropped after every run, so the next run only notifies the callbacks
            // it is given.
            callbacks.clear()
            advanceCallbacks.clear()
        }
    }
}
