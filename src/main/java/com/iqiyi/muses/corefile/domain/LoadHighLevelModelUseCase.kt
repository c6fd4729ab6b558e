/*
 * Decides which high-level model archives to download, fetches and unpacks them, and records where
 * their files live. fetchNewVersion compares the models the server offers against those in the
 * list stored in MusesBasePreferences. It fills pendingDownloads with models whose md5 is new, and
 * saves the server list only when there is something new. invoke then works on a background
 * thread: it checks the stored models, downloads and unzips each pending archive into a directory
 * named by its md5, and writes each model's file paths back into the stored list. The stored
 * preference string and pendingDownloads are the state these steps share.
 */
package com.iqiyi.muses.corefile.domain

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.corefile.data.entity.NetworkLibModel
import com.iqiyi.muses.corefile.data.entity.NetworkLibResource
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.local.getBaselineArFilesDir
import com.iqiyi.muses.data.local.getBaselineHighLevelModelFilesDir
import com.iqiyi.muses.data.remote.download.trySyncDownload
import com.iqiyi.muses.utils.debug
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.unzipOrThrow
import java.io.File
import kotlin.concurrent.thread
import org.velreren.context.QyContext

class LoadHighLevelModelUseCase(private val requester: LibFileRequester) {

    /**
     * Filled by fetchNewVersion and emptied by invoke or clearPendingDownloads.
     */
    internal val pendingDownloads = ArrayList<NetworkLibModel>()

    /**
     * Volatile so other threads see the value the worker thread in invoke sets and resets.
     */
    @Volatile
    var isFetching = false
        internal set
    /**
     * Taken from the server's nextInterval, or 0 when that is absent; a failed fetch leaves the
     * last value.
     */
    var nextFetchInterval = 0L
        private set

    /**
     * fetch data from server
     *
     * @return true if new version is available.
     *          false if no new version.
     *          null if failed to fetch.
     */
    suspend fun fetchNewVersion(): Boolean? {
        try {
            val response = requester.searchHighLevelModel()
            // A response without data counts as no update, and the pending list and interval stay
            // as they were.
            val resource = response.data ?: return false

            nextFetchInterval = resource.nextInterval ?: 0L

            val resourceList = resource.resourceList
            debug("LoadHighLevelModelUseCase", "fetchNewVersion: ${resourceList?.joinToString { it.id.toString() }}")

            // Cleared first so that the list holds only models found by this fetch.
            pendingDownloads.clear()

            // Built from the previously stored list before it is overwritten below; as a lazy
            // sequence it is evaluated again on every contains check.
            val localIds = MusesBasePreferences.high_level_model_info.let {
                Gson().fromJson<List<NetworkLibResource>?>(it, object : TypeToken<List<NetworkLibResource>>() {}.type)
            }.orEmpty()
                .asSequence()
                .filter(NetworkLibResource::isHighLevelModelResource)
                .flatMap(NetworkLibResource::modelsOf)
                .filter(NetworkLibModel::hasValidMd5)
                .map(NetworkLibModel::md5Of)

            // Example: stored md5s are a and b, and the server offers a and c, so only c becomes
            // pending.
            resourceList
                .orEmpty()
                .asSequence()
                .filter(NetworkLibResource::isHighLevelModelResource)
                .flatMap(NetworkLibResource::modelsOf)
                .filter(NetworkLibModel::hasValidMd5)
                .filterNot { localIds.contains(it.md5Of()) }
                .forEach { pendingDownloads.add(it) }

            val hasUpdate = pendingDownloads.isNotEmpty()

            if (hasUpdate) {
                // The whole server list is stored, including models already present, so the next
                // fetch compares against it.
                MusesBasePreferences.high_level_model_info = resourceList?.let { Gson().toJson(it) }.orEmpty()
            }

            return hasUpdate
        } catch (e: Throwable) {
            // Any failure, including network or JSON errors, is reported as null rather than
            // false.
            return null
        }
    }

    operator fun invoke() {
        // Returns at once; an exception ends only this worker thread, wrapped in a
        // RuntimeException.
        thread {
            try {
                isFetching = true
                val context = QyContext.getAppContext()

                // Throws when no model list is stored, so invoke depends on an earlier fetch
                // having saved one.
                checkModelsReady(context)

                // download new version of models
                downloadModels(context, pendingDownloads)

                // Runs after unzipping so that the paths come from the freshly extracted
                // config.json files.
                updateModelPaths(context)

                pendingDownloads.clear()
            } catch (e: Throwable) {
                throw RuntimeException("build model-> failed!", e)
            } finally {
                isFetching = false
            }
        }
    }

    /**
     * Deletes each pending model's downloaded archive, named by its md5, and then forgets the
     * pending models.
     */
    fun clearPendingDownloads(context: Context) {
        val srcDir = context.getBaselineArFilesDir()
        pendingDownloads.forEach {
            srcDir.childOrNull(it.md5 + ".zip")?.deleteOnExist()
        }
        pendingDownloads.clear()
    }

    /**
     * Shape of a model's config.json; the no-argument constructors give Gson defaults to build
     * from.
     */
    data class ModelConfig(
        @SerializedName("files")
        val fileConfigs: List<FileConfig>
    ) {
        constructor() : this(listOf())
    }

