/*
 * Click handler that casts the passport config to PassportActionHandler and opens its feedback
 * page.
 */
package devicemanage;

import android.view.View;

import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;

public final class ManageDeviceClickListener implements View.OnClickListener {
    public ManageDeviceClickListener() {
    }

    @Override
    public void onClick(View view) {
        ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
    }
}
