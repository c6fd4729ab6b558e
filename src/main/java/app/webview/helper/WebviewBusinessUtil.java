/*
 * Static helpers for a web view panel: URL checks and rewriting, routing some links to native
 * screens, preparing a page load, and opening the share panel. tryOpenNativeRoute tries, in order,
 * a delegate hook, a native player deep link, and then e-commerce live-room and product routes.
 * The routes are built from the URL's query with appendParam, firstNonEmpty and
 * buildEcommerceParams. DelegateUtil's delegate may be null and is checked before each use.
 */
package app.webview.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

import app.zaldaza.ExceptionUtils2;
import app.passport.trace.LoginHelper;
import app.webtools.DispatchRunnable;
import app.webtools.FaviconFetcher;
import com.velreren.baselib.utils.StringUtils;
import web.timing.ShareItem;

public final class WebviewBusinessUtil {
    /**
     * Host suffixes for isWhitelistedHost. Each starts with a dot, so any subdomain matches but a
     * host equal to the suffix without the dot does not. The list cannot be modified.
     */
    public static final List<String> domainSuffixes =
            Collections.unmodifiableList(Arrays.asList(
            ".iqiyi.com", ".pps.tv", ".iqibai.com", ".qiyi.domain", ".online.qiyi.qae"));
    public static int counter;

    /**
     * Skips the pair when either part is null or empty, and adds & only when the buffer already
     * has text; values go in unencoded. Example: from an empty buffer, (room_id, 7) gives
     * room_id=7, then (ecchannel, null) changes nothing, then (adExt, x) gives room_id=7&adExt=x.
     */
    public static void appendParam(StringBuilder sb, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        if (sb.length() > 0) {
            sb.append("&");
        }
        sb.append(key).append("=").append(value);
    }

