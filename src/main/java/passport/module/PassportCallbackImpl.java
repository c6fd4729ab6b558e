/*
 * Relays the passport SDK's login lifecycle callbacks to the rest of the app. Each callback logs,
 * then notifies ModuleManager with its own event code (1 login, 3 user info change, 2 logout, 4
 * account switch), and every callback except onSwitchAccount also sends app-wide broadcasts.
 */
package passport.module;

import android.content.Intent;

import com.iqiyi.passportsdk.external.PassportCallback;

import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ModuleManager;

import debug.DebugLog;

public final class PassportCallbackImpl implements PassportCallback {

    @Override
    public final void onLogin() {
        DebugLog.info("PassportCallbackImpl", "---onLogin---");
        ModuleManager.getInstance().notifyEvent(1);

        Intent login = new Intent().setAction("SUBSCRIBE_BROADCAST_LOGIN_SUCCESS");
        QyContext.getAppContext().sendBroadcast(login);

        QyContext.getAppContext().sendBroadcast(new Intent("IPassportAction.BroadCast.LOGIN"));
    }

    @Override
    public final void onLoginUserInfoChanged() {
        DebugLog.info("PassportCallbackImpl", "---onLoginUserInfoChanged---");
        ModuleManager.getInstance().notifyEvent(3);
        // This is the same action that onLogin sends, so receivers cannot tell an info change from
        // a fresh login; unlike onLogin, no LOGIN broadcast follows.
        Intent intent = new Intent().setAction("SUBSCRIBE_BROADCAST_LOGIN_SUCCESS");
        QyContext.getAppContext().sendBroadcast(intent);
    }

    @Override
    public final void onLogout() {
        DebugLog.info("PassportCallbackImpl", "---onLogout---");
        ModuleManager.getInstance().notifyEvent(2);

        Intent logout = new Intent().setAction("SUBSCRIBE_BROADCAST_LOGIN_FAIL");
        QyContext.getAppContext().sendBroadcast(logout);

        QyContext.getAppContext().sendBroadcast(new Intent("IPassportAction.BroadCast.LOGOUT"));
    }

    @Override
    public final void onSwitchAccount() {
        DebugLog.info("PassportCallbackImpl", "---onSwitchAccount---");
        // Only the module event is raised here, and no broadcast goes out on an account switch.
        ModuleManager.getInstance().notifyEvent(4);
    }

}
