/*
 * Click handler for two screens, chosen by type. Type 0 is the main button of LogoutDialog2: it
 * picks a destination from the LogoutInfo entry and the dialog's code, sends a logout pingback,
 * then dismisses the dialog. Any other type serves the banner of PhoneMainDeviceManagerPageV2,
 * where data is a JSON string and the pingback block depends on the device type. Both listener and
 * data are cast per branch, so they must match the type given to the constructor.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.check.LogoutInfo;
import app.common.Logger2;
import login.match.AccountViewUtils;
import passport.module.PassportActionHandler;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import player.screen.DanmakuLogger;
import app.passport.util.PassportManager;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.velreren.baselib.utils.StringUtils;

import devicemanage.PhoneMainDeviceManagerPageV2;

import java.util.HashMap;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener listener;
    public final Object data;

    public DialogClickListener2(View.OnCreateContextMenuListener listener, Object data, int type) {
        this.type = type;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // data may be null when LogoutDialog2 found no reason entry, so the first
                // condition checks it before reading any field.
                LogoutDialog2 dialog2 = (LogoutDialog2) listener;
                String str = dialog2.code;
                LogoutInfo data = (LogoutInfo) this.data;
                // Flow type "3" (button_click_right) needs a valid target URL (button_click_zcz) and
                // an Activity context. This branch starts neither of the pages opened below.
                if (data != null && "3".equals(data.buttonClickRight) && !PassportUtils.isInvalidString(data.buttonClickZcz) && dialog2.context instanceof Activity) {
                    DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
                    Activity activity = (Activity) dialog2.context;
                    PassportManager.getLoginManager().getClass();
                } else if ("PB0071".equals(str)) {
                    AccountViewUtils.startPhoneAccountActivity(dialog2.context, 15, null);
                } else {
                    // dialog2.context is the Activity handed to LogoutDialog2, so the page starts
                    // within that activity's task.
                    Intent intent = new Intent(dialog2.context, LanviRioActivity.class);
                    intent.putExtra("actionid", 1);
                    intent.putExtra("rpage", "outlogin_window");
                    intent.putExtra("block", "outlogin_window");
                    dialog2.context.startActivity(intent);
                }

                // The pingback label follows the same code test: PB0071 gives freeze and any other
                // code gives outlogin_window, with the dialog's source filling the last two
                // fields.
                String str3 = "PB0071".equals(str) ? "freeze" : "outlogin_window";
                PingbackUtils.sendLogoutPingback("20", str3, "base_outlogin_window", "base_account", "", dialog2.source, dialog2.source);
                dialog2.dismiss();
                break;
            default:
                PhoneMainDeviceManagerPageV2 ui2 = (PhoneMainDeviceManagerPageV2) this.listener;
                String str2 = (String) this.data;
                Logger2.log("PhoneMainDeviceManagerPageV2", "onBannerClick : jsonString=" + str2);
                // A null or empty banner string does nothing beyond the log line.
                if (!StringUtils.isEmpty(str2)) {
                    MdeviceInfoNew mdeviceInfo = ui2.mdeviceInfo;
                    // Device type 1 sends master_own; any other type, or null device info, sends
                    // master_other.
                    if (mdeviceInfo != null && mdeviceInfo.getDeviceType() == 1) {
                        PingbackUtils.sendNumInfoPingback("20", "master_own", "vip_rule", ui2.rpage);
                    } else {
                        PingbackUtils.sendNumInfoPingback("20", "master_other", "vip_rule", ui2.rpage);
                    }
                    str2.startsWith("http");
                    DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
                    new HashMap<>();
                }
        }
    }
}
