/*
 * Static helpers for ad tracking code: a check of whether a tracking URL's provider is switched
 * on, relative display text for a timestamp, a passport module lookup, and a store for the latest
 * fv value. The methods do not call each other. The only state they share is the pair of static fv
 * fields, which saveFv writes both in memory and to shared preferences.
 */
package ads;

import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.thirdparty.ThirdPartyConfig;
import com.norvabex.ads.internal.thirdparty.TrackingProvider;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import app.passport.trace.LoginHelper;

import org.velreren.context.QyContext;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

public final class AdTrackingUtils {
    public static volatile String lastFvValue;
    public static long lastFvTimestamp;
    public static ExecutorService executor;

    /**
     * Matches the URL host by substring against four host fragments in order, so any subdomain of
     * a listed host matches too. Any other host, or a URL that fails to parse (a null one
     * included), keeps DEFAULT and is looked up under that key. A null config, or a provider with
     * no entry in the switch map, yields false.
     */
    public static boolean isProviderEnabled(String trackingUrl, ThirdPartyConfig config) {
        if (config == null) {
            return false;
        }

        TrackingProvider trackingProvider = TrackingProvider.DEFAULT;
        try {
            URL url = new URL(trackingUrl);
            String host = url.getHost();
            if (host.contains("admaster.com.cn")) {
                trackingProvider = TrackingProvider.ADMASTER;
            } else if (host.contains("miaozhen.com")) {
                trackingProvider = TrackingProvider.MIAOZHEN;
            } else if (host.contains("cr-nielsen.com")) {
                trackingProvider = TrackingProvider.NIELSEN;
            } else if (host.contains("mma.ctrmi.com")) {
                trackingProvider = TrackingProvider.CTR;
            }
        } catch (Exception e) {
            Logger.logThrowable("get trackingUrl provider error", e);
        }

        Boolean isEnabled = (Boolean) ((HashMap) config.trackingSwitches).get(trackingProvider);
        if (isEnabled != null) {
            return isEnabled;
        }
        return false;
    }

    public static IPassportApiV2 getPassportApi() {
        return ModuleManager.getModule("passport", IPassportApiV2.class);
    }

    /**
     * Compares the calendar day and year of the given time with now. The same day gives HH:mm, the
     * previous day of the same year gives the fixed yesterday label, other days of the same year
     * give MM-dd, and any other year gives yyyy-MM-dd.
     */
    public static String formatTime(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        Calendar msgCalendar = Calendar.getInstance();
        msgCalendar.setTimeInMillis(timeInMillis);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int msgDayOfYear = msgCalendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        int msgYear = msgCalendar.get(Calendar.YEAR);

        if (year == msgYear && dayOfYear == msgDayOfYear) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(timeInMillis);
        }

        // The yesterday check only works within one year, so a time on 31 December read on 1
        // January falls through to the full yyyy-MM-dd form.
        if (year == msgYear && msgDayOfYear == dayOfYear - 1) {
            return "昨天";
        }

        if (year == msgYear) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(timeInMillis);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(timeInMillis);
    }

    /**
     * Null or empty input changes nothing. The stored timestamp is the moment of saving, and the
     * value and its time are written to memory before preferences.
     */
    public static void saveFv(String fv) {
        if (TextUtils.isEmpty(fv)) {
            return;
        }

        AdTrackingUtils.lastFvValue = fv;
        AdTrackingUtils.lastFvTimestamp = System.currentTimeMillis();
        SharedPrefsHelper.putString(QyContext.getAppContext(),
                "AD_CUPID_FV", AdTrackingUtils.lastFvValue, false);
        SharedPrefsHelper.putLong(QyContext.getAppContext(),
                "AD_CUPID_TIMESTAMP", lastFvTimestamp, false);
        LoginHelper.logInfo("AdCupidTrackingUtils", "fv: ", lastFvValue, "   timestamp:", lastFvTimestamp);
    }
}
