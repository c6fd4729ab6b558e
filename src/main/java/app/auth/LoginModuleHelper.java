/*
 * Reads data from the current passport user and starts WeChat's subscribe-message flow.
 * getPendantInfo parses a JSON string kept on the login response and returns the object encoded in
 * its "pendant" field. launchWechatSubscribe parses the request JSON and checks that WeChat is
 * installed. It then builds a SubscribeMessage.Req from the request fields, registers an IWXAPI
 * with the supplied or default app id, and sends the request. Afterwards it updates the LoginState
 * singleton.
 */
package app.auth;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.model.UserInfo;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.login4.LoginState;
import app.passport.login.PassportUtils;
import app.passport.login.PackageUtils;
import app.passport.util.PassportManager;

public final class LoginModuleHelper {

    /**
     * Gets pendant info from login response.
     * @return JSONObject containing pendant info, or null if it is missing or parsing fails
     */
    @Nullable
    public static JSONObject getPendantInfo() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        String pendantInfoStr = "";

        // A missing user or login response leaves pendantInfoStr at its initial value, which is
        // then tested like any other.
        if (userInfo != null && userInfo.getLoginResponse() != null) {
            pendantInfoStr = userInfo.getLoginResponse().pendantInfo;
        }

        if (PassportUtils.isInvalidString(pendantInfoStr)) {
            return null;
        }

        try {
            JSONObject jSONObject = new JSONObject(pendantInfoStr);
            // "pendant" holds a JSON string inside the outer object; when it is absent,
            // optStringOr gives "" and new JSONObject("") throws, so the method returns null
            // through the catch.
            String pendantStr = JsonUtil.optStringOr(jSONObject, "pendant", "");
            return new JSONObject(pendantStr);
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
            return null;
        }
    }

    /**
     * Launch wechat with a subscription message request
     *
     * @param subscribeInfo 订阅信息 JSON 字符串
     * @return 是否成功启动微信
     */
    public static boolean launchWechatSubscribe(String subscribeInfo) {
        if (PassportUtils.isInvalidString(subscribeInfo)) {
            Logger2.info("PassportLoginModuleHelper--->", "launchWechatForSubsrciption params is empty, so return");
            return false;
        }

        // 解析 JSON
        JSONObject subscribeInfoJson = null;
        try {
            subscribeInfoJson = new JSONObject(subscribeInfo);
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
            Logger2.info("PassportLoginModuleHelper--->", "launchWechatForSubsrciption exception: " + e.getMessage());
        }
        // A parse failure is only logged in the catch above, and this null check is what stops the
        // launch.
        if (subscribeInfoJson == null) {
            Logger2.info("PassportLoginModuleHelper--->", "launchWechatForSubScription json is null, so return");
            return false;
        }

        // 检查微信是否已安装
        boolean isWxInstalled = PackageUtils.isPackageInstalled(
                PassportManager.getAppContext(), "com.tencent.mm");
        if (!isWxInstalled) {
            Logger2.info("PassportLoginModuleHelper--->", "wechat not installed, so return");
            return false;
        }

        // Missing fields default to 0 or "", so a request with only a valid JSON body still
        // reaches sendReq.
        int scene = JsonUtil.optIntOr(subscribeInfoJson, "scene", 0);
        String templateId = JsonUtil.optStringOr(subscribeInfoJson, "templateID", "");
        String reserved = JsonUtil.optStringOr(subscribeInfoJson, "reserved", "");
        String from = JsonUtil.optStringOr(subscribeInfoJson, "from", "");
        String appId = JsonUtil.optStringOr(subscribeInfoJson, "wechat_appId", "");
        Logger2.info("PassportLoginModuleHelper--->",
                "scene is : " + scene
                        + " templateId is : " + templateId
                        + " reserved is : " + reserved
                        + " from is: " + from);

        // 创建微信订阅消息请求
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = scene;
        req.templateID = templateId;
        req.reserved = reserved;

        // 获取微信 AppId
        String wechatAppId = "微信appid";

        // 优先使用传入的 appId
        if (!PassportUtils.isInvalidString(appId)) {
            wechatAppId = appId;
            Logger2.info("PassportLoginModuleHelper--->",
                    "input wechatAppId is ： " + wechatAppId);
        }

        // 注册并发送微信订阅消息
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(
                PassportManager.getAppContext(), wechatAppId, true);
        // The app id is registered before sendReq.
        iwxapi.registerApp(wechatAppId);
        boolean launchResult = iwxapi.sendReq(req);
        Logger2.info("PassportLoginModuleHelper--->",
                "launch wechat result is : " + launchResult);

        // 更新登录状态
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // isRegistering is true only when "from" equals this exact string; both flags are updated
        // whether or not sendReq succeeded.
        loginState.isRegistering = "com.velreren.video.reactext".equals(from);
        loginState.isVerified = false;
        return launchResult;
    }
}
