/*
 * Static helpers for navigation. Two of them fill a CircleModuleBean and then call send() on the
 * "pp_circle" module: one for the group page with action 1037, the invite time and group and
 * master ids of -1, and one for a circle page with action 1002, a circle id and a source type. The
 * third asks the passport module to open the lite login page in portrait, with an IM login title
 * and the caller's rpage, and passes the callback for a successful login.
 */
package app.circle;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.paopao.modulemanager.circle.CircleModuleBean;
import com.iqiyi.qyimsdk.R;

import app.messagecenter.LoginCallback;

import app.modules.ModuleManager2;

import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

public final class CircleNavigator {
    public static void openCircleGroupPage(long inviteTime) {
        CircleModuleBean circleModuleBean = CircleModuleBean.obtain(1037);
        circleModuleBean.inviteTime = inviteTime;
        Bundle bundle = new Bundle();
        circleModuleBean.extras = bundle;
        // -1 is written for both groupId and masterId, so the target page gets no specific group
        // or master.
        bundle.putLong("groupId", -1L);
        circleModuleBean.extras.putLong("masterId", -1L);
        circleModuleBean.mFpPageId = "";
        circleModuleBean.eventType = 6007;
        circleModuleBean.categoryId = 3;
        ModuleManager2.SingletonHolder.INSTANCE.getModule("pp_circle").send();
    }

    public static void openCircleWithId(int fromWhere, long circleId) {
        CircleModuleBean circleModuleBean = CircleModuleBean.obtain(1002);
        circleModuleBean.circleId = circleId;
        circleModuleBean.sourceType = fromWhere;
        ModuleManager2.SingletonHolder.INSTANCE.getModule("pp_circle").send();
    }

    public static void openLiteLogin(Context context, String rpage, LoginCallback loginCallback) {
        IPassportApiV2 passportApi = ModuleManager.getModule("passport", IPassportApiV2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("actionid", 1);
        bundle.putString("title", context.getResources().getString(R.string.im_login_title));
        bundle.putString("rpage", rpage);
        // block and rseat are sent as empty strings instead of being left out of the bundle.
        bundle.putString("block", "");
        bundle.putString("rseat", "");
        bundle.putBoolean("key_landscape", false);
        passportApi.openLiteLoginPageWithSuccessCallback(context, bundle, loginCallback);
    }
}
