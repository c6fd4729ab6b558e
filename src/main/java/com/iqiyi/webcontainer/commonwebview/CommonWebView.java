package com.iqiyi.webcontainer.commonwebview;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.qos.PageTypeEnum;

import qos.pingback.QosSession;

import statusbar.StatusBarUtils;
import webview.bridge2.JsHandler;

/**
 * The common H5 page (router iqiyi://router/common_webview). Its configuration is the one a
 * subclass sets in initConfiguration, else the intent's "_$$_navigation" extra. A page may take
 * over the back key (setGoBackListener) and may ask for the immersive layout.
 */
public class CommonWebView extends QYWebContainer {

    public CommonWebViewConfiguration mWebViewConfiguration;

    /** Set by the page's setGoBackListener: a non-zero mode means the page handles back itself. */
    public boolean jsCallbackPending;

    /** The page's back listener, told of every back. */
    public JsHandler uiPlugin;

    /** The page's qos record (its panel reports into it), started when the page is created. */
    public QosSession pageRecord;

    /** The panel laid out under the transparent status bar, null while not immersive. */
    private QYWebviewCorePanel immersionPanel;

    /** Whether the status bar helper of this page was used (and must be let go on destroy). */
    private boolean statusBarApplied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initConfiguration();
        pageRecord = new QosSession(conf != null ? conf.mUrl : "", PageTypeEnum.VIEW);
        super.onCreate(savedInstanceState);
        refreshImmersionState();
    }

    /** Takes the configuration the container is built from; runs before the container is built. */
    public void initConfiguration() {
        if (mWebViewConfiguration == null) {
            Object extra = getIntent() == null ? null : getIntent().getParcelableExtra("_$$_navigation");
            if (extra instanceof CommonWebViewConfiguration) {
                mWebViewConfiguration = (CommonWebViewConfiguration) extra;
            }
        }
        if (mWebViewConfiguration != null) {
            conf = mWebViewConfiguration;
        }
    }

    @Override
    public void handleBack(Boolean closeClick) {
        JsHandler listener = uiPlugin;
        if (listener != null) {
            listener.handle(null, false);
            if (jsCallbackPending) {
                return;
            }
        }
        super.handleBack(closeClick);
    }

    /** Lays the page out under a transparent status bar, without the panel's title. */
    public void setupImmersionViews(QYWebviewCorePanel panel) {
        immersionPanel = panel;
        refreshImmersionState();
    }

    /** Applies the immersive layout again (after the page changed the title bar). */
    public void refreshImmersionState() {
        boolean immersive = immersionPanel != null
                || (mWebViewConfiguration != null && mWebViewConfiguration.mIsImmersionMode);
        if (!immersive) {
            return;
        }
        StatusBarUtils.with(this).transparentStatusBar().apply();
        statusBarApplied = true;
        if (immersionPanel != null && immersionPanel.getHeadView() != null) {
            immersionPanel.getHeadView().setVisibility(View.GONE);
        }
    }

    /** Whether the page shows the options menu. */
    public boolean isOptionEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return isOptionEnabled() && super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (statusBarApplied) {
            StatusBarUtils.with(this).destroy();
        }
        super.onDestroy();
    }
}
