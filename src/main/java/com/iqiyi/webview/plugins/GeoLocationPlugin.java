/*
 * Exposes a WebView plugin named GeoLocation that answers page requests for the device position.
 * getCachedLocation replies at once from values already stored on the device. getLocation either
 * uses a static in-memory cache that LocationUpdateListener fills from GPS updates, or, when a
 * scene is given, runs a chain of permission, scene and license checks before it reads a stored
 * privacy-module location or asks the system LocationManager. Results go back through
 * PluginCall.resolve or reject, or through a GeoLocationCallback, and toJsObject builds the shared
 * reply shape for the cache path.
 */
package com.iqiyi.webview.plugins;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import webview.plugin.callbacks.GeoLocationCallback;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.utils.StringUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.crypto.DeviceInfoCrypto;
import app.contact.LocationInfo;
import location.LocationPrivacyManager;
import app.contact.LocationTimeoutTask;
import app.contact.PrivacyApiPermissionHelper;
import app.contact.SystemLocationListener;
import license.LicenseManager;
import permission.PermissionUtils;
import debug.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.velreren.context.QyContext;

@WebViewPlugin(name = "GeoLocation")
public class GeoLocationPlugin extends Plugin {

    /**
     * Maximum age for the static cache to count as fresh: three minutes, or 180000 ms.
     */
    public static final long CACHE_MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(3);

    /**
     * Static, so every plugin instance shares one cache. Writers and readers lock on this object,
     * and isFresh is synchronized on it too, so the nested lock in getLocation is re-entrant.
     */
    public static final LocationCache locationCache = new LocationCache();

    /**
     * Created lazily by the first default-path getLocation that has fine permission, then reused.
     */
    public LocationManager locationManager;
    public LocationUpdateListener locationListener;

    /**
     * Holds the latest GPS fix together with the wall-clock time it was stored.
     */
    public static final class LocationCache {
        public long timestamp;
        public Location location;

        /**
         * True only when a location exists and is younger than maxAgeMillis. With 180000, a fix
         * stored 120000 ms ago gives true and one stored 240000 ms ago gives false. Before any
         * fix, location is null, so the zero timestamp never matters.
         */
        public final synchronized boolean isFresh(long maxAgeMillis) {
            long age = System.currentTimeMillis() - timestamp;
            return location != null && age < maxAgeMillis;
        }
    }

    /**
     * Receives GPS updates for the default path of getLocation and holds one pending call at a
     * time, which getLocation replaces on each request.
     */
    public static final class LocationUpdateListener implements LocationListener {
        public Context context;
        public PluginCall call;

        @Override
        public final void onLocationChanged(@NonNull Location location) {
            // An update is used only while a call is pending. Clearing call after resolving means
            // each call is answered once, and later updates neither answer anything nor refresh
            // the cache until getLocation sets a new call.
            if (call != null) {
                // The cache is written under its own lock, so getLocation never sees a new
                // location paired with an old timestamp.
                synchronized (locationCache) {
                    locationCache.location = location;
                    locationCache.timestamp = System.currentTimeMillis();
                }

                LocationInfo locationInfo = new LocationInfo();
                locationInfo.longitude = location.getLongitude();
                locationInfo.latitude = location.getLatitude();

                call.resolve(toJsObject(context, locationInfo));
                call = null;
            }
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }

    /**
     * Builds the reply for the cache path: raw coordinates plus the DeviceInfoCrypto.encrypt
     * result for the text "longitude,latitude", for example "116.4,39.9".
     */
    public static JSObject toJsObject(final Context context, final LocationInfo locationInfo) {
        JSObject jsObject = new JSObject();
        jsObject.put("latitude", locationInfo.latitude);
        jsObject.put("longitude", locationInfo.longitude);
        String location = DeviceInfoCrypto.encrypt(context, locationInfo.longitude + "," + locationInfo.latitude);
        boolean withoutLocation = StringUtils.isEmpty(location);
        String withLocationExpire = String.valueOf("");
        String withoutLocationExpire = String.valueOf(1);
        // qyctxver is "1" when the encrypt result is empty and the empty string otherwise, which
        // marks whether qylct and qybdlct carry a value.
        String expireTime = withoutLocation ? withoutLocationExpire : withLocationExpire;
        jsObject.put("qylct", location);
        //适配h5的增量，qybdlct和qylct一样
        jsObject.put("qybdlct", location);
        jsObject.put("qyctxver", expireTime);
        return jsObject;
    }

