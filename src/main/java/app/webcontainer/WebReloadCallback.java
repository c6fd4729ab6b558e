/*
 * Reloads the web panel of the given container when the panel asks for a UI reload.
 */
package app.webcontainer;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

/**
 * 重新加载容器中的h5页面
 */
public final class WebReloadCallback implements QYWebviewCorePanel.UIReloadCallback {


    public final com.iqiyi.webcontainer.interactive.QYWebContainer container;

    public WebReloadCallback(QYWebContainer container) {
        this.container = container;
    }

    @Override
    public final void reloadPage() {
        QYWebviewCorePanel panel = this.container.webPanel;
        // The panel may be null at this point; then nothing happens.
        if (panel != null) {
            panel.reload();
        }
    }
}
