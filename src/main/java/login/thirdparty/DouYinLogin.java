/*
 * Starts Douyin OAuth authorization for login. It parks an OAuthLoginCallback in the shared
 * LoginCallbackHolder and then asks the Douyin open API to authorize. The result arriving later
 * can be routed through that callback to the presenter and login view. When the Douyin app cannot
 * authorize, a toast is shown instead.
 */
package login.thirdparty;

import android.app.Activity;
import android.content.Context;

import passport.module.PassportActionHandler;
import app.auth.TipHelper;
import app.common.Logger2;
import app.dialog.ThirdLoginPresenter;
import app.passport.login.PackageUtils;
import app.passport.util.PassportManager;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView;

import java.lang.ref.SoftReference;


import org.velreren.context.QyContext;

import player.screen.DanmakuLogger;

//抖音登录
public final class DouYinLogin {
    public static void startAuthorization(Activity activity, ThirdPartyLoginView loginView,
                                          ThirdLoginPresenter presenter) {
        // Soft references let the view and presenter be collected if authorization outlives them;
        // the callback then drops the result.
        SoftReference loginRef = new SoftReference<>(loginView);
        SoftReference presenterRef = new SoftReference<>(presenter);
        // Stored before authorize is called, replacing any callback already held there.
        LoginCallbackHolder.instance.callback = new OAuthLoginCallback(presenterRef, loginRef);

        PassportActionHandler handler = (PassportActionHandler) PassportManager.getConfig();
        DanmakuLogger pingbackTracker = handler.pingbackTracker;
        DouYinOpenApiFactory.init(new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY"));
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        Context appContext = QyContext.getAppContext();
        String tvPackage = PackageUtils.tvMobilePackage;
        String packageName = appContext.getPackageName();
        // The lite package requests the mobile scope; every other package requests mobile_alert
        // alongside user_info.
        String scope = !PackageUtils.qiyiVideoLitePackage.equals(packageName) ?
                "user_info,mobile_alert" : "user_info,mobile";
        if (douYinOpenApi.isAppSupportAuthorization()) {
            Authorization.Request request = new Authorization.Request();
            request.scope = scope;
            request.state = "sampleapp";
            // Names the activity in this app that is to receive the authorization response.
            request.callerLocalEntry = "com.velreren.video.douyinapi.DouYinEntryActivity";
            Logger2.info(TAG, "douYinOpenApi.authorize");
            douYinOpenApi.authorize(request);
        } else {
            Logger2.info(TAG, "douYinOpenApi.isAppSupportAuthorization() is false");
            TipHelper.showToast(activity, "抖音授权失败");
        }
    }

    private static final String TAG = "SingleAppLoginHandler: ";

}
