/*
 * Finishes the icon change that modifyUserIcon starts once the modify-icon request replies. On
 * success it marks the icon as set, writes iconUrl into a copy of the current user, saves that
 * copy back and reports an empty string. On any failure it first stores backupValue in
 * LoginState's token, then reports the error.
 */
package passport.module;

import com.iqiyi.passportsdk.model.UserInfo;

import app.login4.LoginState;
import app.passport.util.PassportManager;
import device.ResultCallback;

import org.velreren.video.module.icommunication.Callback;

public final class IconUploadCallback implements ResultCallback {
    private final String iconUrl;
    private final Callback callback;
    private final String backupValue;
    public IconUploadCallback(String iconUrl, String backupValue, Callback passportModuleServiceCallback) {
        this.iconUrl = iconUrl;
        this.callback = passportModuleServiceCallback;
        this.backupValue = backupValue;
    }

    @Override
    public void onFailed(Object failMsg) {
        LoginState.SingletonHolder.INSTANCE.token = this.backupValue;
        if(failMsg instanceof String){
            String errorMsg = (String) failMsg;
            // Messages that start with P00181 are trimmed to the text after the first '#', so
            // "P00181#abc" reports "abc". With no '#', indexOf gives -1 and substring(0) keeps the
            // whole message.
            if (errorMsg.startsWith("P00181")) {
                PassportApiImpl.notifyFail(this.callback, errorMsg.substring(errorMsg.indexOf("#") + 1));
                return;
            }
        }
        PassportApiImpl.notifyFail(this.callback, failMsg);
    }

    @Override
    public void onSuccess(Object result) {
        PassportUtil.markIconSet();
        UserInfo userInfo = PassportManager.getCurrentUserCopy();
        userInfo.getLoginResponse().icon = this.iconUrl;
        PassportManager.updateUser(userInfo);
        PassportApiImpl.notifySuccess("", this.callback);
    }

}
