/*
 * Handles the server reply to a trusted-device delete started from SafeDeviceFragment. A success
 * code reloads the trusted list through TrustDeviceCallback. Code P00159 instead opens a
 * VerifyCodeDialog whose VerifyDeleteCallback resends the delete with the entered code, and this
 * class handles that retry's reply too. Other codes, and network failures, end in a toast.
 */
package devicemanage;

import android.os.Bundle;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.psdk.exui.R;

import org.json.JSONObject;

import app.auth.TipHelper;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import device.ResultCallback;

public final class DeleteDeviceCallback2 implements ResultCallback
{
    /**
     * Id of the device being deleted; it goes to the verify dialog and its listener so a retry
     * targets the same device.
     */
    public final String deleteId;
    public final SafeDeviceFragment fragment;

    // 构造方法

    public DeleteDeviceCallback2(SafeDeviceFragment fragment, final String deleteId) {
        this.fragment = fragment;
        this.deleteId = deleteId;
    }

    // 接口回调

    @Override
    public void onSuccess(final Object obj)
    {
        // The result object must be a JSONObject; anything else fails this cast before the added
        // check runs.
        final JSONObject response = (JSONObject) obj;
        final SafeDeviceFragment fragment = this.fragment;

        // Fragment 可能已被销毁，检查并提前中断
        if ( !fragment.isAdded() ) {
            return;
        }

        // Loading is dismissed before every branch below, and the success branch immediately shows
        // a new one for the list reload.
        fragment.activity.dismissLoading();

        final String code = response.optString("code");

        // 接口返回成功，刷新受信任设备列表
        if ("A00000".equals(code)) {
            fragment.activity.showLoadingMessage(fragment.activity.getString(R.string.psdk_loading_wait), true);
            MdeviceApiNew.getTrustDevice(new TrustDeviceCallback(fragment));
        }

        // 弹窗提示，引导用户完成验证码验证
        else if ("P00159".equals(code)) {
            final String phone = PBUtil.getPhone();

            final VerifyCodeDialog dialog = new VerifyCodeDialog();
            final Bundle arguments = new Bundle();
            arguments.putString("phone", phone);
            arguments.putInt("type", 29);
            arguments.putString("key_to_delete_id", deleteId);
            dialog.setArguments(arguments);
            dialog.listener = new VerifyDeleteCallback(fragment, deleteId, phone, dialog);

            final PageActivity activity = fragment.activity;
            dialog.showForVerify(29, phone, activity, fragment, null, deleteId);
            PingbackUtils.sendPingbackUrl("verify_pop");
        }

        // 接口返回失败，弹 Toast 提示
        else {
            final String msg = response.optString("msg");
            // Prefers the server's message; an invalid msg falls back to the generic delete-failed
            // string.
            if ( !PassportUtils.isInvalidString(msg) ) {
                TipHelper.showToast(fragment.activity, msg);
            }
            else {
                final PageActivity activity = fragment.activity;
                TipHelper.showToastRes(R.string.psdk_delete_device_fail, activity);
            }
        }
    }

    @Override
    public void onFailed(final Object obj) {
        final SafeDeviceFragment fragment = this.fragment;

        // Fragment 可能已被销毁，检查并提前中断
        if ( !fragment.isAdded() ) {
            return;
        }

        fragment.activity.dismissLoading();
        final PageActivity activity = fragment.activity;
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
    }
}
