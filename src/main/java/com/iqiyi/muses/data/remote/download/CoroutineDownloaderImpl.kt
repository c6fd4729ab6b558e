package com.iqiyi.muses.data.remote.download

import com.iqiyi.muses.utils.ext.unzipOrThrow
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Downloads a url into a file and reports it as a flow of [DownloadState]s: progress while the
 * bytes arrive, then one success or one failure. The bytes go to a ".tmp" file next to the target,
 * which replaces the target only once complete.
 */
object CoroutineDownloader {

    /** [autoUnzip]: unpack the downloaded zip into the directory that holds it. */
    data class Options(val autoUnzip: Boolean = false)

    sealed class DownloadState {
        /** [percent] is the share downloaded so far, 0 to 1. */
        class OnProgress(val percent: Float) : DownloadState()
        class OnSuccess(val file: File) : DownloadState()
        class OnFailure(val error: Throwable) : DownloadState()
    }

    fun download(url: String, file: File, options: Options = Options()): Flow<DownloadState> = channelFlow {
        val result = try {
            transfer(url, file) { send(DownloadState.OnProgress(it)) }
            if (options.autoUnzip) {
                file.unzipOrThrow(file.absoluteFile.parentFile.absolutePath)
            }
            DownloadState.OnSuccess(file)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DownloadState.OnFailure(e)
        }
        send(result)
    }.flowOn(Dispatchers.IO)

    private suspend fun transfer(url: String, file: File, onProgress: suspend (Float) -> Unit) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            val code = connection.responseCode
            if (code !in 200..299) {
                throw IOException("download $url failed, http code: $code")
            }
            val total = connection.contentLengthLong
            file.absoluteFile.parentFile?.mkdirs()
            val temp = File(file.absolutePath + ".tmp")
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8 * 1024)
                    var done = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) {
                            onProgress(done.toFloat() / total)
                        }
                    }
                }
            }
            if (file.exists() && !file.delete() || !temp.renameTo(file)) {
                temp.delete()
                throw IOException("download $url: can't move the data to $file")
            }
        } finally {
            connection.disconnect()
        }
    }
}
