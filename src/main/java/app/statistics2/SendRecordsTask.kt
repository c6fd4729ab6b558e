package app.statistics2

import android.content.Context
import app.statistics.AnalyticsData

class SendRecordsTask(
    val context: Context,
    val records: ArrayList<Any>
): Runnable {
    override fun run() {
        try {
            AnalyticsData.instance.runBatch(records)
        } catch (e: Throwable) { }
        // The upload is attempted even if runBatch throws, because each step has its own catch.
        try {
            StatisticsUploader.uploadIfNetworkReady(context)
        } catch (e: Exception) {

        }
    }
}
