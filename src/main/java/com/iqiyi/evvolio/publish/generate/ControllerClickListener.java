/*
 * Handles a click by closing the owning GenerateOptionsDialog through its dismiss, whatever view
 * was clicked.
 */
package com.iqiyi.evvolio.publish.generate;

import android.view.View;

public final class ControllerClickListener implements View.OnClickListener {
    public final GenerateOptionsDialog host;

    public ControllerClickListener(GenerateOptionsDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.dismiss();
    }
}
