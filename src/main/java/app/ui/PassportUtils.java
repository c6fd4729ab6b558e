/*
 * Thin static helpers over the "passport" module. Each query looks the module up through
 * ModuleManager on every call, and openLoginPage routes to the passport login screen.
 */
package app.ui;

import android.content.Context;

import com.velreren.mixui.utils.MixUIUtils;

import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.display.ScreenUtils2;

public final class PassportUtils {
    public static boolean isLoggedIn() {
        return ModuleManager.getModule("passport", IPassportApiV2.class).isLogin();
    }

    public static String getAuthCookie() {
        return ModuleManager.getModule("passport", IPassportApiV2.class).getAuthcookie();
    }

    public static String getUserId3() {
        return ModuleManager.getModule("passport", IPassportApiV2.class).getUserId();
    }

    public static void openLoginPage(Context context) {
        QYIntent intent = new QYIntent("iqiyi://router/passport/lite");

        // Only a tablet that is wider than it is tall gets key_landscape. For example, a 2560x1600
        // tablet qualifies, but a portrait tablet or a phone does not.
        if (MixUIUtils.isTabletDevice(context)
                && ScreenUtils2.getScreenWidth(context) > ScreenUtils2.getScreenHeight(context)) {
            intent.withParams("key_landscape", true);
        }

        ActivityRouter.getInstance().start(context, intent);
    }
}
