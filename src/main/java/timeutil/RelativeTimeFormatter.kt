package timeutil

import com.velreren.baselib.utils.NumberUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

/**
 * Human-readable relative time formatter
 */
object RelativeTimeFormatter {
    /**
     * Format elapsed time. Time display format:
     * 1. Up to 5 minutes: "刚刚"
     * 2. More than 5 minutes to less than 1 hour: "xx分钟前"
     * 3. 1 hour to less than 24 hours: "xx小时前"
     * 4. 1 day or more: "月-日", "年-月-日" if not the same year
     *
     * @param elapsedSeconds Time difference in seconds
     * @param timestampSeconds Timestamp in seconds
     * @return the display time result string
     */
    @JvmStatic
    fun formatRelativeTime(elapsedSeconds: String?, timestampSeconds: String?): String {
        // toString() turns a null argument into the text "null" before parsing.
        val elapsedS: Long = NumberUtils.parseLong(0L, elapsedSeconds.toString())
        val timestampS: Long = NumberUtils.parseLong(0L, timestampSeconds.toString())
        //at most 5 minutes
        if (elapsedS <= 5 * 60) {
            // Zero and negative elapsed values also land here.
            return "刚刚"
        }
        //more than 5 minutes and less than 1 hour
        if (elapsedS < 60 * 60) {
            // Integer division already truncates, so roundToInt changes nothing: 3599 s gives
            // "59分钟前".
            return (elapsedS / 60).toDouble().roundToInt().toString() + "分钟前"
        }
        //at least 1 hour and less than 24 hours
        if (elapsedS < 24 * 60 * 60) {
            // 86399 s gives "23小时前".
            return (elapsedS / (60 * 60)).toDouble().roundToInt().toString() + "小时前"
        }
        //at least 1 day
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = timestampS * 1000
        val calendar2 = Calendar.getInstance()
        // Compared against the current year in the default time zone. Timestamps from any other
        // year, future ones included, get the full date.
        if (calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR]) {
            //同一年
            val dateFormat1 = SimpleDateFormat("MM-dd", Locale.getDefault())
            return dateFormat1.format(calendar1.time)
        }
        val dateFormat2 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat2.format(calendar1.time)
    }
}
