/*
 * A tap on the QR image regenerates the code only after a token or image failure has marked it
 * expired; otherwise the tap is ignored.
 */
package loginui;

import android.view.View;

/**
 * 刷新二维码
 */
public final class QrRefreshClickListener implements View.OnClickListener {
    public final PadQrLoginFragment owner;

    public QrRefreshClickListener(PadQrLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.expired) {
            owner.refreshQrCode();
        }
    }
}
