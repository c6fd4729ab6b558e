/*
 * Estimates server time by adding a stored millisecond offset to the device clock.
 */
package app.ui.util;

import android.content.Context;

import app.zaldaza.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 服务端时间(毫秒)管理类
 */
public final class ServerClock {

    public static long getServerTime(final Context context) {
        long timeDiff;
        // The offset may have been stored as a string, so a failed int read falls back to parsing
        // the string; any failure there uses zero.
        try {
            //会抛出类型不匹配异常：java.lang.String cannot be cast to java.lang.Integer
            timeDiff = SharedPrefsHelper.getInt(context, SP_KEY, 0);
        } catch (ClassCastException e) {
            //为了兼容
            try {
                String str = SharedPrefsHelper.getString(context, SP_KEY, "0");
                timeDiff = (null == str) ? 0 : Long.parseLong(str);
            } catch (Exception ex) {
                ex.printStackTrace();
                timeDiff = 0;
            }
        }
        // A stored offset of -1500 gives the local time minus 1.5 seconds.
        return (System.currentTimeMillis() + timeDiff);
    }

    private static final String SP_KEY = "com_standard_time";

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    }
}
