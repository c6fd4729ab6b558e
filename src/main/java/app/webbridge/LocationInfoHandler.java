/*
 * Answers an H5 request for location data with one JSON object, sent directly without buildResult.
 * It combines the live permission state, the recorded deny times for coarse and fine location from
 * PermissionPolicy, the stored latitude and longitude, and values from DeviceInfoCrypto.
 */
package app.webbridge;

import android.Manifest;
import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

import app.zaldaza.SharedPrefsHelper;
import app.crypto.DeviceInfoCrypto;
import app.location.LocationPermissions;
import app.common.Logger2;
import app.contact.PermissionPolicy;

/**
 * 获取app客户端位置信息
 * <p>
 * 回调：
 * - hasPerm(是否有定位权限)
 * - canTryRtl(是否可以尝试定位)
 * - latitude(纬度)
 * - longitude(经度)
 * - qylct
 * - bdqylct
 * - qyctxv
 * - result
 */
public final class LocationInfoHandler implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity,
                       QYWebviewCorePanel webPanel,
                       JSONObject json,
                       QYWebviewCoreCallback callback) {
        final JSONObject result = new JSONObject();
        final boolean hasPerm = LocationPermissions.hasLocationPermission(activity);
        final long permissionCoarseDenyTime = PermissionPolicy.getInstance().getDenyTime(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final long permissionFineDenyTime = PermissionPolicy.getInstance().getDenyTime(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        long currentTime = System.currentTimeMillis();
        // 有权限、从未拒绝过，或两项拒绝都已超过48小时，则可以尝试定位
        final boolean canTryRtl =
                hasPerm
                        || permissionCoarseDenyTime <= 0L
                        && permissionFineDenyTime <= 0L
                        || currentTime - permissionCoarseDenyTime > 172800000L
                        && currentTime - permissionFineDenyTime > 172800000L;

        try {
            result.put("hasPerm", hasPerm);
            result.put("canTryRtl", canTryRtl);
            final String TAG = "bi4sdk";
            // 保留位置信息
            result.put("latitude", SharedPrefsHelper.getStringFrom(
                    activity,
                    // 纬度
                    "BI_LOCATION_LATI",
                    "",
                    TAG));
            result.put("longitude", SharedPrefsHelper.getStringFrom(
                    activity,
                    // 经度
                    "BI_LOCATION_LONGTI",
                    "",
                    TAG));
            result.put("qylct", DeviceInfoCrypto.getPhoneGps(activity));
            result.put("bdqylct", DeviceInfoCrypto.getPhoneBdGps(activity));
            result.put("qyctxv", 1);
            result.put("result", 1);
        } catch (JSONException e) {
            // A JSON error is only logged. The callback below still fires with the fields put
            // before the failure.
            Logger2.logInfo("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
        callback.invoke(result, true);
    }
}
