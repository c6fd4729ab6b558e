/*
 * Listener for the verify dialog that DeleteDeviceCallback2 opens. Once a code is verified, it
 * resends the delete with that code and closes the dialog; DeleteDeviceCallback2 handles the reply
 * again.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import app.passport.util.PBUtil;

public final class VerifyDeleteCallback implements VerifyCodeDialog.VerifyCodeListener
{
    public final String deviceId;
    /**
     * DeleteDeviceCallback2 fills this with the account phone, and it is sent as the delete's
     * third argument.
     */
    public final String userId;
    public final VerifyCodeDialog dialog;
    public final SafeDeviceFragment fragment;

    // 构造方法

    public VerifyDeleteCallback(SafeDeviceFragment fragment, final String deviceId, final String userId, VerifyCodeDialog dialog) {
        this.fragment = fragment;
        this.deviceId = deviceId;
        this.userId   = userId;
        this.dialog   = dialog;
    }

    // 接口回调

    @Override
    public void onSuccess() {}

    @Override
    public void onCodeVerified(final String code) {
        final SafeDeviceFragment fragment = this.fragment;

        // Fragment 可能已被销毁，检查并提前中断
        if ( !fragment.isAdded() ) {
            return;
        }

        final String areaCode = PBUtil.getAreaCode();
        final String deviceId = this.deviceId;
        final DeleteDeviceCallback2 callback = new DeleteDeviceCallback2(fragment, deviceId);
        MdeviceApiNew.deleteDevice(deviceId, code, this.userId, areaCode, callback);
        dialog.dismiss();
    }
}
