/*
 * Wraps CoroutineDownloader.download as File extensions: syncDownload and trySyncDownload block
 * the caller with runBlocking until the state flow completes, one reducing it to a Boolean and one
 * rethrowing a failure's error, while download returns the flow itself for callers to collect.
 */
package com.iqiyi.muses.data.remote.download

import java.io.File
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.runBlocking

private const val TAG = "CoroutineDownloader"

/**
 * 同步下载文件[url]到[this]，返回是否下载成功。
 */
fun File.syncDownload(
    url: String,
    options: CoroutineDownloader.Options = CoroutineDownloader.Options()
): Boolean = runBlocking {
    // Only the last success or failure state decides the result; progress states leave it
    // unchanged, and a flow ending with neither yields false.
    var result = false
    CoroutineDownloader.download(url, this@syncDownload, options).collect {
        when (it) {
            is CoroutineDownloader.DownloadState.OnFailure -> result = false
            is CoroutineDownloader.DownloadState.OnSuccess -> result = true
            else -> Unit
        }
    }
    result
}

/**
 * 同步下载文件[url]到[this]，下载失败时抛出对应的异常。
 */
fun File.trySyncDownload(
        url: String,
        options: CoroutineDownloader.Options = CoroutineDownloader.Options()
): Nothing? = runBlocking {
    CoroutineDownloader.download(url, this@trySyncDownload, options)
        .filterIsInstance<CoroutineDownloader.DownloadState.OnFailure>().singleOrNull()?.apply {
            throw error
        }
    null
}

/**
 * 下载文件[url]到[this]，返回下载状态的数据流。
 */
inline fun File.download(
    url: String,
    options: CoroutineDownloader.Options = CoroutineDownloader.Options()
) = CoroutineDownloader.download(url, this, options)
