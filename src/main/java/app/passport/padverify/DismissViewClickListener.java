/*
 * Closes the second intercept dialog when the bound view is tapped, by dismissing its underlying
 * dialog.
 */
package app.passport.padverify;

import android.view.View;

public final class DismissViewClickListener implements View.OnClickListener {
    public final SecondInterceptDialog host;

    public DismissViewClickListener(SecondInterceptDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.dialog.dismiss();
    }
}
