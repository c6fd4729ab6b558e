/*
 * Keeps a list of calendar items in shared preferences as one string under a single key, with
 * entries joined by ";". Each method reads the string and splits it on ";" before working on the
 * pieces. Add and remove write the rebuilt string back, and the lookup only reads it. An empty or
 * null item makes every method return at once.
 */
package app.webview.helper;

import android.app.Activity;
import android.content.Context;

import app.zaldaza.SharedPrefsHelper;
import app.math.DataChecks;

import com.velreren.baselib.utils.StringUtils;

public final class CalendarSaveList {

    /**
     * 从日历列表中移除日程项
     * @param context 上下文
     * @param item 日程项
     */
    public static void removeFromCalendarList(Context context, String item) {
        boolean isEmpty = StringUtils.isEmpty(item);
        if (isEmpty) {
            return;
        }
        String listStr = SharedPrefsHelper.getString(context, "webview_calendar_save_list", "");
        // An empty stored string splits into one empty entry, so a list that was never written
        // still yields an array of length 1.
        String[] arrays = listStr.split(";");
        if (DataChecks.isArrayTooShort(arrays, 1)) {
            return;
        }
        // Rebuilds the list without any entry equal to item, so every copy is removed: "a;b;a;c"
        // minus "a" becomes "b;c". The first flag keeps a ";" from leading the result.
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String test : arrays) {
            if (!test.equals(item)) {
                if (first) {
                    first = false;
                } else {
                    builder.append(";");
                }
                builder.append(test);
            }
        }
        SharedPrefsHelper.putString(context, "webview_calendar_save_list", builder.toString(), true);
    }

    /**
     * 判断是否在日历列表中
     * @param context 上下文
     * @param item 日程项
     * @return 是否在列表中
     */
    public static boolean isInCalendarList(Context context, String item) {
        boolean isEmpty = StringUtils.isEmpty(item);
        if (isEmpty) {
            return false;
        }
        String listStr = SharedPrefsHelper.getString(context, "webview_calendar_save_list", "");
        String[] arrays = listStr.split(";");
        if (DataChecks.isArrayTooShort(arrays, 1)) {
            return false;
        }
        // Matching is exact, case-sensitive equality against each stored entry.
        for (String test : arrays) {
            if (item.equals(test)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加到日历列表
     * @param activity 活动
     * @param item 日程项
     */
    public static void addToCalendarList(Activity activity, String item) {
        boolean isEmpty = StringUtils.isEmpty(item);
        if (isEmpty) {
            return;
        }
        String listStr = SharedPrefsHelper.getString(activity, "webview_calendar_save_list", "");
        String[] arrays = listStr.split(";");
        if (DataChecks.isArrayTooShort(arrays, 1)) {
            listStr = item;
            SharedPrefsHelper.putString(activity, "webview_calendar_save_list", listStr, true);
            return;
        }

        int length = arrays.length;
        StringBuilder builder;
        // Below 30 entries the item is appended; at 30 or more the oldest entry, arrays[0], is
        // dropped first. No check is made for an existing equal entry, so the same item can be
        // stored twice.
        if (length < 30) {
            builder = new StringBuilder(listStr);
            // Keeps a ";" from leading the result when the stored string is empty.
            boolean _isEmpty = StringUtils.isEmpty(builder.toString());
            if (!_isEmpty) {
                builder.append(";");
            }
            builder.append(item);
        } else {
            // 列表已满时丢弃最早的一项
            builder = new StringBuilder("");
            length = arrays.length;
            // Starting at index 1 skips the oldest entry, so with 30 entries "e1;...;e30", adding
            // x gives "e2;...;e30;x" and the count stays at 30.
            for (int i = 1; i < length; i++) {
                String test = arrays[i];
                if (i != 1) {
                    builder.append(";");
                }
                builder.append(test);
            }
            builder.append(";");
            builder.append(item);
        }
        SharedPrefsHelper.putString(activity, "webview_calendar_save_list", builder.toString(), true);
    }
}
