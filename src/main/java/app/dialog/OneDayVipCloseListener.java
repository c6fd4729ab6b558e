/*
 * Close button of OneDayVipDialog: reports close_click on lgscs_pop, dismisses the dialog and logs
 * the close. Unlike type 0 of DialogActionClickListener2, it never reads the popup info.
 */
package app.dialog;

import android.view.View;

import app.common.Logger2;
import app.passport.login.PingbackUtils;

public final class OneDayVipCloseListener implements View.OnClickListener {
    public final OneDayVipDialog dialog;

    public OneDayVipCloseListener(OneDayVipDialog oneDayVipDialog) {
        this.dialog = oneDayVipDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PingbackUtils.sendLoginEmbedPingback("20", "lgscs_pop", "lgscs_pop", "close_click");
        this.dialog.dismiss();
        Logger2.log("OneDayVipDialog", "dialog close click");
    }
}
