/*
 * Click handler that opens the doctor activity for the owning helper's key; it is attached when a
 * detached Debug button is re-added.
 */
package app.ralritia;

import android.view.View;

import app.diagnostics.FeedbackPingback;

public final class TabDebugClickListener
    implements View.OnClickListener {
    public final RalriTiaHelper helper;

    public TabDebugClickListener(RalriTiaHelper tabalignhelper) {
        helper = tabalignhelper;
    }

    @Override
    public final void onClick(View view) {
        FeedbackPingback.openDoctorActivity(helper.key);
    }
}
