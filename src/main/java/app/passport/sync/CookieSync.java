/*
 * Copies login cookies into the WebView CookieManager. migrateTvCookies runs at most once per
 * install, guarded by a flag in shared preferences, and copies cookies from one domain to another.
 * syncCookies does nothing in the main process; elsewhere it either removes every WebView cookie
 * or writes the passport API's cookies for two domains, then flushes them to storage.
 */
package app.passport.sync;

import android.content.Context;
import android.webkit.CookieManager;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.webview.baseline.activity.BaseLineWebActivity;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.context.QyContext;
import org.velreren.video.module.api.passport.IPassportApiV2;

public final class CookieSync {
    /**
     * 迁移遗留用户的cookie
     */
    public static void migrateTvCookies(BaseLineWebActivity activity) {
        // The flag is saved before the copy, so a copy that fails partway is never tried again.
        if (!SharedPrefsHelper.getBooleanFrom(activity, "webview_migrate_tv_cookie", false, "apm_policy")) {
            SharedPrefsHelper.putBooleanAsStringTo(activity, "webview_migrate_tv_cookie", true, "apm_policy", false);
            CookieManager instance = CookieManager.getInstance();
            String cookie = CookieManager.getInstance().getCookie(".video.example");
            String string = CookieManager.getInstance().getCookie("cms.tv.example");
            // Copies only when the source domain has cookies and the target has none or lacks a
            // "P00001" entry, so a target that already holds one keeps its own cookies.
            if (StringUtils.isNotEmpty(cookie) && (StringUtils.isEmpty(string) || !string.contains("P00001"))) {
                // The cookie header string is split on ";" and each piece is set on its own, since
                // setCookie takes one cookie at a time.
                final String[] split = cookie.split(";");
                for (String s : split) {
                    instance.setCookie("cms.tv.example", s);
                }

                instance.flush();
            }
        }
    }

    /**
     * 同步cookies
     *
     * @param shouldClear true:清除所有cookies, false: 只同步登录态
     */
    public static void syncCookies(final Context context, final IPassportApiV2 passportApi, boolean shouldClear) {

        // Only processes other than the main one write cookies here.
        if (QyContext.isMainProcess(context)) {
            return;
        }

        try {
            if (shouldClear) {
                CookieManager.getInstance().removeAllCookie();
            } else {
                // Existing cookies are not removed first; setting a cookie with the same name
                // replaces the old value.
                final String userCookies = passportApi.getCookieByDomain(".video.example");

                if (StringUtils.isNotEmpty(userCookies)) {
                    final String[] split = userCookies.split(";");
                    for (String cookie : split) {
                        CookieManager.getInstance().setCookie(".video.example", cookie);
                    }
                }

                final String cookieByDomain = passportApi.getCookieByDomain(".stream.example");
                if (StringUtils.isNotEmpty(cookieByDomain)) {
                    final String[] split = cookieByDomain.split(";");
                    for (String s : split) {
                        CookieManager.getInstance().setCookie(".stream.example", s);
                    }
                }
            }

            // Flushing runs after both branches, so clears and writes alike reach persistent
            // storage.
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            // Exceptions from the passport API or the cookie manager are reported and swallowed,
            // so callers never see them.
            ExceptionUtils2.reportException(e);
        }
    }
}
