/*
 * Cancel click handler that only reports: it sends two pingbacks and a login-cancel statistic with
 * a null page id. It neither uses the stored controller nor closes any view itself.
 */
package passport.verify;

import android.view.View;

import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatistics;

public final class VerifyCancelClick
implements View.OnClickListener {
    public final SmsCodeController presenter;

    public VerifyCancelClick(SmsCodeController smsCodeController) {
        this.presenter = smsCodeController;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingbackAsync("psprt_P00174_1/2", null);
        PingbackUtils.sendPassportPingback("sxdx_dxsx_qx", "sxdx_dxsx");
        LoginStatistics.sendLoginCancel(null);
    }
}
