/*
 * Interprets the server's reply to the username update that modifyUsername sends. Only the exact
 * text "success" counts as success: the name is written into a copy of the current user, marked as
 * set and saved, and an empty result is reported. Any other text is passed on as a failure
 * message. A transport failure stores the attempted name in LoginState's token before reporting.
 */
package passport.module;

import com.iqiyi.passportsdk.model.UserInfo;

import app.login4.LoginState;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import device.ResultCallback;

import org.velreren.video.module.icommunication.Callback;

public final class UsernameModifyCallback implements ResultCallback {
    private final Callback callback;
    private final String username;

    public UsernameModifyCallback(String userName, Callback callback) {
        this.callback = callback;
        this.username = userName;
    }

    @Override
    public void onFailed(Object failMsg) {
        LoginState.SingletonHolder.INSTANCE.token = this.username;
        PassportApiImpl.notifyFail(this.callback, failMsg);
    }

    @Override
    public void onSuccess(Object value) {
        String result = (String) value;
        boolean isEmpty = PassportUtils.isInvalidString(result);
        // An empty or invalid reply fails with an empty message instead of the reply text.
        if (isEmpty) {
            PassportApiImpl.notifyFail(this.callback, "");
        } else {
            if ("success".equals(result)) {
                UserInfo userInfo = PassportManager.getCurrentUserCopy();
                userInfo.getLoginResponse().uname = this.username;
                PassportUtil.markNameSet();
                PassportManager.updateUser(userInfo);
                PassportApiImpl.notifySuccess("", this.callback);
            } else {
                String failMsg;
                // P00181 replies report only the text after the first '#', so "P00181#taken" gives
                // "taken". With no '#', the whole reply is kept.
                if (result.startsWith("P00181")) {
                    String temp = result.substring(result.indexOf("#") + 1);
                    failMsg = temp;
                } else {
                    failMsg = result;
                }

                PassportApiImpl.notifyFail(this.callback, failMsg);
            }

        }
    }

}
