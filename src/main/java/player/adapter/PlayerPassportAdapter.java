/*
 * Implements the player SDK's passport adapter. Account and membership queries go through the
 * "passport" module, which getPassportApi looks up afresh on each call. User info and logout go
 * through the message-based module manager using command beans. Composite checks such as isVip,
 * isBaseVip and isEqualOrAboveGoldLevel are ORs over single membership checks, so one call may
 * query the module several times. The toLoginActivity overloads route to the lite passport page
 * with tracking parameters, and jumpToCouponNative sends a pay-module request. Sub-account
 * features are stubs that return null or false or do nothing.
 */
package player.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

import debug.DebugLog;

import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class PlayerPassportAdapter implements IPassportAdapter {
    @Override
    public final int getLoginType() {
        return getPassportApi().getLoginType();
    }

    @Override
    public final UserInfo getUserInfo() {
        ICommunication passportModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule();
        PassportExBean bean = PassportExBean.obtain(101);
        // The answer to command 101 is cast straight to UserInfo. A null answer gives null, and an
        // answer of another type throws ClassCastException.
        return (UserInfo) passportModule.getDataFromModule(bean);
    }

    @Override
    public final String getSubUid() {
        // Sub uid and sub auth cookie are fixed at null here.
        return null;
    }

    @Override
    public final String getSubAuthCookie() {
        return null;
    }

    @Override
    public final String getAuthCookie() {
        return getPassportApi().getAuthcookie();
    }

    @Override
    public final String getUserName() {
        return getPassportApi().getUserName();
    }

    @Override
    public final String getVipLevel() {
        // When isLiteVip holds, the level for type "56" is read instead of the general VIP level.
        // isLiteVip itself also depends on the platform id.
        return isLiteVip() ?
                getPassportApi().getVipLevelByType("56") :
                getPassportApi().getVipLevel();
    }

    @Override
    public final String getVipDeadline() {
        return getPassportApi().getVipDeadline();
    }

    @Override
    public final String getUserId() {
        return getPassportApi().getUserId();
    }

    @Override
    public final String getUserIcon() {
        return getPassportApi().getUserIcon();
    }

    @Override
    public final String getAgentType() {
        return getPassportApi().getAgentType();
    }

    @Override
    public final boolean isLogin() {
        return getPassportApi().isLogin();
    }

    @Override
    public final boolean isVip() {
        // True if any of ten membership checks holds. The || operator stops at the first true
        // check, so the order decides how many module calls happen. The silver and Taiwan checks
        // are not in this set.
        return isGoldVip() || isTennisVip() || isPlatinumVip() || isFunVip()
                || isSportVip() || isStudentVip() || isSuperiorSportVip()
                || isLiteVip() || isBaijinVip() || isDiamondVip();
    }

    @Override
    public final boolean isValidVip() {
        return getPassportApi().isVipValid();
    }

    @Override
    public final boolean isGoldVip() {
        return getPassportApi().isHuangjinVip();
    }

    @Override
    public final boolean isTennisVip() {
        return getPassportApi().isTennisVip();
    }

    @Override
    public final boolean isSportVip() {
        return getPassportApi().isSportVip();
    }

    @Override
    public final boolean isStudentVip() {
        return getPassportApi().isStudentVip();
    }

    @Override
    public final boolean isFunVip() {
        return getPassportApi().isFunVip();
    }

    @Override
    public final boolean isPlatinumVip() {
        return getPassportApi().isPlatinumVip();
    }

    @Override
    public final boolean isBaseVip() {
        // A narrower set than isVip: the tennis, sport, superior-sport and lite checks are left
        // out.
        return isGoldVip() || isPlatinumVip() || isFunVip()
                || isStudentVip() || isBaijinVip() || isDiamondVip();
    }

    @Override
    public final boolean isDiamondVip() {
        return getPassportApi().isDiamondVip();
    }

    @Override
    public final boolean isSilverVip() {
        return getPassportApi().isBaiyinVip();
    }

    @Override
    public final boolean isTWVip() {
        // Same query as isTaiwanVip; both methods return the module's isTaiwanVip result.
        return getPassportApi().isTaiwanVip();
    }

    @Override
    public final boolean isTaiwanVip() {
        return getPassportApi().isTaiwanVip();
    }

    @Override
    public final boolean isVipSuspended() {
        return getPassportApi().isVipSuspended();
    }

    @Override
    public final String getAllVipTypes() {
        return getPassportApi().getAllVipTypes();
    }

    @Override
    public final void updateSubAccount() {
        // 当前暂不支持
    }

    @Override
    public final boolean supportSupportSubUserAdUnlock() {
        return false;
    }

    @Override
    public final boolean isChildenVip() {
        return false;
    }

    @Override
    public final boolean isEqualOrAboveGoldLevel() {
        // Gold, type "58" (isBaijinVip), diamond or student counts here; platinum is not included.
        return isGoldVip() || isBaijinVip() || isDiamondVip() || isStudentVip();
    }

    @Override
    public final boolean isLiteVip() {
        // Both conditions must hold: type "56" is valid and the platform id equals "1096". On any
        // other platform this is false, even for a valid type-56 member.
        return getPassportApi().isVipVaildByType("56")
                && TextUtils.equals(PlatformUtil.getPlatformId(QyContext.getAppContext()), "1096");
    }

    @Override
    public final boolean isBaijinVip() {
        return getPassportApi().isVipVaildByType("58");
    }

    @Override
    public final boolean isSuperiorSportVip() {
        return getPassportApi().isVipVaildByType("18");
    }

    @UiThread
    @Override
    public final void toLoginActivity(@NonNull Context context, String rpage, String block, String rseat, boolean isBreak, boolean isLand, String title) {
        if (context == null) {
            return;
        }
        // Builds a router intent for the lite passport page that carries the caller's tracking
        // fields and the landscape flag.
        QYIntent intent = new QYIntent("iqiyi://router/passport/lite");
        intent.withParams("actionid", 1);
        intent.withParams("actionid", 1);
        intent.withParams("snhm", true);
        intent.withParams("rpage", rpage);
        intent.withParams("block", block);
        intent.withParams("rseat", rseat);
        intent.withParams("key_landscape", isLand);
        // The title extra is added only when it is non-empty. This is the only difference from the
        // six-argument overload.
        if (!TextUtils.isEmpty(title)) {
            intent.withParams("title", title);
        }
        final String PLUG_COMPLEMENT = "212";
        final String PLUG_DEFAULT = "211";
        // isBreak picks the plug value: "212" when true, "211" otherwise.
        String plug = isBreak ? PLUG_COMPLEMENT : PLUG_DEFAULT;
        intent.withParams("plug", plug);
        DebugLog.debugFormat("PlayerPassportUtils", " toLoginActivity rpage = ", rpage, " block = ", block, " rseat = ", rseat, " plug = ", plug);
        // Navigation happens through ActivityRouter. The method is marked UiThread, so callers
        // should call it on the main thread.
        ActivityRouter.getInstance().start(context, intent);
    }

    @UiThread
    @Override
    public final void toLoginActivity(@NonNull Context context, String rpage, String block, String rseat, boolean isBreak, boolean isLand) {
        if (context == null) {
            return;
        }
        // Same intent as the overload above, without a title extra.
        QYIntent intent = new QYIntent("iqiyi://router/passport/lite");
        intent.withParams("actionid", 1);
        intent.withParams("actionid", 1);
        intent.withParams("snhm", true);
        intent.withParams("rpage", rpage);
        intent.withParams("block", block);
        intent.withParams("rseat", rseat);
        intent.withParams("key_landscape", isLand);
        final String PLUG_COMPLEMENT = "212";
        final String PLUG_DEFAULT = "211";
        String plug = isBreak ? PLUG_COMPLEMENT : PLUG_DEFAULT;
        intent.withParams("plug", plug);
        DebugLog.debugFormat("PlayerPassportUtils", " toLoginActivity rpage = ", rpage, " block = ", block, " rseat = ", rseat, " plug = ", plug);
        ActivityRouter.getInstance().start(context, intent);
    }

    @UiThread
    @Override
    public final void jumpToCouponNative(Context context, int fromType) {
        ICommunication payModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPayModule();
        // Sends request code 110 to the pay module with the caller's context and fromType, plus
        // fixed partner, fr and fc values. Nothing is returned to the caller.
        PayExBean payBean = PayExBean.obtain(110);
        payBean.context = context;
        payBean.isFromMyTab = false;
        payBean.partner = "player";
        payBean.fromtype = fromType;
        payBean.fr = "W-VIP-0002";
        payBean.fc = "a38a0fc3dcfde5dd";
        payModule.sendDataToModule(payBean);
    }

    @Override
    public final void logout() {
        ICommunication passportModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule();
        // Logout is fire-and-forget: command 201 is sent and no result is awaited.
        PassportExBean bean = PassportExBean.obtain(201);
        passportModule.sendDataToModule(bean);
    }

    @Override
    public final boolean isVipValid() {
        return getPassportApi().isVipValid();
    }

    private static IPassportApiV2 getPassportApi() {
        // Resolved on each call and never cached, so every getter sees whichever module is
        // registered at that moment.
        return ModuleManager.getModule("passport", IPassportApiV2.class);
    }
}
