/*
 * Hosts a QyWebViewCore with a progress bar and an optional download button inside one layout. The
 * inner clients move the progress bar, inject each script URL into finished pages and pass every
 * navigation through handleUri. handleUri sends tel links to the dialer and other non-http schemes
 * to outside apps. Those outside links are held back until onInterceptTouchEvent has set touched,
 * if the data bean limits auto deeplinks. startDownload either queues a lazily built download
 * config, asking first through a dialog when asked to, or opens the app if it is already
 * installed. Callers set the public fields; dataBean must be non-null before handleUri's non-http
 * path, startDownload or addDownloadButton run.
 */
package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;

import download4.DownloadButtonController;
import app.download.ApkDownloadConfig;
import app.net.check.DownloadManager;
import org.velreren.basecore.widget.ToastUtils2;
import app.log.util.SspLog;
import app.log.util.WindowUtils;
import app.text2.AppUtils;
import app.text2.DownloadDialogListener;
import app.text2.ErrorWebViewClient;
import app.text2.JsDialogChromeClient;

import java.util.ArrayList;

import org.json.JSONObject;

public class QyWebViewPanel extends ConstraintLayout implements View.OnClickListener {

    private static final String TAG = "ssp_web_view";

    public final Context context;
    public QyWebViewCore webView;
    public ProgressBar progressBar;

    public DownloadButtonView downloadButton = null;
    public ApkDownloadConfig downloadTask = null;
    public boolean allowDownload = true;
    public String downloadUrl;
    public String pageUrl;
    public QyWebViewDataBean dataBean;
    public JSONObject extraJson;
    public volatile boolean touched = false;
    /**
     * Raw list of script URL strings; onPageFinished casts each element to String.
     */
    public final ArrayList scriptUrls = new ArrayList<>();

