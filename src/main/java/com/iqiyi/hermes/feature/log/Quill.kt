/*
 * Buffers timestamped log lines in a channel and appends them to files in the app's external
 * "Quill" directory, then uploads the files whose paths match a date filter when on Wi-Fi. init
 * sets the device id and then, on the IO scope, creates the LogFileManager and prunes old files;
 * it also starts a consumer that drains the channel into the current file after a delay. writeLog
 * only enqueues, so a line read while the manager is still null is not written. Uploads and
 * pruning run under the shared LOCK, and batchUpload reports every non-success result through
 * HttpActions.uploadLogError.
 */
package com.iqiyi.hermes.feature.log

import android.content.Context
import android.os.Message
import android.os.Process
import app.common.AccountUtils
import app.common.ImLogger
import app.common.MessageIdGenerator
import app.im.http2.HttpActions
import com.iqiyi.hcim.core.im.HCConfig
import com.iqiyi.hcim.core.im.HCSDK
import http.Ipv6HttpUtils
import java.io.File
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Quill {

    private val scope = CoroutineScope(Dispatchers.IO)

    private var logFileManager: LogFileManager? = null

    /**
     * Not-found, success and Wi-Fi-disconnected results each expose one shared instance, and
     * batchUpload recognises success by comparing references against that shared instance.
     */
    sealed class UploadResult2(
        val message: String
    ) {
        class FailureResult(message: String) : UploadResult2(message)
        class NotFoundResult(message: String) : UploadResult2(message) {
            companion object {
                val notFound = NotFoundResult("Log file not found")
            }
        }
        class SuccessResult(message: String) : UploadResult2(message) {
            companion object {
                val success = SuccessResult("Upload successful")
            }
        }
        class WifiDisconnectedResult(
            message: String
        ) : UploadResult2(message) {
            companion object {
                val wifiDisconnected = WifiDisconnectedResult("Wi-Fi disconnected")
            }
        }
    }

    /**
     * With capacity 300 and DROP_OLDEST, trySend never fails because the buffer is full; instead
     * the oldest pending line is dropped and handed to this handler, which logs it.
     */
    private val logChannel = Channel<String>(300, BufferOverflow.DROP_OLDEST) {
        ImLogger.warn("Quill", "writerChannel, overflow: $it", null)
    }

    private val dateFormat = SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    /**
     * Read lazily by the file-name lambda, so it must be set before the manager is created.
     */
    private var uniqueId = ""

    fun init(context: Context, initialWriteDelayTime: Long) {
        ImLogger.debugWithException(
            "Quill",
            "init, delay: $initialWriteDelayTime",
            null
        )
        uniqueId = HCConfig.deviceId ?: ""
        scope.launch {
            try {
                // getExternalFilesDir returns null when external storage is unavailable, and then
                // no manager is created and nothing is written.
                context.getExternalFilesDir("Quill")?.let {
                    if (logFileManager == null) {
                        if (!it.exists()) {
                            it.mkdirs()
                        }
                        // The name lambda ignores its argument and yields "hermes-" plus the
                        // device id; the header lambda yields a user, time and business block, or
                        // null when HCSDK.config is null and the !! throws.
                        logFileManager = LogFileManager(
                            it,
                            LogFileFilter(),
                            { _ ->
                                "hermes-${uniqueId}"
                            },
                            {
                                val userId = AccountUtils.getUid(context)
                                try {
                                    """
            |u: $userId
            |s: ${dateFormat.format(Date())}
            |b: ${HCSDK.config!!.business}
            |p: 2
            |
        """.trimMargin()
                                } catch (e: Throwable) {
                                    null
                                }
                            }
                        )
                        // Pruning runs only here, once, right after the manager is first created.
                        deleteExpiredLogs()
                    }
                }
            } catch (e: Throwable) {
                ImLogger.errorWithThrowable("Quill", "init", e)
            }
        }
        scope.launch {
            // During this delay up to 300 lines wait in the channel before older ones are dropped.
            delay(initialWriteDelayTime)
            for (message in logChannel) {
                logFileManager?.let {
                    // Locking on the manager instance keeps appends from this loop from
                    // interleaving with other code that locks the same manager.
                    synchronized(it) {
                        if (message.isNotEmpty()) {
                            LogFileManager.appendToFile(
                                it.getOrCreateCurrentFile(),
                                message
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so every Quill instance shares it, and uploads and pruning never
         * overlap even across instances.
         */
        private val LOCK = Any()
    }

    @Synchronized
    fun batchUpload(context: Context, dateFilter: String) {
        ImLogger.debugWithException("Quill", "QuillHelper batchUpload start", null)
        scope.launch {
            val result = synchronized(LOCK) {
                uploadLog(context, dateFilter)
            }
            // handle result
            if (result.isNullOrEmpty()) {
                // A null or empty result means no log files were listed at all.
                HttpActions.uploadLogError(
                    "batchUpload, date: $dateFilter, result is null or empty"
                )
                return@launch
            }
            // check upload result by date
            val uploadResult = result[dateFilter]
            // uploadLog keys a result by dateFilter only in the Wi-Fi and not-found cases;
            // otherwise the keys are file paths.
            uploadResult?.let {
                HttpActions.uploadLogError(
                    "batchUpload, date: $dateFilter, result: ${it.message}",
                )
                return@launch
            }
            // check each item in the result
            result.forEach {
                if (it.value != UploadResult2.SuccessResult.success) {
                    HttpActions.uploadLogError(
                        "batchUpload, log: ${it.key.trim()}, result: ${it.value.message}",
                    )
                }
            }
        }
    }

    private fun uploadLog(context: Context, dateFilter: String): Map<String, UploadResult2>? {
        // Any nonzero value from this call is treated as non-Wi-Fi and stops the upload before any
        // file is read.
        val networkState = MessageIdGenerator.e(context)
        if (networkState != 0) {
            ImLogger.debugWithException("Quill", "uploadLog, Non-Wifi network, skip upload", null)
            return mapOf(dateFilter to UploadResult2.WifiDisconnectedResult.wifiDisconnected)
        }
        val logFiles = logFileManager?.listLogFiles()
        if (logFiles.isNullOrEmpty()) {
            return null
        }
        // The sequence is lazy, so the uploads run one at a time, in listing order, only when the
        // iteration below pulls each item.
        val audit = logFiles.asSequence()
            .filter { it.path.contains(dateFilter) }
            .map {
                var response: Message? = null
                // A file that no longer exists keeps a null response and becomes a generic "Upload
                // failed" result.
                if (it.exists()) {
                    try {
                        val uploadResponse = Ipv6HttpUtils.doPostFile(it)
                        val splitArray = it.name.split("/")
                        if (uploadResponse.what == HttpURLConnection.HTTP_OK) {
                            ImLogger.debug(
                                "HCHttpActions",
                                "upload success, logFile: ${splitArray[splitArray.size - 1]}"
                            )
                        } else {
                            ImLogger.info(
                                "HCHttpActions",
                                "upload failed, logFile: ${splitArray[splitArray.size - 1]}"
                            )
                        }
                        response = uploadResponse
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                it to response
            }.map { (file: File, response: Message?) ->
                val uploadResult: UploadResult2 =
                    if (response?.what == HttpURLConnection.HTTP_OK) {
                        UploadResult2.SuccessResult.success
                    } else {
                        // For example, status 500 with obj "err" gives "[500]err", and a
                        // non-String obj gives "[500]null".
                        val msg = response?.let {
                            "[${it.what}]${it.obj as? String}"
                        }
                        UploadResult2.FailureResult(
                            msg ?: "Upload failed"
                        )
                    }
                file.path to uploadResult
            }
        val result = mutableMapOf<String, UploadResult2>()
        audit.iterator().forEach { uploadResult ->
            result[uploadResult.first] = uploadResult.second
        }
        // An empty map means no path matched the filter, so the not-found result is returned keyed
        // by the filter.
        return result.takeIf { it.isNotEmpty() } ?: mapOf(dateFilter to UploadResult2.NotFoundResult.notFound)
    }

    /**
     * Formats a line such as "24-05-01 10:00:00.123 1234-1240 Tag: text" plus a newline, and
     * enqueues it without blocking. A null content is printed as "null".
     */
    fun writeLog(tag: String, content: String?) {
        val message = "$tag: $content"
        val pid = Process.myPid()
        val tid = Process.myTid()
        val time = Date()
        val msg = "${dateFormat.format(time)} $pid-$tid $message\n"
        logChannel.trySend(msg)
    }

    /**
     * Runs under LOCK so that no file is deleted while an upload is reading the list.
     */
    private fun Quill.deleteExpiredLogs() {
        synchronized(LOCK) {
            val logFiles = logFileManager?.listLogFiles()
            if (logFiles.isNullOrEmpty()) {
                return
            }
            logFiles.forEach {
                // A file is deleted when its last-modified time is earlier than the cutoff, and
                // the cutoff is recomputed for each file.
                if (it.exists() && it.lastModified().let { lastModified ->
                        Date(lastModified)
                    }.before(
                        getOutLimitDate()
                    )
                ) {
                    it.delete()
                }
            }
        }
    }

    /**
     * The cutoff is seven calendar days before the current moment, in the default time zone.
     */
    private fun getOutLimitDate(): Date {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, -7)
        return cal.time
    }
}
