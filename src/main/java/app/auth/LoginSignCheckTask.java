/*
 * Reloads the current user when the passport SDK preference KEY_PSDK_LOGIN_SIGN is true but
 * PassportManager reports no login; a missing key counts as false.
 */
package app.auth;

import app.passport.util.PassportManager;
import app.passport.UserManager;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public final class LoginSignCheckTask implements Runnable {

    public LoginSignCheckTask() {}

    @Override
    public final void run() {
        // psdk 指示当前设备已经登录，但本地没有登录数据，需要重新拉取。
        if (!PassportManager.isLoggedIn() &&
                ScrollBridgeUtil.getBooleanConfig("KEY_PSDK_LOGIN_SIGN", "com.iqiyi.passportsdk.SharedPreferences", false)) {
            UserManager.getInstance().loadCurrentUser();
        }
    }

}
