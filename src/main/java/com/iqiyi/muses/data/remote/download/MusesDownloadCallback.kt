package com.iqiyi.muses.data.remote.download

import java.io.File

/**
 * Events of one MusesDownloader download of [File]s: progress in percent (0 to 100), then one of
 * complete, error or abort (the download was cancelled).
 */
interface MusesDownloadCallback {
    fun onAbort(file: File)

    fun onComplete(file: File)

    fun onDownloading(progress: Float)

    fun onError(file: File, exception: Throwable)
}

/**
 * For callers that want only some of the events: the others are dropped.
 */
abstract class SimpleMusesDownloadCallback : MusesDownloadCallback {
    override fun onAbort(file: File) = Unit

    override fun onComplete(file: File) = Unit

    override fun onDownloading(progress: Float) = Unit

    override fun onError(file: File, exception: Throwable) = Unit
}
