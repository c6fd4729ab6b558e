/*
 * Decides how a hosting web panel reacts to navigation, load errors and resource loads, passing
 * each event to an optional custom client and then to the panel or its callback. A navigation
 * request goes through a remote black list, a URL trail kept in the page's JsItem, ad deeplink
 * rules with confirmation dialogs and a scheme white list. It then stays in the WebView, is
 * upgraded to https, gets a Referer header, or is handed to another app through a VIEW intent.
 * handleUrl and launchApp share the panel's valid-click flag and scheme list, so a scheme launched
 * once needs confirmation before it is launched again without a fresh click.
 */
package app.webcontainer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.dependent.WakeWhiteListDelegate;
import com.iqiyi.webcontainer.interactive.INewBaseWebViewClient;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCache;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.webview.helper.WebviewBusinessUtil;
import app.model2.JsItem;
import app.zaldaza.ExceptionUtils2;
import app.passport.trace.LoginHelper;
import app.quanoren.QuanoRenSettings;
import ad.delivery.WebFusionSwitch;
import com.velreren.baselib.utils.StringUtils;
import app.jsbridge.JsBridgeConstants;
import app.velmetro.JumpDialogHelper;
import app.velmetro.AdExtraEntity;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.webview.R;

public class CustomWebViewClient extends WebViewClient {
    /**
     * Host panel whose configuration, host activity and click flags drive the routing; each event
     * callback reads it.
     */
    public final QYWebviewCorePanel panel;
    /**
     * Optional hook installed through setCustomWebViewClientInterface; it sees page events before
     * the panel and can consume a URL in handleUrl by returning true.
     */
    public INewBaseWebViewClient customClient;
    /**
     * Schemes passed to the jump confirmation dialog; the same set instance is also published to
     * JsBridgeConstants.pendingIds.
     */
    public final HashSet allowList;
    /**
     * Schemes that handleUrl leaves to the WebView; any other scheme becomes a VIEW intent.
     */
    public final ArrayList defaultSchemes;

    public CustomWebViewClient(QYWebviewCorePanel panel) {
        this.allowList = new HashSet();
        this.defaultSchemes = new ArrayList();
        this.panel = panel;
        panel.getWebview();

        // schemes the page may open; extended by the remote wake white list
        this.allowList.add("http");
        this.allowList.add("https");
        this.allowList.add("about");
        this.allowList.add("javascript");
        this.allowList.add("iqiyi");
        this.allowList.add("wtai");
        this.allowList.add("tel");
        this.allowList.add("iqiyi-phone");
        this.allowList.add("video");
        this.allowList.add("qiyimobile");
        this.allowList.add("qiyinb");
        this.allowList.add("pps_upload");
        this.allowList.add("pps_scanfile_pad");
        this.allowList.add("ppsplay");
        this.allowList.add("qiyiplug");
        this.allowList.add("rtsp");
        this.allowList.add("mms");
        this.allowList.add("content");
        this.allowList.add("file");
        this.allowList.add("ftp");
        this.allowList.add("tencentYOUR_QQ_APP_ID");
        this.allowList.add("intent");
        this.allowList.add("ctrip");
        this.allowList.add("weixin");
        this.allowList.add("iqiyipps");
        // The remote switch holds a comma-separated scheme list; an empty or missing value leaves
        // only the built-in schemes.
        String whileList = WebFusionSwitch.getSwitchValue("web_wake_while_list");
        String[] str;
        if (StringUtils.isEmpty(whileList)) {
            str = new String[0];
        } else {
            str = whileList.split(",");
        }
        if (str.length > 1) {
            this.allowList.addAll(Arrays.asList(str));
        }

        // Assigns a reference, not a copy, so schemes added later through addAllowList also appear
        // in pendingIds.
        JsBridgeConstants.pendingIds = this.allowList;
        // With only these four entries, handleUrl treats "tel:" or "intent:" as external, while
        // "https:" or "about:" stay a normal page load.
        this.defaultSchemes.add("http");
        this.defaultSchemes.add("https");
        this.defaultSchemes.add("about");
        this.defaultSchemes.add("javascript");
    }

