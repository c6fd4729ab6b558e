/*
 * Offers File.download overloads that pass url, autoUnzip and a callback to
 * MusesDownloader.download. Callback overloads turn a throw during the call into onError, lambda
 * overloads hear only completion, and one deprecated overload adapts the callback to an
 * AsyncLauncher result. The appContext parameter is never used.
 */
package com.iqiyi.muses.data.remote.download

import android.content.Context
import com.iqiyi.muses.utils.AsyncLauncher
import java.io.File

/**
 * 下载文件[url]，下载完成后回调[MusesDownloadCallback.onComplete]。
 */
@Deprecated("不需要传入 appContext", ReplaceWith("download(url, autoUnzip, callback)", "com.iqiyi.muses.data.remote.download.MusesDownloader.download"))
fun File.download(appContext: Context, url: String?, autoUnzip: Boolean = false, callback: MusesDownloadCallback) {
    try {
        // A throw from this call reaches the caller through onError rather than propagating.
        MusesDownloader.download(url, this, autoUnzip, callback)
    } catch (e: Throwable) {
        callback.onError(this, e)
    }
}

@Deprecated("不需要传入 appContext", ReplaceWith("download(url, autoUnzip, complete)", "com.iqiyi.muses.data.remote.download.MusesDownloader.download"))
fun File.download(appContext: Context, url: String?, autoUnzip: Boolean = false, complete: (File) -> Unit) {
    // Only onComplete is overridden; other events are left to SimpleMusesDownloadCallback, so the
    // lambda is not told of failures.
    MusesDownloader.download(url, this, autoUnzip, object : SimpleMusesDownloadCallback() {
        override fun onComplete(file: File) {
            complete(file)
        }
    })
}


@Deprecated("同步下载使用 syncDownload() 或者 trySyncDownload() 方法，返回下载结果的 Boolean 类型", ReplaceWith("syncDownload(checkNotNull(url), Options(autoUnzip))", "com.iqiyi.muses.data.remote.download.CoroutineDownloader.syncDownload"))
fun File.download(url: String?, autoUnzip: Boolean = false): AsyncLauncher.AsyncResult<File> {
    // Completion resumes the AsyncResult with the file, while abort and error both resume it with
    // an exception.
    return AsyncLauncher.launch {
        MusesDownloader.download(url, this@download, autoUnzip, object : SimpleMusesDownloadCallback() {
            override fun onAbort(file: File) {
                // An abort becomes a RuntimeException failure of the result.
                it.resumeWithException(RuntimeException("abort!"))
            }

            override fun onComplete(file: File) {
                it.resume(file)
            }

            override fun onError(file: File, exception: Throwable) {
                it.resumeWithException(exception)
            }
        })
    }
}

/**
 * 下载文件[url]，下载完成后回调[MusesDownloadCallback.onComplete]。
 */
fun File.download(url: String?, autoUnzip: Boolean = false, callback: MusesDownloadCallback) {
    try {
        MusesDownloader.download(url, this, autoUnzip, callback)
    } catch (e: Throwable) {
        callback.onError(this, e)
    }
}

/**
 * Unlike the callback overload, exceptions from MusesDownloader.download are not caught here.
 */
fun File.download(url: String?, autoUnzip: Boolean = false, complete: (File) -> Unit) {
    MusesDownloader.download(url, this, autoUnzip, object : SimpleMusesDownloadCallback() {
        override fun onComplete(file: File) {
            complete(file)
        }
    })
}