    public QyWebViewPanel(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QyWebViewPanel(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The superclass gets the application context, but the original context is kept and used
        // for startActivity, toasts and the confirmation dialog.
        super(context.getApplicationContext(), attrs, defStyleAttr);
        this.context = context;
    }

    public final class PanelChromeClient extends JsDialogChromeClient {
        public PanelChromeClient(Context context) {
            super(context);
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            if (null != progressBar) {
                progressBar.setProgress(newProgress);
            }
        }
    }

    public final class PanelWebClient extends ErrorWebViewClient {
        public PanelWebClient(@NonNull Context context) {
            super(context);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {

            // Reads the panel's list on each call, so URLs added before a page finishes are
            // injected into that page.
            ArrayList scriptUrls = QyWebViewPanel.this.scriptUrls;

            if (null != progressBar) {
                progressBar.setVisibility(View.GONE);
            }
            // Inject the configured scripts into the loaded page
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                for (int i = 0; i < scriptUrls.size(); i++) {
                    String scriptUrl = (String) scriptUrls.get(i);
                    SspLog.debugObjects(TAG, "ready inject js for web ", scriptUrl);
                    // Each URL becomes a script element appended to the body, so two URLs add two
                    // tags in list order.
                    String js = "var newscript = document.createElement(\"script\");"
                            + "newscript.src=\"" + scriptUrl + "\";"
                            + "newscript.setAttribute(\"charset\", \"utf-8\");"
                            + "document.body.appendChild(newscript);";
                    if (null != view) {
                        view.evaluateJavascript(js, null);
                    }
                }
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            SspLog.debugObjects(TAG, "onPageStarted: ", url);

            if (null != progressBar) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            SspLog.debugObjects(TAG, "shouldOverrideUrlLoading: ", url);
            Uri uri = Uri.parse(url);
            // Returning true stops the WebView from loading the URL itself; anything handleUri
            // declines falls back to the ErrorWebViewClient behaviour.
            if (QyWebViewPanel.handleUri(QyWebViewPanel.this, uri)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();
            SspLog.debugObjects(TAG, "shouldOverrideUrlLoading: ", url);
            if (handleUri(QyWebViewPanel.this, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Returns true when the URI was consumed (dialed, launched, blocked or failed to launch) and
     * false for a null scheme or any scheme starting with "http", which the WebView loads
     * normally.
     */
    public static boolean handleUri(QyWebViewPanel panel, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme != null) {
            SspLog.debugMessage("handlerNewUri: " + uri);
            // Lowercasing makes "TEL:" and "tel:" match alike.
            scheme = scheme.toLowerCase();
            if (scheme.equals("tel")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                // FLAG_ACTIVITY_NEW_TASK lets the start work even when the stored context is not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                panel.context.startActivity(intent);
                return true;
            }
            if (!scheme.startsWith("http")) {
                // Deeplinks are only opened after a user touch when auto deeplinks are limited
                if (!panel.touched && panel.dataBean.limitAutoDeeplink) {
                    SspLog.debugObjects(TAG, "limit auto deeplink");
                    return true;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    panel.context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // A failed start, such as no app handling the scheme, still returns true so
                    // the WebView does not try to load the unknown scheme.
                    if (SspLog.level <= 1) {
                        Log.w(TAG, "handlerNewUri: ", e);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param flag 1: ask with a dialog; 2: start directly
     */
    public final void startDownload(int flag) {
        // Requires downloadButton to be set, normally by addDownloadButton, because its
        // packageName and state are read below.
        final Context context = this.context;

        // Only the dialog flow is blocked when downloads are disallowed; flag 2 from the button
        // still proceeds.
        if (flag == 1 && !allowDownload) {
            SspLog.debugObjects(TAG, "can not download apk");
            ToastUtils2.showMessage(context, "请点击最底部的【下载按钮】进行下载。");
            return;
        }

        // When the button has no package name, the download URL is used as the key for the
        // installed check.
        String packageName = TextUtils.isEmpty(downloadButton.packageName) ? downloadUrl : downloadButton.packageName;

        if (!AppUtils.isPackageInstalled(packageName)) {
            // The config is built once and reused, so later calls queue the same task object.
            if (null == downloadTask) {
                ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                builder.downloadUrl = downloadUrl;
                builder.appName = dataBean.appName;
                builder.appIcon = dataBean.appIcon;
                builder.webUrl = pageUrl;
                builder.downloadDeepLink = dataBean.deeplink;
                builder.parseExtraInfo(dataBean.extraInfo);
                downloadTask = builder.build();
            }

            // Button state 1 is treated as already queued: flag 1 only shows a toast, while flag 2
            // adds the task again.
            if (downloadButton.state != 1) {
                if (1 == flag) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    AlertDialog alertDialog = builder.setTitle("是否下载该应用？")
                            .setNegativeButton("取消", null).setPositiveButton("确定", new DownloadDialogListener(this)).create();
                    alertDialog.show();
                } else {
                    DownloadManager.getInstance().addApkDownloadTask(downloadTask);
                }
            } else {
                if (1 == flag) {
                    ToastUtils2.showMessage(context, "已添加下载管理器中");
                } else if (2 == flag) {
                    DownloadManager.getInstance().addApkDownloadTask(downloadTask);
                }
            }
        } else {
            // For an installed app, the deeplink is tried first, then a plain launch, and a toast
            // is shown only when both fail.
            if (AppUtils.openDeepLink(context, dataBean.deeplink, packageName, true)) return;
            if (AppUtils.launchApp(context, packageName)) return;
            ToastUtils2.showMessage(context, "发生未知错误。");
        }
    }

    public final void addDownloadButton() {
        SspLog.debugObjects(TAG, "add button view");
        // Runs at most once per panel, because downloadButton stays non-null after the first
        // success, and only when the bean asks for a button and a page URL is set.
        if (dataBean.needDownloadButton && null == downloadButton && !TextUtils.isEmpty(pageUrl)) {
            downloadButton = (DownloadButtonView) findViewById(R.id.qy_web_view_download_btn);
            int radius = WindowUtils.dpToPx(context, 8.0F);
            // The corner radius is set to 8dp and the button redrawn only when the value actually
            // changes.
            if (downloadButton.cornerRadius != radius) {
                downloadButton.cornerRadius = radius;
                downloadButton.postInvalidate();
            }
            downloadButton.setOnClickListener(this);
            downloadButton.setVisibility(View.VISIBLE);

            DownloadButtonController controller = new DownloadButtonController(downloadButton);
            DownloadButtonView button = controller.buttonView;
            if (TextUtils.isEmpty(pageUrl)) {
                button.setVisibility(View.GONE);
            } else {
                controller.webUrl = pageUrl;
                // The controller stores the download URL as its package name, matching the
                // fallback used in startDownload.
                controller.packageName = downloadUrl;
                button.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(controller.packageName)) {
                    button.packageName = controller.packageName;
                }
                // The button is reset to state 0 and redrawn unless it is already in that state.
                if (button.state != 0) {
                    button.updateState(0);
                    button.state = 0;
                    button.postInvalidate();
                }
            }
            downloadButton.controller = controller;
            // Refresh runs after the controller is attached to the button, so the button can
            // reflect the controller's state.
            controller.refreshState();
            SspLog.debugObjects(TAG, "add button view end.", downloadButton.getVisibility());
        } else {
            SspLog.debugObjects(TAG, dataBean.needDownloadButton ? "need" : "no", downloadButton, "url:", pageUrl);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == downloadButton) {
            // The button path uses flag 2, which skips both the allowDownload check and the
            // confirmation dialog.
            startDownload(2);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch that passes through the panel, including touches aimed at child views, marks
        // it as touched, which unlocks deeplinks in handleUri.
        touched = true;
        return super.onInterceptTouchEvent(ev);
    }
}
