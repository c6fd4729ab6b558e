/*
 * Opens a routed web page in the shared CommonWebView container, using QyltWebWndClassImpleAll as
 * its window class. initConfiguration builds the page configuration from intent extras: it decodes
 * the "url" extra, renames qyid, and optionally locks the title. It stores the configuration in
 * mWebViewConfiguration and in the intent before the parent setup runs. onCreate registers the web
 * bridge handlers and an EventBus subscriber before the parent creates the page, and onDestroy
 * unregisters that same subscriber. Other intent extras change back handling, the close button,
 * immersion and one ad tracking event.
 */
package com.iqiyi.nadouai.comp.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.util.CommonUtils;
import app.webcontainer.ClassRegistry;

import com.iqiyi.nadouai.comp.webview.view.QyltWebWndClassImpleAll;
import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.VVEvent;

import java.util.HashMap;
import java.util.Map;

import app.passport.trace.LoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.annotation.RouterMap;

import intents.IntentUtils;

import app.webbridge.WebBridgeHelper;
import web.bridge.BridgeFlags;
import debug.DebugLog;

/**
 * Common Web容器
 * 
 *
 */
@RouterMap(registry = "2005_5",value="nadouai://router/webview")
public class WebViewActivity extends CommonWebView {

    static {
    	// Runs when the class loads, so the window class is registered under CLASS_NAME before
    	// setWndClassName refers to that name.
    	ClassRegistry.getInstance().register(QyltWebWndClassImpleAll.class, QyltWebWndClassImpleAll.CLASS_NAME);

    }

    @Override
    public final void initConfiguration() {
    	CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder()
                .setTitleBarStyle(3)
                .setWndClassName(QyltWebWndClassImpleAll.CLASS_NAME)
                .setScreenOrientation("portrait")
                .setCheckUrlSecurity(getIntent().getBooleanExtra("checkUrlSecurity", false))
                .setOrientation(true)
                .setDisableAutoAddUnsafeParams(true);
        //解码 url
        String url = getIntent().getStringExtra("url");
        url = CommonUtils.decodeUrlRepeatedly(url);
        // String.replace changes every occurrence, including ones inside longer names such as
        // "xqyid=".
        if (url.contains("qyid=")) {
            //将 qyid 参数改名为 qyid2
            url = url.replace("qyid=", "qyid2=");
        }
        StringBuilder sb = new StringBuilder(url);
        // Appending "?" when the URL has no query lets the loop below add pairs straight after it,
        // for example "a.com/p" becomes "a.com/p?k=v".
        if (!url.contains("?")) {
            sb.append("?");
        }

        HashMap<String, String> paras = new HashMap<>();

        for (Map.Entry<String, String> entry : paras.entrySet()) {
            // Adds "&" before every pair except one that directly follows "?"; keys and values are
            // appended as they are, without encoding.
            if (!sb.toString().endsWith("?")) {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }


        builder = builder.setLoadUrl(sb.toString());

        // An explicit title is locked, so page titles do not replace it.
        if (getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            builder.setTitle(title);
            builder.setLockTitleText(true);
        }

        this.mWebViewConfiguration = builder.build();
        // The finished configuration goes into the intent under "_$$_navigation" before
        // super.initConfiguration() runs.
        getIntent().putExtra("_$$_navigation", this.mWebViewConfiguration);

        super.initConfiguration();
    }

    @Override
    public final void finish() {
        Bundle bundle = new Bundle();

        super.finish();
    }

    @Override
    public final void handleBack(Boolean isKeyback) {
        String closeDirectly = IntentUtils.getExtraString(getIntent(), "closedirectly");
        // With closedirectly equal to "1", back closes the whole activity and skips the parent's
        // back handling.
        if ("1".equals(closeDirectly)) {
            finish();
        } else {
            super.handleBack(isKeyback);
        }
    }

    public BridgeFlags eventSubscriber;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	LoginHelper.logVerbose("CommonWebView", WebBridgeHelper.bridgeRegistered + "");
        // A static flag keeps the bridge handlers registered only once per process, however many
        // of these activities are opened.
        if (!WebBridgeHelper.bridgeRegistered) {
            WebBridgeHelper.Holder.INSTANCE.registerBridgeHandlers();
        }
        LoginHelper.logVerbose("CommonWebView", WebBridgeHelper.bridgeRegistered + "");

        // 注册事件监听
        BridgeFlags subscriber = new BridgeFlags();
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
        // Kept in a field so onDestroy can unregister this exact instance.
        eventSubscriber = subscriber;

        super.onCreate(savedInstanceState);

        // 添加白名单
       QYWebviewCorePanel qywcPanel = this.webPanel;
        if (qywcPanel != null && qywcPanel.getWebViewClient() != null) {
            // Adds the "iqiyilite" entry to the allow list, and only when both the panel and its
            // web view client exist.
            qywcPanel.getWebViewClient().addAllowList("iqiyilite");
        }

        Intent intent = getIntent();
        int immersionType = 0;
        if (intent != null) {
            // A RuntimeException while reading extras is swallowed, and immersionType stays 0.
            try {
                immersionType = intent.getIntExtra("immersionType", 0);
            } catch (RuntimeException e) {
            	// ignore
            }
        }
        // Only the value 1 turns on immersion views; any other value, including the default 0,
        // leaves them off.
        if (1 == immersionType) {
            setupImmersionViews(this.webPanel);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (eventSubscriber != null) {
            if (EventBus.getDefault().isRegistered(eventSubscriber)) {
                EventBus.getDefault().unregister(eventSubscriber);
            }
        }

        Window window = getWindow();
        if (window != null) {
            // Clears the window callback only while it still points at this activity, so the
            // window stops holding a reference to it after destroy.
            if (window.getCallback() == this) {
                window.setCallback(null);
            }
        }
    }

    @Override
	public final FrameLayout getRootLayout() {
		return this.rootLayout;
	}

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each pause marks the right-hand menu as used on the custom window delegate.
        if (this.wndDelegate instanceof QyltWebWndClassImpleAll) {
            QyltWebWndClassImpleAll wnd = (QyltWebWndClassImpleAll) this.wndDelegate;
            wnd.isRightMenuHaveBeenUsed();
            wnd.setRightMenuHaveBeenUsed(true);
        }
    }

