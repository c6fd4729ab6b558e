/*
 * Copies login cookies into the WebView cookie store, then reports login success on the main
 * thread. run() keeps only the name=value part of each cookie and sets it for three domains. It
 * then asks PassportLoginManager whether the H5 cookie is valid and, if so, saves that result in
 * the passport preferences. Any failure in that block is logged and sent as a B0002 pingback, and
 * the success callback is posted either way.
 */
package app.login5;

import android.webkit.CookieManager;

import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.util.List;

public final class CookieSyncTask implements Runnable {
    private final PassportLoginManager loginManager;
    /**
     * This is a raw list, and each element is cast to String in run(), so a non-String item throws
     * and lands in the catch block.
     */
    private final List cookies;
    private final LoginCallbackState h5Callback;
    /**同步Cookie任务构造函数。
     *
     * @param cookies 需要同步到WebView的Cookie列表。
     * @param h5Callback 同步完成后用于发送登录成功回调的状态对象。
     */
    public CookieSyncTask(PassportLoginManager loginManager, List cookies, LoginCallbackState h5Callback) {
        this.loginManager = loginManager;
        this.h5Callback = h5Callback;
        this.cookies = cookies;
    }

    public final void run() {
        List cookies = this.cookies;
        boolean isH5CookieValid;
        try {
            CookieManager webCookieManager = CookieManager.getInstance();
            webCookieManager.setAcceptCookie(true);
            for (Object item : cookies) {
                String cookie = (String) item;
                String[] cookieValue = cookie.split(";");
                // Only the part before the first semicolon is kept, e.g. "k=v; path=/" becomes
                // "k=v", so cookie attributes are dropped.
                String h5Cookie = cookieValue[0];
                webCookieManager.setCookie(".iqiyi.com", h5Cookie);
                webCookieManager.setCookie(".pps.tv", h5Cookie);
                webCookieManager.setCookie(".ptqy.gitv.tv", h5Cookie);
                Logger2.info("PBLoginMgr---> ", "the h5 cookie msg is : " + h5Cookie);
            }

            isH5CookieValid = PassportLoginManager.Companion.isH5CookieValid();
            Logger2.info("PBLoginMgr---> ", "synCookies2Real-->refreshToCookie is : " + isH5CookieValid);
            if (isH5CookieValid) {
                ScrollBridgeUtil.putBooleanConfig("KEY_RECORD_SYNC_COOKIE_RESULT", "com.iqiyi.passportsdk.SharedPreferences", true);
            }
        } catch (Throwable e) {
            Logger2.info("PBLoginMgr---> ", e.getMessage());
            PingbackUtils.sendAbnormalPingback("", "B0002", "", "", e.getMessage(), "");
        }

        Logger2.info("PBLoginMgr---> ", "acquire authcookie2 successful");
        // The post happens outside the try, so the login-success callback fires even when cookie
        // syncing failed.
        PassportUtils.mainHandler.post(new Runnable() {
            public final void run() {
                LoginCallbackState tmpCallback = h5Callback;
                Logger2.info("PBLoginMgr---> ", "create cookie for h5 successful");
                // Uses the manager held by the callback state, not this task's loginManager field.
                tmpCallback.getManager().sendLoginSuccessCallback(tmpCallback.isKeepAccount(), tmpCallback.getDone());
            }
        });
    }
}
