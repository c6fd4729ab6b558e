/*
 * Click handler set on a newly created Debug button; it opens the doctor activity for the owning
 * helper's key.
 */
package app.ralritia;

import android.view.View;

import app.diagnostics.FeedbackPingback;

public final class TabHelperClickListener
    implements View.OnClickListener {
    public final RalriTiaHelper helper;

    public TabHelperClickListener(RalriTiaHelper tabalignhelper) {
        helper = tabalignhelper;
    }

    @Override
    public final void onClick(View view) {
        FeedbackPingback.openDoctorActivity(helper.key);
    }
}
