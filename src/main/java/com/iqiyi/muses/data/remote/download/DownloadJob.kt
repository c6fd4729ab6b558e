/*
 * Holds one download request; invoking it suspends while the flow is collected, with autoUnzip
 * passed as Options and states forwarded through DownloadCollector.
 */
package com.iqiyi.muses.data.remote.download

import java.io.File

internal class DownloadJob(
        private val url: String,
        private val file: File,
        private val autoUnzip: Boolean,
        private val callback: MusesDownloadCallback?
) {
    suspend operator fun invoke() {
        CoroutineDownloader.download(url, file, CoroutineDownloader.Options(autoUnzip)).collect(DownloadCollector(callback, file))
    }
}
