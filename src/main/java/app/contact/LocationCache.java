/*
 * Saves the latest system location fix and shares the location listener. saveSystemLocation writes
 * longitude, latitude, provider and accuracy as strings into one preferences file, then copies
 * longitude and latitude into PingbackHelper's static fields. The locationListener field on the
 * single INSTANCE is the one that SystemLocationListener and LocationTimeoutTask unregister.
 */
package app.contact;

import android.content.Context;

import app.zaldaza.SharedPrefsHelper;
import pingback.PingbackHelper;

/**
 * 持有系统定位监听器并缓存定位结果
 */
public final class LocationCache {
    /**
     * Both SystemLocationListener and LocationTimeoutTask unregister whatever listener is stored
     * here, so it must hold the listener that was actually registered with the LocationManager.
     */
    public SystemLocationListener locationListener;

    public static void saveSystemLocation(Context context, double longitude, double latitude, String provider, float accuracy) {
        // A null context returns before any write, so the preferences and the PingbackHelper
        // fields both keep their previous values.
        if (context == null) {
            return;
        }
        SharedPrefsHelper.putStringTo(context, "key_privacy_system_location_longitude", String.valueOf(longitude), "qy_private_policy", true);
        SharedPrefsHelper.putStringTo(context, "key_privacy_system_location_latitude", String.valueOf(latitude), "qy_private_policy", true);
        SharedPrefsHelper.putStringTo(context, "key_privacy_system_location_provider", provider, "qy_private_policy", true);
        SharedPrefsHelper.putStringTo(context, "key_privacy_system_location_accuracy", String.valueOf(accuracy), "qy_private_policy", true);
        // Numbers pass through String.valueOf, so a longitude of 116.4 is stored and published as
        // "116.4".
        String longitudeText = String.valueOf(longitude);
        String latitudeText = String.valueOf(latitude);
        PingbackHelper.longitude = longitudeText;
        PingbackHelper.latitude = latitudeText;
    }

    /**
     * INSTANCE is created when SingletonHolder is first touched, and the JVM runs class
     * initialization only once.
     */
    public static final class SingletonHolder {
        public static final LocationCache INSTANCE = new LocationCache();
    }
}
