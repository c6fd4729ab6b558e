/*
 * Sends a pingback for a popup button and does nothing else; the option type set at construction
 * picks which pingback is sent.
 */
package devicemanage;

import android.view.View;

import app.passport.login.PingbackUtils;

/**
 * Pingback-only click listener; option 0 is the cancel button of the delete popup.
 */
public final class DeleteSmsOptionClickListener implements View.OnClickListener {
    /**
     * 0 sends the delete_pop cancel pingback; any other value sends the duanxin_qtsx pingback.
     */
    public final int optionType;

    public DeleteSmsOptionClickListener(int type) {
        optionType = type;
    }

    @Override
    public void onClick(View view) {
        if (optionType == 0) {
            PingbackUtils.sendPassportPingbackWithRseat("cancel", "delete_pop", "delete_pop");
        } else {
            PingbackUtils.sendPassportPingback("sxdx_fbjts_qx", "duanxin_qtsx");
        }
    }
}
