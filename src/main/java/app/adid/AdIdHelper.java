/*
 * Returns the device's advertising ID by checking an in-memory cache, then two persisted stores,
 * then querying Google Play services. getAdId serves cached or stored values; on a miss it either
 * fetches synchronously or, on the main thread, schedules fetchAdId on a shared executor and
 * returns "" at once. fetchAdId is synchronized, rechecks the cache and queries only when the Play
 * services package is found. It writes any non-empty ID to both stores. The two query methods fill
 * cachedId on success, and a reflection failure switches later fetches to the direct client call.
 */
package app.adid;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

import beltera.ExecutorHolder;
import app.deviceid.QyIdStore;
import app.privacy.DeviceIdentity;

public final class AdIdHelper {

    /**
     * Starts true and is set to false after any reflection failure, so from then on fetchAdId goes
     * straight to getIdViaSdk for the rest of the process.
     */
    public static boolean preferReflection = true;

    /**
     * A non-empty value short-circuits both getAdId and fetchAdId. It is filled by getAdId from a
     * store hit and by either query method on success.
     */
    public static String cachedId;


    /**
     * 获取广告Id
     */
    public static String getAdId(Context context) {
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        String adId;
        // Both stores use namespace "iqid_v2" and key "google_gaid", so a value written by
        // fetchAdId is found here on a later call.
        adId = QyIdStore.primaryStore.getString4(context, "iqid_v2", "google_gaid");
        if (TextUtils.isEmpty(adId)) {
            // Fall back to the secondary store and copy the value into the primary one.
            adId = QyIdStore.fallbackStore.readString(context, "iqid_v2", "google_gaid");
            if (!TextUtils.isEmpty(adId)) {
                QyIdStore.primaryStore.putString4(context,
                        "iqid_v2", "google_gaid", adId);
            }
        }
        if (!TextUtils.isEmpty(adId)) {
            cachedId = adId;
            return adId;
        }
        // Querying Play services blocks, so on the main looper the fetch runs in the background
        // and this call returns "". A later call then finds the value in cachedId or the stores.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorService executor = ExecutorHolder.getExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    fetchAdId(context);
                }
            });
            return "";
        } else {
            return fetchAdId(context);
        }
    }

    /**
     * Synchronized so that concurrent background fetches run one at a time. If the first one got a
     * non-empty ID, the next one returns cachedId without querying again.
     */
    public static synchronized String fetchAdId(Context context) {
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        String adId;
        if (DeviceIdentity.getPackageInfo(0, context, "com.google.android.gms") != null) {
            if (preferReflection) {
                adId = getIdViaReflection(context);
            } else {
                adId = getIdViaSdk(context);
            }
            // Only non-empty IDs are persisted, so an empty result leaves the stores untouched and
            // the next call queries again.
            if (!TextUtils.isEmpty(adId)) {
                QyIdStore.primaryStore.putString4(context,
                        "iqid_v2", "google_gaid", adId);
                QyIdStore.fallbackStore.writeString(context,
                        "iqid_v2", "google_gaid", adId);
            }
            return adId;
        } else {
            return "";
        }
    }

    /**
     * Looks up getAdvertisingIdInfo by name and invokes it statically, then calls getId on the
     * result's runtime class. A null info object gives "".
     */
    public static String getIdViaReflection(Context context) {
        try {
            Class<?> gmsClientClazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getInfo = gmsClientClazz.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
            getInfo.setAccessible(true);
            Object result = getInfo.invoke(null, context);
            String adId;
            if (result != null) {
                Method getId = result.getClass().getDeclaredMethod("getId");
                getId.setAccessible(true);
                adId = (String) getId.invoke(result);
            } else {
                adId = "";
            }
            if (!TextUtils.isEmpty(adId)) {
                cachedId = adId;
            }
            return adId != null ? adId : "";
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            preferReflection = false;
        } catch (Throwable e) {
            e.printStackTrace();
            preferReflection = false;
        }
        return getIdViaSdk(context);
    }

    /**
     * On any Exception this returns "" and leaves cachedId unchanged.
     */
    public static String getIdViaSdk(Context context) {
        try {
            String adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            if (!TextUtils.isEmpty(adId)) {
                cachedId = adId;
            }
            return adId != null ? adId : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
