/*
 * Handles a click on the share entry of the more-menu popup. It reports the item's padding to the
 * page via UIPlugin, then starts third-party sharing with the titlebar source when the container
 * has a web panel. The popup is always dismissed afterwards, even when no panel exists.
 */
package webview.plugin.callbacks;

import android.view.View;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.view.QYWebWndClassImpleAll;
import com.iqiyi.webview.plugins.UIPlugin;

import app.model2.SizeSpec;

public final class ShareMenuClickListener implements View.OnClickListener {

    public final UIPlugin plugin;

    public final SizeSpec item;

    public final QYWebContainer container;

    public final QYWebWndClassImpleAll popup;

    public ShareMenuClickListener(UIPlugin plugin, SizeSpec item, QYWebContainer container, QYWebWndClassImpleAll popup) {
        this.plugin = plugin;
        this.item = item;
        this.container = container;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        UIPlugin.resolveWithMenuIndex(this.plugin, this.item.padding);
        if (this.container.webPanel != null) {
            this.container.webPanel.shareToThirdParty("titlebar");
        }
        this.popup.dismissMorePopUpWindow();
    }
}
