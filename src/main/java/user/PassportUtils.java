/*
 * Reads login data from the passport module through ModuleManager, sending request 101 for user
 * info and 100 for the login flag.
 */
package user;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.video.module.icommunication.ModuleManager;

public final class PassportUtils {
    public static String getLoginCookie() {
        UserInfo userInfo = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(
                PassportExBean.obtain(101));
        // Returns cookie_qencry only if the user info, its login response and the cookie are all
        // present; otherwise it returns "".
        if (userInfo != null && userInfo.getLoginResponse() != null &&
                !StringUtils.isEmpty(userInfo.getLoginResponse().cookie_qencry)) {
            return userInfo.getLoginResponse().cookie_qencry;
        }
        return "";
    }

    public static boolean isLogin() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(
                        100));
    }
}
