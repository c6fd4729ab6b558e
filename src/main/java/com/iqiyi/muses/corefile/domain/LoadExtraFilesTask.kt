/*
 * Runs one extra-file load on the thread that executes it. It copies the analysis licence, fetches
 * diff info for the requested resource types, downloads the listed resources into the chosen
 * directory, and turns the diff info into a lib file list. The callback is told exactly once:
 * SUCCESS with the list, or FAILURE with an error and an empty list.
 */
package com.iqiyi.muses.corefile.domain

import android.content.Context
import com.iqiyi.muses.corefile.LibState
import com.iqiyi.muses.corefile.LoadCallback
import com.iqiyi.muses.corefile.LoadData
import com.iqiyi.muses.corefile.LoadError
import com.iqiyi.muses.corefile.data.entity.LibResource
import com.iqiyi.muses.corefile.utils.copyAnalysisLicence
import com.iqiyi.muses.utils.warn

private const val TAG = "LoadExtraFilesUseCase"

internal class LoadExtraFilesTask(
    private val callback: LoadCallback,
    private val context: Context,
    private val skipDiffLoad: Boolean,
    private val useCase: LoadExtraFilesUseCase,
    private val resourceTypes: List<String>,
    private val dirEnum: LibResource.DirEnum,
) : Runnable {

    override fun run() {
        runCatching {
            context.copyAnalysisLicence()

            val diffInfoJson = if (skipDiffLoad) {
                ""
            } else {
                // Local files are inspected only when skipDiffLoad is false.
                val localInfo = useCase.checkLocalFiles(context)
                with(LoadDiffFileUseCase) { localInfo.toJson() }
            }
            val diffInfo = useCase.fetchDiffInfo(diffInfoJson, resourceTypes)

            // A missing resource list stops the run before any download and is reported through
            // onFailure.
            val resourceList =
                diffInfo.resourceList ?: throw IllegalStateException("diffInfo is null")
            useCase.downloadWithRetry(context, resourceList, dirEnum)

            useCase.toLibFileList(diffInfo)
        }.onSuccess {
            callback.onStateChanged(LibState.SUCCESS, LoadData(libFileList = it))
        }.onFailure { t ->
            warn(
                TAG,
                "load, resourceType: ${resourceTypes.joinToString()}",
                t
            )
            // A LoadException keeps its own code. Any other exception, including the missing list,
            // gets code 10006 and its message, or an empty one.
            val loadError = if (t is LoadDiffFileUseCase.LoadException)
                LoadError(code = t.code, message = t.message)
            else
                LoadError(code = 10006, message = t.message ?: "")
            callback.onStateChanged(
                LibState.FAILURE,
                LoadData(
                    loadError = loadError,
                    libFileList = emptyList()
                )
            )
        }
    }
}
