/*
 * Runs when the code input is complete: types 24 and 25 post the code with setMdevice, type 52
 * with unbindMdevice, both reporting to the dialog's smsCallback, and other types send no request.
 * In every case the code is then passed to the dialog's listener if one is set, so callers such as
 * KickDeviceAction can send their own request.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import psdk.v.PVCE;
import device.ResultCallback;
import app.common.Logger2;
import app.passport.util.PBUtil;

public final class VerifyCodeInputListener implements PVCE.OnInputFinishListener {
    public final VerifyCodeDialog dialog;

    public VerifyCodeInputListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onInputFinished(String smsCode) {
        VerifyCodeDialog dialog = this.dialog;
        ResultCallback smsCallback = dialog.smsCallback;

        int type = dialog.type;
        if (type == 24 || type == 25) {
            MdeviceApiNew.setMdevice(type, PBUtil.getAreaCode(), smsCode, dialog.phone, smsCallback);
            Logger2.c("VerifyCodeDialog", "request setMdevice");
        } else if (type == 52) {
            MdeviceApiNew.unbindMdevice(type, PBUtil.getAreaCode(), smsCode, dialog.phone, smsCallback);
            Logger2.c("VerifyCodeDialog", "request unbindMdevice");
        }
        VerifyCodeDialog.VerifyCodeListener listener = dialog.listener;
        if (listener != null) {
            listener.onCodeVerified(smsCode);
        }
    }
}