    data class FileConfig(
        @SerializedName("name")
        val name: String,
        @SerializedName("md5")
        val md5: String
    ) {
        constructor() : this("", "")
    }

    companion object {
        /**
         * 检查当前使用的模型文件是否都已就绪（存在且 md5 一致）
         */
        internal fun checkModelsReady(context: Context) {
            val destDir = context.getBaselineHighLevelModelFilesDir()
            val currentResources = MusesBasePreferences.high_level_model_info.let {
                Gson().fromJson<List<NetworkLibResource>?>(it, object : TypeToken<List<NetworkLibResource>>() {}.type)
            } ?: throw IllegalStateException("high level model info is null")
            // Only resources of type high_level_model that have a model list are taken into
            // account.
            val currentModels = currentResources
                .filter { it.resourceType == "high_level_model" && it.modelList != null }
                .flatMap { it.modelList.orEmpty() }

            // A model passes when its md5 names a directory inside destDir that holds config.json
            // and every listed file exists with the listed md5. Any read or parse error counts as
            // not passing.
            val readyModels = currentModels.filter {
                val modelPath = destDir.childOrNull(it.md5 ?: "") ?: return@filter false

                val modelId = it.md5
                if (modelId.isNullOrBlank()) {
                    return@filter false
                }

                val configFile = modelPath.resolve("config.json")
                if (!modelPath.isDirectory || !configFile.exists()) {
                    return@filter false
                }

                return@filter runCatching {
                    val config: ModelConfig = Gson().fromJson(configFile.readText(), object : TypeToken<ModelConfig>() {}.type)
                    config.fileConfigs.all {
                        return@all modelPath.resolve(it.name).exists() && modelPath.resolve(it.name).md5() == it.md5
                    }
                }.getOrElse { false }
            }

            if (readyModels.isNotEmpty()) {
                throw IllegalStateException("model file is not ready")
            }
        }

        /**
         * 下载模型到本地存储并解压
         */
        internal fun downloadModels(context: Context, downloadModels: ArrayList<NetworkLibModel>) {
            // The first failing model stops the loop; archives already unpacked by then stay in
            // place.
            try {
                val srcDir = context.getBaselineArFilesDir()
                val destDir = context.getBaselineHighLevelModelFilesDir()
                downloadModels.forEach {
                    // An md5 that would resolve outside srcDir, such as one containing a path
                    // separator, is rejected here.
                    val file = srcDir.childOrNull(it.md5 + ".zip")
                        ?: throw IllegalStateException("invalid model md5: ${it.md5}")
                    // A stale archive is removed first so the download writes a fresh file.
                    file.deleteOnExist()
                    file.trySyncDownload(it.modelUrl ?: throw IllegalStateException("url is null"))

                    val targetDir = destDir.childOrNull(it.md5.orEmpty())
                        ?: throw IllegalStateException("invalid model md5: ${it.md5}")
                    val pathTarget = targetDir.absolutePath
                    debug("LoadHighLevelModelUseCase", "pendantModelPath: $pathTarget, file: ${file.canonicalPath}")
                    file.unzipOrThrow(pathTarget)
                }
            } catch (e: Throwable) {
                throw RuntimeException("download HLM failed", e)
            }
        }

        internal fun updateModelPaths(context: Context) {
            val destDir = context.getBaselineHighLevelModelFilesDir()
            val currentResources = MusesBasePreferences.high_level_model_info.let {
                Gson().fromJson<List<NetworkLibResource>?>(it, object : TypeToken<List<NetworkLibResource>>() {}.type)
            }
            // Each model's modelPath becomes the absolute paths of the files listed in its
            // config.json, or null when the directory or config is missing or unreadable.
            currentResources?.forEach { resource ->
                resource.modelList?.forEach { model ->
                    val modelDir = destDir.childOrNull(model.md5 ?: "")
                    val configFile = modelDir?.resolve("config.json")
                    val todoFiles = if (modelDir == null || configFile == null || !modelDir.isDirectory || !configFile.exists()) null else runCatching {
                        val config: ModelConfig = Gson().fromJson(configFile.readText(), object : TypeToken<ModelConfig>() {}.type)
                        config.fileConfigs.map { modelDir.resolve(it.name).absolutePath }.toList()
                    }.getOrNull()

                    model.modelPath = todoFiles
                }
            }

            // persist the updated model paths
            MusesBasePreferences.high_level_model_info = Gson().toJson(currentResources)
        }
    }
}

/**
 * Returns the child only when its canonical parent is exactly this directory, so a name like ../x
 * gives null.
 */
private fun File.childOrNull(name: String): File? {
    val child = resolve(name)
    val base = canonicalFile
    return child.takeIf { it.canonicalFile.parentFile == base }
}

private fun NetworkLibResource.modelsOf(): Sequence<NetworkLibModel> {
    return modelList.orEmpty().asSequence()
}

private fun NetworkLibModel.hasValidMd5(): Boolean {
    // Null or whitespace-only md5s are excluded from both sides of the comparison.
    return !md5.isNullOrBlank()
}

/**
 * Empty for a null md5; callers filter those out first.
 */
private fun NetworkLibModel.md5Of(): String {
    return md5.orEmpty()
}

private fun NetworkLibResource.isHighLevelModelResource(): Boolean {
    return resourceType == "high_level_model" && modelList != null
}
