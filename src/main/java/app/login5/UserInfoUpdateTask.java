/*
 * Writes the login response's cookies on whatever thread runs the task. It then posts to the main
 * handler to call sendLoginSuccessCallback with needRefresh and the DoneCallback. Because the post
 * happens only after writeCookies returns, the success callback always follows the cookie write.
 */
package app.login5;

import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.login.PassportUtils;

public final class UserInfoUpdateTask implements Runnable {
    public final PassportLoginManager loginController;
    public final UserInfo userInfo;
    public final boolean needRefresh;
    public final DoneCallback listener;

    public UserInfoUpdateTask(UserInfo userInfo, PassportLoginManager loginController, DoneCallback listener, boolean needRefresh) {
        this.loginController = loginController;
        this.userInfo = userInfo;
        this.needRefresh = needRefresh;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
        loginController.writeCookies(loginResponse);

        PassportUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UserInfoUpdateTask task = UserInfoUpdateTask.this;
                task.loginController.sendLoginSuccessCallback(task.needRefresh, task.listener);
            }
        });
    }
}
