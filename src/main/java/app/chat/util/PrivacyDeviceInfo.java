/*
 * Implements the device-info provider by forwarding most queries to the privacy API singleton and
 * formatting its results as strings. Package lookups go to PackageManager directly, and MAC
 * address and OAID are always empty. The DNS and Wi-Fi methods turn raw values into dotted
 * addresses, a bracketed pair, or a JSON array of scan results.
 */
package app.chat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;

import com.gala.video.lib.framework.core.privacy.PrivacyTVApi;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PrivacyDeviceInfo implements DeviceInfoProvider {

    @Override
    public PackageInfo getPackageInfo(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(pkgName, 0);
        }catch (PackageManager.NameNotFoundException e){
            packageInfo = null;
            FpDebugLog.logString(pkgName + " 不存在");
        }
        return packageInfo;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getAndroidId2(Context context) {
        return PrivacyTVApi.Companion.getInstance().getAndroidId();
    }

    @Override
    public String getIpAddress2() {
        return PrivacyTVApi.Companion.getInstance().getIpAddress();
    }

    @Override
    public String getMacAddress(Context context) {
        return "";
    }

    @Override
    public String getOaid(Context context) {
        return "";
    }

    @SuppressLint("DefaultLocale")
    public static String intToIp(int paramInt) {
        return String.format("%d.%d.%d.%d", new Object[]{Integer.valueOf(paramInt & 0xFF), Integer.valueOf(paramInt >> 8 & 0xFF), Integer.valueOf(paramInt >> 16 & 0xFF), Integer.valueOf(paramInt >> 24 & 0xFF)});
    }

    @Override
    public String getDnsServers() {
        String str = "";
        if (PrivacyTVApi.Companion.getInstance().getDhcp() != null) {
            int dns1 = PrivacyTVApi.Companion.getInstance().getDhcp().dns1;
            int dns2 = PrivacyTVApi.Companion.getInstance().getDhcp().dns2;
            str = intToIp(dns1) + "," + intToIp(dns2);
        }
        return str;
    }

    @Override
    public String getWifiInfo() {
        // Puts the BSSID first and the SSID second, in the form [bssid,ssid].
        return "[" + PrivacyTVApi.Companion.getInstance().getBSSID() + "," + PrivacyTVApi.Companion.getInstance().getSSID() + "]";
    }

    @Override
    public String getWifiScanInfo() {
        List<ScanResult> wifiList = PrivacyTVApi.Companion.getInstance().getWifiScanList();
        String str = "";
        if (wifiList == null) {
            return "wifiManager.getScanResults == null";
        } else if (wifiList.size() > 0) {  //判断手机范围内是否有WiFi可用
            JSONArray wifiarray = new JSONArray();
            for (int i = 0; i < wifiList.size() && i < 20; ++i) {
                ScanResult wifi = wifiList.get(i);
                if (wifi == null) continue;
                String ssid = wifi.SSID;
                String bssid = wifi.BSSID;
                String capabilities = wifi.capabilities;
                int rssi = wifi.level;
                int frequency = wifi.frequency;
                JSONObject item = new JSONObject();
                try {
                    item.put("ssid", ssid);
                    item.put("bssid", bssid);
                    item.put("capabilities", capabilities);
                    item.put("level", rssi);
                    item.put("frequency", frequency);
                }catch (Throwable t){
                }
                wifiarray.put(item);
            }
            str = wifiarray.toString();
        } else {
            str = "no wifilist";
        }
        return str;
    }

    @Override
    public String getDeviceId(Context paramContext) {
        return PrivacyTVApi.Companion.getInstance().getImei();
    }

}
