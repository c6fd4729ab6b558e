/*
 * Turns millisecond durations into zero-padded clock strings, dropping the hour field when it is
 * zero unless the caller asks to keep it.
 */
package com.iqiyi.videoview.util

object TimeUtils {
    /**
     * Negative input yields an empty string. Under one hour the result is mm:ss; otherwise hours
     * are not capped, so 3,725,000 ms gives 01:02:05 and 360,000,000 ms gives 100:00:00.
     */
    @JvmStatic
    fun formatDuration(ms: Long): String {
        if (ms < 0) {
            return ""
        }
        val seconds = ms / 1000
        if (seconds < 0) {
            return ""
        }
        return if (seconds < 3600) {
            val remainSecond = seconds % 60
            val minutes = seconds / 60 % 60
            String.format("%02d:%02d", minutes, remainSecond)
        } else {
            // 大于1小时，展示时分秒
            val hour = (seconds / 3600)
            val minute = (seconds / 60 % 60)
            val remainSecond = (seconds % 60)
            String.format("%02d:%02d:%02d", hour, minute, remainSecond)
        }
    }

    /**
     * hasHour forces the hh field, so 65,000 ms gives 00:01:05 with it and 01:05 without it.
     */
    @JvmStatic
    fun formatClock(ms: Long, hasHour: Boolean): String {
        val seconds = ms / 1000
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainSecond = seconds % 60
        val hoursStr = hours.toString().padStart(2, '0')
        val minutesStr = minutes.toString().padStart(2, '0')
        val secondStr = remainSecond.toString().padStart(2, '0')
        if (!hasHour && hours <= 0) {
            return "$minutesStr:$secondStr"
        }
        return "$hoursStr:$minutesStr:$secondStr"
    }

    /**
     * True from 3,600,000 ms upward.
     */
    @JvmStatic
    fun hasHours(ms: Long): Boolean {
        return ms / 1000 / 3600 > 0
    }

    enum class CountDownStyle {
        Day,
        Hour,
        Minute,
        Second,
        Millisecond
    }
}
