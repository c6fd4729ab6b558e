/*
 * Serves remote diagnostic requests by collecting local data and reporting one ResultInfo per
 * session through TaskQueue, with code 0 for success and negative codes for errors. handleXlogPush
 * reads a day and name prefix from JSON and calls uploadXlogs. uploadXlogs lists the matching xlog
 * files, uploads each one through uploadFile and OkHttp, and waits on a latch until every upload
 * callback has reported. It then gzips and Base64-encodes a JSON map of the per-file results.
 * readLogFile returns the start of a plain log file in the same compressed form, and
 * handleScanPush only validates its payload. init must run first to store the context and register
 * ApmPushReceiver.
 */
package apm.monitor

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Base64
import androidx.core.content.ContextCompat
import app.common.Logger2
import app.download3.CtccLoginTraceLogger
import app.task2.TaskQueue
import com.velreren.xlog.QyXlogManager
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPOutputStream
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import report.stats.ResultInfo
import java.util.concurrent.TimeUnit

object OLDebugMonitor {
    /**
     * Only checked for null: while it is null, handleScanPush answers -2.
     */
    var scanListener: Any? = null
    /**
     * Only checked for null: while it is null, uploadXlogs answers -2 without listing any files.
     */
    var pushListener: CtccLoginTraceLogger? = null
    /**
     * Set at the start of init, so it stays true even if receiver registration then throws.
     */
    var initialized = false
    /**
     * Assigned in init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var pecReceiver: ApmPushReceiver
    lateinit var context: Context
    @JvmField
    var enabled = false

    /**
     * Returns null for empty input or on an IOException; otherwise gzips the UTF-8 bytes and
     * encodes them with Base64.DEFAULT, which inserts line breaks into long output.
     */
    @JvmStatic
    fun compressToBase64(str: String): String? {
        if (str.isEmpty()) {
            return null
        }
        val out = ByteArrayOutputStream()
        return try {
            val gzip = GZIPOutputStream(out)
            gzip.write(str.toByteArray())
            // The gzip stream must be closed before out is read, because closing writes the gzip
            // trailer that completes the archive.
            gzip.close()
            Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } finally {
            try {
                out.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A missing file reports -31 synchronously. Otherwise the file, the token and the file
     * extension are posted as a multipart form, and the result arrives later through
     * UploadResponseCallback, which is given the path as the session.
     */
    fun uploadFile(path: String, token: String, callback: UploadCallback) {
        val file = path.let { it1 -> File(it1) }
        if (!file.exists()) {
            callback.onUploadResult(path, "-31", "no such file：$path", "")
            return
        }

        // file_type is the text after the last dot, lowercased: "main.XLOG" gives "xlog". For a
        // name with no dot, lastIndexOf returns -1, so the start index is 0 and the whole name is
        // used.
        val params = HashMap<String, Any>().apply {
            set("access_token", token)
            set(
                "file_type",
                (File(file.toString()).name.substring(
                    File(file.toString()).name.lastIndexOf(".") + 1,
                    File(file.toString()).name.length
                )).lowercase(Locale.getDefault())
            )
            set("file", file)
        }

        try {
            val builder = OkHttpClient.Builder().build()//init OkHttpClient
            val requestBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // 设置参数
            for (key in params.keys) {
                val value = params[key]
                // The File entry becomes a file part named after the file, with no media type;
                // every other entry is sent as a plain string field.
                if (value !is File) {
                    requestBuilder.addFormDataPart(key, value.toString())
                } else {
                    value.let {
                        requestBuilder.addFormDataPart(
                            key,
                            it.name,
                            RequestBody.create(null, it)
                        )
                    }
                }
            }
            val request =
                Request.Builder().url("http://upload.example/common_upload")
                    .post(requestBuilder.build())
                    .build()
            // Derives a client with a 50-second write timeout for large log bodies; enqueue runs
            // the call asynchronously, so this method returns before the upload finishes.
            builder.newBuilder()
                .writeTimeout(50, TimeUnit.SECONDS)
                .build().newCall(request).enqueue(UploadResponseCallback(callback, path))
        } catch (e: Exception) {
            // Build or enqueue failures are only logged here, and the callback is not invoked for
            // them.
            Logger2.log(
                "OLDebugMonitor",
                String.format("APM upLoadFile exception %s", e)
            )
        }
    }

    /**
     * Blocks the calling thread on a latch until every file's upload callback has fired, then
     * enqueues a single ResultInfo for the session.
     */
    fun uploadXlogs(
        session: String,
        day: String,
        namePrefix: String,
        accessToken: String
    ) {
        if (pushListener != null) {
            val logList: List<String> =
                QyXlogManager.getLogList(day.toInt(), namePrefix)
            if (logList.isNullOrEmpty()) {
                val resultInfo = ResultInfo(session, "-1", "没有xlog文件", "")
                TaskQueue.enqueue(resultInfo)
                return
            }
            val count = logList.size
            val urlMapObj = JSONObject()
            // The latch starts at the file count and each callback counts it down once, so three
            // files need three callbacks before await returns.
            val countDownLatch = CountDownLatch(count)
            for (i in logList.indices) {
                val file = logList[i]
                Logger2.log("OLDebugMonitor", file)
                val uploadCallback = object : UploadCallback {
                    override fun onUploadResult(session: String, no: String, msg: String, fileUrl: String) {
                        try {
                            val fileInfo = JSONObject()
                            fileInfo.putOpt("no", no)
                            fileInfo.putOpt("message", msg)
                            fileInfo.putOpt("fileurl", fileUrl)
                            // uploadFile passes the file path as session, so each file gets its
                            // own entry keyed by its path.
                            urlMapObj.putOpt(session, fileInfo)
                        } catch (ignore: JSONException) {
                        }
                        // Counted down even when building the entry failed, so a JSON error cannot
                        // keep await waiting.
                        countDownLatch.countDown()
                    }
                }
                uploadFile(file, accessToken, uploadCallback)
            }

            var resultInfo: ResultInfo
            try {
                countDownLatch.await()
                // On success, ext carries the compressed JSON map; if the wait is interrupted, -2
                // is reported with the exception text instead.
                val ext = compressToBase64(urlMapObj.toString())
                resultInfo = ResultInfo(session, "0", "", ext)
            } catch (e: InterruptedException) {
                resultInfo = ResultInfo(session, "-2", e.toString(), "")
            }
            val finalResultInfo = resultInfo
            TaskQueue.enqueue(finalResultInfo)
        } else {
            val resultInfo = ResultInfo(session, "-2", "no listener", "")
            TaskQueue.enqueue(resultInfo)
        }
    }

    /**
     * Expects JSON with the string fields day and namePrefix; malformed JSON or a missing field
     * reports -1 instead of throwing.
     */
    fun handleXlogPush(session: String, pushInfo: String, accessToken: String) {

        try {
            val jsonObject = JSONObject(pushInfo)
            val day = jsonObject.getString("day")
            val namePrefix = jsonObject.getString("namePrefix")
            uploadXlogs(session, day, namePrefix, accessToken)
        } catch (e: JSONException) {
            Logger2.log("OLDebugMonitor", "APM handle invalid xlog info $pushInfo")
            val resultInfo = ResultInfo(session, "-1", "invalid xlog info", "")
            TaskQueue.enqueue(resultInfo)
        }
    }

    /**
     * Keeps up to 5000 non-empty lines, each followed by a newline, and reports them compressed as
     * ext. Blank lines are skipped and do not count toward the limit.
     */
    fun readLogFile(session: String, file: String) {
        var result = ""
        val sb = StringBuilder("")
        var fis: InputStreamReader? = null
        var br: BufferedReader? = null
        val lineCountLimit = 5000
        var line = 0
        var ext: String? = null
        try {
            val logf = File(file)
            if (logf.isFile && logf.exists()) {
                fis = InputStreamReader(logf.inputStream())
                br = BufferedReader(fis)
                var str: String?
                while (br.readLine().also { str = it } != null && line < lineCountLimit) {
                    if ("" != str) {
                        sb.append(str).append("\n")
                        ++line
                    }
                }
                ext = compressToBase64(sb.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (fis != null) {
                try {
                    fis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            if (br != null) {
                try {
                    br.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // ext is null when the path is not a file, when reading fails, or when no non-empty line
        // was found; each of these cases reports -11 with the not-found message. On success the
        // message stays empty.
        val code: String = if (ext != null) {
            "0"
        } else {
            result = "没有该文件：$file"
            "-11"
        }

        val resultInfo = ResultInfo(session, code, result, ext)
        TaskQueue.enqueue(resultInfo)

    }

    fun handleScanPush(session: String, pushInfo: String) {
        // Only checks that pushInfo parses as JSON. The parsed object is discarded and
        // scanListener is never called, so the result records validity alone.
        val resultInfo: ResultInfo = if (scanListener != null) {
            try {
                JSONObject(pushInfo)
                ResultInfo(session, "0", "", "have notify scan listener")
            } catch (e: JSONException) {
                Logger2.log("OLDebugMonitor", "APM handle invalid StorageScan pushInfo $pushInfo")
                ResultInfo(session, "-1", e.toString(), "")
            }
        } else {
            ResultInfo(session, "-2", "no listener", "")
        }

        TaskQueue.enqueue(resultInfo)

    }

    /**
     * 初始化方法
     */
    fun init(context: Context) {
        initialized = true
        this.context = context
        // Any registration failure is swallowed, which leaves the receiver unregistered.
        try {
            pecReceiver = ApmPushReceiver()
            val pushfilter = IntentFilter()
            pushfilter.addAction("com.velreren.video.pec_message")
            // From API 33, a receiver registered at runtime must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.registerReceiver(
                    this.context,
                    pecReceiver,
                    pushfilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            } else {
                this.context.registerReceiver(pecReceiver, pushfilter)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * In uploadFile's calls, session is the uploaded file's path and no is a result code such as
     * -31; fileUrl is empty when the file is missing.
     */
    interface UploadCallback {
        fun onUploadResult(session: String, no: String, msg: String, fileUrl: String)
    }
}
