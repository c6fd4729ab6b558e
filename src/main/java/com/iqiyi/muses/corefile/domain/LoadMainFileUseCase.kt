/*
 * Loads baseline so and model files. invoke hands the work to the shared executor as a
 * LoadMainFileRunnable, and the methods here serve that flow. Server resource lists become a
 * LibInfoBundle keyed by file name, and its JSON is kept in MusesBaseNote behind a lock so that
 * checkMd5 can later compare each recorded entry with the files on disk. Downloads send each
 * resource type to the so or model directory and retry the whole batch up to three times.
 * Listeners in callbacks and advanceCallbacks hear of state changes, and load outcomes are
 * appended to a stored JSON list for later sending.
 */
package com.iqiyi.muses.corefile.domain

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.corefile.LibState
import com.iqiyi.muses.corefile.LoadCallback
import com.iqiyi.muses.corefile.LoadData
import com.iqiyi.muses.corefile.MusesCoreFileManager
import com.iqiyi.muses.corefile.data.entity.LibResource.DirEnum
import com.iqiyi.muses.corefile.data.entity.NetworkLibModel
import com.iqiyi.muses.corefile.data.entity.NetworkLibResource
import com.iqiyi.muses.corefile.data.entity.NetworkLibResourceResult
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester
import com.iqiyi.muses.corefile.domain.LoadDiffFileUseCase.LibFileInfo
import com.iqiyi.muses.data.local.MusesBaseNote
import com.iqiyi.muses.data.local.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.getBaselineBasicSoFilesDir
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.utils.debug
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.warn
import com.iqiyi.muses.utils.ext.isMd5Same
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.runBlocking

private const val TAG = "LoadMainFileUseCase"

/**
 * Parses [json] into [T], logging and returning null on failure.
 */
private inline fun <reified T> fromJsonSafely(json: String?): T? = runCatching {
    // The anonymous TypeToken subclass captures the reified T together with its type arguments, so
    // Gson can build generic types such as maps of LibFileInfo.
    Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
}.onFailure {
    warn(TAG, "fromJsonSafely", it)
}.getOrNull()

