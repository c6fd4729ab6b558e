/*
 * Handles the reply to a request for online devices that may be trusted, for
 * PrimaryDeviceFragment. On code "A00000" the response is parsed into OnlineDeviceInfoNew and the
 * add-trust dialog is opened with false as its mode flag. On other codes, two known codes send
 * their own pingback and the server msg is shown. A network failure shows a retry toast. Each path
 * first checks that the fragment is still added and hides the loading indicator.
 */
package devicemanage;

import device.ResultCallback;
import app.common.Logger2;
import app.auth.TipHelper;
import device.parser.OnlineDeviceInfoParser;
import app.passport.login.PingbackUtils;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import org.json.JSONObject;

/**
 * @description 获取上线信任功能的回调
 */
public final class OnlineTrustCallback implements ResultCallback {
    public final PrimaryDeviceFragment dialog;

    public OnlineTrustCallback(PrimaryDeviceFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject response = (JSONObject) obj;
        PrimaryDeviceFragment dialog = this.dialog;
        if (!dialog.isAdded()) return;

        dialog.activity.dismissLoading();


        String code = response.optString("code");
        if ("A00000".equals(code)) {
            OnlineDeviceInfoParser parser = new OnlineDeviceInfoParser();

            OnlineDeviceInfoNew deviceInfo = parser.parse(response);

            PrimaryDeviceFragment.showAddTrustDeviceDialog(dialog, deviceInfo, false);
        } else {

            // Codes other than these two send no pingback but still get the toast.
            if ("P00920".equals(code)) {
                PingbackUtils.sendPingbackUrl("devlock-addcnf-hglim");
            } else if ("P00917".equals(code)) {
                PingbackUtils.sendPingbackUrl("devlock-addcnf-nool");
            }
            Logger2.info("PhonePrimaryDeviceUI", "getOnlineTrust code is " + code);
            String msg = response.optString("msg");
            TipHelper.showToast(dialog.activity, msg);
        }

    }

    @Override
    public void onFailed(Object response) {

        PrimaryDeviceFragment dialog = this.dialog;
        if (!dialog.isAdded()) return;
        dialog.activity.dismissLoading();

        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, dialog.activity);
    }

}
