/*
 * Fills ids and two URL-encoded extra strings on an event value, builds request records from it
 * and posts a send task to the main thread only when some records were built.
 */
package app.statistics2

import android.content.Context
import app.device3.UrlCodec

class StatisticsEventTask(
    val context: Context,
    val aid: String,
    val tvId: String,
    val cid: String,
    val pid: String,
    val extraValue: String,
    val extraInfo: String
) : Runnable {
    override fun run() {
        val value = StatisticsUtil.getStatisticsValue(context, "3")
        if (value != null) {
            StatisticsUtil.setIds(value, aid, tvId, cid, pid)
            value.sid = UrlCodec.urlEncode(extraValue)
            value.sttime = UrlCodec.urlEncode(extraInfo)
            try {
                val requests = StatisticsUtil.buildRequests(context, value)
                if (requests.isNotEmpty()) {
                    MainThreadUtil.postOnMain(SendRecordsTask(context, requests))
                }
            } catch (e: Exception) {}
        }
    }
}
