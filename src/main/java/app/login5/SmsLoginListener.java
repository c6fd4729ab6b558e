package app.login5;

import app.model7.Result2;
import app.passport.trace.LoginStatistics;

    /**
     * Relays SMS login results to the holder's callback, which may be null.
     */
    public final class SmsLoginListener implements Result2.ResultListener2 {
        public final PassportLoginManager.SmsLoginCallbackHolder listener;

        public SmsLoginListener(PassportLoginManager.SmsLoginCallbackHolder listener) {
            this.listener = listener;
        }

        /**
         * Only this failure path sends the failed-login pingback, whether or not a callback is
         * set.
         */
        public void onPair(String code, String desc) {
            if (listener.callback != null) {
                listener.callback.onFailure(code, desc);
            }
            LoginStatistics.sendLoginFailed("PBLoginOrRegisterBySms");
        }

        /**
         * The token is stored before the fixed code "P00807" is reported, so it is already set
         * when the callback runs.
         */
        public void onError(String accessToken) {
            PrefetchSession.InstanceHolder.instance.accessTokenHolder = accessToken;
            if (listener.callback != null) {
                listener.callback.onFailure("P00807", "");
            }
        }

        public void onSuccess(String extraInfo) {
            if (listener.callback != null) {
                listener.callback.onResult(extraInfo, false);
            }
        }
    }
