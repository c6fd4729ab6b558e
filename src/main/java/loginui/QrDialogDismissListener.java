/*
 * Once the network-error dialog of QR polling is dismissed, shows the QR timeout view and hides
 * the scan-success view so the user can refresh.
 */
package loginui;

import android.content.DialogInterface;
import android.view.View;

public final class QrDialogDismissListener implements DialogInterface.OnDismissListener {
    public final QrLoginStatusCallback owner;

    public QrDialogDismissListener(QrLoginStatusCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        QrLoginStatusCallback callback = owner;
        callback.owner.timeOutView.setVisibility(View.VISIBLE);
        callback.owner.scanSuccessView.setVisibility(View.GONE);
    }
}
