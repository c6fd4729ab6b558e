/*
 * Decides whether the phone number may be edited: true only when device info is loaded, the master
 * device is open, the OPEN_EDIT_PHONE config (default false) is on, PBUtil.isPtidValid is false
 * and the device type is 1.
 */
package account.state;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import passport.module.PassportUtil;

public final class PhoneEditGate {
    public static boolean canEditPhone() {
        AccountState accountState = AccountState.Holder.instance;
        if (accountState.deviceInfo != null && PassportUtil.isMasterDeviceOpen()) {
            PassportManager.getAppContext();
            if (ScrollBridgeUtil.getBooleanConfig("OPEN_EDIT_PHONE", "default_sharePreference", false)
                    && !PBUtil.isPtidValid() && accountState.deviceInfo.getDeviceType() == 1) {
                return true;
            }
        }
        return false;
    }
}
