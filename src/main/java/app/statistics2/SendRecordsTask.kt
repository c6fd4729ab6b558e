/*
 * Hands a batch of records to the analytics store, then asks the uploader to send them; a failure
 * in the first step does not stop the second.
 */
package app.statistics2

import android.content.Context
import app.statistics.AnalyticsData
import statistics2.QyStatisticsInfo

class SendRecordsTask(
    val context: Context,
    val records: ArrayList<QyStatisticsInfo>
): Runnable {
    override fun run() {
        try {
            AnalyticsData.INSTANCE.runBatch(records)
        } catch (e: Throwable) { }
        try {
            StatisticsUploader.uploadIfNetworkReady(context)
        } catch (e: Exception) {

        }
    }
}