    /**
     * Replies immediately without touching location services. Coordinates come from the bi4sdk
     * preferences file, with an empty string when a key is absent, and qylct and qybdlct come from
     * DeviceInfoCrypto's stored GPS strings.
     */
    @PluginMethod
    public void getCachedLocation(PluginCall call) {
        JSObject jsObject = new JSObject();
        Context context = QyContext.getAppContext();
        String gpsLocation = DeviceInfoCrypto.getPhoneGps(context);
        String bdGpsLocation = DeviceInfoCrypto.getPhoneBdGps(context);
        // If either stored string is empty, qyctxver becomes "1"; only when both are present is it
        // the empty string.
        boolean isEmptyGpsLocation = StringUtils.isEmpty(gpsLocation) || StringUtils.isEmpty(bdGpsLocation);
        String withLocationExpire = String.valueOf("");
        String withoutLocationExpire = String.valueOf(1);
        String expireTime = isEmptyGpsLocation ? withoutLocationExpire : withLocationExpire;
        jsObject.put("latitude", SharedPrefsHelper.getStringFrom(context, "BI_LOCATION_LATI", "", "bi4sdk"));
        jsObject.put("longitude", SharedPrefsHelper.getStringFrom(context, "BI_LOCATION_LONGTI", "", "bi4sdk"));
        jsObject.put("qylct", gpsLocation);
        jsObject.put("qybdlct", bdGpsLocation);
        jsObject.put("qyctxver", expireTime);
        call.resolve(jsObject);
    }

