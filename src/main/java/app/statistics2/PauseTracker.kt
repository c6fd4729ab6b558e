/*
 * Records a pause timestamp in shared preferences through a runnable. The task takes the
 * application context and the time when it is built, and writes only when run, so it can be queued
 * and run later.
 */
package app.statistics2

import android.app.Activity
import android.content.Context
import app.device3.UrlCodec

object PauseTracker {
    val defaultInt: Int = 0
    private val separator = Regex(";")
    private val pauseMap: MutableMap<String, Long> = HashMap()
    private val tagSet = HashSet<String>()
    private val pageFilter = HashMap<String, Int>()

    class SaveLastPauseTask(context: Context, val pauseTime: Long) : Runnable {
        // Only the application context is kept, so a queued task does not hold on to an Activity.
        val appContext: Context = context.applicationContext
        init {
            var activityName = ""
            if ("".isEmpty() && context is Activity) {
                try {
                    activityName = context.javaClass.simpleName
                } catch (e: Exception) {
                }
                if (activityName.isNotEmpty()) {
                    val shortName = UrlCodec.dotPattern.split(activityName, 0)
                        .dropLastWhile { it.isEmpty() }
                        .lastOrNull()
                }
            }
        }
        override fun run() {
            val msg = appContext.getSharedPreferences("qy_statistics_time", 0)
            // An empty package name makes buildSpKey return the bare key, so the time is stored
            // under last_pause_time.
            val key = SpHelper.buildSpKey("", "last_pause_time")
            msg.edit().putLong(key, pauseTime).apply()
        }
    }
}
