/*
 * Handles the first system location fix. It stops further updates, clears the shared timeout flag
 * so LocationTimeoutTask will not also report, and passes the fix to the callback as a
 * LocationInfo. Finally it saves the fix through LocationCache.
 */
package app.contact;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import webview.plugin.callbacks.GeoLocationCallback;

/**
 * 系统定位监听器
 */
public final class SystemLocationListener implements LocationListener {
    public final LocationManager locationManager;
    public final boolean[] timeoutFlag;
    public final GeoLocationCallback callback;
    public final Context context;

    public SystemLocationListener(LocationManager locationManager, boolean[] timeoutFlag, GeoLocationCallback callback, Context context) {
        this.locationManager = locationManager;
        this.timeoutFlag = timeoutFlag;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // This unregisters the listener stored on LocationCache's singleton, not this object
        // directly. The two are the same only when the caller stored this instance there.
        locationManager.removeUpdates(LocationCache.SingletonHolder.INSTANCE.locationListener);
        // After this flag is cleared, a timeout task that runs later does nothing, so success and
        // timeout are never both reported for the same request.
        timeoutFlag[0] = false;
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        String provider = location.getProvider();
        float accuracy = location.getAccuracy();
        LocationInfo location1 = new LocationInfo();
        location1.provider = provider;
        location1.latitude = latitude;
        location1.longitude = longitude;
        location1.accuracy = accuracy;
        String message = "success,Location_policy_first_cache_then_system, onLocationChanged:" + location;
        // The callback runs before the fix is saved. Anything it reads from the cached preferences
        // or PingbackHelper still holds the previous location.
        callback.onLocationResult(true, message, location1);
        // 保存定位结果
        LocationCache.saveSystemLocation(context, longitude, latitude, provider, accuracy);
    }
}
