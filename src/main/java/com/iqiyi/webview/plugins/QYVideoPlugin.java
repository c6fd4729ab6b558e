package com.iqiyi.webview.plugins;

import android.graphics.Bitmap;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.annotation.WebViewPlugin;

/**
 * The plugin of the page's embedded player (the "custom-qy-video" native widget the panel
 * creates). Its page-facing methods are not in the tree; it holds the panel and the callback
 * type of a video widget's frame capture.
 */
@WebViewPlugin(name = "QYVideo")
public class QYVideoPlugin extends Plugin {
    public final QYWebviewCorePanel webViewPanel;

    public QYVideoPlugin(QYWebviewCorePanel webViewPanel) {
        this.webViewPanel = webViewPanel;
    }

    /** The frame capture of a video widget (player.bridge.CapturePictureBridge answers it). */
    public static final class CaptureTask {

        /** Gets the captured frame (null when the capture failed). */
        public interface CaptureCallback {
            void onCapturePicture(Bitmap bitmap);
        }
    }
}