    @PluginMethod()
    public void getLocation(PluginCall call) {
        // An empty or missing scene selects the default path with the in-memory cache and GPS
        // listener; any non-empty scene selects the privacy-checked path.
        String scene = call.getData().getString("scene");
        boolean autoRefresh = call.getData().getBoolean("accurancy", Boolean.TRUE);
        boolean isDefault = TextUtils.isEmpty(scene);
        if (isDefault) {
            Location location;
            synchronized (locationCache){
                // Reads the reference under the cache lock so the location and its freshness are
                // checked together.
                location = locationCache.isFresh(CACHE_MAX_AGE_MILLIS) ? locationCache.location : null;
            }
            if (null != location) {
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.latitude = location.getLatitude();
                locationInfo.longitude = location.getLongitude();
                // A cache hit within three minutes answers at once without asking the
                // LocationManager.
                call.resolve(toJsObject(getContext(), locationInfo));
            } else {
                // The default path accepts only fine permission; without it the call is rejected
                // rather than left pending.
                int finePermissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (finePermissionCheck == PERMISSION_GRANTED) {
                    if (null == locationManager) {
                        locationManager = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
                    }
                    if (null == locationListener) {
                        locationListener = new LocationUpdateListener();
                        locationListener.call = call;
                        locationListener.context = getContext().getApplicationContext();
                    } else{
                        // Reusing the listener replaces any call still waiting, so only the newest
                        // call is resolved by the next update.
                        locationListener.call = call;
                    }
                    // Registers for GPS updates at most every 10000 ms with no minimum distance.
                    // The call is answered later by onLocationChanged, not here.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, locationListener);
                } else {
                    call.reject("no permission");
                }
            }
        } else {
            String sceneType = call.getData().getString("scene");
            boolean forceRefresh = call.getData().getBoolean("accurancy", true);
            final HashMap<String, String> bizParams = new HashMap();
            bizParams.put("biz_name", "biz_cinema");
            bizParams.put("module_name", "webview");
            // Only a status of 301 from PermissionHelper lets the scene path continue; any other
            // value rejects with "no permission". The biz params identify the caller to the scene
            // checks.
            int storageStatus = PermissionHelper.checkStorageStatus(getContext(), sceneType, Manifest.permission.ACCESS_FINE_LOCATION, bizParams);
            if (storageStatus == 301) {
                Context context = getContext();
                GeoLocationCallback callback = new GeoLocationCallback(this, call);
                // A missing context or an invalid scene and params pair throws instead of
                // answering the call.
                if (context == null) {
                    throw new RuntimeException("context is NULL");
                }
                if (!PrivacyApiPermissionHelper.checkScenePermission(sceneType, Manifest.permission.ACCESS_FINE_LOCATION, bizParams)) {
                    String message = "sceneType or bizParams invalid:" + sceneType + "|" + bizParams + "|location";
                    throw new RuntimeException(message);
                }
                // From here on, every outcome, success or failure, goes through
                // GeoLocationCallback.onLocationResult rather than the call itself. Either coarse
                // or fine permission is enough at this check.
                if (!PermissionUtils.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        && !PermissionUtils.isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    callback.onLocationResult(false, "NO Location Permission", null);
                } else if (!PrivacyApiPermissionHelper.hasSceneState(context, Manifest.permission.ACCESS_FINE_LOCATION, sceneType)
                        && PermissionHelper.isQiyiApp(context)) {
                    callback.onLocationResult(false, "NO Scene Permission", null);
                } else {
                    ArrayList licenseEntries = LicenseManager.entries;
                    LocationPrivacyManager privacyManager = LocationPrivacyManager.Holder.INSTANCE;
                    // Licensing is checked after the permission and scene checks. The permission
                    // check is then repeated with ContextCompat before any location is read.
                    if (!LicenseManager.isLicensed()) {
                        callback.onLocationResult(false, "NOT Licensed", null);
                    } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
                        callback.onLocationResult(false, "NO Location Permission", null);
                    } else {
                        // Prefer the location saved by the privacy module, then fall back to the system provider
                        String longitudeText = SharedPrefsHelper.getStringFrom(context, "key_privacy_system_location_longitude", "-1", "qy_private_policy");
                        String latitudeText = SharedPrefsHelper.getStringFrom(context, "key_privacy_system_location_latitude", "-1", "qy_private_policy");
                        String providerText = SharedPrefsHelper.getStringFrom(context, "key_privacy_system_location_provider", "gps", "qy_private_policy");
                        String accuracyText = SharedPrefsHelper.getStringFrom(context, "key_privacy_system_location_accuracy", "", "qy_private_policy");
                        // A failed parse leaves a coordinate at -1.0: latitude keeps its
                        // initializer and longitude is set in the catch block. Both then fail the
                        // positive-value test below.
                        double cacheLatitude = -1.0;
                        double cacheLongitude;
                        try {
                            cacheLongitude = Double.parseDouble(longitudeText);
                        } catch (Exception e) {
                            ExceptionUtils2.printStackTrace(e);
                            cacheLongitude = -1.0;
                        }
                        try {
                            cacheLatitude = Double.parseDouble(latitudeText);
                        } catch (Exception e) {
                            ExceptionUtils2.printStackTrace(e);
                        }
                        LocationInfo cachedInfo = new LocationInfo();
                        cachedInfo.provider = providerText;
                        cachedInfo.longitude = cacheLongitude;
                        cachedInfo.latitude = cacheLatitude;
                        // Accuracy becomes 0 when the stored text cannot be parsed, as with the
                        // default empty string.
                        float cacheAccuracy;
                        try {
                            cacheAccuracy = Float.parseFloat(accuracyText);
                        } catch (Exception e) {
                            ExceptionUtils2.printStackTrace(e);
                            cacheAccuracy = 0.0F;
                        }
                        cachedInfo.accuracy = cacheAccuracy;
                        // Both coordinates must be strictly positive to use the stored values. The
                        // -1 defaults, zeros or any negative coordinate fall through to the system
                        // provider, while 116.4 and 39.9 return straight from the stored values.
                        if (cacheLongitude > 0.0 && cacheLatitude > 0.0) {
                            callback.onLocationResult(true, "get From cache_2,".concat("Location_policy_first_cache_then_system"), cachedInfo);
                        } else {
                            LocationManager systemService = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                            if (systemService == null) {
                                callback.onLocationResult(false, "LocationManager is NULL", null);
                            } else {
                                // Asks for a coarse, low-power provider that may cost money.
                                // getBestProvider with true considers only enabled providers, and
                                // an empty result ends with "No Location Provider".
                                Criteria criteria = new Criteria();
                                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                                criteria.setAltitudeRequired(false);
                                criteria.setBearingRequired(false);
                                criteria.setCostAllowed(true);
                                criteria.setPowerRequirement(Criteria.POWER_LOW);
                                String bestProvider = systemService.getBestProvider(criteria, true);
                                DebugLog.debugFormat("PrivacyPermission", "getBestProvider is:" + bestProvider);
                                if (TextUtils.isEmpty(bestProvider)) {
                                    callback.onLocationResult(false, "No Location Provider", null);
                                } else {
                                    Location lastKnownLocation = systemService.getLastKnownLocation(bestProvider);
                                    if (lastKnownLocation != null) {
                                        double longitude = lastKnownLocation.getLongitude();
                                        double latitude = lastKnownLocation.getLatitude();
                                        String provider = lastKnownLocation.getProvider();
                                        float accuracy = lastKnownLocation.getAccuracy();
                                        // A last known fix is passed to
                                        // LocationPrivacyManager.saveLocation and then returned
                                        // with its provider and accuracy.
                                        LocationPrivacyManager.saveLocation(context, longitude, latitude, provider, accuracy);
                                        LocationInfo systemInfo = new LocationInfo();
                                        systemInfo.provider = provider;
                                        systemInfo.latitude = latitude;
                                        systemInfo.longitude = longitude;
                                        systemInfo.accuracy = accuracy;
                                        callback.onLocationResult(true,
                                                "success,Location_policy_first_cache_then_system, getLastKnownLocation:"
                                                + lastKnownLocation, systemInfo);
                                    } else {
                                        // Shared flag between the single-update listener and the timeout task
                                        boolean[] waiting = {true};
                                        // The listener is created once on the
                                        // LocationPrivacyManager singleton and kept. A later
                                        // request reuses that first listener, along with the
                                        // waiting array, callback and context it was built with.
                                        if (privacyManager.locationListener == null) {
                                            privacyManager.locationListener = new SystemLocationListener(systemService, waiting, callback, context);
                                        }
                                        // The chosen provider is checked for being enabled before
                                        // a single update is requested.
                                        if (systemService.isProviderEnabled(bestProvider)) {
                                            try {
                                                // The single update and a 3000 ms
                                                // LocationTimeoutTask run side by side, each holding
                                                // the same waiting array and callback. With a null
                                                // looper, requestSingleUpdate delivers on the
                                                // calling thread's looper.
                                                systemService.requestSingleUpdate(bestProvider, privacyManager.locationListener, null);
                                                Looper looper = Looper.myLooper();
                                                // The timeout handler uses the current thread's
                                                // looper, falling back to the main looper when this
                                                // thread has none.
                                                Looper handlerLooper = looper == null ? Looper.getMainLooper() : looper;
                                                new Handler(handlerLooper).postDelayed(new LocationTimeoutTask(waiting, systemService, callback), 3000L);
                                            } catch (Exception e) {
                                                ExceptionUtils2.printStackTrace(e);
                                                callback.onLocationResult(false, "requestLocationUpdates exception:" + e.getMessage(), null);
                                            }
                                        } else {
                                            callback.onLocationResult(false, "Location Provider is NOT Enabled:" + bestProvider, null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                call.reject("no permission");
            }
        }
    }

}
