package devicemanage;

import android.view.View;

import app.passport.login.PingbackUtils;

/**
 * Click listener for the cancel button of the revoke confirm popup.
 */
public final class RevokeCancelClickListener2 implements View.OnClickListener {
    public RevokeCancelClickListener2() {
    }

    /**
     * Only records the cancel pingback; nothing else is done on cancel here.
     */
    @Override
    public void onClick(View view) {
        PingbackUtils.sendPassportPingbackWithRseat("cancel", "revoke_pop", "revoke_pop");
    }
}
