/*
 * Each SMS login-or-register outcome maps to one BoolCallback call. A server code and description
 * become onFailure, plus a failure pingback. onError stores the access token and reports "P00807"
 * with an empty message. Success passes extraInfo with false.
 */
package app.login5;

import app.model7.Result2;
import app.passport.trace.LoginStatistics;
import passport.account2.BoolCallback;

    /**
     * Relays SMS login results to the caller's callback, which may be null.
     */
    public final class SmsLoginListener implements Result2.ResultListener2 {
        public final BoolCallback callback;

        public SmsLoginListener(BoolCallback callback) {
            this.callback = callback;
        }

        public void onPair(String code, String desc) {
            if (callback != null) {
                callback.onFailure(code, desc);
            }
            // The failure pingback is sent even when no callback was given.
            LoginStatistics.sendLoginFailed("PBLoginOrRegisterBySms");
        }

        public void onError(String accessToken) {
            // The token is stored before the callback runs, so a callback reading PrefetchSession
            // sees the new value.
            PrefetchSession.InstanceHolder.instance.accessTokenHolder = accessToken;
            if (callback != null) {
                callback.onFailure("P00807", "");
            }
        }

        public void onSuccess(String extraInfo) {
            if (callback != null) {
                callback.onResult(extraInfo, false);
            }
        }
    }
