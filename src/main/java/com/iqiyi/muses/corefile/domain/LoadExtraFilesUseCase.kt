/*
 * Fetches resource lists for extra library and model files, downloads those files into the
 * baseline so and model folders, and lists the files already stored there. invoke only queues a
 * LoadExtraFilesTask on the executor, passing it this instance and the callback. Server query
 * failures surface as LoadException 10001 and download failures as 10002. Local files are keyed by
 * file name and paired with their md5.
 */
package com.iqiyi.muses.corefile.domain

import android.content.Context
import com.iqiyi.muses.corefile.LibFile
import com.iqiyi.muses.corefile.LoadCallback
import com.iqiyi.muses.corefile.data.entity.LibResource
import com.iqiyi.muses.corefile.data.entity.NetworkLibResource
import com.iqiyi.muses.corefile.data.entity.NetworkLibResourceResult
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester.ResourceType.ANALYSIS_MODEL
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester.ResourceType.SO_32
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester.ResourceType.SO_64
import com.iqiyi.muses.data.local.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.getBaselineBasicSoFilesDir
import com.iqiyi.muses.utils.debug
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.warn
import java.io.File
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.runBlocking

internal class LoadExtraFilesUseCase(
    private val executor: ExecutorService,
    requester: LibFileRequester
) : LoadDiffFileUseCase(executor, requester) {

    override fun fetchDiffInfo(
        fileJsonArray: String,
        resourceTypes: List<String>
    ): NetworkLibResourceResult {
        return try {
            // Any failure in the superclass query, including runtime errors, is logged and
            // rethrown as LoadException 10001 with the original error as its cause.
            super.fetchDiffInfo(fileJsonArray, resourceTypes)
        } catch (e: Throwable) {
            warn("LoadExtraFilesUseCase", "fetchDiffInfo", e)
            throw LoadException(10001, e.message.orEmpty(), e)
        }
    }

    fun downloadWithRetry(
        context: Context,
        list: List<NetworkLibResource>,
        dirEnum: LibResource.DirEnum
    ) {
        // There are up to three attempts, and each one restarts from the first resource. For
        // example, fail, fail, succeed returns normally, while three failures throw the last error
        // as code 10002.
        var retryCount = 3
        var hasError: LoadException? = null
        while (retryCount > 0) {
            try {
                list.forEach { libResource ->
                    val resourceType = libResource.resourceType
                    val resourceDir = resourceType?.let { getResourceDir(context, it, dirEnum) }

                    // A resource with no resourceType or no modelList is skipped without raising
                    // an error.
                    if (libResource.modelList != null && resourceDir != null) {
                        // Blocks this worker until every file of the resource is in.
                        runBlocking {
                            parallelDownload(
                                libResource.modelList,
                                resourceDir
                            )
                        }
                    }
                }
                return
            } catch (e: Throwable) {
                retryCount--
                hasError = LoadException(
                    10002,
                    e.message.orEmpty(),
                    e
                )
            }
        }
        if (hasError != null) {
            throw hasError
        }
    }

    fun getResourceDir(
        context: Context,
        resourceType: String,
        dirEnum: LibResource.DirEnum
    ): File {
        // SO_32 and SO_64 always go to the so folder and ANALYSIS_MODEL to the model folder. Any
        // other code, such as the high-level model, follows dirEnum.
        return when (resourceType) {
            SO_32, SO_64 -> getBaselineBasicSoFilesDir(context)

            ANALYSIS_MODEL -> getBaselineArModelFilesDir(context)

            else -> {
                when (dirEnum) {
                    LibResource.DirEnum.SO -> getBaselineBasicSoFilesDir(context)
                    LibResource.DirEnum.MODEL -> getBaselineArModelFilesDir(context)
                }
            }
        }
    }

    operator fun invoke(
        context: Context,
        resourceTypes: List<String>,
        dirEnum: LibResource.DirEnum,
        overwrite: Boolean,
        callback: LoadCallback
    ) {
        // Returns at once, because the work is queued on the executor rather than run on the
        // caller's thread.
        executor.execute(
            LoadExtraFilesTask(
                callback,
                context,
                overwrite,
                this,
                resourceTypes,
                dirEnum
            )
        )
    }

    fun listLocalFileInfos(file: File): Map<String, LibFileInfo> {
        // listFiles returns null when the folder is missing or is not a directory, and that case
        // yields an empty map.
        return file.listFiles()
            ?.associateBy(File::getName) {
                LibFileInfo(
                    it.md5(),
                    ""
                )
            } ?: emptyMap()
    }

    fun checkLocalFiles(context: Context): Map<String, LibFileInfo> {
        val localInfosFromSoFolder = listLocalFileInfos(
            getBaselineBasicSoFilesDir(context)
        )
        val localInfosFromModelFolder = listLocalFileInfos(
            getBaselineArModelFilesDir(context)
        )
        // With map addition, the model folder's entry replaces the so folder's when both hold a
        // file of the same name, so the logged count can be lower than the two folders' total.
        val validFiles = localInfosFromSoFolder + localInfosFromModelFolder
        debug("LoadExtraFilesUseCase", "checkLocalFile, ${validFiles.size} valid files")
        return validFiles
    }

    fun toLibFileList(result: NetworkLibResourceResult): List<LibFile> {
        // singleOrNull gives a list only when the result holds exactly one resource. Zero or
        // several resources, or a null modelList, produce an empty list.
        return result.resourceList.orEmpty().singleOrNull()
            ?.modelList
            ?.map {
                LibFile(
                    it.modelName,
                    it.md5
                )
            }
            .orEmpty()
    }
}
