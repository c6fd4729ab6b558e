package app.fingerprint.dfp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Collects the device environment values of the device fingerprint: dimension 1 (the build and
 * hardware of the device) and dimension 2 (the screen, locale and the running app), each on its
 * own thread, and turns them into one JSON object.
 */
public final class FingerprintCollector {
    /** Dimension 2 values of the last collection in this process, reused when asked to. */
    private static final Map<String, Object> lastDimension2 = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, Object> attributes = new ConcurrentHashMap<>();
    public boolean reported;
    public Context context;
    public String packageName;
    /** Released by Dimension1Task and Dimension2Task once each has run. */
    public CountDownLatch latch;

    /**
     * Runs both dimension tasks and waits until both have finished. With reuseCollected set,
     * dimension 2 takes the values of the last collection when there are any.
     */
    public void collectAll(boolean reuseCollected) {
        latch = new CountDownLatch(2);
        new Thread(new Dimension1Task(this), "dfp-dimension-1").start();
        new Thread(new Dimension2Task(this, reuseCollected), "dfp-dimension-2").start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            FpDebugLog.log(e);
        }
    }

    public static void collectDimension1(FingerprintCollector host) {
        put(host, "brand", Build.BRAND);
        put(host, "model", Build.MODEL);
        put(host, "manufacturer", Build.MANUFACTURER);
        put(host, "device", Build.DEVICE);
        put(host, "product", Build.PRODUCT);
        put(host, "board", Build.BOARD);
        put(host, "hardware", Build.HARDWARE);
        put(host, "fingerprint", Build.FINGERPRINT);
        put(host, "os_version", Build.VERSION.RELEASE);
        put(host, "sdk_int", Build.VERSION.SDK_INT);
        put(host, "abis", String.join(",", Build.SUPPORTED_ABIS));
    }

    public static void collectDimension2(FingerprintCollector host, boolean reuseCollected) {
        if (reuseCollected && !lastDimension2.isEmpty()) {
            host.attributes.putAll(lastDimension2);
            return;
        }
        Map<String, Object> values = new ConcurrentHashMap<>();
        values.put("package_name", host.packageName != null ? host.packageName : "-1");
        values.put("time_zone", TimeZone.getDefault().getID());
        values.put("locale", Locale.getDefault().toString());
        Context context = host.context;
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            values.put("screen_width", metrics.widthPixels);
            values.put("screen_height", metrics.heightPixels);
            values.put("density_dpi", metrics.densityDpi);
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info.versionName != null) {
                    values.put("app_version", info.versionName);
                }
                values.put("first_install_time", info.firstInstallTime);
            } catch (Exception e) {
                FpDebugLog.log(e);
            }
        }
        lastDimension2.clear();
        lastDimension2.putAll(values);
        host.attributes.putAll(values);
    }

    private static void put(FingerprintCollector host, String key, Object value) {
        // ConcurrentHashMap takes no null values, so unknown ones are left out.
        if (value != null) {
            host.attributes.put(key, value);
        }
    }

    /** The collected values as a JSON object's text. */
    public String toJson(boolean reuseCollected) {
        JSONObject json = new JSONObject(attributes);
        return json.toString();
    }
}
