/*
 * Routes a view click to one of five actions chosen by type, casting target to a different class
 * for each one. The actions are closing a LogoutDialog2 with a pingback, closing a
 * DatePickerPopup, going back in NameIconEditFragment, starting the device check on
 * PhoneMainDeviceManagerPageV2, and refreshing the QR code on LoginVipSecondVerifyPage. A target
 * of the wrong class for its type fails with ClassCastException at click time.
 */
package app.dialog;

import android.view.View;


import app.passport.login.PingbackUtils;
import com.iqiyi.pexui.editinfo.DatePickerPopup;
import com.iqiyi.pexui.editinfo.NameIconEditFragment;
import devicemanage.PhoneMainDeviceManagerPageV2;
import login.LoginVipSecondVerifyPage;

public final class MultiActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public MultiActionClickListener(Object obj, int i) {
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
                logoutDialog2.dismiss();
                PingbackUtils.sendLoginEmbedPingback("20", "diy_scene_1", "diy_scene_1", "diy_scene_close");
                return;
            case 1:
                // The date popup's cancel button closes the popup.
                ((DatePickerPopup) obj).dismiss();
                return;
            case 2:
                ((NameIconEditFragment) obj).onBack();
                return;
            case 3:
                ((PhoneMainDeviceManagerPageV2) obj).checkDeviceBeforeSwitch();
                PingbackUtils.sendPassportPingbackWithRseat("setup_master", "setup_master", "none_master_single");
                return;
            default:
                LoginVipSecondVerifyPage loginVipSecondVerifyPage = (LoginVipSecondVerifyPage) obj;
                // The QR refresh and its pingback run only while qrLoading is true. Otherwise the
                // click does nothing.
                if (loginVipSecondVerifyPage.qrLoading) {
                    PingbackUtils.sendPassportPingback("psprt_qrcodechg", "start_reviewLogin");
                    loginVipSecondVerifyPage.refreshQrCode();
                    return;
                }
                return;
        }
    }
}
