/*
 * Routes a secondary button click to one action chosen by type. The actions are starting the login
 * screen from a logout dialog, starting the main-device switch check, requesting an SMS code for
 * second verification, and sending chat input. The logout and device branches send passport
 * pingbacks, the chat branch sends an ImPingbackEvent, and the SMS branch sends none.
 */
package app.dialog;

import android.view.View;

import app.pingback4.ImPingbackEvent;
import app.passport.login.PingbackUtils;
import com.iqiyi.im.ui.view.input.ChatInputBar;
import devicemanage.PhoneMainDeviceManagerPageV2;
import login.LoginVipSecondVerifyPage;
import logout.LogoutHelper;

/**
 * type picks both the action and the class target is cast to. Types 0, 1 and 2 need LogoutDialog2,
 * PhoneMainDeviceManagerPageV2 and LoginVipSecondVerifyPage; any other type needs ChatInputBar.
 */
public final class SecondaryActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public SecondaryActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                LogoutDialog2 logoutDialog2 = (LogoutDialog2) obj;
                // The login screen is started with action 1 from the dialog's own context. Dismiss
                // comes last, after the start and the pingback.
                LogoutHelper.startLanviRio(1, logoutDialog2.context);
                PingbackUtils.sendLoginEmbedPingback("20", "diy_scene_1", "diy_scene_1", "diy_scene_login");
                logoutDialog2.dismiss();
                return;
            case 1:
                ((PhoneMainDeviceManagerPageV2) obj).checkDeviceBeforeSwitch();
                // Shares checkDeviceBeforeSwitch with MultiActionClickListener type 3 and differs
                // only in the rseat, which is master_other here.
                PingbackUtils.sendPassportPingbackWithRseat("change_master", "change_master", "master_other");
                return;
            case 2:
                ((LoginVipSecondVerifyPage) obj).requestSmsCode();
                return;
            default:
                ChatInputBar chatInputBar = (ChatInputBar) obj;
                // The input is sent before the report. type, rpage and block match the edit event
                // in DialogEditClickListener; only the rseat differs.
                chatInputBar.sendInputText();
                ImPingbackEvent imPingbackEvent = new ImPingbackEvent();
                imPingbackEvent.type = "20";
                imPingbackEvent.rpage = "inform";
                imPingbackEvent.block = "anti_harass_alert";
                imPingbackEvent.rseat = "anti_harass_alert_sent";
                imPingbackEvent.send3();
                return;
        }
    }
}
