/*
 * Maps each download state of one file onto MusesDownloadCallback calls, so collecting a flow with
 * it reports completion, progress and errors to an optional callback.
 */
package com.iqiyi.muses.data.remote.download

import com.iqiyi.muses.data.remote.download.CoroutineDownloader.DownloadState
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadCollector(
        private val callback: MusesDownloadCallback?,
        private val file: File
) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        // Progress is multiplied by 100, so a percent of 0.42 is reported as 42.
        when (value) {
            is DownloadState.OnSuccess -> callback?.onComplete(file)
            is DownloadState.OnProgress -> callback?.onDownloading(value.percent * 100)
            is DownloadState.OnFailure -> callback?.onError(file, value.error)
        }
    }
}
