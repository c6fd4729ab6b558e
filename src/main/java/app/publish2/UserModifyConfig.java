/*
 * Reads once, at class initialization, whether the passport API asks the user to change name and
 * icon; the values never refresh afterwards.
 */
package app.publish2;

import app.device.DeviceInfoProvider;

public final class UserModifyConfig {
    public static final boolean needModifyUserName;
    public static final boolean needModifyUserIcon;

    static {
        needModifyUserName = DeviceInfoProvider.getPassportApi().isNeedModifyUserName();
        needModifyUserIcon = DeviceInfoProvider.getPassportApi().isNeedModifyUserIcon();
    }
}
