/*
 * Remembers when each cookie was first seen, in an in-memory map shared through the lazily built
 * InstanceHolder singleton. Only the latest cookie is persisted, as a single "cookie,millis"
 * preference string. The constructor restores that one entry on startup.
 */
package app.passport.trace;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.context.QyContext;

import app.zaldaza.SharedPrefsHelper;
import app.passport.login.PassportUtils;
import com.velreren.baselib.utils.NumberUtils;

public final class CookieRecordStore {
    public final ConcurrentHashMap<String, Long> cookieTimes = new ConcurrentHashMap<>();

    public CookieRecordStore() {
        cookieTimes.clear();
        String values = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(),
                "LAST_COOKIE_AND_CREATE_TIME_SP", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (!PassportUtils.isInvalidString(values)) {
            // Only the first two comma-separated fields are used, so "abc,1700" restores abc
            // mapped to 1700. NumberUtils.parseLong is given 0 as its default for the time.
            String[] items = values.split(",");
            if (items.length >= 2 && !PassportUtils.isInvalidString(items[0])) {
                cookieTimes.put(items[0], NumberUtils.parseLong(0L, items[1]));
            }
        }
    }

    public final void recordCookie(String cookie) {
        ConcurrentHashMap<String, Long> now = cookieTimes;
        if (!PassportUtils.isInvalidString(cookie)) {
            try {
                // Only the first sighting is stored, so a later call with the same cookie keeps
                // the earlier time and skips the preference write. The persisted time comes from a
                // second clock read.
                if (!now.containsKey(cookie)) {
                    now.put(cookie, System.currentTimeMillis());
                    SharedPrefsHelper.putStringTo(QyContext.getAppContext(),
                            "LAST_COOKIE_AND_CREATE_TIME_SP",
                            cookie + "," + System.currentTimeMillis(),
                            "com.iqiyi.passportsdk.SharedPreferences", false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static final class InstanceHolder {
        public static final CookieRecordStore INSTANCE = new CookieRecordStore();
    }
}