class LoadMainFileUseCase(
    private val executor: ExecutorService,
    requester: LibFileRequester,
    val config: MusesCoreFileManager.LoadConfig
) : LoadDiffFileUseCase(executor, requester) {

    // Listeners notified in list order by notifyStateChanged.
    val callbacks = ArrayList<LoadCallback>()

    // Listeners notified in list order by notifyAdvanceStateChanged.
    val advanceCallbacks = ArrayList<LoadCallback>()

    private val gson = Gson()

    fun invoke(
        context: Context,
        justFetchDiff: Boolean,
        callback: LoadCallback?,
        advanceCallback: LoadCallback? = null
    ) {
        val task =
            LoadMainFileRunnable(callback, advanceCallback, this, context, justFetchDiff)
        executor.execute(task)
    }

    fun checkMd5(context: Context) {
        // If parsing fails or yields null, an empty bundle is used and nothing is checked.
        val bean = fromJsonSafely<LibInfoBundle>(getAllLibInfoJson()) ?: LibInfoBundle()
        val soDir = getBaselineBasicSoFilesDir(context)
        bean.soFiles?.forEach { (name, info) ->
            val file = soDir.resolve(name)
            // check throws IllegalStateException, so the first missing or mismatched file ends the
            // whole check; so files are checked before model files.
            check(file.exists()) {
                "checkMd5, $file is not exists"
            }
            check(file.isMd5Same(info.md5)) {
                "checkMd5, $file is corrupt, wrong md5 checksum"
            }
        }
        val modelDir = getBaselineArModelFilesDir(context)
        bean.modelFiles?.forEach { (name, info) ->
            val file = modelDir.resolve(name)
            check(file.exists()) {
                "checkMd5, $file is not exists"
            }
            check(file.isMd5Same(info.md5)) {
                "checkMd5, $file is corrupt, wrong md5 checksum"
            }
        }
    }

    @Throws(LoadDiffFileUseCase.LoadException::class)
    override fun fetchDiffInfo(
        fileJsonArray: String,
        resourceTypes: List<String>
    ): NetworkLibResourceResult {
        // Any failure from the parent, including a LoadException it throws itself, is rethrown as
        // a LoadException with code 10001 and the original as cause.
        val result = try {
            super.fetchDiffInfo(fileJsonArray, resourceTypes)
        } catch (t: Throwable) {
            throwLoadException(10001, cause = t)
        }
        return result
    }

    // The message defaults to the bracketed code, e.g. code 10001 gives "[10001]".
    internal fun throwLoadException(
        code: Int,
        message: String = "[$code]",
        cause: Throwable? = null
    ): Nothing = throw LoadDiffFileUseCase.LoadException(code, message, cause)

    /**
     * Lists the local so and model files with their current md5, keeping the
     * material version recorded in [bundle] when present.
     */
    internal fun checkLocalFile(context: Context, bundle: LibInfoBundle): Map<String, LibFileInfo> {
        debug(TAG, "checkLocalFile start")
        debug(
            TAG,
            "so dir: ${getBaselineBasicSoFilesDir(context).absolutePath}, exists: ${getBaselineBasicSoFilesDir(context).exists()}"
        )
        debug(
            TAG,
            "model dir: ${getBaselineArModelFilesDir(context).absolutePath}, exists: ${getBaselineArModelFilesDir(context).exists()}"
        )
        // listFiles returns null when the directory is missing, which gives an empty map. A known
        // entry is the bundle's own LibFileInfo object, so setting md5 here also changes the
        // bundle. Files not in the bundle get a fresh LibFileInfo whose only filled field is the
        // md5.
        val soFiles = getBaselineBasicSoFilesDir(context).listFiles()?.associate { file ->
            val name = file.name
            val info = bundle.soFiles?.get(name) ?: LibFileInfo("", "")
            info.md5 = file.md5()
            debug(TAG, "local so file: $name, size: ${file.length()}, md5: ${info.md5}")
            name to info
        } ?: emptyMap()
        val modelFiles = getBaselineArModelFilesDir(context).listFiles()?.associate { file ->
            val name = file.name
            val info = bundle.modelFiles?.get(name) ?: LibFileInfo("", "")
            info.md5 = file.md5()
            debug(TAG, "local model file: $name, size: ${file.length()}, md5: ${info.md5}")
            name to info
        } ?: emptyMap()
        // If a name appears in both directories, the model entry replaces the so entry.
        val allFiles = soFiles + modelFiles
        debug(
            TAG,
            "checkLocalFile completed, total files: ${allFiles.size}, so files: ${soFiles.size}, model files: ${modelFiles.size}"
        )
        return allFiles
    }

    // Both accessors lock this instance, so reads and writes through them do not interleave.
    @Synchronized
    internal fun setAllLibInfoJson(value: String) {
        MusesBaseNote.all_lib_info_json = value
    }

    @Synchronized
    internal fun getAllLibInfoJson(): String = MusesBaseNote.all_lib_info_json

    private fun List<NetworkLibModel>.toLibSoOrModelMap(): Map<String, LibFileInfo> =
        filter {
            it.modelName != null && it.md5 != null && it.materialVersion != null
        }.associate {
            it.modelName!! to LibFileInfo(it.md5!!, it.materialVersion!!)
        }

    internal fun buildLibFileBundle(resourceList: List<NetworkLibResource>) =
        LibInfoBundle().apply {
            // Each matching resource replaces the whole soFiles or modelFiles map rather than
            // merging into it. If SO_32 and SO_64 both appear, only the later one in the list
            // remains.
            resourceList.forEach { resource ->
                when (resource.resourceType) {
                    "SO_32", "SO_64" -> {
                        soFiles = resource.modelList?.toLibSoOrModelMap() ?: emptyMap()
                    }

                    "ANALYSIS_MODE" -> {
                        modelFiles = resource.modelList?.toLibSoOrModelMap() ?: emptyMap()
                    }

                    else -> {
                        // Types not listed in config.extraResource are ignored. For a listed type,
                        // the first matching entry's dir decides which map it fills.
                        config.extraResource.find {
                            it.type == resource.resourceType
                        }?.also {
                            when (it.dir) {
                                DirEnum.SO -> soFiles =
                                    resource.modelList?.toLibSoOrModelMap() ?: emptyMap()
                                DirEnum.MODEL -> modelFiles =
                                    resource.modelList?.toLibSoOrModelMap() ?: emptyMap()
                            }
                        }
                    }
                }
            }
        }

    @Throws(LoadDiffFileUseCase.LoadException::class)
    internal fun batchDownload(
        context: Context,
        resourceList: List<NetworkLibResource>
    ) {
        debug(TAG, "batchDownload start, resourceCount: ${resourceList.size}")

        // 记录需要下载的资源
        resourceList.forEach { resource ->
            debug(
                TAG,
                "resource to download: ${resource.resourceType}, modelCount: ${
                    resource.modelList?.size ?: 0
                }"
            )
        }

        // On success remainingRetries is forced to 0 to leave the loop. For example, fail, fail,
        // succeed ends with attemptCount 3 and no exception. Three failures throw a
        // LoadException(-1) carrying the last error.
        var lastException: LoadDiffFileUseCase.LoadException? = null
        var remainingRetries = 3
        var attemptCount = 0

        while (remainingRetries > 0) {
            try {
                attemptCount++
                debug(TAG, "batchDownload attempt: $attemptCount")

                // Every attempt walks the full list again, including resources finished in an
                // earlier attempt.
                resourceList.forEach { resource ->
                    val dir = resource.resourceType?.let { getResourceDir(context, it) }
                    val modelList = resource.modelList

                    debug(
                        TAG,
                        "processing resource: ${resource.resourceType}, dir: ${dir?.absolutePath}, modelCount: ${modelList?.size}"
                    )

                    if (modelList != null && dir != null) {
                        // runBlocking holds the executor thread until this resource's parallel
                        // download ends, so resources are handled one after another.
                        runBlocking { parallelDownload(modelList, dir) }
                    } else {
                        // A skipped resource does not count as a failure, so the attempt can still
                        // succeed.
                        warn(
                            TAG,
                            "skip resource: ${resource.resourceType}, modelList is null: ${resource.modelList == null}, dir is null: ${dir == null}"
                        )
                    }
                }

                debug(TAG, "batchDownload attempt $attemptCount success")
                lastException = null
                remainingRetries = 0
            } catch (e: Throwable) {
                lastException = LoadDiffFileUseCase.LoadException(-1, "", e)
                warn(
                    TAG,
                    "batchDownload attempt $attemptCount failed, remainingRetries: ${remainingRetries - 1}",
                    e
                )
                remainingRetries--
            }
        }

        lastException?.let {
            warn(TAG, "batchDownload final failure after $attemptCount attempts")
            throw it
        }

        debug(TAG, "batchDownload completed successfully")
    }

    // Returns null for a type with no config entry or no dir; batchDownload then skips that
    // resource.
    private fun getResourceDir(
        context: Context,
        resourceType: String
    ) = when (resourceType) {
        "SO_32" -> getBaselineBasicSoFilesDir(context)
        "SO_64" -> getBaselineBasicSoFilesDir(context)
        "ANALYSIS_MODE" -> getBaselineArModelFilesDir(context)
        else -> config.extraResource.find {
            it.type == resourceType
        }?.dir?.let {
            when (it) {
                DirEnum.SO -> getBaselineBasicSoFilesDir(context)
                DirEnum.MODEL -> getBaselineArModelFilesDir(context)
            }
        }
    }

    internal fun notifyAdvanceStateChanged(state: LibState, data: LoadData) {
        // The try wraps the whole loop, so an exception from one listener stops later listeners
        // from hearing this change.
        runCatching {
            advanceCallbacks.forEach { it.onStateChanged(state, data) }
        }.onFailure {
            warn(TAG, "notifyStateChanged", it)
        }
    }

    internal fun notifyStateChanged(state: LibState, data: LoadData) {
        runCatching {
            callbacks.forEach { it.onStateChanged(state, data) }
        }.onFailure {
            warn(TAG, "notifyStateChanged", it)
        }
    }

    internal fun appendDiyJson(
        isSuccess: Boolean,
        duration: Long,
        libFiles: List<String>,
        errorCode: String?,
        errorMessage: String?
    ) {
        // Read, append and write back the whole stored list. If any step fails, the stored value
        // stays as it was.
        runCatching {
            val list = readDiyJson()
            list.add(
                MusesStats.loadFileStats.buildDiyJson(
                    isSuccess, duration, libFiles, errorCode, errorMessage
                )
            )
            // Each element is a JSON string built by loadFileStats, so the stored value is a JSON
            // array of strings.
            MusesBaseNote.file_load_diy_json = gson.toJson(list)
        }.onFailure {
            warn(TAG, "appendDiyJson, failure", it)
        }
    }

    internal fun readDiyJson(): ArrayList<String> {
        val list = ArrayList<String>()
        runCatching {
            val json = MusesBaseNote.file_load_diy_json
            // An empty stored value gives an empty list. The parse finishes before addAll, so a
            // failed parse also returns an empty list.
            if (json.isNotEmpty()) {
                list.addAll(gson.fromJson(json, list.javaClass))
            }
        }.onFailure {
            warn(TAG, "readDiyJson, failure", it)
        }
        return list
    }

    internal class LibInfoBundle {

        /**
         * Serialized under the keys "so" and "model", the form kept in all_lib_info_json.
         */
        @SerializedName("so")
        var soFiles: Map<String, LibFileInfo>? = null

        @SerializedName("model")
        var modelFiles: Map<String, LibFileInfo>? = null

        fun mergeFrom(bean: LibInfoBundle) {
            // On a name clash the incoming bean's entry wins. A map that is null on this bundle
            // stays null, so nothing is merged into it.
            soFiles = soFiles?.let { it + (bean.soFiles ?: emptyMap()) }
            modelFiles = modelFiles?.let { it + (bean.modelFiles ?: emptyMap()) }
        }
    }
}