    @Override
    public final void overridePendingTransition(int enterAnim, int exitAnim) {
        // Transitions are passed on only when exitAnim is 0; a call with any other exit animation
        // is dropped with no transition change.
        if (exitAnim == 0) {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public final void pageFinished(QYWebviewCorePanel view, WebView web, String url) {
        super.pageFinished(view, web, url);
        String hiddenRedirectClose = IntentUtils.getExtraString(getIntent(), "hiddenRedirectClose");
        // With hiddenRedirectClose equal to "1", the navigation bar's close button is hidden after
        // each page finishes loading.
        if ("1".equals(hiddenRedirectClose)) {
            if (navigationBar != null){
            	navigationBar.getCloseButton().setVisibility(View.GONE);
            }
        }

        // When the loaded URL contains the order-confirm path, an unlock-dialog VV event is sent.
        // It carries tv_id, impression_id and a fixed video_type, and uses the intent's vvId, or 0
        // when that extra is missing.
        if(url.contains("movie.example/online/order/confirm_v2")){
            String tvId = getIntent().getStringExtra("tvId");
            String impressionId = getIntent().getStringExtra("adImpressionId");
            int vvId = getIntent().getIntExtra("vvId", 0);
            try {
                JSONObject valueJson = new JSONObject();
                valueJson.put("tv_id", tvId);
                valueJson.put("impression_id", impressionId);
                valueJson.put("video_type", "cloud_cinema");
                Cupid.onVVEvent(vvId, VVEvent.VV_EVENT_UNLOCK_DIALOG_SHOW.value(), valueJson.toString());
                DebugLog.infoFormat("WebViewActivity", "pageFinished() 发送广告tracking tv_id=", tvId, " impression_id=", impressionId, " vv_id=", vvId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public final boolean isOptionEnabled() {
		// Always reports options as disabled for this container.
		return false;
	}
}
