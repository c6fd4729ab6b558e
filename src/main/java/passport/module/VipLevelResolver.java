package passport.module;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * The user's VIP level as the launch pingback and the common request params send it.
 */
public final class VipLevelResolver {

    private VipLevelResolver() {
    }

    /**
     * The level of the given user's VIP bean; "" when there is no user, login response or VIP bean.
     */
    public static String getVipLevel(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
        if (loginResponse == null || loginResponse.vip == null || loginResponse.vip.level == null) {
            return "";
        }
        return loginResponse.vip.level;
    }
}
