/*
 * Uploads cached statistics records grouped by target URL. uploadIfNetworkReady checks the
 * wifi-only setting, both permissions and an active network, then posts PostDataTask to the main
 * thread. That task lists the stored URLs and calls postBatch for each one, which reads records in
 * pages of 200 and sends each page as one request. Each query runs while holding the queue's lock.
 */
package app.statistics2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.SystemClock
import app.statistics.AnalyticsData
import app.statistics.StatsCacheDatabase
import statistics.SqlQueryHelper
import network3.HttpRequester
import statistics2.StatisticsInfo

object StatisticsUploader {
    val postDataTask = PostDataTask(AnalyticsData.INSTANCE)
    val enabled = true
    val sender = lazy { HttpRequester() }

    fun uploadIfNetworkReady(context: Context) {
        // This defaults to false, so an unreadable setting allows uploads on any network. A value
        // stored with the wrong type is also removed.
        var onlyWifi = false
        try {
            val prefs = context.getSharedPreferences("qy_statistics_configs", Context.MODE_PRIVATE)
            onlyWifi = prefs.getBoolean(SpHelper.SP_KEY_ONLY_WIFI, false)
        } catch (e: Exception) {
            SpHelper.clearCorruptedSpValue(e, context, "qy_statistics_configs", SpHelper.SP_KEY_ONLY_WIFI)
        }
        if (!enabled) return
        try {
            if (context.packageManager?.checkPermission(
                    Manifest.permission.INTERNET,
                    context.packageName
                ) != PackageManager.PERMISSION_GRANTED
            ) return
        } catch (e: Exception) {
            return
        }
        try {
            if (context.packageManager?.checkPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    context.packageName
                ) != PackageManager.PERMISSION_GRANTED
            ) return
        } catch (e: Exception) {
            return
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm != null) {
            val info = cm.activeNetworkInfo
            // With onlyWifi set, an active mobile-data connection posts nothing.
            if (info != null && info.isAvailable && (!onlyWifi || info.type == ConnectivityManager.TYPE_WIFI)) {
                MainThreadUtil.postOnMain(postDataTask)
            }
        }
    }

    fun postBatch(url: String, queue: StatsCacheDatabase) {
        // The offset is a record id, not a row count: each page starts one past the last id of the
        // previous page.
        var offset = 0
        while (true) {
            val rows = synchronized(queue) {
                SqlQueryHelper.query(
                    queue.selectRecordSql.value,
                    arrayOf(offset.toString(), url, 200.toString()),
                    queue.recordCallback
                )
            }
            if (rows.isEmpty()) return
            val lastId = rows[rows.size - 1].id
            val appendParams = rows.map { it.urlAppend }
            // One suffix serves the whole page: rows with "", "?a=1" and "&b=2" give a=1.
            val firstNonEmpty = appendParams.firstOrNull(String::isNotEmpty) ?: ""
            // drop the leading separator of the first non-empty URL suffix
            val trimmed = when {
                firstNonEmpty.isEmpty() -> ""
                firstNonEmpty.startsWith('?') -> firstNonEmpty.substring(1)
                firstNonEmpty.startsWith('&') -> firstNonEmpty.substring(1)
                else -> firstNonEmpty
            }
            // The body takes the form msg=[p1,p2,...], built from each row's params.
            val payload = rows.joinToString(",", "msg=[", "]", transform = StatisticsInfo::params)
            // For example, host/path with a=1 gives host/path?a=1, and a URL that already has ?
            // gets &a=1 added.
            val finalUrl = if (trimmed.isEmpty()) url else if (url.contains('?')) "$url&$trimmed" else "$url?$trimmed"
            val response = sender.value.create(finalUrl, payload)
            // insertRecord runs only on HTTP 200, and the loop goes on to the next page either
            // way.
            if (response.code == 200) queue.insertRecord(offset, lastId, url)
            // A page shorter than 200 means the last rows were read, so no further query is made.
            if (rows.size < 200) return
            offset = lastId + 1
        }
    }

    class PostDataTask(
        val queue: StatsCacheDatabase
    ) : Runnable {
        override fun run() {
            // Any exception ends the whole run silently and skips the URLs not yet handled.
            try {
                val start = SystemClock.elapsedRealtime()
                val urls = synchronized(queue) {
                    SqlQueryHelper.query(
                        queue.selectUrlsSql.value,
                        emptyArray<String>(),
                        queue.stringCallback
                    )
                }
                for (url in urls) {
                    StatisticsUploader.postBatch(url, queue)
                    queue.deleteRecord(url)
                }
                queue.clearAll()
                if (queue.isQueueEmpty()) {
                    queue.resetAll()
                }
                val delay = SystemClock.elapsedRealtime() - start
            } catch (e: Exception) {
            }
        }
    }
}
