/*
 * Creates a session id once and reuses it from shared preferences, storing its creation time
 * beside it.
 */
package app.statistics2

import android.content.Context
import app.device3.SecureRandomHolder
import statistics2.ReportConfig

object SessionHelper {
    private const val KEY_SESSION_ID = "session_id"
    private const val KEY_SESSION_TIME = "session_id_time"
    val uploadConfigs = listOf(
        ReportConfig(mBlackActivities = emptySet(), mUnTracked = emptySet(), mType = emptySet())
    )

    fun getSessionId(context: Context): String {
        val key = SpHelper.buildSpKey("", KEY_SESSION_ID)
        var existing = SpHelper.getSpString(context, key)
        // A new id is generated only when none is stored, and an empty stored string counts as
        // none.
        if (existing.isEmpty()) {
            val random = SecureRandomHolder.random
            // 12 random decimal digits, the first one non-zero
            var digits: Long = (random.nextInt(9) + 1).toLong()
            repeat(11) { digits = digits * 10 + random.nextInt(10) }
            val time = System.currentTimeMillis()
            // The id is (digits + time) in base 36 followed by digits in base 36. Digits range
            // from 100000000000 to 999999999999, so the sum fits easily in a Long.
            val encoded = (digits + time).toString(36)
            existing = encoded + digits.toString(36)
            SpHelper.putSpString(
                context,
                SpHelper.SP_FILE,
                SpHelper.buildSpKey("", KEY_SESSION_ID),
                existing
            )
            SpHelper.putSpString(
                context,
                SpHelper.SP_FILE,
                SpHelper.buildSpKey("", KEY_SESSION_TIME),
                time.toString()
            )
        }
        return existing
    }

    /**
     * Returns the creation time as millisecond text, or an empty string until getSessionId has
     * created an id.
     */
    fun getSessionIdTime(context: Context): String =
        SpHelper.getSpString(context, SpHelper.buildSpKey("", KEY_SESSION_TIME))
}
