/*
 * Keeps comma-joined string lists in SharedPreferences through SharedPrefsHelper, using the app
 * context. The daily list stores group ids under a fixed prefix plus the date in yyyy-MM-dd.
 * recordEnterToday appends to today's key and isEnteredToday reads it, so an id counts as entered
 * only on the calendar day it was recorded.
 */
package app.wechat.utils

import app.zaldaza.SharedPrefsHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.velreren.context.QyContext

object SnsTaskPrefs {


    /**
     *  key 对应的值是否包含 value
     */
    @JvmStatic
    fun containsValue(key: String, value: String): Boolean {
        if (SharedPrefsHelper.contains(QyContext.getAppContext(), key)) {
            val strings = SharedPrefsHelper.getString(QyContext.getAppContext(), key, "")!!
            // Matching is a substring test on the joined string, so a value "12" also matches a
            // stored "123".
            return strings.contains(value)
        }
        return false
    }

    /**
     * 清除昨天的记录, 并判断今天的记录是否包含 groupId
     */
    @JvmStatic
    fun isEnteredToday(groupId: String):Boolean {
        val key = "sns_we_chat_enter_task_page_today" + "_"
        val date: Date = Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000)
        var formatDate: String? = null
        try {
            //指定格式
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            formatDate = simpleDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val oldKey = key + formatDate
        // Yesterday's key is overwritten with a boolean false rather than removed, and only the
        // key for exactly one day back is touched.
        if (SharedPrefsHelper.contains(QyContext.getAppContext(), oldKey)) {
            SharedPrefsHelper.putBoolean(QyContext.getAppContext(), oldKey, false)
        }
        val date1: Date = Date(System.currentTimeMillis())
        var formatDate1: String? = null
        try {
            //指定格式
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            formatDate1 = simpleDateFormat.format(date1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val key1 = key + formatDate1
        val strings: String = SharedPrefsHelper.getString(QyContext.getAppContext(), key1, "")
        // Like containsValue, this is a substring test over today's list.
        return strings.contains(groupId)
    }

    /**
     * 追加key
     */
    @JvmStatic
    fun appendValue(key: String, value: String) {
        if (SharedPrefsHelper.contains(QyContext.getAppContext(), key)) {
            val strings = SharedPrefsHelper.getString(QyContext.getAppContext(), key, "")
            // Entries are joined with a comma and never deduplicated; appending "b" to "a" stores
            // "a,b".
            SharedPrefsHelper.putString(QyContext.getAppContext(), key, "$strings,$value", false)
            return
        }
        SharedPrefsHelper.putString(QyContext.getAppContext(), key, value, false)
    }

    @JvmStatic
    fun  recordEnterToday(groupId: String){
        val key = "sns_we_chat_enter_task_page_today" + "_"
        val date: Date = Date(System.currentTimeMillis())
        var formatDate: String? = null
        try {
            //指定格式
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            formatDate = simpleDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val key1 = key + formatDate
        // The first id is stored bare so the list has no leading comma, and later ids follow the
        // same append rule as appendValue.
        if (SharedPrefsHelper.contains(QyContext.getAppContext(), key1)) {
            val strings = SharedPrefsHelper.getString(QyContext.getAppContext(), key1, "")
            SharedPrefsHelper.putString(QyContext.getAppContext(), key1, "$strings,$groupId", false)
            return
        }
        SharedPrefsHelper.putString(QyContext.getAppContext(), key1, groupId, false)
    }

}
