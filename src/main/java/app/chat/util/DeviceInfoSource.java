package app.chat.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Device attributes read through the privacy layer (implemented by app.device.DeviceInfoProvider).
 * Implementations may return empty strings for values they do not collect.
 */
public interface DeviceInfoSource {
    PackageInfo getPackageInfo(Context context, String pkg);

    String getDnsServers();

    String getAndroidId2(Context context);

    String getWifiScanInfo();

    String getDeviceId(Context context);

    String getMacAddress(Context context);

    String getLocationMode();

    String getWifiInfo();

    String getOaid(Context context);

    boolean isAvailable();
}
