/*
 * Handles the server reply to a request that adds or initializes trusted devices, updating a
 * PrimaryDeviceFragment and closing the AddTrustDeviceDialog. onSuccess treats code "A00000" as
 * success: it sends a pingback chosen by initMode, in init mode also marks the fragment's device
 * info as initialized, and refreshes the trust list. Other codes are logged and the server's msg
 * is shown as a toast. onFailed shows a network-failure toast. Both paths stop early when the
 * fragment is no longer added; otherwise they hide the loading indicator and dismiss the add
 * dialog.
 */
package devicemanage;

import device.ResultCallback;
import app.common.Logger2;
import app.auth.TipHelper;
import app.passport.login.PingbackUtils;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import org.json.JSONObject;

/**
 * @description 添加信任设备回调
 */
public final class AddTrustDeviceCallback implements ResultCallback {
    public final PrimaryDeviceFragment dialog;
    public final boolean initMode;
    public final AddTrustDeviceDialog addDialog;

    public AddTrustDeviceCallback(PrimaryDeviceFragment mDialog, boolean mode, AddTrustDeviceDialog addDialog) {
        dialog = mDialog;
        initMode = mode;
        this.addDialog = addDialog;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject response = (JSONObject) obj;
        PrimaryDeviceFragment dialog = this.dialog;
        // A detached fragment gets no update at all, not even the dialog dismiss at the end.
        if (!dialog.isAdded())
            return;

        dialog.activity.dismissLoading();

        String code = response.optString("code");
        if ("A00000".equals(code)) {
            if (!initMode) {
                PingbackUtils.sendPingbackUrl("devlock-addcnfsus");
            } else {
                //设置初始化标志
                MdeviceInfoNew deviceInfo = dialog.deviceInfo;
                if (deviceInfo != null) deviceInfo.setInitialized(true);
                PingbackUtils.sendPassportPingback("devlock-addsus", "devmng");
            }
            dialog.refreshTrustList();
        } else {
            Logger2.info("PhonePrimaryDeviceUI", "AddTrustDeviceDialog callback code is " + code);
            String str = response.optString("msg");
            TipHelper.showToast(dialog.activity, str);
        }
        addDialog.dismiss();
    }

    @Override
    public void onFailed(Object response) {
        PrimaryDeviceFragment dialog = this.dialog;
        if (!dialog.isAdded())
            return;
        dialog.activity.dismissLoading();

        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, dialog.activity);
        addDialog.dismiss();
    }

}
