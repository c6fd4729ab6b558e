/*
 * Click handler for the problems link: each click fetches the passport config, casts it to
 * PassportActionHandler and opens feedback.
 */
package account.bind;

import android.view.View;

import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;

public final class ProblemsClickListener
        implements View.OnClickListener {
    public ProblemsClickListener() {
    }

    @Override
    public final void onClick(View view) {
        ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
    }
}