    /**
     * Only events that arrive after this call reach the custom client; passing null turns the
     * forwarding off.
     */
    public void setCustomWebViewClientInterface(INewBaseWebViewClient cter) {
        this.customClient = cter;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // The empty layout and share item are cleared before the custom client and the panel are
        // notified, so both see fresh state for the new URL.
        if (this.panel != null) {
            this.panel.setEmptyLayout(false);
            this.panel.clearWebViewShareItem();
        }

        if (this.customClient != null) {
            this.customClient.pageStarted(this.panel, webView, url, bitmap);
        }

        if (this.panel != null) {
            this.panel.onPageStart(webView, url, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LoginHelper.logVerbose("CustomWebViewClient", "onFinish, url=", url);
        // As in onPageStarted, the custom client is notified before the panel's own onPageEnd.
        if (this.customClient != null) {
            this.customClient.pageFinished(this.panel, webView, url);
        }

        if (this.panel != null) {
            this.panel.onPageEnd(webView, url);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, final String description, String failingUrl) {
        LoginHelper.logWarn("CustomWebViewClient", "onReceivedError : error code", " = ", errorCode, ", arg2 = ", description);
        if (this.panel != null) {
            // Forces the progress bar to full so that a failed load does not leave it running.
            this.panel.getProgressBar().setProgress(100.0F);
            String url = this.panel.getCurrentPagerUrl();
            // The JsItem for the current page collects error descriptions and retry markers for
            // reporting; it may be null, so each write to it is guarded.
            final JsItem jsItem = DelegateUtil.getInstance().getJsItemFromMap(url);
            // With no live host activity, no retry is scheduled and the error only shows the empty
            // layout.
            if (this.panel.mHostActivity == null || this.panel.mHostActivity.isFinishing()) {
                // An error that follows a download click only resets the two download flags and
                // returns early, so neither the custom client nor the panel callback hears of it;
                // two other branches below do the same.
                if (this.panel.getJustDownloadClick() || this.panel.getAutoDownloadClick()) {
                    this.panel.setJustDownloadClick(false);
                    this.panel.setAutoDownloadClick(false);
                    return;
                }

                if (!StringUtils.isEmpty(description) && jsItem != null) {
                    jsItem.logs.add(description);
                }

                this.panel.setEmptyLayout(true);
                if (!StringUtils.isEmpty(description) && jsItem != null) {
                    jsItem.logs.add(description);
                }
            } else {
                // Retrying is enabled only when the remote switch value is exactly "1".
                if (WebFusionSwitch.getSwitchValue("web_fail_retry").equals("1")) {
                    // On the first failure the page is reloaded once after 2000 ms; the runnable
                    // checks again that the host activity is still alive, because it may have
                    // finished during the delay.
                    if (!this.panel.getHasRetry()) {
                        LoginHelper.logWarn("CustomWebViewClient", "onReceivedError : first time try to reload");
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (CustomWebViewClient.this.panel != null && CustomWebViewClient.this.panel.mHostActivity != null && !CustomWebViewClient.this.panel.mHostActivity.isFinishing()) {
                                    CustomWebViewClient.this.panel.reload();
                                    // Setting hasRetry makes the next error take the retry-failed
                                    // branch instead of scheduling another reload.
                                    CustomWebViewClient.this.panel.setHasReTry(true);
                                    if (jsItem != null) {
                                        jsItem.retried = "1";
                                        // The retry moment is formatted as date then time, to the
                                        // second.
                                        jsItem.retryTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(System.currentTimeMillis());
                                    }

                                    if (!StringUtils.isEmpty(description) && jsItem != null) {
                                        jsItem.logs.add("retry|");
                                    }
                                }

                            }
                        }, 2000L);
                    } else if (this.panel.getJustDownloadClick() || this.panel.getAutoDownloadClick()) {
                        this.panel.setJustDownloadClick(false);
                        this.panel.setAutoDownloadClick(false);
                        return;
                    } else {
                        // Second failure after a retry: show the empty layout and flag the JsItem
                        // as retryFailed.
                        this.panel.setEmptyLayout(true);
                        if (!StringUtils.isEmpty(description) && jsItem != null) {
                            jsItem.logs.add("retry failed|");
                            jsItem.retryFailed = "1";
                        }
                    }
                } else {
                    if (this.panel.getJustDownloadClick() || this.panel.getAutoDownloadClick()) {
                        this.panel.setJustDownloadClick(false);
                        this.panel.setAutoDownloadClick(false);
                        return;
                    }

                    if (!StringUtils.isEmpty(description) && jsItem != null) {
                        jsItem.logs.add(description);
                    }

                    this.panel.setEmptyLayout(true);
                }

                if (!StringUtils.isEmpty(description) && jsItem != null) {
                    jsItem.logs.add(description);
                }
            }
        }

        // Listeners run after the panel state has been updated: the custom client first, then the
        // panel callback.
        if (this.customClient != null) {
            this.customClient.receivedError(webView, errorCode, description, failingUrl);
        }

        if (this.panel != null && this.panel.mCallback != null) {
            this.panel.mCallback.receivedError(webView, errorCode, description, failingUrl);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Result of the final branch: true when the URL was rewritten to https, otherwise the
        // default decision.
        boolean count = false;
        // Set when the non-http ad handling consumes the request itself, either by blocking it or
        // by routing it through a confirmation dialog.
        boolean appDeeplink = false;
        List path;
        boolean registerBusiness;
        String weburl;
        String from;
        LoginHelper.logInfo("CustomWebViewClient", "shouldOverrideUrlLoading: ", url);
        String downloadUrl = WebFusionSwitch.getWebviewSwitchValue("web_deeplink_black_list");
        if (!StringUtils.isEmpty(downloadUrl)) {
            String[] interception = downloadUrl.split(",");
            path = Arrays.asList(interception);
            registerBusiness = false;
            Iterator link = path.iterator();

            while (link.hasNext()) {
                String blocked = (String) link.next();
                if (TextUtils.equals(blocked, url)) {
                    registerBusiness = true;
                    break;
                }
            }

            if (registerBusiness) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        String webUrl = "";
        QYWebviewCorePanel panel = this.panel;
        if (panel != null) {
            webUrl = panel.getURL();
        }

        // Keeps a comma-separated trail of navigated URLs on the current page's JsItem, capped at
        // ten entries. With "a,b" stored and a new URL c, urlList becomes "a,b,c"; once the split
        // yields 10 parts, nothing more is added.
        JsItem jsItem = DelegateUtil.getInstance().getJsItemFromMap(webUrl);
        String v;
        if (jsItem != null) {
            v = jsItem.urlList;
            if (StringUtils.isEmpty(v) || v.split(",").length < 10) {
                String singleUrl = WebviewBusinessUtil.getSingleUrl2(url);
                if (StringUtils.isNotEmpty(v)) {
                    v = v + ",";
                }

                jsItem.urlList = v + singleUrl;
            }
        }

        QuanoRenSettings.reportUrl(url);
        // The fixed ad-close URL always goes to the default handling with no further checks.
        if (StringUtils.isEmpty(url) ? false : TextUtils.equals(url, "iqiyi://adclose")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if (this.panel == null || !this.panel.getWebViewConfiguration().mForbidDownLoadOrJump || !isNotHttpUrl(url)) {
            // a redirect back to the last page: go back instead of loading it again
            if (this.panel != null) {
                // A redirect is assumed only when the WebView reports a possible redirect and the
                // URL equals the previous page's URL. A current URL containing "#" also steps the
                // panel back, then the container runs its back handling with its current
                // backPressed state.
                if (this.panel.getWebview() != null && url.equals(this.panel.getLastPagerUrl()) && this.panel.getWebview().isMayBeRedirect()) {
                    if (this.panel.getCurrentPagerUrl() != null && this.panel.getCurrentPagerUrl().contains("#")) {
                        LoginHelper.logVerbose("QYWebviewBusinessUtil", "handleRedirect has #");
                        this.panel.goBack();
                    }

                    Activity hostActivity = this.panel.mHostActivity;
                    if (hostActivity instanceof QYWebContainer) {
                        QYWebContainer container = (QYWebContainer) hostActivity;
                        container.handleBack(container.backPressed);
                    }

                    LoginHelper.logVerbose("QYWebviewBusinessUtil", "handleRedirect go back");
                    return true;
                }
            }

            final Uri uri = Uri.parse(url);
            // A non-http URL on a commercial page (mIsCommercial == 1) goes through the ad
            // deeplink rules. On other pages appDeeplink stays false and the URL moves on to the
            // general checks below.
            if (!StringUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https")) {
                if (this.panel.getWebViewConfiguration() != null && this.panel.getWebViewConfiguration().mIsCommercial == 1) {
                    registerBusiness = false;
                    path = uri.getPathSegments();
                    // A register_business link with exactly two path segments is blocked when its
                    // URL-decoded pluginParams JSON has biz_plugin equal to "android.app.fw". A
                    // decode or JSON error is only logged, and the link counts as not matching.
                    if (path != null && path.size() == 2) {
                        if (TextUtils.equals("register_business", (CharSequence) path.get(0))) {
                            try {
                                from = uri.getQueryParameter("pluginParams");
                                if (!TextUtils.isEmpty(from)) {
                                    from = URLDecoder.decode(from, "UTF-8");
                                    registerBusiness = "android.app.fw".equals((new JSONObject(from)).getString("biz_plugin"));
                                }
                            } catch (UnsupportedEncodingException | JSONException parseError) {
                                LoginHelper.logWarn("AdWebViewClient", "failed to parse pluginParams: ", parseError);
                            }
                        }
                    }

                    if (registerBusiness) {
                        LoginHelper.logInfo("AdWebViewClient", "fw download link detected in ad, will block");
                        appDeeplink = true;
                    } else {
                        // When present, the ad entity can forbid jumps. forbidClickDeeplink
                        // applies to valid clicks, except for tel: links; forbidDeeplink applies
                        // to jumps made without a click.
                        Object target = null;
                        if (this.panel.webDependent != null && this.panel.webDependent.packageInfoHolder != null) {
                            target = this.panel.webDependent.packageInfoHolder.target;
                        }

                        AdExtraEntity adExtraEntity = (AdExtraEntity) target;

                        v = uri.getScheme();
                        boolean allowJump;
                        if (this.panel.getIsValidClick()) {
                            allowJump = adExtraEntity == null || adExtraEntity.forbidClickDeeplink != 1 || url.startsWith("tel:");
                        } else {
                            allowJump = adExtraEntity == null || adExtraEntity.forbidDeeplink != 1;
                        }

                        if (allowJump) {
                            // On Samsung devices with the web_samsung_click_open switch set to
                            // "1", each allowed jump goes through the confirmation dialog,
                            // whatever the click state.
                            boolean isSamsungPhone = Build.MANUFACTURER.toLowerCase().contains("samsung");
                            if (!isSamsungPhone || !"1".equals(WebFusionSwitch.getWebviewSwitchValue("web_samsung_click_open"))) {
                                Runnable jumpAction;
                                // When mForbidScheme == 1 and there is no valid click, the jump is
                                // blocked silently. With a valid click the user confirms in a
                                // dialog, and the request is consumed either way. If neither
                                // holds, appDeeplink stays false and the URL moves on to the
                                // general checks.
                                if (this.panel.getWebViewConfiguration().mForbidScheme == 1 && !this.panel.getIsValidClick()) {
                                    LoginHelper.logInfo("AdWebViewClient", "AD Page，click cancel，forbid auto jump", url);
                                    appDeeplink = true;
                                } else if (this.panel.getIsValidClick()) {
                                    LoginHelper.logInfo("AdWebViewClient", "AD Page，click for jump，ready to jump", url);
                                    jumpAction = new Runnable() {
                                        @Override
                                        public void run() {
                                            CustomWebViewClient.this.handleUrl(url, view, uri);
                                        }
                                    };

                                    // A dialog failure is only logged; appDeeplink is still set,
                                    // so the WebView does not load the scheme itself.
                                    try {
                                        if (this.panel.mHostActivity != null && !this.panel.mHostActivity.isFinishing()) {
                                            JumpDialogHelper.confirmJump(this.panel, v, this.allowList, jumpAction);
                                        }
                                    } catch (Exception dialogError) {
                                        LoginHelper.logVerbose("AdWebViewClient", "dialog show failed");
                                    }

                                    appDeeplink = true;
                                }
                            } else {
                                Activity activity = panel.mHostActivity;
                                if (activity != null && !panel.mHostActivity.isFinishing()) {
                                    Runnable jumpAction = new Runnable() {
                                        @Override
                                        public void run() {
                                            CustomWebViewClient.this.handleUrl(url, view, uri);
                                        }
                                    };
                                    JumpDialogHelper.confirmJump(this.panel, v, this.allowList, jumpAction);
                                }

                                appDeeplink = true;
                            }
                        } else {
                            // The ad entity forbids this jump, so the request is swallowed.
                            appDeeplink = true;
                        }
                    }
                } else {
                    appDeeplink = false;
                }

                if (appDeeplink) {
                    return true;
                }
            }

            // A null panel or host activity gives an empty package name, which counts as the host
            // app. isOwnApp chooses between routing through handleUrl and a direct external
            // launch.
            String packageName = this.panel != null && this.panel.mHostActivity != null ? this.panel.mHostActivity.getPackageName() : "";
            boolean isOwnApp = packageName.equals("com.velreren.video") || packageName.equals("com.velreren.video.pad") || packageName.equals("tv.pps.mobile") || packageName.equals("com.velreren.video.lite") || packageName.equals("com.iqiyi.paopao") || packageName.equals("");
            DelegateUtil delegateUtil = DelegateUtil.getInstance();
            WakeWhiteListDelegate wakeWhiteListDelegate = delegateUtil.getWakeWhiteListDelegate();
            // When a wake white-list delegate exists, a non-http scheme it does not allow is
            // consumed without any action.
            if (!StringUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https") && wakeWhiteListDelegate != null && !wakeWhiteListDelegate.isAllowedScheme(uri.getScheme())) {
                return true;
            } else {
                // A non-empty redirect_domain query value is sent as the Referer header while the
                // same URL is loaded again. An empty value falls through to the normal handling.
                if (url.contains("redirect_domain")) {
                    weburl = Uri.parse(url).getQueryParameter("redirect_domain");
                    if (!StringUtils.isEmpty(weburl)) {
                        Map<String, String> header = new HashMap();
                        header.put("Referer", weburl);
                        view.loadUrl(url, header);
                        LoginHelper.logInfo("CustomWebViewClient", "redirect_domain add request head");
                        return true;
                    }
                }

                // In the host app, handleUrl decides. When it returns false, for example for an
                // http or about URL not taken by a native route or the custom client, processing
                // continues to the https upgrade below.
                if (isOwnApp && this.handleUrl(url, view, uri)) {
                    return true;
                } else if (!isOwnApp && !StringUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https")) {
                    // Other hosts open non-http schemes directly with flag 268435456
                    // (FLAG_ACTIVITY_NEW_TASK). The intent carries the host package as the browser
                    // application id.
                    final Intent adIntent = new Intent("android.intent.action.VIEW", uri);
                    adIntent.addCategory("android.intent.category.BROWSABLE");
                    adIntent.putExtra("com.android.browser.application_id", this.panel.mHostActivity.getPackageName());
                    adIntent.addFlags(268435456);
                    this.launchApp(uri, adIntent);
                    return true;
                } else {
                    if (this.panel != null && this.panel.needReplaceHttpSchemeUrl(url)) {
                        weburl = url.replaceFirst("http", "https");
                        view.loadUrl(weburl);
                        JsItem replacedItem = DelegateUtil.getInstance().getJsItemFromMap(weburl);
                        if (replacedItem != null) {
                            replacedItem.redirected = "1";
                        }
                        count = true;
                    } else {
                        count = super.shouldOverrideUrlLoading(view, url);
                    }

                    return count;
                }
            }
        } else {
            // Reached when the configuration forbids downloads or jumps and the URL is not http,
            // so the request is swallowed.
            return true;
        }
    }

    /**
     * Starts the intent only when some activity resolves it; otherwise only the log lines run. A
     * successful start records the scheme on the JsItem, reports it, and may tear down the
     * WebView.
     */
    public final void launchApp(final Uri uri, final Intent intent) {
        // no launch event listener is registered
        LoginHelper.logDebug("WebViewEventDispatcher", "dispatchLaunchAppResolvedEvent");
        LoginHelper.logDebug("WebViewEventDispatcher", "dispatchLaunchAppResolvedEvent listener is null");

        if (intent.resolveActivity(this.panel.mHostActivity.getPackageManager()) != null) {
            try {
                this.panel.mHostActivity.startActivity(intent);
                String weburl = this.panel.getCurrentPagerUrl();
                JsItem jsItem = DelegateUtil.getInstance().getJsItemFromMap(weburl);
                if (jsItem != null) {
                    jsItem.scheme = StringUtils.isEmpty(uri.getScheme()) ? "" : uri.getScheme();
                }

                QuanoRenSettings.reportPageInfo("valid registereScheme", uri.toString());
                // With mNeedFinishWebKit set, the WebView is hidden (8 is View.GONE), emptied and
                // destroyed, and the shared core cache is destroyed too. A destroyed WebView
                // cannot be used again.
                if (this.panel.getWebViewConfiguration().mNeedFinishWebKit && this.panel.getWebview() != null) {
                    this.panel.getWebview().setDownloadListener(null);
                    this.panel.getWebview().setVisibility(8);
                    this.panel.getWebview().clearHistory();
                    this.panel.getWebview().clearCache(false);
                    this.panel.getWebview().removeAllViews();
                    this.panel.removeAllViews();
                    this.panel.getWebview().destroy();
                    QYWebviewCoreCache.shareIntance().destroy();
                }

                // For one host package, a launched scheme other than the in-app mobile URLs is
                // added to the panel's scheme list and the valid-click flag is cleared. handleUrl
                // then asks for confirmation before launching that scheme again without a new
                // click.
                if (!StringUtils.isEmpty(uri.getScheme()) && this.panel.mHostActivity.getPackageName().equals("com.velreren.video")) {
                    String uriText = uri.toString();
                    if (!uriText.contains("iqiyi://mobile")) {
                        this.panel.addScheme(uri.getScheme());
                        this.panel.setIsValidClick(false);
                        LoginHelper.logWarn("CustomWebViewClient", " webviewCorePanel.getSchemeList() add scheme" + uri.getScheme());
                    }
                }
            } catch (SecurityException | ActivityNotFoundException e) {
                QuanoRenSettings.reportPageInfo("invalid registereScheme", uri.toString());
                LoginHelper.logWarn("CustomWebViewClient", "invalid registereScheme or destroy webview error");
            }
        }

        LoginHelper.logDebug("WebViewEventDispatcher", "dispatchLaunchAppResultEvent");
        LoginHelper.logDebug("WebViewEventDispatcher", "dispatchLaunchAppResultEvent listener is null");
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // The custom client is notified first, then the panel callback; both are optional.
        if (this.customClient != null) {
            this.customClient.loadResource(view, url);
        }

        if (this.panel != null) {
            QYWebviewCorePanel.Callback callback = this.panel.mCallback;
            if (callback != null) {
                callback.loadResource(view, url);
            }
        }
    }

    public static boolean isNotHttpUrl(String url) {
        return !StringUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https");
    }

    /**
     * Returns true when it handled the URL through a native route, the custom client or an
     * external intent. Returns false for http, https, about and javascript URLs, which are left to
     * the WebView.
     */
    public final boolean handleUrl(final String url, WebView webView, final Uri uri) {
        if (!StringUtils.isEmpty(url) && this.panel != null) {
            // A URL on the delegate's API-invoke black list turns JS injection off for the panel.
            // While that flag is off, the three JS interfaces are removed, and a failure is
            // reported rather than thrown.
            boolean checkJSApi = DelegateUtil.getInstance().delegate != null ? DelegateUtil.getInstance().delegate.isInAPIInvokeBlackList(url) : false;
            if (checkJSApi) {
                this.panel.setIsShouldAddJs(false);
            }

            if (!this.panel.isIsShouldAddJs()) {
                try {
                    WebviewBusinessUtil.removeJsInterface(this.panel, "searchBoxJavaBridge_");
                    WebviewBusinessUtil.removeJsInterface(this.panel, "accessibility");
                    WebviewBusinessUtil.removeJsInterface(this.panel, "accessibilityTraversal");
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }

        // A native route takes precedence; after it, the custom client can still consume the URL
        // before the scheme check.
        if (WebviewBusinessUtil.tryOpenNativeRoute(this.panel, url)) {
            return true;
        } else {
            if (this.customClient != null) {
                if (this.customClient.urlLoading(this.panel, webView, url)) {
                    return true;
                }

                LoginHelper.logInfo("CustomWebViewClient", "shouldOverrideUrlLoading execute the default method: ", url);
            }

            if (!this.defaultSchemes.contains(uri.getScheme())) {
                QuanoRenSettings.reportPageInfo("registereScheme", uri.toString());
                final Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.putExtra("com.android.browser.application_id", this.panel.mHostActivity.getPackageName());
                String weburl = this.panel.mHostActivity.getPackageName();
                // For two host packages, in-app mobile URLs are pinned to the host package so they
                // open inside the app; every other intent gets FLAG_ACTIVITY_NEW_TASK.
                if ((weburl.equals("com.velreren.video") || weburl.equals("tv.pps.mobile")) && uri.toString().contains("iqiyi://mobile")) {
                    intent.setPackage(this.panel.mHostActivity.getPackageName());
                } else {
                    intent.addFlags(268435456);
                }

                // A scheme already launched from this panel and opened again without a valid click
                // needs confirmation. Open records the scheme on the JsItem and launches it;
                // Cancel only closes the dialog. Either way the method returns true, so the
                // WebView never loads the URL.
                if (!StringUtils.isEmpty(uri.getScheme()) && this.panel.getSchemeList().contains(uri.getScheme()) && !this.panel.getIsValidClick()) {
                    ((GeneralAlertDialog.AbstractBuilder) ((GeneralAlertDialog.AbstractBuilder) ((GeneralAlertDialog.AbstractBuilder) (new AlertDialog2.Builder(this.panel.mHostActivity)).setTitle(this.panel.mHostActivity.getResources().getString(R.string.jump_dialog_title))).setPositiveButton(this.panel.mHostActivity.getResources().getString(R.string.jump_dialog_open), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            JsItem jsItem = DelegateUtil.getInstance().getJsItemFromMap(url);
                            Uri jumpUri = uri;
                            if (jsItem != null) {
                                jsItem.scheme = StringUtils.isEmpty(jumpUri.getScheme()) ? "" : jumpUri.getScheme();
                            }

                            CustomWebViewClient.this.launchApp(jumpUri, intent);
                            dialogInterface.dismiss();
                        }
                    })).setNegativeButton(R.string.cancel_dialog, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    })).show();
                } else {
                    this.launchApp(uri, intent);
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Adds to the same set that JsBridgeConstants.pendingIds and the jump dialog use.
     */
    public void addAllowList(String prefix) {
        this.allowList.add(prefix);
    }
}
