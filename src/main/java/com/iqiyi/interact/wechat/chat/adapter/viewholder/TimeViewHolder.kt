/*
 * Renders a chat timestamp row by turning an epoch-millisecond string into a relative label.
 * bindData compares the message day with today at local midnight and picks one of several forms:
 * time only, "yesterday" plus time, weekday plus time, or a date with or without the year. In
 * 12-hour mode it adds a period-of-day prefix before the time. applyTheme only sets the themed
 * grey text colour.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import com.iqiyi.interact.wechat.R
import app.model3.ChatTimestampEntity
import chat.msglist.MessageListAdapter
import org.velreren.context.QyContext
import app.theme4.ThemedResources
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimeViewHolder(view: View, adapter: MessageListAdapter) :
    BaseChatViewHolder<ChatTimestampEntity>(view, adapter) {

    val timeView: TextView = view.findViewById(R.id.text)

    override fun applyTheme() {
        timeView.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_icon_gray2_CLR,
                context,
                themeMode
            )
        )
    }

    override fun bindData() {
        val timeStamp = entity.timestamp
        // Only an empty string hides the row; a null timestamp leaves it visible with empty text.
        if (timeStamp?.isEmpty() == true) {
            timeView.visibility = View.GONE
            return
        }
        timeView.visibility = View.VISIBLE

        var text = ""
        if (timeStamp != null) {
            // The string is parsed as epoch milliseconds; a non-numeric value makes toLong throw,
            // and this method does not catch it.
            val time = Date(timeStamp.toLong())
            val currentDate = Calendar.getInstance()
            val date = Calendar.getInstance().apply { setTime(time) }
            val dateDay = (date.clone() as Calendar)
            val currentDay = (currentDate.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            // Both dates are truncated to local midnight before dividing, so the offset counts
            // calendar days: a message at 23:50 viewed at 00:10 the next day gives 1, not 0.
            val dayOffset = ((currentDay - dateDay.apply {
                set(
                    Calendar.HOUR_OF_DAY,
                    0
                )
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis) / DateUtils.DAY_IN_MILLIS).toInt()

            val is24HourFormat =
                android.text.format.DateFormat.is24HourFormat(QyContext.getAppContext())
            val timeFormat = SimpleDateFormat(if (is24HourFormat) "HH:mm" else "hh:mm", Locale.getDefault())
            // In 12-hour mode, hours 0 to 4 get the first prefix, 5 to 11 the second, and 12 to 23
            // the third. Hour 4 matches the first test before the second is reached.
            if (!is24HourFormat) {
                val hour = date.get(Calendar.HOUR_OF_DAY)
                text += if (hour >= 0 && hour < 5) {
                    "凌晨 "
                } else if (4 <= hour && hour < 12) {
                    "上午 "
                } else {
                    "下午 "
                }
            }

            // A future timestamp gives a negative offset and falls to the date branch, as does
            // anything seven or more days old.
            when (dayOffset) {
                0 -> {
                    text += timeFormat.format(time)
                }
                1 -> {
                    text = "昨天 $text${timeFormat.format(time)}"
                }
                in 2..6 -> {
                    text = SimpleDateFormat(
                        "EEEE",
                        Locale.getDefault()
                    ).format(time) + " $text${timeFormat.format(time)}"
                }
                else -> {
                    // The year is omitted only when the message falls in the current calendar
                    // year.
                    if (date.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
                        text = SimpleDateFormat(
                            "M月d日",
                            Locale.getDefault()
                        ).format(time) + " $text${timeFormat.format(time)}"
                    } else {
                        text = SimpleDateFormat(
                            "yyyy年 M月d日", Locale.getDefault()
                        ).format(time) + " $text${timeFormat.format(time)}"
                    }
                }
            }
        }
        timeView.text = text
    }
}
