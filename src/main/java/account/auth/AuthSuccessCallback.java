/*
 * Stores a token returned from an asynchronous request on the activity, together with the agent
 * type from the QR login result given at construction. AuthLoginCallback later compares these with
 * the current account state.
 */
package account.auth;

import app.login4.QrLoginParser;
import app.passport.login.PassportUtils;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

public final class AuthSuccessCallback extends Callback {
    public final AuthorizationActivity activity;
    public final QrLoginParser.QrLoginResult listener;

    public AuthSuccessCallback(AuthorizationActivity activity, QrLoginParser.QrLoginResult listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onSuccess(Object response) {
        String token = (String) response;
        // An invalid token leaves any earlier pending values untouched.
        if (PassportUtils.isInvalidString(token)) {
            return;
        }
        this.activity.pendingMessage = token;
        this.activity.pendingState = this.listener.agentType;
    }
}
