/*
 * Derives a device identifier from the platform DRM framework. getDrmId opens a MediaDrm for each
 * of three scheme UUIDs in turn and returns the hex form of the first non-empty "deviceUniqueId"
 * property. If none gives one, it returns "fail:" followed by the collected errors.
 */
package org.velreren.video.v2.engine;

import android.media.MediaDrm;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.zaldaza.ExceptionUtils2;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.UUID;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DeviceInfoCollector {

    /**
     * getDrmId tries these in this order, and the first scheme that yields an id wins.
     */
    public static final UUID DRM_UUID_1 = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
    public static final UUID DRM_UUID_2 = UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95");
    public static final UUID DRM_UUID_3 = UUID.fromString("1077efec-c0b2-4d02-ace3-3c1e52e2fb4b");

    /**
     * 将byte数组转换成16进制字符串
     *
     * @param bytes byte数组
     * @return 16进制字符串
     */
    public static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF stops sign extension: byte -1 becomes 255 and gives "ff" rather
            // than "ffffffff".
            String hex = Integer.toHexString(aByte & 0xFF);
            // Pads single digits so each byte takes two characters, e.g. 10 gives "0a".
            if (hex.length() == 1) {
                ret.append('0');
            }
            ret.append(hex);
        }
        return ret.toString();
    }

    // 获取DRM设备id的静态方法
    public static String getDrmId() {
        ArrayList<UUID> uuidArrayList = new ArrayList<UUID>() {
            {
                add(DRM_UUID_1);
                add(DRM_UUID_2);
                add(DRM_UUID_3);
            }
        };
        StringBuilder drmErrors = new StringBuilder();
        for (int i = 0; i < uuidArrayList.size(); i++) {
            UUID uuid = uuidArrayList.get(i);
            MediaDrm mediaDrm = null;
            try {
                mediaDrm = new MediaDrm(uuid);
                byte[] id = mediaDrm.getPropertyByteArray("deviceUniqueId");
                // A null or empty id records no error and moves on to the next UUID.
                if (id != null && id.length > 0) {
                    String ret = toHex(id);
                    DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "getDrmId Success with DRM: " + uuid, " result:", ret);
                    // The finally block still releases this MediaDrm before the value is returned.
                    return ret;
                }
            } catch (Exception e) {
                DebugLog.error("QyContext_BELTERA_DeviceId", "getDrmId Error with DRM " + uuid + ": " + e.getMessage());
                // Joins errors with " ; ", so two failures give "fail:E1 ; E2".
                if (TextUtils.isEmpty(drmErrors)) {
                    drmErrors.append(e);
                } else {
                    drmErrors.append(" ; ").append(e);
                }
            } finally {
                // Release errors are reported, not thrown, so the loop still tries the remaining
                // UUIDs.
                try {
                    if (mediaDrm != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            mediaDrm.release();
                        } else {
                            mediaDrm.release();
                        }
                    }
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        // Reached only when no scheme gave an id; if no exception occurred either, the result is
        // just "fail:".
        String ret = "fail:" + drmErrors;
        DebugLog.errorFormat("QyContext_BELTERA_DeviceId", "getDrmId Result ", ret);
        return ret;
    }
}
