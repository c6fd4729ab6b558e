/*
 * Closes the host's buy dialog unless the host activity is finishing; host.activity must therefore
 * be non-null.
 */
package app.masklayer;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final BuyInfoComponent host;

    public DismissClickListener(BuyInfoComponent host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (!host.activity.isFinishing()) {
            host.buyDialog.dismiss();
        }
    }
}
