/*
 * A Runnable that opens the share pop window of the panel in a ShareDataCallback's target. It
 * passes the panel's current share item and the stored share type, so it needs a callback built
 * with the panel constructor.
 */
package app.webview.helper;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public final class SharePopRunnable implements Runnable {
    public SharePopRunnable(final ShareDataCallback shareDataCallback) {
        this.state = shareDataCallback;
    }

    @Override
    public final void run() {
        ShareDataCallback callback = this.state;
        ((QYWebviewCorePanel) callback.target).getSharePopWindow().onShare(((QYWebviewCorePanel) callback.target).getWebViewShareItem(), (String) callback.extra);
    }

    public final ShareDataCallback state;
}