    /**
     * Wraps route parameters in the JSON passed to ActivityRouter: a fixed biz_id and biz_plugin
     * plus a nested biz_params object. bizParams becomes biz_dynamic_params and bizExtendParams
     * becomes biz_statistics; the inner biz_params and biz_extend_params are always empty. Null
     * arguments become empty strings. A failed build returns an empty string, and callers treat
     * that as no route.
     */
    public static String buildEcommerceParams(String bizSubId, String bizParams, String bizExtendParams) {
        JSONObject res = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            res.put("biz_id", "26");
            res.put("biz_plugin", "com.iqiyi.ecommerce");
            data.put("biz_sub_id", bizSubId);
            data.put("biz_params", "");
            data.put("biz_dynamic_params", bizParams != null ? bizParams : "");
            data.put("biz_extend_params", "");
            data.put("biz_statistics", bizExtendParams != null ? bizExtendParams : "");
            res.put("biz_params", data);
        } catch (JSONException e) {
            LoginHelper.logWarn("QYWebviewBusinessUtil", "build ecommerce reg error", e);
            return "";
        }
        return res.toString();
    }

    /**
     * Returns the first argument that is neither null nor empty, or null if there is none: (null,
     * "", "a") gives "a".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    public static String getSingleUrl2(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        try {
            URI originalUri = new URI(url);
            URI uriWithoutQuery = new URI(originalUri.getScheme(), originalUri.getAuthority(),
                    originalUri.getPath(), null, null);
            LoginHelper.logDebug("QYWebviewBusinessUtil",
                    "getSingleUrl() : uriWithoutQuery=" + uriWithoutQuery);
            return uriWithoutQuery.toString();
        } catch (URISyntaxException e) {
            LoginHelper.logWarn("QYWebviewBusinessUtil", "url invalid", e);
        }
        LoginHelper.logDebug("QYWebviewBusinessUtil", "getSingleUrl() : originalUrl=" + url);
        return url;
    }

    /**
     * Joins the items with commas, drops the trailing comma and caps the result at 300 characters:
     * [a, b] builds "a,b," of length 4 and yields "a,b". An empty list yields an empty string.
     */
    public static String joinStrings(ArrayList<String> arrayList) {
        StringBuilder sb = new StringBuilder();
        for(String item : arrayList){
            sb.append(item).append(",");
        }
        String result =  sb.toString();
        if(result.length() > 2){
            result = result.substring(0, result.length() -1);
        }
        return truncateToLimit(result);
    }

    /**
     * With no delegate, nothing is blocked.
     */
    public static boolean isApiInvokeBlocked(String url, String query) {
        if (DelegateUtil.getInstance().delegate != null) {
            return DelegateUtil.getInstance().delegate.isInAPIInvokeBlackList(url, query);
        }
        return false;
    }

    /**
     * The host must contain the fixed domain text anywhere in it. Share links that carry uid,
     * shareId and shareType together are refused. The path must start with /v_ or /w_ in either
     * letter case, and then the page qualifies unless access=0: /v_abc.html with no access
     * parameter returns true. Every other URL, empty ones included, returns false.
     */
    public static boolean isNativePlayableVideo(String url) {
        if (!StringUtils.isEmpty(url)) {
            Uri parsedVideoUri = Uri.parse(url);
            if (parsedVideoUri != null && parsedVideoUri.getHost() != null
                    && parsedVideoUri.getHost().lastIndexOf("iqiyi.com") != -1) {
                if (parsedVideoUri.getQueryParameterNames() != null && parsedVideoUri.getQueryParameterNames().contains("uid")
                        && parsedVideoUri.getQueryParameterNames().contains("shareId")
                        && parsedVideoUri.getQueryParameterNames().contains("shareType")) {
                    return false;
                }
                if (parsedVideoUri.getPath() != null
                        && (parsedVideoUri.getPath().startsWith("/v_") || parsedVideoUri.getPath().startsWith("/w_")
                        || parsedVideoUri.getPath().startsWith("/V_") || parsedVideoUri.getPath().startsWith("/W_"))) {
                    return !"0".equals(parsedVideoUri.getQueryParameter("access"));
                }
            }
        }
        return false;
    }

    public static boolean isWhitelistedHost(String url) {
        if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            String host = "";
            try {
                host = new URI(url).getHost();
            } catch (URISyntaxException e) {
                LoginHelper.logWarn("QYWebviewBusinessUtil", "url invalid", e);
            }
            if (!StringUtils.isEmpty(host)) {
                for (String suffix : domainSuffixes) {
                    if (host.endsWith(suffix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true once something has been started and false to let the web view load the URL; the
     * panel must not be null. Each step falls through to the next when it fails: the delegate's
     * own video loader, the native player link, the live-room route, then the product route.
     */
    public static boolean tryOpenNativeRoute(QYWebviewCorePanel webviewCorePanel, String url) {
        if (DelegateUtil.getInstance().delegate != null
                && DelegateUtil.getInstance().delegate.loadNativeVedio(webviewCorePanel.mHostActivity, url)) {
            return true;
        }
        // The player link needs all four conditions together: the panel's filter flag, the
        // delegate's permission, a whitelisted host and a playable video path.
        if (webviewCorePanel.isFilterToNativePlayer()) {
            boolean canPlayNative = DelegateUtil.getInstance().delegate != null
                    && DelegateUtil.getInstance().delegate.isConvertWebToNativeVedio();

            if (canPlayNative && isWhitelistedHost(url) && isNativePlayableVideo(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The encoded page URL travels in h5_url. The host app's package name picks which
                // of the two deep-link forms is used.
                String palyerNew = "tv.pps.mobile".equals(webviewCorePanel.mHostActivity.getPackageName()) ?
                        "iqiyi://tv.pps.mobile/playernew?from_sub_type=25&to=3&h5_url=" + Uri.encode(url) + "&check_rc=1" :
                        "iqiyi://mobile/player?from_sub_type=25&to=3&h5_url=" + Uri.encode(url) + "&check_rc=1";
                intent.setData(Uri.parse(palyerNew));
                if (webviewCorePanel.mHostActivity instanceof QYWebContainer) {
                    if (!TextUtils.isEmpty(webviewCorePanel.getPlaysource())) {
                        intent.putExtra("playsource", webviewCorePanel.getPlaysource());//设置播放源
                    }
                }
                // Restricting the intent to this app's package and checking resolveActivity means
                // the link starts only if this app can handle it. Otherwise routing goes on to the
                // e-commerce checks.
                intent.setPackage(webviewCorePanel.mHostActivity.getPackageName());
                if (intent.resolveActivity(webviewCorePanel.mHostActivity.getPackageManager()) != null) {
                    webviewCorePanel.mHostActivity.startActivity(intent);
                    return true;
                }
            }
        }
        // The live-room route applies only to URLs on one of the two e-commerce hosts with path
        // /h5/live-share and a non-empty roomQipuId.
        Uri liveRoutUri = parseEcUri(url);
        boolean shouldTryLive = liveRoutUri != null
                && TextUtils.equals(liveRoutUri.getPath(), "/h5/live-share")
                && !TextUtils.isEmpty(liveRoutUri.getQueryParameter("roomQipuId"));
        if (shouldTryLive) {
            String liveRoutUrl = "";
            Uri uri = parseEcUri(url);
            if (uri != null) {
                // roomQipuId is already known to be non-empty here, so it is chosen over room_id.
                String roomId = firstNonEmpty(uri.getQueryParameter("roomQipuId"), uri.getQueryParameter("room_id"));
                if (!TextUtils.isEmpty(roomId)) {
                    StringBuilder bizParams = new StringBuilder();
                    // 直播跳转直播间
                    appendParam(bizParams, "room_id", roomId);
                    appendParam(bizParams, "ecchannel", uri.getQueryParameter("ecchannel"));
                    appendParam(bizParams, "tradescene", uri.getQueryParameter("tradescene"));
                    appendParam(bizParams, "adExt", uri.getQueryParameter("adExt"));
                    StringBuilder bizExtendParams = new StringBuilder();
                    // ps2 falls back to source. For ?roomQipuId=7&source=s the dynamic params are
                    // room_id=7 and the statistics are ps2=s, sent with sub id 1.
                    appendParam(bizExtendParams, "ps2", firstNonEmpty(uri.getQueryParameter("ps2"), uri.getQueryParameter("source")));
                    appendParam(bizExtendParams, "ps3", uri.getQueryParameter("ps3"));
                    appendParam(bizExtendParams, "ps4", uri.getQueryParameter("ps4"));
                    appendParam(bizExtendParams, "anchor_id", uri.getQueryParameter("anchor_id"));
                    appendParam(bizExtendParams, "r", uri.getQueryParameter("r"));
                    appendParam(bizExtendParams, "bstp", uri.getQueryParameter("bstp"));
                    appendParam(bizExtendParams, "recept", uri.getQueryParameter("recept"));
                    appendParam(bizExtendParams, "r_area", uri.getQueryParameter("r_area"));
                    appendParam(bizExtendParams, "e", uri.getQueryParameter("e"));

                    liveRoutUrl = buildEcommerceParams("1", bizParams.toString(), bizExtendParams.toString());
                }
            }

            // An empty result means the JSON build failed, so the product check still runs.
            if (!TextUtils.isEmpty(liveRoutUrl)) {
                ActivityRouter.getInstance().start(webviewCorePanel.mHostActivity, liveRoutUrl);
                return true;
            }
        }

        // The product route needs an e-commerce host, path /h5/goods-share or /h5/merch/detail,
        // and a non-empty merchId. It is built the same way with sub id 3.
        boolean shouldTryProduct = false;
        Uri productRoutUri = parseEcUri(url);
        if (productRoutUri != null) {
            String path = productRoutUri.getPath();
            if (TextUtils.equals(path, "/h5/goods-share") || TextUtils.equals(path, "/h5/merch/detail")) {
                shouldTryProduct = !TextUtils.isEmpty(productRoutUri.getQueryParameter("merchId"));
            }
        }
        if (shouldTryProduct) {
            String productRoutUrl = "";
            Uri uri = parseEcUri(url);
            if (uri != null) {
                String merchId = uri.getQueryParameter("merchId");
                if (!TextUtils.isEmpty(merchId)) {
                    StringBuilder bizParams = new StringBuilder();
                    // 跳转商品详情
                    appendParam(bizParams, "merchId", merchId);
                    appendParam(bizParams, "scene", uri.getQueryParameter("scene"));
                    appendParam(bizParams, "streamerId", uri.getQueryParameter("streamerId"));
                    appendParam(bizParams, "trackQipuId", uri.getQueryParameter("trackQipuId"));
                    appendParam(bizParams, "ecchannel", uri.getQueryParameter("ecchannel"));
                    appendParam(bizParams, "tradescene", uri.getQueryParameter("tradescene"));
                    // The impression id falls back to impress_id, just as s2 below falls back to
                    // source.
                    appendParam(bizParams, "adImpressionId",
                            firstNonEmpty(uri.getQueryParameter("adImpressionId"),
                            uri.getQueryParameter("impress_id")));
                    appendParam(bizParams, "adExt", uri.getQueryParameter("adExt"));
                    StringBuilder bizExtendParams = new StringBuilder();
                    appendParam(bizExtendParams, "s2", firstNonEmpty(uri.getQueryParameter("s2"), uri.getQueryParameter("source")));
                    appendParam(bizExtendParams, "s3", uri.getQueryParameter("s3"));
                    appendParam(bizExtendParams, "s4", uri.getQueryParameter("s4"));

                    productRoutUrl = buildEcommerceParams("3", bizParams.toString(), bizExtendParams.toString());
                }
            }

            if (!TextUtils.isEmpty(productRoutUrl)) {
                ActivityRouter.getInstance().start(webviewCorePanel.mHostActivity, productRoutUrl);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 for null, empty or malformed text, so a real 0 and a failure look the same.
     */
    public static long parseLongSafe(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * The host is lowercased with a fixed locale so that letter case cannot change the match.
     * Returns null for empty URLs, URLs with no host and any host other than the two listed.
     */
    public static Uri parseEcUri(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        if (uri == null) return null;
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) return null;
        host = host.toLowerCase(Locale.US);
        if ("ec.iqiyi.com".equals(host) || "ec.ptqy.gitv.tv".equals(host)) {
            return uri;
        }
        return null;
    }

    public static void removeJsInterface(QYWebviewCorePanel webviewCorePanel, String name) {
        if (webviewCorePanel != null && webviewCorePanel.getWebview() != null) {
            webviewCorePanel.getWebview().removeJavascriptInterface(name);
        }
    }

    /**
     * If the panel already has a share item, or has no pop window, it shares that item or logs
     * that the window is missing. Otherwise it builds a new item and shares it asynchronously once
     * the page has been searched for a picture.
     */
    public static void showSharePanel(final QYWebviewCorePanel panel, final String shareType) {
        if (panel == null) {
            return;
        }
        if (panel.getWebViewShareItem() != null || panel.getSharePopWindow() == null) {
            if (panel.getSharePopWindow() != null) {
                panel.getSharePopWindow().onShare(panel.getWebViewShareItem(), shareType);
            } else {
                LoginHelper.logVerbose("QYWebviewBusinessUtil", "mSharePopWindow is null");
            }
        } else {
            final ShareItem shareItem = new ShareItem();
            // The title is the navigation bar text when the host is a web container with a title
            // view, otherwise the web view's page title. It is null when there is no host activity
            // or no web view.
            shareItem.title = (panel.mHostActivity != null ?
                    (panel.mHostActivity instanceof QYWebContainer
                    && ((QYWebContainer) panel.mHostActivity).navigationBar.getTitleTextView() != null ?
                    ((QYWebContainer) panel.mHostActivity).navigationBar.getTitleText()
                    : panel.getWebview() != null ? panel.getWebview().getTitle() : null) : null);
            shareItem.link = panel.getURL();

            if (panel.getWebview() != null) {
                WebView webview = panel.getWebview();
                FaviconFetcher fetcher = FaviconFetcher.instance;
                // Defines getImagesStyle in the page. It returns the src of the first img that has
                // no display:none in its inline style and is at least 120 by 120 pixels, or an
                // empty string. It must be defined before evaluateJavascript below calls it by
                // name.
                webview.loadUrl("javascript:function getImagesStyle(){var objs = document.getElementsByTagName(\"img\");var imgStyle = '';var imgWidth = '';var imgHeight = '';var finalImg = '';for(var i=0;i<objs.length;i++){imgStyle = objs[i].style.cssText;imgWidth = objs[i].offsetWidth;imgHeight = objs[i].offsetHeight;if(imgStyle.indexOf(\"display:none\") == -1){if(imgWidth >= 120 && imgHeight >= 120){finalImg = objs[i].src;break;}}};return finalImg;};");
            }
            if (panel.getWebViewConfiguration() != null && StringUtils.isNotEmpty(panel.getWebViewConfiguration().mOriginUrlParams)) {
                Bundle extrasBundle = new Bundle();
                extrasBundle.putString("KEY_SHARE_REG_BIZ_PARAMS", panel.getWebViewConfiguration().mOriginUrlParams);
                shareItem.mpBundle = extrasBundle;
            }
            try {
                panel.getWebview().evaluateJavascript("getImagesStyle()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        String value2 = value;
                        // The value arrives later, so the pop window is checked again before
                        // sharing.
                        if (panel.getSharePopWindow() == null || shareItem == null) {
                            int count = WebviewBusinessUtil.counter;
                            LoginHelper.logVerbose("QYWebviewBusinessUtil", "getImagesStyle onReceiveValue  mSharePopWindow is null");
                            return;
                        }
                        if (!(StringUtils.isEmpty(value2))) {
                            value2 = value2.replace("\"", "");
                            String quote = "'";
                            String empty = "";
                            value2 = value2.replace(quote, empty);
                            if (!StringUtils.isEmpty(value2)) {
                                shareItem.imgUrl = value2;
                            }
                        }
                        int count = WebviewBusinessUtil.counter;
                        LoginHelper.logVerbose("QYWebviewBusinessUtil", "value = ", value2);
                        panel.getSharePopWindow().onShare(shareItem, shareType);
                    }
                });
            } catch (Throwable t) {
                // This fallback applies only to a web container host whose reserved flag is clear;
                // while the flag is set, further requests are ignored. It sets the flag and
                // creates the shared FaviconFetcher once under a class lock. It gives the fetcher
                // the current URL and a ShareDataCallback for this panel and share type, then
                // starts it on a new thread. The throwable is reported in every case.
                if (panel.mHostActivity instanceof QYWebContainer) {
                    boolean isGettingShareInfo = ((QYWebContainer) panel.mHostActivity).reserved;
                    if (isGettingShareInfo) {
                        LoginHelper.logVerbose("QYWebviewBusinessUtil", "IsGettingShareData, ignore the request");
                    } else {
                        ((QYWebContainer) panel.mHostActivity).reserved = true;
                        if (FaviconFetcher.instance == null) {
                            synchronized (FaviconFetcher.class) {
                                if (FaviconFetcher.instance == null) {
                                    FaviconFetcher.instance = new FaviconFetcher();
                                }
                            }
                        }
                        FaviconFetcher tmpInstance = FaviconFetcher.instance;
                        String url = panel.getCurrentUrl();
                        ShareDataCallback callback = new ShareDataCallback(panel, shareType);
                        tmpInstance.url = url;
                        tmpInstance.callback = callback;
                        new Thread(new DispatchRunnable(tmpInstance, 0), "GetFaviconUtil").start();
                    }
                }

                ExceptionUtils2.reportThrowable(t);
            }
        }
    }

    /**
     * A 350-character string is cut to its first 300 characters.
     */
    public static String truncateToLimit(String str) {
        String res;
        if (StringUtils.isEmpty(str)) {
            res = "";
        } else {
            res = str;
            if (str.length() > 300) {
                res = str.substring(0, 300);
            }
        }
        return res;
    }

    /**
     * Returns about:blank for an empty URL and otherwise the URL unchanged. A URL on the
     * delegate's blacklist turns off JS injection for the panel. While injection is off, whether
     * from this call or an earlier one, three built-in interfaces are removed and any failure is
     * reported instead of thrown. This method never turns injection back on.
     */
    public static String prepareLoadUrl(QYWebviewCorePanel webviewCorePanel, String url) {
        if (!StringUtils.isEmpty(url)) {
            boolean isAPIInvokeBlacked = DelegateUtil.getInstance().delegate != null &&
                    DelegateUtil.getInstance().delegate.isInAPIInvokeBlackList(url);
            if (isAPIInvokeBlacked) { // 网址在js api黑名单中
                webviewCorePanel.setIsShouldAddJs(false);
            }
            if (!webviewCorePanel.isIsShouldAddJs()) {
                try {
                    removeJsInterface(webviewCorePanel, "searchBoxJavaBridge_");
                    removeJsInterface(webviewCorePanel, "accessibility");
                    removeJsInterface(webviewCorePanel, "accessibilityTraversal");
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
            return url;
        }
        url = "about:blank";
        return url;
    }
}
