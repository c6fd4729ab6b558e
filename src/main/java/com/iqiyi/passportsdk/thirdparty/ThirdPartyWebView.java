/*
 * Runs third-party login inside a web view. startLogin resets leftover login state, builds the
 * login page URL with its parameters and loads it, moving any signature parameter into a request
 * header. ThirdPartyWebViewClient hands every navigation to handleLoginUrl. That method fetches
 * known callback URLs natively with the page cookies and routes the reply to LoginResponseCallback
 * or SnsBindCallback; any other URL is loaded in the page. The listener must be set through
 * setThirdpartyLoginCallback before a callback URL is reached, because the getter throws without
 * it.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import app.auth.AccountUtils;
import app.account.CommonParams;
import app.account.PassportHttpProxy;
import app.common.Logger2;
import app.login4.LoginState;
import device.HttpRequest2;
import device.JsonParser;
import app.passport.util.PassportManager;
import session.PassportSession;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;

import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONObject;

public class ThirdPartyWebView extends EzWebView {
    public static final int DEFAULT_LOGIN_TYPE = 0;
    /**
     * Only decides whether ThirdPartyWebViewClient writes an extra log line; navigation is routed
     * the same way in both modes.
     */
    public boolean qrScanMode = true;
    public ThirdpartyLoginListener thirdpartyLoginCallback;
    /**
     * Set by startLogin; LoginResponseCallback reuses it to restart the login and to dispatch
     * result codes.
     */
    public int loginType;
    /**
     * Name of the current login type, copied into the login state's nickname each time a URL is
     * handled.
     */
    public String signValue;

    public ThirdPartyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new ThirdPartyWebViewClient(this));
    }

    public static boolean urlContains(String target, String atom) {
        if (target == null || atom == null || target.indexOf('\\') >= 0) {
            return false;
        }
        int slash = atom.indexOf('/');
        String host = slash < 0 ? atom : atom.substring(0, slash);
        String path = slash < 0 ? "" : atom.substring(slash);
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (uri.getUserInfo() != null || !host.equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        return path.isEmpty() || path.equals(uri.getPath());
    }

    public final void handleLoginUrl(WebView webView, String url) {
        LoginState.SingletonHolder.INSTANCE.nickname = signValue;
        Logger2.debug("ThirdPartyWebView--->", "h5NormalLogin url is : " + url);
        String cookie;
        // Each listed callback URL closes the page through onDismiss and is fetched natively
        // instead of being shown, and its reply text goes to LoginResponseCallback.
        if (urlContains(url, "passport.video.example/apis/thirdparty/callback.action")
                || urlContains(url, "passport.video.example/apis/thirdparty/wxcallback.action")
                || urlContains(url, "passport.stream.example/apis/thirdparty/stream_oauth_callback.action")
                || urlContains(url, "passport.video.example/apis/thirdparty/facebook_callback.action")
                || urlContains(url, "passport.video.example/oauth/callback.php")
                || urlContains(url, "i.stream.example/oauth/video_oauth_callback.php")
                || urlContains(url, "passport.video.example/oauth/closepage.php")) {
            getThirdpartyLoginCallback().onDismiss();
            HashMap<String, String> headers = new HashMap<>();
            cookie = CookieManager.getInstance().getCookie(url);
            // Sends the WebView's cookies for this URL, so the server sees the same session as the
            // page.
            headers.put("Cookie", !TextUtils.isEmpty(String.valueOf(cookie)) ? String.valueOf(cookie) : "");
            HttpRequest2<Object> httpRequest = new HttpRequest2<>();
            // Only this branch appends the app version; the SNS callback below is fetched as it
            // is.
            httpRequest.url = CommonParams.appendAppVersion(url);
            httpRequest.payload = headers;
            // The parser returns the reply's JSON text, which both callbacks cast to String.
            httpRequest.parser = new JsonStringParser();
            httpRequest.timeout = 1;
            httpRequest.cacheable = true;
            httpRequest.callback = new LoginResponseCallback(this, url);
            ((PassportHttpProxy) PassportManager.getStorage()).request(httpRequest);
        } else if (urlContains(url, "passport.video.example/sns/oauthcallback.php")) {
            Hashtable<String, String> headers = new Hashtable<>();
            cookie = CookieManager.getInstance().getCookie(url);
            headers.put("Cookie", !TextUtils.isEmpty(String.valueOf(cookie)) ? String.valueOf(cookie) : "");
            HttpRequest2<Object> httpRequest = new HttpRequest2<>();
            httpRequest.url = url;
            httpRequest.payload = headers;
            httpRequest.parser = new JsonStringParser();
            httpRequest.timeout = 1;
            httpRequest.cacheable = true;
            httpRequest.callback = new SnsBindCallback(this, url);
            ((PassportHttpProxy) PassportManager.getStorage()).request(httpRequest);
        } else {
            // Any other URL is loaded in the WebView passed in; a null view drops it.
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Moves a qd_sf query value into a pass-sign header. Example: "...?a=1&qd_sf=xyz" loads
     * "...?a=1" with the header pass-sign: xyz. Everything from the last "&qd_sf=" onward is cut,
     * so the parameter is expected to come last.
     */
    public final void loadUrlWithSign(String url) {
        Uri uri = Uri.parse(url);
        String qd_sf = uri.getQueryParameter("qd_sf");
        HashMap<String, String> headers = new HashMap<>(1);
        if (!PassportUtils.isInvalidString(qd_sf)) {
            // 重新处理url和header
            headers.put("pass-sign", qd_sf);
            url = url.substring(0, url.lastIndexOf("&qd_sf="));
        }
        loadUrl(url, headers);
    }

    public final void startLogin(final int loginType) {
        this.loginType = loginType;
        this.signValue = AccountUtils.getLoginTypeName(loginType);
        final LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        final PassportSession session = PassportSession.Holder.INSTANCE;
        // Resets tokens, the verify phone, the login state's phone, email, user name and flags, so
        // a new attempt starts without values from an earlier one.
        session.verifyToken = null;
        session.loginPriorAccessToken = null;
        session.verifyPhone = null;
        loginState.needVerify = false;
        loginState.phone = null;
        loginState.areaCode = null;
        loginState.isEmail = false;
        loginState.email = null;
        loginState.switchAccount = false;
        loginState.userName = null;
        String url;
        String postParams;
        // Type 28 uses its own endpoint without the isapp and type parameters; every other type
        // goes to the mobile endpoint with its number in type.
        if (loginType == 28) {
            postParams = "app_version=" + PackageUtils.getVersionName(PassportManager.getAppContext())
                    + "&envinfo=" + PassportUtils.urlEncode("") + "&verifyPhone=1";
            url = "https://passport.video.example/apis/thirdparty/facebook_login.action";
        } else {
            postParams = "isapp=1&"
                    + "type=" + loginType + "&"
                    + "app_version=" + PackageUtils.getVersionName(PassportManager.getAppContext()) + "&"
                    + "envinfo=" + PassportUtils.urlEncode("") + "&"
                    + "verifyPhone=1";
            url = "https://passport.video.example/apis/thirdparty/mobile_login.action";
        }
        postParams = CommonParams.appendParamsForPost(postParams);

        // The parameters end up in the URL query, so the page is loaded with GET through
        // loadUrlWithSign.
        url = PassportUtils.appendQuery(url, postParams);

        loadUrlWithSign(url);
    }

    /**
     * Throws NullPointerException instead of returning null when no listener is set, so a missing
     * listener shows at its first use.
     */
    public ThirdpartyLoginListener getThirdpartyLoginCallback() {
        if (thirdpartyLoginCallback == null) {
            throw new NullPointerException("must call thirdpartyWebView.setThirdpartyLoginCallback");
        } else {
            return thirdpartyLoginCallback;
        }
    }

    public void setQrScanMode(boolean qrScanMode) {
        this.qrScanMode = qrScanMode;
    }

    public void setThirdpartyLoginCallback(ThirdpartyLoginListener thirdpartyLoginCallback) {
        this.thirdpartyLoginCallback = thirdpartyLoginCallback;
    }

    /**
     * Passes the reply on as its JSON text.
     */
    public final class JsonStringParser implements JsonParser {
        @Override
        public final Object parse(JSONObject data) {
            return data.toString();
        }
    }
}
