/*
 * Routes a click by mode to one of four targets. Mode 0 shows a success toast and closes the
 * gender editor's activity. Mode 1 works on the device manager page: if the page's device has type
 * 1 (main device), it asks for confirmation before revoking main device rights, and otherwise it
 * checks the device before switching. Mode 2 starts polling on the verification page, and any
 * other mode passes the click to the switch-account presenter.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import com.iqiyi.psdk.exui.R;

import devicemanage.PhoneMainDeviceManagerPageV2;
import devicemanage.RevokeCancelClickListener;
import devicemanage.RevokeConfirmClickListener;
import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import app.view.SwitchAccountAdapter;
import login.LoginVipSecondVerifyPage;
import account.dialog.DialogUtils;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GenderEditFragment fragment = (GenderEditFragment) target;
                TipHelper.showToastRes(R.string.psdk_phone_my_account_reg_success, fragment.activity);
                fragment.activity.finish();
                break;
            case 1:
                PhoneMainDeviceManagerPageV2 page = (PhoneMainDeviceManagerPageV2) target;
                // 如果此页面为主设备，弹框提示是否解除主设备权限
                if (page.mdeviceInfo.getDeviceType() == 1) {
                    // The pingback is sent before the dialog shows, so it counts how often the
                    // revoke prompt opens, not how often it is confirmed.
                    PingbackUtils.sendPassportPingbackWithRseat("devmng-maincls", "Passport", "devmng");
                    DialogUtils.showConfirmDialog(
                            page.activity,
                            "确认解除主设备权限？",
                            "解除后，此设备将不再拥有管理权限，可能产生账号风险。",
                            "取消", new RevokeCancelClickListener(),
                            "确认", new RevokeConfirmClickListener(page),
                            "revoke_pop"
                    );
                } else {
                    page.checkDeviceBeforeSwitch();
                }
                break;
            case 2:
                ((LoginVipSecondVerifyPage) target).startPolling();
                break;
            default:
                ((SwitchAccountAdapter) target).presenter.handleClick();
                break;
        }
    }
}
