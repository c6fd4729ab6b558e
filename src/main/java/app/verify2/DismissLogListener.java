/*
 * Dismiss listener that sends one passport pingback with fixed event names each time the dialog is
 * dismissed, whatever the cause.
 */
package app.verify2;

import android.content.DialogInterface;

import app.passport.login.PingbackUtils;

public final class DismissLogListener
    implements DialogInterface.OnDismissListener
{

    public DismissLogListener()
    {
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        PingbackUtils.sendPassportPingback("sxdx_yzsb", "sxdx_yzsb_qr");
    }
}
