/*
 * Builds a detail statistics record from ids, a duration and two extra strings, turns it into
 * request records and posts them to the main thread for sending. Nothing is sent when no base
 * value is returned, no records are built or building fails.
 */
package app.statistics2

import android.content.Context
import app.device3.UrlCodec

class StatisticsDetailTask(
    val context: Context,
    val aid: String,
    val tvId: String,
    val cid: String,
    val pid: String,
    val duration: Long,
    val extraValue: String,
    val extraInfo: String
): Runnable {
    override fun run() {
        val value = StatisticsUtil.getStatisticsValue(context, "4")
        if (value != null) {
            StatisticsUtil.setIds(value, aid, tvId, cid, pid)
            // The duration is turned into text and URL-encoded, like the two extra strings below.
            value.duration = UrlCodec.urlEncode(duration.toString())
            value.sid = UrlCodec.urlEncode(extraValue)
            value.sttime = UrlCodec.urlEncode(extraInfo)
            try {
                val detailRequests = StatisticsUtil.buildRequests(context, value)
                if (detailRequests.isNotEmpty()) {
                    MainThreadUtil.postOnMain(SendRecordsTask(context,detailRequests))
                    return
                }
            } catch (e: Exception) {}
        }
    }
}
