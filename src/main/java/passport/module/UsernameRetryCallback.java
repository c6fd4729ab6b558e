/*
 * Runs a username change after a String-typed call has finished. On success it marks the icon as
 * set, then calls modifyUsername with the same name and outer callback. That call does the
 * unchanged-name check and the update. On failure it stores the name in LoginState's token and
 * reports the error.
 */
package passport.module;


import app.login4.LoginState;

import org.velreren.video.module.icommunication.Callback;

public final class UsernameRetryCallback extends Callback<String> {
    private final Callback callback;
    private final String username;
    final PassportApiImpl passportApi;

    public UsernameRetryCallback(PassportApiImpl passportExtraApi, String userName, Callback callback) {
        this.passportApi = passportExtraApi;
        this.username = userName;
        this.callback = callback;
    }

    @Override
    public void onFail(Object o) {
        LoginState.SingletonHolder.INSTANCE.token = this.username;
        PassportApiImpl.notifyFail(this.callback, o);
    }

    @Override
    public void onSuccess(String s) {
        PassportUtil.markIconSet();
        this.passportApi.modifyUsername(this.username, this.callback);
    }
}
