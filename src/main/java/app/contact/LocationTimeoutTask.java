/*
 * Posted as a timeout after a location request starts. It shares a one-element boolean array with
 * SystemLocationListener, which sets element 0 to false once a fix arrives.
 */
package app.contact;

import android.location.LocationManager;

import webview.plugin.callbacks.GeoLocationCallback;

/**
 * 定位超时处理
 */
public final class LocationTimeoutTask implements Runnable {
    /**
     * 为 true 时表示尚未收到定位结果
     */
    public final boolean[] timeoutFlag;

    public final LocationManager locationManager;

    public final GeoLocationCallback callback;

    public LocationTimeoutTask(boolean[] timeoutFlag, LocationManager locationManager, GeoLocationCallback callback) {
        this.timeoutFlag = timeoutFlag;
        this.locationManager = locationManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // If no fix has cleared the flag, the task stops updates and reports failure with a null
        // location. If a fix already arrived, it does nothing.
        if (timeoutFlag[0]) {
            locationManager.removeUpdates(LocationCache.SingletonHolder.INSTANCE.locationListener);
            callback.onLocationResult(false, "timeout", null);
        }
    }
}
