/*
 * Declares the device data a provider supplies: network, Wi-Fi and DNS details, device identifiers
 * and package lookups. Identifier queries take a Context, and isAvailable reports whether the
 * provider can be used.
 */
package app.chat.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public interface DeviceInfoProvider {
    public abstract String getWifiInfo();

    public abstract String getIpAddress2();

    public abstract String getDeviceId(Context paramContext);

    public abstract boolean isAvailable();


    public abstract String getDnsServers();

    public abstract String getAndroidId2(Context paramContext);


    public abstract String getMacAddress(Context paramContext);


    public abstract String getOaid(Context paramContext);


    PackageInfo getPackageInfo(Context context, String paramString);


    String getWifiScanInfo();
}
