package com.iqiyi.muses.data.remote.download

import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Callback-style downloads (the File.download helpers of MusesDownloader.kt): each call runs one
 * DownloadJob in the background and reports its states to the callback.
 */
object MusesDownloader {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A null [url] throws at once (the callers turn that into onError); a cancelled job reports
     * onAbort.
     */
    fun download(url: String?, file: File, autoUnzip: Boolean, callback: MusesDownloadCallback?) {
        val job = DownloadJob(checkNotNull(url) { "download url is null" }, file, autoUnzip, callback)
        scope.launch {
            try {
                job()
            } catch (e: CancellationException) {
                callback?.onAbort(file)
                throw e
            }
        }
    }
}
