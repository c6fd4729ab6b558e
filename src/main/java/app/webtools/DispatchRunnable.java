/*
 * Runs one of two actions chosen by kind, and the target's type must match that kind. For 0, it
 * resolves a favicon for a FaviconFetcher's url, clears the host QYWebContainer's reserved flag,
 * stores the favicon on the share item and posts SharePopRunnable to the UI thread. For any other
 * kind, it casts the target to a View and shows PermissionDescs.currentPopup at the top.
 */
package app.webtools;

import android.view.Gravity;
import android.view.View;

import app.zaldaza.ExceptionUtils2;

import app.webview.helper.ShareDataCallback;
import app.webview.helper.SharePopRunnable;

import app.permission2.PermissionDescs;

import debug.DebugLog;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import java.net.MalformedURLException;

/**
 * Kind 0 updates the share icon from the favicon; any other kind shows the current permission popup.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 expects a FaviconFetcher target; any other target type throws
                // ClassCastException here.
                FaviconFetcher presenter = (FaviconFetcher) target;
                // A MalformedURLException is reported and faviconByUrl stays null, so the share
                // popup is still posted with the existing image.
                String faviconByUrl = null;
                try {
                    faviconByUrl = FaviconFetcher.resolveFavicon(presenter, presenter.url);
                } catch (MalformedURLException e) {
                    ExceptionUtils2.reportException(e);
                }
                ShareDataCallback shareDataCallback = presenter.callback;
                // The callback target must be a QYWebviewCorePanel and its host activity a
                // QYWebContainer, or a ClassCastException is thrown.
                QYWebviewCorePanel corePanel = (QYWebviewCorePanel) shareDataCallback.target;
                ((QYWebContainer) corePanel.mHostActivity).reserved = false;

                // If the share item or pop window is missing, the popup is only logged and not
                // shown, although reserved has already been cleared.
                if (corePanel.getWebViewShareItem() != null && corePanel.getSharePopWindow() != null) {
                    // An empty favicon keeps the image already set on the share item.
                    if (!StringUtils.isEmpty(faviconByUrl)) {
                        corePanel.getWebViewShareItem().imgUrl = faviconByUrl;
                    }
                    DebugLog.debugFormat("QYWebviewBusinessUtil", "iconUrl = ", faviconByUrl);
                    corePanel.mHostActivity.runOnUiThread(new SharePopRunnable(shareDataCallback));
                } else {
                    DebugLog.debugFormat("QYWebviewBusinessUtil", "getFaviconByUrl response activity is null");
                }
                break;
            }
            default:
                // The popup is anchored by the view's window with zero x and y offsets.
                PermissionDescs.currentPopup.showAtLocation((View) target, Gravity.TOP, 0, 0);
                break;
        }
    }
}
