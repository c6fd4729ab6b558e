/*
 * On click, asks the shared ApiCodes instance to launch with the third-login callback's activity.
 */
package app.login.lite;

import android.view.View;

import passport.login.ApiCodes;

public final class ProtocolClickListener implements View.OnClickListener {
    public final ThirdLoginCallback host;

    public ProtocolClickListener(ThirdLoginCallback host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ApiCodes apiCodes = ApiCodes.instance;
        apiCodes.launch(this.host.activity);
    }
}
