package base

import com.iqiyi.muses.statistics.MusesStats

/**
 * One kind of statistics record: subclasses turn their record into post parameters, which go to
 * baseUrl through the shared MusesStats sender.
 */
abstract class BaseStats<T>(val stats: MusesStats) {
    open val baseUrl: String = ""

    /** Posts data's parameters to baseUrl, after delay ms when one is given; null values are left out. */
    open fun send(data: T, delay: Long? = null) {
        val params = LinkedHashMap<String, String>()
        for ((key, value) in data.toParamsMap()) {
            if (value != null) {
                params[key] = value
            }
        }
        stats.send(params, delay ?: 0L, baseUrl)
    }

    abstract fun T.toParamsMap(): Map<String, String?>
}
