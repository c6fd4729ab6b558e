/*
 * Turns an auth-cookie response into a user-info fetch. Code A00000 sends the authcookie from the
 * data object, with the same AuthCallback, to PassportLoginManager.fetchUserInfo. Any other code
 * goes to onFailure with code and message, and a failed request calls onFailed2.
 * logSwipeBackProgress only writes a debug line.
 */
package app.player2;

import passport.account2.AuthCallback;

import app.auth.JsonUtil;

import app.common.Logger2;

import debug.DebugLog;

import device.ResultCallback;

import org.json.JSONObject;

import app.login5.PassportLoginManager;

/**
 * callback must be an AuthCallback, because both result paths cast it. onSuccess also needs a
 * JSONObject as its argument.
 */
public final class AuthCookieCallback implements ResultCallback {
    public Object callback;

    public AuthCookieCallback() {
    }

    public AuthCookieCallback ( Object obj ) {
        this.callback = obj;
    }

    public void logSwipeBackProgress ( float f ) {
        DebugLog.debug ( "PlayerActivity" , "onSwipeBackProgress: " + f );
    }

    @Override
    public void onFailed ( Object obj ) {
        ( ( AuthCallback ) this.callback ).onFailed2 ();
    }

    @Override
    public void onSuccess ( Object obj ) {
        JSONObject jSONObject = (JSONObject) obj;
        AuthCallback authCallback = ( AuthCallback ) this.callback;
        Logger2.info ( "PBAPI--->" , "sportMergeGetAuthCookie is : " + ( Object ) jSONObject );
        // Missing code or msg read as an empty string, so a response without a code goes to
        // onFailure with empty values.
        String optStringOr = JsonUtil.optStringOr(jSONObject, "code", "");
        String optStringOr2 = JsonUtil.optStringOr(jSONObject, "msg", "");
        if ( "A00000".equals ( optStringOr ) ) {
            PassportLoginManager.getInstance().fetchUserInfo ( JsonUtil.optStringOr(JsonUtil.optJsonObject("data", jSONObject), "authcookie", ""), authCallback );
        } else {
            authCallback.onFailure ( optStringOr , optStringOr2 );
        }
    }
}
