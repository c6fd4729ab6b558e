/*
 * Reacts to VerifyCodeDialog events for PrimaryDeviceFragment, with the behaviour chosen by the
 * type given at construction. For type 29, a verified code triggers a device delete. onSuccess
 * clears the primary-device flag for type 52 and sets it for any other type, then reloads the
 * page's device info.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.psdk.exui.R;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;

public final class DeleteDeviceVerifyCallback implements VerifyCodeDialog.VerifyCodeListener {
    public final int type;
    public final String deviceId;
    public final PrimaryDeviceFragment page;


    public DeleteDeviceVerifyCallback(final PrimaryDeviceFragment page, final int type, final String deviceId) {
        this.page = page;
        this.type = type;
        this.deviceId = deviceId;
    }

    @Override
    public void onCodeVerified(final String code) {
        // Other types ignore the code here, so only type 29 sends a delete request.
        if (type == 29) {
            final String areaCode = PBUtil.getAreaCode();
            final PrimaryDeviceFragment page = this.page;
            final VerifyCodeDialog dialog = page.verifyDialog;
            page.activity.showLoadingMessage(page.getString(R.string.psdk_loading_wait), true);
            // The device deleted is the page's selected device; this.deviceId travels as the third
            // argument, next to the code and the area code.
            final String s = page.selectedDevice.deviceId;
            final DeleteDeviceCallback callback = new DeleteDeviceCallback(page, dialog);
            MdeviceApiNew.deleteDevice(s, code, deviceId, areaCode, callback);
        }
    }

    @Override
    public void onSuccess() {
        if (type == 52) {
            final PrimaryDeviceFragment page = this.page;
            page.deviceInfo.setPrimaryDevice(false);
            PingbackUtils.sendPingbackUrl("devmng-maincls-scs");
            TipHelper.showToast(page.activity, page.getString(R.string.psdk_primarydevice_closed));
        }
        else {
            final PrimaryDeviceFragment page2 = this.page;
            page2.deviceInfo.setPrimaryDevice(true);
            PingbackUtils.sendPingbackUrl("devmng-mainop-scs");
            TipHelper.showToast(page2.activity, page2.getString(R.string.psdk_primarydevice_opened));
        }
        // Runs after either branch, so the page reloads its info after every flag change.
        this.page.loadDeviceInfo();
    }
}
