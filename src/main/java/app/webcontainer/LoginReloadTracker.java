/*
 * Reacts to a change of the logged-in user by reloading the container's page or by resolving a
 * pending bridge login. A panel that opts out only has its login-call flag cleared. A login
 * started through the web bridge has its flag consumed, and when the passport module's query
 * returns true and the new user is not logged in, the container receives a fixed activity result.
 * Otherwise the page reloads unless the "web_login_reload" switch is "0".
 */
package app.webcontainer;

import android.app.Activity;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.interactive.QYWebContainer;

import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.ModuleManager;

import app.webbridge.WebBridgeHelper;
import ad.delivery.WebFusionSwitch;
import device.id.IdValidator;

/**
 * 登录用户变化后，重新加载h5
 */
public final class LoginReloadTracker extends UserTracker {
    public final QYWebContainer container;

    public LoginReloadTracker(QYWebContainer container) {
        super();
        this.container = container;
    }

    @Override
    public final void onCurrentUserChanged(UserInfo oldUserInfo, UserInfo newUserInfo) {
        QYWebContainer container = this.container;
        boolean shouldDisableReloadAfterLogin = container.webPanel.shouldDisableReloadAfterLogin();
        if (shouldDisableReloadAfterLogin) {
            container.webPanel.updateLoginCallFrag(false);
        } else {
            WebBridgeHelper helper = WebBridgeHelper.Holder.INSTANCE;
            // loggingIn is cleared first, so only the first user change after a bridge login takes
            // this path.
            if (helper.loggingIn) {
                helper.loggingIn = false;
                container = this.container;
                if (((Boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100))).booleanValue() &&
                        newUserInfo != null && newUserInfo.getUserStatus() != UserInfo.USER_STATUS.LOGIN) {
                    container.onActivityResult(6428, Activity.RESULT_OK, null);
                }
            } else {
                Object result = WebFusionSwitch.getWebviewSwitchValue("web_login_reload");
                Object res_ = "0";
                if (!res_.equals(result)) {
                    if (container.getWebviewCore() != null) {
                        // 登录后判断userId是否有变化，有变化才刷新页面
                        if (oldUserInfo == null || oldUserInfo.getLoginResponse() == null || !IdValidator.isValid(oldUserInfo.getLoginResponse().getUserId())
                                || newUserInfo == null || newUserInfo.getLoginResponse() == null
                                || oldUserInfo.getUserStatus() != newUserInfo.getUserStatus()
                                || !oldUserInfo.getLoginResponse().getUserId().equals(newUserInfo.getLoginResponse().getUserId())) {
                            // Besides a changed user id, a missing or invalid old id, a missing
                            // new login response or a changed login status also trigger a reload;
                            // for example, an old user with no login response always causes one.
                            container.getWebviewCore().reload();
                        }
                    }
                }
            }
        }
    }
}
