/*
 * Checks a remote service for library model files that differ from the local ones, then downloads
 * the listed files into a directory. `toJson` turns a name-to-info map into the JSON array string
 * that `fetchDiffInfo` sends to the requester. `fetchDiffInfo` blocks the caller until the search
 * returns, and it throws when there is no data. `parallelDownload` runs one coroutine per model on
 * a dispatcher backed by the injected executor. Each coroutine checks that its target stays inside
 * the directory and verifies the md5 of the downloaded file.
 */
package com.iqiyi.muses.corefile.domain

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.corefile.data.entity.NetworkLibModel
import com.iqiyi.muses.corefile.data.entity.NetworkLibResourceResult
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester
import com.iqiyi.muses.data.remote.download.CoroutineDownloader
import com.iqiyi.muses.utils.debug
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.warn
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.isMd5Same
import java.io.File
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

open class LoadDiffFileUseCase(private val executor: ExecutorService, private val requester: LibFileRequester) {
    private val downloader = CoroutineDownloader
    /**
     * Lazy, so the executor is wrapped as a dispatcher only when the first download starts, and
     * then reused.
     */
    private val downloadDispatcher by lazy { executor.asCoroutineDispatcher() }

    class LibFileInfo(@SerializedName("md5") var md5: String, @SerializedName("ver") val version: String)

    companion object {

        private const val TAG = "LoadDiffFileUseCase"

        @JvmStatic
        fun Map<String, LibFileInfo>.toJson(): String {
            return map {
                val name = it.key
                val md5 = it.value.md5
                val ver = it.value.version
                "{\"model_name\":\"$name\",\"md5\":\"$md5\",\"material_version\":\"$ver\"}"
            }.joinToString(",", "[", "]")
        }

    }

    open fun fetchDiffInfo(
            fileJsonArray: String,
            resourceTypes: List<String>
    ): NetworkLibResourceResult {
        // For `toJson` output this equals the number of entries, but any '{' inside a value adds
        // to the count. The count is only logged.
        val fileInfoCount =
            fileJsonArray.count { it == '{' } // 估算文件数量，实际为JSON对象数量
        debug(TAG, "fetchDiffInfo start, resourceTypes: $resourceTypes, fileInfoCount: $fileInfoCount")
        
        // Fails before any network call, so an empty type list never reaches the requester.
        if (resourceTypes.isEmpty()) {
            throw IllegalStateException("resourceTypes is empty, nothing to fetch.")
        }
        // runBlocking blocks the calling thread until the suspend search call finishes.
        return runBlocking {
            val startTime = System.currentTimeMillis()
            
            try {
                val response = requester.search(resourceTypes, fileJsonArray)
                val costTime = System.currentTimeMillis() - startTime
                
                debug(TAG, "fetchDiffInfo success, cost: ${costTime}ms, hasData: ${response.data != null}")
                
                // Add detailed response data logging
                response.data?.let { data ->
                    val resourceCount =
                        data.resourceList?.size ?: 0
                    val nextInterval = data.nextInterval
                    debug(
                        TAG,
                        "fetchDiffInfo response, resourceCount: $resourceCount, nextInterval: $nextInterval"
                    )
                    
                    data.resourceList?.forEach { resource ->
                        val modelCount =
                            resource.modelList?.size ?: 0
                        debug(
                            TAG,
                            "resource: ${resource.resourceType}, modelCount: $modelCount"
                        )
                    }
                }

                // A missing resource list is only logged here. The data object is still returned
                // if it is non-null.
                if (response.data?.resourceList == null) {
                    warn(TAG, "fetchDiffInfo response data is null, response: $response")
                }

                // A null data object throws here, and the catch below logs it with the elapsed
                // time.
                response.data ?: throw IllegalStateException("syncFetch, response data is null.")
            } catch (e: Exception) {
                val costTime = System.currentTimeMillis() - startTime
                warn(TAG, "fetchDiffInfo failed, cost: ${costTime}ms, error: ${e.javaClass.simpleName}: ${e.message}", e)
                // Rethrows the same exception, so callers see its original type.
                throw e
            }
        }
    }


    private suspend fun syncDownload(
        dir: File,
        model: NetworkLibModel
    ) {
        // A model with a null or blank url, name or md5 is skipped silently, with no error and no
        // download.
        val modelUrl =
            model.modelUrl ?: return
        if (modelUrl.isBlank()) {
            return
        }
        val file =
            model.modelName ?: return
        if (file.isBlank()) {
            return
        }
        val md5 =
            model.md5 ?: return
        if (md5.isBlank()) {
            return
        }
        
        debug(TAG, "syncDownload start, file: $file, url: $modelUrl, expectedMd5: $md5")
        
        val target = dir.resolve(file)
        // The name comes from the server and may contain "..". The canonical-path check rejects
        // any target that resolves outside dir.
        if (!target.isInsideDir(dir)) {
            throw IllegalStateException("download, $file is outside of ${dir.absolutePath}")
        }
        target.deleteOnExist()
        val startTime = System.currentTimeMillis()
        
        try {
            debug(TAG, "download dir: ${dir.absolutePath}, exists: ${dir.exists()}, canWrite: ${dir.canWrite()}")
            // collect() drains the download flow, so the code below runs only after collection
            // finishes.
            downloader.download(modelUrl, target).collect()
            val costTime = System.currentTimeMillis() - startTime
            
            debug(TAG, "download completed, file: $file, size: ${target.length()}, cost: ${costTime}ms")
            
            if (!target.exists()) {
                throw IllegalStateException("download, $target is not exists")
            }
            // Computed only for the log lines. The pass or fail decision comes from isMd5Same.
            val actualMd5 = target.md5()
            debug(TAG, "md5 check, file: $file, expected: $md5, actual: $actualMd5")
            if (!target.isMd5Same(md5)) {
                throw IllegalStateException("download, $target is corrupt, wrong md5 checksum, expected: $md5, actual: $actualMd5")
            }
            debug(TAG, "syncDownload success, file: $file")
        } catch (e: Exception) {
            val costTime = System.currentTimeMillis() - startTime
            warn(TAG, "syncDownload failed, file: $file, cost: ${costTime}ms, error: ${e.javaClass.simpleName}: ${e.message}", e)
            // A file that fails the check is not removed here. Only its status is logged before
            // the exception is rethrown.
            debug(TAG, "download failed file status, exists: ${target.exists()}, size: ${if (target.exists()) target.length() else -1L}")
            throw e
        }
    }

    private fun File.isInsideDir(dir: File): Boolean {
        val basePath = dir.canonicalPath
        // The trailing separator blocks sibling prefixes. For dir /data/lib, the target
        // /data/lib2/x passes startsWith("/data/lib") but fails "/data/lib/". A target equal to
        // dir itself also fails.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return canonicalPath.startsWith(prefix)
    }

    internal suspend fun parallelDownload(
        data: List<NetworkLibModel>,
        dir: File
    ) = coroutineScope {
        // Starts every download at once and waits for all of them. Inside coroutineScope, the
        // first child to fail cancels the others and its exception is rethrown.
        data.map { launch(downloadDispatcher) { syncDownload(dir, it) } }.joinAll()
    }


    /**
     * Pairs an integer code with a message and an optional cause.
     */
    class LoadException(val code: Int, msg: String, cause: Throwable?) :
        RuntimeException(msg, cause)
}
