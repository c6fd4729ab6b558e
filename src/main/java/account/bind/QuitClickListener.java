/*
 * Quit button of the SMS limit dialog. It logs the quit pingback and a login cancel, then finishes
 * the helper's host activity rather than only closing the dialog.
 */
package account.bind;

import android.view.View;

import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatistics;

public final class QuitClickListener implements View.OnClickListener {

    public final InspectLogicHelper owner;

    public QuitClickListener(InspectLogicHelper owner)
    {
        this.owner = owner;

    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("sxdx_dxsx_qx", "sxdx_dxsx");
        LoginStatistics.sendLoginCancel("");
        this.owner.host.finish();
    }
}
