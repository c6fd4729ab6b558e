/*
 * Routes taps on the QR verify page's title-bar logo to the activity's dispatchBack, so the logo
 * acts as back.
 */
package app.verify2;

import android.view.View;

public final class LogoClickListener implements View.OnClickListener {
    public final QrVerifyFragment owner;

    public LogoClickListener(QrVerifyFragment qrVerifyFragment) {
        this.owner = qrVerifyFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.activity.dispatchBack();
    }
}
