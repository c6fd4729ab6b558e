/*
 * Writes a debug log line under the "muses-stats" tag, only while MusesConfig is enabled.
 */
package muses

import android.util.Log

object StatsLog {

    fun log(tag: String, log: String) {
        if (!MusesConfig.enabled) {
            return
        }
        val msg = "$tag $log"
        Log.d("muses-stats", msg)
    }
}
